/*
 * Spawns waves of Missile objects from beyond the right of the screen, or later from above it,
 * aimed at a band to the right of the neck unit, with waves coming faster and growing larger over
 * time. A touch either absorbs a live missile under it into the Bullet or fires the Bullet at the
 * touched x. The pacing state (nextSpawnTick, spawnInterval, spawnPeriod and spawnCount) is set in
 * init and advanced by updateStage. The stage counts as cleared more than 150 updates after the
 * neck's energy reaches zero, or as soon as the Bullet is dead.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Point2D;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import units.EnergyUnit;

import shooting.Bullet;
import shooting.Missile;
import shooting.PlayerCharacter;

public class Stage93Info extends StageInfo {

	/** 首のユニット */
	private EnergyUnit neck;
	/** 次回ミサイル生成タイマ */
	private int nextSpawnTick;
	/** ミサイル生成間隔 */
	private int spawnInterval;
	/** 生成間隔と生成数を変える周期 */
	private int spawnPeriod;
	/** ミサイルの目標X座標の基準 */
	private double bulletX;
	/** 弾丸 */
	private Bullet bullet;
	/** 生成数 */
	private int spawnCount;
	/** 首が倒れてからの経過フレーム */
	private int bossDeathTimer;
	/**
	 * Compared with difficulty to select the hardest settings.
	 */
	private final int difficulty2 = 2;

	/**
	 * ミサイルを生成する
	 */
	private void spawnMissile() {
		double force;
		if(difficulty == 0) {
			force = 5.0;
		}else if(difficulty == difficulty2) {
			force = 12.0;
		} else {
			force = 8.0;
		}
		RandomSource rand = GameManager.getRandom();
		// Force grows with time and with a random factor of 1.0 to 1.4; for example, difficulty 1
		// at frame 50000 with a roll of 12 gives 8 × 1.5 × 1.2 = 14.4.
		force = force * (((frameCount / 100000.0) + 1.0) * rand.nextRange(10, 14) / 10.0);

		// The target x lies 150 to 299 units right of the neck, because bulletX is already 150
		// past it.
		double mg = bulletX + rand.nextInt(150);
		double x = game.getScreenRightX() + 200 + rand.nextInt(100);
		double y = 0;
		// After frame 700, one missile in three starts above the screen instead of beyond its
		// right edge.
		if (700 < frameCount) {
			if (rand.nextInt(3) == 0) {
				x = game.getScreenRightX() + 200 - rand.nextInt(400);
				y = game.getScreenTopY() - 100 - rand.nextInt(100);
			}
		}
		// Integer division, so the value passed to toIndex steps up once every 10000 frames.
		int type = MathUtil2.toIndex(frameCount / 10000);
		game.addObject(new Missile(x, y, mg,
				force, type, neck));
	}

	/**
	 * アタックモードの時使う攻撃コードを取得する
	 * 
	 * @return 攻撃コード
	 */
	@Override
	public int getAttackCode(int frameCount, int difficulty) {
		return (100 <= frameCount ? 10 : 1);
	}

	/**
	 * タッチしたミサイルを吸収するか、その位置へ撃つ
	 * @return 常にtrue
	 */
	@Override
	public boolean tryChangeAttackMode(int screenX, int screenY, int worldX, int worldY,
			boolean isPressed, boolean isDragging, boolean isReleased) {
		// Once the neck has fallen, touches do nothing but are still reported as handled.
		if (bossDeathTimer <= 0) {
			if (isPressed) {
				ObjectList enemies = game.getEnemies();
				int s = enemies.size();
				// The first living Missile under the touch is absorbed, and the Bullet fires only
				// when no missile is hit.
				for (int i = 0; i < s ; i++) {
					GameObject enemy = (GameObject)enemies.get(i);
					if(enemy.getEnergy() == 0) {
						continue;
					}
					if (enemy instanceof Missile) {
						if(enemy.isHit(worldX, worldY)) {
							bullet.absorb((Missile)enemy);
							return true;
						}
					}
				}
				bullet.fire(worldX);
			}
		}
		return true;
	}

	/**
	 * ステージをクリアしたか
	 * 
	 * @return クリアしたらtrue
	 */
	@Override
	public boolean isStageCleared(int frameCount, int stageNo) {
		return (bossDeathTimer > 150) || bullet.isDead();
	}

	/**
	 * ステージ用の処理
	 */
	@Override
	protected void updateStage(int n) {
		// Overrides the constructor's 0.6 on every update.
		this.speed = 0.7;
		if (bossDeathTimer > 0) {
			bossDeathTimer++;
		} else {
			if (neck.getEnergy() == 0) {
				bossDeathTimer = 1;
			}
		}

		// Example with spawnPeriod 300: the interval drops by one at frames 299, 599 and so on,
		// reaching its floor of 20 from 100 after 80 steps, at frame 23999.
		if ((20 < spawnInterval) && (frameCount % spawnPeriod == spawnPeriod - 1)) {
			spawnInterval--;
		}
		// With a period of 300, the wave size rises at frames 1199, 2399 and so on.
		if (frameCount % (spawnPeriod * 4) == (spawnPeriod * 4) - 1) {
			spawnCount++;
		}
		if (nextSpawnTick <= frameCount) {
			for (int i = spawnCount - 1; i >= 0; i--) {
				spawnMissile();
			}
			// The next wave is due spawnInterval frames later, plus a random extra bounded by
			// toIndex(spawnInterval / 2).
			nextSpawnTick = frameCount + spawnInterval +
			GameManager.getRandom().nextInt(MathUtil2.toIndex(spawnInterval / 2));
		}
	}

	@Override
	public double getZero() {
		return 0.0;
	}

	@Override
	public double getZero2() {
		return -200;
	}

	/**
	 * 作成時の処理
	 * @param context ステージコンテキスト
	 */
	@Override
	public void init(ObjectList drawLayer, ObjectList bgWall,final StageContext context) {
		spawnCount = 1;
		nextSpawnTick = 100;
		spawnInterval = 100;
		spawnPeriod = 300;
		// Difficulty 0 doubles the period so the waves grow more slowly; difficulty 2 starts at
		// interval 60 and uses a period of 130.
		if(difficulty == 0) {
			spawnPeriod = 600;
		} else if(difficulty == difficulty2) {
			spawnInterval = 60;
			spawnPeriod = 130;
		}
		PlayerCharacter pc = new PlayerCharacter();
		context.addActor(pc);
		
		final Point2D p = pc.getNeckPosition();
		neck = new EnergyUnit(p.getX(), p.getY());
		neck.setScale(40.0);
		context.addUnit(neck);
		bulletX = p.getX() +150;

		// The Bullet starts at the neck's x and is handed to the player object;
		// tryChangeAttackMode and isStageCleared both use it, so init must run first.
		bullet = new Bullet(400.0, p.getX());
		((ActionGame)(context.getMine())).setBullet(bullet);
	}

	/**
	 * コンストラクタ
	 */
	public Stage93Info() {
		stageId = 0;
		stageTime = 3;
		stageType = 0;
		hasStageDrop = true;
		gasLineX = -50;
		gasLineY = -100;
		minY = -300;
		speed = 0.6;
		blockRange = new int[]{-2000, 2000};
		final int[] modeIDs = {3};
		modeIds = modeIDs;
		hasAttackMode = true;
		hasHeidan = true;
		clearCount = 12;
		stageTitle = "umanage";
		clearKey = "Cleared";
	}
}
