/*
 * Runs a timed shooting stage. Each frame, updateStage spawns a Weight enemy once frameCount
 * reaches nextSpawnFrame, and marks every tenth spawn as the target if no earlier target is still
 * standing. A tap goes to mine.shot, and a hit plays a sound. After the game timer passes 30000
 * and then 60000, an 80-frame phase lowers the inherited speed and raises bonusLevel, which
 * shortens later spawn gaps. The stage is cleared when the mine has no bullets left or the timer
 * reaches startTime.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import weights.Weight;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage23.Mine23;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

/**
 * ステージ23 ゲーム
 */
public class Stage23Info extends StageInfo
{
	/* 出現間隔 */
	private int nextSpawnFrame;
	/**
	 * Frame on which the last target finished dying. 0 means no target has been downed yet, and
	 * the short-gap check relies on that.
	 */
	private int lastHitFrame;
	private int bonusStartFrame;
	private int bonusLevel;

	@Override
	public int getAttackCode(int distance, int front)
	{
		if (distance >= 20)
			return 10;
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int x, int y, int tapX, int tapY,
		boolean left, boolean front, boolean up)
	{
		if (mine.shot(tapX, tapY))
		{
			GameManager.getGame().playSound("bash");
		}
		return true;
	}

	private int spawnCount;
	/**
	 * Fetched from the game on the first isStageCleared call, not in initStage.
	 */
	private Mine23 mine;
	private Weight currentTarget;

	@Override
	public boolean isStageCleared(int x, int y)
	{
		if (mine == null)
		{
			mine = (Mine23)game.getMine();
		}
		/* 弾がすべてなくなるか、時間切れでクリア */
		boolean ret = (mine.getBulletTotal() == 0 && !mine.hasBullet())
			|| (startTime - game.getTimer().getTime() <= 0);
		return ret;
	}

	@Override
	protected void updateStage(int zurashi)
	{
		if (nextSpawnFrame <= frameCount)
		{
			spawnCount++;
			RandomSource random = GameManager.getRandom();
			int xx = random.nextSigned(game.getDrawWidth() / 2 - 200);
			int yy = 250 + (random.nextInt(50));
			/* 10体ごとにターゲットを出す(前のターゲットが残っていない場合のみ) */
			boolean shouldSpawnTarget = (currentTarget == null && spawnCount % 10 == 0);
			Weight w = new Weight(xx, yy, shouldSpawnTarget);
			game.addEnemy(w);
			if (shouldSpawnTarget)
			{
				currentTarget = w;
			}
			// Gaps shrink as bonusLevel grows. At level 1 a normal gap is 100 plus nextInt(60)
			// frames, and within 400 frames of a target kill it is 20 plus nextInt(40).
			if (lastHitFrame != 0 && frameCount - lastHitFrame < 400)
			{
				/* ターゲットが倒れてから400フレームの間は出現間隔が短い */
				nextSpawnFrame = frameCount
					+ (30 - bonusLevel * 10) + random.nextInt(40);
			}
			else
			{
				nextSpawnFrame = frameCount
					+ (120 - bonusLevel * 20) + random.nextInt(60);
			}
		}
		long time = GameManager.getGame().getTimer().getTime();
		// bonusLevel can only go from 0 to 1 and from 1 to 2, so at most two phases run.
		if (bonusStartFrame == 0
			&& ((bonusLevel == 0 && 30000 < time)
				|| (bonusLevel == 1 && 60000 < time)))
		{
			/* 30秒、60秒ごとの処理 */
			bonusStartFrame = frameCount;
		}
		if (bonusStartFrame != 0)
		{
			// Runs on each frame from the start frame through start plus 80, which is 81 times.
			// Each phase lowers speed by 0.0405, for example from 0.32 to about 0.2795.
			speed -= 0.0005;
			if (frameCount - bonusStartFrame == 80)
			{
				bonusStartFrame = 0;
				bonusLevel++;
			}
		}
		// The target slot is freed only after the dying state ends, so the next target can appear
		// at the next multiple of ten spawns.
		if (currentTarget != null && currentTarget.isDead()
			&& !currentTarget.isDying())
		{
			lastHitFrame = frameCount;
			currentTarget = null;
		}
	}

	@Override
	public double getZero2()
	{
		return -600;
	}

	/* ステージの設定 */
	@Override
	public void initStage(ObjectList heidanList, ObjectList weightList,
		StageContext stage)
	{
		nextSpawnFrame = 1;
		int[][] heidans = new int[][] 
		{
			{ -2580, -2280, 8, 200 },
			{ -2280, -1980, 8, 200 },
			{ -1980, -480, 8, 200 },
			{ -500, 700, 5, 300 },
			{ 690, 1890, 7, 240 },
			{ 1890, 2190, 7, 240 },
			{ 2190, 2790, 7, 240 }
		};
		// Each row holds left edge, right edge, block type and Y.
		for (int i = 0; i < 7; i++)
		{
			blocks.Block block = new blocks.Block(heidans[i][0], heidans[i][1],
				heidans[i][2]);
			block.setY(heidans[i][3]);
			stage.addBlock(block);
		}
	}

	public Stage23Info()
	{
		super();
		hasCeiling = false;
		hasAttackMode = true;
		hasHeidan = true;
		speed = 0.32;
		startTime = 90000L;
		stageTitle = "stage" + (GameManager.getGame().getStage() + 1);
		stageTime = 1;
		modeIds = new int[]
		{ 1, 3, 6 };
		clearKey = "Cleared";
	}
}
