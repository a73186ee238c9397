/*
 * Player-character variant that adds a spear-throwing phase, phase 10, entered or left through
 * setFanOutSpearPhase unless energy is depleted. Entering it zeroes gravity, gives a small upward
 * speed and picks as target the living Enemy with the smallest getDistance2 value. In that phase,
 * myMove throws one SpearBullet at the target at count 60 and returns to phase 0 at count 90.
 * During the phase boost is refused and setPose draws throwing poses. Every phase change first
 * restores the gravity captured at construction.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage86;

import bullet.SpearBullet;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 主人公
 */
public class Mine86 extends Mine {

  /**
   * Gravity captured after the superclass constructor, so mySetPhase can undo the zero gravity of
   * phase 10.
   */
  private double defaultGravity;

  /**
   * Walks mBullets from the end backward, so the most recently added SpearBullet wins; null when
   * none is held.
   */
  public SpearBullet getSpearBullet() {
    for (int i = mBullets.size() - 1; i >= 0; i--) {
      GameObject bullet = (GameObject) mBullets.get(i);
      if (bullet instanceof SpearBullet) {
        return (SpearBullet) bullet;
      }
    }
    return null;
  }

  //------------------------------------------------------------------------------
  //コンストラクタ
  //------------------------------------------------------------------------------
  public Mine86() {
    mSpearStockMax = 10;
    defaultGravity = mGravity;
  }

  @Override
  public boolean boost(int aDirection, int aMode, GameObject aBody, ObjectList aBullets) {
    if (mPhase == 10) {
      //槍投げ中はブーストしない
      return false;
    }
    return super.boost(aDirection, aMode, aBody, aBullets);
  }

  /**
   * 自分自身の死亡判定のみを使う
   */
  @Override
  public boolean isDead() {
    return super.isDeadOnlyMe();
  }

  @Override
  protected void myMove() {
    super.myMove();
    if (mPhase == 10) {
      //槍投げ移行
      if (mCount == 60 && mShootingTarget != null) {
        // The target is cleared after the throw, so at most one spear is thrown per phase; with no
        // target at count 60 nothing is thrown but the phase still ends at 90.
        double rad = getRad(mShootingTarget);
        SpearBullet spear = new SpearBullet(mX, mY, rad, 35.0, this, mShootingTarget);
        // The target point and sound are set only if setBullet accepted the spear.
        if (setBullet(spear)) {
          spear.setTargetXY(mShootingTargetX, mShootingTargetY);
          mManager.playSound("gun");
        }
        mShootingTarget = null;
      } else if (mCount == 90) {
        setPhase(0);
      }
    }
  }

  @Override
  protected void mySetPhase(int aPhase) {
    // Restored before every phase change, so leaving phase 10 undoes its zero gravity.
    mGravity = defaultGravity;
    super.mySetPhase(aPhase);

    if (aPhase == 10) {
      //槍を投げるときの体勢
      setSpeedXY(0.0D, (-2));
      mGravity = (0.0D);
      mShootingTarget = null;
      double minRad = 1.e8;
      ObjectList enemies = mManager.getEnemies();
      int i = enemies.size() - 1;
      for (; i >= 0; i--) {
        GameObject enemy = (GameObject) enemies.get(i);
        if (enemy.getEnergy() == 0) {
          continue;
        }
        if (!(enemy instanceof Enemy)) {
          continue;
        }
        double rad = getDistance2(enemy);
        // The null check lets the first candidate win regardless of the starting minimum.
        if ((mShootingTarget == null) || (rad < minRad)) {
          mShootingTarget = enemy;
          minRad = rad;
        }
      }
      mManager.playSound("bash");
    }
  }

  public void setFanOutSpearPhase(boolean aIsStart) {
    if (mEnergy <= 0) {
      return;
    }
    setPhase(aIsStart ? 10 : 0);
  }

  @Override
  protected void setPose() {
    if (mPhase == 10) {
      //投げ槍・剣投射	
      int[][][] pose = null;
      if (mAttackMode == 2) {
        //剣投射
        pose = mShootingBladeBodyXys;
      } else {
        //槍投射
        pose = mThrowSpearBodyXys;
      }
      // First throw pose until the shooting count reaches 60, second pose afterwards.
      if (mShootingCount < 60) {
        copyBody(pose[0]);
      } else {
        copyBody(pose[1]);
      }
    } else {
      super.setPose();
    }
  }
}
