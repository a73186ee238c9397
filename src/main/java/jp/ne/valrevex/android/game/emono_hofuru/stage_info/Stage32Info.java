/*
 * Runs a timed stage in which Shots approach a LockTarget and a Barrier, both placed on the gas
 * line. Four pre-advanced Shots appear on frame 1, and further Shots spawn on a schedule that
 * tightens over time. Tapping a live Shot locks the LockTarget onto it, and the lock is released
 * each time the spawn index wraps after four spawns. The stage clears when the timer reaches
 * startTime, and the barrier is then marked finished.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage32objects.Barrier;
import stage32objects.LockTarget;
import stage32objects.Shot;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage32Info extends StageInfo {

  private int nextSpawnTime;
  private LockTarget lockTarget;
  private int spawnIndex;
  private int leftX;
  private int rightX;
  private int topY;
  private Barrier wall;

  private final void spawnShot(int index, int count) {
    double zokudo = 0;
    int x, y;
    RandomSource rand = GameManager.getRandom();
    // early on shots come from the sides, later more often from the top
    if (count < 1000 || (count < 2000 && rand.nextInt(3) == 0)
        || (2000 <= count && rand.nextInt(2) == 0)) {
      if (rand.nextInt(2) == 0) {
        x = leftX;
      } else {
        x = rightX;
      }
      // A side shot starts at y -80 or -170, with up to ±30 of jitter. Its speed is 0.8 +
      // count/1500, so a side shot at frame 1500 moves at 1.8.
      y = -80 + ((rand.nextInt(2) == 0) ? 0 : -90);
      y += rand.nextSigned(30);
      zokudo = 0.8 + (count / 1500d);
    } else {
      // A top shot's x lies within the inner half of the screen width, and its speed is 0.6 +
      // count/2500 (1.2 at frame 1500).
      x = rand.nextRange(MathUtil2.toInt(leftX / 2), MathUtil2.toInt(rightX / 2));
      if (MathUtil.abs(x) < 40) {
        // Pushes x out of the central ±40 band: 10 becomes 50 and -25 becomes -65. An x of 0
        // becomes -40, since 0 < 0 is false.
        x += 40 * ((0 < x) ? +1 : -1);
      }
      y = topY;
      zokudo = 0.6 + (count / 2500d);
    }
    switch (difficulty) {
      case 0:
        zokudo /= 2;
        break;
      case 1:
        break;
      case 2:
        // Hard difficulty scales the speed by nextRange(10, 16) / 20, roughly halving it to
        // shrinking it to four-fifths. Easy difficulty always halves it.
        zokudo *= (rand.nextRange(10, 16) / 20d);
        break;
    }

    Shot shot = new Shot(x, y, index, zokudo, lockTarget, wall);
    game.addEnemy(shot);
  }

  /**
   * Advances the shot by the given number of steps.
   *
   * @param shot
   * @param steps
   */
  private final void moveSteps(Shot shot, int steps) {
    // Zero or negative steps leave the shot where it is.
    for (int i = steps - 1; i >= 0; i--) {
      shot.move(null);
    }
  }

  @Override
  public int getAttackCode(int frameCount, int enemyNum) {
    // Returns 1 before frame 50 and 11 from then on.
    if (50 <= frameCount) {
      return 11;
    }
    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int code, int echo, int x, int y, boolean isPressed,
      boolean isMain, boolean isTouch) {
    // Only one lock can exist at a time. The first live Shot under the press, in enemy list order,
    // gets locked, and true is returned only in that case.
    if (lockTarget.isLocked()) {
      return false;
    }
    GameObject a;
    ObjectList list = game.getEnemies();
    for (int i = 0, I = list.size(); i < I; i++) {
      a = (GameObject) list.get(i);
      if (a.getEnergy() != 0) {
        if (a instanceof Shot) {
          if (a.isHit(x, y)) {
            lockTarget.lock((Shot) a);
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean isStageCleared(int num, int count) {
    long time = startTime - game.getTimer().getTime();
    boolean cleared = time <= 0;
    if (cleared) {
      // Runs on every check once time is up, not just the first one.
      wall.setFinished(true);
    }
    return cleared;
  }

  @Override
  protected void update(int frameCount) {

    if (this.frameCount == 1) {
      // Screen bounds are captured once on frame 1 and reused by every later spawnShot.
      leftX = MathUtil2.toInt(game.getScreenLeftX());
      rightX = MathUtil2.toInt(game.getScreenRightX());
      topY = MathUtil2.toInt(game.getScreenTopY());
      Shot shot0 = new Shot(leftX, -150, 0, 1.0, lockTarget, wall);
      Shot shot1 = new Shot(leftX, -100, 1, 1.0, lockTarget, wall);
      Shot shot2 = new Shot(rightX, -150, 2, 1.0, lockTarget, wall);
      Shot shot3 = new Shot(rightX, -100, 3, 1.0, lockTarget, wall);

      // Pre-advancing the shots by 120, 40, 80 and 0 steps staggers them along their paths, so
      // they do not arrive together.
      moveSteps(shot0, 60 * 2);
      moveSteps(shot1, 20 * 2);
      moveSteps(shot2, 40 * 2);

      game.addEnemy(shot0);
      game.addEnemy(shot1);
      game.addEnemy(shot2);
      game.addEnemy(shot3);
    }

    if (this.frameCount == nextSpawnTime) {
      spawnShot(spawnIndex, this.frameCount);
      spawnIndex++;
      // spawnIndex cycles from 0 to 3. Wrapping back to 0 releases any lock, so a new Shot can be
      // locked.
      if (3 < spawnIndex) {
        spawnIndex = 0;
        lockTarget.setLocked(false);
      }
      int time;
      // The spawn interval is 50 frames up to frame 700, 40 up to 2000, 30 up to 3000 and 25 after
      // that.
      if (3000 < this.frameCount) {
        time = 25;
      } else if (2000 < this.frameCount) {
        time = 30;
      } else if (700 < this.frameCount) {
        time = 40;
      } else {
        time = 50;
      }
      nextSpawnTime = this.frameCount + time;
    }

  }

  @Override
  public double getZero() {
    return 0;
  }

  @Override
  public double getZero2() {
    // Matches the gasLineY of -100 set in the constructor.
    return -100;
  }

  @Override
  public void init(ObjectList enemyList, ObjectList effectList, StageContext context) {
    ActionGame mine = (ActionGame) context.getMine();

    // The LockTarget and the Barrier both sit on the gas line. The barrier is at x 0 rather than
    // at gasLineX.
    lockTarget = new LockTarget(gasLineX, gasLineY);
    lockTarget.setMainColor(context.getMainColor());
    mine.setBullet(lockTarget);

    wall = new Barrier(0.0, gasLineY);
    context.addStageObject(wall);
  }

  public Stage32Info() {
    stageId = 0;
    stageTime = 1;
    unitKey = "unit_point";
    startTime = 60000;
    stageType = 0;
    hasStageDrop = true;

    gasLineX = -50;
    gasLineY = -100;

    minY = -300;
    speed = 1.4;

    blockRange = new int[] { -2000, +2000 };
    modeIds = new int[] { 1, 3 };
    hasAttackMode = true;
    hasHeidan = true;
    clearCount = 2;
    stageTitle = "umanage";
    message = game.getStageMessage(2);
    // Scripted spawning begins at frame 100, after the initial four shots.
    nextSpawnTime = 100;
  }

}
