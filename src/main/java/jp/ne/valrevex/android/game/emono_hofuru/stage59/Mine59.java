/*
 * Lets this character latch onto a BigOne and play a scripted attack on it. setTarget stores the
 * BigOne and turns on weak-point chasing, and adjustPosition, which needs that stored BigOne,
 * starts attackStep at 0. While attackStep is nonnegative, limitXY and setPose are skipped and
 * myMove drives the attack frame by frame. For steps 0 to 30 it keeps the body beside the weak
 * point and creates a bullet at step 5. After that it moves left while its vertical speed grows,
 * carrying the bullet in the left hand.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage59;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine59 extends Mine
{
  private BigOne bigOne;

  //弱点からの位置
  private int offsetX;
  private int offsetY;

  private final int[][][] body1 = {
    {{-7, -6, -19, -11, -2, -8, -11, -11, -18, 3, 12}, {20, 12, 12, 7, 6, 4, 2, 13, 17, 13, 20}},
    {{-7, -8, -17, -12, -2, -2, -5, 2, -10, 0, 12}, {20, 12, 13, 7, 6, 0, -3, 6, 17, 15, 20}},
    {{-10, -8, -17, -12, 1, 2, 3, 13, 23, 3, 12}, {20, 12, 13, 7, 7, -1, -4, -6, -4, 15, 20}}
  };
  /**
   * -1 means no scripted attack; 0 and above counts its frames.
   */
  private int attackStep = -1;
  private Bullet bullet;

  public Mine59()
  {
    mIsHitSizeBase = true;
  }

  @Override
  protected void setTarget(GameObject target)
  {
    super.setTarget(target);
    if (target instanceof BigOne)
    {
      bigOne = (BigOne)target;
      mIsChaseWeakMode = true;
    }
  }

  public boolean isCaughtBigOne()
  {
    if (mTarget instanceof BigOne) return true;
    return false;
  }

  public void adjustPosition()
  {
    attackStep = 0;
    GameObject point = bigOne.getWeakPoint();
    // Starts 50 px left of the weak point, facing right.
    offsetX = -50;
    offsetY = 0;
    mIsDirRight = true;
    setXY(point.getX() + offsetX, point.getY() + offsetY);
    setSpeedXY(0.1, 0);
    updateDrawPosition();
    copyBody(mAttackBody2);
  }

  //攻撃中は位置を制限しない
  @Override
  protected void limitXY()
  {
    if (attackStep != -1) return;
    super.limitXY();
  }

  @Override
  protected void setPose()
  {
    if (attackStep != -1) return;
    super.setPose();
  }

  @Override
  protected void myMove()
  {
    super.myMove();
    if (attackStep >= 0)
    {
      //振る
      if (attackStep <= 30)
      {
        // The held blade is dropped on the first attack frame.
        if(attackStep == 0) mManBlade = null;
        GameObject point = bigOne.getWeakPoint();
        setXY(point.getX() + offsetX, point.getY() + offsetY);
        setSpeedXY(0.1, 0);
        animateBody(body1, attackStep, 10);
        if(attackStep == 5) setBullet(bullet = new Bullet());
        // From step 5 on, the bullet follows the left hand each frame.
        if(bullet != null) bullet.setXY(getLeftHandX(), getLeftHandY());
      }
      else
      {
        // Past step 30 the bullet already exists, since step 5 was passed; x moves 10 left per
        // frame and speed Y gains 0.1.
        mSpeedY += 0.1;
        setX(mRealX - 10);
        // At step 150 both speeds are zeroed, though the next frame adds 0.1 to speed Y again.
        if(attackStep == 150) setSpeedXY(0.0, 0.0);
        bullet.setXY(getLeftHandX(), getLeftHandY() + mSpeedY);
      }
      attackStep++;
      mIsDirRight = true;
    }
  }
}
