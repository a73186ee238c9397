/*
 * Runs a long leftward chase with a boss. initStage lays ten orange walls from x=1200 out to
 * x=-16600, adds an enemy lineup chosen by difficulty, and places a BigOne and a Partner near the
 * far end. updateStage then acts on elapsed time and on the mine's state: it drops dead enemies,
 * brings in the boss at 25 s, makes the partner rush at 45 s, and ends the run when the mine
 * catches the BigOne. Once the BigOne's energy is zero, isHitAt lets taps switch the focus target,
 * and getZero/getZero2 report that target's position.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.android.game.emono_hofuru.stage59.BigOne;
import jp.ne.valrevex.android.game.emono_hofuru.stage59.Hazard;
import jp.ne.valrevex.android.game.emono_hofuru.stage59.Mine59;
import jp.ne.valrevex.android.game.emono_hofuru.stage59.Partner;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage59Info extends StageInfo {
	/**
	 * Living enemies only; updateStage removes each one once its energy reaches zero, and an empty
	 * list is what brings in the arrows and allows reachedEnd.
	 */
	private ObjectList enemies;
	/**
	 * Every wall built by addWall, kept so they can all be collapsed at once after the BigOne is
	 * beaten.
	 */
	private ObjectList blocks;
	private GoArrow59 leftArrow;
	private GoArrow59 rightArrow;
	private BigOne bigOne;
	private Partner partner;
	private Mine59 mine;
	/**
	 * Partner or mine chosen by tap in isHitAt; null means no focus, and getZero/getZero2 then
	 * return 0.
	 */
	private GameObject target;
	private boolean bossSpawned;
	private boolean bigOneCaught;
	private boolean reachedEnd;
	/**
	 * Camera position saved when the finale begins, restored when a focused target is deselected.
	 */
	private double cameraX;
	private double cameraY;
	/**
	 * Registers the enemy both in the local list used for the kill count and with the game, so it
	 * is drawn and simulated.
	 */
	private final void addEnemy(Enemy2 e) {
		enemies.add(e);
		game.addCharacter(e);
	}

	/**
	 * Builds a wall from x1 to x2 at height y, tints it, and records it in blocks so the finale
	 * can collapse it.
	 */
	private final void addWall(int x1, int x2, int y) {
		Block2 b = new Block2(x1, x2, y);
		blocks.add(b);
		b.setColorRate(1, 0.6, 0.2);
		game.addStageObject(b);
	}

	public Stage59Info() {
		super();
		stageType = 1;
		
		stageTime = 1;
		modeIds = new int[] { 1, 0, 2 };
		gasLineX = 0;
		gasLineY = -200;
		gravity = -400;
		blockRange = new int[] {-15000, 200};
		startTime = 50000; //ms
		hasBoss = true;
		isFinished = true;
		hasHeidan = true;
		clearCount = 9;
		
		stageTitle = "stage59";
		message = game.getStageMessage(0);
	}
	@Override
	public int getAttackCode(int x, int y) {
		int code = 0;
		if (x == y) {
			code =  11;
		}
		return code;
	}
	@Override
	public boolean isStageCleared(int score, int postScore) {
		// Clears when the 50 s countdown reaches zero or as soon as the mine has caught the
		// BigOne.
		boolean isCleared = ((startTime - game.getTimer().getElapsedTime()) <= 0) || bigOneCaught;
		return isCleared;
	}
	@Override
	public boolean isHitAt(double sx, double sy, int moment) {
		if (bigOneCaught && (bigOne.getEnergy() == 0)) {
			Camera c = game.getViewCamera();
			if (target == null) {
				double x = game.toWorldX(MathUtil2.toInt(sx), c);
				double y = game.toWorldY(MathUtil2.toInt(sy), c);
				if (partner.isHit(x, y)) {
					target = partner;
				} else if (mine.isHit(x, y)) {
					target = mine;
				}
				// A tap on empty space leaves everything unchanged, including the camera refresh
				// below.
				if (target == null) {
					return false;
				}
				speed = 1;
				hasAttackMode = true;
			} else {
				target = null;
				c.moveTo(cameraX, cameraY);
				speed = 0;
				hasAttackMode = false;
			}
			game.setCameraPosition(true);
			game.refreshView(); 
		}
		return false;
	}
	@Override
	protected void updateStage(int time) {
		if (frameCount == 2) {
			game.playSound("fire");
		}

		// Iterates backwards so removing by index does not skip the next enemy.
		for (int i = (enemies.size() - 1); i >= 0; i--) {
			Enemy2 enemy = (Enemy2)enemies.get(i);
			if (enemy.getEnergy() == 0) {
				enemies.remove(i);
				// The arrows go in when the last enemy is removed. With blockRange[0] = -15000
				// both sit at x=-14600, at y=-600 and y=-1400.
				if (enemies.size() == 0) {
					leftArrow = new GoArrow59(blockRange[0] + 400, -600);
					game.addStageObject(leftArrow);
					rightArrow = new GoArrow59(blockRange[0] + 400, -1400);
					game.addStageObject(rightArrow);
				}
			}
		}
		if (!bossSpawned && ((25 * 1000) < game.getTimer().getElapsedTime())) {
			bossSpawned = true;
			clearCount = 10;
			bigOne.appear();
			partner.start();
			game.playSound("fire");
		}
		// Fires whenever the partner is not rushing and more than 45 s have passed.
		if (!partner.isRushing() && ((45 * 1000) < game.getTimer().getElapsedTime())) {
			partner.startRush();
			game.playSound("hofuru");
		}
		if (!bigOneCaught) {
			if (mine.isCaughtBigOne()) {
				bigOneCaught = true;
				bigOne.setBurstSound(null);
				// Stopping the timer freezes the countdown, so only the catch can clear the stage
				// from here.
				game.getTimer().stop();
				GameManager.getInstance().stopBgm();
			}
		} else {
			if (bigOne.getEnergy() == 0) {
				// clearCount doubles as a one-shot guard: it is set to 1 inside, so the collapse
				// and camera setup run on a single frame only.
				if (clearCount != 1) {
					clearCount = 1;
					for (int i = blocks.size() - 1; i >= 0; i--) {
						Block2 s = (Block2)blocks.get(i);
						s.collapse();
					}
					mine.setSizeW(500);
					mine.setSizeH(500);
					mine.adjustPosition();
					Camera c = game.getViewCamera();
					c.moveTo(mine.getRealX(), mine.getRealY());
					// Saves the camera position that isHitAt restores when a target is deselected.
					cameraX = c.getX();
					cameraY = c.getY();
					game.setTimeRag(2000);
					game.setFpsSlow(true);
				}
			}
		}
		
		if (leftArrow != null) {
			// Once the mine climbs above y=-1400, the arrows are removed; nulling leftArrow keeps
			// this from repeating.
			if (mine.getY() < -1400) {
				leftArrow.kill();
				rightArrow.kill();
				leftArrow = null;
			}
		}
		
		if (!reachedEnd) {
			// keep the mine just below the top of the screen
			double top = game.getScreenTopY() + 20.0;
			if (mine.getY() < top) {
				mine.setY(top);
				mine.setSpeedY(0.1);
			}
			// With no enemies left and the mine at or beyond x=-11500 (blockRange[0]+3500), the
			// top clamp stops and gravity strengthens to -2000.
			if ((enemies.size() == 0) && (mine.getX() <= (blockRange[0] + 3500))) {
				reachedEnd = true;
				gravity = -2000;
			}
		}
		
	}
	@Override
	public double getZero() {
		return (target != null) ? target.getX() : 0;
	}

	@Override
	public double getZero2() {
		return (target != null) ? target.getY() : 0;
	}

	@Override
	public void initStage(ObjectList list, ObjectList addList, StageContext sa) {
		mine = (Mine59)sa.getMine();
		enemies = new ObjectList();
		blocks = new ObjectList();
		addWall(-900, 1200, 5);
		addWall(-2100, -900, 6);
		addWall(-3900, -2100, 4);
		addWall(-4800, -3900, 5);
		addWall(-6300, -4800, 7);
		addWall(-7500, -6300, 9);
		addWall(-9300, -7500, 8);
		addWall(-12400, -9300, 5);
		addWall(-14800, -12400, 4);
		addWall(-16600, -14800, 6);
		if (difficulty == 0) {
			addEnemy(new FlyingEnemy(-2500, 0, true));
			addEnemy(new FlyingEnemy(-5000, 0, false));
			addEnemy(new FlyingEnemy(-5500, 0, true));
			addEnemy(new FlyingEnemy(-8500, 0, false));
			addEnemy(new FlyingEnemy(-10000, 0, true));
			addEnemy(new FlyingEnemy(-11500, 0, true));
			addEnemy(new DivingEnemy(-12500, 0, 3, 1, true));
			addEnemy(new DivingEnemy(-13500, 0, 3, 1.1, true));
		} else if (difficulty == 2) {
			addEnemy(new DivingEnemy(-1100, 0, 6, 1.1, true));
			addEnemy(new DivingEnemy(-1300, 0, 6, 0.8, true));
			addEnemy(new DivingEnemy(-2400, 0, 6, 1.3, true));
			addEnemy(new DivingEnemy(-2700, 0, 6, 0.8, true));
			addEnemy(new DivingEnemy(-3000, 0, 5.5, 1.1, true));
			addEnemy(new DashEnemy(-3700, 0, 5, 1, false, true));

			addEnemy(new FlyingEnemy2(-5700, 0, 1.2, true));
			
			addEnemy(new Rider(-7700, -800, 6.5, 0.9, true));
			addEnemy(new Rider(-8100, -800, 6.2, 0.8, true));
			addEnemy(new Rider(-9100, -800, 6.1, 1.6, true));
			
			addEnemy(new FlyingEnemy2(-10100, 0, 1, true));
			addEnemy(new FlyingEnemy2(-10400, 0, 1.2, true));
			
			addEnemy(new DivingEnemy(-11100, -800, 6.9, 1.3, true));
			addEnemy(new DivingEnemy(-11400, -800, 6.6, 0.9, true));
			addEnemy(new DivingEnemy(-11700, -800, 6, 1.1, true));

			addEnemy(new Rider(-11700, 0, 9, 1.3, true));
			addEnemy(new Rider(-12100, 0, 7, 1.0, true));
			addEnemy(new Rider(-12400, 0, 6, 1.3, true));
			
			addEnemy(new DivingEnemy(-13200, 0, 9, 1.2, true));
			addEnemy(new DashEnemy(-13700, 0, 8, 1.2, false, true));
			addEnemy(new DashEnemy(-14200, 0, 7.5, 1.3, false, true));
			addEnemy(new DashEnemy(-14500, 0, 7, 1.3, false, true));

			addEnemy(new DivingEnemy(-14600, 0, 9, 1.2, true));
		} else {
			addEnemy(new DivingEnemy(-1100, 0, 5, 1.1, true));
			addEnemy(new DivingEnemy(-1300, 0, 5, 0.8, true));
			addEnemy(new DivingEnemy(-2400, 0, 5, 1.3, true));
			addEnemy(new DivingEnemy(-2700, 0, 5, 0.8, true));
			addEnemy(new DivingEnemy(-3000, 0, 4.5, 1.1, true));
			addEnemy(new DashEnemy(-3700, 0, 4, 1, false, true));

			addEnemy(new FlyingEnemy2(-5700, 0, 1, true));
			
			addEnemy(new Rider(-7700, -800, 5.5, 1.3, true));
			addEnemy(new Rider(-9100, -800, 5.1, 1.5, true));
			
			addEnemy(new FlyingEnemy2(-10100, 0, 1, true));
			addEnemy(new FlyingEnemy2(-10400, 0, 1, true));
			
			addEnemy(new DivingEnemy(-11100, -800, 6.9, 1.3, true));
			addEnemy(new DivingEnemy(-11400, -800, 6.6, 0.9, true));
			addEnemy(new DivingEnemy(-11700, -800, 6, 1.1, true));

			addEnemy(new Rider(-11700, 0, 10, 1.3, true));
			addEnemy(new Rider(-12100, 0, 8, 1.0, true));
			addEnemy(new Rider(-12400, 0, 7, 1.3, true));
			
			addEnemy(new DashEnemy(-13700, 0, 8, 1.2, false, true));
			addEnemy(new DashEnemy(-14200, 0, 7.5, 1.3, false, true));
			addEnemy(new DashEnemy(-14400, 0, 7.5, 1.0, false, true));

			addEnemy(new DivingEnemy(-14600, 0, 9, 1.2, true));
		}
		// The BigOne starts at x=-11000 and the partner at x=-10000; the partner gets the BigOne
		// so it can act on it.
		bigOne = new BigOne(blockRange[0] + 4000, 0);
		sa.addCharacter(bigOne);
		partner = new Partner(blockRange[0] + 5000, bigOne);
		sa.addActor(partner);
		sa.addActor(new Hazard(100));
	}

}
