/*
 * Runs a timed stage in which the player taps ItemBullet pickups to load them into a BulletBar
 * installed as the mine's bullet. One item appears at init, and two more pairs appear at frames
 * 500 and 900. The stage clears once the timer reaches startTime, and at that point the shout
 * sounds are stopped.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage30objects.BulletBar;
import stage30objects.ItemBullet;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

public class Stage30Info extends StageInfo {
  private BulletBar bullet;
  private ObjectList bulletList;

  /**
   * Each item goes into bulletList, which is used for tap hit tests, and also into the game's
   * enemy list, which moves and draws it.
   */
  private final void spawnItem(double x, double y, int ver, boolean isRight) {
    ItemBullet bullet = new ItemBullet(x, y, ver, isRight);
    bulletList.add(bullet);
    game.addEnemy(bullet);
  }

  @Override
  public int getAttackCode(int frameCount, int enemyNum) {
    if (frameCount == 0) {
      return 0;
    }
    // Returns 0 on frame 0, 10 for frames 1 to 199, and 11 from frame 200 on.
    if (100 * 2 <= frameCount) {
      return 11;
    }
    return 10;
  }

  @Override
  public boolean tryChangeAttackMode(int code, int echo, int x, int y, boolean isPressed,
      boolean isMain, boolean isTouch) {
    if (isPressed) {
      // Scans from the newest item so that, among overlapping items, the most recently spawned is
      // checked first. Items already taken are skipped, so a tap falls through to one below them.
      // The method returns false in every case.
      for (int i = bulletList.size() - 1; i >= 0; i--) {
        ItemBullet item = (ItemBullet) bulletList.get(i);
        if (item.isHit(x, y)) {
          if (!item.isTaken()) {
            // Tapping an item that cannot be used yet costs one point and beeps without taking it.
            if (!item.isUsable()) {
              game.addScore(-1);
              game.playSound("beep");
              return false;
            }
            if (item.take()) {
              bullet.load(item);
            }
            return false;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean isStageCleared(int num, int frameCount) {
    // With startTime 60000, this goes to zero or below once the game timer reads 60000.
    long time = startTime - game.getTimer().getTime();
    boolean flag = time <= 0;
    if (flag) {
      // Runs on every check after time is up, stopping shout0 through shout4.
      for (int i = 0; i < 5; i++) {
        game.stopSound("shout" + i);
      }
    }
    return flag;
  }

  @Override
  protected void update(int frameCount) {
    int x1, x2;
    // The schedule reads the frameCount field, not the parameter.
    int count = this.frameCount;
    double y1, y2;

    if (count == 100 * 5) {
      x1 = -100;
      x2 = 100;
      y1 = y2 = -130;
      spawnItem(x1, y1, 1, true);
      spawnItem(x2, y2, 2, true);
    }

    if (count == 100 * 9) {
      x1 = -170;
      x2 = 170;
      y1 = y2 = 110;
      spawnItem(x1, y1, 3, true);
      spawnItem(x2, y2, 4, true);
    }
  }

  @Override
  public double getZero() {
    return 0;
  }

  @Override
  public double getZero2() {
    return 0;
  }

  @Override
  public void init(ObjectList enemyList, ObjectList effectList, StageContext context) {

    bullet = new BulletBar(16.0, 3.0);
    ActionGame mine = (ActionGame) context.getMine();
    mine.setBullet(bullet);

    // bulletList must exist before spawnItem runs, because spawnItem adds to it.
    bulletList = new ObjectList();
    spawnItem(-15, 0, 0, false);

  }

  public Stage30Info() {
    stageTime = 1;
    unitKey = "unit_point";
    startTime = 60000;
    stageType = 0;
    hasStageDrop = true;
    gasLineX = 0;
    minY = -300;
    speed = 1.4;

    blockRange = new int[] { -2000, +2000 };
    modeIds = new int[] { 1, 3 };
    hasAttackMode = true;
    hasHeidan = true;
    clearCount = 2;
    stageTitle = "stage" + (GameManager.getApplet().getStage() + 1);
    message = game.getStageMessage(1);
  }

}
