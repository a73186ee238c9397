/*
 * Mine79 is a player-side actor with its own pose tables and a spear drawing. Each pose table
 * holds two rows of eleven values. It runs horizontally toward the point given to boost. Once a
 * target comes within 100 units horizontally, it flies through blocks toward an aim point beside a
 * charging enemy's face. When it gets close enough, it snaps there, holds the enemy and starts
 * attackCounter. The next boost call fires a bullet at the target and recoils the opposite way.
 * After the recoil it turns around once it is back on the ground.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage79;

import bullet.Bullet;

import block.Rock;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine79 extends Mine {

  private int poseIdle[][] = { { -5, -2, -3, -5, 0, 0, -1, 5, 8, 2, 4 }, { 20, 11, 6, 0, 4, -8, -12, 2, 7, 11, 20 } };

  private int poseWalkA[][] = { { 5, -9, -17, -10, -5, -17, -21, -13, -22, -4, 9 }, { 20, 11, 10, 7, 1, 0, -1, 13, 15, 10, 9 } };
  private int poseWalkB[][] = { { 11, -2, -17, -10, -5, -17, -22, -13, -22, -16, -1 }, { 20, 9, 9, 6, 3, 1, 0, 12, 14, 9, 7 } };

  private int poseJump[][] = { { -1, -8, 5, 1, 0, -4, -6, -3, 9, 6, 12 }, { 14, 7, 2, -2, 4, -7, -10, 3, 5, 12, 20 } };

  private int poseAttack[][] = { { -17, -8, 4, 12, 0, -4, -6, -10, -17, -5, -10 }, { 9, 5, -4, -11, 4, -7, -10, -2, 4, 9, 17 } };

  private int poseTurn[][] = { { 10, 5, 17, 10, 0, 4, 6, -12, -4, 8, 17 }, { 17, 9, 4, -2, 4, -7, -10, -11, -4, 5, 9 } };

  private int poseSkid[][] = { { -12, -7, -1, -9, 2, -1, -3, 7, 11, 2, 11 }, { 20, 13, 9, 5, 8, -2, -5, 5, 12, 15, 20 } };

  private int poseDead[][] = { { -15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18 }, { 16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16 } };

  /**
   * Zero means not latched onto a target. It is set to 1 on arrival at the aim point and then
   * grows by one each frame in myMove, so it also counts how long the hold has lasted.
   */
  private int attackCounter;
  /**
   * Set after a shot; myMove consumes it on the first frame spent in state 0 by flipping the
   * facing direction.
   */
  private int turnPending;
  /**
   * Only set when the boost target is, or is owned by, a ChargingEnemy; cleared when boost gets no
   * target.
   */
  private ChargingEnemy attackEnemy;
  private double aimX, aimY;

  /**
   * The aim point is 30 units out from the enemy's face on this actor's side and 3 units above it.
   * For example, with the enemy at x=200 and its face at 210 and this actor at x=100, the offset
   * is -30, so aimX is 180.
   */
  private void updateAimPoint() {
    if (attackEnemy != null) {
      aimX = attackEnemy.getFaceX() + (attackEnemy.getX() < mX ? 1 : -1) * 30;
      aimY = attackEnemy.getFaceY() - 3;
    }
  }

  /**
   * The larger maximum width and height and the lower gravity are applied after super() so they
   * override the base values.
   */
  public Mine79() {
    super();

    setScale(0.9);
    mMaxW *= 2;
    mMaxH *= 2;
    mIsBodyPointFromIntPosition = true;
    mGravity = 0.4;
    mMaxSpeedAmp = 0.4;
  }

  @Override
  public boolean boost(int toX, int toY, GameObject target, ObjectList mapBlockList) {
    if (mEnergy == 0) {
      // 死んでる
      return false;
    }
    if ((target != null) && (target.getEnergy() == 0)) {
      return false;
    }
    // A latched attack turns this call into a shot. The bullet is aimed at the enemy's weak point
    // when the target is an Enemy2. It ignores blocks and gravity, and the actor is pushed back at
    // speed 10 along the reverse angle.
    if (attackCounter > 0) {
      GameObject sub = mTarget;
      if (mTarget instanceof Enemy2) {
        sub = ((Enemy2) mTarget).getWeakPoint();
      }
      double speed = 10;
      double rad = getRad(sub);
      Bullet bullet = new Bullet(getLeftHandX(), getLeftHandY(), rad, speed * 2, this);
      bullet.setHitBlock(false);
      bullet.setUseGravity(false);
      setBullet(bullet);
      mManager.playSound("gun");
      attackCounter = 0;
      turnPending = 1;
      mIsFlying = false;
      mTarget = null;
      setState(1);
      setSpeedByRadian(rad + Math.PI, speed);
    } else if ((mState != 1) || ((mTarget == null) && (target != null))) {
      // The current height is kept as the destination, so the run is horizontal only and mBoostY
      // is zero.
      int y = mY;
      double distanceX = (double) toX - mRealX;
      double distanceY = (double) y - mRealY;
      double rad = MathUtil.atan2(distanceY, distanceX);
      double speed = MathUtil.sqrt(distanceX * distanceX + distanceY * distanceY);
      // Speed is a tenth of the distance, clamped to between 2 and mMaxSpeedAmp*24 (9.6 with the
      // constructor's 0.4). A distance of 50 gives 5, a distance of 200 is capped at 9.6, and a
      // distance of 10 is raised to 2.
      speed *= 0.1;
      double maxSpeed = mMaxSpeedAmp * 24;
      if (maxSpeed < speed) {
        speed = maxSpeed;
      } else {
        if (speed < 2) {
          speed = 2;
        }
      }
      mBoostX = speed * MathUtil.cos(rad);
      mBoostY = 0;
      mBoostToX = toX;
      mBoostToY = y;
      mTarget = target;

      if (mTarget == null) {
        attackEnemy = null;
      }
      Enemy2 targetEnemy = null;
      if (mTarget instanceof Enemy2) {
        targetEnemy = (Enemy2) mTarget;
      } else if (mTarget instanceof Enemy) {
        // An Enemy target is treated as part of the Enemy2 that owns it, so hitting a body part
        // still resolves to the charging enemy.
        Enemy2 enemy2 = (Enemy2) ((Enemy) mTarget).getOwner();
        if (enemy2 != null) {
          targetEnemy = enemy2;
        }
      }
      if (targetEnemy instanceof ChargingEnemy) {
        attackEnemy = (ChargingEnemy) targetEnemy;
        updateAimPoint();
      }
    }
    return false;
  }

  @Override
  protected void deadMove() {
    moveSimple();
  }

  public int getBeforeAttackCount() {
    return attackCounter;
  }

  @Override
  protected double getTilt() {
    return 0;
  }

  /**
   * Block collisions are skipped while rising. Rocks are ignored while no target is held. A block
   * hit from the side during a fast run is turned into a hop instead of a stop.
   */
  @Override
  public int isAttackBlocks(ObjectList mapBlockList) {
    // 上昇中は判定しない
    if (mSpeedY < 0) {
      return -1;
    }
    double beforeMoveY = mRealY;
    double dx = mSpeedX;
    int hitIndex = super.isAttackBlocks(mapBlockList);
    if (hitIndex != -1) {
      Block block = (Block) mapBlockList.get(hitIndex);
      // The position is restored when the hit block's lower edge lies above this actor's y.
      if (block.getY() + block.getSizeH() / 2 < mY) {
        setY(beforeMoveY);
      }
      if ((mTarget == null) && (block instanceof Rock)) {
        // ターゲットがない時は岩の判定を無視
        setSpeedX(dx);
        setY(beforeMoveY);
        return -1;
      }
      // The base check is taken to have zeroed the horizontal speed here, which is read as a wall.
      // The run speed is then restored.
      if ((mState == 0) && (MathUtil.abs(dx) > 5) && (mSpeedX == 0)) {
        // 横にブロックが有る時
        setSpeedX(dx);
        // h is twice the gap between half this actor's height and the block's top edge. The
        // resulting upward speed equals sqrt(h*gravity); with gravity 0.4 and h=40 that is 10*0.4
        // = 4.
        double h = (mSizeH / 2 - (block.getY() - block.getSizeH() / 2)) * 2;
        double speed = MathUtil.sqrt(h / mGravity);
        setY(beforeMoveY - 1);
        setSpeedY(-speed * mGravity);
        return -1;
      }
    }
    return hitIndex;
  }

  public GameObject isAttacking() {
    if (attackCounter > 0) {
      return mTarget;
    }
    return null;
  }

  @Override
  public boolean isBoosting() {
    return false;
  }

  @Override
  protected void myMove() {

    // The turn waits for the ground so the recoil from a shot finishes in the air first. A push of
    // 10 is then set against the new facing, which shows the skid pose.
    if ((turnPending > 0) && (mState == 0)) {
      turnPending = 0;
      mIsDirRight = !mIsDirRight;
      setSpeedX(0);
      setAddSpeedX(((mIsDirRight) ? -1 : 1) * 10);
    }
    super.myMove();
    if (mTarget != null) {
      // While latched, movement toward the target stops and only the hold counter advances.
      if (attackCounter > 0) {
        attackCounter++;
        return;
      }
      int dx = mX - mTarget.getX();
      if (MathUtil.absInt(dx) < 100) {
        // On the first frame in range, the actor lifts by one unit to leave the ground and turns
        // on block pass-through. It then launches at speed 10 toward the aim point.
        if (!mIsFlying) {
          if (mState == 0) {
            setState(1);
          }
          mIsFlying = true;
          mIsThroughBlock = true;
          setY(mY - 1);
          updateAimPoint();
          double rad = getRad(aimX, aimY);
          double speed = 10;
          setSpeedByRadian(rad, speed);
        } else {  
          // 飛んでる時
          if (mTarget.getEnergy() == 0) {
            mIsFlying = false;
            mIsThroughBlock = false;
            mTarget = null;
            if (mSpeedY < 0) {
              setSpeedY(0.1);
            }
            setState(1);
          } else {
            updateAimPoint();
            double rad = getRad(aimX, aimY);
            double speed = 10;
            setSpeedByRadian(rad, speed);
            double turnDX = mX - aimX;
            double turnDY = mY - aimY;
            double distance = turnDX * turnDX + turnDY * turnDY;
            // Squared distance under 100 means within 10 units of the aim point, where the actor
            // snaps on, stops and faces the target.
            if (distance < 100) {
              mIsThroughBlock = false;
              turnPending = 0;
              attackCounter = 1;
              setXY(aimX, aimY);
              setSpeedXY(0, 0);
              // チャ－ジの敵のときは、attackEnemyが入っている
              if (attackEnemy != null) {
                // チャージの敵を停止
                attackEnemy.setHeld(true);
              }
              mIsDirRight = (mX < mTarget.getX());
              mManager.playSound("set");
            }
          }
        }
      } else {
        // Outside the 100-unit range, the chase is only dropped once the target has gone out.
        if (mTarget.isOut()) {
          mIsFlying = false;
          mIsThroughBlock = false;
          mTarget = null;
          if (mSpeedY < 0) {
            setSpeedY(0.1);
          }
          setState(1);
        }
      }
    }
  }

  @Override
  protected void myPaint(Graphics g) {
    // A dead actor that is still sliding spins about its draw point by 0.5 radian per count,
    // turning in the direction it is moving.
    boolean skew = ((mEnergy == 0) && (mSpeedX != 0));
    if (skew) {
      g.pushMatrix();
      int sign = (0 < mSpeedX) ? (1) : (-1);
      g.rotate(sign * 0.5 * mCount, mDrawX, mDrawY);
    }
    super.myPaint(g);
    if (skew) {
      g.popMatrix();
    }
  }

  @Override
  protected void myPaintBoostSmoke(Graphics g, Actor smokeActor, double percentage) {
    // ボースト表現はしない
  }

  @Override
  protected void paintWeapon(Graphics g) {
    // The spear is drawn in a frame rotated from the right hand toward the left hand. That puts
    // the 30-unit shaft along that line, with a darker edge 2 units above it.
    int x = MathUtil2.round(getRightHandX());
    int y = MathUtil2.round(getRightHandY());
    double rad = MathUtil.angle(x, y, getLeftHandX(), getLeftHandY());
    g.pushMatrix();
    g.rotate(rad, x, y);

    // 持ち手
    // 持ち手の金属の色
    g.beginDraw();
    g.setColor(new Color(175, 90, 0));
    g.setLineWidth(5);
    int sign = (mIsDirRight) ? (1) : (-1);
    // The handle stub bends the other way while standing still or in the air.
    if ((mSpeedX == 0) || (mState == 1)) {
      sign *= -1;
    }
    g.drawLine(x, y, x - 5, y + 2 * sign);
    g.setLineWidth(2);

    // 槍本体
    g.drawLine(x, y, x + 30, y);
    g.setColor(new Color(60, 60, 60));
    g.drawLine(x, y - 2, x + 30, y - 2);
    g.endDraw();
    g.popMatrix();
  }

  /**
   * Releases the enemy held at the end of an approach, if there is one.
   */
  public void setAttackTimeLimit() {
    if (attackEnemy != null) {
      attackEnemy.setHeld(false);
    }
  }

  @Override
  protected void setPose() {
    if (mEnergy == 0) {
      copyBody(poseDead);
    } else if (attackCounter > 0) {
      copyBody(poseAttack);
    } else if (turnPending > 0) {
      copyBody(poseTurn);
    } else if (mState == 1) {
      // 空中
      copyBody(poseJump);
    } else if (mSpeedX == 0) {
      if (mAddSpeedX != 0) {
        copyBody(poseSkid);
      } else {
        copyBody(poseIdle);
      }
    } else {
      // The walk frames alternate every half cycle. At a speed of 14 or more, the cycle is 8
      // counts (A for 0 to 3, B for 4 to 7); slower runs use 10 counts.
      int cycle = 8;
      if (MathUtil.abs(mSpeedX) < 14) {
        cycle = 10;
      }
      if (mCount % cycle < cycle / 2) {
        copyBody(poseWalkA);
      } else {
        copyBody(poseWalkB);
      }
    }
  }
}
