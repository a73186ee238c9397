/*
 * Mine80 adds a spear stock and a fort, the zone above y = -100. Spears launched through setBullet
 * are tracked in fortSpears, and dead ones are pruned whenever the list is scanned.
 * setSpearFromFort starts a two-phase sequence in myMove: a 40-count preparation pose, then a shot
 * at the nearest live Enemy2. readyToCharge arms a stock refill, which is paid out once the actor
 * stands still on the fort.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage80;

import mover.TargetMover;
import effect.HudEffect;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Mine80 extends Mine {

  /**
   * 槍が城から飛び出すときのポーズ
   */
  private int poseSpearPrep[][] = { { 31, 17, 13, 3, 5, -13, -14, 3, 14, 17, 27 }, { -3, -2, -8, -7, -3, -2, -4, -5, -6, -4, -6 } };

  public Mine80() {
    // Stock limits depend on difficulty. Difficulty 0 gets a refill of 50 and a maximum of 200,
    // difficulty 2 a maximum of 30, and any other value a maximum of 50, each with a refill of 10
    // unless stated.
    mSpearAliveCount = 100;
    bladeRefill = 10;
    int stockMax = 50;
    if (mDifficulty == 0) {
      bladeRefill = 50;
      stockMax = 200;
    } else if (mDifficulty == 2) {
      stockMax = 30;
    }
    setSpearStockMax(stockMax);
  }

  /**
   * Returns false only when the stock already equals the maximum. Going over the maximum after
   * addBlade is clamped back only on difficulty 1.
   */
  public boolean addBlade80(int add) {
    int bladeNum = getSpearStockMax();
    if (bladeNum == mSpearStockNum) {
      return false;
    }
    addBlade(add);
    if (bladeNum < mSpearStockNum) {
      if (mDifficulty == 1) {
        mSpearStockNum = bladeNum;
      }
    }
    return true;
  }

  @Override
  public boolean boost(int toX, int toY, GameObject target, ObjectList mapBlockList) {
    // Any boost cancels the fort launch sequence, including the one made by
    // shootSpearToNearestEnemy.
    if (spearFromFort) {
      setSpearFromFort(false);
    }
    return super.boost(toX, toY, target, mapBlockList);
  }

  /**
   * A new fort spear is allowed only if every live tracked spear is resting above y = -100 in mode
   * 0. Resting means its vertical speed is zero or about one gravity step. Tracked spears plus the
   * new one must also fit within the current stock.
   */
  public boolean canSpearFromFort() {
    if (!isOnFort()) {
      return false;
    }
    for (int i = fortSpears.size() - 1; i >= 0; i--) {
      Unit80 spear = (Unit80) fortSpears.get(i);
      double spearSpeedY = spear.getSpeedY();
      if (spear.getEnergy() == 0) {
        fortSpears.remove(i);
      } else if ((spear.getY() >= -100) || (spear.getMode() != 0) || ((spearSpeedY != 0) && !MathUtil.nearlyEquals(spearSpeedY, spear.getGravity()))) {
        return false;
      }
    }
    if (fortSpears.size() + 1 > getSpearStockNum()) {
      return false;
    }
    return true;
  }

  private ObjectList fortSpears = new ObjectList();
  private ObjectList attackTargetList = new ObjectList();

  /**
   * Reuses one list, so the result is only valid until the next call.
   */
  public ObjectList getAttackTargets() {
    attackTargetList.clear();
    if (mShootingTarget != null) {
      attackTargetList.add(mShootingTarget);
    }
    for (int i = fortSpears.size() - 1; i >= 0; i--) {
      Unit80 spear = (Unit80) fortSpears.get(i);
      if (spear.getEnergy() == 0) {
        fortSpears.remove(i);
      } else {
        GameObject targetObject = spear.getAttackTarget();
        if (targetObject != null) {
          attackTargetList.add(targetObject);
        }
      }
    }
    return attackTargetList;
  }

  @Override
  protected double getTilt() {
    if (spearFromFort) {
      return Math.PI / 2;
    }
    return super.getTilt();
  }

  public boolean isOnFort() {
    // Vertical speed equal to gravity counts as resting, matching a grounded object that has
    // gravity applied for a single step.
    return ((mY < -100) && (mState == 0) && ((mSpeedY == 0) || MathUtil.nearlyEquals(mSpeedY, mGravity)));
  }

  @Override
  protected void limitXY() {
    super.limitXY();
    double topY = mManager.getScreenTopY();
    // Keeps the top edge below the screen top, with a small downward speed so the actor drops away
    // from it.
    if (mY - mSizeH / 2 < topY) {
      setY(topY + mSizeH / 2 + 1);
      setSpeedY(0.1);
    }
  }

  @Override
  protected void myMove() {
    super.myMove();
    if (spearFromFort) {
      // 射出中
      switch (fortPhase) {
      // setSpearFromFort resets mCount. Phase 0 shows the preparation pose until the count reaches
      // 40, then restarts the count for phase 1.
      case 0:
        // 射出予測
        if (mCount == 40) {
          fortPhase = 1;
          mCount = 0;
        }
        break;
      case 1:
        // 槍の射出中
        if (mCount == 20) {
          shootSpearToNearestEnemy();
        } else if (mCount == 40) {
          setSpearFromFort(false);
        }
        break;
      }
    } else {
      // A pending refill waits until the actor is on the fort and not moving horizontally. It is
      // consumed whether or not the stock could grow, and the effect and sound play only when it
      // did.
      if (chargeReady) {
        if (isOnFort() && (mSpeedX == 0)) {
          chargeReady = false;
          if (addBlade80(bladeRefill)) {
            // パワーアップ表現
            TargetMover hud = new HudEffect(mX, mY);
            hud.setTarget(this);
            mManager.addEffect(hud);
            mManager.playSound("get_gas");
          }
        }
      }
    }
  }

  private boolean chargeReady;
  private int bladeRefill;

  public void readyToCharge() {
    chargeReady = true;
  }

  @Override
  public boolean setBullet(GameObject bullet80) {
    if (bullet80 instanceof Unit80) {
      fortSpears.add((Unit80) bullet80);
    }
    return super.setBullet(bullet80);
  }

  /**
   * Drops this actor and every resting live spear off the fort by switching them to state 1 with a
   * slight downward speed. Dead spears found on the way are pruned.
   */
  public void setFall() {
    if ((mEnergy > 0) && isOnFort()) {
      setState(1);
      setSpeedY(0.1);
    }
    for (int i = fortSpears.size() - 1; i >= 0; i--) {
      Unit80 spear = (Unit80) fortSpears.get(i);
      double spearSpeedY = spear.getSpeedY();
      if (spear.getEnergy() == 0) {
        fortSpears.remove(i);
      } else if ((spear.getY() < -100)
          && ((spearSpeedY == 0) || MathUtil.nearlyEquals(spearSpeedY, spear.getGravity()))) {
        spear.setState(1);
        spear.setSpeedY(0.1);
      }
    }
  }

  @Override
  protected void setPose() {
    if (spearFromFort && (fortPhase == 0)) {
      copyBody(poseSpearPrep);
    } else {
      super.setPose();
    }
  }

  private boolean spearFromFort;
  private int fortPhase;

  public void setSpearFromFort(boolean flag) {
    spearFromFort = flag;
    // Block pass-through follows the flag. Starting sets state 1 with a small downward speed.
    mIsThroughBlock = spearFromFort;
    if (spearFromFort) {
      fortPhase = 0;
      mCount = 0;
      setSpeedY(0.1);
      setState(1);
    }

  }

  public void shootSpearToNearestEnemy() {
    ObjectList enemies = mManager.getEnemies();
    double nearestDistance = 10000000;
    Enemy2 nearestEnemy = null;
    for (int i = enemies.size() - 1; i >= 0; i--) {
      GameObject enemy = (GameObject) enemies.get(i);
      if ((enemy.getEnergy() <= 0) || (!(enemy instanceof Enemy2))) {
        continue;
      }
      // Enemies are compared by getDistance2. The enemy is then approached at its weak point but
      // passed to boost itself as the target.
      double distance = getDistance2(enemy);
      if ((nearestEnemy == null) || (distance < nearestDistance)) {
        nearestEnemy = (Enemy2) enemy;
        nearestDistance = distance;
      }
    }
    if (nearestEnemy != null) {
      GameObject targetObject = nearestEnemy.getWeakPoint();
      boost(targetObject.getX(), targetObject.getY(), nearestEnemy, null);
    }
  }

}
