/*
 * Boss that walks carrying a Boulder and is driven from outside through jump, swing, throwAhead
 * and throwUp, each gated by its can* check on boss and boulder energy. myMove runs every tick: it
 * sets walking speed from the boulder's remaining energy, picks a pose for phase 0 (ground) or 1
 * (jump), then places the boulder for the current action: above the right hand, pinned to the left
 * hand in a forward throw, orbiting in a swing, or tracked on X while it flies after a vertical
 * throw. Its foot hit boxes are moved into the player's bullet list and are live only during a
 * jump.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage16;

import jp.ne.valrevex.android.game.emono_hofuru.MineDummy;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 石を持ち運びするモンスター
 */
public class BoulderCarrier extends BossBase {

  private Boulder boulder;
  private boolean boulderHeld;  // 石をもっている
  
  private double lastSpeedY; // 前回のスピードY
  /**
   * Set by setAtLast; it stops walking and makes the forward throw call launch(false).
   */
  private boolean atLast;
  
  // 通常
  private int[][][] standFrames = {
    {{-4,-10, -9,-16, 2,-3,-6,8, 2, 0, 9},{20, 13,-12,-7, 7,-1,-3,-8,-12, 14,20}},
    {{ 0, -5, -9,-16, 1,-2,-6,8, 2,-2, 2},{20, 12,-13,-8, 4,-3,-4,-9,-13, 12,20}},
    {{ 9,  1, -9,-16, 1,-2,-5,8, 2,-8,-6},{20, 12,-12,-7, 6,-1,-3,-8,-12, 12,20}},
  };

  private int [][] idleBody = {
    {7,-2, -9,-16, 2,-1,-5,8, 2,-9,-2},{11, 6,-12,-7, 2,-4,-7,-8,-12, 5,10}
  };

  private int [][] attackBody = {
    {7,-2, -9,-16, 2,-1,-5,8, 2,-11,-22},{11, 6,-12,-7, 2,-4,-7,-8,-12, 3,4}
  };

  private int [][] swingBody = {
    {-12,-8, -13,-6, 2,-2, -4,-2, -2,0,10},{20,10,-4,3,7,-2,-6,-16,-26,12, 20}
  };
  private int [][] throwReadyBody = {
    { 1,-9, -13,-6, 3,-2, -4,-2, -2,-3,5},{13, 5,-4,1,3,-2,-6,-16,-26,5,12}
  };
  private int [][][] throwFrames = {
    {{-4,-10, -9,-16,  2,-3,-6,8, 2, 0, 9},{20,13,-12,-7,  7,-1,-3,-8,-12, 14,20}},
    {{-10,-10,-2,-11,  2, 4, 1,14,11, 0, 9},{15, 3,-16,-9,  7,-3,-6,-3,-13, 14,20}},
    {{-16, -6,-2, -3,  6, 9, 7,20,26, 0, 9},{ 2, 0,-14,-6,  6,-4,-9,-5,-14, 14,20}},
    {{-15,-10,-6, -4, -2, 0, 3, 6,19, 0, 9},{20, 8, -8,2,  4,-5,-9,-17,-23, 14,20}},
    {{-10,-13,-18,-11,-6,-10,-13,-19,-31, 2,12},{20,11,2,  6,6,-2, -2,-9,-10,16,20}},
    {{-10,-14,-17,-10,-6,-12,-16,-24,-35, 1,12},{20,14,7,  9,9, 2,  3,2,  6,16,20}}
  };
  
  private double baseSpeed;
  
  public BoulderCarrier(int index, Boulder boulder) {
    super(index, 0.0, 6.0);
    this.boulder = boulder;
    StageContext stage = (StageContext) GameManager.getInstance();
    mName = stage.getBossName(0);
    mMaxEnergy = 8;
    mEnergy = mMaxEnergy;
    baseSpeed = -3;
    // Difficulty 0 doubles walking speed to -6, and difficulty 2 halves energy to 4; the weak
    // point is given mMaxEnergy only after this adjustment.
    int difficulty = stage.getDifficulty();
    if (difficulty == 0) {
      baseSpeed = -6;
    } else if (difficulty == 2) {
      mEnergy = mMaxEnergy = 4;
    }
    
    copyBody(standFrames[0]);

    mBodyColor = stage.getMainColor();
    mWeakPoint.setEnergy(mMaxEnergy);
    mMaxDamageCount = 100;
    mDeadCount = 120;
    mIsNotDieOut = true;
    mDeadColor = Color.g;
    mGravity = 0.9;
    mLeftHandBox.kill();
    mRightHandBox.kill();
    mLeftFootBox.setMaxW(60);
    mLeftFootBox.setMaxH(96);
    mRightFootBox.setMaxW(60);
    mRightFootBox.setMaxH(96);
    // The cast requires the stage's player object to be a MineDummy.
    MineDummy m = (MineDummy) stage.getMine();
    // 足の当たり判定を自機側の弾として扱う
    mBullets.remove(mLeftFootBox);
    mBullets.remove(mRightFootBox);
    m.setBullet(mLeftFootBox);
    m.setBullet(mRightFootBox);

    boulderHeld = true;
    mMaxW = 30;
    mDamage = 0;
    setPhase(0);
  }
  
  private final void landing() {
    GameManager.getInstance().shakeScreen(true, 1, -1, 10);
    GameManager.getInstance().playSound("doon");     
  }
  
  /**
   * A jump needs the boss not already in phase 1, no forward throw running, and both boss and
   * boulder alive.
   */
  public boolean canJump() {
    return mPhase != 1 && !throwingAhead
        && mEnergy > 0 && boulder.getEnergy() > 0;
  }
  
  public boolean canSwing() {
    // Swinging costs 10 boulder energy, so it needs at least 11: a boulder at 11 is left with 1
    // and can still be carried.
    return !throwingAhead && !swinging && boulderHeld
        && mEnergy != 0 && boulder.getEnergy() >= 11;
  }
  
  public boolean canThrowAhead() {
    return !throwingAhead && !swinging && boulderHeld
        && mEnergy != 0 && (boulder.getEnergy() != 0);
  }
  
  public boolean canThrowUp() {
    return !throwingAhead && !swinging && boulderHeld
        && mEnergy != 0 && (boulder.getEnergy() != 0);
  }

  @Override
  public void clearBullets() {
    mBullets.remove(mWeakPoint);
    super.clearBullets();
  }

  @Override
  protected void deadAction() {
    // The inherited death handling is not called; only bullets are cleared and the record
    // committed.
    clearBullets();
    GameManager.getRecord().commit();
  }

  /**
   * 亡骸としての動き
   *
   */
  @Override
  protected void deadMove() {
    // A fall that was moving down last tick and has now stopped counts as a landing.
    if (0 < lastSpeedY && mSpeedY == 0) {
      landing();
    }
    lastSpeedY = mSpeedY;
  }

  @Override
  public int isAttackBlocks(ObjectList blocks) {
    double preSpeedY = mSpeedY;
    // While moving upward (negative Y speed), block collision is skipped entirely and -1 is
    // returned.
    if (preSpeedY < 0) return-1;
    double preY = mRealY;
    int dir = super.isAttackBlocks(blocks);
    if (dir != -1) {
      // 落下中にブロックへ着地したとき
      if (preSpeedY != mGravity && mSpeedY == 0) {
        if (mEnergy > 0 && (preSpeedY != 0)) {
          if (4 < Math.abs(mY - preY)) {
            landing();
          }
        }
      }
    }
    return dir;
  }

  public void jump() {
    if (!canJump()) return;
    setPhase(1);
  }

  @Override
  protected void myMove() {
    // Direction is saved before the inherited move so it can be restored during a jump.
    boolean preRight = mIsDirRight;
    super.myMove();
    if (mPhase == 1) {
      mIsDirRight = preRight; // ジャンプ中は向きを保つ
    }

    if (0 < lastSpeedY && mSpeedY == 0) {
      landing();
    }
    lastSpeedY = mSpeedY;

   //////////////  X動き ////////////////
    mSpeedX = 0;
    // Example with baseSpeed -3: a full boulder gives -3, half energy gives -3 - 0.5 * 7 = -6.5;
    // speed stays 0 while swinging, throwing, after setAtLast or with the boulder at zero energy.
    double rate = (double) boulder.getEnergy() / boulder.getMaxEnergy();
    if (!atLast) {
	    if (boulderHeld && !swinging && !throwingAhead && boulder.getEnergy() > 0) {
	      mSpeedX = baseSpeed - (1.0 - rate) * 7;  // 通常のレート
	    }
    }
    
    ///////// 絵 ///////////////////////
    if (mPhase == 0) {
      if (swinging) {
        copyBody(swingBody);
      } else if (mSpeedX == 0) {
        copyBody(standFrames[0]);
      } else {
        // The value passed to animateBody runs from 10 at zero boulder energy to 70 at full.
        int n = MathUtil2.toInt(rate * 60) + 10;
        animateBody(standFrames, mCount,  n, true);
      }
    } else if (mPhase == 1) {
      if (swinging) {
        copyBody(throwReadyBody);
      } else {
        ObjectList enemies = ((StageContext) GameManager.getInstance()).getEnemies();
        int n = enemies.size();
        int minX = 10000;
        int maxX = -100000;
        boolean thereEnemy = false;
        // Among Enemy objects below the top of the body and horizontally within mSizeW, the
        // nearest living one's X goes into maxX; dead ones still set thereEnemy and so pick the
        // attack pose.
        for (int i = n - 1; i >= 0 ; i--) {
          GameObject o = (GameObject) enemies.get(i);
          if (!(o instanceof Enemy)) continue;
          int w = Math.abs(mX - o.getX());
          if (mY - mSizeH / 2 < o.getY() && w < mSizeW) {
            thereEnemy = true;
            if (o.getEnergy() > 0 && w < minX) {
              maxX = o.getX();
              minX = w;
            }
          }
        }
        if (thereEnemy) {
          if (mX < maxX) {
            mIsDirRight = true; // 右を向く
          }
          copyBody(attackBody);
        } else {
          copyBody(idleBody);
        }
      }
      // Phase 0 puts Y at -mSizeH/2, so reaching that height again ends the jump.
      if (-mSizeH / 2 <= mY) {
        setPhase(0);
      }
    }
    
    //////////// 石についての動き /////////////
    if (throwingAhead == true) {
      int freq = 5;
      animateBody(throwFrames, mCount, freq);
      // With 6 throw frames and freq 5, len is 20: the boulder stays in the left hand for counts 0
      // to 19 and is launched exactly at 20.
      int len = (throwFrames.length - 2) * freq;
      if (mCount < len) {
        boulder.setXY(getLeftHandX(), getLeftHandY() - boulder.getSizeH() / 2);
        boulder.setSpeedY(0);
      } else if (mCount == len) {
        boulder.launch(!atLast);
        GameManager.getInstance().playSound("throw_ahead");
        GameManager.getRecord().commit();
      }
      // Each action branch returns early so the default held-boulder placement at the end does not
      // override it.
      return;
    } else if (swinging) {
      // The swing sound plays at counts 1, 31, 61 and so on, since setSwinging resets mCount to 0.
      int prev = mCount % 30;
      if (prev == 1) {
        GameManager.getInstance().playSound("swing");
      }
      swingAngle += 0.4;
      double centerX = getBodyPointX(5);
      double centerY = getBodyPointY(5);
      double r = 100 + boulder.getSizeW() / 2;
      double x = centerX + r * Math.cos(swingAngle);
      double y = centerY + r * Math.sin(swingAngle);
      boulder.setXY(x, y);
      boulder.setSpeedY(0);
      // The arm length is the vertical distance between body points 5 and 8, and points 7 and 8
      // are placed on a circle around point 5 at the swing angle, so the hand follows the boulder.
      r = (mBody[1][5] - mBody[1][8]);
      mBody[0][7] = mBody[0][8] = mBody[0][5] 
          + MathUtil2.toInt(r * Math.cos(swingAngle));
      mBody[1][7] = mBody[1][8] = mBody[1][5] 
          + MathUtil2.toInt(r * Math.sin(swingAngle));

      // -PI/2 から 6 回転したら終わる
      if (36.12831551628262 < swingAngle) {
        setSwinging(false);
      } 
      return;
    }else if (!boulderHeld) {
      // After a vertical throw only the boulder's X is held; its Y is left to its own flight, and
      // the arms are posed raised.
      boulder.setX(mX - 50);
      mBody[0][2] = -11;
      mBody[0][3] = -9;
      mBody[0][7] = 1;
      mBody[0][8] = 2;
      mBody[1][2] = -23;
      mBody[1][3] = -15;
      mBody[1][7] = -14;
      mBody[1][8] = -23;
      // The boulder is caught once it comes down past the right hand, which makes it held again.
      if (getRightHandY() - boulder.getSizeH() / 2 < boulder.getY()) {
        setThrowing(false);
      }
      return;
    }
    // A held boulder sits above the right hand with its Y speed zeroed each tick.
    boulder.setXY(mX - 50, getRightHandY() - boulder.getSizeH() / 2);
    boulder.setSpeedY(0);
  }
  
  @Override
  protected void myPaint(Graphics g) {
    if (GameManager.getInstance().getMine().getEnergy() == 0) {
      super.myPaint(g);
      return;
    }
    // While damaged the boss is skipped for 5 of every 15 damage counts, making it blink, except
    // when the player's energy is 0.
    if (isDamaging() && (mDamageCount % 15) < 5) return;
    super.myPaint(g);
  }

  @Override
  protected void mySetPhase(int phase) {
    if (phase == 0) {
      // On the ground the boss can be hit and its feet are harmless; a jump reverses both, so the
      // feet act as player bullets only in the air.
      setY(-mSizeH / 2);
      mIsThroughAttack = false;
      mLeftFootBox.setThroughAttack(true); // あたり判定 OFF
      mRightFootBox.setThroughAttack(true); // あたり判定 OFF
    } else if (phase == 1) {
      // Raising Y by 1 puts it above -mSizeH/2, so the end-of-jump check in myMove does not fire
      // on the first tick.
      setY(mY - 1);
      mSpeedY = -20;
      mIsThroughAttack = true;
      mLeftFootBox.setThroughAttack(false); // あたり判定 ON
      mRightFootBox.setThroughAttack(false); // あたり判定 ON
      GameManager.getInstance().playSound("jump");
    }
  }

  @Override
  public void paintEnergy(Graphics g) {
    paintEnergyImpl(g, Color.c);
  }
  
  public void setAtLast() {
    atLast = true;
  }
 
  private final void setSwinging(boolean flag) {
    swinging = flag;
    boulder.setDamage(flag ? 1 : 0);
    boulder.setSwung(flag);
    if (flag) {
      mIsDirRight = false;
      boulder.setEnergy(boulder.getEnergy() - 10);
      swingAngle = - Math.PI / 2;
      mCount = 0;
    }
  }
  
  private final void setThrowing(boolean flag) {
    boulderHeld = !flag;
    boulder.setDamage(flag ? 1 : 0);
    if (flag) {
      // The boulder is lifted 130 and sent up at speed -30; it only counts as held again when
      // caught in myMove.
      boulder.setY(boulder.getY() - 130);
      boulder.setSpeedY(-30);
      GameManager.getInstance().playSound(boulder.isSpinning() ? "swing" : "throw_up");
    }
  }
    
  public void swing() {
    if (!canSwing()) return;
    setSwinging(true);
  }
  
  /**
   * Returns whether the forward throw started; the boss becomes unhittable and mCount restarts so
   * the throw frames play from the first.
   */
  public boolean throwAhead() {
    if (!canThrowAhead()) return false;
    boulder.setDamage(1);
    mIsThroughAttack = true;
    throwingAhead = true;
    mIsDirRight = false;
    mCount = 0;
    return true;
  }

  public void throwUp() {
    if (!canThrowUp()) return;
    setThrowing(true);
  }

  ////////////////////////////////////////////////////////////////////
  ////////////////////////      フィールド      //////////////////////
  private boolean throwingAhead;
  private boolean swinging;
  private double swingAngle;
}
