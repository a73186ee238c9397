/*
 * Runs a timed survival stage that is cleared once the session timer's elapsed time reaches
 * startTime. createObjects builds a Barrier and its side walls for each widgetInfo row, then
 * places eight Stage13Enemy and keeps them in enemies. updateStage uses that array to replace any
 * enemy whose energy is zero with a fresh one at a fixed point. Respawn checks run every 250
 * sub-phase ticks up to 1800 and every 150 after that.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import blocks.Wall;

import enemies.Stage13Enemy;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage13Info extends StageInfo
{
  /**
   * Eight slots, index-matched to POINTS in updateStage; each defeated entry is replaced in place.
   */
  private Stage13Enemy[] enemies;
  // barrier x, barrier size, then triples of (direction, y, length) for its walls; -1 puts the wall on the left
  private final int[][] widgetInfo = {
    {1600, 1000, -1, -800, 800, 1, -1600, 800},
    {-2200, 1000, 1, -700, 800, -1, -2100, 700},
  };

  public Stage13Info()
  {
    stageId = 0;
    stageType = 1;
    blockRange = new int[]{-5000, 5000};
    gasLineX = 90 * 10;
    gasLineY = -85 * 10;
    gravity = -1200;
    minY = -100;
    startTime = 50000L;
    stageTime = 1;
    stageTitle = "stage" + (GameManager.getInstance().getStage() + 1);
    clearKey = "Cleared";
    message = gameSession.getStageMessage(0);
    hasFlyEnemies = true;
    hasSpeedBoost = true;
    isFinished = true;
    hasHeidan = true;
    clearCount = 4;
  }


  @Override
  public int getAttackCode(int input, int prevInput)
  {
    // Input below 15 gives 0, 30 or more gives 10, and 15 to 29 gives 1; prevInput is ignored.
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
  public boolean isStageCleared(int input, int prevInput)
  {
    // Cleared once elapsed time is at least startTime: elapsed 49999 leaves 1 and returns false,
    // 50000 returns true. Both inputs are ignored.
    return startTime - gameSession.getTimer().getElapsedTime() <= 0L;
  }

  @Override
  public void createObjects(ObjectList block2List, ObjectList barrieList, StageContext pp)
  {
    Barrier barrier;
    for (int j = 0; j < widgetInfo.length; j++)    // for each widget
    {
      int x = widgetInfo[j][0];
      int y = widgetInfo[j][1];
      // The row's second value goes to Barrier as its second argument and also sets the wall
      // offset below.
      barrier = new Barrier(x, y);
      barrieList.add(barrier);
      // Triples start at index 2 and step by 3, so each 8-entry row gives two walls.
      for (int i = 2; i < widgetInfo[j].length; i += 3)
      {
        boolean isLeft = widgetInfo[j][i] == -1;
        int y1 = widgetInfo[j][i + 1];
        int len = widgetInfo[j][i + 2];
        // The offset is half the second value minus 30: 1000 gives 470, so row 0 puts a left wall
        // at 1130 and a right one at 2070, and row 1 puts them at -2670 and -1730.
        int w1 = (y / 2) - 3 * 10;
        Wall wall = new Wall(x + (isLeft ? -1 : 1) * w1, y1, len, isLeft);
        block2List.add(wall);
      }
    }
    enemies = new Stage13Enemy[8];
    enemies[0] = new Stage13Enemy(50 * 10, -140 * 10, true, true);
    enemies[1] = new Stage13Enemy(0, -90 * 10, false, true);
    enemies[2] = new Stage13Enemy(-50 * 10, -140 * 10, false, true);
    enemies[3] = new Stage13Enemy(80 * 10, -30 * 10, false, false);
    enemies[4] = new Stage13Enemy(40 * 10, -30 * 10, true, false);
    enemies[5] = new Stage13Enemy(0, -30 * 10, false, false);
    enemies[6] = new Stage13Enemy(-40 * 10, -30 * 10, true, false);
    enemies[7] = new Stage13Enemy(-80 * 10, -30 * 10, true, false);
    for (int i = 0; i < enemies.length; i++)
    {
      pp.addEnemy(enemies[i]);
    }
  }

  @Override
  protected void updateStage(int subPhase)
  {
    // Sub-phase 1750 is a multiple of 250 and respawns, while 1800 is not; past 1800, 1950 is a
    // multiple of 150 and respawns. Sub-phase 0 also passes.
    int cycle = (subPhase <= 30 * 60) ? 25 * 10 : 15 * 10;
    if (subPhase % cycle != 0)
    {
      return;
    }
    RandomSource rand = GameManager.getRandom();
    // Must keep at least as many rows as enemies; some points differ from the starting positions,
    // e.g. index 3 starts at (800, -300) but respawns at (800, -1900).
    int[][] POINTS = {{500, -160 * 10}, {0, -110 * 10}, {-500, -160 * 10}, {8 * 100, -190 * 10}, {-8 * 100, -190 * 10}, {400, -600}, {0, -600}, {-4 * 100, -600}};
    // respawn defeated enemies at their fixed points
    for (int i = 0; i < enemies.length; i++)
    {
      if (enemies[i].getEnergy() == 0)
      {
        // On respawn the first five indices are upper, and the boolean direction is a random coin
        // flip from nextInt(2).
        boolean isUpper = i < 5;
        int x = POINTS[i][0];
        int y = POINTS[i][1];
        enemies[i] = new Stage13Enemy(x, y, rand.nextInt(2) == 0, isUpper);
        // The array now holds the new enemy, so later checks read its energy instead of the
        // defeated one's.
        gameSession.addEnemy(enemies[i]);
      }
    }
  }
}
