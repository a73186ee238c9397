/*
 * Stage-specific player character with three exclusive modes, all driven by a shared phase counter
 * and a single target. It climbs a hooked rope with gravity off. It super-boosts by hovering, then
 * diving at a target and punching it. On the ground it either kicks a target in range or, after a
 * successful dodge, counter-punches. boost(), setAvoid() and setRope() choose the mode and reset
 * phase and target. myMove() steps the active mode each frame, and setPose() picks the matching
 * body shape from the 2×11 point tables declared at the bottom.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage35;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.ShadowAfterImage;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RoundUtil;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine35 extends Mine {

  // Constructor
  public Mine35() {
    super();
    // stage35 doesn't handle wire
    mIsWireClimbEnabled = false;
    mManBlade = null;
    normalGravity = 0.2;
    mGravity = normalGravity;
    mBrakeRate = 1.5;
    mMaxSpeedAmp = 0.6;

    // kickAnimFrames reuses avoidAnimFrames from frame 2 onward, 5 of the 7 frames, sharing the
    // same inner arrays. This works because field initializers have already run when the
    // constructor body executes.
    framesPerPose = 3;
    // Captured after super() so that setAvoid(false) can restore the height that setAvoid(true)
    // zeroes.
    normalMaxH = mMaxH;
    kickAnimFrames = new int[avoidAnimFrames.length - 2][][];
    for (int i = 2; i < avoidAnimFrames.length; i++) {
      kickAnimFrames[i - 2] = avoidAnimFrames[i];
    }
  }

  /**
   * Gravity restored whenever a rope climb or super boost ends, both of which zero mGravity.
   */
  private double normalGravity;

  @Override
  public boolean boost(int targetX, int targetY, GameObject target,
      ObjectList objects) {
    // Boosting is refused while climbing or while a target is already engaged.
    if (rope != null) {
      return false;
    }
    if (this.target != null) {
      return false;
    }
    setTimeSlowed(false);
    setAvoid(false);
    if (target != null) {
      // super boost
      if (superBoosting) {
        if ((this.target != null) && (phase < 2)) {
          return false;
        }
        if (phase == 2) {
          return false;
        }
        // Stops 70 px short of the target on the player's own side, or dives straight down if
        // already within 70 px. Example: mX=300 with the target at 500 gives targetX=430.
        this.targetX = (MathUtil.abs((mX - target.getX())) < 70)
            ? mX
            : (target.getX() + ((mX < target.getX()) ? -1
                : 1) * 70);
        this.targetY = target.getY() - 1;
        setSpeedByRadian(getRad(this.targetX, this.targetY), 16);
        mManager.playSound("nerau");
      } else {
        // A ground kick only starts when the target stands at exactly the same Y, and it begins by
        // running at 10 px per frame toward it.
        if (mY != target.getY()) {
          return false;
        }
        setSuperBoosting(false);
        setSpeedX(((mX < target.getX()) ? 1 : -1) * 10);
        phase = 0;
      }
      phase = 0;
      setTarget2(target);
      return true;
    }
    setAvoid(false);
    // Finishes a ground counter-punch that is still in progress before a plain boost.
    if (!superBoosting && (phase == 2)) {
      phase = 0;
      setTarget2(null);
      mCount = 0;
    }
    if (!superBoosting && (mState == 1)) {
      return false;
    }
    // Passes no target to the base boost, then cancels all vertical boost and wire movement so the
    // boost stays horizontal.
    boolean ret = super.boost(targetX, targetY, null, objects);
    mSpeedY = 0;
    mBoostY = 0;
    mBoostToY = 0;
    mWireLength2 = 0;
    return ret;

  }

  /**
   * A dodge needs the player alive, in state 0, not boosting or climbing, and not already dodging,
   * locked out or counter-punching.
   */
  public boolean canAvoid() {
    return (mEnergy != 0) && (mState == 0) && (!superBoosting)
        && (avoidTimer == 0) && (!avoidPunching) && (rope == null);
  }

  @Override
  protected double getTilt() {
    return 0;
  }

  public boolean isAvoidAndPunching() {
    return avoidPunching;
  }

  public boolean isClimbing() {
    return rope != null;
  }

  public boolean isKicking() {
    return superBoosting && (target != null);
  }

  @Override
  protected void myMove() {
    super.myMove();

    // avoidTimer is nonzero only after a failed dodge, where it starts at 1. It counts up and
    // releases the lockout once it passes 80.
    if ((avoidTimer > 0) && (!avoidPunching)) {
      avoidTimer++;
      if (avoidTimer > 80) {
        setAvoid(false);
      }
    }
    GameObject dang = target;
    if (rope != null) {
      // climbing
      setY(mY - 10);
      if (mY < rope.getTopY()) {
        setY(rope.getTopY() - (mSizeH / 2) - 1);
        setX(mX + ((rope.isDirRight() ? 1 : -1) * 20));
        mGravity = normalGravity;
        rope = null;
      }
    } else if (superBoosting) {
      mBoostLength = 100;
      if (dang == null) {
        // Without a target the hover bobs around savedY: offset -1 while mCount%6 is 3 to 5,
        // otherwise +1.
        setY(savedY + (((mCount % 6) >= 3) ? -1 : 1));
        return;
      }
      if (phase == 0) {
        setSpeedByRadian(getRad(targetX, targetY), 16);
        // Once the next step would reach the target height, the player snaps to the dive point and
        // dashes horizontally at 14 toward the target.
        if (targetY <= (mY + mSpeedY)) {
          setXY(targetX, targetY);
          setSpeedXY(((mX < dang.getX()) ? 1 : -1) * 14, 0);
          punchTimer = 0;
          phase = 1;
        }
      } else if (phase == 1) {
        // Hits once, when the horizontal gap is under half the summed widths. punchTimer then runs
        // from 1 to 20 before the slowdown phase.
        if (punchTimer == 0) {
          // check to punch
          if ((MathUtil.abs(mX - dang.getX())) < ((mSizeW + dang.getSizeW()) / 2)) {
            // punch!
            if (dang instanceof Enemy2) {
              Enemy2 dang2 = (Enemy2) dang;
              dang2.getWeakPoint().damaged(1, this);
            } else {
              dang.damaged(1, this);
            }
            mManager.setTimeRag(50);
            punchTimer = 1;
          }
        } else {
          punchTimer++;
          if (punchTimer == 20) {
            phase = 2;
          }
        }
      } else if (phase == 2) {
        mBoostLength = 0;
        // decaySpeedX returns false when the speed is already exactly 0, so the zero check is
        // still needed to end the boost.
        boolean stopped = decaySpeedX(0.4);
        if (!stopped && mSpeedX != 0) {
          return;
        }
        setSpeedX(0);
        setSuperBoosting(false);
        setTarget2(null);
      }
    } else {
      mBoostLength = 0;
      if (dang == null) {
        return;
      }
      if (phase == 0) {
        // A counter-punch takes priority. It needs a dodge in progress and an enemy that reports
        // it is ready for a counter.
        if (dang instanceof AvoidEnemy
            && ((AvoidEnemy) dang).isCounterReady() && avoidPunching) {
          mCount = 0;
          phase = 2;
          // Speed is chosen to cover the gap in 3*(7-2)=15 frames, the mCount at which phase 2
          // lands its hit.
          setSpeedX(
              (dang.getX() - mX) / (framesPerPose * (avoidAnimFrames.length - 2)));
        } else if (isTargetInRange()) {
          mCount = 0;
          phase = 1;
          // Covers the gap in 3*(5-2)=9 frames, which matches the hit at mCount 15-6=9 in phase 1.
          setSpeedX(
              (dang.getX() - mX) / (framesPerPose * (kickAnimFrames.length - 2)));
        } else {
          return;
        }
      } else if (phase == 1) {
        int all = framesPerPose * kickAnimFrames.length;
        // With all=15 the hit lands at mCount 9, and deceleration starts once mCount exceeds 15.
        if (mCount == (all - (framesPerPose * 2))) {
          // setup punch!
          if (dang instanceof Enemy2) {
            Enemy2 dang2 = (Enemy2) dang;
            dang2.getWeakPoint().damaged(1, this);
          } else {
            dang.damaged(1, this);
          }
          setTimeSlowed(false);
          mManager.setTimeRag(70);
        } else if (all < mCount) {
          boolean stopped = decaySpeedX(0.4);
          if (!stopped && mSpeedX != 0) {
            return;
          }
          setSpeedX(0);
          avoidPunching = false;
          setAvoid(false);
          setTarget2(null);
        }
      } else if (phase == 2) {
        // With all=21 the hit lands at mCount 15, and deceleration starts after 21.
        int all = framesPerPose * avoidAnimFrames.length;
        if (mCount == (all - (framesPerPose * 2))) {
          // setup punch!
          if (dang instanceof Enemy2) {
            Enemy2 dang2 = (Enemy2) dang;
            dang2.getWeakPoint().damaged(1, this);
          } else {
            dang.damaged(1, this);
          }
          setTimeSlowed(false);
          mManager.setTimeRag(70);
          // Caps the dash after the hit so the slide out is at most 10 px per frame.
          if (10 < mSpeedX) {
            setSpeedX(10);
          } else if (mSpeedX < -10) {
            setSpeedX(-10);
          }
        } else if (all < mCount) {
          boolean stopped = decaySpeedX(0.4);
          if (stopped || mSpeedX == 0) {
            setSpeedX(0);
            avoidPunching = false;
            setAvoid(false);
            setTarget2(null);
          }
        }
        // draw smoke
        if (mCount % 2 == 0) {
          // Leaves a blue afterimage on every even mCount for the whole counter-punch.
          ShadowAfterImage smoke = new ShadowAfterImage(mX, mY, mBody,
              mIsDirRight, new Color(0, 0, 160));
          mManager.addEffect(smoke);
        }
      }
    }
  }

  @Override
  protected void myPaintBoostSmoke(Graphics g, Actor actor, double length) {
    if (superBoosting) {
      // While hovering the smoke points straight up. While diving it follows the velocity
      // direction plus the tilt.
      if (target == null) {
        paintBoostSmoke(g, actor, -Math.PI / 2, length);
      } else {
        paintBoostSmoke(g, actor, MathUtil.atan2(mSpeedY, mSpeedX) + mTilt,
            length);
      }
    }
  }

  public void setAvoid(boolean value) {
    // A dodge succeeds only with an avoidable target while no kick phase has started. It then
    // slows time and flags the enemy as avoided.
    avoidPunching = false;
    if (value) {
      AvoidEnemy enemy = (AvoidEnemy) target;
      if ((enemy != null) && (enemy.isAvoidable()) && (phase == 0)) {
        applySlowMotion(true, 0, RoundUtil.round(15.0));
        avoidPunching = true;
        mCount = 0;
        avoidTimer = 0;
        enemy.setAvoided(true);
      } else {
        // A failed dodge drops the target, stops the player and starts the lockout counted in
        // myMove.
        setTarget2(null);
        avoidTimer = 1;
        setSpeedXY(0, 0);
      }
      // mMaxH is 0 for as long as a dodge is active and returns to normalMaxH on release.
      mMaxH = 0;
    } else {
      avoidTimer = 0;
      mMaxH = normalMaxH;
      phase = 0;
    }
  }

  @Override
  protected void setPose() {
    super.setPose();
    // Poses are checked in priority order: dead, rope, super boost, counter-punch, dodge lockout,
    // ground kick.
    if (mEnergy == 0) {
      copyBody(deadPose);
    } else if (rope != null) {
      animateBody(ropePose, mCount, 3, true);
    } else if (superBoosting) {
      if (target == null) {
        copyBody(superBoostPose);
      } else if (phase == 2) {
        copyBody(kickHitPose);
      } else {
        copyBody(kickStartPose);
        if (phase == 0) {
          // rotate the body along the flying direction
          double rad = MathUtil.atan2(mSpeedY, mSpeedX);
          // Mirrors the angle when facing right. Each of the 11 x/y body points is then rotated by
          // it, so the kick pose points along the flight path.
          if (mIsDirRight) {
            rad = Math.PI - rad;
          }
          double sin = MathUtil.sin(rad);
          double cos = MathUtil.cos(rad);
          for (int i = 10; i >= 0; i--) {
            int x = RoundUtil.round(cos * mBody[0][i] - (sin * mBody[1][i]));
            int y = RoundUtil.round(sin * mBody[0][i] + (cos * mBody[1][i]));
            mBody[0][i] = x;
            mBody[1][i] = y;
          }
        } else {
          copyBody(kickFollowPose);
        }
      }
    } else if (avoidPunching && (phase > 0)) {
      animateBody(avoidAnimFrames, mCount, framesPerPose);
    } else if (avoidTimer != 0) {
      copyBody(avoidPose);
    } else if ((target != null) && (phase == 1)) {
      animateBody(kickAnimFrames, mCount, framesPerPose);
    }
  }

  /**
   * Any non-null value must be an AvoidEnemy, because setAvoid and setTarget2 cast it.
   */
  private GameObject target;
  private WireHook rope;
  /**
   * Each pose table holds x offsets in row 0 and y offsets in row 1 for the same 11 body points.
   */
  protected int[][] mRunBody1 = new int[][] {
      { 5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9 },
      { 20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9 } };
  protected int[][] mRunBody2 = new int[][] {
      { 11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1 },
      { 20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7 } };

  private int[][] superBoostPose = new int[][] {
      { -6, -11, -7, -12, 0, -2, -3, 8, 4, -6, -1 },
      { 11, -1, -16, -10, 4, -7, -10, -8, -16, -1, 11 } };

  private int[][] kickStartPose = new int[][] {
      { 23, 13, -24, -12, 2, -7, -11, -13, -23, 12, 26 },
      { 2, 2, 4, 9, 1, 1, 0, -9, -8, -2, 1 } };
  private int[][] kickFollowPose = new int[][] {
      { -28, -15, 26, 17, -2, 11, 14, 15, 28, -14, -27 },
      { 1, -3, -11, -9, 1, 0, 0, 9, 4, 2, 3 } };
  private int[][] kickHitPose = new int[][] {
      { -16, -1, 1, -2, 3, 7, 9, 14, 24, 11, 3 },
      { 20, 17, -14, -3, 9, 0, -1, 8, 12, 14, 20 } };

  private int[][] avoidPose = new int[][] {
      { -4, -11, -22, -17, 4, -5, -6, 7, 16, -2, 12 },
      { 20, 12, 9, 3, 11, 4, 3, 2, 9, 16, 20 } };

  /**
   * Frames 0 and 1 are used only by the counter-punch; frames 2 to 6 also form the ground kick.
   */
  private int[][][] avoidAnimFrames = new int[][][] {
      {
          { 6, -9, -24, -18, -5, -16, -18, -23, -27, 0, 11 },
          { 15, 15, 5, 13, 7, 0, 2, 13, 4, 15, 20 } },
      {
          { -3, -9, -21, -14, -3, -12, -16, -18, -23, 0, 11 },
          { 20, 15, 4, 12, 5, 0, 1, 13, 3, 15, 20 } },

      {
          { -7, -12, -21, -14, -6, -12, -16, -18, -23, 0, 11 },
          { 20, 15, 4, 12, 7, 4, 4, 13, 3, 15, 20 } },

      {
          { -13, -8, -11, -6, 1, -4, -6, 3, -8, 0, 11 },
          { 20, 12, 1, 7, 5, -2, -6, 1, 3, 15, 20 } },
      {
          { -9, -8, -6, 3, 1, -4, -7, -14, -21, 1, 11 },
          { 20, 11, 7, 4, 5, -1, -4, -4, -5, 11, 20 } },
      {
          { -12, -8, 0, 6, -1, -4, -8, -16, -25, -3, 11 },
          { 20, 13, 9, 3, 8, -1, -1, -7, -2, 15, 20 } },

      {
          { -7, -7, 9, -1, -1, -8, -12, -15, -6, -1, 10 },
          { 20, 10, -9, -10, 5, -4, -5, 7, 7, 14, 3 } } };

  // for kicking
  private int[][][] kickAnimFrames;
  private int[][] deadPose = new int[][] {
      { -12, -6, -12, -7, 0, 0, 0, 7, 13, 6, 12 },
      { 20, 12, -23, -16, 4, -8, -15, -16, -22, 12, 20 } };
  /**
   * Looped by setPose at 3 counts per frame while climbing.
   */
  private int[][][] ropePose = {
      { { -1, -6, -1, -7, 0, 0, 0, 7, 0, 6, 0 },
          { 20, 12, -27, -19, 4, -8, -15, -18, -27, 12, 20 } },
      { { 0, -8, 0, -5, 0, 0, 0, 5, 0, 8, 0 },
          { 8, 1, -11, -1, 4, -8, -11, -1, -11, 1, 8 } },
      { { -1, -6, -1, -7, 0, 0, 0, 7, 0, 6, 0 },
          { 20, 12, -27, -19, 4, -8, -15, -18, -27, 12, 20 } } };

  /**
   * Counts of mCount shown per animation frame; also scales kick and counter dash speeds.
   */
  private int framesPerPose;

  /**
   * Hover baseline recorded when a super boost starts.
   */
  private int savedY;

  private int targetX;
  private int targetY;

  /**
   * 0 approaches or waits, 1 strikes, 2 finishes. In ground mode, 2 instead means a counter-punch.
   */
  private int phase;

  private int punchTimer;
  private int avoidTimer;
  private int normalMaxH;

  private boolean avoidPunching;
  private boolean superBoosting;

  /**
   * Moves mSpeedX 0.4 toward zero and returns true only on the step that reaches or crosses zero.
   * For example, 0.3 becomes -0.1 and returns true, and callers then set it to 0.
   */
  private final boolean decaySpeedX(double decay) {
    if (0 < mSpeedX) {
      mSpeedX -= decay;
      if (mSpeedX <= 0) {
        return true;
      }
    } else if (mSpeedX < 0) {
      mSpeedX += decay;
      if (0 <= mSpeedX) {
        return true;
      }
    }
    return false;
  }

  /**
   * In range means within six frames of travel plus the player's width. At speed 10 and
   * framesPerPose 3, that is 60 px plus mSizeW.
   */
  private final boolean isTargetInRange() {
    int overFrames = 3;
    if ((target == null)
        || (MathUtil.abs((mX - target.getX())) >= ((framesPerPose + overFrames) * MathUtil
            .abs(mSpeedX)
            + mSizeW))) {
      return false;
    }
    return true;
  }

  /**
   * Clears the avoided flag on the previous target before replacing it, so a dropped enemy is not
   * left marked.
   */
  private final void setTarget2(GameObject value) {
    if (target != null) {
      AvoidEnemy moveEnemy = (AvoidEnemy) target;
      moveEnemy.setAvoided(false);
    }
    target = value;
  }

  private final void setTimeSlowed(boolean value) {
    applySlowMotion(value, 0, 60);
  }

  /**
   * Sets slow motion on the manager and starts or stops the manager's timer to match.
   */
  private final void applySlowMotion(boolean isSlow, int count,
      int diffFrames) {
    mManager.setSlowMotion(isSlow, count, diffFrames);
    if (isSlow) {
      mManager.getTimer().startSlow();
    } else {
      mManager.getTimer().stopSlow();
    }
  }

  /**
   * Attaching cancels every dodge, kick and slow-motion state and zeroes gravity. Passing null
   * only clears the rope.
   */
  public void setRope(WireHook value) {
    rope = value;
    if (rope != null) {
      mGravity = 0;
      setX(rope.getX());
      setAvoid(false);
      phase = 0;
      setTarget2(null);
      avoidPunching = false;
      setTimeSlowed(false);
    }
  }

  /**
   * Starting lifts the player 1 px with no vertical speed and records that height as the hover
   * baseline.
   */
  public void setSuperBoosting(boolean value) {
    superBoosting = value;
    if (superBoosting) {
      mGravity = 0;
      setSpeedY(0);
      setY(mY - 1);
      savedY = mY;
    } else {
      mGravity = normalGravity;
    }
  }

}
