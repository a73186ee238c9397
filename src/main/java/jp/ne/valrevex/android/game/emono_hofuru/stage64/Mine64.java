/*
 * Runs a stage boss as a phase machine. Phase 0 drops it from above under a flashing thunder image
 * until it lands, 1 idles or walks, 2 walks to a target and swings with a short-lived hit box, 3
 * dashes with a body-sized hit box, 4 plays knockback after a hit and 5 holds a guard. Outside
 * code steers it through setInput, guard and setDemoEnd, while myMove advances the current phase
 * each frame and damaged reacts to hits. Every phase change passes through mySetPhase, which first
 * kills any live attack hit box. Poses are tables of two rows by eleven columns, one column per
 * body point, copied or animated into the body.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage64;

import effect.Effect;
import weapon.Spear;

import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Decoration;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;

public class Mine64 extends BossBase {
	
	/**
	 * Held from construction through the fall; landBody replaces it on touchdown.
	 */
	private int[][] startBody = {
			{28, 19,-21,-16, 8,-9,-11,-1, 12, 20,31},
			{-16,-7,-21, -9,-1,-4, -3,-4,-14, -2,-10},
	};
	private int[][] landBody = {
			{-11,-9, 2,-7, 3,-6,-10, 4, 12,-3,12},
			{20,10, 5,13,12, 0, 0,-2, 3,15,20},
	};
	private int[][] guardBody = {
			{-8,-5,-11,-8, 0,-1,-2,-2, -5,3,8},
			{20,10, -5,3,3,-7,-11, 4, -5,11,20},
	};
	/**
	 * The last frame repeats the first, so the looped cycle ends on the pose it starts with;
	 * dashAnim is built the same way.
	 */
	private int[][][] walkAnim = {
		{
			{  0,-11,-18,-9,-1,-6,-8, 4, 13, 4, 13},
			{ 11,  9,  3, 6, 6,-4,-5,-6, -5,14,20},
		},
		{
			{  1, -3, -2, 0,-1,-5,-7,-1, -3,-4,0},
			{ 20, 13, 11, 5, 8,-2,-3, 6, 13,14,20},
		},
		{
			{ 13, 4, 13, 4,-1,-6,-8,-9,-18,-11,0},
			{ 20,14, -5,-6, 6,-4,-5, 6,   3, 9,11},
		},
		{
			{  0,-4, -3,-1,-1,-5,-7, 0 , -2,-3,1},
			{ 20,14, 13, 6, 8,-2,-3, 5 , 11,13,20},
		},
		{
			{  0,-11,-18,-9,-1,-6,-8, 4, 13, 4, 13},
			{ 11,  9,  3, 6, 6,-4,-5,-6, -5,14,20},
		},
	};
	private int[][] brakeBody = {
			{-13,-8, 4,-2,-1,-7,-11,-15,-7, 1,11},
			{20, 11,-1,-8, 6,-2, -2,  9,12,13,20},
	};
	/**
	 * Facing at the moment of a hit. Knockback speed points backwards, and updateDirBySpeed would
	 * turn the boss around, so the return to phase 1 restores this.
	 */
	private boolean savedDirRight;
	/**
	 * animFrame indexes these both during the phase 2 swing and in the follow-through that phase 1
	 * finishes.
	 */
	private int[][][] attackAnim = {
		{ // 1st stage
			{ -8,-5,-5, 3,1, 0,-1, 7, 0, 3, 8},
			{ 20,10, 7,2,3,-7,-11, 1, 6,11,20},
		},
		{ // 2nd stage
			{ -10,-8,-5, 4,-1,-4,-6, 8,-4,1,8},
			{ 20,  10,7,1,3,-7,-9,-8,-3,11,20},
		},
		{ // 3rd stage
			{ -12,-8,-1, 8,-1,-5,-7, -18,-26 ,  0, 11},
			{ 20,  11,2,2,6,-4,-4,-3,-1,15,20},
		},
	};
	private int[][] appearBody = {
			{-6,-11,8,-1,0,-10,-14,-15,-7,-1,11},
			{20,  12,-4,-5,7,1,3,12,6,15,20},
	};
	private int[][][] dashAnim = {
		{
			{   1, -10,6, -4, 0, -10,-14,-15,-6, 7, 18},
			{  15,  13,-6,-9, 7,   1,  2, 14, 5,12, 20},
		},
		{
			{   1, -4, 6, -4, 1, -10,-14, -16, -5, -2,2},
			{  20,  14,-4,-7, 7, 2,3, 16, 8, 14,20},
		},
		{
			{   18, 7, 6, -4,  0, -10,-14, -15, -6,  -10, 1},
			{ 20, 12,-6, -9, 7, 1,2, 14, 5,13,  15},
		},
		{
			{   2, -2, 6, -4, 1, -10,-14, -16, -5, -4, 1},
			{  20, 14, -4, -7, 7, 2,3, 16, 8, 14,20},
		},
		{
			{   1, -10,  6,  -4,  0, -10,-14, -15, -6, 7, 18},
			{  15,  13,-6, -9, 7, 1, 2, 14,  5, 12, 20},
		},
	};
	private int[][] dashEndBody = {
			{ -13,-9,8,-1,1,-9,-13,-14,-4,3,17},
			{  20, 11,-5,-5,9,3,5,15,8,16,20},
	};
	private int[][] guardStartBody = {
			{ -11, -7, -14, -11,  0, -3, -5, -7, -11, 2, 12},
			{  20, 11,  -9,   2,  7, -5, -8,  3,  -8,13, 20},
	};
	private int[][][] hitAnim = {
		{
			{ -12, -2, 11, -4, 0,  3, 4,  9, 8, 9, 5},
			{  20, 13, -6,  0, 7, -5,-10,  2,-6,12,20},
		},
		{
			{ -12, -1, -21,-16,-2, -6,-8,  3, 8, 4, 5},
			{  20,  16,-10,  0, 4, -5,-8,  0,-6, 12,20},
		},
	};
	private int[][][] strongHitAnim = {
		{
			{ -12, -2, 8,  9,  0,  3,  4,  -4, 11, 9, 5},
			{  20, 13, -6,  2, 7, -5, -10,  0,  -6, 12,20},
		},
		{
			{ -7,  0,   -2, 2,  -2,  -11, -8, -13, -6,  9, 17},
			{  20, 15,  -26,-19, 5,  -6, -10,   0,  9, 12, 20},
		},
	};
	/**
	 * Also handed to the base as mDeadBody; with five frames, deadMove cues its sound at count (5
	 * - 1) * 5 = 20.
	 */
	private int[][][] deadAnim = {
		{
			{  -4, -6,-17,-6, 0, 0, 3, 6, 13, 6, 12},
			{  20, 12, -1,-2, 4,-8,-12,-2, -5,12,20},
		},
		{
			{  -4,-10,-21,-11,-2,-7, -4, 3, 9, -1, 12},
			{  20,  13,3,  0, 6, -8,-12, 0, 1,16,20},
		},
		{
			{  -4,-13,-16,-13,-7,-12,-10,-4, 1,-2,12},
			{  20,  16, 13, 6, 9, -5, -9, 4, 13,20,20},
		},
		{
			{  -4,-15,-11,-18,-14,-22,-19,-14,-5,-2,12},
			{  20,  20,20, 11, 11, 3, 0, 14, 20,20,20},
		},
		{
			{  -4,-15,-9,-18,-16,-28,-28,-18,-5,-3,12},
			{  20,  20, 23, 20, 19, 20, 21, 20, 20, 21,20},
		},
	};
	private ImageResource thunderImage;
	private AimTarget dropBullet;
	private AimTarget dashBullet;
	private GameObject target;
	/**
	 * Attack frame counter kept apart from mCount. Above 0 in phase 1, it means a swing is still
	 * finishing.
	 */
	private int animFrame;
	/**
	 * Set by damaged; picks the knockback speed in mySetPhase and the animation in phase 4.
	 */
	private boolean strongHit;
	/**
	 * guardReady starts true and a strong hit clears it; no code here sets it true again.
	 */
	public boolean canGuard() {
		return guardReady;
	}
	private boolean guardReady;
	private StageContext stage;
	@Override
	public void damaged(int damage, GameObject objAttackedFrom) {
		// The guard halves damage before reduceDamage, so the strong-hit test below sees the
		// reduced value.
		if (mPhase == 5) {
			damage = (damage / 2);
			damage = MathUtil2.reduceDamage(damage);
		}
		super.damaged(damage, objAttackedFrom);
		if (objAttackedFrom.getDamage() != 0) {
			if (objAttackedFrom instanceof Decoration) {
				// Zeroing the attacker's damage keeps the check above from passing again for the
				// same object.
				objAttackedFrom.setDamage(0);
				Effect e = new Effect(mWeakPoint, EFFECT_HIT_TIME);
				RandomSource rand = GameManager.getRandom();
				e.setOffset(rand.nextInt(20), rand.nextInt(20));
				stage.addEffect(e);
				if (mEnergy > 0) {
					// A hit of 12 counts as strong; 10 does not.
					if (damage > 10) {
						strongHit = true;
					} else {
						strongHit = false;
					}
					if (strongHit) {
						// From now on resetArmPose folds body point 2 onto point 3 every frame.
						guardReady = false;
						// body point 3: right hand
						mRightHandBox.setXY(
								getBodyPointX(3), 
								getBodyPointY(3));
						if (!stage.isBulletFull()) {
							double startX = getRightElbowX();
							double startY = getRightElbowY();
							double endX = getRightHandX();
							double endY = getRightHandY();
							Spear spear = new Spear(startX, startY, endX, endY, mScale / 1.5, mBodyColor);
							// The spear flies off 10 per frame away from the facing side and 20
							// upward.
							spear.setSpeedXY((mIsDirRight ? -1 : 1) * 10 , -20);
							stage.addObject(spear);
						}
					}
					stage.addEffect(new Effect(mRightHandBox, (strongHit ? (EFFECT_HIT_TIME * 2) : EFFECT_HIT_TIME)));
					// Outside the guard any hit starts knockback, and inside it only a strong one
					// does; a weak blocked hit just pushes the boss back by 10 with a barrier
					// sound.
					if (mPhase != 5 || strongHit) {
						setPhase(4);
					} else {
						setAddSpeedX((mIsDirRight ? -1 : 1) * 10);
						stage.playSound("barrier");
					}
				} else {
					if (damage > 10) {
						stage.playSound("hofuru");
					}
				}
			}
		}
	}
	private final static double EFFECT_HIT_TIME = 0.2;
	@Override
	protected void deadAction() {
		if (dashBullet != null) {
			dashBullet.kill();
		}
		mSpeedX = 0;
		stage.fadeOut(true, 50);
	}
	@Override
	protected void deadMove() {
		// BGM stops on the first dying frame and restarts once the death poses reach their last
		// frame.
		if (mCount == 1) {
			GameManager.getSound().stopBgm();
		}
		if (mCount == ((deadAnim.length - 1) * 5)) {
			stage.setBgm(true,  1);
			stage.playSound("doon");
		}
		super.deadMove();
		resetArmPose();
	}
	public void guard(boolean toGuard) {
		setPhase((toGuard ? 5 : 1));
	}
	@Override
	public boolean isAttacked(GameObject obj) {
		// Only decorations can hit, and only against the shrunken weak point.
		if (obj instanceof Decoration) {
			return mWeakPoint.isAttacked(obj);
		} else {
			return false;
		}
	}
	public boolean isDamagePhase() {
		return (mPhase == 4);
	}
	public boolean isDemoEnded() {
		return (mPhase != 0);
	}
	public boolean isGuarding() {
		return (mPhase == 5);
	}
	
	@Override
	protected void myMove() {
		updateDirBySpeed();
		if (mPhase == 0) {
			switch (mSubPhase) {
			case 0:
				if (mCount == 1) {
					stage.playSound("thunder");
				}
				// Gravity of 0.1 per frame until mY passes -mSizeH / 2, where the boss is clamped
				// onto that line and landBody is shown.
				mSpeedY += 0.1;
				if (-mSizeH / 2 < mY) {
					setY(-mSizeH / 2);
					setSpeedY(0);
					copyBody(landBody);
					stage.setBgm(true,  1);
					stage.playSound("doon");
					setSubPhase(1);
				}
				break;
			case 1:
				// Holds the landing pose for 50 frames before handing control over.
				if (mCount == 50) { // wait at 1st
					setPhase(1);
				}
			}
		} else if (mPhase == 1) {
			brake(0.2);
			if (mSpeedX == 0) {
				// Finishes a swing: animFrame climbs until it exceeds (3 + 4) * 2 = 14, then
				// resets so guardBody is shown.
				if (animFrame > 0) {
					int[][][] anim = attackAnim;
					animateBody(anim, animFrame++, 2);
					if (animFrame > (attackAnim.length + 4)* 2) {
						animFrame = 0;
					}
				} else {
					copyBody(guardBody);
				}
			} else if (MathUtil.abs(mSpeedX) < 5) {
				copyBody(brakeBody);
			} else {
				animateBody(walkAnim, mCount, 12, true);
			}
		} else if (mPhase == 2) {
			switch (mSubPhase) {
			case 0:
				// Falls back to idle if the target is gone or already out of energy.
				if (target == null || target.getEnergy() == 0) {
					setPhase(1);
					return;
				} else {
					animateBody(walkAnim, mCount, 12, true);
					// Closes in until within 300 of the target, then starts the swing from frame
					// 0.
					if (MathUtil.abs(mX - target.getX()) < 300 ) {
						animFrame = 0;
						setSubPhase(1);
					}
				}
				break;
			case 1:
				animateBody(attackAnim, animFrame++, 2);
				// The 300 by 200 hit box appears at count 4, parked at y -300, then each frame is
				// moved 130 ahead of the facing side plus the current speed, at y -250.
				if (mCount == 4) {
					dropBullet = new AimTarget(300, 200, this);
					dropBullet.setXY(mX, -300);
					setBullet(dropBullet);
				}
				if (dropBullet != null) {
					dropBullet.setXY(mX + (mIsDirRight ? 1 : -1) * 130 + mSpeedX, -250);
				}
				// The swing lasts until speed is already zero or brake(1.5) returns true.
				if (mSpeedX == 0 ||  brake(1.5)) {
					setPhase(1);
				}
				break;
			}
		} else if (mPhase == 3) {
			switch (mSubPhase) {
			case 0:
				if (mCount == 1) {
					// Dashes at 40 with a body-sized hit box whose 10000 energy outlasts the dash.
					mSpeedX = (mIsDirRight ? 1 : -1) * 40;
					dashBullet = new AimTarget(mSizeW, mSizeH, this);
					dashBullet.setEnergy(10000);
					setBullet(dashBullet);
					setSubPhase(1);
				}
				break;
			case 1:
				animateBody(dashAnim, mCount, 5, true);
				// The dash stops when the target has run out of energy, or after 90 frames.
				if ((target != null && target.getEnergy() == 0)
						|| mCount == 90) {
					copyBody(dashEndBody);
					setSubPhase(2);
				}
				break;
			case 2:
				if (mSpeedX == 0 || brake(0.5)) {
					setPhase(1);
				}
			}
			// Keeps the dash hit box on the body's real position each frame.
			if (dashBullet != null) {
				dashBullet.setXY(mRealX, mRealY);
			}
		} else if (mPhase == 4) {
			animateBody(strongHit ? strongHitAnim : hitAnim, mCount, 2);
			if (brake(0.2)) {
				setPhase(1);
			}
		}
		
		// check screen out
		double screenRight = stage.getScreenRightX();
		double screenLeft = stage.getScreenLeftX();
		// Clamps at either screen edge. The switch to phase 1 also ends any attack and kills its
		// hit box.
		if (screenRight - mSizeW / 2 < mX) {
			setX(screenRight - mSizeW / 2);
			mSpeedX = 0;
			setPhase(1);
		} else if (mX < screenLeft + mSizeW / 2) {
			setX(screenLeft + mSizeW / 2);
			mSpeedX = 0;
			setPhase(1);
		}
		// Runs last so the arm override wins over whatever pose this frame set.
		resetArmPose();
	}
	
	private void resetArmPose() {
		if (!guardReady) {
			mBody[0][2] = mBody[0][3];
			mBody[1][2] = mBody[1][3];
		}
	}
	
	@Override
	protected void myPaint(Graphics g) {
		super.myPaint(g);
		// Thunder flashes for 60 frames: alpha alternates 220 and 110 every two frames, minus the
		// count. For example, count 57 gives 220 - 57 = 163 and count 58 gives 110 - 58 = 52.
		if (mPhase == 0 && mSubPhase == 0) {
			if (mCount < 60) {
				int alpha = 220;
				if (mCount % 4 >= 2) {
					alpha = 110;
				}
				alpha -= mCount;
				if (alpha > 0) {
					thunderImage.setAlpha(alpha);
					g.drawImage(thunderImage, mDrawX, -800);
				}
			}
		}
	}
	/**
	 * The burst draws the same as a normal frame, thunder flash included.
	 */
	@Override
	protected void burst(Graphics g) {
		myPaint(g);
	}
	
	public Mine64() {
		super(0, 0, 7);
		mMaxEnergy = 30;
		mEnergy = mMaxEnergy;
		mWeakPoint.setEnergy(mMaxEnergy);
		// The weak point shrinks to a third of its size, while hand and foot boxes let attacks
		// through.
		mWeakPoint.setMaxW(mWeakPoint.getMaxW() / 3);
		mWeakPoint.setMaxH(mWeakPoint.getMaxH() / 3);
		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);
		mLeftFootBox.setThroughAttack(true);
		mRightFootBox.setThroughAttack(true);
		mIsPaintEvenIfOut = true;
		mIsDeadDisappear = false;
		guardReady = true;
		copyBody(startBody);
		// The stage must be fetched before getText and getColor below use it.
		stage = (StageContext) GameManager.getStage();

		mName = stage.getText(5);
		mSpeed = 25;
		mMaxDamageCount = 15;
		mWeakPoint.setMaxDamageCount(mMaxDamageCount);
		mDeadColor = mBodyColor = stage.getColor("yoroi", GameConst.DEFAULT_COLOR);
		thunderImage = new ImageResource("thunder.png");
		thunderImage.setAlpha(220);
		mDeadBody = deadAnim;
	}

	@Override
	protected void mySetPhase(int phase) {
		// Kills both hit boxes on any phase change, even a change to the same phase.
		if (dropBullet != null) {
			dropBullet.kill();
			dropBullet = null;
		}
		if (dashBullet != null) {
			dashBullet.kill();
			dashBullet = null;
		}
		if (phase == 1) {
			if (mPhase == 4) {
				mIsDirRight = savedDirRight;
			}
		} else if (phase == 3) {
			setSpeedX(0);
			setAddSpeedX(0);
			copyBody(appearBody);
			stage.playSound("appear");
		} else if (phase == 5) {
			setSpeedX(0);
			copyBody(guardStartBody);
		} else if (phase == 4) {
			savedDirRight = mIsDirRight;
			// Knockback goes opposite the saved facing, at 15 after a strong hit or 10 otherwise.
			setSpeedX((savedDirRight ? -1 : 1) * (strongHit ? 15 : 10));
		}
	}
	@Override
	public void paintEnergy(Graphics g) {
		paintEnergyImpl(g, mBodyColor);
	}

	/**
	 * Skips the intro by placing the boss on the landing line at rest and switching to phase 1.
	 */
	public void setDemoEnd() {
		setY(-mSizeH / 2);
		setSpeedY(0);
		setPhase(1);
	}

	/**
	 * Ignored once energy is zero or during knockback. A live, damageable target gets a charge at
	 * mSpeed + 5 = 30 and phase 3 for a FortSpear, otherwise phase 2.
	 */
	public void setInput(int input_x, int input_y, GameObject target) {
		if (mEnergy == 0) {
			return;
		}
		if (mPhase != 4) { // not while damaging
			animFrame = 0;
			if (target != null && target.getEnergy() != 0 && !target.isThroughDamage()) {
				this.target = target;
				mSpeedX = (this.target.getX() < mX ? -1 : 1) * (mSpeed + 5);
				mIsDirRight = (mX < this.target.getX());
				setPhase((target instanceof FortSpear) ? 3 : 2);
			} else {
				this.target = null;
				double maxSpeed = mSpeed;
				// Without a target, speed is a tenth of the gap, capped at mSpeed. From x 100,
				// input 150 gives 5 and input 400 gives 30, capped to 25. Equal x leaves speed
				// unchanged.
				if (mX < input_x) {
					mSpeedX = (input_x - mX) * 0.1;
					if (maxSpeed < mSpeedX) {
						mSpeedX = maxSpeed;
					}
				} else if (input_x < mX) {
					mSpeedX = (input_x - mX) * 0.1;
					if (mSpeedX < -maxSpeed) {
						mSpeedX = -maxSpeed;
					}
				}
				setPhase(1);
			}
		}
	}

}
