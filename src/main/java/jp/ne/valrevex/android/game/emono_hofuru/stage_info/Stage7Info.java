/*
 * Runs a launch stage in which the mine runs right across a floor to x 24000. There it is
 * converted into an upward flight, and its best height is recorded as the stage score. updatePhase
 * steps a sub-phase from 0 (running) to 1 (rising) to 999 (gururi mode). isStageCleared reads that
 * same sub-phase value. During the flight, bullets spawn above the mine on a randomized schedule
 * kept in nextSpawnTick. adjustValue reports the tracked height in place of whatever value it
 * receives.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Wall2;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.Shot;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

import entities.FallingEntity;

public class Stage7Info extends StageInfo {
  private int nextSpawnTick;
  private int maxHeight;
  private double lastSpeedX;

  @Override
  public int getAttackCode(int max, int min) {
    if (max == 0) {
      return 0;
    }
    // Returns 0 for a zero value, 10 from 5000 up, and 1 in between.
    if (5000 <= max) {
      return 10;
    }
    return 1;
  }

  @Override
  public boolean isStageCleared(int min, int max) {
    GameObject mine = game.getMine();
    // Clears only after the final sub-phase, once horizontal motion has stopped or vertical speed
    // has risen above 12.
    return (game.getSubPhase() == 999) && ((mine.getSpeedX() == 0) || (12.0 < mine.getSpeedY()));
  }

  @Override
  public int adjustValue(int value) {
    return maxHeight;
  }

  @Override
  protected void updatePhase(int tick) {
    Mine mine = (Mine) game.getMine();
    int drawWidth = game.getDrawWidth();
    int drawHeight = game.getDrawHeight();
    switch (game.getSubPhase()) {
      case 0 -> {
        // On reaching x 24000, the mine is pinned there and a quarter of its horizontal speed is
        // turned into upward speed. For example, speedX 40 becomes speedY -10. The 1-pixel lift
        // then moves it up off the ground.
        if (24000 <= mine.getX()) {
          lastSpeedX = mine.getSpeedX();
          mine.setX(24000.0);
          mine.setSpeedXY(0.0, -lastSpeedX / 4.0);
          mine.setY(mine.getY() - 1);
          game.playSound("bash");
          game.setSubPhase(1);
        }
      }
      case 1 -> {
        // Once the climb slows so that speedY is above -5, a small forward drift and gururi mode
        // are set. The stage then moves to its final sub-phase.
        if (-5.0 < mine.getSpeedY()) {
          mine.setSpeedX(2.0);
          mine.setGururiMode();
          game.setSubPhase(999);
        }
      }
    }

    if (!mine.isGururiMode()) {
      int y = mine.getY();
      if ((-15000 < y) && (y < -8000)) {
        // Between heights -8000 and -15000, the first pass only schedules a spawn, because
        // nextSpawnTick is 0. Each later due tick fires a Shot moving left, from ahead of and
        // above the mine, and schedules the next one 30 to 59 ticks later.
        if ((nextSpawnTick == 0) || (nextSpawnTick == tick)) {
          if (nextSpawnTick != 0) {
            RandomSource r = GameManager.getRandom();
            int x = mine.getX() + 200 + r.nextInt(drawWidth * 2 / 2);
            y = mine.getY() - drawHeight * 2 / 3;
            game.addBullet(new Shot(x, y, -20.0, 0.0));
          }
          int time = 30;
          nextSpawnTick = tick + time + GameManager.getRandom().nextInt(time);
        }
      } else if (y < -15000) {
        // Above -15000, a Star7 is spawned only on an exact tick match, and the next one is
        // scheduled 10 to 19 ticks later.
        if (nextSpawnTick == tick) {
          if (nextSpawnTick != 0) {
            RandomSource r = GameManager.getRandom();
            int x = mine.getX() - 200 + r.nextInt(drawWidth * 2 / 2);
            y = mine.getY() - drawHeight * 2 / 3;
            game.addBullet(new Star7(x, y));
          }
          int time = 10;
          nextSpawnTick = tick + time + GameManager.getRandom().nextInt(time);
        }
      }

    }
    // Height of the mine's centre, in tenths of 48-pixel units. For example, y -4824 with height
    // 48 gives 4800, which becomes 100.0 and then 1000. maxHeight keeps only the highest value
    // seen.
    int h = -(mine.getY() + mine.getSizeH() / 2);
    double d = (double) h / 48.0;
    h = MathUtil2.toInt(d * 10.0);
    if (maxHeight < h) {
      maxHeight = h;
    }
  }

  @Override
  public void setupStage(ObjectList movableObjects, ObjectList backObjects, StageContext context) {
    movableObjects.add(new terrain.Block2(0, 10000, 2));
    // The wall stands just past the x 24000 launch point, where the falling entity is also placed.
    movableObjects.add(new Wall2(24300, 500, 200, 2900));
    context.addEnemy(new FallingEntity(24000));
  }

  public double getLastSpeedX() {
    return lastSpeedX;
  }

  public Stage7Info() {
    stageId = 0;
    gasLineX = -300;
    gasLineY = 0;
    blockRange = new int[]{-1000, 30000};
    modeIds = new int[]{6};
    stageTime = 4;
    speed = 1.0;
    clearCount = 1;
    clearKey = "Cleared";
  }
}
