/*
 * Player character that aims and fires arrows at touched forts, extending Mine with its own pose,
 * painting and landing logic. Tapping a fort either triggers a close-range jump attack through the
 * parent boost or locks onto the fort and spawns a ProjectileBullet held in the right hand. myMove
 * keeps that held arrow attached to the arm each frame, and shootArrow launches it with a
 * difficulty-based speed and uses up one arrow. landCount and shootCount are frame timers that
 * setPose and paintWeapon read to choose the body and bowstring shapes.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage34;

import block.Block;
import bullet.ProjectileBullet;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine34 extends Mine
{
	/**
	 * Aim angle in radians: boost sets 0 when the target is to the right and PI when it is to the
	 * left.
	 */
	private double shootRad;
	/**
	 * Non-null while aiming; boost rejects every tap until shootArrow or cancelTarget clears it.
	 */
	private GameObject myTarget;
	/**
	 * Bullet currently held in hand; set to null as soon as it is shot or dropped.
	 */
	private ProjectileBullet arrow;
	/**
	 * Landing-pose timer: starts at 1 on a qualifying landing, then counts up each frame without a
	 * target and resets to 0 at 20.
	 */
	private int landCount;
	/**
	 * Post-shot timer: starts at 1 in shootArrow and resets to 0 at 20.
	 */
	private int shootCount;
	private int anchorY;
	private double fallStartY;
	private double prevSpeedY;
	
	/**
	 * Each pose has two rows of 11 body points, with row 0 as x and row 1 as y, copied into mBody
	 * by copyBody.
	 */
	private int[][] poseRun =
	{
			{-2,-6, 5, 3,0,-3,-3, 5,11,0, 6},
			{11, 1, 5,-2,1,-11,-15,-6, 2,9,18},
	};
	private int[][] poseAimRun =
	{
		{-2,-6,-20,-3,0,-3,-3,12, 3,0, 6},
		{11, 1,-11,-11,1,-11,-15,-9,-11,9,18},
	};
	private int[][] poseAirAim =
	{
		{-5,-3,-17,-1,0,-1,-1,12, 4,1, 5},
		{20,11, -7,-7,4,-7,-11,-5,-7,11,20},
	};
	private int[][] poseLandShoot =
	{
		{-8,-7,-14,-8,-1,-1,-2, 6,11,0,10},
		{20,10, 14, 7,12,3,0,7,13,20,20},	
	};
	private int[][] poseLandAim =
	{
		{-8,-7,-17,-1,-1,-1,-2, 10,3,0,10},
		{20,10,3,3,12,3,0,5,3,20,20},	
	};
	private int[][] poseHurt =
	{
		{-2,-6, 8,11,0,-3,-4,-12,-20,0, 6},
		{11, 1,-21,-12,1,-11,-15,-9,-5,9,18},
	};
	private int[][] poseHurtRecover =
	{
		{-2,-6,-18, -9,0,-3,-4,-3,-8,0, 6},
		{11, 1, -8,-12,1,-11,-15,-2,-9,9,18},
	};
	private Color armPaint;
	private int difficulty;
	private int arrowNum;

	public Mine34()
	{
		super();
		setScale(1.5);
		mIsWireClimbEnabled = false;
		mManBlade = null;
		mGravity = 0.2;
		mBrakeRate = 1.5;
		mMaxSpeedAmp = 0.6;
		armPaint = new Color(180, 100, 50);
		// Arrow supply depends on difficulty: 50000 at 0, 8 at 2, and 20 otherwise.
		difficulty = mManager.getDifficulty();
		arrowNum = 20;
		if (difficulty == 0)
			arrowNum = 50000;
		else if (difficulty == 2)
			arrowNum = 8;
	}
	
	public void addArrow(int i)
	{
		arrowNum += i;
	}
	@Override
	public boolean boost(int touchX, int touchY, GameObject touchedFort, ObjectList blocks)
	{
		boolean canMove = false;
		// Tapping empty space works only in state 0, and no tap is accepted while a target is
		// locked.
		if (touchedFort == null && mState != 0)
			return false;
		if (myTarget != null)
			return false;
		if (touchedFort != null && arrowNum == 0)
		{
			mManager.playSound("blade_empty");
			return false;
		}
		
		shootCount = 0;
		boolean isNear = false;
		// A close shot needs a FortSpear with energy 1 within 200 px horizontally, or 300 px at
		// difficulty 0.
		if (touchedFort instanceof FortSpear && ((FortSpear)touchedFort).getEnergy() == 1)
			isNear = true;
		int noJumpDistance = 200;
		if (difficulty == 0)
			noJumpDistance = 300;

		if (isNear == true && mState == 0 &&
			MathUtil.abs(mX - touchedFort.getX()) < noJumpDistance)
		{
			canMove = super.boost(touchX, touchY, touchedFort, blocks);
			if (canMove)
			{
				// The arrow starts at -30 or 210 degrees, converted with pi/180; for example, -30
				// gives about -0.5236 rad.
				arrow = new ProjectileBullet(getRightHandX(), getRightHandY(),
						0.017453292519943295 * (mIsDirRight ? -30 : 210), 0.0, this);
				setBullet(arrow);
			}
		}
		else
		{
			// In the aiming case the parent boost gets no fort, and the boost fields are then
			// zeroed so the character stays in place while aiming.
			canMove = super.boost(touchX, touchY, null, blocks);
			if (touchedFort == null)
			{
				landCount = 0;
			}
			else
			{
				mBoostY = 0;
				mBoostX = 0;
				mBoostToX = 0;
				mBoostToY = 0;	
				myTarget = touchedFort;
				if (mX < touchedFort.getX())
				{
					shootRad = 0;
					mIsDirRight = true;
				}
				else
				{
					shootRad = Math.PI;
					mIsDirRight = false;
				}
				// Any previous held arrow is killed first, so only one bullet follows the hand.
				if (arrow != null)
					arrow.kill();
				arrow = new ProjectileBullet(mX, mY, shootRad, 0.0, this);
				setBullet(arrow);
				mManager.playSound("set");
			}
		}
		// The jump reference heights are reset here and later read by setState to decide whether a
		// landing counts.
		mWireLength2 = 0;
		anchorY = mY;
		fallStartY = mY;
		return canMove;
	}	
	public void cancelTarget()
	{
		// The field is cleared before kill so later code never sees a dead arrow.
		GameObject t = arrow;
		arrow = null;
		if (t != null)
		{
			t.kill();
		}
		myTarget = null;
	}
	@Override
	protected void deadAction()
	{
		super.deadAction();
		GameObject wire = arrow;
		if (wire != null)
			wire.kill();
	}
	public int getArrowNum()
	{
		return arrowNum;
	}

	public double getShootRad() {
		return shootRad;
	}
	@Override
	protected double getTilt()
	{
		return 0;
	}
	public boolean hasMyTarget()
	{
		return (myTarget != null);
	}
	public void hitWeak(GameObject go)
	{
		// This method has no effect while mDamage is 0. Otherwise it drops the held arrow 15 px
		// before the target at 30 or 150 degrees and blows an Enemy away at 45 degrees.
		if (mDamage == 0)
			return;
		setSpeedXY(0, 0);
		mAfterAttackCount = 1;
		setTarget(null);
		ProjectileBullet arrow = this.arrow;
		this.arrow = null;
		if (arrow != null)
		{
			arrow.setShootRad((mIsDirRight ? 30 : 150) * 0.017453292519943295);
			arrow.setXY(go.getX() + (mIsDirRight?-1:1) * 15, go.getY());
			arrow.die();
		}
		if (go instanceof Enemy)
			((Enemy)go).blowAway((mIsDirRight ? 45 : -45) * 0.017453292519943295);
		mManager.addHitCount(1);
		mManager.setTimeRag(60);
	}
	@Override
	public int isAttackBlocks(ObjectList blocks)
	{
		// Position, speed and state are saved so that a pass-through hit can be rolled back.
		int current = mState;
		double hx = mRealX;
		double hy = mRealY;
		double hsx = mSpeedX;
		double hsy = mSpeedY;
		int blNum = super.isAttackBlocks(blocks);
		if (blNum == -1)
			return blNum;
		Block b = (Block)blocks.get(blNum);
		// ignore the hit and restore the previous state when the feet are below the block's top
		if (b.isThrough() &&
			b.getY() - b.getSizeH()/2 < hy + mSizeH/2)
		{
			// Example: a block at y 100 with height 20 has its top at 90; with hy 85 and mSizeH 20
			// the feet are at 95, below 90, so the hit is undone.
			setState(current);
			setXY(hx, hy);
			setSpeedXY(hsx, hsy);		
			blNum = -1;
		}
		return blNum;
	}
	@Override
	public boolean isDead()
	{
		return (mIsDeading && mDeadCount <= mCount);
	}
	@Override
	public void move(ObjectList blocks)
	{
		if (prevSpeedY < 0 && 0 <= mSpeedY)
		{
			// rising turned into falling
			fallStartY = mRealY;
		}
		// Stored before super.move so the next frame can detect when the sign of the vertical
		// speed changes.
		prevSpeedY = mSpeedY;
		
		super.move(blocks);
	}
	@Override
	protected void myMove()
	{
		// The target is read before super.myMove so that facing and arrow placement use the same
		// object.
		GameObject t = myTarget;
		if (landCount > 0 && t == null)
		{
			if (++landCount == 20)
				landCount = 0;
		}
		if (shootCount > 0)
		{
			if (++shootCount == 20)
				shootCount = 0;
		}
		super.myMove();
		if (t != null)
		{
			mIsDirRight = (mX < t.getX()) ? true: false;
		}
		if (arrow != null)
		{
			// While undamaged, the arrow sits midway between hand and elbow and follows shootRad.
			// When damaged it only follows the hand.
			if (mDamage == 0)
			{
				arrow.setXY((getRightHandX() + getRightElbowX())/2.0, (getRightHandY() + getRightElbowY())/2.0);
				arrow.setShootRad(shootRad);
			}
			else
			{
				arrow.setXY(getRightHandX(), getRightHandY());
			}
		}
		mBoostLength = 0;
	}
	@Override
	protected void paintWeapon(Graphics g)
	{

		// The bow is drawn in a frame placed at the hand and rotated along the elbow-to-hand
		// direction; the loop joins the four poly points with three segments.
		if (mDamage != 0 || mAfterAttackCount != 0)
			return;
		int x2 = MathUtil2.round(getRightHandX());
		int y2 = MathUtil2.round(getRightHandY());

		int[][] poly =
		{
			{-5,  0, 0,-5},
			{-30,-22,22,30},
		};
		double rad = MathUtil.getRad(getRightElbowX(), getRightElbowY(), x2, y2);
		g.saveLineWidth();
		g.setLineWidth(5);
		g.saveTransform();
		g.translate((double)x2,(double) y2);
		g.rotate(rad, 0,0);
		g.setColor(armPaint);
		for (int i = poly[0].length - 1; i > 0; i--)
		{

			g.drawLine(poly[0][i],poly[1][i],poly[0][i - 1], poly[1][i - 1]);
		}
		// bowstring: straight when idle, drawn back while aiming or just after shooting
		g.setColor(Color.BLACK);
		g.setLineWidth(3);
		// The string is drawn as two lines meeting at (-50, 0) while aiming or during the 20
		// frames after a shot.
		if (myTarget == null && shootCount == 0)
			g.drawLine(poly[0][0] - 2, poly[1][0], poly[0][3] - 2, poly[1][3]);
		else
		{
			g.drawLine(poly[0][0] - 2, poly[1][0], -50, 0);
			g.drawLine(poly[0][3] - 2, poly[1][3], -50, 0);
			
		}
		g.restoreTransform();
		g.restoreLineWidth();
	}
	@Override
	protected void setPose()
	{
		super.setPose();
		GameObject t = myTarget;
		if (mState == 0)
		{
			if (landCount != 0)
			{
				if (t != null || shootCount == 0)
				{
					copyBody(poseLandAim);				
				}
				else
				{
					copyBody(poseLandShoot);
				}
			}
			else
			{
				if (t != null || shootCount != 0)
				{
					copyBody(poseAirAim);				
				}
			}
		}
		else if (mState == 1)
		{
			if (mDamage != 0)
			{
				if (mAfterAttackCount == 0)
					copyBody(poseHurt);
				else if (mAfterAttackCount != 0)
					copyBody(poseHurtRecover);
			}		
			else if (t != null && shootCount == 0)
				copyBody(poseAimRun);	
			else
				copyBody(poseRun);	
		}
		// turn the arms towards the shooting direction
		if (t != null || shootCount != 0)
		{
			// Just after a shot, point 8 is placed 3 px right of point 7 and raised 9 px.
			if (shootCount != 0)
			{
				mBody[0][8] = mBody[0][7] + 3;
				mBody[1][8] -= 9;				
			}
			mBody[0][3] = mBody[0][5];
			mBody[1][3] = mBody[1][5];			
			// Points 7 and 8 are swung by shootRad plus PI relative to their current angle around
			// point 5.
			double rad1 = shootRad 
					+ MathUtil.getRad(mBody[0][5], mBody[1][5], mBody[0][7], mBody[1][7]) + Math.PI;
			double rad2 = shootRad +
					MathUtil.getRad(mBody[0][5], mBody[1][5], mBody[0][8], mBody[1][8]) + Math.PI;
			double ShootRad = shootRad;
			// When facing right, every angle a becomes PI - a, so shootRad 0 yields ShootRad PI.
			if (mIsDirRight)
			{
				ShootRad = Math.PI - ShootRad;
				rad1 = Math.PI - rad1;
				rad2 = Math.PI - rad2;
			}
			double l;
			// Points 2, 7 and 8 keep their distance from point 5 and only change angle. Example:
			// with l 10 and ShootRad PI, point 2 ends 10 px left of point 5 at the same y.
			l = MathUtil.getDistance(mBody[0][5], mBody[1][5], mBody[0][2], mBody[1][2]);
			mBody[0][2] = mBody[0][5] + MathUtil2.round(l * MathUtil.cos(ShootRad));
			mBody[1][2] = mBody[1][5] + MathUtil2.round(l * MathUtil.sin(ShootRad));
			
			l = MathUtil.getDistance(mBody[0][5], mBody[1][5], mBody[0][7], mBody[1][7]);
			mBody[0][7] = mBody[0][5] + MathUtil2.round(l * MathUtil.cos(rad1));
			mBody[1][7] = mBody[1][5] + MathUtil2.round(l * MathUtil.sin(rad1));
			
			l = MathUtil.getDistance(mBody[0][5],  mBody[1][5], mBody[0][8], mBody[1][8]);
			mBody[0][8] = mBody[0][5] + MathUtil2.round(l * MathUtil.cos(rad2));
			mBody[1][8] = mBody[1][5] + MathUtil2.round(l * MathUtil.sin(rad2));
		}
	}
	public void setShootRad(double rad)
	{
		// The held arrow is kept aligned with the new angle.
		shootRad = rad;
		if (arrow != null)
			arrow.setShootRad(rad);
	}
	@Override
	public void setState(int st)
	{
		int state = mState;
		super.setState(st);
		if (state != st)
		{
			// landing above the start point or after a long fall
			if (st == 0 && (mY < anchorY ||
					(0 <= mSpeedY && mY - fallStartY > 50 ) ))
			{
				// Landing above the boost start stops horizontal motion. A landing also counts
				// after a fall of over 50 px, for example from 100 down to 160.
				if (mY < anchorY)
					setSpeedX(0);
				fallStartY = mY;
				landCount = 1;
			}
		}
		if (state != st)
		{
			// The jump sound plays only when entering state 1 with upward speed beyond -2.
			if (st == 1 && mSpeedY < -2)
				mManager.playSound("normal_jump");
		}
	}
	public void shootArrow()
	{
		if (arrow == null)
			return;
		GameObject t = arrow;
		// Speed is 20 at difficulty 0 with no gravity set, 11 at difficulty 2, and 14 otherwise;
		// gravity 0.2 is applied on every difficulty except 0.
		double speed = 14;
		if (difficulty == 0)
			speed = 20;
		else
		{
			if (difficulty == 2)
				speed = 11;
			((ProjectileBullet)t).setGravity(0.2);
		}
		((ProjectileBullet)t).setSpeedByRadian(shootRad, speed);
		((ProjectileBullet)t).setTarget(myTarget);
		// Clearing both fields ends aiming, so boost accepts taps again.
		arrow = null;
		myTarget = null;
		shootCount = 1;
		mManager.playSound("arrow");
		// No check here stops the count at 0; boost refuses fort taps once it reaches 0.
		arrowNum--;
	}
}
