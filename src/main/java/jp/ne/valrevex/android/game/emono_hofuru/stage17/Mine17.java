/*
 * Runs a large scripted actor for stage 17 as a phase state machine on top of Mine10: myMove
 * advances the current phase each frame, mySetPhase and mySetSubPhase do the one-time setup when a
 * phase or sub-phase starts, and myPaint draws the result. Outside code steers it through the
 * can…/action pairs (canRoar/roar, canDash/dash, canJump/jump, canAttackDanmaku/attackDanmaku,
 * canFinishAttack/finishAttack) and polls completion through isTrapPhaseFinished and
 * isFinishAttackFinished. findTargets and shootTargets share attackCounter and orbiter, so each
 * attack cycles to the next pattern. The finishing sequence records afterimage snapshots in
 * bodyHistory/positionHistory and moves and paints a LeaderDummy that setLeaderDummy must create
 * first.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage17;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.stage10.Mine10;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Danmaku;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Projectile;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine17
    extends Mine10
{

  // phase
  protected static final int PHASE_DEMO = 0;
  /**
   * Phase values checked by myMove and set up by mySetPhase; PHASE_DEMO is 0 and the rest start at
   * 101.
   */
  protected static final int PHASE_IDLE = 101;
  protected static final int PHASE_JUMP = 102;
  protected static final int PHASE_STUMBLE = 103;
  protected static final int PHASE_RAISE = 104;
  protected static final int PHASE_LOWER = 105;
  protected static final int PHASE_ORBIT_RISE = 106;
  protected static final int PHASE_FALL = 107;
  protected static final int PHASE_TRAP = 108;
  protected static final int PHASE_FINISH_ATTACKING = 109;

  // PHASE_FINISH_ATTACKING のサブフェーズ
  protected static final int STAGE_DONE = 0;
  /**
   * Sub-phases of PHASE_FINISH_ATTACKING; afterimages are recorded only while the sub-phase is
   * below STAGE_FALL.
   */
  protected static final int STAGE_GET = 1;
  protected static final int STAGE_FALL = 2;
  protected static final int STAGE_CRASH = 3;
  protected static final int STAGE_NOTIFY = 4;

  // 速度
  private static final double MOVE_SPEED_FAST = 12.3;
  private static final double MOVE_SPEED_FAST2 = 15.3;
  private static final double MOVE_SPEED_FAST2_ATTACK = 24.6;
  private static final double MOVE_SPEED_FAST3 = 11.0;

  /**
   * Set only by the constructor when the difficulty is 2; it switches paintFace to the eyes-only
   * drawing.
   */
  private boolean hardMode;

  /**
   * 近くにいる stage9 の敵を探す。最も近いものを先頭に置く
   */
  private ObjectList findTargets()
  {
    // Candidates are the Danmaku in the game's enemy list whose energy is not zero. The list is
    // walked from its end.
    ObjectList allBullets = ((StageContext) GameManager.getGame()).getEnemies();
    ObjectList danmakuBullets = new ObjectList();

    // getDistance2 is compared against this limit, which is 160000 normally and 90000 while
    // jumping, so a jump reaches fewer targets.
    double maxDistance = 160000;
    if (mPhase == PHASE_JUMP)
    {
      maxDistance = 90000;
    }
    int maxIndex = allBullets.size() - 1;
    // Starting at the limit means the first in-range bullet always goes to the front. After that,
    // only a bullet closer than every earlier one is put in front. So index 0 is always the
    // nearest, but the rest are not sorted.
    double nearestDistance = maxDistance;
    for (int i = maxIndex; 0 <= i; i--)
    {
      GameObject bullet = (GameObject) allBullets.get(i);
      if (bullet instanceof Danmaku)
      {
        if (bullet.getEnergy() != 0)
        {
          double distance2 = getDistance2(bullet);
          if (distance2 < maxDistance)
          {
            // 最も近いものを先頭にする
            if (distance2 < nearestDistance)
            {
              nearestDistance = distance2;
              danmakuBullets.insert(0, bullet);
            }
            else
            {
              danmakuBullets.add(bullet);
            }
          }
        }
      }
    }
    return danmakuBullets;
  }

  /**
   * attackCounter modulo this picks the attack pattern: 0 is raise, 1 is lower, 2 is orbit-rise.
   */
  private final int MAX_ATTACK_TYPE = 3;
  private int attackCounter;

  // 攻撃パターンを順に切り替えて、近くの敵を弾き飛ばす
  private final void shootTargets(ObjectList danmakuBullets)
  {
    // When a new attack starts during the orbit, the bullet still held on the arm is flung away
    // first so it is not left hanging.
    if (mPhase == PHASE_ORBIT_RISE)
    {
      if (orbiter != null)
      {
        orbiter.setSpeedXY(-40, -GameManager.getRandom().nextInt(15));
      }
    }
    // With no targets the rotation restarts at 0, so an empty call always enters PHASE_RAISE,
    // which then returns to idle by itself.
    if (danmakuBullets.size() == 0)
    {
      attackCounter = 0;
    }
    // Successive calls with targets give RAISE, LOWER, ORBIT_RISE, RAISE, and so on. For example,
    // counter 5 gives n = 2, which is the orbit.
    int n = attackCounter++ % MAX_ATTACK_TYPE;
    int phase = PHASE_ORBIT_RISE;
    switch (n)
    {
    case 0:
      phase = PHASE_RAISE;
      break;
    case 1:
      phase = PHASE_LOWER;
      break;
    }
    setPhase(phase);
    if (danmakuBullets.size() > 0)
    {
      // The nearest target becomes the one whirled around the right hand in PHASE_ORBIT_RISE.
      orbiter = (GameObject) danmakuBullets.get(0);
      for (int i = 0; i < danmakuBullets.size(); i++)
      {
        GameObject bullet = (GameObject) danmakuBullets.get(i);
        // Every target is killed here. Patterns 0 and 1 also fling it with speed (-40, -0..14).
        // Pattern 1 first moves it to body point 0's Y + 20 ± 10.
        bullet.die();
        switch (n)
        {
        case 0: // PHASE_RAISE
          break;

        case 1: // PHASE_LOWER
          bullet.setY(getBodyPointY(0) + 20 + GameManager.getRandom().nextSignedInt(10));
          break;

        default: // PHASE_ORBIT_RISE
          // Orbit targets are stopped instead of flung. The continue skips the shared fling below.
          bullet.setSpeedXY(0, 0);
          continue;
        }
        // case 0, 1
        bullet.setSpeedXY(-40, -GameManager.getRandom().nextInt(15));
      }
    }
  }

  /**
   * The bullet held on the right hand during PHASE_ORBIT_RISE. It is kept after that phase ends,
   * so it may refer to a dead bullet.
   */
  private GameObject orbiter;
  /**
   * Angle in radians of the orbiter around the right hand. It is reset to -PI when the orbit
   * starts.
   */
  private double armAngle;

  @Override
  protected void myMove()
  {
    if (mPhase != PHASE_FINISH_ATTACKING)
    {
      // Gravity is off during the finishing sequence, so the speeds set by mySetSubPhase are not
      // bent.
      mSpeedY += mGravity; // 重力
    }
    // Landing clamps the actor so its bottom edge rests at Y = 0 (centre at -mSizeH/2) and stops
    // vertical motion. PHASE_JUMP relies on this zero to detect the landing.
    if (getHeight() <= 0)
    { // 着地した時
      mSpeedY = 0;
      setY(-mSizeH / 2);
    }
    // When damage ends, the actor returns to idle. Entering PHASE_IDLE in mySetPhase also makes
    // the hit boxes attackable again.
    if (wasDamaging && !isDamaging())
    {// ダメージから回復したら
      wasDamaging = false;
      setPhase(PHASE_IDLE);
    }
    if (mPhase == PHASE_DEMO)
    {
      animateBody(idleFrames, mCount, 5, true);
      // The demo walks in with the idle animation for 375 counts, then hands over to idle.
      if (mCount == 375)
      {
        setPhase(PHASE_IDLE);
      }
    }
    else if (isDamaging())
    {
      // Only on the first damaged frame, the weak point and all four limb boxes are made to let
      // attacks through.
      if (!wasDamaging)
      {
        wasDamaging = true;
        mWeakPoint.setThroughAttack(true);
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setThroughAttack(true);
        mLeftFootBox.setThroughAttack(true);
        mRightFootBox.setThroughAttack(true);
      }

      if (mSpeedX < 0)
      {
        // While hurt, leftward speed bleeds off by 0.3 per frame. From cruising speed -12.3 it
        // reaches 0 after 41 frames.
        mSpeedX = mSpeedX + 0.3;
        if (0 < mSpeedX)
        {
          mSpeedX = 0;
        }
      }
      copyBody(hurtFrames);
    }
    else
    {
      switch (mPhase)
      {
      case PHASE_IDLE:
        // After a dash, speed decays by 0.1 per frame and is clamped to exactly -MOVE_SPEED_FAST.
        // canDash relies on that exact value. From -24.6 this takes 123 frames.
        if (mSpeedX < -MOVE_SPEED_FAST)
        {
          mSpeedX = mSpeedX + 0.1;
          if (-MOVE_SPEED_FAST < mSpeedX)
          {
            mSpeedX = -MOVE_SPEED_FAST;
          }
        }

        // Below -15.3 (the first 93 frames after a dash) the walk animation plays and a Projectile
        // is dropped at body point 0 every 4th count.
        boolean isNowFast = mSpeedX < -MOVE_SPEED_FAST2;
        if (isNowFast && mCount % 4 == 0)
        {
          GameManager.getGame()
              .addBullet(
                  new Projectile(
                      MathUtil2.toInt(getBodyPointX(0)), -10.0, 180, 3.0));
        }
        if (isNowFast)
        {
          animateBody(walkFrames, mCount, 3, true);
        }
        else
        {
          animateBody(idleFrames, mCount, 5, true);
        }
        // A foot box at zero energy triggers a stumble. The feet are revived at the end of this
        // method, so each hit triggers only once.
        if (mLeftFootBox.getEnergy() == 0 || mRightFootBox.getEnergy() == 0)
        {
          setPhase(PHASE_STUMBLE);
        }
        if (mBullets.size() != 0 && !isDamaging())
        {
          // Only live Hurdles that this actor spawned and that are already behind it (X below mX)
          // count. One whose weak point has been emptied knocks the actor into PHASE_FALL.
          int maxIndex = mBullets.size() - 1;
          for (int i = maxIndex; 0 <= i; i--)
          {
            GameObject bullet = (GameObject) mBullets.get(i);
            if (bullet.getX() < mX)
            {
              if (!(bullet instanceof Hurdle))
              {
                continue;
              }
              if (bullet.isDead())
              {
                continue;
              }
              if (((Hurdle) bullet).getWeakPoint().getEnergy() == 0)
              {
                setPhase(PHASE_FALL);
                break;
              }
            }
          }
        }
        break;
      case PHASE_STUMBLE:
        if (mSpeedX != 0)
        {
          // While stumbling, the actor is halted if the getMine() object has no energy left.
          if (GameManager.getGame().getMine().getEnergy() == 0)
          {
            // プレイヤーが倒れていれば止まる
            mSpeedX = 0;
          }
        }
        // At count 80 it recovers only if that object still has energy. Otherwise it stays in
        // PHASE_STUMBLE.
        if (mCount == 80)
        {
          if (GameManager.getGame().getMine().getEnergy() != 0)
          {
            setPhase(PHASE_IDLE);
          }
        }
        break;
      case PHASE_JUMP:
        // While airborne, every in-range Danmaku (the smaller jump limit) is killed and flung, and
        // the landing pose is shown.
        ObjectList danmakuBullets = findTargets();
        if (danmakuBullets.size() != 0)
        {
          copyBody(landFrames);
          //攻撃
          for (int i = 0; i < danmakuBullets.size(); i++)
          {
            GameObject bullet = (GameObject) danmakuBullets.get(i);
            bullet.die();
            bullet.setSpeedXY(-40, -GameManager.getRandom().nextInt(15));
          }
        }
        if (mSpeedY == 0)
        {
          setPhase(PHASE_IDLE);
        }
        break;
      case PHASE_TRAP:
        // Trap slides the actor to a stop at 0.4 per frame. Slow FPS, turned on by mySetPhase, is
        // turned off at count 50.
        mSpeedX = mSpeedX + 0.4;
        if (0 < mSpeedX)
        {
          mSpeedX = 0;
        }
        if (mCount == 50)
        {
          ((StageContext) GameManager.getGame()).setFpsSlow(false);
        }
        break;
      case PHASE_RAISE:
      case PHASE_LOWER:
        // Each frame re-scans. New targets chain straight into the next pattern through
        // shootTargets. With none, the pose is held until count 20.
        danmakuBullets = findTargets();
        if (danmakuBullets.size() == 0)
        {
          if (mCount == 20)
          {
            setPhase(PHASE_IDLE);
          }
        }
        else
        {
          shootTargets(danmakuBullets);
        }
        break;
      case PHASE_ORBIT_RISE:
        danmakuBullets = findTargets();
        if (danmakuBullets.size() == 0)
        {
          // With no new targets, the orbiter circles at radius 200 around the right hand, 0.8 rad
          // per frame starting from -PI. At count 30 it is flung and the actor goes idle.
          int radius = 200;
          armAngle += 0.8;
          if (orbiter != null)
          {
            double offsetX = radius * Math.cos(armAngle);
            double offsetY = radius * Math.sin(armAngle);
            orbiter.setXY(getRightHandX() + offsetX, getRightHandY()
                + offsetY);
          }
          if (mCount == 30)
          {
            if (orbiter != null)
            {
              orbiter.setSpeedXY(-40, -GameManager.getRandom().nextInt(15));
            }
            setPhase(PHASE_IDLE);
          }
        }
        else
        {
          shootTargets(danmakuBullets);
        }
        break;
      case PHASE_FALL:
        // The fall slows leftward speed by 0.15 per frame. The fall animation runs at 3 counts per
        // frame until count 70, the pose is then pinned to fallFrames[6], and the actor gets up at
        // count 200.
        if (mSpeedX < 0)
        {
          mSpeedX = mSpeedX + 0.15;
          if (0 < mSpeedX)
          {
            mSpeedX = 0;
          }
        }
        if (mCount < 70)
        {
          animateBody(fallFrames, mCount, 3);
        }
        else if (mCount == 70)
        {
          copyBody(fallFrames[fallFrames.length - 3]);
        }
        if (mCount == 200)
        {
          setPhase(PHASE_IDLE);
        }
        break;
      case PHASE_FINISH_ATTACKING:
        if (mSubPhase < STAGE_FALL)
        {//基本動作時
          if (mCount % 3 == 0)
          {//残像を撒く
            // Every 3rd count a copy of the current pose and position is stored. At the 10th entry
            // the oldest is dropped, so at most 9 remain.
            int[][] body = new int[2][11];
            copyBody(mBody, body);
            bodyHistory.add(body);
            positionHistory.add(new int[] { mX,
                mY, });

            if (bodyHistory.size() == 10)
            {
              bodyHistory.remove(0);
              positionHistory.remove(0);
            }
          }
        }
        switch (mSubPhase)
        {
        case STAGE_DONE:
          // STAGE_DONE keeps the dash look: walk animation and a Projectile every 4th count.
          animateBody(walkFrames, mCount, 3, true);
          if (mCount % 4 == 0)
          {
            GameManager.getGame()
                .addBullet(
                    new Projectile(
                        MathUtil2.toInt(getBodyPointX(0)), -10.0, 180, 3.0));
          }
          break;
        case STAGE_CRASH:
          if (mCount == 2)
          {//少し後に姿勢を変える
            // The crash pose switches to lowerFrames two counts after entering STAGE_CRASH.
            copyBody(lowerFrames);
          }
          break;
        }
        if (leader != null)
        {
          // The leader dummy is advanced here, not by the game's own object lists.
          leader.move(null);
        }
        break;
      }
    }
    // Feet with zero energy are revived every frame, after the IDLE stumble check has already seen
    // them.
    if (mLeftFootBox.getEnergy() == 0)
    {
      mLeftFootBox.alive();
    }
    if (mRightFootBox.getEnergy() == 0)
    {
      mRightFootBox.alive();
    }
    // roar sets the timer to 1. It then counts up each frame and resets at 500, so canRoar stays
    // false for 499 frames after a roar.
    if (0 < roarTimer && ++roarTimer == 500)
      roarTimer = 0;
  }

  /**
   * Created by setLeaderDummy. mySetSubPhase uses it without a null check.
   */
  private LeaderDummy leader;

  @Override
  protected void myPaint(Graphics g)
  {
    if (mPhase == PHASE_FINISH_ATTACKING)
    {//残像を奥から
      // Afterimages are drawn oldest first, in blue, with alpha rising by 20 per step. With 9
      // entries the oldest has alpha 95 and the newest 255, and the live body is painted on top.
      int historySize = bodyHistory.size();
      if (historySize != 0)
      {
        for (int i = 0; i < historySize; i++)
        {
          g.setColor(new Color(0, 0, 180, 255 - (historySize - i - 1) * 20));
          int[][] body = (int[][]) bodyHistory.get(i);
          int[] rootPos = (int[]) positionHistory.get(i);
          paintBody(g, body[0], body[1], rootPos[0], rootPos[1], mScale,
              false);
        }
      }
    }
    super.myPaint(g);

    if (mPhase == PHASE_ORBIT_RISE)
    {
      if (orbiter != null)
      {

        // A line of width 4 from the right hand to the orbiter draws the arm holding it.
        g.setColor(new Color(150, 40, 0));
        g.drawLine(MathUtil2
            .toInt(getRightHandX()),
            MathUtil2.toInt(getRightHandY()),
            orbiter.getX(), orbiter.getY(), 4.0);
      }
    }
    if (leader != null)
    {
      leader.paint(g);
    }
  }

  @Override
  protected void paintFace(Graphics g, int[] xs, int[] ys, double scale)
  {
    // In hard mode only one filled arc of diameter 10*scale is drawn, centred on point 6 of the
    // face arrays. The fifth argument depends on facing and whether energy is zero, and the sweep
    // is fixed at 310.
    if (hardMode)
    {
      // 目だけを描く
      int faceColor = 0;
      if (mIsDirRight)
      {
        if (mEnergy == 0)
        {
          faceColor = 75;
        }
        else
        {
          faceColor = 50;
        }
      }
      else
      {
        if (mEnergy == 0)
        {
          faceColor = 155;
        }
        else
        {
          faceColor = 180;
        }
      }
      int nose = 6;
      g.fillArc(MathUtil2.toInt(xs[nose] - 5 * scale),
          MathUtil2.toInt(ys[nose] - 5 * scale),
          MathUtil2.toInt(10 * scale), MathUtil2.toInt(10 * scale), faceColor,
          310);

    }
    else
    {
      super.paintFace(g, xs, ys, scale);
    }
  }

  /**
   * Each pose is two rows of 11 ints. paintBody takes row 0 and row 1 as separate arrays, and the
   * afterimage copies use the same int[2][11] shape.
   */
  private int[][][] idleFrames = {
      {
          { -11, -5, -14, -8, 4, -6, -9, 4, 8, 8, 18 },
          { 20, 10, -7, 1, 0, -7, -10, -11, -4, 10, 7 } },
      {
          { 16, 9, -19, -7, 3, -9, -12, -3, 5, -8, 2 },
          { 20, 12, -2, 3, 4, -3, -6, -9, -7, 9, 7 } },
      {
          { 5, -2, -12, -3, 5, -7, -9, 4, 7, 0, 9 },
          { 20, 11, 4, 2, 3, -3, -6, -3, 4, 12, 11 } },
      {
          { 12, 1, 8, 2, 5, -6, -9, -2, -7, -6, -1 },
          { 17, 13, 2, -4, 3, -5, -8, 0, 7, 12, 20 } },
      {
          { 20, 9, 8, 4, 4, -6, -9, -8, -14, -5, -11 },
          { 2, 9, -4, -11, 0, -7, -10, 1, -7, 10, 20 } } };
  /**
   * Entries 5 to 8 repeat entries 3 to 0, so this loop plays forward and back. In hard mode it
   * replaces both idleFrames and walkFrames.
   */
  private int[][][] hardIdleFrames = {
      {
          { -11, -8, -6, 0, -2, 2, 5, 3, 8, 0, 9 },
          { 20, 9, -5, 2, 1, -8, -12, 1, -2, 13, 4 } },
      {
          { -5, -2, -3, 1, -2, 2, 3, 3, 4, -1, 5 },
          { 20, 9, -5, 2, 1, -10, -13, 2, -4, 14, 16 } },
      {
          { -1, -1, -6, -1, -2, 1, 4, 0, 3, -2, -2 },
          { 20, 10, -2, 3, 1, -10, -13, 3, -1, 11, 20 } },
      {
          { 5, -1, 4, 3, -2, 2, 3, 1, -3, -2, -5 },
          { 16, 14, -4, 2, 1, -10, -13, 2, -5, 9, 20 } },
      {
          { 9, 0, 8, 3, -2, 2, 5, 0, -6, -8, -11 },
          { 4, 13, -2, 1, 1, -8, -12, 2, -5, 9, 20 } },
      {
          { 5, -1, 4, 3, -2, 2, 3, 1, -3, -2, -5 },
          { 16, 14, -4, 2, 1, -10, -13, 2, -5, 9, 20 } },
      {
          { -1, -1, -6, -1, -2, 1, 4, 0, 3, -2, -2 },
          { 20, 10, -2, 3, 1, -10, -13, 3, -1, 11, 20 } },
      {
          { -5, -2, -3, 1, -2, 2, 3, 3, 4, -1, 5 },
          { 20, 9, -5, 2, 1, -10, -13, 2, -4, 14, 16 } },
      {
          { -11, -8, -6, 0, -2, 2, 5, 3, 8, 0, 9 },
          { 20, 9, -5, 2, 1, -8, -12, 1, -2, 13, 4 } } };
  private int[][][] walkFrames = {
      {
          { -11, -9, -19, -18, 4, -6, -10, 4, 7, 11, 22 },
          { 20, 9, -10, 3, 4, -4, -6, -10, 1, 9, 6 } },
      {
          { 16, 7, -22, -7, 0, -11, -15, -7, 2, -12, 1 },
          { 20, 13, 5, 6, 7, 2, 0, -7, -7, 11, 11 } },
      {
          { 5, -4, -12, -3, 4, -7, -10, 0, 8, 0, 8 },
          { 20, 14, 7, 8, 7, 2, 0, -1, 0, 15, 16 } },
      {
          { 6, 0, 8, 0, 2, -7, -11, -2, -9, -7, -1 },
          { 18, 16, 5, 0, 7, 0, -1, 5, 10, 15, 20 } },
      {
          { 22, 11, 5, 2, 4, -7, -10, -16, -16, -4, -11 },
          { 6, 11, 1, -7, 4, -1, -4, 3, -10, 10, 20 } } };
  private int[][] raiseFrames = {
      { 6, -4, -12, -8, -4, -8, -12, -21, -31, -10, -14 },
      { 20, 13, -3, 3, 4, -4, -8, -7, -6, 11, 20 } };
  private int[][] hardRaiseFrames = {
      { -11, -8, -18, -7, -2, 2, 5, 0, 8, 0, 9 },
      { 20, 9, -9, -9, 1, -8, -12, 3, 1, 13, 4 } };
  private int[][] lowerFrames = {
      { -19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12 },
      { -22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20 } };
  private int[][] hardLowerFrames = {
      { -3, -8, -16, -6, -2, 2, 7, 0, 8, -8, -17 },
      { 20, 9, -1, 1, 1, -8, -10, 3, 1, -7, -16 } };
  private int[][] jumpFrames = {
      { 3, -2, -9, 2, 0, 0, 0, 4, 5, -1, -3 },
      { 20, 10, -4, 1, 4, -8, -15, 0, 8, 10, 20 } };
  private int[][] hardJumpFrames = {
      { -3, -6, -8, -6, -3, 0, 6, 4, 11, 3, 3 },
      { 20, 11, -26, -13, 2, -8, -12, 2, 2, 10, 20 } };
  private int[][] leapFrames = {
      { -31, -12, -25, -12, 0, -9, -14, 2, 11, 3, 22 },
      { 6, 4, 0, 0, 4, -4, -7, -10, -5, 10, 3 } };
  private int[][] hardLeapFrames = {
      { 8, -1, -14, -6, -2, -1, 4, 2, 11, 1, 5 },
      { 17, 14, -2, 2, 4, -7, -11, 2, 2, 18, 6 } };
  private int[][] landFrames = {
      { -31, -12, -34, -23, 0, -9, -14, 2, -1, 3, 22 },
      { 6, 4, -7, -8, 4, -4, -7, -10, -5, 10, 3 } };
  private int[][] hardLandFrames = {
      { 8, -1, -17, -8, 0, -8, -17, 2, 9, 1, 5 },
      { 17, 14, -7, -6, 4, -6, -7, 2, -2, 18, 6 } };
  private int[][] trapFrames = {
      { -8, -6, -3, -9, 3, -1, -6, -6, -2, -1, 7 },
      { 20, 12, -5, 1, 5, -3, -7, 3, -5, 12, 20 } };
  private int[][] hardTrapFrames = {
      { -5, -2, -5, 1, -2, 2, 5, 3, 7, -1, 3 },
      { 20, 9, -2, 2, 1, -10, -12, 2, -2, 14, 20 } };
  private int[][] hurtFrames = {
      { 0, -6, -13, -7, 0, -2, 1, 6, -6, -1, 9 },
      { 20, 12, -4, 1, 2, -9, -14, -2, -5, 9, 20 } };
  /**
   * The last two poses are identical, so the end of the fall holds still.
   */
  private int[][][] fallFrames = {
      {
          { -4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8 },
          { 20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20 } },
      {
          { -1, -7, -22, -15, -3, -9, -7, -10, -16, -3, 8 },
          { 15, 7, -3, -5, -2, -10, -16, -2, 4, 7, 15 } },
      {
          { -1, -9, -27, -19, -11, -14, -12, -13, -20, -6, 5 },
          { 10, 3, -7, -10, -6, -14, -19, -6, -1, 1, 6 } },
      {
          { -1, -12, -33, -24, -14, -20, -18, -19, -26, -8, 2 },
          { 5, -1, -8, -11, -7, -15, -20, -9, -3, -3, 0 } },
      {
          { -1, -15, -39, -32, -18, -26, -24, -27, -34, -12, 0 },
          { 10, 6, 2, -2, 0, -7, -12, -2, 3, 3, 8 } },
      {
          { -1, -15, -47, -40, -21, -32, -32, -34, -43, -14, 0 },
          { 15, 14, 7, 5, 11, 1, -4, 8, 13, 11, 13 } },
      {
          { -1, -15, -52, -47, -24, -35, -39, -42, -52, -13, 0 },
          { 20, 19, 14, 13, 16, 16, 15, 18, 18, 18, 18 } },
      {
          { -20, -15, -52, -47, -24, -35, -39, -42, -52, -12, -12 },
          { -7, 7, 14, 13, 16, 16, 15, 18, 18, 7, -6 } },
      {
          { -20, -15, -52, -47, -24, -35, -39, -42, -52, -12, -12 },
          { -7, 7, 14, 13, 16, 16, 15, 18, 18, 7, -6 } } };
  private int[][] finishFrames = {
      { -2, -8, -11, -4, -1, -2, -2, 6, 11, 6, 12 },
      { 11, 0, 3, -1, 2, -9, -14, -4, 3, 12, 20 } };

  public Mine17()
  {
    super();

    // Difficulty 2 swaps in the hard poses and colour, sets max energy to 1 and turns off the ice
    // effect on death. hurtFrames, fallFrames and finishFrames are shared by both modes. The swaps
    // run after field initialisation, so they last for the actor's lifetime.
    int diff = ((StageContext) GameManager.getGame()).getDifficulty();
    if (diff == 2)
    { // ハードモード
      mMaxEnergy = 1;
      idleFrames = walkFrames = hardIdleFrames;
      raiseFrames = hardRaiseFrames;
      lowerFrames = hardLowerFrames;
      jumpFrames = hardJumpFrames;
      leapFrames = hardLeapFrames;
      landFrames = hardLandFrames;
      trapFrames = hardTrapFrames;
      mBodyColor = mDeadColor = Color.HARD_BODY_COLOR;
      hardMode = true;
      mIsUseDeadIceEffect = false;
    }
    else
    {
      // Otherwise the body colour comes from StageContext under the key "megata", falling back to
      // GameConst.DEFAULT_BODY_COLOR.
      mBodyColor = mDeadColor = ((StageContext) GameManager.getGame()).getColor(
          "megata",
          GameConst.DEFAULT_BODY_COLOR);
    }
    mEnergy = mMaxEnergy;
    // At scale 7 the collision size is 140 by 280 (20 and 40 scaled).
    setScale(7.0);
    copyBody(idleFrames[0]);
    mSizeW = MathUtil2.toInt(mScale * 20);
    mSizeH = MathUtil2.toInt(mScale * 40);

    mMaxW = mSizeW;
    mMaxH = mSizeH;

    mIsThroughAttack = true;

    mSpeed = -MOVE_SPEED_FAST;
    mSpeedX = -MOVE_SPEED_FAST;
    mIsDirRight = false;

    // The weak point gets the actor's energy and a fixed 50 by 50 box.
    mWeakPoint.setEnergy(mEnergy);
    mWeakPoint.setMaxW(50);
    mWeakPoint.setMaxH(50);
    mWeakPoint.setSizeW(mWeakPoint.getMaxW());
    mWeakPoint.setSizeH(mWeakPoint.getMaxH());

    mLeftHandBox.setThroughAttack(true);
    mRightHandBox.setThroughAttack(true);
    mLeftFootBox.setThroughAttack(true);
    mRightFootBox.setThroughAttack(true);

    // Gravity 0.1 against a jump speed of -6 gives a long, floaty arc.
    mGravity = 0.1;

    bodyHistory = new ObjectList();
    positionHistory = new ObjectList();
    mThunderImage = null;
  }

  public boolean isHurdleExists()
  {
    // Any Hurdle still in mBullets counts, including dead ones.
    ObjectList bullets = mBullets;
    for (int i = bullets.size() - 1; 0 <= i; i--)
    {
      GameObject obj = (GameObject) bullets.get(i);
      if (obj instanceof Hurdle)
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isOut()
  {
    // The actor is never reported out while finishing, so it may leave the screen during that
    // sequence.
    return mPhase != PHASE_FINISH_ATTACKING && super.isOut();
  }

  private boolean wasDamaging;

  private int roarTimer;

  /**
   * A roar is allowed only while idle, not damaged, and with roarTimer back at 0.
   */
  public boolean canRoar()
  {
    if (mPhase != PHASE_IDLE)
    {
      return false;
    }
    if (isDamaging())
    {
      return false;
    }
    return roarTimer == 0;
  }

  public void roar()
  {
    // A roar shakes the screen and spawns a Hurdle 500 to the right and 300 above the actor. That
    // Hurdle can later trigger PHASE_FALL in myMove.
    GameManager.getGame().playSound("roar");
    GameManager.getGame().setQuake(true, 1);
    setBullet(new Hurdle(mX + 500, mY - 300));
    roarTimer = 1;
  }

  @Override
  public int getCount()
  {
    return mCount;
  }

  public boolean canDash()
  {
    // The exact comparison means a new dash is possible only after the previous one has fully
    // decayed to cruising speed.
    return mPhase == PHASE_IDLE && mSpeedX == -MOVE_SPEED_FAST
        && !
            isDamaging();
  }

  public void dash()
  {
    // myMove's IDLE branch decays this speed back toward -MOVE_SPEED_FAST.
    mSpeedX = -MOVE_SPEED_FAST2_ATTACK;
    GameManager.getGame().playSound("bash");
  }

  public boolean canJump()
  {
    return mPhase == PHASE_IDLE && !isDamaging();
  }

  public void jump()
  {
    setPhase(PHASE_JUMP);
  }

  public boolean canFinishAttack()
  {
    if (mPhase != PHASE_IDLE)
    {
      return false;
    }
    if (isDamaging())
    {
      return false;
    }
    // The isOut check here is the Mine10 result, because the phase is idle.
    if (isOut())
    {
      return false;
    }
    return true;
  }

  public boolean isFinishAttacking()
  {
    return mPhase == PHASE_FINISH_ATTACKING;
  }

  public void finishAttack()
  {
    setPhase(PHASE_FINISH_ATTACKING);
  }

  public boolean canAttackDanmaku()
  {
    return mPhase == PHASE_IDLE && !isDamaging();
  }

  public void attackDanmaku()
  {
    // This can run with an empty list. shootTargets then resets the rotation and enters
    // PHASE_RAISE, which returns to idle at count 20.
    ObjectList danmakuBullets = findTargets();
    shootTargets(danmakuBullets);
  }

  //デモ用
  public boolean isDemoEnded()
  {
    return mPhase != PHASE_DEMO;
  }

  public void setDemoEnd()
  {
    // Ends the demo by jumping to a fixed X and going idle, which makes the hands and feet
    // attackable again.
    setX(-3613);
    setPhase(PHASE_IDLE);
    mLeftHandBox.setThroughAttack(false);
    mRightHandBox.setThroughAttack(false);
    mLeftFootBox.setThroughAttack(false);
    mRightFootBox.setThroughAttack(false);
  }

  public int getSubPhase()
  {
    return mSubPhase;
  }

  @Override
  protected void mySetPhase(int phase)
  {
    // Once trapped, no setup runs for any requested phase.
    if (mPhase == PHASE_TRAP)
    {//トラップ時はそれ以外の状態にできない
      return;
    }
    switch (phase)
    {
    case PHASE_DEMO:
      copyBody(idleFrames[0]);
      mSpeedX = -MOVE_SPEED_FAST;
      break;
    case PHASE_RAISE:
      copyBody(raiseFrames);
      mSpeedX = 0;
      break;
    case PHASE_STUMBLE:
    case PHASE_LOWER:
      copyBody(lowerFrames);
      mSpeedX = 0;
      break;
    case PHASE_JUMP:
      // The jump sets a leftward speed of 11 and an upward speed of 6, and lifts the actor by 1
      // before the landing check runs.
      mSpeedX = -MOVE_SPEED_FAST3;
      mSpeedY = -6;
      setY(mY - 1);
      copyBody(leapFrames);
      break;
    case PHASE_IDLE:
      // Idle is the only phase setup that makes the weak point and limbs attackable again. FALL
      // and FINISH_ATTACKING make them let attacks through.
      mWeakPoint.setThroughAttack(false);
      mLeftHandBox.setThroughAttack(false);
      mRightHandBox.setThroughAttack(false);
      mLeftFootBox.setThroughAttack(false);
      mRightFootBox.setThroughAttack(false);
      copyBody(idleFrames[0]);
      mSpeedX = -MOVE_SPEED_FAST;
      break;
    case PHASE_ORBIT_RISE:
      copyBody(jumpFrames);
      // The orbit starts at -PI, on the left of the right hand.
      armAngle = -Math.PI;
      mSpeedX = 0;
      break;
    case PHASE_FALL:
      mWeakPoint.setThroughAttack(true);
      mLeftHandBox.setThroughAttack(true);
      mRightHandBox.setThroughAttack(true);
      mLeftFootBox.setThroughAttack(true);
      mRightFootBox.setThroughAttack(true);
      break;
    case PHASE_TRAP:
      copyBody(trapFrames);
      ((StageContext) GameManager.getGame()).setFpsSlow(true);
      break;
    case PHASE_FINISH_ATTACKING:
      mWeakPoint.setThroughAttack(true);
      mLeftHandBox.setThroughAttack(true);
      mRightHandBox.setThroughAttack(true);
      mLeftFootBox.setThroughAttack(true);
      mRightFootBox.setThroughAttack(true);
      // The finishing run moves at twice cruising speed, -24.6.
      mSpeedX = -2 * MOVE_SPEED_FAST;
      break;
    }
  }

  public boolean isTrapPhaseFinished()
  {
    // True once the trap has lasted more than 60 counts, which is 10 counts after slow FPS ends.
    return mPhase == PHASE_TRAP && 60 < mCount;
  }

  public void trapped()
  {
    setPhase(PHASE_TRAP);
  }

  public boolean isFinishAttackFinished()
  {
    // True once STAGE_NOTIFY has lasted more than 240 counts.
    return mSubPhase == STAGE_NOTIFY && 240 < mCount;
  }

  @Override
  protected void mySetSubPhase(int subPhase)
  {
    switch (subPhase)
    {
    case STAGE_GET:
      copyBody(finishFrames);
      // STAGE_GET launches the actor up and slightly left. The one-unit lift keeps it clear of the
      // ground before gravity applies.
      setSpeedXY(-4, -15);
      setY(mY - 1);
      break;
    case STAGE_FALL:
    case STAGE_CRASH:
      // FALL and CRASH differ only in the starting pose. Both relaunch the leader dummy at (-20,
      // -40) with a sound.
      copyBody(subPhase == STAGE_FALL
          ? lowerFrames
          : finishFrames);
      leader.reset();
      leader.launch();
      leader.setSpeedXY(-20, -40);
      GameManager.getGame().playSound("hofuru");
      break;
    case STAGE_NOTIFY:
      // NOTIFY lets the actor sink slowly and resets the leader at Y -620, drifting with dropping
      // turned on.
      setSpeedXY(0, 1);
      leader.reset();
      leader.setY(-620);
      leader.setSpeedXY(-2, -3);
      leader.setDropping(true);
      GameManager.getGame().playSound("hofuru");
      break;
    default:
      break;
    }
  }

  public void setLeaderDummy(Actor actor)
  {
    // Only the actor's current position is copied into a new LeaderDummy.
    leader = new LeaderDummy(
        actor.getX(), actor.getY());

  }

  /**
   * Parallel lists: entry i of bodyHistory is a pose, and entry i of positionHistory is the {mX,
   * mY} it was taken at.
   */
  private ObjectList bodyHistory;
  private ObjectList positionHistory;
}
