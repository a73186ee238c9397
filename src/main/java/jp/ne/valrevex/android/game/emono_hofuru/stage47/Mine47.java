/*
 * A stage boss that is steered by setInput, which gets a destination x and an optional target each
 * time it is called. Depending on the target it walks toward x, kicks a touching Block47, kicks a
 * BigEnemy47, or stretches its body toward a SmallEnemy47. myMove runs the current phase against
 * mCount, keeps the neck smoke attached, clamps the position to the camera view and then lets
 * setPose choose a pose table. mySetPhase prepares phase-specific state such as kick strength and
 * the stretch start points. Damage knocks the boss back into phase 4, and zero energy ends the
 * stage.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage47;

import effect.Circle;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.Point2D;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

// mPhase: 0 通常, 1 ブロックを蹴る, 2 BigEnemy47を蹴る, 3 SmallEnemy47へ伸ばす, 4 ダメージ
public class Mine47  extends BossBase{
	public Mine47(){
		super(0,0,32);
	
		// Sits the body on the floor line that limitXY enforces. The width is halved after the
		// base size is set, and setInput multiplies it by two again for its contact range.
		setY(-mSizeH / 2);
		mSizeW /= 2;

		mMaxDamageCount = 50;
		mDeadCount = 160;

		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);

		mLeftFootBox.setThroughAttack(true);
		mRightFootBox.setThroughAttack(true);
		
		mWeakPoint.setMaxW(mWeakPoint.getMaxW() / 4);
		mWeakPoint.setMaxH(mWeakPoint.getMaxH() / 4);
		
		stage = (StageContext) GameManager.getManager();
		mName = stage.getBossName(6);
		mDeadColor = mBodyColor = stage.getColor("big", GameConst.BIG_COLOR);
		difficulty = stage.getDifficulty();
		damage = 1;
		maxNeckWidth = 2500;
		mSpeed = 14;
		attackInterval = 12;
		walkLength = 64;
		kickLength = 50;
		// Difficulty 0 gives 30 energy, kicks dealing 100, faster walking, and shorter kick and
		// stretch timings. Difficulty 2 gives 1 energy and a narrower neck smoke. Any other value
		// gives 5 energy.
		if(difficulty == 0){
			mMaxEnergy = 30;
			damage = 100;
			mSpeed = 20;			
			attackInterval = 8;
			walkLength = 32;
			kickLength = 10;
		}else if(difficulty == 2){
			mMaxEnergy = 1;
			maxNeckWidth = 1000;
		}else{
			mMaxEnergy = 5;
		}
		mEnergy = mMaxEnergy;
		mWeakPoint.setEnergy(mEnergy);
	}
	
	/**
	 * Each pose has two rows of eleven body-point offsets, x then y; columns 2 and 3 are the
	 * points pullBodyToward overwrites.
	 */
	private int [][] standPose = {
			{-3,	-2,	-5,	-4,	0,	0,	0,	4,	5,	2,	3},
			{20,	11,	10,	1,	4,	-8,	-15,	1,	10,	11,	20}
	};

	/**
	 * The fifth frame repeats the first, so the cycle ends on the pose it started from.
	 */
	private int [][][] walkFrames = {
			{
				{-6,	-4,	-7,	-3,	0,	-1,	-2,	4,	5,	1,	6},
				{20,	11,	12,	3,	4,	-8,	-12, 2,	11,	12,	20}
			},{
				{0,	-1,	-3,	0,	0,	-1,	-1,	1,	0,	-1,	-1},
				{20,	12,	12,	3,	4,	-9,	-13,	3,	11,	12,	20}
			},{
				{6,	1,	5,	4,	0,	-1,	-2,	-3,	-7,	-4,	-6},
				{20,	12,	11,	2,	4,	-8,	-12, 3,	12,	11,	20}
			},{
				{-1,	-1,	0,	1,	0,	-1,	-1,	0,	-3,	-1,	0},
				{20,	12,	11,	3,	4,	-9,	-13, 3,	12,	12,	20}
			},{
				{-6,	-4,	-7,	-3,	0,	-1,	-2,	4,	5,	1,	6},
				{20,	11,	12,	3,	4,	-8,	-12, 2,	11,	12,	20}
			}
	};
	private int [][] slowWalkPose = {
			{-3,	-3,	-5,	-5,	0,	-2,	-3,	3,	4,	0,	3},
			{20,	12,	12,	3,	4,	-7,	-11, 2,	11,	12,	20}
	};
	
	private int [][][] kickFramesStrong = {
			{
				{-2,	-2,	10,	6,	0,	-1,	-2,	4,	5,	0,	3},
				{20,	11,	9,	0,	4,	-8,	-12,	2,	11,	12,	20}
			},{
				{-2,	-2,	0,	2,	0,	-1,	-2,	4,	5,	0,	3},
				{20,	11,	16,	5,	4,	-8,	-12, 2,	11,	12,	20}
			},{
				{-2,	-2,	-15,-5,	0,	-1,	-2,	5,	7,	0,	3},
				{20,	11,	8,	2,	4,	-8,	-12,	1,	10,	12,	20}
			},{
				{-2,	-2,	-18,-12,0,	0,	-1,	5,	7,	0,	3},
				{20,	11,	-8,	0,	4,	-8,	-12,	1,	10,	12,	20}
			}
	};
	
	private int [][][] kickFramesWeak = {
			{
				{-2,	-2,	-6,-2,0,	-2,	-3,	3,	4,	0,	3},
				{20,	11,	10,	3,	4,	-8,	-12, 1,	9,	12,	20}
			},{
				{14,	5,	-5,	-2,	0,	-3,	-4,	3,	4,	0,	0},
				{14,	12,	11,	3,	4,	-8,	-10, 1,	9,	12,	20}
			},{
				{-7,	-7,	-4,-1,0,	-2,	-3,	4,	9,	0,	0},
				{19,	10,	10,	3,	4,	-8,	-11, 0,	8,	12,	20}
			},{
				{-21,	-11,4,	3,	0,	0,	-2,	6,	9,	0,	0},
				{4,		3,	10,	1,	4,	-8,	-11, -1,	7,	12,	20}
			}
			
	};

	private int [][] hurtPose = {
			{-7,	-7,	-9,-9,	0,	3,	-1,	-5,	-4,	3,	12},
			{20,	10,	-9,	1,	4,	-7,	-10, 3,	-8,	12,	20}
	};
	
	/**
	 * Anchors on body point 5 and clamps the reach to 900 units: the squared distance is compared
	 * with 900², so a target 1200 away is replaced by the point 900 along the same angle. Point 2
	 * then moves from start toward the target and point 3 from mid toward the anchor-target
	 * midpoint, each by pRatio (0.5 gives halfway).
	 */
	private final void pullBodyToward(GameObject pTarget, double pRatio){
		double realBackX = getBodyPointX(5);
		double realBackY = getBodyPointY(5);
		
		double realTargetX = pTarget.getX();
		double realTargetY = pTarget.getY();
		
		double neckLength = MathUtil.distance2(realBackX, realBackY ,realTargetX, realTargetY );
		if(90 * 90 * 100 < neckLength){
			double theta = MathUtil.angle(realBackX, realBackY ,realTargetX, realTargetY);
			realTargetX =  realBackX + 90 * 10 * MathUtil.cos(theta);
			realTargetY =  realBackY + 90 * 10 * MathUtil.sin(theta);
		}
		
		int move1X = MathUtil2.toInt(startX + (realTargetX - startX) * pRatio);
		int move1Y = MathUtil2.toInt(startY + (realTargetY - startY) * pRatio);
		int move2X = MathUtil2.toInt(midX + (((realTargetX + realBackX) / 2.0) - midX) * pRatio);
		int move2Y = MathUtil2.toInt(midY + (((realTargetY + realBackY) / 2.0) - midY) * pRatio);

		mBody[0][2] = this.getBaseBodyPointX(move1X);
		mBody[1][2] = this.getBaseBodyPointY(move1Y);
		mBody[0][3] = this.getBaseBodyPointX(move2X);
		mBody[1][3] = this.getBaseBodyPointY(move2Y);		
		
	}
	
	private final void setPose(){
		switch(mPhase){
		case 0:
			if(mSpeedX == 0){
				copyBody(standPose);
			}else if(MathUtil.abs(mSpeedX) < 5){
				copyBody(slowWalkPose);
			}else{
				// Walk frames are used only when the speed is at least 5; below that a single slow
				// pose is held.
				animateBody(walkFrames, mCount, walkLength, true);
			}
			break;
		case 1:
		case 2:
			if(target != null){
				if(strongKick){
					animateBody(kickFramesStrong, mCount, attackInterval);
				}else{
					animateBody(kickFramesWeak, mCount, attackInterval);
				}
			}
			break;
			
		// The stretch pose is written directly by pullBodyToward in myMove, so no table is copied
		// here.
		case 3:
			break;
		case 4:
			copyBody(hurtPose);
			break;
		}
	}
	
	/**
	 * Hands and feet are revived whenever their energy reaches zero, so they can never be
	 * destroyed; feet let attacks through only while standing still and not kicking a block.
	 */
	protected void myMove() {
		if(mLeftHandBox.getEnergy() == 0){
			mLeftHandBox.alive();
		}
		if(mRightHandBox.getEnergy() == 0){
			mRightHandBox.alive();
		}
		if(mLeftFootBox.getEnergy() == 0){
			mLeftFootBox.alive();
		}
		if(mRightFootBox.getEnergy() == 0){
			mRightFootBox.alive();
		}
		mLeftFootBox.setThroughAttack((mSpeedX == 0) && (mPhase != 1));
		mRightFootBox.setThroughAttack((mSpeedX == 0) && (mPhase != 1));
		
		if(neckEffect != null){
			//首から煙
			int maxW = neckEffect.getSizeW();
			// Widens by 30 per update until maxNeckWidth, e.g. 400 to 2500 in 70 updates; the hit
			// box stays 100 smaller.
			if(maxW < maxNeckWidth){
				neckEffect.setSizeW(maxW + 30);
				bigSmoke.setMaxW(neckEffect.getSizeW() - 100);
				bigSmoke.setMaxH(neckEffect.getSizeH() - 100);
			}
			neckEffect.setXY(mRealX + neckOffsetX,mRealY + neckOffsetY);
			bigSmoke.setXY(mRealX + neckOffsetX,mRealY + neckOffsetY);
			if(neckEffect.isDead()){
				neckEffect = null;
				bigSmoke.kill();
			}
		}

		switch(mPhase){
		case 0:
			if(MathUtil.abs(mSpeedX) < 5){
				brake(0.2);
			}
			break;
		case 1:
		case 2:
			if(target != null){
				// With attackInterval 12, a strong kick hits at 12 and ends at 60, while a weak
				// kick hits at 24 and ends at 72.
				int turn = (strongKick ? 1 : 2);
				turn *= attackInterval;
				int end = (strongKick ? 5 : 6);
				end *= attackInterval;
				
				if(target instanceof BigEnemy47){
					BigEnemy47 enemy = (BigEnemy47)target;
					// The score is zeroed after it is added, so a BigEnemy47 pays out once.
					if((target.getScore() != 0) && (enemy.isScoreAvailable())){
						stage.addScore(target.getScore());
						target.setScore(0);
					}
				}
				
				if(mCount == turn){
					//ダメージを与える
					if(target instanceof Block47){
						target.damaged(damage,this);
					}
				}else if(mCount == end){
					setPhase(0);
				}
				
			}else{
				setPhase(0);
			}
			break;
		case 3:
			if(target != null){
				boolean toRight = (mX < target.getX());	//ターゲットは右にあるか
				

				// Mirrors the stored stretch points around mRealX, so the stretch follows the new
				// facing.
				if(mIsDirRight != toRight){
					//反転
					midX = mRealX - (midX - mRealX);
					midY = mRealY - (midY - mRealY);
					startX = mRealX - (startX - mRealX);
					startY = mRealY - (startY - mRealY);
					mIsDirRight = toRight;
				}
				// The ratio rises from 0 to 1 over kickLength and then falls back. With kickLength
				// 50, counts 25 and 75 both give 0.5, and count 100 returns to phase 0.
				if(mCount < kickLength){
					pullBodyToward(target,(double)mCount/(kickLength));
				}else if(mCount < kickLength*2){
					pullBodyToward(target,1 - (double)(mCount -kickLength)/(kickLength));
				}else if(mCount == kickLength * 2){
					setPhase(0);
				}
			}else{
				setPhase(0);
			}
			break; 
		case 4:
			brake(0.2);
			if(mCount == 40){
				setPhase(0);
			}
			break;
		}
		limitXY();
		setPose();
	}
	
	//画面内に制限
	protected void  limitXY(){
		// The camera x is treated as the view centre; the body is kept half its width inside each
		// edge, and its speed is zeroed when clamped.
		if(GameManager.getManager().getViewCamera() != null){
			double left =  MathUtil2.toInt(GameManager.getManager().getViewCamera().getX());
			double view = GameManager.getManager().getDrawWidth() / 2;


			int viewL = (int)(left - view + mSizeW / 2);
			int viewR = (int)(left + view - mSizeW / 2);
			if(viewR < mX){
				mSpeedX = 0;
				setX(viewR);
			}else if(mX < viewL){
				mSpeedX = 0;
				setX(viewL);
			}
		}
		// The y position may never go below the floor line set in the constructor.
		if(-mSizeH / 2 < mY){
			setY(-mSizeH / 2);
		}
	}
	
	protected void mySetPhase(int pPhase){
		boolean strong = false;
		switch(pPhase){
		case	0:
			return;
		case	1:
			if(target == null){
				return;
			}
			// A block with one energy left gets a weak kick, which isKicking reports as a kick;
			// stronger blocks get a strong kick.
			if(target.getEnergy() == 1){
				strong = false;
			}else{
				strong = true;
			}
			break;

		case 2:
			// Falls through to set strongKick false; phase 0 returns early and keeps the previous
			// value.
			mSpeedX = 0;
			break;
		case 3:
			mSpeedX = 0;
			// Stores the current real positions of points 3 and 2 as the base that pullBodyToward
			// interpolates from.
			midX = getBodyPointX(3);
			midY = getBodyPointY(3);
			startX = getBodyPointX(2);
			startY = getBodyPointY(2);
			return;
		case 4:
			target = null;
			return;
		default:
			return;
		}
		strongKick = strong;
	}
	
	public void damaged(int pEnemyEnergy,GameObject pBy){
		super.damaged(pEnemyEnergy,pBy);
		if(mEnergy == 0){
			//クリア
			GameManager.getApplet().stageClear();
		}else{
			// Knocks the boss back by 4 away from its facing and holds it in phase 4 for 40
			// counts.
			setSpeedXY((mIsDirRight ? -1 : 1) * 4,0);
			setPhase(4);
		}
	}
	
	protected void deadAction(){
		setSpeedXY(0, 0);//動かない
	}

	public GameObject getBigSmoke() {
		return bigSmoke;
	}
	
	protected void setWeakPointPos(){
		Point2D point = getNeckPosition();
		mWeakPoint.setXY(point.getX(),point.getY());
	}
	
	/**
	 * Any earlier neck effect is killed first. The neck offset is recorded so myMove can keep the
	 * smoke on the neck as the body moves, and bigSmoke is registered as a bullet with 10000
	 * energy.
	 */
	public void setBigSmoke() {
		if(neckEffect != null){
			neckEffect.kill();
			bigSmoke.kill();
		}
		

		Point2D point = getNeckPosition();
		double x = point.getX();
		double y = point.getY();
		neckOffsetX = x - mRealX;
		neckOffsetY = y - mRealY;
		neckEffect = new Circle(x,y);
		neckEffect.setXY(x,y);
		neckEffect.setSizeW(400);
		
		bigSmoke = new AimTarget(400,neckEffect.getSizeH(),this);
		bigSmoke.setEnergy(10000);
		bigSmoke.setXY(x,y);
		
		stage.addEffect(neckEffect);
		setBullet(bigSmoke);
		stage.playSound("get_hero");
	}

	public AimTarget getLeftFootBox() {
		return mLeftFootBox;
	}
	public boolean isDead(){
		return isDeadOnlyMe();
	}
	public boolean isKicking() {
		return ( (( mPhase == 1) && (! strongKick)) || (mPhase == 2));
	}
	
	/**
	 * True only when pKicker is the current target.
	 */
	public boolean isNotAttacked(GameObject pKicker){
		return (pKicker != null) && (target == pKicker);
	}
	
	protected void myPaint(Graphics pG){

		// Skips drawing for 3 of every 15 damage counts, which makes the boss blink.
		if(isDamaging() && ((mDamageCount % 15) < 3)){
			return;
		}
		super.myPaint(pG);
	}
	
	public void paintEnergy(Graphics g){
		paintEnergyImpl(g,Color.BOSS_ENERGY);
	}
	
	/**
	 * x is the point to chase when there is no usable target; target selects the action.
	 */
	public void setInput(int x, int y, GameObject target) {
		if((mEnergy == 0) || (mPhase == 4)){
			//動けない
			return;
		}
		//ブロックは接触しているときだけ対象にする
		if((target != null) && (target instanceof Block47)){
			int dx = mX - target.getX();
			int dy = mY - target.getY();
			// Uses twice the halved width, which is the original body width. For example, a body
			// width of 32 and a block width of 32 give rangeX 32, so dx must lie strictly between
			// -32 and 32.
			int rangeX = (mSizeW * 2 + target.getMaxW()) >> 1;
			int rangeY = (mSizeH + target.getMaxH()) >> 1;
			if((dx <= -rangeX) || (rangeX <= dx) || (dy <= -rangeY) || (rangeY <= dy)){
				target = null;
			}
		}
		if((target == null) ||  (target.getEnergy() == 0)|| (target.isThroughDamage())){
			//対象が定まっていなかったら追尾
			this.target = null;
			// When already moving within 200 of x, the boss stops; otherwise its speed is 10% of
			// the distance, capped at mSpeed, so a distance of 300 gives 30, which is capped to
			// 14.
			if((mSpeedX != 0) && (MathUtil.absInt((mX - x))< 200)){
				//近くまで来たら止まる
				mSpeedX = 0;
			}else if(mX < x){
				mIsDirRight = true;
				mSpeedX = (x - mX) * 0.1;
				if(mSpeed < mSpeedX){
					mSpeedX = mSpeed;			
				}
			}else if(x < mX){
				mIsDirRight = false;
				mSpeedX = (x - mX) * 0.1;
				if(mSpeedX < -mSpeed){
					mSpeedX = -mSpeed;			
				}
			}
			setPhase(0);		
			return;
		}
		
		this.target = target;
		if(target instanceof Block47){
			mIsDirRight = (mX < x);
			//うごかない
			mSpeedX = 0;
			setPhase(1);
		}else if(target instanceof BigEnemy47){
			setPhase(2);
			return;
		}else if(target instanceof SmallEnemy47){
			// A stretch starts only from phase 0, so a stretch already running is not restarted.
			if(mPhase == 0){
				setPhase(3);
				return;
			}
		}
		
		return;
	}
	

	private int difficulty;
	private StageContext stage;
	private boolean strongKick;
	private int damage;
	private int attackInterval;
	private int walkLength;
	private int kickLength;

	
	/**
	 * Real-coordinate start points of the stretch, set on entering phase 3 and mirrored when the
	 * boss turns.
	 */
	private double midX;
	private double midY;
	private double startX;
	private double startY;
	private int maxNeckWidth;
	
	/**
	 * Neck position relative to mRealX and mRealY, recorded when the neck smoke is created.
	 */
	private double neckOffsetX;
	private double neckOffsetY;
	
	private GameObject target;
	private Circle neckEffect;
	private AimTarget bigSmoke;
	
}
