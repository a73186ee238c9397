/*
 * Sets up a stage where enemies drop in from above the camera view. The constructor fixes the
 * stage parameters. createObjects tunes the player's Mine10 by difficulty, lays out fixed Block2
 * segments and places one starting FallingEnemy. While the sub-phase is 999, updateStage tops the
 * live enemy count back up to ten. createObjects must run first, because it sets mine and starts
 * placedCount at 1, which updateStage then counts up against timeLimit.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import blocks.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage10.Mine10;
import jp.ne.valrevex.android.game.emono_hofuru.stage10.FallingEnemy;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage10Info extends StageInfo
{
  /**
   * The session's player object cast to Mine10 in createObjects; tryChangeAttackMode uses it, so
   * it stays null until createObjects has run.
   */
  private Mine10 mine;
  /**
   * Running total of FallingEnemy objects placed, the starting one included; updateStage stops
   * placing once it reaches timeLimit.
   */
  private int placedCount;

  public Stage10Info()
  {
    stageId = 0;
    stageType = 2;
    gasLineX = -400;
    gasLineY = 0;
    gravity = -1500;
    minY = -400;
    scoreBonus = -200;
    coinBonus = -200;
    enemyLimit = 20;
    // Besides any timing use in the base class, this value caps placedCount in updateStage, so at
    // most 100 enemies are placed over the stage.
    timeLimit = 100;
    modeIds = new int[]{4, 1, 2};
    unitKey = "unit_heidan";
    clearKey = "Cleared";
    hasRetreat = true;
  }

  @Override
  public int getAttackCode(int input, int prevInput)
  {
    if (0 == input)
    {
      return 0;
    }
    // Any nonzero input gives 10 while the player's energy is above zero and 1 once it is zero or
    // below; prevInput is ignored.
    if (GameManager.getInstance().getMine().getEnergy() > 0)
    {
      return 10;
    }

    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int x, int y, int cursorX, int cursorY, boolean press, boolean toggle, boolean release)
  {
    // Each call hands the cursor and whatever findTarget returns to the mine and reports true,
    // whatever the press, toggle or release flags say.
    GameObject target = gameSession.findTarget(cursorX, cursorY);
    mine.setInput(cursorX, cursorY, target);
    return true;
  }

  @Override
  public void createObjects(ObjectList block2List, ObjectList barrieList, StageContext pp)
  {
    mine = (Mine10) pp.getMine();
    // Difficulty 2 cuts max energy to 5 and halves the weak point's size with integer division, so
    // 45 becomes 22; difficulty 0 turns on muteki attacker mode and makes the weak point
    // invincible; other values change nothing.
    if (difficulty == 2)
    {
      mine.setMaxEnergy(5);
      GameObject wp = mine.getWeakPoint();
      wp.setMaxEnergy(5);
      wp.setMaxW(wp.getMaxW() / 2);
      wp.setMaxH(wp.getMaxH() / 2);
    }
    else if (difficulty == 0)
    {
      mine.setMutekiAttackerMode(true);
      mine.getWeakPoint().setInvincible(true);
    }

    // Segments run from right to left; x ranges between them, such as 2700 to 4200, -3000 to 0 and
    // -7500 to -5700, get no Block2.
    block2List.add(new Block2(8100, 10200, 4));
    block2List.add(new Block2(5700, 8100, 2));

    block2List.add(new Block2(5400, 5700, 15));
    block2List.add(new Block2(4200, 5400, 6));

    block2List.add(new Block2(1200, 2700, 4));
    block2List.add(new Block2(0, 1200, 2));

    block2List.add(new Block2(-4200, -3000, 4));
    block2List.add(new Block2(-4800, -4200, 9));
    block2List.add(new Block2(-5700, -4800, 3));
    block2List.add(new Block2(-8700, -7500, 9));
    block2List.add(new Block2(-10200, -8700, 2));

    FallingEnemy enemy = new FallingEnemy(100.0, -340.0);
    enemy.setInitial();
    pp.addEnemy(enemy);
    // Counts the starting enemy, so updateStage's first placement is number 2 toward timeLimit.
    placedCount = 1;
  }

  @Override
  protected void updateStage(int subPhase)
  {
    if (gameSession.getSubPhase() == 999)
    {
      // Only refills below ten, adding 10 - num, so 7 live enemies give 3 new ones; the loop also
      // stops at timeLimit, so placedCount 99 allows only one more.
      int num = gameSession.getHeidanEnemyNum();
      if (num < 10)
      {
        int width = gameSession.getDrawWidth();
        int height = gameSession.getDrawHeight();
        int x = MathUtil2.toInt(GameManager.getInstance().getViewCamera().getX());
        // Spawn x falls across the visible width around the camera, e.g. camera x 1000 and width
        // 800 give 600 to 1400, and y is the top edge of the view.
        int minX = x - width / 2;
        int maxX = x + width / 2;
        int y = MathUtil2.toInt(GameManager.getInstance().getViewCamera().getY()) - height / 2;
        RandomSource rs = GameManager.getRandom();
        ObjectList map = gameSession.getMap().getBlocks();
        GameObject enemy;
        int n = 10 - num;
        for (int i = 0; i < n && placedCount < timeLimit; i++)
        {
          enemy = new FallingEnemy(rs.nextRange(minX, maxX), y);
          // lift the enemy until it no longer overlaps a block
          while (enemy.isAttackBlocks(map) != -1)
          {
            // Moves up in steps of 50 (y decreasing) until isAttackBlocks returns -1, so no enemy
            // is added overlapping a block.
            enemy.setY(enemy.getY() - 50);
          }
          gameSession.addEnemy(enemy);
          placedCount++;
        }
      }
    }
  }

}
