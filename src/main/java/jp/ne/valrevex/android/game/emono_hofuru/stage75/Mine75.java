/*
 * Defines a boss that extends Mine42 with guard, dodge, jaw-attack, knockback and spike phases (10
 * to 14), a spike gauge and a surprise marker. setInput picks the target and phase each time it is
 * called, myMove runs the timed phase logic every tick, and mySetPhase loads the pose and speed
 * for each new phase. damaged stores the attacker in damageSource before it switches to
 * PHASE_DAMAGED, because mySetPhase reads that field to choose the knockback direction. readyMove
 * runs the intro: the body grows with a pulse, then the energy bar fills before normal play.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage75;

import effect.PikinEffect;

import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.BarrierBoss;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossListener;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.stage42.Mine42;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine75 extends Mine42 implements BossListener { 
	public static final int PHASE_GUARD = 10;
	public static final int PHASE_TOGE = 11;
	public static final int PHASE_ATTACK_JAW = 12;
	public static final int PHASE_DAMAGED = 13;
	public static final int PHASE_DODGE = 14;
	
	/**
	 * The object that last hit this boss: the shooter when the hit came through an AimTarget,
	 * otherwise the hitting object. The knockback in mySetPhase reads it, so it must be set before
	 * PHASE_DAMAGED is entered.
	 */
	private GameObject damageSource;

	/**
	 * Each pose is two rows of eleven values, given to copyBody when its phase begins.
	 */
	private int[][] guardBodyXys = {
			{-9,-6,-11,-11,0,-3,-4,-8,-9,0,5},
			{20,11,-7,2,7,-5,-6,3,-7,13,20}
	};
	private int[][] dodgeBodyXys = {
			{-7,-8,-9,-9,0,-3,-4,4,1,3,12},
			{20,11,-2,7,11,3,2,7,-2,20,20}
	};
	private int[][] damagedBodyXys = {
			{-12,-1,9,5,-1,-6,-10,-6,0,9,5},
			{20,15,-8,-1,5,-7,-9,5,0,12,20}
	};
	private int[][] attackJawBodyXys = {
			{-8,-9,-12,-8,0,-3,-5,3,-3,1,10},
			{20,11,4,8,9,2,-1,7,6,15,20}
	};

	/**
	 * Spike gauge: setToge empties it to 0, and myMove refills it by one per ready tick, so with
	 * maxTogePower at 600 it is full again 600 ticks later.
	 */
	private int togePower;
	private int maxTogePower;

	private ImageResource iceePunchRightImage;
	private ImageResource iceePunchLeftImage;
	
	/**
	 * Zero means hidden. setBikkuri sets it to 1, and myMove counts it up to 40 and then resets it
	 * to 0, so the marker shows for 39 ticks.
	 */
	private int bikkuriTimer;
	private ImageResource bikkuriImage;

	public Mine75(){
		super();
		
		// The replacement weak point gets the full energy, a 90 by 90 box and this boss's damage
		// count of 20.
		mIsThroughBlock = true;

		mMaxDamageCount = 20;
		// The inherited weak point is unregistered before its field is overwritten, so only the
		// new one stays registered through setBullet.
		removeBullet(mWeakPoint);
		mWeakPoint = new WeakPoint(MathUtil2.round(mScale*12.0), this);
		mWeakPoint.setEnergy(mMaxEnergy);
		mWeakPoint.setSizeW(90);
		mWeakPoint.setSizeH(90);
		mWeakPoint.setMaxW(90);
		mWeakPoint.setMaxH(90);

		setBullet(mWeakPoint);
		mWeakPoint.setMaxDamageCount(mMaxDamageCount);
		
		// Both hand boxes deal 3 damage and get twice their inherited height.
		mRightHandBox.setDamage(3);
		mRightHandBox.setMaxH(mRightHandBox.getMaxH()*2);
		mLeftHandBox.setDamage(3);
		mLeftHandBox.setMaxH(mLeftHandBox.getMaxH()*2);

		mBigStartCount = 90;
		mRunPunchFinishCount = 60;
		maxTogePower = 600;
		togePower = maxTogePower;
		mRunPunchBrake = 1.0;
		
		iceePunchRightImage = new ImageResource("ice_punch_right.png");
		iceePunchLeftImage = new ImageResource("ice_punch_left.png");
		
		bikkuriImage = new ImageResource("bikkuri.png");
		// Drawn at double the file's size.
		bikkuriImage.resize(bikkuriImage.getWidth()*2, bikkuriImage.getHeight()*2);

	}

	@Override
	public void damaged(int damage, GameObject tama) {
		superDamaged(damage, tama);
		// Hits that come through an AimTarget are traced back to whoever fired them, both for the
		// knockback source and for the sound choice.
		boolean isConnected = tama instanceof AimTarget;
		if ( isConnected ){
			damageSource = ((AimTarget)tama).getShooter();
		} else {
			damageSource = tama;
		}
		mManager.shake(true, 1);
		if ( mEnergy > 0 ){
			setPhase(PHASE_DAMAGED);
			if ( isConnected ){
				if ( ((AimTarget)tama).getShooter() instanceof Iceee ) {
					mManager.playSound("hofuru");
				} else {
					mManager.playSound("gun");
				}
			}
		} else {
			if ( isConnected ){
				// When the killing blow comes through an AimTarget, the boss turns toward the
				// shooter: a shooter at or left of mX leaves it facing left.
				mIsDirRight = (mX >= ((AimTarget)tama).getShooter().getX())? false : true;
			}
		}
	}

	@Override
	protected void deadAction() {
		setSpeedX(0);
	}

	@Override
	protected void deadMove() {
		if ( mCount == 1 ){
			GameManager.getInstance().stopBgm();
		} else if ( mCount == (mDeadBody.length-1) * 5 ){
			mManager.shake(true, 1);
			mManager.playSound("doon");
		}
		brake(0.4);
		animateBody(mDeadBody, mCount, 5);
		setWeakPointPos();
		moveSimple();
	}

	public int getMaxTogePower() {
		return maxTogePower;
	}

	public int getTogePower() {
		return togePower;
	}

	@Override
	public void hitWeak(GameObject myWeak, boolean myAttack ) {
		// A hit from an enemy whose owner is a BarrierBoss with its barrier raised sends this boss
		// into phase 7, during which setInput and isSpecialActionAvailable refuse actions.
		if ( myWeak instanceof Enemy ){
			Enemy supplierTama = (Enemy)myWeak;
			if ( supplierTama.getOwner() instanceof BarrierBoss ){
				if (((BarrierBoss)supplierTama.getOwner()).isBarriered() ) {
					setPhase(7);
				}
			}
		}
	}

	public boolean isAttackingJaw(){
		return ( mPhase == PHASE_ATTACK_JAW );
	}

	public boolean isDemoEnergyPhaseFinished() {
		return (mSubPhase == 3);
	}

	public boolean isDodging() {
		return ( mPhase == PHASE_DODGE);
	}

	public boolean isGuarding(){
		return ( mPhase == PHASE_GUARD );
	}

	public boolean isSpecialActionAvailable(){
		if ( mEnergy > 0 ){
			if ( mPhase != PHASE_DAMAGED ){
				if ( mPhase != 7 ) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isTogeAvailable(){
		return ( togePower == maxTogePower );
	}

	private PikinEffect pikinEffect;
	@Override
	protected void myMove(){
		super.myMove();
		if ( !mIsReady ){
			return;
		}
		// Refills the spike gauge only after the intro, because the method returns early while not
		// ready.
		if ( togePower < maxTogePower ){
			togePower++;
		}
		if ( bikkuriTimer > 0 ){
			bikkuriTimer++;
			if ( bikkuriTimer == 40 ){
				bikkuriTimer = 0;
			}
		}
		GameObject target = mTarget;
		switch( mPhase ){
		case PHASE_DODGE:
			// A dodge ends on its own after 50 ticks, even if setDodge(false) is never called.
			if ( 50 <= mCount ){
				setPhase(1);
			}
			break;
		case PHASE_DAMAGED:
			brake(0.4);
			// Knockback lasts until braking has stopped the slide and more than 100 ticks have
			// passed.
			if ( ( mSpeedX == 0 ) && ( 100 < mCount ) ){
				setPhase(1);
			}
			setMovePose();
			break;
		case PHASE_ATTACK_JAW:
			switch( mSubPhase ){
			case 0:
				// Closes in until the target is within 100 units. The subphase may already have
				// been set to 1 when the check below cancels the attack in this same tick: a
				// target that is not an Iceee, or an Iceee that has stopped attacking, sends the
				// boss back to phase 1.
				if ( getDistance2( target ) < 100*100 ){
					setSubPhase(1);
				}
				if ( target instanceof Iceee ){
					if ( !((Iceee)target).isAttacking() ){
						setPhase(1);
					}
				} else {
					setPhase(1);
				}
				break;
			case 1:
				if ( target instanceof Iceee ){
					mIsDirRight = ( (mX < target.getX())? true : false );
					animateBody(mRunPunchBodyXys, mCount, 4);
					// On the fourth tick of the punch the boss turns around and grabs the Iceee.
					// It places the Iceee from the left hand position plus its weak point's offset
					// minus its current speed, then deals 3 damage with the left hand box.
					if ( mCount == 4 ){
						mIsDirRight = !mIsDirRight;
						// 以下、ばんちをうまくうまく捕捉する関数
						Iceee iceee = (Iceee)target;
						GameObject e = iceee.getWeakPoint();
						double targetFutureX = e.getX() - iceee.getX();
						double targetFutureY = e.getY() - iceee.getY();
						double myHandX = getLeftHandX();
						double myHandY = getLeftHandY();
						double punchX = myHandX + targetFutureX - iceee.getSpeedX();
						double punchY = myHandY + targetFutureY - iceee.getSpeedY();
						iceee.setXY(punchX, punchY);
						iceee.damaged(3, mLeftHandBox);
					} else if ( 50 < mCount ){
						setPhase(1);
					}
				} else {
					setPhase(1);
				}
				break;
			}
			
			break;
		}
		limitXY();
		if ( pikinEffect != null ) {
			if ( pikinEffect.isEnd() ) {
				pikinEffect = null;
			} else {
				// The pikin effect follows the face, 20 units forward and 20 units up, until it
				// reports it has ended; then the reference is dropped.
				pikinEffect.setPosition(getFaceX()+(mIsDirRight?1:-1)*20, getFaceY()-20.0);
			}
		}
	}

	@Override
	protected void myPaint(Graphics g) {
		if ( mEnergy > 0 ) {
			// Blink while alive: the boss is left undrawn for 3 of every 15 ticks while the damage
			// counter runs or during knockback.
			if ( ( isDamaging() && ( mDamageCount % 15 < 3 ) )
					|| ( mPhase == PHASE_DAMAGED && ( mCount % 15 < 3 ) )) {
				return;
			}
		}
		super.myPaint(g);
		if ( mIsReady
				|| ( mSubPhase > 0 ) ){
			double rightX = getRightHandX();
			double rightY = getRightHandY();
			double leftX = getLeftHandX();
			double leftY = getLeftHandY();
			
			// Each ice-fist image is turned to the angle from elbow to hand, around the hand
			// point, and save and restore keep that rotation from reaching later drawing.
			double rightAngle = MathUtil.getRad(getRightElbowX(), getRightElbowY(), rightX, rightY);
			double leftAngle = MathUtil.getRad(getLeftElbowX(), getLeftElbowY(), leftX, leftY);

			g.save();
			g.rotate( rightAngle , rightX, rightY);
			g.drawImage(iceePunchRightImage, MathUtil2.round(rightX),
					MathUtil2.round(rightY), false, mIsDirRight);
			g.restore();

			g.save();
			g.rotate( leftAngle , leftX, leftY);
			g.drawImage(iceePunchLeftImage, MathUtil2.round(leftX),
					MathUtil2.round(leftY), false, mIsDirRight);
			g.restore();
		}
		if ( mEnergy > 0 ) {
			if ( bikkuriTimer > 0 ){
				// Drawn 180 units ahead of the facing direction and 80 units above the top of the
				// body, mirrored when facing left.
				int bx = mDrawX + ( mIsDirRight? 1:-1 )*180;
				boolean reverse = ( mIsDirRight )? false: true;
				g.drawImage(bikkuriImage, bx, mDrawY - mSizeH/2 -80, reverse, false);
			}
		}
	}

	@Override
	protected void mySetPhase( final int phase ){
		super.mySetPhase(phase);
		// Attack passthrough is cleared on every phase change and set again only for PHASE_DODGE,
		// so dodge immunity ends as soon as the phase leaves it.
		mWeakPoint.setThroughAttack(false);
		switch( phase ){
		case 1:
			if ( mPhase == PHASE_DAMAGED ) {
				// 復帰の時は反転する
				mIsDirRight = !mIsDirRight;
			}
			break;
		case PHASE_GUARD:
			setSpeedX(0);
			copyBody(guardBodyXys);
			break;
		case PHASE_DODGE:
			setSpeedX(0);
			mWeakPoint.setThroughAttack(true);
			copyBody(dodgeBodyXys);
			break;
		case PHASE_ATTACK_JAW:
			setSpeedX(0);
			copyBody(attackJawBodyXys);
			break;
		case PHASE_DAMAGED:
			// Knocked away from the attacker at 22 units per tick: an attacker to the right of mX
			// gives dx = -1, a leftward slide.
			boolean attackerIsLeft = ( mX < damageSource.getX() )? true : false;
			copyBody(damagedBodyXys);
			int dx = ( attackerIsLeft )? -1: 1;
			setSpeedX(22.0*dx);
			break;
		}
	}

	@Override
	public void paintEnergy( Graphics g ){
		// The energy bar stays hidden during the growing part of the intro and appears once the
		// fill subphase 2 starts.
		if ( !mIsReady && mSubPhase < 2 ){
			return;
		}
		paintEnergyImpl( g, Color.ENERGY );
	}


	@Override
	protected void readyMove(){
		switch( mSubPhase ){
		case 0:
			if ( mCount == mBigStartCount ){
				mThunderCount = 1;
				mManager.playSound("thunder");
				mManager.shake(true, 2);
			}
			if ( mCount == mBigStartCount + 50 ){
				copyBody(mStandBody2Xys);
			}
			if ( mBigStartCount <= mCount ){
				// baseY is the foot position measured before rescaling; setY below uses it to keep
				// the feet still while the size changes.
				int baseY = mY + MathUtil2.round(mSizeH/2);
				int mag = mCount - mBigStartCount;
				// 身体が収縮したりするやつ
				int phase = (mag+20) % 6;
				// The scale grows by one every 12 ticks and is capped at 6, but it is halved on
				// three of every six ticks. At mag 60 the scale is exactly 6, but (60+20)%6 = 2
				// halves it to 3; at mag 61 it is capped to 6, and 81%6 = 3 leaves it whole, so
				// subphase 1 starts at count 151 when mBigStartCount is 90.
				mDemoScale = 1 + ( mag * 0.5 ) / 6;
				if ( 6 <= mDemoScale ){
					mDemoScale = 6;
				}
				if ( phase < 3 ){
					mDemoScale = mDemoScale / 2;
				}
				setScale( mDemoScale );															
				// 足元の位置を保つ
				setY(baseY - MathUtil2.round(mSizeH/2));
				if ( mDemoScale == 6 ){
					setSubPhase( 1 );
				}
			}
			break;
		case 2:
			if ( mCount % 3 == 1 ){
				mManager.playSound("energy");
			}
			// mCount/3 is integer division, so the energy rises by one every third tick; with
			// mMaxEnergy at 60 it is full at count 180, which moves the boss to subphase 3.
			int energy = MathUtil2.round(mCount/3);
			if ( ( 1 <= energy )
					&& ( energy <= mMaxEnergy ) ){
				mEnergy = energy;
			}
			// Reaching half the maximum energy moves the manager to subphase 101.
			if ( energy == MathUtil2.round(mMaxEnergy/2) ){
				mManager.setSubPhase(101);
			}
			if ( mEnergy == mMaxEnergy ){
				setSubPhase( 3 );
			}
			break;
		}
	}
	public void setBikkuri(){
		bikkuriTimer = 1;
	}

	public void setDodge(boolean isEnable){
		if ( isEnable ){
			// Requests are ignored during knockback, and a request to disable only ends the phase
			// if the boss is still in it. setGuard works the same way.
			if ( mPhase != PHASE_DAMAGED ){
				setPhase(PHASE_DODGE);
			}
		} else {
			if ( mPhase == PHASE_DODGE ){
				setPhase(1);
			}
		}
	}

	public void setGuard(boolean isEnable){
		if ( isEnable ){
			if ( mPhase != PHASE_DAMAGED ){
				setPhase(PHASE_GUARD);
			}
		} else {
			if ( mPhase == PHASE_GUARD ){
				setPhase(1);
			}
		}
	}

	@Override
	public void setInput(int x, int y, GameObject target){
		if ( mEnergy == 0 ){
			return;
		}
		if ( ( mPhase == PHASE_DAMAGED )
				|| ( mPhase == 7 )
				|| ( mPhase == PHASE_TOGE ) ){
			return;
		}
		if ( ( mPhase == 2 )
				&& ( mSubPhase == 1 ) ){
			return;
		}
		Enemy bossObj = null;
		// Only a live target that can be damaged gets a 30-unit dash toward it. An Iceee, or an
		// enemy owned by one, becomes the target itself and is met with the jaw attack if it is
		// attacking, or phase 2 otherwise. The facing uses the x position of the target that was
		// passed in.
		if ( target != null
				&& target.getEnergy() != 0 && !target.isThroughDamage() ){
			int targetX = target.getX();
			mSpeedX = (( targetX < mX )? -1: 1)*30;
			mTarget = target;
			if ( target instanceof Enemy ) {
				bossObj = (Enemy)target;
			}
			if ( bossObj != null
					&& bossObj.getOwner() instanceof BarrierBoss ) {
				mBoss = (BarrierBoss)(bossObj.getOwner());
			}
			boolean isIiee = ( ((target instanceof Iceee)
						|| ( bossObj != null && bossObj.getOwner() instanceof Iceee ))? true: false );
			Iceee iceee = null;
			if ( isIiee ){
				if ( target instanceof Iceee)
					iceee = (Iceee)target;
				else {
					iceee = (Iceee)(bossObj.getOwner());
					mTarget = iceee;
				}
				if ( iceee.isAttacking()){
					setPhase(PHASE_ATTACK_JAW);
				} else {
					setPhase(2);
				}
			} else {
					setPhase(2);
			}
			if ( mTarget != null ){
				mIsDirRight = ( (mX < targetX)? true : false );
			}
		} else {
			mBoss = null;
			mTarget = null;
			if ( mX < x ){
				// Without a valid target the boss drifts toward x at a tenth of the gap, clamped
				// to mMaxSpeedX; a point 200 units right gives 20. When x equals mX the speed is
				// left unchanged.
				mSpeedX = (x-mX)*0.1;
				if ( mMaxSpeedX < mSpeedX ){
					mSpeedX = mMaxSpeedX; 
				}
			} else if ( x < mX ){
				mSpeedX = (x-mX)*0.1;
				if ( mSpeedX < -mMaxSpeedX ){
					mSpeedX = -mMaxSpeedX; 
				}
			}
			setPhase(1);
		}
	}
	
	@Override
	protected void setMovePose(){
		if ( mPhase == PHASE_DAMAGED ){
			copyBody(damagedBodyXys);
		} else {
			super.setMovePose();
		}
	}

	@Override
	public void setReady(){
		super.setReady();
		copyBody(mStandBody2Xys);
	}


	@Override
	protected void setStandBody(){
		copyBody(mStandBody2Xys);
	}

	
	public void setToge(){
		// Works only with a full gauge. It empties the gauge, spawns a ChargingEnemy at mX and
		// starts a rising pikin effect that myMove keeps at the face.
		if ( togePower < maxTogePower ){
			return;
		}
		togePower = 0;
		setBullet( new ChargingEnemy(mX, this) );
		pikinEffect = new PikinEffect(getFaceX()+(mIsDirRight?1:-1)*20, getFaceY()-20.0);
		pikinEffect.setSpeedY(-5);
		pikinEffect.setGravity(0.2);
		pikinEffect.setScaleSpeed(0.4);
		mManager.addEffect(pikinEffect);
		mManager.playSound("pikin");
	}


	public void startDemoEnergyPhase(){
		setSubPhase(2);
	}
	
}
