/*
 * Player for stage 33, built on Mine. It anchors to a floor line at floorY and switches between
 * rest, attack and hit poses. Boosting toward a Guard puts it in a guard pose, and leaving it for
 * another target releases that pose. Falling objects that damage it are removed. While the camera
 * shakes, procEdges keeps it inside the floor, top and right-edge limits. It draws a brake image
 * when it rests on the floor with no target.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage33;

import falling.FallingObject;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Guard;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * ステージ33 自分
 */
public class Mine33 extends Mine {
	//!地面にいるときのポーズ
	private int[][] restBodyXys = new int[][]{
			{-3, -11, -22, -13, 2,   -3, -6, 6, 14, 9, 19,},
			{20, 15,  15,  9,   10, 2,   2,  -2, 3, 15, 20,},
	};
	//!攻撃ポーズ
	protected int[][] mAttackBodyXys = new int[][] {
			{-14, -9, 13, 3, 2, -3, -7, 8, 10, 12, 14,},
			{20,  13, -8, -5, 10, 2,   1,  1, 9, 12, 20,},
	};
	protected boolean mIsPaintBrake;//ブレーキを見せる？
	private int floorY;
	private ImageResource brakeImage;

	public Mine33() {
		super();
		mIsNormalReactionEnabled = false;//反射なし
		mIsNewWireReactionEnabled = false;
		mIsNewWirePulling = true;
		mIsPaintBrake = true;
		mIsReactionHolded = true;
		mMaxDamageCount = 120;

		// The floor line is 2 above half the body height below y = 0; e.g. mSizeH 40 gives -22.
		floorY = -2 - mSizeH/2;
		brakeImage = new ImageResource("brake.png");
		int e;
		// Difficulty 0 gets 30 energy and 1 gets 5. Any other value returns early, keeping the
		// energy inherited from Mine.
		switch (mDifficulty) {
		case 0:
			e = 30;
			break;
		case 1:
			e = 5;
			break;
		default:
			return;
		}
		mEnergy = e;
		mMaxEnergy = e;
	}

	@Override
	public boolean boost(int x, int y, GameObject target, ObjectList blocks) {
		//Y座標を1ドットずらす
		setY(-100 < mY ? getY() -1 : getY() + 1);
		// Saved before super.boost, which may replace mTarget.
		GameObject oldTarget = mTarget;
		boolean r = super.boost(x, y, target, blocks);
		// The guard pose is set only if the boost succeeded and mNewWireCount is positive.
		if(r && (mNewWireCount > 0)) {
			if (target instanceof Guard) {
				((Guard) target).setGuarded(true);//ガード姿勢
			}
		}
		//ターゲットが替わったら前のターゲットのガードをやめる
		if(mTarget != oldTarget) {
			if((oldTarget!=null) && (oldTarget instanceof Guard)){
				((Guard)oldTarget).setGuarded(false);
			}
		}
		return r;
	}

	//hit弱点側
	@Override
	public void hitWeak(GameObject otherObj,boolean checkFront) {
		GameObject target = mTarget;
		// For an Enemy2 the weak point, not the body, is compared with the object actually hit.
		if(target instanceof Enemy2) {
			target = ((Enemy2)target).getWeakPoint();
		}
		// Read before super.hitWeak, which may change the attack mode.
		boolean isAttacking = (mAttackMode == 1);
		if((target != null) && (target != otherObj)){
			// While attacking, a Guard target leaves its guard pose.
			if(isAttacking && (mTarget instanceof Guard)) {
				((Guard)mTarget).setGuarded(false);
			}
		}
		super.hitWeak(otherObj,checkFront);
		// The attack pose needs both the earlier attack mode and damage still nonzero after the
		// hit.
		if(isAttacking && (mDamage!=0)){
			copyBody(mAttackBodyXys);//攻撃中ポーズに変更
		}
	}

	@Override
	public boolean isAttacked(GameObject theOther) {
		boolean isAttacked = super.isAttacked(theOther);
		//落ち物に当たったら、落ち物は消える
		if(isAttacked && !mIsThroughDamage){
			if(theOther instanceof FallingObject){
				theOther.die();
			}
		}
		return isAttacked;
	}

	@Override
	protected void myMove() {
		super.myMove();
		// Edge limits apply only while the camera shake is nonzero.
		if(mManager.getViewCamera().getShake() != 0) {
			procEdges();
		}
	}
  @Override
  protected void myPaint(Graphics g) {
	  // Needs exact floor contact, no target, and no active post-attack count in attack mode 1.
	  if(mIsPaintBrake &&
			  (mAttackMode != 1 || mAfterAttackCount <= 0) &&
			  (mTarget == null) && (mY == floorY)) {
		  //ブレーキを描く
		  int x = MathUtil2.toInt(getBodyPointX(0));
		  // The image's bottom edge sits at body point 10, with its x taken from body point 0.
		  int y = MathUtil2.toInt(getBodyPointY(10));
		  y -= brakeImage.getHeight();
		  if(mIsDirRight){
			  // Facing right, the image is flipped and shifted one width left so it ends at point
			  // 0.
			  x -= brakeImage.getWidth();
		  }
		  g.drawImage(brakeImage, x, y, mIsDirRight, false);
	  }
	  super.myPaint(g);
  }

    @Override
	protected void paintBody(Graphics g, int[] xBody, int[] yBody, int deltaX, int leg, double a, boolean isBlink) {
		//ダメージ中は点滅
		if((mEnergy != 0) && isDamaging() && (mCount % 15) < 5) {
			return;
		}
		super.paintBody(g, xBody, yBody, deltaX, leg, a, isBlink);
	}

	//	ステージの端での処理
	protected void procEdges() {
		//   地面に接地させる
		if(floorY <= mY){
			// Landing on or below the floor snaps to floorY with zero vertical speed, which the
			// pose and brake checks depend on.
			mSpeedY = 0.0;
			setY(floorY);
		} else if (mY < mManager.getScreenTopY() + 30){
			// The top limit is 30 below the screen top, with a small positive vertical speed.
			mSpeedY = 0.01;
			setY(mManager.getScreenTopY() + 30);
		}
		// Only the right edge is limited, 30 inside the screen's right x.
		if(mManager.getScreenRightX()-30 < mX){
			setX(mManager.getScreenRightX()-30);//X座標を右端に詰める。
		}
	}

	//Bodyポーズをセット
	@Override
	protected void setPose() {
		// The inherited pose comes first and is then overridden in the cases below.
		super.setPose();
		if((mAttackMode == 1) && (mAfterAttackCount > 0)){//攻撃中ポーズに変更
			copyBody(mAttackBodyXys);
		}else	if(mTarget == null){
			if(mY == floorY) {
				copyBody(restBodyXys);
			}else	if((mAfterAttackCount > 0)&&(mAttackMode == 0)){
				// After an attack in mode 0, off the floor and with no target, the hit body is
				// shown.
				copyBody(mHitBody);
			}
		}
	}

}
