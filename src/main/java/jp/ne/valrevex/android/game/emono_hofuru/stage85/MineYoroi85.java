/*
 * An armoured character built on Mine22 that adds a charging foot attack and a timed gun shot to
 * the inherited run and punch behaviour. setInput enters phase 10 when the base input handling
 * flags a foot attack. The charge moves behind an AimTarget guard box, brakes after 60 counts, and
 * ends early when a block stops it. startStrongPunchPhase stores a Gunner and enters phase 11,
 * where myMove waits, plays the gun frames and damages that gunner. mySetPhase removes the guard
 * box on every phase change, so the box exists only during phase 10.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage85;

import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Gunner;
import jp.ne.valrevex.android.game.emono_hofuru.stage22.Mine22;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;

//--------------------------------------
// MineYoroi85
//--------------------------------------
public class MineYoroi85 extends Mine22 {

	/**
	 * Created by mySetPhase for phase 10; myMove keeps it on the body position.
	 */
	private AimTarget guardBox;	
	/**
	 * Target stored by startStrongPunchPhase for the phase 11 shot. When it is null, no shot is
	 * fired.
	 */
	private Gunner gunner;
	/**
	 * Eleven x points then eleven y points. Used for both the standing and the ready pose.
	 */
	private int[][] standBody = {
			{-8,-5,-11,-8,	 0,-1,-2,           -2,-5,3,8},
			{20,10, -5, 3,   3,-7,-11,          4,-5,11,20},
	};
	//runbody
	protected int mRunBodyXys[][][] = { 
			{
				{0,-11,-18,-9,	-1,-6,-8,             4,13,4,13},
				{11,9, 3,6,     6,-4,-5,             -6,-5,14,20},
			},
			{
				{1,-3, -2, 0,	       -1,-5,-7,      -1,-3,-4,0},
				{20,13,11, 5,         8,-2,-3,       6,13,14,20},
			},
			{
				{13,4, 13,4,	-1,-6,-8,             -9,-18,-11,0},
				{20,14,-5,-6,          6,-4,-5,       6,3,9,11},
			},
			{
				{0,-4, -3,-1,	       -1,-5,-7,      0,-2,-3,1},
				{20,14,13,6,           8,-2,-3,       5,11,13,20},
			},
			{
				{0,-11,-18,-9,	-1,-6,-8,              4,13,4,13},
				{11,9, 3,6,     6,-4,-5,             -6,-5,14,20},
			},
	};
	private int[][][] punchBodies = {
			{
				{-8,-5,  -5,3,	       1,0,-1,         7,0, 3,8},
				{20,10,  7, 2,          3,-7,-11,       1,6, 11,20},
			},
			{
				{-12,-8,  9,6,      	-1,-5,-7,      -18,-26,0,11},
				{20,11,  3,-5,          6,-4,-4,       -3,-1,15,20},
			},
			{
				{-13,-8,  4,-2,      	-1,-7,-11,     -15,-7,1,11},
				{20,11,   -1,-8,          6,-2,-2,     9, 12,13,20},
			},
	};
	private int[][][] gunBodies = {
			{
				{-8,-5,  -2,6,       	3,0,-2,       9,0, 3,10},
				{20,11,  5, 5,          5,-6,-6,      5,6, 11,20},
			},
			{
				{-12,-8,  -4,3,      	1,-5,-7,      -18,-27,0,11},
				{20,11,   2,6,        	7,-4,-4,     -3,-1,15,20},
			},
			{
				{-13,-8,  6,-1,        -2,-9,-12,         -14,-6,1,11},
				{20,11,  -3,-5,         8,2,1,            12,12,13,20},
			},
	};
	
	private int[][][] footBodies = {
		{
			{1,-10,  6,-4,       0,-10,-14,-15,-6,7,18},
			{15,13,  -6,-9,       7,1, 2,  14, 5,12,20},
		},
		{
			{1,-4,   6,-4,       1,-10,-14,-16,-5,-2,2},
			{20,14,  -4,-7,       7,2,3,    16,  8,14,20},
		},
		{
			{18,7,   6,-4,       0,-10,-14,-15,-6,-10,1},
			{20,12,  -6,-9,       7,1, 2,  14, 5,13,15},
		},
		{
			{2,-2,   6,-4,       1,-10,-14,-16,-5,-4,1},
			{20,14,  -4,-7,       7,2,3,    16,  8,14,20},
		},
		{
			{1,-10,  6,-4,       0,-10,-14,-15,-6,7,18},
			{15,13,  -6,-9,       7,1, 2,  14, 5,12,20},
		},
	};
	
	private int[][] landedBody = {
			{-13,-9,   8,-1,       1,-9,-13,      -14,-4,3,17},
			{20,11,   -5,-5,       9,3,5,          15,8,16,20},
	};
	
	public MineYoroi85(){
		super();
		mMaxEnergy = 30;
		mEnergy = mMaxEnergy;
		mRunAnimKizami = 8;
		mGravity = 1;
		mRunAttackDistance = 500;
		// Unregisters the inherited weak point, then registers a 72-sized one carrying this
		// character's 30 energy.
		removeBullet(mWeakPoint);
		mWeakPoint = new WeakPointBullet(MathUtil2.toInt(72.0),this);
		mWeakPoint.setEnergy(mEnergy);
		setBullet(mWeakPoint);
		mName = mManager.getCharacterName(5);
		mDeadColor = mBodyColor = mManager.getColor("yoroi", GameConst.YOROI_COLOR);
		mStandBody = mKamaeBody = standBody;
		mRunBody =  mRunBodyXys;
		mRunPunchBodyXys = punchBodies;
	}
	
	@Override
	public void damaged(int damage, GameObject atacker) {
		super.damaged(damage, atacker);
		// A hit that leaves energy and comes through an AimTarget owned by an Enemy2 moves to
		// phase 6. setInput ignores all input during that phase.
		if (mEnergy > 0) {
			if (atacker instanceof AimTarget) {
				GameObject t = ((AimTarget)atacker).getOwner();
				if (t instanceof Enemy2) {
					setPhase(6);
				}
			}
		}
	}

	/**
	 * Replaces the base death handling: it only removes the guard box and halts horizontal
	 * movement.
	 */
	@Override
	protected void deadAction() {
		//削除
		if (guardBox != null) {
			guardBox.kill();
		}
		mSpeedX = 0;
	}

	@Override
	public void hitWeak(GameObject hit,  boolean isBulletHit) {
		super.hitWeak(hit, isBulletHit);
		// blow away an enemy defeated during the foot attack
		if (hit.getEnergy() == 0) {
			if (mPhase == 10) {
				if (mSubPhase == 0) {
					Enemy2 enemy2 = null;
					// An Enemy yields its Enemy2 through getEnemy, so both forms reduce to the
					// Enemy2 that gets launched.
					if (hit instanceof Enemy) {
						enemy2 = (Enemy2)((Enemy)hit).getEnemy();
					} else if (hit instanceof Enemy2) {
						enemy2 = (Enemy2)hit;
					}
					if (enemy2 != null) {
						enemy2.setThroughBlock(true);
						enemy2.setY(enemy2.getY() - 1);
						// The launch follows the charge direction at 80 units a frame, with a y
						// speed of -20 minus a tenth of random(60). The target is lifted by one
						// unit, passes through blocks and loses control.
						int dx = (0<mSpeedX) ? 1 : -1;
						enemy2.setSpeedXY(dx*80, -20 -GameManager.getInstance().random(60)/10.0);
						enemy2.setControllable(false);
					}
				}
			}
		}
	}
	
	@Override
	public int isAttackBlocks(ObjectList blocks) {
		// The speed is saved first because super may set mSpeedX to 0 on contact. A change from
		// nonzero to zero marks the charge as blocked.
		double sx = mSpeedX;
		int ret = super.isAttackBlocks(blocks);
		// stopped by a block during the foot attack
		if (ret != -1) {
			if (mSpeedX == 0 && sx != 0) {
				if (mPhase == 10) {
					setPhase(1);
				}
			}
		}
		return ret;
	}
	
	/**
	 * True only in phase 1, the phase that the foot attack and the gun action both return to.
	 */
	public boolean isBarriered() {
		return mPhase == 1;
	}
	
	@Override
	protected void myMove() {
		// Cleared every frame before the inherited movement runs.
		mDamageCount = 0;
		super.myMove();
		if (mPhase == 10) {
			if (mSubPhase == 0) {
				// Foot frames change every 5 counts. At count 60 the pose switches to landedBody
				// and braking begins.
				animateBody(footBodies, mCount, 5, true);
				if (mCount == 60) {
					copyBody(landedBody);
					setSubPhase(1);
				}
			} else if (mSubPhase == 1) {
				// brake, then back to normal
				if (mSpeedX == 0 || brake(0.5)) {
					setPhase(1);
				}
			}
			//guardBoxのx,yを変更
			if (guardBox != null) {
				guardBox.setXY(mRealX, mRealY);
			}
		} else if (mPhase == 11) {
			// The first 30 counts are a wait, then gun frames advance every 3 counts. The shot
			// lands at mCount 33 and the phase ends at mCount 45.
			if (30 <= mCount) {
				int count = mCount - 30;
				animateBody(gunBodies, count, 3);
				if (count == 3) {
					// 弾発射
					if (gunner != null) {
						//保存されているガンナーがいる
						mIsDirRight = (mX < gunner.getX());
						// Deals 3 damage through the gunner's weak point, using the left hand box
						// as the source, then records this character as its attacker.
						gunner.getWeakPoint().damaged(3, mLeftHandBox);
						gunner.setAttacker(this);
						mManager.playSound("gun");
					}
				} else if (count == 15) {
					setPhase(1);
				}
			}
			
		}
	}
	
	@Override
	protected void mySetPhase(int phase) {
		// remove the guard box
		if (guardBox != null) {
			guardBox.kill();
			guardBox = null;
		}
		// Runs after the box is removed on every phase change, so re-entering phase 10 replaces
		// the old box rather than leaving two.
		super.mySetPhase(phase);
		if (phase == 10) {
			int dx = (mIsDirRight) ? 1 : -1; 
			// The charge speed is fixed at 40 toward the facing side. The guard box matches the
			// body size and is given 10000 energy.
			mSpeedX = 40 * dx;
			guardBox = new AimTarget(mSizeW, mSizeH, this);
			guardBox.setEnergy(10000);
			setBullet(guardBox);
			setSubPhase(0);
		} else if (phase == 11) {
			// アクション開始時の位置調整。
			setXY(mRealX -mSpeedX, mRealY - mSpeedY);
			setSpeedXY(0,0);
			setAddSpeedXY(0, 0);
		}
	}
	
	@Override
	public void paintEnergy(Graphics g) {
		paintEnergyImpl(g, mBodyColor);
	}
	
	//入力
	@Override
	public void setInput(int vx, int vy, GameObject ferstAttackEnemy) {
		// Input is dropped while dead or in phase 6.
		if ((mEnergy == 0) || (mPhase == 6)) {
			return;
		}
		// Cleared so that only a flag set by this call's super.setInput can start a foot attack.
		mIsFootAttack = false;;
		// ignore a living target far above while standing on the ground
		if (ferstAttackEnemy != null) {
			// A target counts as far above when its y is more than 100 less than mY. Dead targets
			// and targets that pass through damage are kept.
			if ((ferstAttackEnemy.getEnergy() != 0) && (!ferstAttackEnemy.isThroughDamage()) &&
					isGround() && (ferstAttackEnemy.getY() < mY -100)) {
		  ferstAttackEnemy = null;
			}
		}
		super.setInput(vx, vy, ferstAttackEnemy);
		//足攻撃
		if (mIsFootAttack) {
			setPhase(10);
		}
	}
	
	public void startStrongPunchPhase(Gunner gunner) {
		// The gunner is stored before the phase change because myMove reads it when the shot fires
		// at mCount 33.
		this.gunner = gunner;
		setPhase(11);
	}
}
