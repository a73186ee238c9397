/*
 * A grappling mine that moves through three phases: phase 0 sets a vertical speed of 0.1 and skips
 * the base move, phase 1 flies freely, and phase 2 hangs from a GrappleTarget by a wire. boost
 * starts phase 2. Each tick, myMove runs the wire and release timers and then drops back to phase
 * 1. damaged, deadAction and myPaint handle the knockback and spinning once energy reaches zero,
 * and the blinking during the grace period after release.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage99;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage_info.Stage99Info;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine99 extends Mine {
	private int wireTimer;
	private int throughTimer;
	/**
	 * Two rows of 11 x and y offsets, handed to copyBody as the pose after the wire is let go;
	 * deadBody is the pose set on death.
	 */
	private int [][]aliveBody = {
			  {23,10,0,-15,6,-5,-8,-8,1,13,25},
			  { 4, 5,4,  7,3, 2, 1,9,1, 3, 0}};
	private int [][]deadBody = {
			  {-12, -5, -14,  -8, 0,  0, 0,  8, 14,  5, 12},
			  { 20, 13, -18, -12, 8, -4,-11,-12, -18, 13, 20}};
	private GameObject wireTarget;
	private Stage99Info stageInfo;
	private GameObject damageSource;
	public Mine99(){
		super();
		mIsLimitTop = true;
		mIsXReflectionIncreased = false;
		mReflectDivisionX = 3200;
		mReflectDivisionY = mReflectDivisionX;
		
		stageInfo = (Stage99Info)mManager.getStageInfo();
	}
	
	@Override
	public boolean boost(int vx0,int vy0,GameObject wireTarget, ObjectList actors){
		// Aiming at anything other than a GrappleTarget ends the through-attack grace at once,
		// even if the boost is refused below.
		if(wireTarget != null && (!(wireTarget instanceof GrappleTarget))){
			mIsThroughAttack = false;
			throughTimer = 0;
		}
		if(!stageInfo.isStarted()){
			return false;
		}
		if(mPhase == 2){
			return false;
		}
		if(wireTarget instanceof GrappleTarget){
			// Only a target lying to the left of the mine can be grabbed, matching the leftward
			// speed set on entering phase 2.
			if(mX <= wireTarget.getX()){
				return false;
			}
			throughTimer = 0;
			((GrappleTarget)wireTarget).setGrabbed(true);
			this.wireTarget = wireTarget;
			setPhase(2);
		
		}else{
			return super.boost(vx0, vy0, wireTarget, actors);
		}
		return false;
	}

	@Override
	protected void myPaint(Graphics g) {
		//	無敵状態の間は点滅させる
		if(!(mEnergy>0 && throughTimer>0) || 7 < (mCount % 16)){
			if(mEnergy == 0){
				g.saveTransform();
				// When dead the body turns 0.8 per tick in the direction it flies; the transform
				// is restored right after so later drawing is not rotated.
				double angle = mCount * (mSpeedX>0?1:-1) * 0.8;
				g.rotate(angle, mDrawX, mDrawY);
			}
			super.myPaint(g);
			if(mEnergy == 0){
				g.restoreTransform();
			}
		}
	}
	@Override
	public void damaged(int damage, GameObject obj) {
		super.damaged(damage, obj);
		if(mEnergy == 0){
			damageSource = obj;
			// Knocked 30 horizontally away from the hitter with a vertical speed of -20.
			double sx = (obj.getX()<mX?1:-1) * 30;
			setSpeedXY(sx, -20);
		}
	}
	@Override
	protected void deadAction() {
		super.deadAction();
		copyBody(deadBody);
		if(damageSource != null){
			// The knockback is re-applied only when the horizontal speed is zero at death, so the
			// body still flies away from the last hitter.
			if(mSpeedX == 0){
				double sx = (damageSource.getX()<mX?1:-1) * 30;
				setSpeedXY(sx, -20);
			}
		}
	}

	@Override
	protected void deadMove() {
		moveSimple();
	}
	@Override
	protected void setPose() {
		// While grabbing or dead, the pose stays as copyBody left it instead of being recomputed.
		if(mEnergy>0 && mPhase != 2){
			super.setPose();
		}
	}
	@Override
	protected void mySetPhase(int phase) {
		// Every phase change restores gravity 0.1; phase 2 then cancels it so the mine swings at a
		// fixed speed of -40.
		mGravity = 0.1;
		if(phase == 1){
			mCountForWire = 0;
			wireTarget = null;
		}else if(phase == 2){
			mIsThroughAttack = true;
			mGravity = 0;
			wireTimer = 0;
			setSpeedXY(-40,0);
		}
	}
	
	private void releaseWire(){
		mCountForWire = 0;
		wireTimer = 1;
		setY(mY - 1);
		// The release speed is three times the swing speed, -120; a lift of -5 is added only while
		// mY is above -400.
		double sx = -40 * 3;
		double sy = 0;
		if(-400 < mY){
			sy = -5.0;
		}
		setSpeedXY(sx, sy);
		copyBody(aliveBody);
	}
	@Override
	public void hitWeak(GameObject obj, boolean isBlock) {
		super.hitWeak(obj, isBlock);
		if(obj instanceof Enemy){
			if(((Enemy)obj).getController() instanceof Carrier){
				mIsThroughAttack = true;
			}
		}
	}
	@Override
	protected void myMove() {
		if(mPhase==0){
			// Phase 0 returns before super.myMove, so there is no base movement until setReady
			// switches to phase 1.
			setSpeedY(0.1);
			return;
		}else if(mPhase == 1){
			if(throughTimer > 0){
				if(mIsThroughAttack){
					throughTimer++;
					if(100<throughTimer){
						throughTimer = 0;
						mIsThroughAttack = false;
					}
				}else{
					throughTimer = 0;
				}
				// The fast release speed decays by 4 per tick to a floor of -24: from -120 this
				// takes 24 ticks, as long as throughTimer is still running.
				if(mSpeedX < -24.0){
					mSpeedX += 4.0;
					if(-24 < mSpeedX){
						mSpeedX = -24.0;
					}
				}
			}
		}else if(mPhase == 2){
			// For the first 15 ticks the wire follows the target's current position. At 15 it is
			// released, and wireTimer runs 40 more ticks before phase 1 begins with a fresh grace
			// timer.
			if(mCount < 15){
				mCountForWire = 5;	//	ワイヤーを表示
				mWireToX = wireTarget.getX();
				mWireToY = wireTarget.getY();
				mWireLength2 = MathUtil2.round(getDistance2(mWireToX, mWireToY));
			}
			if(mCount == 15 ){
				releaseWire();
			}
			if(wireTimer > 0){
				wireTimer++;
				if(40 < wireTimer){
					wireTimer = 0;
					throughTimer = 1;
					setPhase(1);
				}
			}
		}
		super.myMove();
	}
	public void setReady() {
		setPhase(1);
	}
	public void setWireToXy(int x, int y) {
		// Outside wire updates are accepted only early in phase 2, before the release at 15.
		if(mPhase == 2 && mCount<=12){
			mCountForWire = 5;
			mWireToX = x;
			mWireToY = y;
			mWireLength2 = MathUtil2.round(getDistance2(x, y));
		}
	}

}
