/*
 * Runs a stage in which waves of formation enemies enter from the right of the screen while the
 * player guards and shoots. initStage takes the mine and the shared enemy list from the stage
 * context and adds a guard button. Each updateStage call spawns waves on a timer that shortens
 * over time, keeps the enemy list ordered by Y, and sets finished once spawnCount has reached
 * spawnLimit and every enemy is dead. isStageCleared ends the stage on that flag or when the
 * mine's energy reaches zero, and tryChangeAttackMode turns input into a guard or a shot.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage65.Mine65;
import jp.ne.valrevex.android.game.emono_hofuru.stage65.FormationEnemy;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage65Info extends StageInfo
{
	/**
	 * Frame at which the next wave spawns; a wave spawns only when frameCount equals it exactly.
	 */
	private int nextSpawnTime;
	/**
	 * Counts spawned enemies plus one extra per completed follower row; the checks in spawnWave
	 * stop it exactly at spawnLimit.
	 */
	private int spawnCount;
	private int spawnLimit;
	private Mine65 mine;
	private ObjectList enemies;
	private IconButton guardButton;
	private boolean finished;
	
	public Stage65Info()
	{
		clearCount = 7;
		stageType = 2;
		gasLineX = -350;
		gasLineY = -2000;
		modeIds = new int[]
		{
			4,
			1,
			3
		};
		blockRange = new int[] { -2000, 2000 };
		hasRetreat = true;
		hasHeidan = true;
		hasAttackMode = true;
		hasSpearMode = true;
		unitKey = "unit_ship";
		stageTitle = "umanage";
	}
	
	/**
	 * Spawns a leader just past the right screen edge, then up to two rows of followers behind it,
	 * each follower attached to an enemy of the row before.
	 */
	private final void spawnWave()
	{
		RandomSource r = GameManager.getRandom();
		double ex = game.getScreenRightX() + 50;
		int range = MathUtil2.toInt(game.getScreenBottomY());
		double ey = r.nextBetween(-120, range);
		FormationEnemy e0 = new FormationEnemy(ex, ey);
		double tx = r.nextBetween(150, 250);
		double ty = r.nextBetween(-100, range - 60);
		// Leader speed grows with time: at frameCount 3000 it is 0.8 + 1.0 = 1.8.
		double vx = 0.8 + (double)frameCount / (double)3000;
		game.addEnemy(e0);
		if (++spawnCount != spawnLimit)
		{
			int yList[][] =
			{
				{2, 1},
				{2, 2},
				{2, 3}
			};
			// Picks one of three row shapes: two followers, then one, two or three more.
			int yListIndex = r.nextInt(3);
			int[] list = yList[yListIndex];
			ObjectList row = new ObjectList();
			ObjectList next = new ObjectList();
			row.add(e0);
			for (int i = 0; i < list.length; i++)
			{
				int x0 = (i + 1) * 60;
				double x = ex + x0;
				// Centres each row on the leader in integer steps: a row of 2 starts at ey - 17
				// and a row of 3 at ey - 35.
				double y = ey - (list[i] - 1) * 35 / 2;
				int d_per = 1;
				// When this row is larger than the previous one, each earlier enemy leads d_per
				// followers. With one leader and two followers d_per is 2, so both map to index 0;
				// with two leaders and three followers d_per is 2, giving indices 0, 0, 1.
				if (row.size() < list[i])
				{
					// interval
					d_per = MathUtil2.toInt(MathUtil.ceil((double)list[i] / row.size()));
				}
				for (int j = 0; j < list[i]; j++)
				{
					double x1 = x + r.nextPlusMinus(14);
					int dy = r.nextPlusMinus(8);
					FormationEnemy e1 = new FormationEnemy(x1, y + j * 35 + dy);
					// each enemy of the previous row leads some of this row
					FormationEnemy e2 = (FormationEnemy)row.get(MathUtil2.toInt(j / d_per));
					e2.addFollower(e1);
					game.addEnemy(e1);
					if (++spawnCount == spawnLimit)
					{
						break;
					}
					next.add(e1);
				}
				// Stops at the limit; otherwise spawnCount is advanced once more before this row
				// becomes the leader row for the next.
				if (spawnCount == spawnLimit || ++spawnCount == spawnLimit)
				{
					break;
				}
				row.clear();
				for (int k = 0; k < next.size(); k++)
				{
					FormationEnemy e = (FormationEnemy)next.get(k);
					row.add(e);
				}
				next.clear();
			}
		}
		// Called last, so the leader starts moving only after all of its followers have been
		// attached.
		e0.startMove(tx, ty, vx);
	}


	@Override
	protected void updateStage(int tick)
	{
		if (game.getSubPhase() == 0)
		{
			if (mine.isDemoEnded())
			{
				game.setSubPhase(999);
			}
		}
		final int SPAWN_INTERVAL = 220;
		final int SPAWN_INTERVAL_MIN = 40;
		final int WAVE_EXTEND_INTERVAL = 120;
		final int WAVE_EXTEND_INTERVAL_MIN = 40;
		// Spawning stops once spawnCount reaches spawnLimit.
		if (frameCount == nextSpawnTime && spawnCount < spawnLimit)
		{
			spawnWave();
			// The base gap of 220 frames shrinks by one every 150 frames, down to 40. The random
			// part's bound of 120 shrinks by one every 60 frames, down to 40. At frameCount 3000
			// the next wave comes 200 frames later plus a random part below 70.
			int extend = MathUtil2.toInt(frameCount / 150);
			int spanX, spanY;
			spanY = SPAWN_INTERVAL - extend;
			if (spanY < SPAWN_INTERVAL_MIN)
			{
				spanY = SPAWN_INTERVAL_MIN;
			}

			extend = MathUtil2.toInt(frameCount / 60);
			spanX = WAVE_EXTEND_INTERVAL - extend;
			if (spanX < WAVE_EXTEND_INTERVAL_MIN)
			{
				spanX = WAVE_EXTEND_INTERVAL_MIN;
			}
			nextSpawnTime += spanY + GameManager.getRandom().nextInt(spanX);
		}
		// 敵の表示を前後しないようにするための処理
		boolean flag = true;
		// Bubble sort of the shared enemy list by descending Y; each pass shortens the scanned
		// range by one and the loop ends after a pass without swaps. An empty list gives size -1
		// and exits at once.
		int size = enemies.size() - 1;
		while (flag)
		{
			flag = false;
			for (int i = 0; i < size; i++)
			{
				GameObject e00 = (GameObject)enemies.get(i);
				GameObject e01 = (GameObject)enemies.get(i + 1);
				if (e00.getY() < e01.getY())
				{
					enemies.insert(i, (GameObject)enemies.remove(i + 1));
					flag = true;
				}
			}
			size--;
		}
		boolean allEnemyDead = true;
		// finished is set only after every enemy has been spawned and none is alive.
		if (spawnCount == spawnLimit)
		{
			for (int i = enemies.size() - 1; i >= 0; --i)
			{
				GameObject e = (GameObject)enemies.get(i);
				if (!e.isDead())
				{
					allEnemyDead = false;
					break;
				}
			}
			if (allEnemyDead)
			{
				finished = true;
			}
		}
		guardButton.setEnabled(mine.canGuard());
	}

	@Override
	public int getAttackCode(int mode, int attackNum)
	{
		// Mode 100 and above gives code 11, 50 to 99 gives 10, anything lower gives 1.
		if (100 <= mode)
		{
			return 11;
		}
		if (50 <= mode)
		{
			return 10;
		}
		return 1;
	}

	@Override
	public double getZero2()
	{
		return -200;
	}

	@Override
	public boolean tryChangeAttackMode(int id, int axe, int px, int py, boolean bowPressed, boolean axeReleased, boolean guard)
	{
		if (guardButton.contains(id, axe) ||
			(guardButton.isFocused() && guard))
		{
			mine.guard();
			return true;
		}
		if (!bowPressed)
		{
			return false;
		}
		// Shoots only at points right of x = 0 and above y = -150; a press elsewhere is still
		// reported as handled.
		if (0 < px && -150 < py)
		{
			mine.shoot(px, py);
		}
		return true;
	}

	@Override
	public void initStage(ObjectList effects, ObjectList blocks, StageContext stageContext)
	{
		mine = (Mine65)stageContext.getMine();
		spawnLimit = 1000;
		nextSpawnTime = 50;
		enemies = stageContext.getEnemies();
		// ガードボタン
		guardButton = new IconButton(
			new ImageResource(
				"meat_upper_guard_icon.png").resize(90, 90));
		addObject(guardButton);
	}

	@Override
	public boolean isStageCleared(int mode, int attackNum)
	{
		if (mine.getEnergy() == 0)
		{
			return true;
		}
		else if (finished)
		{
			return true;
		}
		return false;
	}

	@Override
	public void updateModeIconsPosition()
	{
		if (guardButton != null)
		{
			guardButton.setCenterXY(
				10 + guardButton.getWidth() / 2, 
				game.getBaseDrawHeight() - guardButton.getHeight() / 2 - 10);
		}
	}

	@Override
	public void onSubPhase(int subPhase)
	{
		if (subPhase == 999)
		{
			mine.setDemoEnd();
			guardButton.setVisible(true);
		}
	}
}
