/*
 * Runs a stage where Enemy1 waves enter from four off-screen corners. Waves follow a fixed
 * schedule counted from frame 30, then come at random intervals that alternate between the left
 * and right sides. init places two Bullet objects 15 px to each side of the screen center. The
 * mine field is only assigned inside isStageCleared, so tryChangeAttackMode relies on that method
 * having run at least once first.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage2objects.Bullet;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy1;
import jp.ne.valrevex.android.game.emono_hofuru.stage2.Mine2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

public class Stage2Info extends StageInfo {
  private final int stageType2 = 2;
  private Mine2 mine;
  private int lastSide;
  private int nextSpawnFrame;
  private int spawnCount;

  /**
   * Sides 0 and 1 spawn at y 180, 50 px beyond the left or right edge, with the last argument 0.
   * Sides 2 and 3 spawn 80 px beyond an edge and 100 px below the bottom, with 1. Any other value
   * spawns nothing but still counts toward spawnCount.
   */
  private final void spawnWave(int side) {

    int width = game.getDrawWidth();
    int height = game.getDrawHeight();

    switch (side) {
      case 0: // left, upper
        game.addEnemy(new Enemy1(-50, 180, 0));
        break;

      case 1: // right, upper
        game.addEnemy(new Enemy1(width + 50, 180, 0));
        break;

      case 2: // left, below the screen
        game.addEnemy(new Enemy1(-80, height + 100, 1));
        break;

      case 3: // right, below the screen
        game.addEnemy(new Enemy1(width + 80, height + 100, 1));
        break;
    }
    spawnCount++;
  }

  @Override
  public int getAttackCode(int frameCount, int enemyNum) {
    if (frameCount == 0) {
      return 0;
    }
    // With timeLimit 30, frames 25 and later return 10. The exception is frame 30 itself when the
    // gunner count is exactly 2, which returns 11.
    if (timeLimit == frameCount &&
        ((Mine2) game.getMine()).getGunnerNum() == 2) {
      return 11;
    }
    if (timeLimit - 5 <= frameCount) {
      return 10;
    }
    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int code, int echo, int x, int y, boolean isPressed,
      boolean isMain, boolean isTouch) {
    // Always reports the input as handled; the sound plays only when the shot actually fires.
    if (mine.shot(code, echo)) {
      game.playSound("bash");
    }
    return true;
  }

  @Override
  public boolean isStageCleared(int num, int frameCount) {
    if (mine == null) {
      mine = (Mine2) game.getMine();
    }
    // Cleared when either the last frame arrives with no kyojin left or the mine can no longer
    // shoot, and in both cases no bullet is still in flight.
    return ((frameCount == timeLimit && game.getKyojinNum() == 0) ||
        !mine.canShot()) && !mine.hasBullet();
  }

  @Override
  protected void update(int frameCount) {

    // Schedule times are counted from frame 30, so t == 0 is frame 30.
    int t = frameCount - 30;

    if (t == 0) {
      spawnWave(0);
    } else if (t == 300 || t == 600) {
      spawnWave(1);
    } else if (t == 750) {
      spawnWave(0);
    } else if (t == 950) {
      spawnWave(3);
    } else if (t == 1170) {
      spawnWave(2);
    } else if (t == 1450) {
      spawnWave(1);
      lastSide = 1;
      // Until this point nextSpawnFrame is 0, and t == 0 is already taken by the first branch, so
      // the random branch cannot fire early.
      nextSpawnFrame = 1700;
    } else if (t == nextSpawnFrame) {
      // alternate between the left and the right side
      int side;
      do {
        // Parity splits the sides into left (0, 2) and right (1, 3). Rejecting a matching parity
        // forces each random wave onto the side opposite the previous one.
        side = GameManager.getRandom().nextInt(4);
      } while (lastSide % 2 == side % 2);

      spawnWave(side);
      lastSide = side;

      // Once spawnCount reaches timeLimit, nextSpawnFrame keeps the current t. That value never
      // comes round again, so random waves stop.
      if (spawnCount < timeLimit) {
        nextSpawnFrame = t + GameManager.getRandom().nextRange(140, 190);
        if (side == 2 || side == 3) {
          // Below-screen waves shift the next delay from 140..190 down to 100..150 frames.
          nextSpawnFrame -= 40;
        }
      }
    }
    return;
  }

  @Override
  public void init(ObjectList enemyList, ObjectList effectList, StageContext context) {

    int width = context.getDrawWidth();

    ActionGame mine = (ActionGame) context.getMine();
    Bullet leftBullet = new Bullet(width / 2 - 15, 120, false);
    mine.setBullet(leftBullet);

    Bullet rightBullet = new Bullet(width / 2 + 15, 120, true);
    mine.setBullet(rightBullet);
  }

  public Stage2Info() {
    hasCeiling = false;
    hasHeidan = true;
    // timeLimit serves as the final frame for the attack code and the clear check, and also as the
    // cap on spawnCount.
    timeLimit = 30;
    modeIds = new int[] { 1, 2, 6 };
  }
}
