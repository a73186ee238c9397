/*
 * Runs a looping stage that scrolls left. When the player's x drops below -26000, it is moved
 * 52000 to the right, and so are all enemies. Enemies too far right to be on screen are killed
 * first, then a new wave is spawned. Walls and barriers at ±26000 mark the seam. updateStage
 * records the leftmost x reached and clamps y, and getZero and getZero2 hand those values back to
 * the scrolling code.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Wall;

import cloud.CloudEnemy;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage25Info extends StageInfo
{
	/**
	 * Counts calls to spawnEnemies, so the Boss3 appears only from the second call on, that is,
	 * after the first wrap rather than at setup.
	 */
	private int spawnCount;
	/**
	 * Play count at the last spawn. A cloud is added only when the count has grown by at least 10
	 * since then.
	 */
	private int lastSpawnStep;
	/**
	 * Leftmost player x since the last wrap. It is reset on each wrap and only lowered in between.
	 */
	private double minX;
	/**
	 * Player y after clamping to [gravity, minY], here [-1800, -200].
	 */
	private double clampedY;
	private Mine mine;

	// 出現する敵:Boss3,DivingEnemy,DashEnemy,Rider,FlyingEnemy,FlyingEnemy2,CloudEnemy
	private final void spawnEnemies()
	{
		// The first call comes from setupStage with spawnCount 0, so the opening layout has no
		// boss.
		if (spawnCount > 0)
		{
			int posX = GameManager.getRandom().nextRange(-15000, 18800);
			int posY = GameManager.getRandom().nextRange(-2000, -1000);
			game.addEnemy(new Boss3(posX, posY, false));
		}
		// This diver and divingEnemy2 both pass through blocks and get their weak point capped at
		// 256 by 256.
		DivingEnemy divingEnemy = new DivingEnemy(3000.0, -1000.0, 13.0, 6.0, true);
		divingEnemy.setThroughBlock(true);
		divingEnemy.getWeakPoint().setMaxW(256);
		divingEnemy.getWeakPoint().setMaxH(256);
		game.addEnemy(divingEnemy);
		game.addEnemy(new DivingEnemy(17000.0, -900.0));
		game.addEnemy(new DivingEnemy(14000.0, -1900.0, 8.0, 1.5, false));
		game.addEnemy(new DashEnemy(14000.0, -1700.0, 11.0, 1.0));
		game.addEnemy(new DashEnemy(11000.0, -300.0, 14.0, 1.2));
		game.addEnemy(new DivingEnemy(13000.0, -300.0, -6.0, 1.4, false));
		game.addEnemy(new DivingEnemy(12400.0, -300.0, -6.0, 1.8, false));
		game.addEnemy(new Rider(10000, -2900, 8.0, 1.0, false));
		game.addEnemy(new Rider(10500, -2900, 8.0, 1.2, false));
		game.addEnemy(new DashEnemy(7000.0, -1100.0, 12.0, 1.3));
		game.addEnemy(new DashEnemy(7400.0, -2700.0, 10.0, 1.6));
		game.addEnemy(new Rider(6900, -200, -6.0, 1.0, true));
		game.addEnemy(new DivingEnemy(1500.0, -1900.0, 5.0, 1.0, true));
		game.addEnemy(new FlyingEnemy2(0, -1900, 1.4));
		game.addEnemy(new FlyingEnemy2(-2500, -2400, 1.5));
		game.addEnemy(new FlyingEnemy2(-2600, -1000, 1.0));
		game.addEnemy(new FlyingEnemy2(-4100, -1500, 1.2));
		game.addEnemy(new FlyingEnemy2(-7900, -200, 1.4));
		game.addEnemy(new Rider(-9700, -3100, 8.0, 1.4, true));
		game.addEnemy(new Rider(-9400, -3100, 7.0, 1.2, true));
		game.addEnemy(new Rider(-9100, -3100, 6.0, 1.1, true));
		game.addEnemy(new DashEnemy(-15100.0, -200.0, -11.0, 1.0));
		game.addEnemy(new DashEnemy(-15100.0, -1700.0, 12.0, 1.2));
		game.addEnemy(new DashEnemy(-15100.0, -1200.0, 10.0, 1.5));
		game.addEnemy(new FlyingEnemy2(-19100, -2100, 1.7));
		Enemy2 enemyFlying = new FlyingEnemy(-19000, -300, false, 3.0);
		game.addEnemy(enemyFlying);
		enemyFlying.getWeakPoint().setMaxW(256);
		enemyFlying.getWeakPoint().setMaxH(256);
		DivingEnemy divingEnemy2 = new DivingEnemy(-12600.0, -1000.0, 14.0, 7.5, true);
		divingEnemy2.setThroughBlock(true);
		divingEnemy2.getWeakPoint().setMaxW(256);
		divingEnemy2.getWeakPoint().setMaxH(256);
		game.addEnemy(divingEnemy2);
		game.addEnemy(new FlyingEnemy(-28800, -500, false));
		//ここで雲を出すか
		int stageNo = game.getPlayCount(game.getStage());
		// Example: with lastSpawnStep 0 and play count 12, a cloud is added and lastSpawnStep
		// becomes 12. A later wave at the same count adds none.
		if (lastSpawnStep + 10 <= stageNo)
		{
			game.addEnemy(new CloudEnemy(20000.0, -900.0));
		}
		lastSpawnStep = stageNo;
		spawnCount++;
	}

	@Override
	public int getAttackCode(int x, int y)
	{
		// Maps x below 15 to 0, 15 through 29 to 1, and 30 or more to 10.
		return x < 15 ? 0 : (30 <= x ? 10 : 1);
	}

	@Override
	protected void updateStage(int frame)
	{
		/* スクロール制御 */
		double x = mine.getRealX();
		double y = mine.getRealY();
		ObjectList enemies = game.getEnemies();
		//左はじ
		if (x < -26000)
		{
			// Enemies right of minX plus half the screen width plus their own width would land far
			// off screen after the shift, so they and their weak points are killed.
			double checkPos = minX + game.getDrawWidth() / 2;
			for (int i = enemies.size() - 1; 0 <= i; i--)
			{
				GameObject enemy = (GameObject) enemies.get(i);
				if (enemy instanceof Enemy2)
				{
					if (enemy.getSizeW() + checkPos < enemy.getRealX())
					{
						((Enemy2) enemy).getWeakPoint().kill();
						enemy.kill();
					}
				}
			}
			// Adds 52000 in total, so -26010 becomes 25990 and the player appears near the right
			// wall.
			x = x - -26000 + 26000;
			mine.warpToX(x);
			// Starting minX one step ahead of the new x keeps the scroll origin on the player for
			// the first frame after the warp.
			minX = x + mine.getSpeedX();
			for (int i = enemies.size() - 1; 0 <= i; i--)
			{
				GameObject enemy = (GameObject) enemies.get(i);
				// Every remaining enemy is shifted by the same 52000, so its place relative to the
				// player is kept.
				enemy.setX(enemy.getRealX() + 52000);
			}
			//ここで敵追加
			spawnEnemies();
		}
		if (x <= minX)
		{
			minX = x;
		}
		// Example: y = -100 is raised to minY -200, and y = -2000 becomes gravity -1800.
		if (minY < y)
		{
			y = minY;
		}
		else if (y < gravity)
		{
			y = gravity;
		}
		clampedY = y;
	}

	@Override
	public double getZero()
	{
		return minX;
	}

	@Override
	public double getZero2()
	{
		return clampedY;
	}

	@Override
	public void setupStage(ObjectList blocks, ObjectList barriers, StageContext game)
	{
		mine = (Mine) game.getMine();
		buildObjects(blocks, barriers, -3600);
		//壁追加
		barriers.add(new Barrier(26000, 900));
		//ドアブロック追加(右)
		blocks.add(new Wall(26420, -1600, 1000, false));
		blocks.add(new Wall(25580, -1800, 1000, true));
		//壁追加
		barriers.add(new Barrier(-26000, 900));
		//ドアブロック追加(左)
		blocks.add(new Wall(-25580, -1600, 1000, false));
		blocks.add(new Wall(-26420, -1800, 1000, true));
		//敵追加
		spawnEnemies();
		setupModeIcons(2, 0);
	}

	public Stage25Info()
	{
		stageType = 1;
		blockRange = new int[]
		{-32000, 32000};
		gasLineX = 18600;
		gasLineY = -900;
		gravity = -1800;
		minY = -200;
		clearKey = "Cleared";
		stageTitle = "stage12";
		message = game.getText(0);
		hasBoss = true;
		hasFlyEnemies = true;
		clearCount = 4;
	}
}
