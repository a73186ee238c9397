/*
 * Keeps up to fifty enemies falling into view. createObjects tunes the Mine10 by difficulty,
 * builds terrain through buildObjects and places one FallingEnemy. In sub-phase 999, updateStage
 * refills to fifty from the top edge of the camera view; each placement whose count mod 50 is 2
 * becomes a SpecialEnemy registered through addSpecialEnemy. placedCount is shared by
 * createObjects, updateStage and getAttackCode, and timeLimit (1000) caps the total number placed.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage10.Mine10;
import jp.ne.valrevex.android.game.emono_hofuru.stage10.FallingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage14.SpecialEnemy;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage14Info  extends StageInfo
{
  private Mine10 mine;
  /**
   * Total enemies placed so far; starts at 1 in createObjects and stops at timeLimit.
   */
  private int placedCount;

  public Stage14Info()
  {
    stageId = 0;
    stageType = 2;
    gasLineX = -1200;
    gasLineY = 0;
    gravity = -2000;
    minY = -400;
    scoreBonus = -500;
    coinBonus = -700;
    enemyLimit = 20;
    timeLimit = 1000;
    blockRange = new int[]{-5000, 5000};
    modeIds = new int[]{4, 1, 2};
    unitKey = "unit_heidan";
    stageTitle = "stage10";
    hasRetreat = true;
    clearCount = 4;
  }

  @Override
  public int getAttackCode(int input, int prevInput)
  {
    if (0 == input)
    {
      return 0;
    }
    // Nonzero input equal to placedCount gives 11, any other nonzero input gives 10: with 3
    // placed, input 3 gives 11 and 4 gives 10.
    if (placedCount == input)
    {
      return 11;
    }

    return 10;
  }

  @Override
  public boolean tryChangeAttackMode(int x, int y, int cursorX, int cursorY, boolean press, boolean toggle, boolean release)
  {
    // Always passes the cursor target to the mine, and returns false rather than claiming the
    // event.
    GameObject target = gameSession.findTarget(cursorX, cursorY);
    mine.setInput(cursorX, cursorY, target);
    return false;
  }

  @Override
  protected void updateStage(int subPhase)
  {
    if (gameSession.getSubPhase() == 999)
    {
      int width = gameSession.getDrawWidth();
      int height = gameSession.getDrawHeight();
      int num = gameSession.getHeidanEnemyNum();
      // Refills by 50 - num, so 45 live enemies give 5 new ones, unless placedCount reaches
      // timeLimit first.
      if (num < 50)
      {

        int x = MathUtil2.toInt(GameManager.getInstance().getViewCamera().getX());
        int minX = x - width / 2;
        int maxX = x + width / 2;
        int y = MathUtil2.toInt(GameManager.getInstance().getViewCamera().getY()) - height / 2;
        RandomSource rs = GameManager.getRandom();
        ObjectList map = gameSession.getMap().getBlocks();
        GameObject enemy;
        int n = 50 - num;
        for (int i = 0; i < n && placedCount < timeLimit; i++)
        {
          // placedCount values 2, 52, 102 and so on make a SpecialEnemy, so the 1000 cap allows at
          // most 20 of them (2 through 952).
          if((placedCount%50)==2)
          {
            enemy = new SpecialEnemy(rs.nextRange(minX, maxX), y);
          }
          else
          {
            enemy = new FallingEnemy(rs.nextRange(minX, maxX), y);
          }
          // lift the enemy until it no longer overlaps a block
          while (enemy.isAttackBlocks(map) != -1)
          {
            // Moves up 50 per step (y decreasing) until it no longer overlaps a block.
            enemy.setY(enemy.getY() - 50);
          }
          if(enemy instanceof SpecialEnemy)
          {
            gameSession.addSpecialEnemy(enemy);
          }
          else
          {
            gameSession.addEnemy(enemy);
          }
          placedCount++;
        }
      }
    }
  }

  @Override
  public void createObjects(ObjectList block2List, ObjectList barrieList, StageContext pp)
  {
    // Taken from gameSession rather than from the context argument; difficulty 2 cuts energy and
    // halves the weak point, and difficulty 0 makes the mine invincible.
    mine = (Mine10) gameSession.getMine();
    if (difficulty == 2)
    {
      mine.setMaxEnergy(5);
      GameObject wp = mine.getWeakPoint();
      wp.setMaxEnergy(5);
      wp.setMaxW(wp.getMaxW()/2);
      wp.setMaxH(wp.getMaxH()/2);
    }
    else if (difficulty == 0)
    {
      mine.setMutekiAttackerMode(true);
      mine.getWeakPoint().setInvincible(true);
    }

    int lp = -3600;
    buildObjects(block2List, barrieList, lp);

    FallingEnemy enemy = new FallingEnemy(100.0, -840.0);
    enemy.setInitial();
    pp.addEnemy(enemy);
    // Counts the starting enemy, so the first SpecialEnemy is the second one updateStage places.
    placedCount = 1;
  }

}
