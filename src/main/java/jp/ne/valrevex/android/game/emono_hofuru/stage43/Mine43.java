/*
 * Defines a player character for stage 43 that builds on the stage 37 character but replaces the
 * blade attack with a gun. Each shot at a target spends one blade from the stock, and picking
 * blades up restocks it. Two frame counters drive the behaviour: bladeTimer runs a reload sequence
 * after a pickup, and gunTimer runs the aiming pose after a shot. myMove advances both counters.
 * setPose and paintFace read them, together with avoid and damage state, to choose the body pose
 * and the face. Difficulty 0, 1 or 2 sets the energy, stock cap, bonus avoid count and which
 * pickups count.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage43;

import effect.MuzzleFlash;
import effect.SlashEffect;

import jp.ne.valrevex.android.game.emono_hofuru.stage37.Mine37;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine43 extends Mine37 {

  /**
   * Also assigned to mManBlade, so superclass code that uses mManBlade works on this same gun
   * object.
   */
  private BladeGun gunBlade;
  /**
   * Zero when idle, set to 1 by addBlade. While it is nonzero, avoiding, shooting and charging are
   * blocked and setPose shows the reload arms.
   */
  private int bladeTimer;
  /**
   * Set to 1 by each targeted boost, even when the stock is empty. While it is nonzero the
   * character keeps facing the target and holds the aiming pose.
   */
  private int gunTimer;
  /**
   * Chooses which of the two face drawings paintFace uses.
   */
  private boolean bladeVisible;

  /**
   * Eleven-point pose copied into mBody while avoiding; row 0 holds x and row 1 holds y.
   */
  private int[][] avoidBody = {
      {-7,-7,-12,-16,+4,+1,-3,+10,8,8,2},
      {20,8,-7,+3,+3,-8,-8,5,-4,10,20}
  };

  /**
   * Pose used when firing while moving away from the target.
   */
  private int[][] hitBody = {
      {-13,-2,-1,17,11,17,14,16,-2,1,-14},
      {6,2,-8,-8,3,-8,-13,-8,-8,8,15}
  };

  protected int mDifficulty;


  public Mine43() {
    super();
    // Difficulty 1 gets 8 energy and 2 gets 5; 0 and any other value keep the energy set by
    // Mine37.
    mDifficulty = mManager.getDifficulty();
    mName = mManager.getCharacterName(9);
    if( mDifficulty == 1) {
      mMaxEnergy = 8;
      mEnergy = mMaxEnergy;
    }else if( mDifficulty == 2) {
      mMaxEnergy = 5;
      mEnergy = mMaxEnergy;
    }
    gunBlade = new BladeGun();
    mManBlade = gunBlade;

    int[][] standBody = {
        {-8,-6,-10,-9,   0,   0,   0,9,9,6,8},
        {20,12,-15,-5,+4, -8, -15,-6,-17,12,20}
    };
    int[][] runBody1 = {
        {5,-9, -16, -12, -5, -17, -21, -15, -19, -4,  +9},
        {20,11,9,10,+1, 0, -1, +8,7,10,9}
    };
    int[][] runBody2 = {
        {11,-2, -18, -13, -5, -17, -22, -17, -21, -16,  -1},
        {20,9,10,11,+3, 1, 0, +9,8,9,7}
    };
    int[][] flyBody = {
        {2,-7, -16, -13, -1, -6, -9, +5, 17, 5, 12},
        {10,4,+4, -4,+1, -12, -13, -12,-7,+8,16}
    };
    int[][] boostUpBody = {
        {2,-7,7, 1,-1, -6, -9+2, 3,17-8, 5, 12},
        {10,4,+4-1, -4,+1, -12, -13-2, -7,-2,+8,16}
    };
    int[][] stoppingBody = {
        {-13,-9, -23, -16, +2, -3, -6, +6, +17, 10,15},
        {20, 12, 13, 5, 10,2,2, -2,0,11,20}
    };
    // The length is taken from flyBody (11), so every superclass pose array must have at least 11
    // columns. Values are copied in place rather than replacing the array references.
    int index = flyBody[0].length - 1;
    for( int i = index; i >= 0; i--) {
      mStandBody[0][i] = standBody[0][i];
      mStandBody[1][i] = standBody[1][i];
      mRunBody1[0][i] = runBody1[0][i];
      mRunBody1[1][i] = runBody1[1][i];
      mRunBody2[0][i] = runBody2[0][i];
      mRunBody2[1][i] = runBody2[1][i];
      mFlyBody[0][i] = flyBody[0][i];
      mFlyBody[1][i] = flyBody[1][i];
      mBoostUpBody[0][i] = boostUpBody[0][i];
      mBoostUpBody[1][i] = boostUpBody[1][i];
      mStoppingBody[0][i] = stoppingBody[0][i];
      mStoppingBody[1][i] = stoppingBody[1][i];
    }
    bladeVisible = mManager.isCostumeUnlocked() && !mManager.isCostumeHidden();
  }

  @Override
  public void addBlade(int aAddNum) {
    // A pickup of 1 never adds stock, and on difficulty 0 a pickup of 4 is ignored as well; only
    // accepted pickups start the reload sequence.
    if( aAddNum == 1) {
      return;
    }
    if( mDifficulty == 0) {
      if( aAddNum == 4) {
        return;
      }
    }
    super.addBlade(aAddNum);
    bladeTimer = 1;
  }

  @Override
  protected void myMove() {
   // The reload runs 40 calls: the check happens before the increment, so the blades appear on the
   // 20th call after addBlade and the counter returns to 0 when it passes 40.
   if( bladeTimer > 0) {
      if (bladeTimer == 20) {
        gunBlade.setBlades(true, true);
        mManager.playSound("set");
      }
      bladeTimer++;
      if (40 < bladeTimer) {
        bladeTimer = 0;
      }
    }
    if( gunTimer > 0) {
      gunTimer++;
      if( 30 < gunTimer) {
        // Restores the display to the stock after a shot: the first blade shows if stock is at
        // least 1, the second if it is at least 2.
        gunBlade.setBlades((mBladeStockNum > 0), 1 < mBladeStockNum);
        gunTimer = 0;
      }
    }

    // super.myMove may turn the character. Avoiding restores the saved facing, and otherwise the
    // character faces the target while the gun timer runs.
    boolean flag = mIsDirRight;
    super.myMove();
    if( mIsAvoiding) {
      mIsDirRight = flag;
    }else {
      if( gunTimer > 0) {
        if (mTarget != null) {
          mIsDirRight = (mX < mTarget.getX());
        }
      }
    }
  }

  public void addBonusAvoidCount() {
    // Difficulty 0 gives 20, difficulty 2 gives 3, and every other value gives 8.
    int aAddNum = 8;
    if( mDifficulty == 2) {
      aAddNum = 3;
    }else if( mDifficulty == 0) {
      aAddNum = 20;
    }
    addAvoidCount(aAddNum);
  }

  @Override
  public void hitWeak(GameObject other,boolean isSupermee) {
    // 雑魚を蹴散らせない！
  }

  @Override
  public boolean canAvoid() {
    return super.canAvoid() && (bladeTimer == 0);
  }

  @Override
  public boolean boost(int aVX, int aVY, GameObject target,ObjectList monsterList) {
    if (bladeTimer != 0) {
      return false;
    }
    if( mDamagePhaseCount != 0) {
      return false;
    }
    if( target != null) {
      mTarget = target;
      // The timer is started before the empty check, so an empty click still plays the aiming
      // pose.
      gunTimer = 1;
      if( mBladeStockNum == 0) {
        mManager.playSound("blade_empty");
        return false;
      }
      mBladeStockNum--;
      // The first blade stays shown only when the remaining stock is odd. For example, 3 becomes 2
      // and both blades hide, while 2 becomes 1 and the first blade shows.
      gunBlade.setBlades(mBladeStockNum % 2 == 1, false);

      double bx = getRightHandX();
      double by = getRightHandY();
      int bt = 50;
      setBullet(new Bullet(bx,by, bt,mDifficulty,this,target,gunBlade.getType()));
      mManager.addEffect(new MuzzleFlash(bx,by));
      mManager.playSound("gun");
    }else {
      gunTimer = 0;
      return super.boost(aVX,aVY,null,monsterList);
    }
    return false;
  }

  @Override
  public int getBladeStockMax() {
    // Difficulty 0 allows 100, difficulty 2 allows 2, and all other values allow 8.
    switch( mDifficulty) {
      case 0 : return 100;
      case 2 : return 2;
      default : return 8;
    }
  }

  public boolean canCharge() {
    return (mBladeStockNum < getBladeStockMax())
        && (bladeTimer == 0)
        && !mIsAvoiding
        && (mDamagePhaseCount == 0)
        ;
  }

  @Override
  public void damaged(int aDamage, GameObject other) {
    // A hit while avoiding does no damage: the character turns toward the attacker and an effect
    // appears midway between them, angled perpendicular to the attacker's direction.
    if( mIsAvoiding) {
      mIsDirRight = (mX < other.getX());

      // 舞うエフェクト
      SlashEffect se = new SlashEffect(
          (mX+other.getX())/2,
          (mY+other.getY())/2,
          50,20,20, 0.3,
          getRad(other)+Math.PI/2,
          Color.AVOID_EFFECT
      );

      mManager.addEffect(se);
    }else {
      super.damaged(aDamage,other);
      // A nonzero damage phase blocks both boost and canCharge.
      mDamagePhaseCount = 1;
    }
    // In both cases the character picks up half of the attacker's speed.
    setSpeedXY(other.getSpeedX()/2.0, other.getSpeedY()/2.0);
  }

  @Override
  protected void paintFace(Graphics aG, int[] xs, int[] ys, double aScale) {
    boolean isRight = mIsDirRight;

    // While damaged, the face is drawn turned the other way.
    if( mDamagePhaseCount != 0) {
      isRight = !isRight;
    }
    // 向きと残りエネルギーで顔の欠けの開始角度を決める
    int startAngle = isRight ? (mEnergy == 0 ? 50 : 25) : (mEnergy == 0 ? 180 : 205);

    aG.fillArc(MathUtil2.round(xs[6]-5*aScale),MathUtil2.round(ys[6]-5*aScale),
        MathUtil2.round(10*aScale),MathUtil2.round(10*aScale),startAngle,310);

    // The face detail is rotated by the angle from point 6 (the head centre) to point 4.
    double bAngle = MathUtil.getAngle(xs[6],ys[6],xs[4],ys[4]);

    if( bladeVisible) {
      int[][] pxData1 = { {-7,-2,13,17,11,8,-3}, {-5,-11,-8,2,-3,2,-5} };
      for(int i=0;i<pxData1[0].length;i++){
        pxData1[0][i] = MathUtil2.round(xs[6]+pxData1[0][i]*aScale/2);
        // Offsets are drawn at half scale, and the y offsets are first shifted up by 4.
        pxData1[1][i] = MathUtil2.round(ys[6]+(pxData1[1][i]-4)*aScale/2);
      }
      aG.save();
      aG.rotate(bAngle, xs[6],ys[6]);

      aG.setColor(Color.FACE_DOT);
      int bCR = MathUtil2.round(6*aScale/2);

      aG.fillOval(pxData1[0][3],pxData1[1][3],bCR,bCR);
      aG.setColor(Color.FACE_MASK);
      aG.fillPolygon(pxData1);
    }else {
      int  aX0 = MathUtil2.round(5*aScale);
      int  aY0 = MathUtil2.round(4*aScale);
      int  aW = MathUtil2.round(aX0*1.3);
      int  aH = MathUtil2.round(3*aScale);
      aG.setColor(Color.FACE_LINE);
      aG.save();
      aG.rotate(bAngle, xs[6],ys[6]);
      aG.saveStroke();
      aG.setLineWidth(2);
      aG.drawLine(xs[6]-aY0,ys[6]-aW,xs[6]-aY0,ys[6]+aW);
      aG.restoreStroke();
      aG.fillRect(xs[6]-aY0-aH,ys[6]-aW/2,aH,aW);
    }
    // This single restore pairs with the save made in either branch.
    aG.restore();
  }

  @Override
  protected void setPose() {
    // Overrides apply in priority order: zero energy, then avoiding, then reload, then aiming,
    // then the damage phase.
    super.setPose();
    if( mEnergy == 0) {
      copyBody(mDamageBodyXys);
    }else if(mIsAvoiding) {
      copyBody(avoidBody);
    }else if( bladeTimer > 0) {
      // Both arms are placed at fixed offsets from point 5.
      mBody[0][3] = mBody[0][5] - 6;
      mBody[1][3] = mBody[1][5] + 11;
      mBody[0][2] = mBody[0][3]-4;
      mBody[1][2] = mBody[1][5]+19;
      mBody[0][7] = mBody[0][5]-4;
      mBody[1][7] = mBody[1][5]+14;
      mBody[0][8] = mBody[0][7]-3;
      mBody[1][8] = mBody[1][5]+21;
    }else if( gunTimer > 0) {
      if( mTarget != null) {
        // A negative product means the horizontal speed points away from the target.
        if( (mTarget.getX()-mX)*mSpeedX < 0) {
          copyBody(hitBody);
        }

        double rad = getRad(mTarget);
        // Angles in the right half-plane are mirrored, so the arm always lies on the left. For
        // example, 0 becomes π, which places point 2 at (-22, 0).
        if( (-Math.PI/2 < rad) && (rad < Math.PI/2)) {
         rad = Math.PI - rad;
        }
        mBody[0][2] = MathUtil2.round(22*MathUtil.cos(rad));
        mBody[1][2] = MathUtil2.round(22*MathUtil.sin(rad));
        // The elbow point sits halfway between the hand at radius 22 and point 5.
        mBody[0][3] = (mBody[0][2] +mBody[0][5])/2;
        mBody[1][3] = (mBody[1][2] +mBody[1][5])/2;
        // With an even stock the second arm takes a fixed pose. With an odd stock it aims 5
        // degrees beyond the first arm.
        if( mBladeStockNum % 2 == 0) {
          mBody[0][7] = mBody[0][5]+10;
          mBody[1][7] = mBody[1][5]-9-1;
          mBody[0][8] = mBody[0][7]-15;
          mBody[1][8] = mBody[1][5]-9;
        }else {
          rad += 5 * Math.PI / 180;
          mBody[0][8] = MathUtil2.round(22 * MathUtil.cos(rad));
          mBody[1][8] = MathUtil2.round(22 * MathUtil.sin(rad));

          mBody[0][7] = (mBody[0][8] + mBody[0][5]) / 2;
          mBody[1][7] = (mBody[1][8] + mBody[1][5]) / 2;
        }
      }
    }else if( mDamagePhaseCount > 0) {
      copyBody(mDamageBodyXys);
    }
  }

  @Override
  public void setAvoid(boolean aIsAvoid) {
    super.setAvoid(aIsAvoid);
    if( aIsAvoid) {
      // Starting an avoid cuts horizontal speed to 70 percent.
      mSpeedX *= 0.7;
      setDamageSound("freeze");
    }else {
      setDamageSound("hit");
    }
  }
}
