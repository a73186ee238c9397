/*
 * Runs a timed stage that keeps three enemy waves topped up and keeps respawning a boss until the
 * timer reaches startTime. Each wave has its own list, cap, base interval and next frame. update
 * calls spawnWave when frameCount equals a wave's next frame, and spawnWave removes dead entries,
 * fills empty slots at random spots that are not crowded, and returns the next frame. The boss is
 * added only when no Runner is alive and no StageBoss object remains; its interval shrinks each
 * time one is added. update also holds the mine inside the top of the view, and the caps and
 * intervals harden at frames 1400 and 2100.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.EnemyBase;
import jp.ne.valrevex.android.game.emono_hofuru.stage29.Hopper;
import jp.ne.valrevex.android.game.emono_hofuru.stage29.Runner;
import jp.ne.valrevex.android.game.emono_hofuru.stage29.Stalker;
import jp.ne.valrevex.android.game.emono_hofuru.stage29.StageBoss;
import jp.ne.valrevex.android.game.emono_hofuru.stage29.Turret;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// 第29ステージ
public class Stage29Info extends StageInfo {

	/**
	 * Matched with ==, so a value that frameCount has already passed never fires again. spawnWave
	 * returns 0 after the clear, which stops that wave.
	 */
	private int nextWave0Tick;
	private int nextWave1Tick;
	private int nextWave2Tick;
	private int nextBossTick;

	private ObjectList wave0Enemies;
	private ObjectList wave1Enemies;
	private ObjectList wave2Enemies;
	private StageBoss boss;

	/**
	 * Base gaps: the next spawn comes after step + nextInt(step / 2) frames.
	 */
	private int wave0Step;
	private int wave1Step;
	private int wave2Step;
	private int bossInterval;
	/**
	 * Upper limits on how many living enemies each wave list holds.
	 */
	private int wave0Max;
	private int wave1Max;
	private int wave2Max;
	private Mine mine;

	private RandomSource random;

	public Stage29Info() {
		stageTime = 1;
		unitKey = "unit_point";
		startTime = 60000;

		stageType = 1;
		gasLineX = 0;
		minY = -300;
		speed = 0.7;
		blockRange = new int[] { -2000, 2000 };
		modeIds = new int[] { 1, 3 };
		hasAttackMode = true;
		hasHeidan = true;
		isFinished = true;
		stageTitle = "stage24";
		message = game.getStageMessage(0);

		wave0Enemies = new ObjectList();
		wave1Enemies = new ObjectList();
		wave2Enemies = new ObjectList();

		nextWave0Tick = 100;
		nextWave1Tick = 150;
		nextWave2Tick = 350;
		nextBossTick = 750;
		// 次の出現までの間隔: step + rand(step / 2)
		wave0Step = 150;
		wave1Step = 200;
		wave2Step = 150;
		bossInterval = 200;

		wave0Max = 2;
		wave1Max = 2;
		wave2Max = 1;
	}

	// 上限数まで敵を補充し、次の出現フレームを返す
	private final int spawnWave(ObjectList targetEnemies, int type, int limit,
			int distanceX, int distanceY,
			int interval) {
		if (isStageCleared(frameCount, 0)) {
			return 0;
		}
		for (int i = targetEnemies.size() - 1; i >= 0; --i) {
			EnemyBase enemy = (EnemyBase) targetEnemies.get(i);
			if (enemy.getEnergy() == 0) {
				targetEnemies.remove(i);
			}
		}
		int count = targetEnemies.size();
		ObjectList enemies = game.getEnemies();
		for (; count < limit; ++count) {
			for (int attempt = 20; 0 < attempt; --attempt) {
				int x;
				int y;
				if (type == 0) {
					x = random.nextRange(-380, 380);
					y = random.nextRange(-150, 0);
				}
				else if (type == 1) { // 左・上・右のいずれかに出現
					// A value r from nextInt(1600) picks a spot. r below 500 gives y -630 with x
					// -350 to 149; r from 500 to 899 gives x -380 with y -600 to -201; any higher
					// r gives y -170 with x -350 to 349.
					y = random.nextInt(1600);
					if (y < 500) {
						x = y - 350;
						y = -630;
					}
					else if (y < 900) {
						x = -380;
						y -= 1100;
					}
					else {
						x = y - 1250;
						y = -170;
					}
				}
				else if (type == 2) { // 画面外から出現
					int halfW = game.getDrawWidth() / 2;
					int halfH = game.getDrawHeight() / 2;
					// pick below 350 gives x -350 to -1, 100 px above the top of the view.
					// Otherwise x is 100 px left of the view's left edge and y runs from camera y
					// - 200 to camera y + 199.
					int pick = random.nextInt(750);
					Camera camera = game.getViewCamera();
					if (pick < 350) {
						x = pick - 350;
						y = MathUtil2.toInt(camera.getY() - halfH - 100);
					}
					else {
						x = MathUtil2.toInt(camera.getX() - halfW - 100);
						y = MathUtil2.toInt(camera.getY()) - 200 + pick - 350;
					}
				}
				else {
					x = 0;
					y = 0;
				}

				boolean tooClose = false;
				for (int i = enemies.size() - 1; i >= 0; --i) {
					GameObject enemy = (GameObject) enemies.get(i);
					if (((enemy instanceof Runner) || (enemy instanceof Hopper)
							|| (enemy instanceof Turret))) {
						int distX = MathUtil.abs(enemy.getX()
								- x);
						int distY = MathUtil.abs(enemy.getY()
								- y);
						if ((distX < distanceX) && (distY < distanceY)) {
							tooClose = true;
							break;
						}
					}
				}
				if (tooClose) {
					continue;
				}
				EnemyBase enemy;
				if (type == 0) {
					enemy = new Turret(x, y);
				}
				else if (type == 1) {
					enemy = new Hopper(x, y);
				}
				else if (type == 2) {
					enemy = new Stalker(x, y);
				}
				else {
					enemy = null;
				}
				targetEnemies.add(enemy);
				// Stalkers are added behind the other enemies; the other types use the normal add.
				if (type == 2) {
					game.addEnemyBehind(enemy);
				}
				else {
					game.addEnemy(enemy);
				}
				break;
			}
		}
		// For example, an interval of 150 gives the next spawn 150 to 224 frames later.
		return frameCount + interval + random.nextInt(
				MathUtil2.toInt(interval / 2));
	}

	@Override
	public int getAttackCode(int hitX, int hitY) {
		// hitX 0 gives 0, values of 50 or more give 11, and anything else gives 10.
		if (hitX == 0) {
			return 0;
		}
		if (50 <= hitX) {
			return 11;
		}
		return 10;
	}

	// 制限時間が過ぎたらクリア
	@Override
	public boolean isStageCleared(int frame, int level) {
		return (startTime - game.getTimer().getTime()) <= 0;
	}

	@Override
	protected void update(int frame) {
		final Camera camera = game.getViewCamera();
		// If the mine rises above the top of the view plus its own height, it is pinned there and
		// its vertical speed is set to zero.
		double topBoundary = camera.getY() - game.getDrawHeight() / 2
				+ mine.getSizeH();
		if (mine.getY() < topBoundary) {
			mine.setY(topBoundary);
			mine.setSpeedY(0);
		}
		if (frameCount == nextWave0Tick) {
			nextWave0Tick = spawnWave(wave0Enemies, 0, wave0Max, 200, 120,
					wave0Step);
		}
		if (frameCount == nextWave1Tick) {
			nextWave1Tick = spawnWave(wave1Enemies, 1, wave1Max, 240, 160,
					wave1Step);
		}
		if (frameCount == nextWave2Tick) {
			nextWave2Tick = spawnWave(wave2Enemies, 2, wave2Max, 100, 100,
					wave2Step);
		}
		if (frameCount == nextBossTick) {
			// A new boss is only considered when no earlier boss is alive, and it is added only
			// when the enemy list holds no living Runner and no StageBoss object at all.
			if ((boss == null) || (boss.getEnergy() == 0)) {
				boolean alive = false;
				//生存中のrunnerかボスがいる
				ObjectList enemies = game.getEnemies();
				for (int i = enemies.size() - 1; i >= 0; --i) {
					GameObject enemy = (GameObject) enemies.get(i);
					if (((enemy instanceof Runner)
							&& (enemy.getEnergy() != 0))
							|| (enemy instanceof StageBoss)) {
						alive = true;
						break;
					}
				}
				if (!alive) {
					game.addEnemy(new StageBoss());
					// Each boss added shortens the interval: 200, 150, 100, 50, then 40, 30, 20,
					// where it stays.
					if (80 < bossInterval) {
						bossInterval -= 50;
					}
					else if (20 < bossInterval) {
						bossInterval -= 10;
					}
				}
			}
			// Rescheduled every time this tick fires, even if no boss was added.
			nextBossTick = frameCount + bossInterval
					+ random.nextInt(MathUtil2.toInt(bossInterval / 2));
		}
		// At frame 1400 every cap rises by one. At frame 2100 the wave 2 cap rises again and every
		// step drops by 40, which affects only the gaps scheduled after that.
		if (frameCount == 1400) {
			++wave0Max;
			++wave1Max;
			++wave2Max;
		}
		else if (frameCount == 2100) {
			++wave2Max;
			wave0Step -= 40;
			wave1Step -= 40;
			wave2Step -= 40;
		}
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return -330;
	}

	@Override
	public void init(ObjectList enemies, ObjectList wheel,
			StageContext context) {
		// The starting Turret and two Hoppers are put in the wave lists, so wave 0 begins one
		// short of its cap and wave 1 begins full.
		mine = (Mine) context.getMine();
		random = GameManager.getRandom();
		Turret turret = new Turret(-350, -100, false);
		wave0Enemies.add(turret);
		context.addEnemy(turret);
		Hopper hopper = new Hopper(-350, -630, false);
		wave1Enemies.add(hopper);
		context.addEnemy(hopper);
		hopper = new Hopper(350, -200, false);
		wave1Enemies.add(hopper);
		context.addEnemy(hopper);
	}
}
