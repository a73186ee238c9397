/*
 * Extends the player character with a scripted finishing sequence and scoring rules for enemies
 * owned by a Goal. When hitWeak drains such an enemy in hero mode, it stores the target and saved
 * speed, stops motion, pauses audio and the timer, and lets only this object move. myMove then
 * counts finishFrames. setPose holds the hit pose for 80 frames and afterwards loops finishBody
 * while ChargingEnemy objects spawn around the target. After 200 frames the saved speed returns
 * and other objects move again.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage49;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;

public class Mine49 extends Mine {
	private double savedSpeedX;
	private double savedSpeedY;
	private double shotAngle;
	/**
	 * Enemy whose position anchors the spawned ChargingEnemy objects during the finish.
	 */
	private Enemy grabbedTarget;
	private boolean finishing;
	private int finishFrames;
	private int[][][] finishBody = {{{0,-8,-5,-13,-1,-3,-6,8,16,6,13},
		{15,8,-16,0,9,-5,-8,-11,-21,15,21}
		},{
		{0,-8,-25,-19,-1,-7,-10,-13,6,6,13},
		{15,8,16,9,9,-4,-3,-13,-14,15,21}
		},{
		{0,-9,12,2,-1,-5,-7,-21,-9,7,12},
		{15,9,8,4,9,-4,-7,-7,-13,15,21}
		},{
		{0,-9,10,1,-1,-8,-10,-17,-23,7,12},
		{15,9,-17,-5,9,-2,-2,7,15,15,21}
		},{
		{0,-8,-5,-13,-1,-3,-6,8,16,6,13},
		{15,8,-16,0,9,-5,-8,-11,-21,15,21}
	}};
	public Mine49() {
		// Power rate is 3 on difficulty 0 and 2 otherwise.
		mPowerRate = ((StageContext)GameManager.getInstance()).getDifficulty() == 0 ? 3:2;
	}

	//--------------------------------------------------------------------------------
	@Override
	public void hitWeak(GameObject gameObject, boolean isHit) {
		super.hitWeak(gameObject, isHit);
		if(mIsHeroMode) {
			// Only a hit that leaves the object with zero energy starts the finish.
			if(gameObject.getEnergy() == 0) {
				if(gameObject instanceof Enemy) {
					Enemy target = (Enemy)gameObject;
					if(target.getOwner() instanceof Goal) {
						 // ムービーモード
						grabbedTarget = target;
						((Goal)target.getOwner()).finish();
						// Faces the target and records the angle used to aim every spawned
						// ChargingEnemy.
						mIsDirRight = mX < gameObject.getX();
						shotAngle = getRad(gameObject);
						finishing = true;
						savedSpeedX = mSpeedX;
						savedSpeedY = mSpeedY;
						setSpeedXY(0,0);
						GameManager.getAudio().pause();
						mManager.getTimer().stop();
						mManager.setOnlyMineMove(true);
					}
				}
			}
		}
	}
	
	public boolean isKemonoFinishing() {
		return finishing;
	}
	//--------------------------------------------------------------------------------
	@Override
	protected void limitXY() {
		super.limitXY();
		// Applies only when the bottom edge is above the screen top. The object is then placed
		// with its bottom edge on the top, and a small downward speed is set.
		if(mY + mSizeH/2 < mManager.getScreenTopY()) {
			mSpeedY = 0.01;
			setY(mManager.getScreenTopY() - mSizeH/2); 
		}
	}

	//--------------------------------------------------------------------------------
	@Override
	protected void myMove() {
		if(finishing) {
			mSpeedY = 0;
			// Vertical speed is zeroed and mGravity is subtracted from the position each frame
			// before super.myMove runs.
			setY(mRealY - mGravity);
			if(80 < ++finishFrames) {
				// After frame 80, one spawn happens every 6 frames, up to frame 200.
				if(finishFrames % 6 == 3) {
					RandomSource r = GameManager.getRandom();
					// Offset angle is 15 to 20 degrees; for example, nextInt returning 250 gives
					// 17.5 degrees. It flips sign with the parity of mCount / 6, so spawns
					// alternate sides.
					double rad = (r.nextInt(500)/100.0 + 15.0)
							* (Math.PI/180);
					double rad2 = MathUtil2.toInt(mCount/6)%2 == 0
							? rad :  - rad;
					// Spawn distance is 180 plus the random offset, measured back from the target
					// along shotAngle minus rad2.
					double dist = 180 + r.nextOffset(10);
					double x = grabbedTarget.getX() - dist*MathUtil.cos(shotAngle - rad2);
					double y = grabbedTarget.getY() - dist*MathUtil.sin(shotAngle - rad2);
					mManager.addObject(new ChargingEnemy(x,y,shotAngle - rad2));
					mManager.playSound("hofuru");
				}
				// Ends the finish by letting other objects move again and restoring the speed
				// saved in hitWeak.
				if(200 < finishFrames) {
					finishing = false;
					mManager.setOnlyMineMove(false);
					setSpeedXY(savedSpeedX,savedSpeedY);
				}
			}
		}
		super.myMove();
	}

	@Override
	protected void plusScoreAfterHitWeak(GameObject gameObject) {
		int score = gameObject.getScore();
		if(gameObject instanceof Enemy) {
			Enemy target = (Enemy)gameObject;
			if(target.getOwner() instanceof Goal) {
				GameObject targetInnner = ((Enemy)gameObject).getOwner();
				// A Goal-owned enemy scores with its owner's score when that owner is an Enemy2.
				if(targetInnner instanceof Enemy2) {
					score = targetInnner.getScore();
				}
			}
		}
		// A zero score is never passed to addScore.
		if(0 != score) {
			mManager.addScore(score);
		}
	}

	//--------------------------------------------------------------------------------
	@Override
	protected void setPose() {
		if(finishing) {
			if(80 < finishFrames) {
				// Loops finishBody at 3 counts per frame. Its first and last frames are identical,
				// so each cycle closes on the starting pose.
				animateBody(finishBody,mCount,3,true);
			}else {
				copyBody(mHitBody);
			}
		}else {
			super.setPose();
		}
	}

}
