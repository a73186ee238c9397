/*
 * Drives a boss character that grows into view with a thunder flash, fills its energy gauge, then
 * walks and attacks on outside input with one of four weapons. myMove runs a state machine on
 * mPhase and mSubPhase (0 entrance, 1 walk, 2 attack, 3 and 4 equip, 5 hurt), posing the 11-point
 * body from the tables below and spawning bullets at fixed frame counts. mySetPhase prepares
 * poses, barriers and knockback on each transition. setInput and setWeapon are the entry points
 * and refuse to act during attack, equip or hurt phases, and myPaint reads the same phase state to
 * pick what to draw.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage66;

import effect.HammerChain;
import effect.Pike;
import effect.Barrier;

import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine66 extends BossBase {
	public static final int WEAPON_NONE = 0;
	public static final int WEAPON_HAMMER = 1;
	public static final int WEAPON_BOWGUN = 2;
	public static final int WEAPON_TOGE = 3;
	public static final int WEAPON_OOTOGE = 4;

	/**
	 * Each pose holds x offsets in row 0 and y offsets in row 1 for the same 11 body points; point
	 * 5 is the pivot for bow aiming, point 3 sets weapon angles and point 0 anchors the lightning
	 * line.
	 */
	private int[][] mStanceBody = {{-4,-2,-3,-2,0,0,1,4,5,2,3},
			{20,11,10,-1,4,-10,-13,-1,10,11,20}};
	/**
	 * The last walk frame equals the first, so the looping animation wraps without a jump.
	 */
	private int[][][] mWalkBodies = {{{-6,-4,-7,-2,0,0,-1,4,7,2,8},
		  {20,11,9,-1,4,-10,-13,-2,9,11,20}},
	       	{{2,0,-2,0,0,0,-1,2,2,-1,1},
		  {20,11,10,-1,1,-12,-15,0,10,11,20}},
		{{8,2,7,4,0,0,-1,-2,-7,-4,-6},
		  {20,11,9,-2,4,-10,-13,-1,9,11,20}},
		{{1,-1,2,2,0,0,-1,0,-2,0,2},
		  {20,11,10,1,1,-12,-15,-1,10,11,20}},
		{{-6,-4,-7,-2,0,0,-1,4,7,2,8},
		  {20,11,9,-1,4,-10,-13,-2,9,11,20}}};

	private final int[][] mHammerRaiseBody ={{-4,-2,-18,-8,0,0,1,4,5,2,3},
			{20,11,0,-4,4,-10,-13,-1,10,11,20}};

	private final int[][][] mHammerWindUp = {{{-12,-10,-26,-18,-3,-10,-13,-16,-25,3,12},
		{20,9,4,-1,5,-7,-9,1,4,11,20}},
	 {{-12,-7,-14,-8,0,-5,-8,-8,-13,5,12},
		{20,9,9,-2,2,-9,-11,1,10,11,20}},
		{{-12,-5,25,16,4,6,4,20,26,9,12},
	            {20,10,2,-2,4,-8,-11,-4,2,10,20}}};

	private final int[][][] mHammerSmash ={{{-12,-4,33,21,4,8,7,18,33,9,12},
		{20,10,-27,-25,3,-10,-13,-25,-27,10,20}},
	 {{-12,-9,-7,-10,-1,-4,-4,-10,-6,9,12},
		{20,10,-36,-26,3,-10,-13,-25,-36,10,20}},
		{{-12,-13,-29,-26,-6,-13,-17,-3,-26,4,12},
	            {20,9,14,14,3,-3,-2,-2,14,9,20}}};

	private final int[][][] mHammerSwing ={{{-12,-5,27,17,4,6,4,18,27,9,12},
		{20,10,1,-1,4,-8,-11,-3,0,10,20}},
	 {{-12,-9,6,2,-1,0,1,3,7,7,12},
		{20,10,6,-1,5,-7,-11,-2,5,11,20}},
		{{-12,-13,-34,-24,-5,-9,-12,-24,-33,1,12},
	            {20,10,1,-1,7,-3,-5,0,1,12,20}},
		{{-12,-13,-35,-23,-5,-10,-9,-23,-35,1,12},
		    {20,10,-9,-5,7,-4,-6,-6,-10,12,20}}};

	private final int[][] mBowBody ={{-9,-5,-14,-13,0,-2,-3,4,-3,4,8},
			{20,11,-12,-2,4,-7,-10,-1,-5,11,20}};

	private final int[][] mBowAim ={{-6,-3,-11,0,0,0,-2,2,-15,2,7},
			{20,11,-8,-8,6,-8,-10,0,-8,11,20}};


	private final int[][] mHurtBody ={{-5,-9,-14,-6,1,-3,-7,-12,-16,1,12},
			{20,12,2,3,5,-5,-5,0,-12,15,20}};

	/**
	 * Eight frames; deadMove times its second thud to (8 - 1) * 5 = 35.
	 */
	private final int[][][] mDeadBodies = {{{2,0,-2,0,0,0,-1,2,2,-1,1},
	 						{20,11,10,-1,1,-12,-14,0,10,11,20}},
									{{2,0,-2,0,0,-2,0,2,2,-1,1},
	   						{20,11,10,-1,1,-12,-14,0,10,11,20}},
											{{2,-3,-5,-5,-3,-4,-1,-1,2,-4,1},
										    {20,13,12,1,4,-11,-13,1,11,12,20}},
										{{2,-8,-6,-7,-9,-8,-5,-5,-4,-9,1},
										{20,16,14,5,6,-6,-9,3,15,17,20}},
										{{2,-10,-9,-11,-12,-12,-9,-10,-8,-11,1},
									{20,20,16,7,7,-4,-6,7,15,20,20}},
										  {{2,-10,-11,-17,-18,-22,-23,-17,-11,-11,1},
									 {20,20,17,10,9,0,-2,9,15,20,20}},
												 {{2,-10,-11,-22,-22,-28,-30,-21,-11,-11,1},
											  {20,20,17,14,14,8,5,13,15,20,20}},
												  {{2,-10,-10,-20,-23,-31,-36,-20,-11,-11,1},
											   {20,20,21,21,20,19,19,19,19,20,20}},
									 };
	/**
	 * Set by setInput when an attack starts and cleared when it only moves; the attack sub-phases
	 * read it.
	 */
	private GameObject mTarget;
	/**
	 * Walk animation counter, reset only when phase 1 is entered from another phase.
	 */
	private int mMoveCount;
	private StageContext mStage;
	private int mWeapon;
	/**
	 * Created on entering phase 3 or 4 and disposed at frame 20 of that phase or on a hit.
	 */
	private Barrier mBarrier;
	/**
	 * Created at the right hand when the hurt phase ends while a hammer or bowgun was held, and
	 * moved to the hand every frame.
	 */
	private HammerChain mChain;
	/**
	 * Captured at frame 60 of the entrance; the lightning line is drawn out to it.
	 */
	private int mLightningLimitX;
	/**
	 * Shots left; refilled to mMaxArrowNum by chargeArrow or by equipping the bowgun.
	 */
	private int mArrowNum;
	private int mMaxArrowNum;
	private double mBaseScale;
	private double mCurrentScale;	private Color mPaintColor;
	private ImageResource mThunderImage;
	private ChargingEnemy mCharger;
	private BladeWeapon mBlade;
	private HeavySpear mHeavySpear;
	/**
	 * Energy starts at 1 and the gauge is filled during the entrance; the maximum is 30, 60 at
	 * difficulty 0 and 5 at difficulty 2. mBaseScale is taken from the scale before the shrink and
	 * mCurrentScale after it, so the entrance grows from the small size back up to mBaseScale.
	 */
	public Mine66() {
		super(0.0, 0.0, 7.0);
		mEnergy = 1;
		mMaxEnergy = 30;
		mStage = (StageContext)GameManager.getGame();
		int difficulty = mStage.getDifficulty();
		if(difficulty == 0){
			mMaxEnergy = 60;
		}else if(difficulty == 2){
			mMaxEnergy = 5;
		}
		mWeakPoint.setEnergy(mMaxEnergy);
		mLeftHandBox.kill();
		mRightHandBox.kill();
		mLeftFootBox.kill();
		mRightFootBox.kill();

		mSpeed = 20;
		mMaxDamageCount = 100;
		mMaxArrowNum = 5;
		mBaseScale = mScale / 1.5;
		setScale(2 / 3.0);
		mCurrentScale = mScale / 1.5;

		setY(-mSizeH / 2);
		mDeadBody = mDeadBodies;
		mBodyColor = mStage.getColor("hammer", GameConst.DEFAULT_COLOR);
		mDeadColor = mBodyColor;
		copyBody(mStanceBody);
		mPaintColor = mBodyColor;
		mThunderImage = new ImageResource("thunder.png");
		mThunderImage.setAlpha(220);
		mCharger = new ChargingEnemy(mBodyColor);
		mBlade = new BladeWeapon(mBodyColor);
		mName = mStage.getCharacterName(14);
	}

	protected void burst(Graphics g){
		myPaint(g);
	}


	/**
	 * Weapons may only change while alive and walking (phase 1).
	 */
	public boolean canChangeWeapon(){
		if(mEnergy <= 0){
			return false;
		}
		if(mPhase == 1){
			return true;
		}
		return false;
	}


	/**
	 * Refills only when not already full, so the reload sound plays only on a real reload.
	 */
	public void chargeArrow(){
		if(mArrowNum < mMaxArrowNum){
			mArrowNum = mMaxArrowNum;
			mBlade.setLoaded(true);
			mStage.playSound("set");
		}
	}

	/**
	 * After the base handling, a hit that killed it stops here; otherwise it turns to face the
	 * opponent and enters phase 5, whose knockback then pushes away from it.
	 */
	@Override
	public void damaged(int damage, GameObject opponent) {
		super.damaged(damage, opponent);
		if(mEnergy <= 0){
			return;
		}
		if(opponent instanceof AimTarget){
			mStage.playSound("hit");
		}
		mIsDirRight = mX < opponent.getX();
		setPhase(5);
	}

	protected void deadAction() {
		setSpeedX(0);
	}


	protected void deadMove() {
		if(mCount == 1){
			GameManager.getSound().stopBgm();
		}
		// Two thuds: at frame 20 and at the last dead frame, 35.
		if(mCount == 20 || mCount == (mDeadBodies.length - 1)* 5){
			mStage.shakeScreen(true, 1);
			mStage.playSound("doon");
		}

		super.deadMove();
	}


	public int getArrowNum() {
		return mArrowNum;
	}


	public int getWeapon(){
		return mWeapon;
	}

	protected void myMove() {
		updateDirBySpeed();
		if(mChain != null){
			mChain.setPosition(getRightHandX(), getRightHandY());
		}
		double angle;
		switch(mPhase){
		case 0:
			switch(mSubPhase){
			case 0:
				// Y is reset from half the height because the height changes with the scale.
				if(mCount == 1){
					setY(- mSizeH / 2);
				}else if(mCount == 60){
					mLightningLimitX = MathUtil2.toInt(getBodyPointX(0));
					setSubPhase(1);
				}
				break;
			case 1:
				if(mCount == 1){
					mStage.playSound("thunder");
				}
				// Every third frame the scale grows by 0.25 and is clamped to mBaseScale once it
				// reaches it.
				if((mCount % 3) == 0){
					mCurrentScale += 1/4.0;
					setScale(mCurrentScale);
					setY(- mSizeH / 2);
					if(mBaseScale <= mCurrentScale){
						setScale(mBaseScale);
						setY(- mSizeH / 2);
						setSubPhase(2);
					}
				}
				break;
			case 2:
				if((mCount % 3) == 1){
					mStage.playSound("energy");
				}
				// One energy point per three frames; with mMaxEnergy 30 the gauge is full at frame
				// 90, which ends the stage's entrance sub-phase.
				int energy = MathUtil2.toInt(mCount / 3);
				if(1 <= energy && energy <= mMaxEnergy){
					mEnergy = energy;
				}
				if(energy == mMaxEnergy){
					mStage.setSubPhase(999);
				}
				break;
			}
			break;
		case 1://Walk
			mMoveCount ++;
			brake(0.2);

			if(mSpeedX ==0 ){
				copyBody(mStanceBody);
			}else{
				animateBody(mWalkBodies,mMoveCount, 20, true);
			}
			switch(mWeapon){
			case WEAPON_HAMMER:
				// The weapon follows the line from the right hand to body point 3, turned a
				// quarter turn toward the facing side.
				angle= MathUtil.getRad(getRightHandX(), getRightHandY(), getBodyPointX(3), getBodyPointY(3));
				mCharger.setAngle(angle + (mIsDirRight ? 1:-1)* Math.PI /2);
				break;
			case WEAPON_BOWGUN:
				angle= MathUtil.getRad(getRightHandX(), getRightHandY(), getBodyPointX(3), getBodyPointY(3));
				mBlade.setAngle(angle + (mIsDirRight ? 1:-1)* Math.PI /2);
				break;
			}
			break;
		case 2://Attack
			switch(mWeapon){
			case WEAPON_HAMMER:
				switch(mSubPhase){
				case 0://Charging
					animateBody(mHammerWindUp, mCount, 8);
					// After the wind-up, no target, a dead target or one more than 800 away picks
					// the smash (sub-phase 1); a near live target gets the swing (sub-phase 2).
					if(mCount == 8 * mHammerWindUp.length){//終点と重なり
						if(mTarget == null || mTarget.getEnergy() == 0 ||
								800 < MathUtil.absInt(mX - mTarget.getX())){
							setSubPhase(1);//攻撃
						}else{
							setSubPhase(2);
						}

					}
					break;
				case 1://Smash
					// On the first smash frame a Boss actor behind an Enemy target is told the
					// smash is starting.
					if(mCount == 1){
						if(mTarget instanceof Enemy){
							Actor actor = ((Enemy)mTarget).getActor();
							if(actor instanceof Boss){
								((Boss)actor).onSmashStart();
							}
						}
					}
					animateBody(mHammerSmash, mCount, 5);
					// Impact at 5 * (3 - 1) = 10: a 400 by 300 hit of damage 8 lands 40 ahead of
					// the weapon head and also breaks a live HeavySpear; the smash ends at 5 * (3
					// + 3) = 30.
					if(mCount == 5 * (mHammerSmash.length - 1)){//終点と重なり
						mCharger.setHandPosition(getRightHandX(), getRightHandY());
						AimTarget ball = new AimTarget(400, 300, this);
						ball.setDamage(8);
						ball.setHitType(2);
						ball.setXY(mCharger.getHeadX() +
								(mIsDirRight ? 1 : -1) * 40, - ball.getMaxH() / 2);
						setBullet(ball);
						if(mHeavySpear != null && 0 < mHeavySpear.getEnergy()){
							mHeavySpear.destroy();
							mStage.playSound("wall_broken");
						}
						mStage.shakeScreen(true, 1);
						mStage.playSound("doon");
					}else if(mCount == 5 * (mHammerSmash.length + 3)){
						setPhase(1);
					}
					break;
				case 2://Swing
					animateBody(mHammerSwing, mCount, 4);
					// Hit at 4 * (4 - 2) = 8: the bullet spans from the body to the weapon head
					// and is centred between them, dealing 3; the swing ends at 4 * (4 + 4) = 32.
					if(mCount == 4 * (mHammerSwing.length - 2)){
						mCharger.setHandPosition(getRightHandX(), getRightHandY());
						double ihx = mCharger.getHeadX();
						AimTarget ball = new AimTarget(MathUtil2.toInt(MathUtil.abs(ihx - mX)), 300, this);
						ball.setDamage(3);
						ball.setHitType(2);
						ball.setXY((ihx + mX) / 2,  - ball.getMaxH() / 2);
						setBullet(ball);
						mStage.playSound("swing");
					}
					if(mCount == 4 * (mHammerSwing.length + 4)){
						setPhase(1);
					}
					break;
				}
				// During attacks the weapon is turned a half turn instead of the quarter turn used
				// while walking.
				angle = MathUtil.getRad(getRightHandX(), getRightHandY(), getBodyPointX(3), getBodyPointY(3));
				mCharger.setAngle(angle + (mIsDirRight ? 1 : -1 )* Math.PI );
				break;
			case WEAPON_BOWGUN://Bow
				switch(mSubPhase){
				case 0://Aim
					// The aim is dropped back to walking if the target is gone or dead.
					if(mTarget == null || mTarget.getEnergy() == 0){
						setPhase(1);
						break;
					}
					copyBody(mBowAim);
					angle = MathUtil.getRad(getBodyPointX(5), getBodyPointY(5),
							mTarget.getRealX(), mTarget.getRealY());
					// a1 and a2 add the current angle of points 7 and 8 around pivot 5, so each
					// keeps its offset from the arm while the arm turns toward the target.
					double a1 = angle + MathUtil.getRad(mBody[0][5], mBody[1][5],
							mBody[0][7], mBody[1][7]) + Math.PI;
					double a2 = angle + MathUtil.getRad(mBody[0][5], mBody[1][5],
							mBody[0][8], mBody[1][8]) + Math.PI;
					// the arm points are mirrored when facing right; the shot keeps the raw angle
					double armAngle = angle;
					if(mIsDirRight){
						armAngle = Math.PI - angle;
						a1 = Math.PI - a1;
						a2 = Math.PI - a2;
					}
					// Points 2, 7 and 8 are each rotated around point 5 while keeping their
					// original distance from it.
					double length = MathUtil.getDistance(mBody[0][5], mBody[1][5],
							mBody[0][2], mBody[1][2]);
					mBody[0][2] = mBody[0][5] + MathUtil2.toInt(length * MathUtil.cos(armAngle));
					mBody[1][2] = mBody[1][5] + MathUtil2.toInt(length * MathUtil.sin(armAngle));
					length = MathUtil.getDistance(mBody[0][5], mBody[1][5],
							mBody[0][7], mBody[1][7]);
					mBody[0][7] = mBody[0][5] + MathUtil2.toInt(length * MathUtil.cos(a1));
					mBody[1][7] = mBody[1][5] + MathUtil2.toInt(length * MathUtil.sin(a1));
					length = MathUtil.getDistance(mBody[0][5], mBody[1][5],
							mBody[0][8], mBody[1][8]);
					mBody[0][8] = mBody[0][5] + MathUtil2.toInt(length * MathUtil.cos(a2));
					mBody[1][8] = mBody[1][5] + MathUtil2.toInt(length * MathUtil.sin(a2));
					mBlade.setAngle(angle);
					// The shot fires at frame 20; with no arrows only the empty sound plays, but
					// the aim still moves on to sub-phase 1, which returns to walking at frame 50.
					if(mCount == 20){
						if(mArrowNum == 0){
							mStage.playSound("blade_empty");
						}else{
							mArrowNum --;
							mBlade.setLoaded(false);
							int x = mBlade.getTipX();
							int y = mBlade.getTipY();
							setBullet(new FortSpear(x, y, angle, 50, this, mBodyColor));
							mStage.playSound("cannon");
						}
						setSubPhase(1);
					}
					break;
				case 1://AimAfter
					if(mCount == 50){
						setPhase(1);
					}
					break;
				}
				break;
			case WEAPON_TOGE:
				if(mCount == 1){
					Pike pike = new Pike(getBodyPointX(6) - 25, getBodyPointY(6) - 30, 3);
					pike.setAccel(0.15);
					pike.setMaxScale(0.6);
					pike.setSpin(-8);
					mStage.addEffect(pike);
					mStage.playSound("pikin");
				}else if (mCount == 20){
					// The spear drops at the target's X at frame 20; with no target nothing is
					// thrown and the attack still ends at frame 30.
					if(mTarget != null){
						setBullet(new Spear(mTarget.getX(), 0.0, mBodyColor));
						mStage.playSound("toge");
					}
				}else if(mCount == 30){
					setPhase(1);
				}
				break;
			case WEAPON_OOTOGE://重槍
				if(mCount == 1){
					Pike pike = new Pike(getBodyPointX(6) - 25, getBodyPointY(6) - 30, 3);
					pike.setAccel(0.2);
					pike.setMaxScale(0.8);
					pike.setSpin(-8);
					mStage.addEffect(pike);
					mStage.playSound("pikin");
				}else if (mCount == 30){
					// For an Enemy wrapper the damage goes to its actor; non-Boss enemies are then
					// removed and killed, while a Boss stays. The spear is kept in mHeavySpear so
					// a later hammer smash can break it.
					GameObject target = mTarget;
					Enemy enemy = null;
					if(target instanceof Enemy){
						enemy = ((Enemy)target);
						target = enemy.getActor();
					}
					if(target != null){
						mHeavySpear = new HeavySpear(target.getX(), 0.0, target, mBodyColor);
						int damage = mHeavySpear.getDamage();
						target.damaged(damage, mHeavySpear);

						if(enemy != null && !(target instanceof Boss)){
							mStage.removeEnemy(enemy);
							enemy.kill();
						}
						mStage.addObject(mHeavySpear);
						mStage.playSound("ootoge");
						mStage.shakeScreen(true, 1);
					}
				}else if(mCount == 40){
					setPhase(1);
				}
				break;
			}
			break;
		case 3://Hammer
			switch(mSubPhase){
			case 0:
				// The barrier shows until frame 20; then it is removed, the weapon is set to -π/2,
				// and walking resumes at frame 30.
				if(mCount == 20){
					mBarrier.dispose();
					double angle1 = - Math.PI/2;
					mCharger.setAngle(angle1);
					mStage.shakeScreen(true, 1);
					mStage.playSound("thunder");
					setSubPhase(1);
				}
				break;
			case 1:
				if(mCount == 30){
					setPhase(1);
				}
			}
			break;
		case 4://弓銃装備
			switch(mSubPhase){
			case 0:
				if(mCount == 20){
					mBarrier.dispose();
					double angle1 = - Math.PI/2;
					mBlade.setAngle(angle1);
					mStage.shakeScreen(true, 1);
					mStage.playSound("thunder");
					setSubPhase(1);
				}
				break;
			case 1:
				if(mCount == 30){
					setPhase(1);
				}
			}
			break;
		case 5://やられ
			// The hurt pose keeps both weapons at a fixed angle per facing; walking resumes once
			// the knockback speed is zero or after 40 frames.
			double angle1 = mIsDirRight ? -1.3463968515384828 : 4.487989505128276;
			mCharger.setAngle(angle1);
			mBlade.setAngle(angle1);
			if(mAddSpeedX == 0 || 40 < mCount){
				setPhase(1);
			}
			break;
		}
		double right = mStage.getScreenRightX();
		double left = mStage.getScreenLeftX();

		// The body is kept half its width inside the screen; touching an edge stops it and forces
		// phase 1, which also cancels any attack in progress.
		if(right - mSizeW / 2 < mX){
			setX(right - mSizeW / 2);
			mSpeedX = 0;
			setPhase(1);
		}else if(mX < left + mSizeW / 2){
			setX(left + mSizeW / 2);
			mSpeedX = 0;
			setPhase(1);
		}
}

	protected void myPaint(Graphics g) {
		// While alive and damaged, drawing is skipped for 3 of every 15 damage frames, which makes
		// it blink.
		if(0 < mEnergy && isDamaging() && mDamageCount % 15 < 3){
			return ;
		}
		super.myPaint(g);
		// Once the entrance reaches sub-phase 1, the line runs from body point 0 to the screen's
		// right edge or mLightningLimitX, whichever is smaller.
		if(mPhase != 0 || 1 <= mSubPhase){
			g.save();
			g.setLineWidth(5.0f);
			g.setColor(mPaintColor);
			int right = MathUtil2.toInt(mStage.getScreenRightX());
			int bodyx = MathUtil2.toInt(getBodyPointX(0));
			int y = MathUtil2.toInt(getBodyPointY(0));
			if(right < mLightningLimitX){
				g.drawLine(bodyx, y, right, y);
			}else{
				g.drawLine(bodyx, y, mLightningLimitX, y);
			}
			g.restore();
		}
		switch(mWeapon){
		case WEAPON_HAMMER:
			// The weapon is drawn only while held; in its equip phase it is drawn only after the
			// barrier is gone (sub-phase 1).
			if(mPhase == 1 || mPhase == 2 || mPhase == 5 ||
					(mPhase == 3 && mSubPhase == 1)){
				mCharger.setHandPosition(getRightHandX(), getRightHandY());
				mCharger.paint(g);
			}
			break;
		case WEAPON_BOWGUN:
			if(mPhase == 1 || mPhase == 2 || mPhase == 5 ||
					(mPhase == 4 && mSubPhase == 1)){
				mBlade.setHandPosition(getRightHandX(), getRightHandY());
				mBlade.paint(g);
			}
			break;
		}
		// Alpha is 220 on two frames of every four and 110 on the other two, minus mCount; at
		// mCount 10 that is 110 - 10 = 100, and it is drawn only while above 0.
		if(mPhase == 0 && mSubPhase == 1 && mCount < 60){
			int a = 220;
			int mod = mCount % 4;
			if(mod < 2){
			}else{
				a /= 2;
			}
			a -= mCount;
			if(0 < a){
				mThunderImage.setAlpha(a);
				g.drawImage(mThunderImage, mDrawX,  -800);
			}
		}
	}

	/**
	 * The old mPhase is compared with the new phase: leaving phase 5 drops the weapon, leaving a
	 * chain at the hand for hammer or bowgun after disposing of any previous chain.
	 */
	protected void mySetPhase(int phase) {
		if(mPhase == 5 && phase != 5){
			if(mChain != null){
				mChain.dispose();
			}
			if(mWeapon == WEAPON_HAMMER ||mWeapon == WEAPON_BOWGUN ){
				mChain = new HammerChain(getRightHandX(), getRightHandY());
				mStage.addEffect(mChain);
			}
			mWeapon = WEAPON_NONE;
		}

		if(phase == 1){
			if(mPhase != 1){
				mMoveCount = 0;
			}
			// The bowgun shows as loaded only while arrows remain.
			mBlade.setLoaded(0 < mArrowNum);
		}else if (phase == 3){//Hammer
			copyBody(mHammerRaiseBody);
			mBarrier = new Barrier(getRightHandX(), getRightHandY(), 100);
			mStage.addEffect(mBarrier);
		}else if (phase == 4){//弓銃
			mBlade.setLoaded(0 < mArrowNum);
			copyBody(mBowBody);
			mBarrier = new Barrier(getRightHandX(), getRightHandY(), 100);
			mStage.addEffect(mBarrier);
		}else if(phase == 2){
			switch(mWeapon){
			case WEAPON_BOWGUN:
				mBlade.setLoaded(0 < mArrowNum);
				copyBody(mBowAim);
				break;
			}
		}else if(phase == 5){
			if(mBarrier != null){
				mBarrier.dispose();
			}
			setSpeedX(0);
			// Knockback of 20 away from the facing side; because damaged faces the opponent, the
			// push is away from it.
			setAddSpeedX(20 * (mIsDirRight ? -1 : 1));
			copyBody(mHurtBody);
		}
	}


	public void paintEnergy(Graphics g) {
		// The gauge stays hidden until the entrance starts filling it.
		if (mPhase == 0 && mSubPhase < 2){
			return;
		}
		paintEnergyImpl(g, mBodyColor);
	}



	/**
	 * Skips the rest of the entrance: final scale, full energy, then walking.
	 */
	public void setDemoEnd() {
		setScale(mBaseScale);
		setY(- mSizeH / 2);
		mEnergy = mMaxEnergy;
		setPhase(1);
	}


	/**
	 * Ignored when dead or during phases 2 to 5. With no usable target or no weapon it walks
	 * toward inputX at 10% of the distance, capped at mSpeed; from mX 100, inputX 150 gives 5 and
	 * inputX 500 gives 40, capped to 20.
	 */
	public void setInput(int inputX, int inputY, GameObject enemy){
		if(mEnergy == 0){
			return;
		}
		switch(mPhase){
		case 5:
		case 3:
		case 4:
		case 2:
			return;
		default:
			break;
		}
		if(enemy == null || enemy.getEnergy() == 0 || enemy.isThroughDamage() || mWeapon == WEAPON_NONE){
			mTarget = null;
			double speed = mSpeed;

			if(mX < inputX){
				mSpeedX = (inputX - mX) * 0.1;
				if(speed < mSpeedX){
					mSpeedX = speed;
				}
			}else if(inputX < mX){
				mSpeedX = (inputX - mX) * 0.1;
				if(mSpeedX < - speed){
					mSpeedX = - speed;
				}
			}
			setPhase(1);
			return;
		}
		setSpeedX(0);
		// Pit targets are not attacked with either spear; the call returns after stopping, leaving
		// mTarget as it was.
		if(enemy instanceof Pit){
			switch(mWeapon){
			case WEAPON_TOGE://投槍
			case WEAPON_OOTOGE: //重槍
				return;
			default:
				break;
			}
		}
		if(enemy instanceof Enemy){
			Actor actor = ((Enemy)enemy).getActor();
			switch(mWeapon){
			case WEAPON_OOTOGE: //重槍
				// The heavy spear is not used on a Boss that is guarded.
				if(actor instanceof Boss){
					if(((Boss)actor).isGuarded()){
						return;
					}
				}
			}
		}
		mTarget = enemy;
		mIsDirRight = mX < enemy.getX();
		setPhase(2);
	}


	/**
	 * Returns false for the current weapon or during phases 2 to 5. Hammer and bowgun go through
	 * equip phases 3 and 4, and the arrows are refilled before setPhase(4) so that phase shows the
	 * bowgun loaded. The spears switch at once with the stance pose; mWeapon changes only after
	 * setPhase, so mySetPhase still sees the old weapon.
	 */
	public boolean setWeapon(int weapon) {
		if(weapon == mWeapon){
			return false;
		}
		switch(mPhase){
		case 3:
		case 4:
		case 2:
		case 5:
			return false;
		}
		if(weapon == WEAPON_HAMMER){
			setSpeedX(0);

			setPhase(3);
		}else if(weapon == WEAPON_BOWGUN){
			setSpeedX(0);

			mArrowNum = mMaxArrowNum;
			setPhase(4);
		}else if(weapon == WEAPON_TOGE){
			setSpeedX(0);

			copyBody(mStanceBody);
		}else if(weapon == WEAPON_OOTOGE){
			setSpeedX(0);

			copyBody(mStanceBody);
		}

		mWeapon = weapon;
		return true;

	}
}
