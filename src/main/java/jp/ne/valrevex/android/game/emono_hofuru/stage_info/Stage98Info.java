/*
 * Runs a stage in which the player grabs touched enemies while attackers come one at a time.
 * initStage creates the player and a grabber that already holds a first SideAttacker, and lays a
 * floor of fixed obstacles across the screen. updateStage waits for the current attacker's energy
 * to reach zero, counts attackInterval updates, then spawns a SideAttacker or a DropAttacker bound
 * to the current grabber and, after every second attacker, shortens the interval and the delay.
 * Once the player's energy reaches zero, endTimer counts toward the cleared state.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import objects.Obstacle;

import stage98.Attacker;
import stage98.DropAttacker;
import stage98.Grabber;
import stage98.Player;
import stage98.SideAttacker;

public class Stage98Info extends StageInfo {

	private int attackDelay;
	private int attackInterval;
	private int attackCount;
	private int attackTimer;
	private int endTimer;
	/**
	 * Replaced with a new Grabber on each successful grab, so attackers spawned later are bound to
	 * the latest one.
	 */
	private Grabber grabber;
	private Player player;
	private Attacker attacker;

	@Override
	public int getAttackCode(int a, int attackNum) {
		if (30 <= a) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int a, int b, int sx, int sy, boolean multiTouch, boolean pushCheckFlag,
			boolean useButton) {
		// No grab starts during the ending or while the player can't grab; a touch that hits no
		// live Enemy is still taken up.
		if ((endTimer > 0) || (!player.canGrab())) {
			return false;
		}
		// a touched enemy is grabbed
		ObjectList list = game.getEnemies();
		int end = list.size();
		for (int i = 0; i < end; i++) {
			GameObject obj = (GameObject) list.get(i);
			if (obj.getEnergy() == 0) {
				continue;
			}
			if (obj.isHit(sx, sy)) {
				if ((obj instanceof Enemy)) {
					// The new grabber starts at the player's position and is added as a mine.
					grabber = new Grabber(player.getX(), player.getY(), player);
					grabber.grab((Enemy) obj);
					player.startGrab();
					game.addMine(grabber);
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int enemyCount, int attackType) {
		return (100 < endTimer);
	}

	@Override
	protected void updateStage(int type) {
		// attackTimer stays at 0 while the current attacker has energy; once that reaches zero it
		// counts up to attackInterval.
		if (attackTimer == 0) {
			if (attacker.getEnergy() == 0) {
				attackTimer++;
			}
		} else {
			attackTimer++;
			if (attackInterval <= attackTimer) {
				// the next attacker comes once the interval has passed
				RandomSource h = GameManager.getRandom();
				double left = game.getScreenLeftX() - 100;
				double right = game.getScreenRightX() + 100;
				double speed = 1.0 + ((double) h.nextRange(30) / 100);
				if (h.nextInt(2) == 0) {
					double x;
					// Side attackers come from the side away from the player: right when x is
					// below -120, left above 120, and at random in between.
					if (player.getX() < -120) {
						x = right;
					} else if ((120 >= player.getX()) && (h.nextInt(2) != 0)) {
						x = right;
					} else {
						x = left;
					}
					attacker = new SideAttacker(x, speed, attackDelay, grabber);
				} else {
					double x;
					// Drop attackers come on the player's side: left below -80, right above 80,
					// and at random in between.
					if (player.getX() < -80) {
						x = left;
					} else if ((80 < player.getX()) || (h.nextInt(2) != 0)) {
						x = right;
					} else {
						x = left;
					}
					double y = -300 - h.nextInt(200);
					attacker = new DropAttacker(x, y, speed, attackDelay, grabber);
				}
				game.addEnemy(attacker);
				attackCount++;
				// Every second attacker lowers the interval by one, down to 1, and the delay by
				// one, down to 5; on normal difficulty, 50 and 30 become 49 and 29 when
				// attackCount reaches 2.
				if (attackCount % 2 == 0) {
					if (1 < attackInterval) {
						attackInterval--;
					}
					if (5 < attackDelay) {
						attackDelay--;
					}
				}
				attackTimer = 0;
			}
		}

		if (endTimer > 0) {
			endTimer++;
		} else if (player.getEnergy() == 0) {
			// The ending starts only once, on the first update with no player energy; after that
			// only endTimer advances.
			endTimer = 1;
			game.getTimer().stop();
			game.playSound("toge");
			GameManager.getInstance().stopBgm();
		}
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return -140;
	}

	@Override
	public void initStage(ObjectList objectList, ObjectList stObjectList, StageContext game2) {
		attackInterval = 50;
		attackDelay = 30;
		switch (difficulty) {
		case 2:
			attackInterval = 30;
			attackDelay = 20;
			break;
		case 0:
			attackInterval = 80;
			attackDelay = 50;
			break;
		case 1:
		default:
			break;
		}
		player = new Player();
		game2.setPlayer(player);

		grabber = new Grabber(-40, 0, player);
		game2.addMine(grabber);

		// the stage starts with one attacker already held
		SideAttacker first = new SideAttacker(40, 1, attackDelay, grabber);
		game2.addEnemy(first);
		grabber.startHolding();
		first.markHeld();
		attacker = first;
		attackCount = 1;

		double i = game.getScreenLeftX();
		double screenRightX = game.getScreenRightX();
		int w = 0;
		// The floor runs from the screen's left edge to one block past its right edge, with two
		// extra blocks to the left added on the first pass.
		while (i < screenRightX + w) {
			Obstacle obs = new Obstacle(i, 80, -1.7453292519943295, 700);
			obs.setFixed(true);
			game.addStageObject(obs);
			if (w == 0) {
				w = obs.getSizeW();
				obs = new Obstacle(i - w, 80, -1.7453292519943295, 700);
				obs.setFixed(true);
				game.addStageObject(obs);
				obs = new Obstacle(i - w - w, 80, -1.7453292519943295, 700);
				obs.setFixed(true);
				game.addStageObject(obs);
			}
			i += w;
		}
	}

	public Stage98Info() {
		clearCount = 12;
		stageTime = 3;
		stageType = 0;
		drawDistance = 100;
		speed = 1.5;
		modeIds = new int[] { 3 };
		hasStageDrop = true;
		hasAttackMode = true;

		clearKey = "Cleared";
		stageTitle = "cart";
	}

}
