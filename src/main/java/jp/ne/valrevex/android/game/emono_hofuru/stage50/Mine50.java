/*
 * Moves a character through three phases: walking (0), striking a chosen enemy (1) and tackling
 * (2). setInput either sends it at a live target to strike it or walks it toward an x position,
 * and tackle() starts a charge that carries an AimTarget along with the body. Enemies registered
 * through addClingingEnemy slow its movement. myMove runs the phase logic each frame, then clamps
 * it to the right screen edge and moves the FortSpear it carries, which deadMove throws off and
 * hands to the stage.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage50;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine50 extends BossBase {
	private GameObject mTarget;
	/**
	 * Frame counter for the walk cycle after a strike. setInput resets it to 0, and phase 0 only
	 * animates while it is positive.
	 */
	private int idleTimer;
	private FortSpear mFortSpear;
	private AimTarget mTackleTarget;
	/**
	 * Each pose table holds two rows of 11 body values, one table per frame, passed to copyBody or
	 * animateBody.
	 */
	private int[][] mPoseRest = {
			{-8, -5, -11, -8, 0, -1, -2, -2, - 5, 3, 8},
			{20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
	private int[][][] mPoseSwing = {
			{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5,14, 20}},
			{{1, -3, -2, 0, -1, -5, -7, -1, - 3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
			{{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
			{{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
			{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}
		};
	private int[][][] mPoseWalk = {
			{{-8, -5, -5, 3, 1, 0, -1, 7, 0, 3, 8}, {20, 10, 7, 2, 3, -7, -11, 1, 6, 11, 20}},
			{{-10, -8, -5, 4, -1, -4, -6, 8, -4, 1, 8}, {20, 10, 7, 1, 3, -7, -9, -8, -3, 11, 20}},
			{{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}},
			{{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}},
			{{-13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11}, {20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20}}
	};
	private int[][] mPoseAppear = {
			{-6, -11, 8, -1, 0, -10, -14, -15, -7, -1, 11},
			{20, 12, -4, -5, 7, 1, 3, 12, 6, 15, 20}
		};
	private int[][][] mPoseTackle = {
			{{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}},
			{{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
			{{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}},
			{{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
			{{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}},
		};
	private int[][] mPoseTackleEnd = {
			{-13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17},
			{20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20}
		};
	private StageContext mStage;
	private ObjectList mClingingEnemies;
	public Mine50() {
		super(0, 0, 6);
		mMaxEnergy = 30;
		mEnergy = mMaxEnergy;
		mWeakPoint.setEnergy(mMaxEnergy);
		//body, hand, foot
		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);
		copyBody(mPoseRest);
		mStage = (StageContext)GameManager.g();
		mName = mStage.G2(5);
		mMaxDamageCount = 20;
		mSpeed = 25;
		mWeakPoint.setMaxDamageCount(20);
		mBodyColor = mStage.F2("yoroi", GameConst.e);
		mDeadColor = mBodyColor;
		mClingingEnemies = new ObjectList();
		mFortSpear = new FortSpear(mX, mY);
	}
	public boolean isTackling() {
		return mPhase == 2;
	}
	@Override
	protected void myMove() {
		// A foot whose energy reaches zero is revived in the same frame, so the feet never stay
		// destroyed.
		if(mRightFootBox.getEnergy() == 0) {
			mRightFootBox.alive();
		}
		if(mLeftFootBox.getEnergy() == 0) {
			mLeftFootBox.alive();
		}
		updateDirBySpeed();
		// Runs from the last index down, handing each clinging enemy with zero energy to g.
		for(int i = mClingingEnemies.i() - 1;i >= 0;i--) {
			Enemy2 enemy = (Enemy2)mClingingEnemies.e(i);
			if(enemy.getEnergy() == 0) {
				mClingingEnemies.g(enemy);
			}
		}
		if(mPhase == 0) {//walk
			brake(0.2);
			if(mSpeedX == 0) {
				// Finishes the walk cycle left over from a strike. cycle is 2 * (5 + 4) = 18, so
				// idleTimer resets once it reaches 19.
				if(idleTimer > 0) {
					animateBody(mPoseWalk, idleTimer++, 2);
					final int cycle = 2 * (mPoseWalk.length + 4);
					if(cycle < idleTimer) {
						idleTimer = 0;
					}
				} else {
					copyBody(mPoseRest);
				}
			} else if((MathUtil.a(mSpeedX) < 5) && (mClingingEnemies.i() == 0)){
				copyBody(mPoseWalk[mPoseWalk.length - 1]);
			} else {
				animateBody(mPoseSwing, mCount, 12, true);
			}
		} else if(mPhase == 1) {//hitting			
			GameObject target = mTarget;
			if(mSubPhase == 0) {
				// This check guards the Enemy2 cast in subphase 1, which never re-checks the type.
				if((target == null) || (target.getEnergy() == 0) || !(target instanceof Enemy2)) {
					setPhase(0);
					return;
				}
				animateBody(mPoseSwing, mCount, 12, true);
				// The strike starts within 250 of the target. idleTimer restarts so the walk
				// animation begins at frame 0.
				if(MathUtil.b(mX - target.getX()) < 250) {
					idleTimer = 0;
					setSubPhase(1);
				}
			} else if(mSubPhase == 1) {//hit				
				animateBody(mPoseWalk, idleTimer++, 2);
				// Damage is dealt once, on count 2 of the strike, with the left hand box as the
				// source.
				if(mCount == 2) {
					if((target != null) && (target.getEnergy() != 0)) {
						((Enemy2)target).getWeakPoint().damaged(1, mLeftHandBox);
					}
				}
				// Returns to walking once stopped or once brake(5) reports true.
				if((mSpeedX == 0) || brake(5)) {
					setPhase(0);
				}
			}
		} else if(mPhase == 2) {//tackle
			if(mSubPhase == 0) {
				// The wind-up lasts 20 counts in the pose set by mySetPhase. The charge then runs
				// at 40 in the facing direction, with a body-sized AimTarget holding 10000 energy
				// set as a bullet.
				if(mCount == 20) {
					mSpeedX = 40 * (mIsDirRight ? 1 : -1);
					mTackleTarget = new AimTarget(mSizeW, mSizeH, this);
					mTackleTarget.setEnergy(10000);
					setBullet(mTackleTarget);
					setSubPhase(1);
				}
			} else if(mSubPhase == 1){
				animateBody(mPoseTackle, mCount, 5, true);
				// The charge animates for 90 counts, then holds the end pose while braking in
				// subphase 2.
				if(mCount == 90) {
					copyBody(mPoseTackleEnd);
					setSubPhase(2);
				}
			} else if(mSubPhase == 2) {//あと始末
				if((mSpeedX == 0) || brake(0.5)) {
					setPhase(0);
				}
			}
			// Keeps the AimTarget on the body every frame of the tackle.
			if(mTackleTarget != null) {
				mTackleTarget.setXY(mRealX, mRealY);
			}
		}
		double rightX = mStage.getScreenRightX();
		// Clamps the centre to half a width inside the right screen edge. This stops it and
		// cancels any phase, including a tackle.
		if(rightX - (mSizeW / 2) < mX) {
			setX(rightX - (mSizeW / 2));
			mSpeedX = 0;
			setPhase(0);
		}
		mFortSpear.move(null);
	}
	@Override
	protected void myPaint(Graphics g) {
		super.myPaint(g);
		mFortSpear.paint(g);
	}
	@Override
	protected void deadMove() {
		// On the first dead frame, the spear is released, flung 15 opposite the facing direction
		// and up 10, and passed to the stage through L0.
		if(mCount == 1) {
			mFortSpear.die();
			mFortSpear.setSpeedXY(15 * (mIsDirRight ? -1 : 1), -10);
			mStage.L0(mFortSpear);
			GameManager.a().m();
		}
		super.deadMove();
	}
	@Override
	protected void deadAction() {
		if(mTackleTarget != null) {
			mTackleTarget.kill();
		}
		mSpeedX = 0;
	}
	@Override
	protected void mySetPhase(int p) {
		// Any phase change discards the tackle's AimTarget, so it never outlives the tackle.
		if(mTackleTarget != null) {
			mTackleTarget.kill();
			mTackleTarget = null;
		}
		// Entering the tackle stops all movement and shows the appear pose for the wind-up.
		if(p == 2) {
			setSpeedXY(0, 0);
			copyBody(mPoseAppear);
			mStage.b0("appear");
		}
	}
	public boolean tackle() {
		// Returns false while already tackling, so a charge cannot be restarted midway.
		if(mPhase == 2) {
			return false;
		}
		setPhase(2);//タックル
		return true;
	}

	public void setInput(int mouseX, int mouseY, GameObject target) {
		// Input is ignored once energy is zero.
		if(mEnergy == 0) {
			return;
		}
		idleTimer = 0;
		// Chasing uses mSpeed + 5 = 30 toward the target, cut to 7.5 while anything clings.
		if((target != null) && (target.getEnergy() != 0) && !target.isThroughDamage()) { 
			mTarget = target;
			int tx = target.getX();
			mSpeedX = (mSpeed + 5) * ((tx < mX)? -1 : 1);
			if(mClingingEnemies.i() != 0) {
				mSpeedX /= 4;
			}
			mIsDirRight = (mX < tx);
			setPhase(1);//hitting
		} else {
			mTarget = null;
			// Walking speed is 10% of the distance to mouseX, capped at mSpeed or mSpeed / 4 while
			// clinging. For example, 300 to the right gives 30, capped to 25. When mouseX equals
			// mX, mSpeedX is left unchanged.
			double speed = mSpeed;
			if(mClingingEnemies.i() != 0) {
				speed = mSpeed / 4;
			}
			if(mX < mouseX) {
				mSpeedX = (mouseX - mX) * 0.1;
                if(speed < mSpeedX) {
                    mSpeedX = speed;
                }
            } else if(mouseX < mX) {
				mSpeedX = (mouseX - mX) * 0.1;
                if(mSpeedX < -speed) {
                    mSpeedX = -speed;
                }
            }
			setPhase(0);//walk
		}
		// Leftward motion also shifts the position one unit left at once.
		if(mSpeedX < 0) {
			setX(mRealX - 1);
		}
	}
	public void addClingingEnemy(Enemy2 enemy) {
		// Only the first clinging enemy quarters the current speed, and not during a tackle. Later
		// enemies do not compound it.
		if((0 == mClingingEnemies.i()) && (mPhase != 2)) {
mSpeedX = mSpeedX / 4;
		}
		mClingingEnemies.b(enemy);
	}
	public int getClingingEnemyNum() {
		return mClingingEnemies.i();
	}
	@Override
	public void paintEnergy(Graphics g) {
		paintEnergyImpl(g, mBodyColor);
	}
}
