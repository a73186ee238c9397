/*
 * A boss that drops onto the stage behind a thunder flash, rises, idles, and throws a ThrowBullet
 * at a target given from outside through shoot. myMove is driven by mPhase: phase 0 is the
 * fall-and-rise intro, phase 1 is idle (with an optional insecure pose), and phase 2 is charge
 * then throw. Both phase 0 and phase 2 end by returning to phase 1. A GuardShield, registered as
 * this boss's bullet, takes hits before the weak point sees them. Poses are two-row integer tables
 * passed to copyBody and animateBody. The constructor completes some tables by linking in entries
 * from other tables.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage65;

import effect.DamageEffect;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Decoration;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine65 extends BossBase {

	@Override
	public void paintEnergy(Graphics g) {
		paintEnergyImpl(g,mBodyColor);
	}
	
	/**
	 * Starts the stage's boss death demo with the value 45 and stops the music before the death
	 * sequence runs.
	 */
	@Override
	protected void	deadAction() {
		stage.setBossDeadDemo(true, 45);
		GameManager.getSoundManager().stopBgm();
		mGravity = 0;
	}
	
	@Override
	protected void	deadMove() {
		super.deadMove();
		
		// Count 45 matches the 45 passed to setBossDeadDemo, so the long shake and impact sound
		// fire once at that moment.
		if(mCount == 45) {
			stage.startLongShake(true, 1, -1, 10);
			stage.playSound("doon");
		}
	}
	
	/**
	 * The field initializers, including the pose tables, run after super(0, 0, 1) returns and
	 * before this body, so the tables can already be read and linked here.
	 */
	public Mine65() {
		super(0, 0, 1);
		
		mMaxEnergy = 30;
		mEnergy = mMaxEnergy;
		mMaxDamageCount = 5;
		mWeakPoint.setEnergy(mMaxEnergy);
		mWeakPoint.setMaxDamageCount(mMaxDamageCount);
		
		// All four limb boxes let attacks through, so hits are settled only by isAttacked: first
		// the shield, then the weak point.
		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);
		mLeftFootBox.setThroughAttack(true);
		mRightFootBox.setThroughAttack(true);
		
		setScale(2.4);
		mIsDirRight = true;
		mIsPaintEvenIfOut = true;
		// The boss starts moving toward the ground at speed 5, and phase 0 adds 0.1 per frame
		// until its bottom edge passes groundY.
		mSpeedY =  5;
		
		groundY = -150;
		
		stage = (StageContext)GameManager.getStage();
		
		// The dead color copies the body color, and paintEnergy draws the gauge in the same color.
		mBodyColor = stage.getColor("kemono",GameConst.DEFAULT_COLOR);
		mDeadColor = mBodyColor;
		
		// the throw starts from the last charge pose
		throwAnimations[0] = chargeAnimations[chargeAnimations.length - 1];
		
		mDeadBody = deadAnimation;
		copyBody(standPose);
		// Fills the empty second raise frame with idlePose, so the rise ends in the same pose that
		// phase 1 sets.
		raiseAnimations[1] = idlePose;
		
		// The shield is one of this boss's bullets. setDemoEnd places it, and isAttacked checks it
		// first.
		shield = new GuardShield();
		setBullet(shield);
		
		mName = stage.getText(8);
		
		// Scales the thunder image to 60% of its size, with rounding. Alpha 220 is only the
		// starting value; myPaint overwrites it every frame.
		thunderImage = new ImageResource("thunder.png");
		double scale = 0.6;
		thunderImage.setSize(MathUtil2.round(thunderImage.getWidth() * scale), MathUtil2.round(thunderImage.getHeight() * scale));
		thunderImage.setAlpha(220);
	}
	
	/**
	 * Skips the intro: puts the body's bottom on groundY, stops it, moves the shield 50 left of
	 * the screen's left edge and 70 above its bottom, and enters idle phase 1.
	 */
	public void setDemoEnd() {
		setY(groundY - mSizeH/2);
		setSpeedY(0);
		
		shield.setXY(stage.getScreenLeftX() - 50, stage.getScreenBottomY() - 70);
		
		setPhase(1);
	}
	
	@Override
	public boolean isDead() {
		return isDeadOnlyMe();
	}
	
	/**
	 * True once phase 0 is left, either because the rise finished or because setDemoEnd was
	 * called.
	 */
	public boolean isDemoEnded() {
		return (mPhase != 0);
	}
	
	
	private int groundY;
	private StageContext stage;
	
	private GuardShield shield;
	
	public boolean canGuard() {
		return shield.canGuard();
	}
	
	public void guard() {
		shield.guard();
	}
	
	/**
	 * The burst reuses the normal paint, so the dying body is drawn the same way as during play.
	 */
	@Override
	protected void	burst(Graphics g) {
		myPaint(g);
	}
	
	/**
	 * A shot the shield catches costs the shield 1 and returns false, so the boss takes no damage
	 * from it. Otherwise the weak point alone decides whether the shot hits.
	 */
	@Override
	public boolean isAttacked(GameObject shot) {
		if(shield.isAttacked(shot)) {
			shield.damaged(1, shot);
			return false;
		}
		return mWeakPoint.isAttacked(shot);
	}
	
	@Override
	public void	damaged(int d,GameObject shot) {
		super.damaged(d, shot);
		
		// A shot that is a Decoration also adds a DamageEffect at the weak point, offset by a
		// random 0 to 19 on each axis.
		if(shot instanceof Decoration) {
			DamageEffect deco = new DamageEffect(mWeakPoint,0.1);
			RandomSource r = GameManager.getRandom();
			deco.setOffset(r.nextInt(20),r.nextInt(20));
			stage.addEffect(deco);
		}
	}
	
	
	/**
	 * Each pose is two rows of 11 values. This one is set in the constructor and held for the
	 * whole intro fall.
	 */
	private int[][]standPose = new int[][] {
		{
			   -1,
			   -8,
			  -32,
			  -14,
			    3,
			   -1,
			   -2,
			   17,
			   34,
			   -2,
			    3,
		},
		{
				   20,
				   17,
				   -1,
				   -1,
				   10,
				    4,
				    3,
				   -2,
				   -2,
				   16,
				   20,
			},
	};
	
	/**
	 * Frame 0 is set on landing. Frame 1 is empty here and becomes idlePose in the constructor.
	 */
	private int[][][]raiseAnimations = {
			{
				{
				   -5,
				  -10,
				  -30,
				  -12,
				    4,
				    0,
				   -3,
				   15,
				    0,
				   -2,
				   10,
				},
				{
					   20,
					   13,
					   -8,
					   -9,
					   16,
					    1,
					    3,
					   15,
					   20,
					   21,
					   20,
				},
			},
			{
			},
	};
	
	private int[][]idlePose = new int[][] {
			{
				   -1,
				   -2,
				   -5,
				   -3,
				    0,
				   -1,
				   -1,
				    3,
				    5,
				    0,
				    3,
			},
			{
				   20,
				   12,
				   19,
				   -2,
				    6,
				  -12,
				  -14,
				   -2,
				   19,
				   11,
				   20,
			},
	};
	
	/**
	 * Three frames of 20 counts each, 60 counts in all. The last frame is also reused as throw
	 * frame 0.
	 */
	private int[][][]chargeAnimations = {
			{
				{
				   -1,
				   -4,
				   -9,
				  -12,
				    0,
				   -3,
				   -6,
				   -3,
				   -9,
				   -2,
				    3,
				},
				{
					   20,
					   16,
					   18,
					    6,
					   13,
					   -7,
					   -9,
					    9,
					   18,
					   17,
					   20,
				},
			},
			{
				{
				   -1,
				   -2,
				   -4,
				   -6,
				    0,
				   -1,
				   -1,
				    3,
				   -4,
				    0,
				    3,
				},
				{
					   20,
					   14,
					   -6,
					    1,
					   11,
					  -12,
					  -14,
					    1,
					   -6,
					   15,
					   20,
				},
			},
			{
				{
				   -1,
				   -1,
				    3,
				   -8,
				    0,
				    0,
				    0,
				   15,
				    3,
				    2,
				    3,
				},
				{
					   20,
					   13,
					  -21,
					  -29,
					    6,
					  -12,
					  -15,
					  -24,
					  -21,
					   13,
					   20,
				},
			},
	};

	/**
	 * Six entries at 6 counts each, so the bullet is released at count 6 × (6 − 3) = 18 and the
	 * throw ends at count 6 × (6 + 1) = 42.
	 */
	private int[][][]throwAnimations = {
			
		{
		},
		{
			{
				    2,
					6,
				   11,
				   -7,
				    0,
				    4,
				    4,
				   15,
				   11,
				    4,
				    3,
			},
			{
				   19,
				   11,
				   -1,
				    4,
				    6,
				   -6,
				   -8,
				   11,
				   -1,
				   13,
				   20,
			},
		},
		
		{
			{
				   -6,
				    5,
				   -1,
				  -15,
				   -2,
				    1,
				    1,
				   14,
				   26,
				    4,
				    3,
			},
			{
				   14,
				    7,
				    1,
				   -5,
				    4,
				   -6,
				   -8,
				   -9,
				   -8,
				   13,
				   20,
			},
		},
		
		{
			{
				  -15,
				  -11,
				   -9,
				  -15,
				   -5,
				   -8,
				   -9,
				   -4,
				   11,
				   -1,
				    3,
			},
			{
				   20,
				   14,
				    4,
				   -5,
				   12,
				   -5,
				   -5,
				    3,
				    9,
				   16,
				   20,
			},
		},
		{
			{
				  -15,
				  -15,
				   11,
				   -3,
				  -10,
				  -15,
				  -16,
				  -24,
				  -39,
				   -6,
				    3,
			},
			{
				   20,
				   15,
				  -16,
				  -10,
				   12,
				   -3,
				   -4,
				    7,
				    6,
				   15,
				   20,
			},
		},
		{
			{
				  -15,
				  -17,
				    6,
				   -5,
				  -10,
				  -17,
				  -20,
				  -33,
				  -26,
				   -6,
				    3,
			},
			{
				   20,
				   16,
				   -9,
				   -7,
				   12,
				   -2,
				   -2,
				    5,
				   -4,
				   14,
				   20,
			},
		},
		
		
	};
	
	/**
	 * Set by insecure and held for 70 counts, after which myMove restores idlePose.
	 */
	private int[][]insecurePose = new int[][] {	
		{
		   -5,
		   -3,
		  -10,
		   -9,
		    3,
		    0,
		   -5,
		   -2,
		  -13,
		   -1,
		    4,
		},
		{
			   21,
			   13,
			  -13,
			    3,
			    6,
			   -9,
			   -7,
			    3,
			  -12,
			   15,
			   20,
		},
	};
	
	/**
	 * Ten frames handed to the base class as mDeadBody. The first three are identical, so the body
	 * holds still before it moves.
	 */
	private final int[][][] deadAnimation = new int[][][]{
		{
			{
			   -1,
			    0,
			   -9,
			   -3,
			    4,
			    0,
			   -5,
			   -1,
			   -4,
			    4,
			    8,
			},
			{
				   20,
				   15,
				   14,
				   -3,
				    9,
				   -8,
				  -10,
				    1,
				   15,
				   15,
				   20,
			},
		},
		{
			{
			   -1,
			    0,
			   -9,
			   -3,
			    4,
			    0,
			   -5,
			   -1,
			   -4,
			    4,
			    8,
			},
			{
				   20,
				   15,
				   14,
				   -3,
				    9,
				   -8,
				  -10,
				    1,
				   15,
				   15,
				   20,
			},
		},
		{
			{
			   -1,
			    0,
			   -9,
			   -3,
			    4,
			    0,
			   -5,
			   -1,
			   -4,
			    4,
			    8,
			},
			{
				   20,
				   15,
				   14,
				   -3,
				    9,
				   -8,
				  -10,
				    1,
				   15,
				   15,
				   20,
			},
		},
		{
			{
			   -1,
			   -1,
			  -25,
			  -10,
			    5,
			   -5,
			   -3,
			   -5,
			  -17,
			    2,
			    8,
			},
			{
				   20,
				   15,
				    4,
				    0,
				   10,
				   -5,
				  -10,
				    2,
				   16,
				   16,
				   20,
			},
		},
		{
			{
			   -1,
			   -3,
			  -32,
			  -15,
			    3,
			   -9,
			   -7,
			  -10,
			  -24,
			    3,
			    8,
			},
			{
				   20,
				   14,
				    4,
				    0,
				   11,
				   -5,
				  -11,
				    3,
				   16,
				   17,
				   20,
			},
		},
		{
			{
			   -1,
			   -5,
			  -34,
			  -19,
			   -6,
			  -14,
			  -12,
			  -13,
			  -27,
			   -2,
			    5,
			},
			{
				   20,
				   16,
				    6,
				    0,
				   10,
				   -4,
				   -9,
				    4,
				   17,
				   14,
				   16,
			},
		},
		{
			{
			   -1,
			   -5,
			  -40,
			  -24,
			   -9,
			  -20,
			  -18,
			  -19,
			  -32,
			   -4,
			    2,
			},
			{
				   20,
				   18,
				    9,
				    4,
				   12,
				    0,
				   -5,
				    6,
				   17,
				   14,
				   15,
			},
		},
		{
			{
			   -1,
			   -9,
			  -47,
			  -32,
			  -10,
			  -26,
			  -24,
			  -27,
			  -42,
			   -7,
			    0,
			},
			{
				   20,
				   18,
				   15,
				    8,
				   13,
				    3,
				   -2,
				    8,
				   20,
				   15,
				   18,
			},
		},
		{
			{
			   -1,
			   -7,
			  -58,
			  -40,
			  -15,
			  -32,
			  -32,
			  -34,
			  -50,
			   -7,
			    0,
			},
			{
				   20,
				   20,
				   15,
				   10,
				   17,
				    6,
				    1,
				   13,
				   22,
				   17,
				   18,
			},
		},
		{
			{
			   -1,
			   -9,
			  -60,
			  -47,
			  -14,
			  -35,
			  -39,
			  -42,
			  -62,
			   -8,
			    0,
			},
			{
				   20,
				   20,
				   34,
				   23,
				   17,
				   16,
				   15,
				   20,
				   38,
				   19,
				   18,
			},
		},
		
	};
	
	private double targetX;
	private double targetY;
	private ImageResource thunderImage;
	/**
	 * Non-null from entering phase 2 until release. At release the bullet passes to setBullet and
	 * this field is cleared.
	 */
	private ThrowBullet thrownBullet;
	
	/**
	 * Ignored when energy is 0 or outside phase 1, so a throw in progress is never retargeted. The
	 * target must be stored before setPhase(2), because mySetPhase builds the bullet from it.
	 */
	public void	shoot(double x, double y) {
		if(mEnergy == 0) {
			return;
		}
		if(mPhase == 1) {
			targetX = x;
			targetY = y;
			setPhase(2);
		}
	}
	
	private int insecureCount;
	
	/**
	 * Works only while the boss has energy and is in phase 1. Setting insecureCount to 1 starts
	 * the 70-count timer in myMove, and calling again restarts it.
	 */
	public void insecure() {
		if((mEnergy > 0)&&(mPhase == 1)) {
			insecureCount = 1;
			copyBody(insecurePose);
		}
	}
	
	/**
	 * Entering phase 1 cancels any insecure pose and resets to idle. Entering phase 2 builds the
	 * bullet aimed at the stored target.
	 */
	@Override
	protected void mySetPhase(int phase) {
		if(phase == 1) {
			insecureCount = 0;
			copyBody(idlePose);
		} else if(phase == 2) {
			thrownBullet = new ThrowBullet(targetX, targetY, this);
		}
	}
	
	@Override
	protected void	myMove() {
		switch(mPhase) {
		case 0:
			switch(mSubPhase) {
			case 0:
				if(mCount == 1) {
					 stage.playSound("thunder");
				}
				// The fall speed grows by 0.1 per frame from 5, for example reaching 6 after 10
				// frames.
				mSpeedY += 0.1;
				// Once the bottom edge passes groundY, the body is snapped back onto it, the first
				// raise frame is set, and the landing shake and sound play.
				if((mY + mSizeH/2) > groundY) {
					setY(groundY - mSizeH/2);
					setSpeedY(0);
					copyBody(raiseAnimations[0]);
					stage.startShake(true, 1);
					stage.playSound("doon");
					setSubPhase(1);
				}
				return;
			case 1:
				// Waits 50 counts after landing, then moves between the two raise frames over 60
				// counts. At count 110 the break reaches setPhase(1).
				if(mCount < 50) {
					return;
				}
				animateBody(raiseAnimations,mCount-50,60);
				if(mCount != 110) {
					return;
				}
				break;
			default:
				return;
			}
			break;
		case 1:
			// A nonzero insecureCount climbs by 1 each frame. Once it passes 70, the idle pose
			// returns.
			if(insecureCount > 0) {
				insecureCount++;
				if(insecureCount > 70) {
					insecureCount = 0;
					copyBody(idlePose);
				}
			}
			return;
		case 2:
			switch(mSubPhase) {
			case 0:
				animateBody(chargeAnimations,mCount,20);
				// After 20 counts per charge frame, 60 counts for three frames, the throw subphase
				// begins.
				if(mCount >= (20 * chargeAnimations.length)) {
					setSubPhase(1);
				} else {
					return;
				}
				return;
			case 1:
				animateBody(throwAnimations,mCount,6);
			
				// At release, the bullet leaves the right hand toward the target at speed 25 and
				// is handed to setBullet. The reference is then dropped, so myPaint stops drawing
				// the bullet.
				if(mCount == 6 * (throwAnimations.length - 3)) {
					double sx = getRightHandX();
					double sy = getRightHandY();
					double rad =  getRad(sx,sy,targetX,targetY);
					
					thrownBullet.setXY(sx,sy);
					thrownBullet.setSpeedByRadian(rad,25);
					setBullet(thrownBullet);
					thrownBullet = null;
					
					stage.playSound("throw_ahead");
					return;
				}else if(mCount >= 6 * (throwAnimations.length + 1)) {
					break;
				}
				else {
					return;
				}
			default:
				return;
			}
			break;
		default:
			return;
		}
	
		// Reached only by the finished intro and the finished throw; every other path returns
		// earlier.
		setPhase(1);
		
	}
	
	@Override
	protected void	myPaint(Graphics g) {
		super.myPaint(g);
		
		// Draws the held bullet along with the body until release, as long as the bullet still has
		// energy.
		if((thrownBullet != null)&&(thrownBullet.getEnergy() > 0)) {
			thrownBullet.paint(g);
		}
		// Thunder shows only during the intro fall. Alpha is 220 minus the count, and counts where
		// count mod 4 is 2 or 3 lose another 110. For example, count 14 gives 206 − 110 = 96. A
		// result of 0 or less skips the draw.
		if((mPhase == 0)&&(mSubPhase == 0)) {
			if(mCount < 60) {
				// flickering, fading thunder
				int a = 220 - mCount;
				if((mCount % 4) >= 2) {
					a -= 110;
				} 
				if(a > 0) {
					thunderImage.setAlpha(a);
					g.drawImage(thunderImage, mDrawX, -500);
				}
			}
		}
	}

}
