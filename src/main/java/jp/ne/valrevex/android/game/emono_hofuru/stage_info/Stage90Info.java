/*
 * Runs a timed boss stage in which a row of invisible locked pickups lies across the field and
 * WaveEnemy objects keep spawning at the right edge. The stage finishes when the boss's energy
 * reaches zero or the 90 s start time runs out. The spacing between waves comes from successive
 * decimal digits of phase, which spawnWave advances on each call. After the finish, finishCounter
 * counts frames and decides when the clear is reported.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import N0.Pickup;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage90.Mine90;
import jp.ne.valrevex.android.game.emono_hofuru.stage90.Stage90Boss;
import jp.ne.valrevex.android.game.emono_hofuru.stage90.WaveEnemy;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

public class Stage90Info extends StageInfo {
	private ObjectList spawns;
	private Mine90 player;
	private Stage90Boss boss;

	private int spawnInterval;
	private int nextSpawnX;
	private double speed2;
	private double phase;
	private boolean fireStarted;

	private int finishCounter;

	public Stage90Info() {
		stageType = 1;
		stageTitle = "despair";
		stageTime = 1;
		startTime =  1 * 90 * 1000; // 90 s
		gasLineX = -500;
		gasLineY = -1000;
		gravity = -600;
		blockRange = new int[] { -2000, 2000 };
		message = game.loadMessage(11);
		hasFlyEnemies = true;
		hasSpeedBoost = true;
		isFinished = true;
	}

	@Override
	public int getAttackCode(int aMode, int aLevel) {
		// Code 11 holds only while both the boss and the player have energy.
		if ((0 < boss.getEnergy()) && (0 < player.getEnergy())) {
			return 11;
		}
		return 1;
	}

	@Override
	public boolean isStageCleared(int aMode, int aLevel) {
		if (boss.getEnergy() == 0) {
			// Clears 100 frames after the finish if the boss died, otherwise after 400.
			return 100 < finishCounter;
		}
		return 400 < finishCounter;
	}

	@Override
	protected void update(int aFrameCount) {
		if (aFrameCount == 1) {
			// On the first frame, fills the field from x 1200 to the right edge with waves; each
			// gap uses the phase left by the previous spawn, so the spacing varies.
			for (double x = 1200; x < blockRange[1]; x += speed2 * spawnInterval * MathUtil2.convert(phase)) {
				spawnWave(x);
			}
		}
		if (0 < finishCounter) {
			finishCounter++;
			// On a time-out finish, the player is set to finishing at frame 220.
			if ((0 < boss.getEnergy()) && (finishCounter == 220)) {
				player.setFinishing(true);
			}
		} else {
			// Fires only once, when 20 s or less remain.
			if ((fireStarted == false) && ((startTime - GameManager.getSession().getTimer().getElapsed()) <= 20000)) {
				fireStarted = true;
				player.setFireEffect();
				player.setBodyColor(Color.FIRE);
			}
			if (boss.getEnergy() == 0) {
				finishCounter = 1;
			} else
			if ((startTime - GameManager.getSession().getTimer().getElapsed()) <= 0) {
				boss.setPhase(1);
				finishCounter = 1;
			}
		}
		// nextSpawnX holds a frame number, not a position; the next wave comes spawnInterval times
		// convert(phase) frames later.
		if (nextSpawnX <= aFrameCount) {
			spawnWave(blockRange[1]);
			nextSpawnX = aFrameCount + (spawnInterval * MathUtil2.convert(phase));
		}
	}

	@Override
	public void initStage(ObjectList aBlocks, ObjectList aItems, StageContext aStageContext) {
		player = (Mine90)aStageContext.getMine();
		speed2 = 3.5;
		phase = 314.1592653589793;
		spawnInterval = 5;
		if (difficulty == 0) { // 簡単
			speed2 = 3.0;
		}
		int d = MathUtil2.convert(120.0);
		int x = -MathUtil2.convert(600.0);
		spawns = new ObjectList(); // Item
		RandomSource rnd = GameManager.getRandom();
		// Places one transparent, locked pickup every d units from the left start up to
		// blockRange[1].
		for (; x < blockRange[1]; x += d) {
			Pickup item = new Pickup(x, 1, rnd.nextInt(1, 4));
			item.setScale(0.4);
			item.setScore(0);
			item.setLocked(true);
			item.setTransparent(true); // 透明
			spawns.add(item);
			aStageContext.addMapObject(item);
		}
		boss = new Stage90Boss(-1000.0);
		aStageContext.addBossObject(boss);
		setupModeIcons(3, 3);
	}

	private Enemy2 spawnWave(double aX) {
		WaveEnemy enemy = new WaveEnemy(aX, speed2, spawns);
		game.trySpawn(enemy);
		// shift phase to its next non-zero decimal digit, restarting from pi when the digits run out
		double x;
		do {
			x = (phase - MathUtil2.convert(phase)) * 10.0;
			phase = x;
			// When no decimal digits remain, phase restarts at pi.
			if (x == 0.0) {
				phase = Math.PI;
				return enemy;
			}
		} while (MathUtil2.convert(x) == 0);
		return enemy;
	}
}
