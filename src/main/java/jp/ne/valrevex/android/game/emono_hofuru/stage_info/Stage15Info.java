/*
 * Runs a boss stage filled with randomly typed ground and flying enemies. createObjects builds
 * terrain and spaces fifteen enemies evenly across blockRange. After sub-phase 1000, updateStage
 * adds one to five more every 400 ticks, capped by maxEnemies minus one less getKyojinNum.
 * createEnemy is the shared factory: it picks type, speed, height and direction at random, and its
 * horizontal factor grows with subPhase. This class never sets blockRange, so spawn positions come
 * from the inherited value.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage15Info extends StageInfo
{
  private final int maxEnemies = 50;

  public Stage15Info()
  {
    stageType = 1;
    gravity = -1800;
    minY = -200;
    stageTitle = "stage6";
    clearKey = "Cleared";
    message = gameSession.getStageMessage(0);
    hasFlyEnemies = true;
    hasBoss = true;
    hasSpeedBoost = true;
    clearCount = 4;
  }

  @Override
  public int getAttackCode(int input, int prevInput)
  {
    if (input < 15)
    {
      return 0;
    }
    if (30 <= input)
    {
      return 10;
    }

    return 1;
  }

  @Override
  protected void updateStage(int subPhase)
  {
    if ((1000 < subPhase) && (((subPhase) % (20 * 20) == 0)))
    {
      RandomSource rs = GameManager.getRandom();
      int num = rs.nextInt(5) + 1;
      // The batch is clamped to 49 minus getKyojinNum(): 46 present allows at most 3, and 49 or
      // more makes num zero or negative, so nothing spawns.
      if ((maxEnemies - 1 - gameSession.getKyojinNum()) < num)
      {
        num = maxEnemies - 1 - gameSession.getKyojinNum();
      }
      if (0 < num)// 新しく敵を入れられない可能性もある
      {
        // Splits the range, less a 2000-unit margin, into 200-wide cells: -20000 to 20000 gives
        // 190 cells, and start 50 with cell 10 gives x -16950.
        int blocks = MathUtil2.toInt((blockRange[1] - blockRange[0] - 100 * 20) / 200);
        int start = rs.nextInt(160);
        for (int i = 0; i < num; i++)
        {
          int x = blockRange[0] + 100 * 10 + start + rs.nextInt(blocks) * 20 * 10;
          Enemy2 myEnimy = createEnemy(x, subPhase);
          gameSession.addEnemy(myEnimy);
        }
        // Plays once per batch, not once per enemy.
        gameSession.playSound("appear");
      }
    }
  }

  @Override
  public void createObjects(ObjectList block2List, ObjectList barrieList, StageContext groundPoint)
  {
    int lp = -2500;
    buildObjects(block2List, barrieList, lp);
    Enemy2 myEnimy;
    int num = 15;
    int x;
    // Spacing is the range width over 16, so -20000 to 20000 gives 2500 and places enemies at
    // -17500 through 17500; subPhase 0 gives them the lowest direction factor.
    int w = MathUtil2.toInt((blockRange[1] - blockRange[0]) / (num + 1));
    for (int i = 0; i < num; i++)
    {
      x = blockRange[0] + (i + 1) * w;
      myEnimy = createEnemy(x, 0);
      groundPoint.addEnemy(myEnimy);
    }
  }

  private Enemy2 createEnemy(int x, int subPhase)
  {
    RandomSource rs = GameManager.getRandom();
    Enemy2 myEnimy;
    double vx = rs.nextRange(8, 22);
    // Values above 20 become a fast 6, and the rest are scaled by one tenth, so 15 becomes 1.5.
    if (20 < vx)
    {
      vx = 6;
    }
    else
    {
      vx /= 10;
    }
    double endurance = 2;
    // Spawns high above: vx 1.5 gives -3600 - 225 = -3825, then up to 199 more is subtracted.
    int y = -50 * 12 * 6 - MathUtil2.toInt(50 * 6 * vx * (endurance / 4));
    y -= rs.nextInt(200);
    int type = rs.nextInt(21);
    double sign = (rs.nextInt(2) == 0) ? -1 : 1;
    // later spawns move faster
    double deltaSign = (subPhase / (100 * 20)) + 8;
    // The magnitude is 8 plus subPhase / 2000 in integer division, so subPhase 4400 gives ±10.
    sign *= deltaSign;
    // type 0..20 maps to Dash for 0-4, Rider 5-8, Diving 9-13, FlyingEnemy2 14-17 and FlyingEnemy
    // 18-20.
    if (type < (21 - 16))
    {
      // A dasher with the fast vx of 6 gets double the direction factor.
      myEnimy = new DashEnemy(x, y, sign * ((vx == 6) ? 2 : 1), vx);
    }
    else if (type < (21 - 12))
    {
      myEnimy = new Rider(x, y, sign, vx, false);
    }
    else if (type < (21 - 7))
    {
      myEnimy = new DivingEnemy(x, y, sign, vx, false);
    }
    else if (type < (21 - 3))
    {
      myEnimy = new FlyingEnemy2(x, y, vx);
    }
    else
    {
      myEnimy = new FlyingEnemy(x, y, (rs.nextInt(2) == 0), vx);
    }
    return myEnimy;
  }
}
