/*
 * Runs a stage boss whose moves come from setInput, not from its own AI. A point with no target
 * makes it walk to that x, and a point on a target picks a tackle, kick or lariat by its height on
 * the target. The phase number (0 demo, 1 ready, 2 move, 3 lariat, 4 kick, 5 tackle, 6 guard, 7
 * hurt) ties the methods together. mySetPhase and mySetSubPhase set speed, pose and the right-hand
 * hit box when a phase starts, and myMove advances and ends each phase every tick. hitWeak passes
 * contacts to WeakTarget objects according to which attack is active.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage97;

import jp.ne.valrevex.android.game.emono_hofuru.GameColors;
import jp.ne.valrevex.android.game.emono_hofuru.GameContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossCallback;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.WeakPoint;
import jp.ne.valrevex.util.andr_applet.AppletManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.NumberUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine97 extends BossBase implements BossCallback, Boss
{
  /**
   * Each attack phase uses sub-phase 0 to close in on the target. Its later sub-phases are the
   * strike, follow-through or recovery, and myMove reads them.
   */
  public static final int PHASE_LARIAT = 3;
  public static final int PHASE_KICK = 4;
  public static final int PHASE_TACKLE = 5;

  // アイドル
  private int[][][] idleFrames = {{{-4, -8, -11, -7, 3, -4, -5, 5, 1, 1, 8}, {20, 14, 20, 11, 14, 3, 3, 8, 15, 20, 20}}, {{-4, -3, -2, 3, 4, -1, -5, 7, 4, 1, 8}, {20, 11, 8, 0, 5, -7, -8, 1, 9, 13, 20}}};
  // 待機
  private int[][] readyFrames = {{-4, -3, -9, -2, 3, -1, -2, 8, 9, 2, 8}, {20, 11, 5, 1, 4, -8, -10, -1, 6, 12, 20}};
  // チェイス
  private int[][][] chaseFrames = {{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}, {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}}, {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}}, {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}}, {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
  // ラリアット
  private int[][][] lariatFrames = {{{1, -10, -15, 0, 0, -5, -7, 4, 9, 4, 13}, {15, 13, -8, -5, 7, 0, -3, 0, 5, 13, 20}}, {{1, -4, -15, 0, 1, -5, -7, 3, 9, -2, 2}, {20, 14, -6, -4, 7, 0, -2, 1, 6, 14, 20}}, {{13, 4, -15, 0, 0, -5, -7, 4, 9, -10, 1}, {20, 13, -8, -5, 7, 0, -3, 0, 5, 13, 15}}, {{2, -2, -15, 0, 1, -5, -7, 3, 9, -4, 1}, {20, 14, -6, -4, 7, 0, -2, 1, 6, 14, 20}}, {{1, -10, -15, 0, 0, -5, -7, 4, 9, 4, 13}, {15, 13, -8, -5, 7, 0, -3, 0, 5, 13, 20}}};
  // ラリアット終了
  private int[][] lariatEndFrames = {{-12, -8, -4, -9, -1, -7, -11, 0, 8, 2, 13}, {20, 12, 13, 7, 8, 0, -1, -6, -7, 15, 20}};
  // キック
  private int[][] kickFrames = {{9, 0, -1, 5, -1, -5, -7, -1, 5, -12, -22}, {20, 13, 5, 6, 8, 2, -2, -6, -10, 2, -3}};
  // タックル
  private int[][][] tackleFrames = {{{1, -10, -10, -1, 0, -10, -14, -12, -23, 7, 18}, {15, 13, -3, 0, 7, 1, 2, 8, 6, 12, 20}}, {{1, -4, -9, -1, 1, -10, -14, -13, -23, -2, 2}, {20, 14, -4, -1, 7, 2, 3, 9, 7, 14, 20}}, {{18, 7, -10, -1, 0, -10, -14, -12, -23, -10, 1}, {20, 12, -3, 0, 7, 1, 2, 8, 6, 13, 15}}, {{2, -2, -9, -1, 1, -10, -14, -13, -23, -4, 1}, {20, 14, -4, -1, 7, 2, 3, 9, 7, 14, 20}}, {{1, -10, -10, -1, 0, -10, -14, -12, -23, 7, 18}, {15, 13, -3, 0, 7, 1, 2, 8, 6, 12, 20}}};
  // タックル終了
  private int[][] tackleEndFrames = {{-14, -10, -31, -24, 0, -10, -14, -12, -23, 7, 18}, {20, 13, 2, 0, 7, 1, 2, 8, 6, 12, 20}};
  // ガード
  private int[][] guardFrames = {{-7, -7, -8, -8, 1, 0, -2, -5, -5, 3, 12}, {20, 10, -6, 2, 6, -5, -8, 4, -5, 14, 20}};
  // ダメージ
  private int[][] hurtFrames = {{-6, -6, -11, -5, 1, 3, 5, 12, 9, 1, 12}, {20, 12, 1, -4, 6, -5, -8, 0, 6, 13, 20}};

  private GameContext gameContext;
  /**
   * Left and right x limits from the stage info. myMove keeps the body's x at least half its width
   * inside them.
   */
  private int[] stageRange;

  /**
   * Object chosen by the latest setInput. It is cleared at the start of every setInput call, so a
   * move order or an input rejected in phase 7 leaves it null, and attack phases then drop back to
   * phase 1.
   */
  private GameObject target;
  /**
   * Walk destination in phase 2, the target's x captured when an attack starts, and in a tackle a
   * point past the target.
   */
  private double targetX;

  public Mine97()
  {
    super(0.0, 0.0, 1.0);
    gameContext = (GameContext)AppletManager.getInstance();
    int difficulty = gameContext.getDifficulty();
    // Energy is 10 by default, 30 at difficulty 0 and 5 at difficulty 2; the current energy then
    // starts full.
    setMaxEnergy(10);
    if(difficulty == 0){
      setMaxEnergy(30);
    }else if(difficulty == 2){
      setMaxEnergy(5);
    }
    mEnergy = mMaxEnergy;
    
    // The inherited weak point is swapped for one tied to this boss, and it carries the same
    // energy.
    removeBullet(mWeakPoint);
    mWeakPoint = new WeakPoint(NumberUtil.toInt(12 * mScale), this);
    mWeakPoint.setEnergy(mEnergy);
    setBullet(mWeakPoint);
    
    //ダメージはこちらあたる側ではなく敵の人に
    setThroughAttack(true);//weak以外
    // Body contact deals no damage; hits are delivered through hitWeak to the target instead.
    mDamage = 0;

    mSpeed = 20;
    setScale(5);
    // Width is halved after scaling, so stage clamping and the weak point's size use the narrower
    // value.
    mSizeW /= 2;
    // Lifts the body by half its height.
    setY(-NumberUtil.toInt(mSizeH / 2));
    mWeakPoint.setMaxW(mSizeW);
    mWeakPoint.setMaxH(mSizeH);
    // Only the right-hand box is kept as an attack box, at 80×80. It stays inactive until a
    // lariat, kick or tackle turns it on.
    mRightHandBox.setThroughAttack(true);
    mRightHandBox.setMaxW(80);
    mRightHandBox.setMaxH(80);
    removeBullet(mLeftHandBox);
    removeBullet(mLeftFootBox);
    removeBullet(mRightFootBox);
    stageRange = gameContext.getStageInfo().getStageRange();
    mBodyColor = mDeadColor = gameContext.getColor("yoroi", GameColors.DEFAULT_BODY);
    // Starts in the first idle pose; the numbered frame arrays hold x and y offsets for 11 body
    // points.
    copyBody(idleFrames[0]);
   }

  @Override
  public void barrierAttacked(GameObject attacker)
  {
	// Turns to face the attacker and gets a push of 10 away from it, for example leftward when the
	// attacker is to the right.
	mIsDirRight = mX < attacker.getX();
    setAddSpeedX((mIsDirRight)?-1 * 10:1 * 10);
  }
  
  @Override
  public void damaged(int damage, GameObject attacker)
  {
    super.damaged(damage, attacker);
    // Reacts only while energy remains, so a killing blow goes straight to the death handling.
    if (0 < mEnergy)
    {
      //やられた
      //攻撃してきた側を向いて後ろへ弾かれる
      boolean isRight = false;
      // For an AimTarget the owner's position decides the facing.
      if(attacker instanceof AimTarget){
        attacker = ((AimTarget)attacker).getOwner();
        isRight = mX < attacker.getX();
      }else{
        // Otherwise a moving attacker is taken to come from the side opposite its motion: one
        // moving left came from the right.
        if(attacker.getSpeedX() != 0){
          isRight = (attacker.getSpeedX() < 0);
        }else{
          isRight = (mX < attacker.getX());
        }
      }
      setDirRight(isRight);
      setSpeedX(0);
      // Knock-back of 20 away from the hit side; phase 7 ends when that extra speed reaches 0 or
      // after 20 counts.
      setAddSpeedX((isRight) ? -1 * 20 : 1 * 20);
      setPhase(7);
      gameContext.playSound("hit");
    }
  }

  @Override
  protected void deadAction()
  {
    setSpeedX(0);
    setAddSpeedX(0);
  }

  @Override
  protected void deadMove()
  {
    super.deadMove();
    // The equality check fires the defeat callback at one count only; a dead body of 8 entries
    // fires it at count 35.
    if(mCount == (mDeadBody.length - 1) * 5){
      gameContext.onBossDefeated();
    }
  }
  
  @Override
  public void hitWeak(GameObject f, boolean isEnemy)
  {
    // Reacts only to enemies, and an Enemy is swapped for its body before the WeakTarget check.
    if(!isEnemy)
    {
      return;
    }
    if(f instanceof Enemy)
    {
      f = ((Enemy)f).getBody();
    }
    if(!(f instanceof WeakTarget))
    {
      return;
    }
    gameContext.addHitCount(1);
    WeakTarget target = (WeakTarget)f;
    if (isLariating())
    {
      target.hitByLariat();
    }
    else if (isKicking())
    {
      target.hitByKick();
    }
    else if(isTackling())
    {
      target.hitByTackle();
      // The first tackle hit on the locked target switches to sub-phase 1, a follow-through of at
      // most 20 counts.
      if(target == this.target && mSubPhase == 0)
      {
        setSubPhase(1);
      }
    }
  }
  
  @Override
  public boolean isBarriered()
  {
    return mPhase == 6;
  }
  public boolean isGuarding()
  {
    return mPhase == 6;
  }
  public boolean isLariating()
  {
    // The lariat hurts only while the hand box is active. It is turned on when the phase starts
    // and turned off 5 counts into sub-phase 1.
    return mPhase == PHASE_LARIAT && !mRightHandBox.isThroughAttack();
  }
  public boolean isKicking()
  {
    return mPhase == PHASE_KICK && mSubPhase == 1;
  }
  public boolean isTackling()
  {
    // Covers the charge and the follow-through; sub-phase 2 is recovery and hits nothing.
    return mPhase == PHASE_TACKLE && mSubPhase < 2;
  }
  
  @Override
  protected void myMove()
  {
    super.myMove();
    GameObject target = this.target;
    switch(mPhase)
    {
      case 0:// デモ中
        // Holds still for the first 60 counts of the demo, then runs the idle loop from count 0.
        if(60 < mCount)
        {
          animateBody(idleFrames, mCount - 60, 30);
        }
        break;
      case 2:// 移動
        // The last chase frame repeats the first, so the looping animation wraps without a jump.
        animateBody(chaseFrames, mCount, 8, true);
        // Arrival tolerance equals the speed of 20 per tick, so the walk cannot step past the
        // target and turn back and forth.
        if(MathUtil.abs(mX - targetX) <= mSpeed)
        {
            setPhase(1);
        }
        break;
      case PHASE_LARIAT:
        switch(mSubPhase)
        {
          case 0:
            animateBody(lariatFrames, mCount, 7, true);
            if(target == null)
            {
              setPhase(1);
              break;
            }
            // Uses whichever is nearer: the x captured at the start or the target's current x.
            // With mX 0, stored 300 and live 250, it uses 250 and strikes once moving right past
            // 150.
            double targetX2 = (MathUtil.abs(mX - targetX) < MathUtil.absInt(mX - target.getX())) ? targetX : target.getX();
            if((0 < mSpeedX && targetX2 - 100 < mX)
              ||(mSpeedX < 0 && mX < targetX2 + 100))
            {
              setSubPhase(1);
            }
            break;
          case 1:
            if(mCount == 5)
            {
              mRightHandBox.setThroughAttack(true);
            }
            // Recovery ends when brake reports a stop or after 50 counts, whichever comes first.
            if(brake(2) || 50 < mCount)
            {
              setPhase(1);
            }
            break;
        }
        break;
      case PHASE_KICK:
        switch(mSubPhase)
        {
          case 0:
            animateBody(chaseFrames, mCount, 7, true);
            if(target == null)
            {
              setPhase(1);
              break;
            }
            // Same choice as the lariat, but the kick starts 200 away instead of 100.
            double targetX2 = (MathUtil.abs(mX - targetX) < MathUtil.absInt(mX - target.getX())) ? targetX : target.getX();
            if((0 < mSpeedX && targetX2 - 200 < mX)
              ||(mSpeedX < 0 && mX < targetX2 + 200))
            {
              setSubPhase(1);
            }
            break;
          case 1:
            if(mCount == 5)
            {
              mRightHandBox.setThroughAttack(true);
            }
            else if(40 < mCount)
            {
              setPhase(1);
            }
            break;
        }
        break;
      case PHASE_TACKLE:
        switch(mSubPhase)
        {
          case 0:
            animateBody(tackleFrames, mCount, 7, true);
            // Sub-phase 0 also ends once the overshoot point is passed or the charge was stopped,
            // for example by the stage clamp.
            if((0 < mSpeedX && targetX < mX)
              || (mSpeedX < 0 && mX < targetX)
              || (mSpeedX == 0))
            {
              setSubPhase(2);
            }
            break;
          case 1:
            animateBody(tackleFrames, mCount, 7, true);
            if(20 < mCount || mSpeedX == 0)
            {
              setSubPhase(2);
            }
            break;
          case 2:
            if(brake(1.5) || 50 < mCount)
            {
              setPhase(1);
            }
            break;
        }
        break;
      case 7:// ダメージ
        if(mAddSpeedX == 0 || 20 < mCount)
        {
          setPhase(1);
        }
        break;
    }// switch
    //ステージの範囲外に出さない
      if(mX < stageRange[0] + NumberUtil.toInt(mSizeW / 2))
      {
        setSpeedX(0);
        setAddSpeedX(0);
          setX(stageRange[0] + NumberUtil.toInt(mSizeW / 2));
      }
      else if((stageRange[1] - NumberUtil.toInt(mSizeW / 2) < mX))
      {
        setSpeedX(0);
        setAddSpeedX(0);
          setX(stageRange[1] - NumberUtil.toInt(mSizeW / 2));
      }
  }

  @Override
  protected void myPaint(Graphics g)
  {
    // Blinks while hurt by skipping the draw for 3 of every 15 damage counts; it never blinks once
    // energy is 0.
    if(mEnergy > 0 && isDamaging() && mDamageCount % 15 < 3 )
    {
      return;
    }
    super.myPaint(g);
  }

  @Override
  protected void mySetPhase(int orgPhase)
  {
    // Every phase change first turns off the hand box, so only the lariat and tackle cases below
    // turn it back on.
    mRightHandBox.setThroughAttack(true);
    GameObject target = this.target;
    switch(orgPhase)
    {
      case 1:
        setSpeedX(0);
        copyBody(readyFrames);
        break;
      case 2:
        // Walks at the base speed of 20 toward targetX.
        double moveDir = (mX < targetX) ? 1 : -1;
        setSpeedX(moveDir * mSpeed);
        break;
      case PHASE_LARIAT:
        if(target == null)
        {
          break;
        }
        targetX = target.getX();
        // Lariat and kick close in at 1.5 times speed, 30 per tick.
        double add = (mX < targetX) ? 1.5 : -1.5;
        setSpeedX(add * mSpeed);
        mRightHandBox.setThroughAttack(false);
        break;
      case PHASE_KICK:
        if(target == null)
        {
          break;
        }
        targetX = target.getX();
        add = (mX < targetX) ? 1.5 : -1.5;
        setSpeedX(add * mSpeed);
        break;
      case PHASE_TACKLE:
        if(target == null)
        {
          break;
        }
        targetX = target.getX();
        double dir = (mX < targetX) ? 1 : -1;
        // Overshoots by 20%: from mX 100 with the target at 300, the tackle aims for 340 at 40 per
        // tick.
        targetX = mX + MathUtil.abs(mX - targetX) * 1.2 * dir;
        add = (mX < targetX) ? 2 : -2;
        setSpeedX(add * mSpeed);
        mRightHandBox.setThroughAttack(false);
        break;
      case 6:
        setSpeedX(0);
        copyBody(guardFrames);
        break;
      case 7:
        copyBody(hurtFrames);
        break;
    }
  }

  @Override
  protected void mySetSubPhase(int orgPhase)
  {
    switch(mPhase)
    {
      case PHASE_LARIAT:
        if(orgPhase == 1)
        {
          copyBody(lariatEndFrames);
        }
        break;
      case PHASE_KICK:
        if(orgPhase == 1)
        {
          // The kick stops in place and turns on the hand box, which myMove turns off again 5
          // counts later.
          mRightHandBox.setThroughAttack(false);
          setSpeedX(0);
          copyBody(kickFrames);
        }
        break;
      case PHASE_TACKLE:
        if(orgPhase == 1)
        {
          mRightHandBox.setThroughAttack(true);
        }
        else if(orgPhase == 2)
        {
          // Recovery turns the body's through-attack off and the hand box off, and shows the end
          // pose.
          setThroughAttack(false);
          mRightHandBox.setThroughAttack(true);
          copyBody(tackleEndFrames);
        }
        break;
    }
  }

  @Override
  public void paintEnergy(Graphics g)
  {
    if(mPhase == 0)
    {
      return;
    }
    paintEnergyImpl(g, mBodyColor);
  }

  public void setDemoEnd()
  {
    setPhase(1);
    // The pose is set after setPhase, so idle frame 1 replaces whatever that phase change applied.
    copyBody(idleFrames[1]);
  }

  public void setGuard(boolean flag)
  {
    setPhase((flag) ? 6 : 1);
  }

  public void setInput(double x, double y, GameObject target)
  {
    // Clearing first means a rejected input still drops the previous target.
    this.target = null;
    if(mPhase == 7)
    {// ダメージ中は入力を受け付けない
      return;
    }
    if(target == null){
      targetX = x;
      setPhase(2);
    }else{
      this.target = target;
      // Splits the target into thirds around ty. With height 90 at y 0, ty is 45: y above 15
      // tackles, above -15 kicks, otherwise it is a lariat.
      int h3 = target.getSizeH() / 3;
      int ty = target.getY() + target.getSizeH() / 2;
      if(ty - h3 < y)
      {
        setPhase(PHASE_TACKLE);
      }
      else if(ty - h3 * 2 < y)
      {
        setPhase(PHASE_KICK);
      }
      else
      {
        setPhase(PHASE_LARIAT);
      }
    }
  }
  
  @Override
  protected void setRightHandBoxPos()
  {
    switch(mPhase)
    {
      case PHASE_LARIAT:
        if(mSubPhase == 0)
        {
          // The hand box follows body point 3 during the lariat charge and point 10 during the
          // kick; at other times the base class places it.
          mRightHandBox.setXY(getBodyPointX(3), getBodyPointY(3));
          return;
        }
        break;
      case PHASE_KICK:
        if(mSubPhase == 1)
        {
          mRightHandBox.setXY(getBodyPointX(10), getBodyPointY(10));
          return;
        }
        break;
    }
    super.setRightHandBoxPos();
  }

  @Override
  protected void setWeakPointPos()
  {
    // While alive the weak point sits at the body's x and y; only at zero energy does the base
    // class place it.
    if(mEnergy == 0)
    {
      super.setWeakPointPos();
    }
    else
    {
      mWeakPoint.setXY(mX, mY);
    }
  }
  
  
}
