/*
 * Runs a timed survival stage: it clears once the game timer reaches startTime. update follows a
 * frame schedule that spawns Bombers at set frames early on and, from frame 1200, spawns both
 * Bombers and Bullets at random gaps of 7 to 15 frames. init chooses bullet speed and pursuit odds
 * from difficulty and creates a Thrower for the dummy Mine. Each spawned Bullet is stored in
 * bullets and also given to the mine. tryChangeAttackMode uses that list to load a tapped live
 * bullet into the thrower.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;

import throwing.Bomber;
import throwing.Bullet;
import throwing.Thrower;

import jp.ne.valrevex.android.game.emono_hofuru.MineDummy;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// 第28ステージ
public class Stage28Info extends StageInfo {

	/**
	 * Frame numbers on which update next calls spawnEnemy or spawnBullet; they are compared with
	 * == against frameCount.
	 */
	private int nextBossTick;
	private int nextBulletTick;
	/**
	 * One-in-N odds, from frame 1501 on, that a new Bullet is a pursuit bullet.
	 */
	private int lurkChance;

	//横スクロール
	private double scrollX;

	private double bulletSpeed;

	private ObjectList bullets;

	private Thrower thrower;

	private MineDummy mine;

	private RandomSource random;

	public Stage28Info() {
		stageId = 0;
		stageTime = 1;
		unitKey = "unit_heidan";
		hasAttackMode = true;
		gasLineX = -100;
		blockRange = new int[] { -3000, 2000 };
		modeIds = new int[] { 1, 3 };
		hasStageDrop = true;
		hasFlyEnemies = true;
		hasHeidan = true;

		clearCount = 1;
		startTime = 50000;
		clearKey = "Cleared";
		stageTitle = "umanage";
		message = game.getStageMessage(8);
	}

	/**
	 * If 10 living Bombers are already present, nothing is spawned. Otherwise a Bomber appears at
	 * x -1800 and y -500 to -559, moving right at speed 4.
	 */
	private final void spawnEnemy() {
		final ObjectList enemies = game.getEnemies();
		int count = 0;
		for (int i = enemies.size() - 1; i >= 0; --i) {
			GameObject enemy = (GameObject) enemies.get(i);
			if ((enemy instanceof Bomber) && (enemy.getEnergy() != 0)) {
				++count;
				if (count == 10) {
					return;
				}
			}
		}
		int y = -500 - GameManager.getRandom().nextInt(60);
		GameObject enemy = new Bomber(-1800, y);
		enemy.setSpeedX(4);
		game.addEnemy(enemy);
	}

	//攻撃方法
	@Override
	public int getAttackCode(int hitX, int hitY) {
		// hitX 0 gives 0, values above 100 give 10, and anything else gives 1.
		if (hitX == 0) {
			return 0;
		}
		else if (100 < hitX) {
			return 10;
		}
		else {
			return 1;
		}
	}

	//特殊モード切り替え
	@Override
	public boolean tryChangeAttackMode(int x, int y, int aObj, int destY,
			boolean esp,
			boolean isDark, boolean isFire) {
		// Returns false on every path. While scanning from the end it drops dead bullets, and the
		// first living bullet hit at (aObj, destY) is picked up and loaded into the thrower.
		if (!thrower.canThrow()) {
			return false;
		}
		for (int i = bullets.size() - 1; i >= 0; --i) {
			Bullet bullet = (Bullet) bullets.get(i);
			if (bullet.isDead()) {
				bullets.remove(i);
			}
			else {
				if (bullet.isHit(aObj, destY)) {
					//発射台にセット
					bullet.pickUp();
					thrower.load(bullet);
					break;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int frame, int level) {
		return (startTime - game.getTimer().getTime()) <= 0;
	}

	@Override
	protected void update(int frame) {
		// Recalculated every frame from the draw width, which replaces the -840 set in init; for
		// example, a width of 800 gives -1400.
		scrollX = game.getDrawWidth() / 2 - 1800;
		//序盤は徐々に
		if ((frameCount == 150) || (frameCount == 500)) {
			spawnEnemy();
		}
		// At frame 1200 both ticks are set to the current frame, so an enemy and a bullet spawn
		// together right away.
		if (frameCount == 1200) {
			nextBossTick = frameCount;
			nextBulletTick = frameCount;
		}
		if (1200 <= frameCount) {
			if (frameCount == nextBossTick) {
				spawnEnemy();
				nextBossTick = frameCount + random.nextRange(7, 15);
			}
			if (frameCount == nextBulletTick) {
				spawnBullet();
				nextBulletTick = frameCount + random.nextRange(7, 15);
			}
		}
		else if ((800 <= frameCount) && (frameCount % 100 == 0)) {
			spawnEnemy();
		}
	}

	@Override
	public double getZero() {
		return scrollX;
	}

	@Override
	public double getZero2() {
		return -500;
	}


	@Override
	public void init(ObjectList enemies,
			ObjectList wheel,
			StageContext context) {
		enemies.add(new Block2(-2100, -1500, 4));
		lurkChance = 8;
		// These are the defaults for any difficulty other than 0 and 2. Difficulty 2 gives faster
		// bullets, and difficulty 0 gives slower bullets with pursuit odds of 1 in 4 instead of 1
		// in 8.
		bulletSpeed = -11;
		//難易度によって攻撃頻度が変わる
		switch (difficulty) {
		case 2:
			bulletSpeed = -16;
			break;

		case 0:
			lurkChance = 4;
			bulletSpeed = -7;
			break;
		}

		bullets = new ObjectList();
		mine = (MineDummy) context.getMine();
		thrower = new Thrower(-200, 0);
		mine.setBullet(thrower);
		random = GameManager.getRandom();
		scrollX = -840;
	}

	public Bullet spawnBullet() {
		// x falls in 600 to 699.
		int x = 600 + GameManager.getRandom().nextInt(100);
		int type = 0;

		//高確率で上をねらう
		if (2200 < frameCount) {
			//75％
			type = random.nextInt(4) != 0 ? 1 : type;
		}
		else if (1500 < frameCount) {
			//25％
			type = (random.nextInt(4) == 0) ? 1 : type;
		}
		//追い込む
		boolean isPursuit = false;
		if (1500 < frameCount) {
			isPursuit = random.nextInt(lurkChance) == 0;
		}
		double y = 0;
		// Only type 1 bullets get a camera-relative y; type 0 stays at 0. For example, with a draw
		// height of 480 and camera y 0, a pursuit bullet gets y -220 to -141 and any other type 1
		// bullet gets -219 to 20.
		if (type == 1) {
			int h = game.getDrawHeight() / 2;
			double camy = game.getViewCamera().getY();
			if (isPursuit) {
				y = camy - h + random.nextInt(h / 3);
			}
			else {
				y = camy - random.nextInt(h);
			}
			y += 20;
		}
		Bullet bullet = new Bullet(x, y, type, bulletSpeed, isPursuit);
		bullets.add(bullet);
		mine.setBullet(bullet);
		return bullet;
	}
}
