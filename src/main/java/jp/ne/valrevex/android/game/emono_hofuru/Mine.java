/*
 * Drives the player actor, which moves by boosting toward a chosen point and attacks by dashing
 * into a target, by a delayed wire launch, or by throwing blades or spears. boost() turns one
 * input into state: a pending boost vector, a wire anchor and squared length, a target with
 * mDamage, and counters for the new-wire and shooting sequences. move() advances those counters
 * and fires bullets, then hands over to the base class. myMove() applies braking, chase steering,
 * gravity, the pending boost, speed caps and screen limits. hitWeak() makes the rebound after a
 * hit, and myPaint() draws the pose that setPose() and getTilt() pick.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import block.Block;
import bullet.BladeBullet;
import bullet.SpearBullet;
import effect.TargetMover;
import hud.HudEffect;
import jp.ne.valrevex.android.game.emono_hofuru.man.BladeEffect;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossListener;
import jp.ne.valrevex.android.game.emono_hofuru.man.Damageable;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Probe;
import jp.ne.valrevex.android.game.emono_hofuru.man.SpecialTarget;
import jp.ne.valrevex.android.game.emono_hofuru.stage22.Mine22;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Gradient;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathTool;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * A single actor that is at once a Boss, a BossListener and a Damageable; mTarget and mDamage are
 * always changed together through setTarget, and a nonzero mDamage marks an active attack.
 */
public class Mine extends Actor implements Boss, BossListener, Damageable {
  /**
   * The global GameManager cast to StageContext in the constructor; stage number, difficulty,
   * camera, sounds and score all go through it.
   */
  protected StageContext mManager;
  /**
   * mState values: STATE_STAND while on the ground and STATE_JUMPPED while airborne, switched by
   * myMove and isAttackBlocks.
   */
  public final static int STATE_STAND = 0;
  public final static int STATE_JUMPPED = 1;
  /**
   * Attack modes set through setAttackMode; they decide what boost() does when a target is given.
   */
  public final static int MODE_ATTACK_NORMAL = 0;
  public final static int MODE_ATTACK_NEW_WIRE = 1;
  public final static int MODE_ATTACK_SHOOTING = 2;
  public final static int MODE_ATTACK_SPEAR = 3;
  /**
   * Two poses used in shooting mode: index 0 while mShootingCount is below 5 and index 1 from the
   * frame the blade is released. Each pose holds two rows of eleven values, and setPose copies it
   * into the current body.
   */
  protected int[][][] mShootingBladeBodyXys = {
          {
                  {-11, 3, -17, -10, 3, 2, 0, -2, -13, 9, -4},
                  {7, 14, -13, -20, 5, -8, -10, -21, -15, 9, 4}
          },
          {
                  {-5, 4, 23, 10, -2, -1, 4, 12, 20, 10, -8},
                  {6, 13, -7, -3, 1, -10, -11, -9, 1, 10, 6}
          }
  };
  /**
   * The spear-mode counterpart of mShootingBladeBodyXys, split at the same shooting count of 5.
   */
  protected int[][][] mThrowSpearBodyXys = {
          {
                  {-21, -7, 14, 0, 0, 8, 9, -8, 3, 6, -4},
                  {15, 10, 15, 13, 4, 3, 3, -5, -3, 12, 15}
          },
          {
                  {-21, -8, -17, -7, 0, 10, 11, 21, 32, 6, -4},
                  {14, 10, 6, 2, 4, 4, 4, 7, 10, 10, 13}
          }
  };
  /**
   * Alternates with mRunBody2 while standing at a horizontal speed of 6 or more outside a slow
   * area; setPose switches every half period of 10 frames, or 8 frames above speed 14.
   */
  protected int[][] mRunBody1 = {
          {5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9},
          {20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9}
  };
  protected int[][] mRunBody2 = {
          {11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1},
          {20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7}
  };
  /**
   * Standing pose while sliding slower than 6, or at any speed inside a slow area.
   */
  protected int[][] mStoppingBody = {
          {12, -2, 12, 7, 0, -2, -3, -9, -15, -8, -11},
          {19, 12, 5, -1, 3, -7, -11, 0, 5, 7, 20}
  };
  /**
   * Airborne, not attacking, moving upward (speedY below 0).
   */
  protected int[][] mBoostUpBody = {
          {-7, -14, 9, 5, -6, 2, 3, 11, 16, -4, 5},
          {9, 6, 5, -3, -4, -8, -12, -6, 0, 5, 11}
  };

  /**
   * Airborne, not attacking, falling or level (speedY 0 or more).
   */
  protected int[][] mFlyBody = {
          {5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21},
          {16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8}
  };

  /**
   * Attack pose while chasing a target from far off; mAttackBody2 replaces it once the squared
   * distance drops below eight times the squared speed.
   */
  protected int[][] mAttackBody = {
          {-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11},
          {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}
  };
  protected int[][] mAttackBody2 = {
          {1, -8, -18, -13, 1, -4, -5, -13, -20, 7, 11},
          {7, 5, -20, -13, 2, -7, -10, -11, -19, 6, -5}
  };

  /**
   * Used when mDamage is still set but mTarget was cleared directly rather than through setTarget,
   * as myMove and limitXY do.
   */
  protected int[][] mHitBody = {
          {5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13},
          {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}
  };

  /**
   * Attack pose in hero mode, whatever the distance to the target.
   */
  protected int[][] mRollingBody = {
          {7, -4, 5, -6, 2, -4, -8, -1, -13, 4, 11},
          {10, 13, -14, -15, 2, -4, -4, 11, 9, 12, 11}
  };
  /**
   * Fifteen frames played by animateBody in gururi mode; myMove passes mCount / 2 and 8, and it
   * flashes when that count reaches (15 - 3) / 2 * 8 = 48.
   */
  protected int[][][] mGururiBody = {
          {
                  {2, -4, 7, 5, 5, 0, -3, 5, 12, -4, -9},
                  {20, 12, 2, -2, 7, -6, -8, -10, -1, 6, 15}
          }, {
          {-3, -2, -14, -9, 5, 1, 1, 1, -10, -7, -4},
          {21, 11, -8, -3, 6, -6, -10, 0, 4, 4, 13}
  }, {
          {-8, -4, -15, -4, 1, 1, 2, 8, -8, -7, -14},
          {19, 10, -6, -1, 3, -6, -11, -9, -10, 4, 12}
  }, {
          {-3, -5, -15, -6, 1, 1, 2, 9, -7, -9, -17},
          {12, 0, -13, -6, 3, -6, -11, -14, -9, 2, 11}
  }, {
          {-10, -1, -15, -8, 2, 1, 3, 9, -1, -6, -19},
          {14, -1, -15, -9, 3, -6, -12, -14, -21, -3, -8}
  }, {
          {-5, -10, -17, -6, 0, 3, 3, 15, 9, -4, -14},
          {15, 1, -11, -6, 0, -8, -12, -9, -20, -16, -23}
  }, {
          {-17, -14, -14, -5, 0, 4, 3, 14, 12, 7, 4},
          {4, -8, -17, -9, -2, -8, -11, -4, -14, -17, -30}
  }, {
          {-19, -6, -13, -5, -2, 4, 4, 14, 14, 10, 13},
          {-22, -22, -19, -10, -6, -8, -8, -4, -16, -21, -32}
  }, {
          {-10, 1, -20, -7, 2, 0, -1, 4, 7, 12, 16},
          {-32, -25, -4, -9, -14, -10, -4, 0, -11, -17, -30}
  }, {
          {1, 9, -22, -10, 7, 0, -3, 3, 5, 19, 26},
          {-28, -22, -15, -11, -14, -10, -6, 5, -5, -13, -21}
  }, {
          {16, 17, -23, -12, 9, 0, -5, 1, 2, 16, 26},
          {-26, -12, -15, -11, -13, -6, -4, 0, -13, -5, -20}
  }, {
          {16, 19, -19, -5, 5, -1, -5, 1, 0, 13, 22},
          {-19, -7, -17, -13, -10, -3, -4, 1, -10, 0, 1}
  }, {
          {16, 21, -19, -11, 10, -1, -7, -3, 3, 13, 23},
          {-14, 0, -18, -12, -6, -3, -4, 0, -5, 2, 9}
  }, {
          {13, 19, -22, -12, 10, -1, -6, 0, 2, 10, 18},
          {-11, 2, -20, -13, -5, -3, -6, 5, -3, 4, 14}
  }, {
          {21, 16, -20, -11, 10, -1, -6, 0, 7, 10, 13},
          {7, 5, -22, -16, -2, -5, -8, 0, 5, 6, 19}
  }
  };
  /**
   * Per-axis speed cap, times mMaxSpeedAmp, applied in myMove when a pending boost is added while
   * not attacking.
   */
  protected final static double MAX_SPEED = 24;
  /**
   * reset() sets the gas capacity to this value, or 4/5 of it (8000) at difficulty 2, and doubles
   * it on stages 11 and 24.
   */
  public static final double MAX_GAS = 10000;
  /**
   * Base capacity; getBladeStockMax multiplies it by 25 in hero mode, giving 100.
   */
  public static final int BLADE_STOCK_MAX = 4;
  /**
   * Starts from BLADE_STOCK_MAX, is set to SPEAR_STOCK_MAX in the constructor and can be changed
   * by setSpearStockMax.
   */
  protected int mSpearStockMax = BLADE_STOCK_MAX;
  public static final int SPEAR_STOCK_MAX = 4;
  /**
   * Frames of hero mode, counted down in myMove except at difficulty 0; getHeroCountRatio divides
   * by it.
   */
  public static final int HERO_COUNT_LIMIT = 1500;
  /**
   * Added to speedY each frame in myMove when no boost is pending and mIsFlying is off.
   */
  protected double mGravity = 0.1;
  /**
   * Scales both MAX_SPEED and the boost speed limit in boost().
   */
  protected double mMaxSpeedAmp = 1;
  protected int mSpearAliveCount = 50;
  /**
   * Divisors applied to the current speed in hitWeak before measuring rebound strength; the larger
   * Y divisor makes vertical speed count for less.
   */
  protected double mReflectDivisionX = 1;
  protected double mReflectDivisionY = 8;
  protected int mState;
  /**
   * Set to 1 by hitWeak and counted up in move() until it wraps to 0 at 32; while positive in
   * new-wire mode, myPaint spins the figure by count × π/4.
   */
  protected int mAfterAttackCount;
  protected GameObject mTarget;
  /**
   * Wire anchor and squared wire length; a length of 0 means myPaint draws no wire.
   */
  protected int mWireToX;
  protected int mWireToY;
  protected int mWireLength2;
  /**
   * Pending boost velocity written by boost() and consumed, then zeroed, by the next myMove (or
   * the first chase frame).
   */
  protected double mBoostX;
  protected double mBoostY;
  /**
   * Squared magnitude of the last applied boost, used as smoke length; it drops by 1.6 per frame
   * and is zeroed below 40, so a boost of (12, 0) gives 144 and lasts about 65 frames.
   */
  protected double mBoostLength;
  /**
   * Boost destination; while chasing it is re-aimed every frame at the target or its weak point.
   */
  protected int mBoostToX;
  protected int mBoostToY;
  /**
   * Tap point and target saved for the shot; the point is handed to the spear when it is fired.
   */
  protected double mShootingTargetX;
  protected double mShootingTargetY;
  protected GameObject mShootingTarget;
  /**
   * Set to 1 by a new-wire boost and counted in move(); at 20 the actor is launched at the target.
   */
  protected int mNewWireCount;
  /**
   * Set to 1 by a shooting or spear boost; the bullet leaves at 5 and the sequence ends at 30.
   */
  protected int mShootingCount;
  /**
   * Wire display counter: paintWire grows the wire over counts 1 to 3, 0 hides it, and reset()
   * sets -1.
   */
  protected int mCountForWire;
  /**
   * Squared target distance from the previous chase frame; -1 right after the launch means no
   * previous value yet.
   */
  protected double mPrevTargetLength;
  /**
   * When the matching reaction flag is off, hitWeak damps the rebound by dividing X by 10 and Y by
   * 3.
   */
  protected boolean mIsReactionHolded;
  /**
   * Makes hitWeak multiply a horizontal rebound slower than 7 by 7.
   */
  protected boolean mIsXReflectionIncreased;
  protected boolean mIsLimitTop;
  /**
   * While set, the new-wire chase drags the target back along the actor's velocity.
   */
  protected boolean mIsNewWirePulling;
  protected int mAttackMode;
  protected int mBladeStockNum;
  protected int mSpearStockNum;
  /**
   * Set to 1 by a plain boost and counted to 8 in move(); while running, isAttackBlocks lets a
   * fast fall (speedY above 4) pass through climbable blocks.
   */
  private int mGrabCount;
  /**
   * True only when death came from a Probe; see damaged().
   */
  protected boolean mIsEatenAction;
  protected double mMaxGas;
  protected double mGas;
  /**
   * Disables gravity in myMove.
   */
  protected boolean mIsFlying;
  protected boolean mIsHeroMode;
  protected int mHeroCount;
  protected String mName;
  /**
   * HUD effect started by addGas; myMove keeps it at the actor and drops it once it ends.
   */
  private TargetMover mEffect;
  private boolean mIsGururiMode;
  private boolean mIsFlashing;
  private int mFlashX;
  private int mFlashY;
  /**
   * Spin added by ±2.4 per boosting frame in hero mode and applied around the body centre in
   * myPaint.
   */
  private double mHeroTilt;
  /**
   * Reused by boost() to step along the wire's path and find the first block it meets.
   */
  private Probe mProbe;
  /**
   * Trail snapshots taken in gururi mode and drawn as translucent copies; cleared by reset().
   */
  private ObjectList mTrails;
  protected BladeEffect mManBlade;
  /**
   * Random offsets chosen each hero boosting frame and passed to the blade effect.
   */
  protected int mRollingLightBureX;
  protected int mRollingLightBureY;
  protected int mDifficulty;
  /**
   * While positive, counts up each frame; past its limit it turns mIsThroughDamage off.
   */
  private int mThroughTimer;
  /**
   * Last shooting angle, kept so getTilt holds the aim after mShootingTarget is cleared.
   */
  private double mLastTilt;
  /**
   * Kept between 0 and 100 by addKyojinPower; setKyojinPower does not clamp.
   */
  private int mKyojinPower;
  protected boolean mIsWireClimbEnabled = true;
  protected boolean mIsNormalReactionEnabled = true;
  protected boolean mIsNewWireReactionEnabled = true;
  protected boolean mIsLimitXy = true;
  protected boolean mIsChaseWeakMode = true;

  /**
   * Uses the actor's direction of travel as the angle, so the smoke trails straight behind the
   * motion.
   */
  public static void paintBoostSmoke(Graphics g, Actor actor, double length) {
    paintBoostSmoke(g, actor, Math.atan2(actor.getSpeedY(), actor.getSpeedX()), length);
  }

  /**
   * Default stroke width of 6.
   */
  public static void paintBoostSmoke(Graphics g, Actor actor, double length, double triLength) {
    paintBoostSmoke(g, actor, length, triLength, 6.f);
  }

  /**
   * The third argument is used as an angle and the fourth as the trail length. The line runs from
   * the waist backward along that angle and fades to transparent. Alpha is 255 - 1.5 × length, so
   * a length of 171 or more draws nothing, and a zero-length line is skipped.
   */
  public static void paintBoostSmoke(Graphics g, Actor actor, double length, double triLength, float strokeWidth) {
    int x1 = MathUtil.toInt(actor.getWaistX());
    int y1 = MathUtil.toInt(actor.getWaistY());
    int x2 = x1 - MathUtil.toInt(Math.cos(length) * triLength);
    int y2 = y1 - MathUtil.toInt(Math.sin(length) * triLength);
    if ((x1 == x2) && (y1 == y2)) return;
    int alpha = 255 - MathUtil.toInt(1.5 * triLength * 1);
    if (alpha < 0) return;
    g.beginStroke();
    g.setStrokeWidth(strokeWidth);
    g.setPaint(new Gradient(x1, y1, new Color(255, 255, 255, alpha), x2, y2, new Color(255, 255, 255, 0)));
    g.drawLine(x1, y1, x2, y2);
    g.setPaint(null);
    g.endStroke();
  }

  /**
   * Starts at the horizontal centre of the drawing area at y = 280. Difficulty 2 turns chase-weak
   * mode off, so direct attacks there stop on arrival instead of snapping to the target.
   */
  public Mine() {
    super(GameManager.getManager().getDrawWidth() / 2, 280.0, 4096);
    mScale = 1.5;
    mProbe = new Probe(0, 0, this);
    mIsNotDieOut = true;
    mDeadColor = Color.BRIGHT;
    mDamage = 0;
    mSpearStockMax = SPEAR_STOCK_MAX;
    mPowerRate = 1.0;
    mGravity = 0.1;
    mMaxSpeedAmp = 1.0;
    mSpearAliveCount = 50;
    setShotInfo(1, 1);
    mReflectDivisionX = 1.0;
    mReflectDivisionY = 8.0;
    mTrails = new ObjectList();
    mManBlade = new BladeEffect();
    mManager = (StageContext) GameManager.getManager();
    mDifficulty = mManager.getDifficulty();
    mIsWireClimbEnabled = true;
    mIsNormalReactionEnabled = true;
    mIsNewWireReactionEnabled = true;
    mIsLimitXy = true;
    mIsChaseWeakMode = mDifficulty != 2;
  }

  @Override
  protected void burst(Graphics g) {
    // The bursting frame is painted exactly like a normal frame.
    myPaint(g);
  }

  /**
   * Takes position and velocity from a Mine22 and lines the bottoms up one unit above its bottom,
   * since Y is the centre. It then clears the boost, shooting, wire and target; setTarget(null)
   * also zeroes mDamage.
   */
  public void copyState(Mine22 m) {
    setXY(m.getRealX(), m.getRealY() + (m.getSizeH() / 2) - (mSizeH / 2) - 1);
    setSpeedXY(m.getSpeedX(), m.getSpeedY());
    mIsDirRight = m.isDirRight();
    if (m.isGround()) {
      setSpeedY(0.0);
      setState(STATE_STAND);
    }
    mBoostY = 0;
    mBoostX = 0;
    mShootingCount = 0;
    mWireLength2 = 0;
    setTarget(null);
    setPose();
  }

  /**
   * 巨人パワーを増やす(難易度に応じて増加量が変わる）。上限は100。
   */
  public void addKyojinPower(int n) {
    // The gain per unit is 9 at difficulty 2 and 14 otherwise: n = 3 adds 27 or 42 before the cap.
    int degree;
    if (mDifficulty == 2) {
      degree = 9;
    } else {
      degree = 14;
    }
    mKyojinPower += degree * n;
    if (100 <= mKyojinPower) {
      mKyojinPower = 100;
    }
  }

  public void warpToX(double newX) {
    // Wire anchor and boost destination are moved by the same offset only while a wire exists, so
    // the wire keeps its shape.
    double diff = newX - mRealX;
    if (mWireLength2 > 0) {
      mBoostToX += MathUtil.toInt(diff);
      mWireToX += MathUtil.toInt(diff);
    }
    /** 弾も移動する。 */
    for (int i = mBullets.size() - 1; i >= 0; i--) {
      GameObject obj = (GameObject) mBullets.get(i);
      obj.setX(obj.getX() + diff);
    }
    setX(newX);
  }

  public int getMaxKyojinPower() {
    return 100;
  }

  /**
   * @return true：ブーストOK
   */
  public boolean boost(int x, int y, GameObject target, ObjectList blocks) {
    // Nothing happens with no energy or an empty tank; the caller gets false.
    if ((mEnergy == 0) || (mGas == 0)) {
      return false;
    }
    int worldX = x;
    int worldY = y;
    double x1 = mRealX;
    double y1 = mRealY;
    // A point with Y greater than 20 is moved along the line from the actor onto y = 20. From
    // (100, 300) toward (200, 100) the slope is -2 and the intercept 500, giving (240, 20). A
    // vertical or horizontal line is refused to avoid division by zero.
    int threadY = 20;
    if (threadY < worldY) {
      double tanB = worldX - x1;
      double zureY = worldY - y1;
      if ((tanB == 0) || (zureY == 0)) {
        return false;
      }
      // 傾きと切片
      double a = zureY / tanB;
      double b = worldY - a * worldX;
      worldX = MathUtil.toInt((threadY - b) / a);
      worldY = threadY;
    }
    // ワイヤーの先端（ブロックに当たればその位置）
    int wireX = worldX;
    int wireY = worldY;
    int wireHitBlockNo = -1;
    // The wire is traced only for plain boosts with climbing on. The probe starts at the actor and
    // steps 5 units at a time toward the point. It tests blocks with pass-through off, then moves
    // with pass-through on, and stops at a hit or once it is past the point on both axes. With no
    // hit, the tip stays at the point.
    if ((target == null) && mIsWireClimbEnabled) {
      double waist2hitYouniY = worldY - y1;
      double waist2hitYouniX = worldX - x1;
      double rad = MathTool.atan2(waist2hitYouniY, waist2hitYouniX);
      double r = 5;
      double rCos = MathTool.cos(rad) * r;
      double rSin = MathTool.sin(rad) * r;
      mProbe.setXY(MathUtil.toInt(x1), MathUtil.toInt(y1));
      mProbe.setSpeedXY(rCos, rSin);
      mProbe.setSizeW(10);
      mProbe.setSizeH(10);
      while (true) {
        mProbe.setThroughBlock(false);
        wireHitBlockNo = mProbe.isAttackBlocks(blocks);
        if (wireHitBlockNo != -1) {
          break;
        }
        mProbe.setThroughBlock(true);
        mProbe.move(blocks);
        if ((MathTool.abs(waist2hitYouniX) <= MathTool.abs(mProbe.getX() - x1))
                && (MathTool.abs(waist2hitYouniY) <= MathTool.abs(mProbe.getY() - y1))) {
          break;
        }
      }
      if (wireHitBlockNo != -1) {
        wireX = mProbe.getX();
        wireY = mProbe.getY();
      }
    }
    int difficluty = mManager.getDifficulty();
    // Gas cost is 0.1 × distance, doubled for a new-wire attack and fixed at 1 for shooting at a
    // target or in hero mode. If the tank holds less, the point is pulled in to the remaining gas
    // along the same angle and the tank is emptied. Difficulty 2 charges 1.5 × the cost,
    // truncated: 200 units cost 20, or 30 there.
    if ((0 < mGas) && !(mManager.getStageInfo().isGasFree())) {
      double dx2 = worldX - x1;
      double dy2 = worldY - y1;
      double angle = MathTool.atan2(dy2, dx2);
      double rate = MathTool.sqrt(dx2 * dx2 + dy2 * dy2);
      rate *= 0.1;
      if (!mIsHeroMode) {
        if ((mAttackMode == MODE_ATTACK_NEW_WIRE) && (target != null)) {
          rate *= 2;
        } else if ((mAttackMode == MODE_ATTACK_SHOOTING) && (target != null)) {
          rate = 1;
        }
      } else {
        rate = 1;
      }
      if (mGas < rate) {
        worldX = MathUtil.toInt(x1 + mGas * MathTool.cos(angle));
        worldY = MathUtil.toInt(y1 + mGas * MathTool.sin(angle));
        mGas = 0;
      } else {
        mGas -= (difficluty == 2) ? MathUtil.toInt(rate * 1.5) : rate;
        if (mGas < 0) {
          mGas = 0;
        }
      }
    }
    // New-wire attack: no boost velocity is set. The actor hops (straight up if standing, else
    // away from the target), is kept one unit inside the screen edges and nudged inward, and aims
    // the wire at the target or its weak point. move() launches it after 20 frames.
    if (target != null) {
      if (mAttackMode == MODE_ATTACK_NEW_WIRE) {
        mNewWireCount = 1;
        mShootingCount = 0;
        setTarget(target);
        if (mIsNewWireReactionEnabled) {
          if (mState == STATE_STAND) {
            setSpeedByRadian(-Math.PI / 2, 5.0);
            setY(mY - 1);
          } else {
            setSpeedByRadian(getRad(target) + Math.PI, 5.0);
          }
        }
        if (mManager.getScreenRightX() - mSizeW / 2 - 1.0 <= mX) {
          setX(mManager.getScreenRightX() - mSizeW / 2 - 1.0);
          mSpeedX = -1;
        } else if (mX <= mManager.getScreenLeftX() + mSizeW / 2 + 1.0) {
          setX(mManager.getScreenLeftX() + mSizeW / 2 + 1.0);
          mSpeedX = 1;
        }
        if (target instanceof Enemy2) {
          Enemy2 e = (Enemy2) target;
          mWireToX = mBoostToX = e.getWeakPoint().getX();
          mWireToY = mBoostToY = e.getWeakPoint().getY();
        } else {
          mWireToX = mBoostToX = target.getX();
          mWireToY = mBoostToY = target.getY();
        }
        mCountForWire = 1;
        double xIsland = mBoostToX - mX;
        double yIsland = mBoostToY - mY;
        mWireLength2 = MathUtil.toInt(xIsland * xIsland + yIsland * yIsland);
        return true;
      } else if ((mAttackMode == MODE_ATTACK_SHOOTING) || (mAttackMode == MODE_ATTACK_SPEAR)) {
        if (((mAttackMode == MODE_ATTACK_SHOOTING) && (mBladeStockNum == 0))
                || ((mAttackMode == MODE_ATTACK_SPEAR) && (mSpearStockNum == 0))) {
          mManager.playSound("blade_empty");
          return false;
        }
        mShootingCount = 1;
        mNewWireCount = 0;
        mShootingTarget = target;
        mShootingTargetX = worldX;
        mShootingTargetY = worldY;
        if ((mAttackMode == MODE_ATTACK_SHOOTING) || (mAttackMode == MODE_ATTACK_SPEAR)) {
          if ((mState == STATE_STAND) || (mAttackMode == MODE_ATTACK_SHOOTING)) {
            setSpeedByRadian(-Math.PI / 2, 5.0);
            setY(mY - 1);
          } else {
            setSpeedByRadian(getRad(target), 5.0);
          }
        }
        return true;
      }
    }
    // Plain boost speed is 0.1 × distance, clamped to at least 6 and at most 12 × amp without a
    // target or 36 × amp with one. Without a target, difficulty 0 raises the cap by 1.2 and
    // difficulty 2 lowers it by 0.8: 300 units at difficulty 1 gives 30, capped to 12.
    double x2 = worldX - x1;
    double y2 = worldY - y1;
    double angle = MathTool.atan2(y2, x2);
    double rate = MathTool.sqrt(x2 * x2 + y2 * y2);
    rate *= 0.1;
    double max = ((target == null) ? 1 : 3) * 12.0 * mMaxSpeedAmp;
    if (target == null) {
      if (difficluty == 0) {
        max *= 1.2;
      } else if (difficluty == 2) {
        max *= 0.8;
      }
    }
    double min = 6.0;
    if (max < rate) {
      rate = max;
    } else if (rate < min) {
      rate = min;
    }
    // Hero mode doubles the speed after the clamp, so it can exceed the cap.
    if (mIsHeroMode && (target != null)) {
      rate *= 2;
    }
    double xx = rate * MathTool.cos(angle);
    double yy = rate * MathTool.sin(angle);
    mBoostX = xx;
    mBoostY = yy;
    mBoostToX = worldX;
    mBoostToY = worldY;
    // A wire length is recorded only when the probe hit a block or the tip lies on the y = 20
    // line; otherwise the wire is not drawn.
    if ((wireHitBlockNo != -1) || (wireY == threadY)) {
      double waist2hitYouniX = wireX - mRealX;
      double waist2hitYouniY = wireY - mRealY;
      mWireLength2 = MathUtil.toInt(waist2hitYouniX * waist2hitYouniX + waist2hitYouniY * waist2hitYouniY);
    } else {
      mWireLength2 = 0;
    }
    mWireToX = wireX;
    mWireToY = wireY;
    // setTarget also sets mDamage, so a boost with a target starts an attack.
    setTarget(target);
    if (target != null) {
      setY(mY - 1);
    }
    // 向きが反転するときはX座標補正
    if ((xx < 0) && (0 < mSpeedX)) {
      setX(mRealX - mSpeedX);
    } else if ((0 < xx) && (mSpeedX < 0)) {
      setX(mRealX - mSpeedX);
    }
    // 向きが反転するときはY座標補正
    if ((yy < 0) && (0 < mSpeedY)) {
      setY(mRealY - mSpeedY);
    } else if ((0 < yy) && (mSpeedY < 0)) {
      setY(mRealY - mSpeedY);
    }
    // Starts the grab window that isAttackBlocks checks.
    mGrabCount = 1;
    return true;
  }

  public int getBladeStockNum() {
    return mBladeStockNum;
  }

  public int getBladeStockMax() {
    // 4 normally, 100 in hero mode.
    return BLADE_STOCK_MAX * (((mIsHeroMode) ? 25 : 1));
  }

  /**
   * Adds the same count to blades and spears; each is capped at its maximum only at difficulty 2,
   * so elsewhere stocks can exceed it.
   */
  public void addBlade(int n) {
    mBladeStockNum += n;
    int max = getBladeStockMax();
    if ((max < mBladeStockNum) && (mDifficulty == 2)) {
      mBladeStockNum = max;
    }
    mSpearStockNum += n;
    max = getSpearStockMax();
    if ((max < mSpearStockNum) && (mDifficulty == 2)) {
      mSpearStockNum = max;
    }
  }

  public int getSpearStockMax() {
    return mSpearStockMax * ((mIsHeroMode) ? 25 : 1);
  }

  public int getSpearStockNum() {
    return mSpearStockNum;
  }

  public void setSpearStockMax(int spearStockMax) {
    mSpearStockMax = spearStockMax;
  }

  @Override
  public void hitWeak(GameObject a, boolean isUpdate) {
    // Only reacts during an attack; mDamage is 0 otherwise.
    if (mDamage == 0) {
      return;
    }
    double y2 = 0;
    double x2 = 0;
    // With normal reaction the rebound points away from the struck object; otherwise it keeps the
    // current direction of travel.
    if ((mAttackMode != MODE_ATTACK_NEW_WIRE) && mIsNormalReactionEnabled) {
      y2 = mRealY - a.getRealY();
      x2 = mRealX - a.getRealX();
    } else {
      y2 = mSpeedY;
      x2 = mSpeedX;
    }
    double rad1 = MathTool.atan2(y2, x2);
    // 反射の強さは現在の速度から求める
    double speedX2 = mSpeedX / mReflectDivisionX;
    double speedY2 = mSpeedY / mReflectDivisionY;
    double rad2 = MathTool.sqrt(speedX2 * speedX2 + speedY2 * speedY2);
    rad2 /= 1.5;
    if (rad2 < 6) {
      rad2 = 6;
    } else if (mIsHeroMode || (mAttackMode == MODE_ATTACK_NEW_WIRE)) {// 高速の時縮める。
      rad2 /= 1.5;
    }
    setSpeedByRadian(rad1, rad2);
    // With its reaction enabled, a new-wire rebound always rises at 2 or more and a normal one at
    // 7 or more; with reactions off and held, the rebound is damped instead.
    if (mAttackMode == MODE_ATTACK_NEW_WIRE) {
      if (mIsNewWireReactionEnabled) {
        // Y方向に考慮。
        if (-2 < mSpeedY) {
          mSpeedY = -2;
        }
      } else {
        if (mIsReactionHolded) {
          mSpeedX /= 10;
          mSpeedY /= 3;
        }
      }
    } else {
      if (mIsNormalReactionEnabled) {
        if (-7 < mSpeedY) {
          mSpeedY = -7;
        }
      } else {
        if (mIsReactionHolded) {
          mSpeedX /= 10;
          mSpeedY /= 3;
        }
      }
    }
    if (mIsXReflectionIncreased && (MathTool.abs(mSpeedX) < 7)) {
      mSpeedX *= 7;
    }
    // Starts the post-attack spin and ends the attack, since setTarget(null) also zeroes mDamage.
    mAfterAttackCount = 1;
    setTarget(null);
    mManager.setTimeRag(60);
    // Score is added only when this hit took the object's energy to zero.
    if (a.getEnergy() == 0) {
      plusScoreAfterHitWeak(a);
    }
  }

  /**
   * 弱点ヒットで敵を倒したときのスコアを追加する。
   */
  protected void plusScoreAfterHitWeak(GameObject a) {
    // Falls back to an Enemy's base score, then to 1, when the object reports no score.
    int score = a.getScore();
    if (score != 0) {
      mManager.addScore(score);
    } else {
      if (a instanceof Enemy) {
        Enemy e = (Enemy) a;
        mManager.addScore(e.getBaseScore());
      } else {
        mManager.addScore(1);
      }
    }
  }

  @Override
  public int isAttackBlocks(ObjectList blocks) {
    // Stage 6 has no block collision for this actor.
    if (mManager.getStage() == 6) {
      return -1;
    }
    // Position and speed are saved first because the base collision moves the actor and stops it.
    double backX = mRealX;
    double backY = mRealY;
    double backSpeedX = mSpeedX;
    double backSpeedY = mSpeedY;
    int no = super.isAttackBlocks(blocks);
    if (no != -1) {
      Block b = (Block) blocks.get(no);
      int b_2w = MathUtil.toInt(b.getSizeW() / 2);
      int b_2h = MathUtil.toInt(b.getSizeH() / 2);
      int m_2h = MathUtil.toInt(mSizeH / 2);
      boolean is_wall_hit = true;
      // For a climbable block, outside a boost, a fast grab fall and shooting, a block top below
      // the previous bottom counts as landing. Otherwise the actor is beside the block: it is put
      // back and keeps moving, with vertical speed raised by 1.1 when climbing is on. Boosting,
      // grabbing or shooting passes through unchanged.
      if (b.isClimbable()) {
        if (!isBoosting() && ((mGrabCount == 0) || !(4 < backSpeedY)) && (mShootingCount == 0)) {
          if (!((b.getY() - b_2h) < mRealY - backSpeedY + m_2h)) {
            is_wall_hit = true;
          } else {
            is_wall_hit = false;
            setXY(backX, backY);
            // 掴んでいるときも少し移動させる
            if (mIsWireClimbEnabled) {
              setSpeedXY(backSpeedX, backSpeedY * 1.1);
            }
          }
        } else {
          is_wall_hit = false;
          // 掴んでいるときの誤爆を防ぐ
          setXY(backX, backY);
          setSpeedXY(backSpeedX, backSpeedY);
        }
      }
      // With Y at or above 0 the actor is set on top only for a real hit whose centre lies inside
      // the block; below 0 it is always set on top.
      if (mY <= 0) {
        if (is_wall_hit) {
          if (((b.getX() - b_2w) <= mX) && (mX <= b.getX() + b_2w)) {
            if (((b.getY() - b_2h) <= mY) && (mY <= (b.getY() + b_2h))) {
              setY(b.getY() - b_2h - m_2h);
            }
          }
        }
      } else {
        setY(b.getY() - b_2h - m_2h);
      }
    }
    // Landing with no vertical speed means standing; the wire is dropped unless a new-wire launch
    // is counting down.
    if (mState == STATE_JUMPPED) {
      if (mSpeedY == 0) {
        if (mNewWireCount == 0) {
          mWireLength2 = 0;
        }
        setState(STATE_STAND);
      }
      // If the block stopped both axes the attack ends (mDamage 0) while mTarget stays set.
      if ((backSpeedX != 0) && (mSpeedX == 0)) {
        if ((backSpeedY != 0) && (mSpeedY == 0)) {
          mDamage = 0;
        }
      }
    }
    return no;
  }

  public void addGas() {
    // Refills to the current capacity and shows a HUD effect at the actor.
    mGas = mMaxGas;
    mEffect = new HudEffect(mX, mY);
  }

  @Override
  public boolean isOut() {
    // Never out on stage 6, and never during an active new-wire attack, so a launch may leave the
    // screen.
    if (mManager.getStage() == 6) {
      return false;
    }
    if (mAttackMode == MODE_ATTACK_NEW_WIRE) {
      if (mDamage != 0) {
        return false;
      }
    }
    return super.isOut();
  }

  /**
   * 腰から先端までのワイヤーを描く。
   *
   * @param anAngle 体の傾き
   */
  private final void paintWire(Graphics g, double _rotX, double _rotY, double anAngle) {
    // The waist is rotated by the body's tilt around the same pivot myPaint uses, so the wire
    // starts where the rotated waist is drawn.
    double waistX = getWaistX();
    double waistY = getWaistY();
    double rotateX = _rotX;
    double rotateY = _rotY;
    int ankerX = mWireToX;
    int ankerY = mWireToY;
    double xisland = waistX - rotateX;
    double yisland = waistY - rotateY;
    double cosX = MathTool.cos(anAngle);
    double sinX = MathTool.sin(anAngle);
    int waistX2 = MathUtil.toInt(rotateX - (cosX * xisland - sinX * yisland));
    int waistY2 = MathUtil.toInt(rotateY + sinX * xisland + cosX * yisland);
    int ancherX = ankerX;
    int ancherY = ankerY;
    // For counts 1 to 3 the tip is drawn that many quarters of the way out (count 2 gives the
    // midpoint); from 4 on it reaches the anchor.
    if (mCountForWire < 4) {
      ancherX = waistX2 + (ankerX - waistX2) * mCountForWire / 4;
      ancherY = waistY2 + (ankerY - waistY2) * mCountForWire / 4;
    }
    g.beginStroke();
    g.setStrokeWidth(3.f);
    g.setColor(new Color(150, 40, 0));
    g.drawLine(waistX2, waistY2, ancherX, ancherY);
    g.endStroke();
    g.setColor(new Color(200, 200, 200));
    // The anchor is drawn as a 10×10 circle centred on the tip.
    ancherX -= 5;
    ancherY -= 5;
    g.fillOval(ancherX, ancherY, 10, 10);
  }

  @Override
  public boolean isDirRight() {
    return mIsDirRight;
  }

  @Override
  public void move(ObjectList blocks) {
    // ぐるぐる中はゆっくり動かす
    if (mIsGururiMode && (mSpeedY < 5.5)) {
      if ((mCount % 2) == 0) {
        mCount++;
        return;
      }
    }
    if ((0 < mGrabCount) && (++mGrabCount == 8)) {
      mGrabCount = 0;
    }
    if ((0 < mAfterAttackCount) && (++mAfterAttackCount == 32)) {
      mAfterAttackCount = 0;
    }
    // The wire follows the target every frame; if it is lost the launch is cancelled. At count 20
    // the actor jumps at the target at speed 96, enters the launch phase (mSubPhase 1) and clears
    // the previous distance.
    if (0 < mNewWireCount) {
      GameObject target = mTarget;
      if (target == null) {
        mNewWireCount = 0;
      } else {
        if (target instanceof Enemy2) {
          Enemy2 enemy2 = (Enemy2) target;
          mWireToX = mBoostToX = enemy2.getWeakPoint().getX();
          mWireToY = mBoostToY = enemy2.getWeakPoint().getY();
        } else {
          mWireToX = mBoostToX = target.getX();
          mWireToY = mBoostToY = target.getY();
        }
        if (++mNewWireCount == 20) {
          mNewWireCount = 0;
          setY(mY - 1);
          setSpeedByRadian(getRad(target), 96.0);
          mPrevTargetLength = -1;
          mSubPhase = 1;
        }
      }
    }
    if (0 < mShootingCount) {
      ++mShootingCount;
      // The shot leaves on frame 5 from the actor's centre toward the target; blades get the
      // target passed in only in hero mode. Stock falls only if setBullet accepts the bullet. With
      // no target by then, nothing is fired.
      if ((mShootingCount == 5) && (mShootingTarget != null)) {
        if (mAttackMode == MODE_ATTACK_SHOOTING) {
          BladeBullet blade = new BladeBullet(mX, mY, getRad(mShootingTarget), 50.0, this,
                  (mIsHeroMode) ? mShootingTarget : null);
          if (setBullet(blade)) {
            mBladeStockNum--;
            mManager.playSound("hofuru");
          }
        } else if (mAttackMode == MODE_ATTACK_SPEAR) {
          SpearBullet spear = new SpearBullet(mX, mY, getRad(mShootingTarget), 35.0, this, mShootingTarget);
          if (setBullet(spear)) {
            spear.setTargetXY(mShootingTargetX, mShootingTargetY);
            mSpearStockNum--;
            mManager.playSound("gun");
          }
        }
        mShootingTarget = null;
      } else if (mShootingCount == 30) {
        mShootingCount = 0;
      }
    }
    super.move(blocks);
  }

  @Override
  protected void myMove() {
    // On stage 8 the actor is parked at (0, -1000) and skips all movement.
    if (mManager.getStage() == 8) {
      setXY(0.0, -1000.0);
      return;
    }
    boolean is_slow = mManager.getStageInfo().isSlowArea(0, 0);
    GameObject target = mTarget;
    boolean is_extra_brake = false;
    // On the ground the brake is 0.24 × brake rate below speed 6 or in a slow area, else 0.04, and
    // never overshoots zero; at 10 it slows by 0.04 until under 6, then by 0.24. A vertical speed
    // above 0.3 counts as leaving the ground.
    if (mState == STATE_STAND) {
      if (mSpeedX < 0) {
        if ((-6 < mSpeedX) || is_slow) {
          is_extra_brake = true;
        }
        if (is_extra_brake) {
          mSpeedX += 0.24 * mBrakeRate;
        } else {
          mSpeedX += 0.04 * mBrakeRate;
        }
        if (0 < mSpeedX) {
          mSpeedX = 0;
        }
      } else if (0 < mSpeedX) {
        if ((mSpeedX < 6) || is_slow) {
          is_extra_brake = true;
        }
        if (is_extra_brake) {
          mSpeedX -= 0.24 * mBrakeRate;
        } else {
          mSpeedX -= 0.04 * mBrakeRate;
        }
        if (mSpeedX < 0) {
          mSpeedX = 0;
        }
      }
      if (0.1 * 3 < MathTool.abs(mSpeedY)) {
        setState(STATE_JUMPPED);
      }
    }
    // Facing follows the target during a new-wire countdown, is set right when the shooting target
    // lies to the left, and otherwise follows motion, flipped while mDamage is set without a
    // target.
    if ((mSpeedX != 0) && !is_slow) {
      if ((mAttackMode == MODE_ATTACK_NEW_WIRE) && (target != null) && (mNewWireCount != 0)) {
        mIsDirRight = mX < target.getX();
      } else if (((mAttackMode == MODE_ATTACK_SHOOTING) || (mAttackMode == MODE_ATTACK_SPEAR))
              && (0 < mShootingCount)) {
        if (mShootingTarget != null) {
          mIsDirRight = mShootingTarget.getX() < mX;
        }
      } else {
        mIsDirRight = (0 < mSpeedX);
        if (mDamage != 0) {
          if (target == null) {
            mIsDirRight = !mIsDirRight;
          }
        }
      }
    }
    if (isBoosting()) {
      Enemy2 enemy2 = null;
      if (target != null) {
        if (target instanceof Enemy2) {
          enemy2 = (Enemy2) target;
          mWireToX = mBoostToX = enemy2.getWeakPoint().getX();
          mWireToY = mBoostToY = enemy2.getWeakPoint().getY();
        } else {
          mWireToX = mBoostToX = target.getX();
          mWireToY = mBoostToY = target.getY();
        }
        // On the first chase frame the pending boost becomes the velocity.
        if ((mBoostX != 0) || (mBoostY != 0)) {
          mSpeedX = mBoostX;
          mSpeedY = mBoostY;
          mBoostX = 0;
          mBoostY = 0;
        }
        // 敵と同じ速度を出す
        double s1 = MathTool.sqrt(mSpeedX * mSpeedX + mSpeedY * mSpeedY);
        double ex = target.getSpeedX();
        double ey = target.getSpeedY();
        double s2 = MathTool.sqrt(ex * ex + ey * ey);
        s2 += 20;
        if (s1 < s2) {
          s1 = s2;
        }
        double min = 6;
        if (s1 < min) {
          s1 = min;
        }
        //近くに来たと判断
        double length = getDistance2(enemy2 == null ? target : enemy2.getWeakPoint());
        // Arrival is a squared distance below the chase speed squared, or a distance that grew
        // since last frame after the launch. It cuts speed to 1 in the same direction and snaps
        // the actor one step ahead of the target. In non-chase direct mode, arrival just drops the
        // target.
        if (mIsChaseWeakMode || !isDirectAttackMode()) {
          if ((length < s1 * s1) || ((mSubPhase == 1) && (mPrevTargetLength != -1) && (mPrevTargetLength < length))) {
            setSpeedByRadian(getRad(0.0, 0.0, mSpeedX, mSpeedY), 1.0);
            if (enemy2 == null) {
              setXY(target.getX() + ex, target.getY() + ey);
            } else {
              setXY(enemy2.getWeakPoint().getX() + ex, enemy2.getWeakPoint().getY() + ey);
            }
          } else {
            // Steers at the anchor plus one frame of the target's motion, lifting the actor one
            // unit each frame while Y is above -50.
            double rad = MathTool.atan2(mBoostToY + ey - mRealY, mBoostToX + ex - mRealX);
            mSpeedX = s1 * MathTool.cos(rad);
            mSpeedY = s1 * MathTool.sin(rad);
            if (-50 < mY) {
              mY--;// ぐるぐるがどんどん上に行くようにする
            }
            if (mAttackMode == MODE_ATTACK_NEW_WIRE) {
              // When pulling, the first launch frame moves at half speed and the target is dragged
              // back by the actor's velocity.
              if (mIsNewWirePulling) {
                //ワイヤー移動時はゆっくり
                if (mPrevTargetLength == -1) {
                  mSpeedX /= 2;
                  mSpeedY /= 2;
                }
                //巻き付け
                target.setXY(target.getX() - (mSpeedX), target.getY() - (mSpeedY));
              }
            }
          }
        } else {
          if ((length < s1 * s1) || ((mSubPhase == 1) && (mPrevTargetLength != -1) && (mPrevTargetLength < length))) {
            setTarget(null);
          }
        }
        mPrevTargetLength = length;
        // A dead target is dropped directly, leaving mDamage set, which gives the hit pose.
        if (target.getEnergy() == 0) {
          mTarget = null;
        }
      }
      if (mIsHeroMode) {
        double addRad = 2.4;
        if (mSpeedX < 0) {
          addRad *= 1;
        } else {
          addRad *= -1;
        }
        mHeroTilt += addRad;
        mRollingLightBureX = GameManager.getRandom().nextInt(-14, 14);
        mRollingLightBureY = GameManager.getRandom().nextInt(-14, 14);
      }
    }
    // Hero mode runs out after 1500 frames except at difficulty 0.
    if (mIsHeroMode && (mDifficulty != 0)) {// 補給切れ
      --mHeroCount;
      if (mHeroCount <= 0) {
        setHeroMode(false);
      }
    }
    if (0 < mCountForWire) {
      ++mCountForWire;
      // Outside a new-wire attack the squared length is updated each frame. The wire is hidden
      // once the actor moves farther than its recorded length or closer than 60 units (3600).
      if (!((mAttackMode == MODE_ATTACK_NEW_WIRE) && (target != null))) {// 毎フレーム長さ変更
        int xIsland = mWireToX - mX;
        int yIsland = mWireToY - mY;
        int now = xIsland * xIsland + yIsland * yIsland;
        if ((mWireLength2 < now) || (now < 60 * 60)) {
          mCountForWire = 0;
        } else {
          mWireLength2 = now;
        }
      }
    }
    if ((0 < mBoostLength) && ((mBoostLength -= 1.6 * 1) < 40)) {
      mBoostLength = 0;
    }
    // Through-damage ends 60 frames after starting, or 20 outside hero mode in new-wire mode.
    if (0 < mThroughTimer) {
      int limit = 60;
      if (!mIsHeroMode && (mAttackMode == Mine.MODE_ATTACK_NEW_WIRE)) {
        limit = 20;
      }
      if (limit < ++mThroughTimer) {
        mThroughTimer = 0;
        mIsThroughDamage = false;
      }
    }
    // With no pending boost, gravity applies, and height 0 acts as the floor: Y is clamped to
    // -mSizeH / 2 and the actor stands.
    if ((mBoostX == 0) && (mBoostY == 0)) {
      if (!mIsFlying) {
        mSpeedY += mGravity;
      }
      if (getHeight() <= 0) {
        mSpeedY = 0;
        setY(-mSizeH / 2);
        if (mState == STATE_JUMPPED) {
          setState(STATE_STAND);
        }
      }
    } else {
      // Outside an attack, an opposing component replaces the speed and a matching one adds to it;
      // vertical boost applies only when airborne or not downward. During an attack the boost
      // becomes the velocity.
      if (mDamage == 0) {
        if (mSpeedX * mBoostX < 0) {
          mSpeedX = mBoostX;
        } else {
          mSpeedX += mBoostX;
        }
        if (0 < getHeight() || (mBoostY < 0.1)) {
          if (mSpeedY * mBoostY < 0) {
            mSpeedY = mBoostY;
          } else {
            mSpeedY += mBoostY;
          }
        }
      } else {
        mSpeedX = mBoostX;
        mSpeedY = mBoostY;
      }

      // スピードが早すぎる時、遅くする
      if (mDamage == 0) {
        double max = MAX_SPEED * mMaxSpeedAmp;
        if (max < mSpeedX) {
          mSpeedX = max;
        } else if (mSpeedX < -max) {
          mSpeedX = -max;
        }
        if (max < mSpeedY) {
          mSpeedY = max;
        } else if (mSpeedY < -max) {
          mSpeedY = -max;
        }
      }
      mBoostLength = mBoostX * mBoostX + mBoostY * mBoostY;
      mBoostY = 0;
      mBoostX = 0;
      mCountForWire = 1;
      setState(STATE_JUMPPED);
    }
    // Screen limits are skipped during a new-wire launch so the dash can follow the target past
    // them.
    if ((mAttackMode != MODE_ATTACK_NEW_WIRE) || (mSubPhase == 0)) {
      if (mIsLimitXy) {
        limitXY();
      }
      if (mIsLimitTop) {
        limitTop();
      }
    }
    if (mEffect != null) {
      mEffect.setPosition(mX, mY);
      mEffect.update();
      if (mEffect.isEnd()) {
        mEffect = null;
      }
    }
    if (mIsGururiMode) {
      int count2 = mCount / 2;
      animateBody(mGururiBody, count2, 8);
      if ((mSpeedY < 5.5)) {
        // A trail snapshot is taken every 8 half-frames while not falling fast; the flash fires
        // once, at count 48.
        if ((count2 % 8) == 0) {
          mTrails.add(new Trail(mX, mY, mBody));
        }
      }
      if ((count2 == (mGururiBody.length - 3) / 2 * 8)) {
        mManager.playSound("pan");
        mIsFlashing = true;
        mFlashX = mX;
        mFlashY = mY;
      }
    }
  }

  protected void limitXY() {
    // Without a camera there is no limit; otherwise the centre is kept within the camera's view
    // width minus half the actor's width.
    if (mManager.getViewCamera() == null) {
      return;
    }
    int cameraX = MathUtil.toInt(mManager.getViewCamera().getX());
    int screenWidth = mManager.getDrawWidth();
    int leftX = cameraX - screenWidth / 2 + mSizeW / 2;
    int rightX = cameraX + screenWidth / 2 - mSizeW / 2;
    if (rightX < mX) {
      mSpeedX = 0;
      setX(rightX);
      // In new-wire mode with its reaction on, reaching an edge drops the target directly, leaving
      // mDamage set.
      if ((mAttackMode == MODE_ATTACK_NEW_WIRE)) {
        // 鎖の伸びをなおす。
        if (mIsNewWireReactionEnabled) {
          mTarget = null;
        }
      }
    } else if (mX < leftX) {
      mSpeedX = 0;
      setX(leftX);
      if ((mAttackMode == MODE_ATTACK_NEW_WIRE)) {
        // 鎖の伸びをなおす。
        if (mIsNewWireReactionEnabled) {
          mTarget = null;
        }
      }
    }
  }

  protected void limitTop() {
    // The actor is kept one body height below the top of the view and given a small downward speed
    // so it does not stick there.
    double top = mManager.getViewCamera().getY() - mManager.getDrawHeight() / 2 + mSizeH;
    if (mY < top) {
      setY(top);
      setSpeedY(0.1);
    }
  }

  protected double getTilt() {
    // Tilt applies only in the air. While shooting it is the angle to the target, mirrored when
    // facing right and kept in mLastTilt for when the target is gone.
    if (mState == STATE_JUMPPED) {
      if (mShootingCount != 0) {
        if (mShootingTarget != null) {
          double rad = getRad(mShootingTarget);
          if (mIsDirRight) {
            rad = Math.PI - rad;
          }
          mLastTilt = rad;
          return rad;
        }
        return mLastTilt;
      }
      // During an attack with a target, or rising while moving sideways, the tilt follows the
      // velocity and is mirrored when moving left. Velocity (5, -5) gives atan2(-5, -5) - π =
      // -7π/4, and myPaint rotates by its negative.
      if (((mDamage != 0) && (mTarget != null)) || ((mSpeedY < 0) && (mSpeedX != 0))) {
        double rad = MathTool.atan2(mSpeedY, -MathTool.abs(mSpeedX)) - Math.PI;
        if (mSpeedX < 0) {
          return -rad;
        }
        return rad;
      }
    }
    return 0;
  }

  @Override
  protected void myPaint(Graphics g) {
    if (mEffect != null) {
      mEffect.paint(g);
    }
    // Trails are drawn in translucent black using the current facing.
    if (0 != mTrails.size()) {
      g.setColor(new Color(0, 0, 0, 80));
      for (int i = 0; i < mTrails.size(); i++) {
        Trail trail = (Trail) mTrails.get(i);
        paintBody(g, trail.body[0], trail.body[1], trail.x, trail.y, mScale, mIsDirRight);
      }
    }
    // The tilt pivots on the point half a body height below the draw position; the hero spin
    // pivots on the draw position. Both are undone in reverse before popMatrix.
    g.pushMatrix();
    double x = mDrawX;
    double y = mDrawY + mSizeH / 2;
    double rad = getTilt();
    if (mIsGururiMode) {
      rad = 0;
    } else {
      setPose();
      if (0 < mAfterAttackCount) {
        if ((mAttackMode == MODE_ATTACK_NEW_WIRE) && mIsNewWireReactionEnabled) {
          g.rotate(((mIsDirRight) ? 1 : -1) * mAfterAttackCount * Math.PI / 4, mDrawX, mDrawY);
        }
      }
    }
    setProperBodyColor(g);
    g.rotate(-rad, x, y);
    if (isHeroBoosting()) {
      g.rotate(mHeroTilt, mDrawX, mDrawY);
    }
    paintBody(g, mBody[0], mBody[1], mDrawX, mDrawY, mScale, mIsDirRight);
    myPaintBoostSmoke(g, this, mBoostLength);
    paintWeapon(g);
    if (isHeroBoosting()) {
      g.rotate(-mHeroTilt, mDrawX, mDrawY);
    }
    g.rotate(rad, x, y);
    g.popMatrix();
    // The wire is drawn after the matrix is restored, so paintWire applies the same rotation
    // itself.
    if (0 < mEnergy) {
      if (0 < mCountForWire) {
        if (0 < mWireLength2) {
          paintWire(g, x, y, rad);
        }
      }
    }
    if (mIsFlashing) {
      g.beginStroke();
      g.setStrokeWidth(5.f);
      g.setColor(Color.BRIGHT);
      g.drawLine(mFlashX - 30, mFlashY - mSizeH / 2, mFlashX + 30, mFlashY - mSizeH / 2);
      g.endStroke();
    }
  }

  @Override
  public void paintEnergy(Graphics g) {
    Color b = Color.TEXT;
    int size = 20;
    int step = 15;
    int max = mMaxEnergy;
    // Cells are 13×18 and 15 apart, at most 15 per row, with a second row when the maximum exceeds
    // 15. With energy 17, cells 0 to 14 fill the first row and 15 and 16 the second.
    if (15 <= max) {
      max = 15;
    }
    int maxLen = step * max + 2;
    int def_y = 2;
    int space = 5;

    int x = GameManager.getManager().getBaseDrawWidth() - maxLen;
    int y = 0;
    int h = (15 < mMaxEnergy) ? size * 2 : size;
    h += 2;
    {
      // 黒い四角
      int a = 180;
      g.setColor(new Color(0, 0, 0, a));
      g.fillRect(x - space, y, maxLen, h);
      g.setColor(b);
      g.setFont(new Font(22));
      // The player name is fetched once and cached.
      if (mName == null) {
        mName = mManager.getPlayerName(0);
      }
      g.drawString(mName, x - space - 5 - g.getStringWidth(mName), 18);
    }

    g.setPaint(new Gradient(x - space, y, x - space, y + h, new float[]{0, 0.5f, 1},
            new Color[]{Color.GAUGE_EDGE, Color.GAUGE_MIDDLE, Color.GAUGE_EDGE}));
    for (int i = 0; i < mEnergy; i++) {
      int dx = x - 3 + step * (i % 15);
      int dy = y + MathUtil.toInt(i / 15) * size + def_y;
      g.fillRect(dx, dy, 13, 18);
    }

    g.setPaint(null);
  }

  protected void myPaintBoostSmoke(Graphics g, Actor actor, double length) {
    // Smoke only while the smoke length is positive and the actor moves sideways; the squared
    // length feeds the trail length and alpha.
    if (0 < mBoostLength) {
      if (mSpeedX != 0) {
        paintBoostSmoke(g, actor, length);
      }
    }
  }

  protected void paintWeapon(Graphics g) {
    if (mManBlade != null) {
      // In shooting mode the blade is hidden from frame 5, once it has been thrown.
      if ((mAttackMode != MODE_ATTACK_SHOOTING) || (mShootingCount < 5)) {
        mManBlade.paint(g, this, isHeroBoosting(), mRollingLightBureX, mRollingLightBureY);
      }
    }
  }

  public int getAttackMode() {
    return mAttackMode;
  }

  public ObjectList getBullets() {
    return mBullets;
  }

  public double getMaxGas() {
    return mMaxGas;
  }

  public double getGas() {
    return mGas;
  }

  public double getGravity() {
    return mGravity;
  }

  public boolean isHeroMode() {
    return mIsHeroMode;
  }

  @Override
  public void damaged(int power, GameObject attackPlayer) {
    // Items never harm the actor.
    if (attackPlayer.isItem()) {
      return;
    }
    super.damaged(power, attackPlayer);
    // On death the actor stops, its attack ends and the manager is told. mIsEatenAction stays true
    // only for a Probe, which is also removed.
    if (0 == mEnergy) {
      setSpeedXY(0.0, 0.0);
      mDamage = 0;
      mManager.onMineDead();
      mIsEatenAction = true;
      if (attackPlayer instanceof Probe) {
        attackPlayer.die();
      } else {
        mIsEatenAction = false;
      }
    }
  }

  public void damagedOriginal(int power, GameObject attackPlayer) {
    // Goes straight to the base damage handling, skipping the item check and death handling.
    super.damaged(power, attackPlayer);
  }

  public void setGururiMode() {
    mIsGururiMode = true;
    // Restarts mCount so the gururi frames and the flash start from the beginning.
    mCount = 0;
  }

  protected boolean isHeroBoosting() {
    return mIsHeroMode && isBoosting();
  }

  /**
   * リアルタイムにブーストしている状態どうか？
   * 新ワイヤーを発動していない。
   */
  public boolean isBoosting() {
    // An attack chase is in progress: airborne with a target, no new-wire countdown, mDamage set,
    // and in new-wire mode only after the launch.
    return ((mState == STATE_JUMPPED)
            && (mTarget != null)
            && (mNewWireCount == 0)
            && (mDamage != 0)
            && ((mAttackMode != MODE_ATTACK_NEW_WIRE) || (mSubPhase != 0)));
  }

  @Override
  protected void deadAction() {
    GameManager.getApplet().gameOver();
  }

  public boolean isJumping() {
    return mState == STATE_JUMPPED;
  }

  public GameObject getTarget() {
    return mTarget;
  }

  protected void setTarget(GameObject target) {
    // In hero mode, clearing the target starts the through-timer if through-damage is on, and a
    // new target turns it on. In new-wire mode, clearing hides the wire and starts the timer only
    // while mDamage is still set.
    if (mIsHeroMode) {
      if (target == null) {
        if (mIsThroughDamage) {
          mThroughTimer = 1;
        }
      } else {
        mThroughTimer = 0;
        mIsThroughDamage = true;
      }
    } else if (mAttackMode == MODE_ATTACK_NEW_WIRE) {
      if (target == null) {
        mCountForWire = 0;
      }
      if (target == null) {
        if (mDamage != 0) {
          mThroughTimer = 1;
          mIsThroughDamage = true;
        } else {
          mIsThroughDamage = false;
        }
      } else if (!(target instanceof SpecialTarget)) {
        mThroughTimer = 0;
        mIsThroughDamage = true;
      }
    }
    mTarget = target;
    // mDamage becomes the truncated power rate, 1 with the constructor's rate of 1.0; the chase
    // phase restarts at 0.
    mDamage = (target == null) ? 0 : MathUtil.toInt(mPowerRate * 1.0);
    mSubPhase = 0;
  }

  public void resetBladeStockNum() {
    mBladeStockNum = getBladeStockMax();
    mSpearStockNum = getSpearStockMax();
  }

  public void setState(int state) {
    mState = state;
  }

  public void setAttackMode(int attackMode) {
    mAttackMode = attackMode;
  }

  public boolean isDeadMyself() {
    return (mIsDeading && mDeadCount <= mCount);
  }

  public boolean isEaten() {
    return mIsEatenAction;
  }

  @Override
  public void reset() {
    alive();
    mCount = 0;
    mTilt = 0;
    mBoostY = 0;
    mBoostX = 0;
    mWireLength2 = 0;
    // -1 keeps the wire hidden until the next boost sets it to 1.
    mCountForWire = -1;
    mBoostLength = 0;
    mGrabCount = 0;
    mSubPhase = 0;
    mMaxGas = MAX_GAS;
    if (mDifficulty == 2) {
      mMaxGas = MAX_GAS * 4 / 5;
    }
    mGas = mMaxGas;
    mEffect = null;
    mIsGururiMode = false;
    mTrails.clear();
    mIsFlashing = false;
    setHeroMode(false);
    clearBullets();
    int stage = mManager.getStage();
    // Stage 6 enables through-attack; stages 11 and 24 double both gas and capacity, so 10000
    // becomes 20000.
    mIsThroughAttack = (stage == 6);
    if ((stage == 11) || (stage == 24)) {
      mMaxGas = (mGas *= 2);
    }
    setSpeedXY(0.0, 0.0);
    setState(STATE_STAND);
  }

  public void setKyojinPower(int kyojinPower) {
    mKyojinPower = kyojinPower;
  }

  public int getKyojinPower() {
    return mKyojinPower;
  }

  public void setLimitXy(boolean value) {
    mIsLimitXy = value;
  }

  public void setLimitTop(boolean isLimitTop) {
    mIsLimitTop = isLimitTop;
  }

  public Color getMainColor() {
    return mBodyColor;
  }

  @Override
  public void setMainColor(Color color) {
    mBodyColor = color;
  }

  @Override
  public void setBladeColor(Color color) {
    if (mManBlade != null) {
      mManBlade.setColor(color);
    }
  }

  public void setHeroMode(boolean isHeroMode) {
    mIsHeroMode = isHeroMode;
    mHeroTilt = 0;
    mHeroCount = (isHeroMode) ? HERO_COUNT_LIMIT : 0;
    // Changing hero mode refills both stocks to the new maximum, 25 times larger when on.
    resetBladeStockNum();
  }

  public boolean isNewWiring() {
    return mNewWireCount != 0;
  }

  public boolean hasGas() {
    return mGas != 0;
  }

  protected void setPose() {
    // Shooting poses win over all others. Otherwise standing picks stand, run or stop by speed,
    // and airborne picks attack, rolling or hit poses while mDamage is set, else fly or rising.
    if (mShootingCount > 0) {
      if ((mAttackMode == MODE_ATTACK_SHOOTING) || (mAttackMode == MODE_ATTACK_SPEAR)) {
        int[][][] bodies = (mAttackMode == MODE_ATTACK_SHOOTING)
                ? mShootingBladeBodyXys : mThrowSpearBodyXys;
        if (mShootingCount < 5) {
          copyBody(bodies[0]);
        } else {
          copyBody(bodies[1]);
        }
      }
    } else {
      if (mState == STATE_STAND) {
        if (mSpeedX == 0) {
          copyBody(mStandBody);
        } else if (!(MathTool.abs(mSpeedX) < 6) && !mManager.getStageInfo().isSlowArea(0, 0)) {
          int div;
          if (MathTool.abs(mSpeedX) < 14) {
            div = 10;
          } else {
            div = 8;
          }
          if (mCount % div < div / 2) {
            copyBody(mRunBody1);
          } else {
            copyBody(mRunBody2);
          }
        } else {
          copyBody(mStoppingBody);
        }
      } else if (mState == STATE_JUMPPED) {
        if (mDamage != 0) {
          if (mTarget == null) {
            copyBody(mHitBody);
          } else {
            if (mIsHeroMode) {
              copyBody(mRollingBody);
            } else {
              GameObject g = mTarget;
              if (g instanceof Enemy2) {
                g = ((Enemy2)g).getWeakPoint();
              }
              double length = getDistance2(g);
              // The closer attack pose appears within eight times the squared speed: at speed 10
              // that is a squared distance under 800.
              if (length < (mSpeedX * mSpeedX + mSpeedY * mSpeedY) * 8) {
                copyBody(mAttackBody2);
              } else {
                copyBody(mAttackBody);
              }
            }
          }
        } else {
          if (0 <= mSpeedY) {
            copyBody(mFlyBody);
          } else if (mSpeedY < 0) {
            copyBody(mBoostUpBody);
          }
        }
      }
    }
  }

  public boolean isDirectAttackMode() {
    // Both modes dash into the target, unlike the thrown modes.
    return (mAttackMode == MODE_ATTACK_NORMAL) || (mAttackMode == MODE_ATTACK_NEW_WIRE);
  }

  public boolean isGururiMode() {
    return mIsGururiMode;
  }

  public double getHeroCountRatio() {
    // Goes from 1.0 at the start of hero mode down to 0.
    return (double) mHeroCount / HERO_COUNT_LIMIT;

  }
}
