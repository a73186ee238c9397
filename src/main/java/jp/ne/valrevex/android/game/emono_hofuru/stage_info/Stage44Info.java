/*
 * Runs a timed stage that scrolls left without end. Runners are placed ahead of the screen in
 * batches, and Flyers and groups of Obstacles are inserted on random frame timers that depend on
 * difficulty. A press collects every enemy under the touch and gives the mine one target: a Flyer
 * first, then an Obstacle, then the last one hit. The stage clears when the timer's elapsed time
 * reaches startTime.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage44.Flyer;
import jp.ne.valrevex.android.game.emono_hofuru.stage44.Mine44;
import jp.ne.valrevex.android.game.emono_hofuru.stage44.Obstacle;
import jp.ne.valrevex.android.game.emono_hofuru.stage44.Runner;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage44Info extends StageInfo {
	private Mine44 mine;
	private int nextEnemyTime, nextObstacleTime;
	/**
	 * The leftmost x already filled with runners; spawnEnemies moves it further left.
	 */
	private int spawnX;
	private ObjectList enemies;
	private ObjectList targets;

	@Override
	public void initStage(ObjectList baseBlocks, ObjectList items, StageContext stageContext) {
		mine = (Mine44)game.getMine();
		enemies = stageContext.getEnemies();
		targets = new ObjectList();
		// The first Flyer is due after frame 140 at difficulty 2, 200 at difficulty 0, and 300
		// otherwise.
		nextEnemyTime = (difficulty == 2) ? 140 : ((difficulty == 0) ? 200 : 300);
		nextObstacleTime = 500;
		spawnX = -500;
		spawnEnemies();
	}

	@Override
	protected void updateStage(int frame) {
		double x = game.getScreenLeftX();
		// New runners are placed once spawnX is no longer more than 600 left of the screen's left
		// edge.
		if (x - 600 < spawnX) {
			spawnEnemies();
		}
		if (nextEnemyTime < frameCount) {
			RandomSource r = GameManager.getRandom();
			int flyTime = (difficulty == 2) ? 150 : ((difficulty == 0) ? 120 : 200);
			// For example, difficulty 2 at frame 1000 with a random 50 gives the next Flyer after
			// frame 1200. It appears 200 left of the screen at y -600 minus a random offset.
			nextEnemyTime = frameCount + flyTime + r.nextInt(200);
			Flyer flyer = new Flyer(game.getScreenLeftX() - 200, -600 - r.nextInt(200));
			game.insertEnemy(flyer);
		}
		if (nextObstacleTime < frameCount) {
			RandomSource r = GameManager.getRandom();
			nextObstacleTime = frameCount + r.nextIntRange(100, 400);
			// Each Obstacle in the group lands 30 plus a random offset left of the screen's left
			// edge.
			for (int i = r.nextIntRange(1, 6) - 1; 0 <= i; i--) {
				double obstacleX = x - 30 - r.nextInt(200);
				Obstacle obstacle = new Obstacle(obstacleX);
				game.insertEnemy(obstacle);
			}
		}
	}

	private final void spawnEnemies() {
		int x = spawnX;
		RandomSource r = GameManager.getRandom();
		double limit = game.getScreenLeftX() - 600;
		// Fills leftward until x drops below 600 left of the screen. Each step takes a random y;
		// the gap is y * 300, e.g. y 2 puts a Runner 600 further left. A type below 2 leaves that
		// gap empty.
		while (!(x < limit)) {
			int y = r.nextIntRange(1, 4);
			int interval = y * 300;
			int type = r.nextIntRange(0, 10);
			if (2 <= type) {
				Runner runner = new Runner(x - interval, y, type);
				game.addEnemy(runner);
			}
			x -= interval;
			spawnX = x;
		}
	}

	@Override
	public int getAttackCode(int x, int y) {
		// Code 10 from x 1000 upward, 1 below.
		if (1000 <= x) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int x, int y, int absX, int absY, boolean pressed, boolean wasPressed, boolean longPress) {
		// Only presses pick a target; every call returns true.
		if (pressed) {
			targets.clear();
			for (int i = enemies.size() - 1; 0 <= i; i--) {
				GameObject enemy = (GameObject)enemies.get(i);
				if (enemy.isHit(absX, absY)) {
					targets.add(enemy);
				}
			}
			GameObject t = null;
			for (int i = targets.size() - 1; 0 <= i; i--) {
				t = (GameObject)targets.get(i);
				if (t instanceof Flyer) {
					break;
				}
				t = null;
			}
			if (t == null) {
				for (int i = targets.size() - 1; 0 <= i; i--) {
					t = (GameObject)targets.get(i);
					if (t instanceof Obstacle) {
						break;
					}
					t = null;
				}
			}
			// If no Flyer or Obstacle was hit, the first enemy collected in the scan is used; with
			// no hits the mine gets null.
			if (t == null && targets.size() != 0) {
				t = (GameObject)targets.get(targets.size() - 1);
			}
			mine.setInput(absX, absY, t);
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int x, int y) {
		// The remaining time is startTime minus the elapsed time, so the stage clears once 70000
		// has elapsed.
		long time = startTime - game.getTimer().getElapsedTime();
		if (time <= 0) {
			return true;
		}
		return false;
	}

	public Stage44Info() {
		stageType = 2;
		stageTime = 1;
		gasLineX = -100;
		gasLineY = 0;
		gravity = -1100;
		minY = -400;
		modeIds = new int[] { 4, 1, 3 };
		blockRange = new int[] { -1000000, 800 };
		unitKey = "unit_point";
		clearKey = "Cleared";
		startTime = 70000;
		hasFlyEnemies = true;
		hasHeidan = true;
		stageTitle = "stage24";
	}

}
