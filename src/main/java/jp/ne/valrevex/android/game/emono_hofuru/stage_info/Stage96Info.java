/*
 * Runs a side-scrolling stage in which a row of wall blocks shifts right by scrollSpeed on each
 * update while the mine is alive, and blocks that pass the right edge of the screen are moved back
 * to the left end. initStage sets the tuning by difficulty and creates the mine and the avoid
 * button. updateStage(1) then lays the walls, and later updates scroll them, spawn enemies and
 * bullets on random timers, and shorten the spawn interval. Touches toggle avoiding or give the
 * mine a target enemy or point, and adjustDrawY draws the avoid gauge. Once the mine's energy
 * reaches zero, scrolling and spawning stop and endTimer counts toward the cleared state.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import objects.WallBlock;

import stage96.Bullet;
import stage96.ChargingEnemy;
import stage96.FortSpear;
import stage96.Lancer;
import stage96.Mine;
import stage96.WallAttacker;

public class Stage96Info extends StageInfo {

	/**
	 * Y position of every wall block, both built and recycled; getZero2 also returns it.
	 */
	private double wallY = -200;

	private int nextSpawnTime;
	/**
	 * Bound passed to nextInt when the next spawn wait is drawn; it drops by one every
	 * difficultyPeriod frames and stops at 30.
	 */
	private int spawnInterval;
	private int difficultyPeriod;
	private int nextAimTime;
	private double scrollSpeed;
	private int wallWidth;

	/**
	 * Stays 0 while the mine has energy, is set to 1 on the update where that energy is first
	 * zero, then grows by one per update; above 100 the stage reports cleared.
	 */
	private int endTimer;

	/**
	 * Kept in order of x from left to right: the first blocks are appended with rising x, and
	 * recycled blocks are inserted at index 0 one width left of the smallest x.
	 */
	private ObjectList wallList;
	private Mine mine;
	private IconButton avoidButton;

	@Override
	public int getAttackCode(int a, int attackNum) {
		// For example, a of 29 gives 1, while 30 or more gives 10.
		if (30 <= a) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int a, int b, int sx, int sy, boolean multiTouch, boolean pushCheckFlag,
			boolean useButton) {
		if (avoidButton != null) {
			// Input is refused while the ending runs or the mine has no energy, so the avoid state
			// can't change after death.
			if ((endTimer > 0) || (mine.getEnergy() == 0)) {
				return false;
			}
			if (avoidButton.checkTouch(a, b, true, true) || (useButton)) {
				avoidButton.setSelected(!avoidButton.isSelected());
				// A selected button means not avoiding: the mine's avoid flag is always set to the
				// opposite of the new selection.
				mine.setAvoid(!this.avoidButton.isSelected());
				return true;
			}
			if (!useButton) {
				// a touched enemy becomes the target, otherwise the touched point
				ObjectList list = game.getEnemies();
				int end = list.size();
				for (int i = 0; i < end; i++) {
					GameObject obj = (GameObject) list.get(i);
					if (obj.getEnergy() <= 0) {
						continue;
					}
					// Only an Enemy hit counts; other objects under the touch are passed over and
					// the scan goes on, so the first live Enemy hit in list order becomes the
					// target.
					if (obj.isHit(sx, sy)) {
						if ((obj instanceof Enemy)) {
							mine.setTargetEnemy((Enemy) obj);
							return true;
						}
					}
				}
				mine.setTargetPoint(sx, sy);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int enemyCount, int attackType) {
		return (100 < endTimer);
	}

	@Override
	public int adjustDrawY(Graphics g, int y) {
		if (avoidButton == null) {
			return y;
		}
		// avoid gauge below the avoid button
		int barWidth = avoidButton.getWidth() - 20;
		int barX = avoidButton.getCenterX() - (barWidth / 2);
		int barY = avoidButton.getY() + avoidButton.getHeight() + 3;
		double rate = mine.getAvoidCountRate();
		int colorWidth = MathUtil2.round((double) barWidth * rate);
		Color color = null;
		if (mine.isAvoiding()) {
			// When less than 20% is left while avoiding, the fill shows the alert colour for 2 of
			// every 4 frames, so it blinks.
			if ((rate < 0.2) && ((frameCount % 4) < 2)) {
				color = Color.ALERT;
			} else {
				color = Color.ACTIVE;
			}
		} else {
			color = StageContext.BAR_COLOR;
		}
		g.setColor(color);
		g.fillRect(barX, barY, colorWidth, 8);

		g.setColor(Color.OUTLINE);
		g.drawRect(barX, barY, barWidth, 8);
		return y;
	}

	@Override
	protected void updateStage(int type) {
		if (type == 1) {
			// Blocks are laid from 3000 plus the draw width left of zero; dx comes from the first
			// block's width, and the bound 3000 + dx lets one extra block pass 3000.
			int i = -3000 - game.getDrawWidth();
			int dx = 0;
			while (i < 3000 + dx) {
				GameObject obj = new WallBlock(i, wallY, wallWidth);
				wallList.add(obj);
				game.addStageObject(obj);
				if (dx == 0) {
					dx = obj.getSizeW();
				}
				i += dx;
			}
		}
		if (mine.getEnergy() > 0) {
			// walls scrolled past the right edge are moved to the left end
			double screenRightX = game.getScreenRightX();
			for (int i = wallList.size() - 1; i >= 0; i--) {
				GameObject wall = (GameObject) wallList.get(i);
				// The new x comes from the real x, while the recycle test below uses getX.
				double vX = wall.getRealX() + scrollSpeed;
				// A block goes back to the left end once its x less its width is past the screen's
				// right edge, which keeps the number of blocks the same.
				if (screenRightX < wall.getX() - wall.getSizeW()) {
					wallList.remove(i);
					game.removeStageObject(wall);

					double min = ((GameObject) wallList.get(0)).getX();
					WallBlock newWallBlock = new WallBlock(min - wall.getSizeW(), wallY, wallWidth);
					wallList.insert(0, newWallBlock);
					game.addStageObject(newWallBlock);
					// Removing at i and inserting at 0 shifts the earlier blocks up by one, so i++
					// followed by the loop's i-- visits the block that was at i - 1.
					i++;
					continue;
				}
				wall.setX(vX);
			}
		}
		if (endTimer > 0) {
			endTimer++;
		} else if (mine.getEnergy() == 0) {
			endTimer = 1;
			ObjectList enemies = game.getEnemies();
			for (int i = enemies.size() - 1; i >= 0; i--) {
				GameObject e = (GameObject) enemies.get(i);
				// Only Lancer and Bullet enemies lose scrollSpeed from their horizontal speed when
				// scrolling stops.
				if ((e instanceof Lancer) || (e instanceof Bullet)) {
					e.setSpeedX(e.getSpeedX() - scrollSpeed);
					continue;
				}
			}
			GameManager.getInstance().stopBgm();
			game.getTimer().stop();
		}
		if (frameCount % difficultyPeriod == 0) {
			// On normal difficulty, 280 falls to the floor of 30 after 250 steps, which is 50,000
			// frames at 200 frames per step.
			if (30 < spawnInterval) {
				spawnInterval--;
			}

		}
		if (mine.getEnergy() > 0) {
			if (nextSpawnTime < frameCount) {
				spawnEnemies();
				// The wait is 1 plus nextInt(spawnInterval) frames, so as the interval shrinks,
				// spawns come sooner.
				nextSpawnTime = frameCount + 1 + GameManager.getRandom().nextInt(spawnInterval);
			}
			if (nextAimTime < frameCount) {
				fireAtNearest();
				nextAimTime = frameCount + 50 + GameManager.getRandom().nextInt(200);
			}
		}

		// This reselects the button once the mine stops avoiding on its own, so the button matches
		// the mine.
		if ((!avoidButton.isSelected()) && (!mine.isAvoiding())) {
			avoidButton.setSelected(true);
		}

	}

	private void fireAtNearest() {
		RandomSource h = GameManager.getRandom();
		WallBlock wall = findWallAtLeft();
		double targetX = getTargetX(wall);
		double sy = game.getViewCamera().getY() + h.nextRange(game.getDrawHeight() / 2 - 300);
		double startY = wall.getHitY(targetX, sy);
		// When getHitY gives back sy unchanged, the bullet starts from the top of the screen
		// instead.
		if (startY == sy) {
			startY = game.getScreenTopY();
		}
		game.addEnemy(new Bullet(targetX, sy, startY, scrollSpeed));
	}

	private double getTargetX(WallBlock wall) {
		// With the width of 1400 set in initStage, this is 350 left of the block's x, plus a
		// random offset from nextRange(20).
		return wall.getX() - (wall.getSizeW() / 4)
				+ GameManager.getRandom().nextRange(20);
	}

	private WallBlock findWallAtLeft() {
		double screenLeftX = game.getScreenLeftX();
		int range = wallList.size() - 1;
		// The scan runs from the rightmost block, so it returns the rightmost one whose x less
		// half its width is left of the screen's left edge; index 0 is the fallback.
		for (int i = range; i >= 0; i--) {
			WallBlock wallBlock = (WallBlock) wallList.get(i);
			if (wallBlock.getX() - (wallBlock.getSizeW() / 2) < screenLeftX) {
				return wallBlock;
			}
		}
		return (WallBlock) wallList.get(0);
	}

	@Override
	public void updateModeIconsPosition() {
		if (avoidButton != null) {
			ButtonWidget.arrange(game.getBaseDrawWidth() - 10, 10, 20, avoidButton);
		}
	}

	private void spawnEnemies() {
		RandomSource h = GameManager.getRandom();
		int choice = h.nextInt(6);
		double scale = 1 + (double) h.nextRange(20) / 100;
		double x;
		double startY;
		Lancer attacker;
		// Choices 0 to 2 give a FortSpear, 3 and 4 a WallAttacker, and any higher value a group of
		// ChargingEnemy objects.
		if (choice <= 2) {
			x = getTargetX(findWallAtLeft());
			startY = game.getViewCamera().getY() + h.nextRange(game.getDrawHeight() / 2 - 200);
			attacker = new FortSpear(x, startY, scale, scrollSpeed, mine);
			game.addEnemy(attacker);
		} else if (choice <= 4) {
			x = game.getScreenRightX() + 100;
			startY = game.getScreenTopY() + 100 + h.nextInt(100);
			attacker = new WallAttacker(x, startY, scale, scrollSpeed, mine, wallList);
			game.addEnemy(attacker);
		} else {
			int count = h.nextInt(4);
			// The loop runs from count down to 0, so it adds count + 1 enemies, each with its own
			// scale.
			for (int i = count; i >= 0; i--) {
				scale = 1 + (double) h.nextRange(20) / 100;
				x = game.getScreenLeftX() - 100 - h.nextInt(100);
				startY = game.getScreenBottomY() - 100 - h.nextInt(100);
				game.addEnemy(new ChargingEnemy(x, startY, scale, scrollSpeed, mine));
			}
		}
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return wallY;
	}

	@Override
	public void initStage(ObjectList objectList, ObjectList stObjectList, StageContext game2) {
		// This must run before updateStage(1), which needs wallWidth and wallList to lay the
		// walls.
		nextSpawnTime = 200;
		spawnInterval = 280;
		difficultyPeriod = 200;
		nextAimTime = 100;
		scrollSpeed = 16;
		switch (difficulty) {
		case 2:
			spawnInterval = 200;
			difficultyPeriod = 100;
			break;
		case 0:
			scrollSpeed = 14;
			spawnInterval = 500;
			difficultyPeriod = 300;
			break;
		case 1:
		default:
			break;
		}
		wallWidth = 1400;
		wallList = new ObjectList();
		mine = new Mine(400, -200, scrollSpeed, 0, null, null);
		game2.addMine(mine);
		avoidButton = new IconButton(new ImageResource("avoid_icon.png"));
		avoidButton.setVisible(true);
		addButton(avoidButton);
	}

	public Stage96Info() {
		clearCount = 13;
		stageTime = 3;
		stageType = 0;
		drawDistance = 110;
		speed = 0.5;
		modeIds = new int[] { 6, 3 };
		hasStageDrop = true;
		hasAttackMode = true;

		unitKey = "unit_heidan";

		clearKey = "Cleared";
		stageTitle = "falco";
		message = game.getStageMessage(20);
	}

}
