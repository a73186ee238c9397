/*
 * Drives a boulder thrower. It stands in phase 0, showing its aim either as a precomputed arc or
 * as a rotated arrow. In phase 1 it winds up and throws. setThrowRad sets the angle and fills the
 * arc. throwBoulder enters phase 1, which creates a new Boulder. myMove keeps the boulder in the
 * left hand until the release frame, launches it along mThrowRad at mBulletSpeed, and returns to
 * standing at mEndFrame.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage46;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import projectile.Boulder;

public class Mine46 extends Actor
{
	private int[][] standBody =
	{
		{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3},
		{20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}
	};
	private int[][][] windUpBody =
	{
		{
			{-1, -2, -5, -3, 0, -1, -1, 6, 11, 0, 3},
			{20, 12, 19, -2, 6, -12, -14, -2, 8, 11, 20}
		},
		{
			{-4, -4, -9, -3, 0, -1, -1, 3, -10, 0, 3},
			{20, 13, 7, -2, 6, -12, -14, -1, 7, 11, 20}
		},
		{
			{-4, -4, -5, -9, 0, -1, -2, -3, -3, -1, 3},
			{20, 13, -8, 0, 8, -9, -11, 4, -7, 14, 20}
		}
	};
	/**
	 * Slot 0 is filled in the constructor with the last wind-up frame, so the throw starts from
	 * the wind-up's final pose.
	 */
	private int[][][] throwBody =
	{
		{},
		{
			{-4, 1, 18, 8, 0, -1, 2, -3, 2, 3, 3},
			{20, 14, -22, -18, 8, -9, -10, 4, -7, 14, 20}
		},
		{
			{-3, -2, 19, 14, 1, 8, 12, -5, 8, 3, 3},
			{-2, 6, 17, 7, 10, 1, 0, 4, 0, 14, 20}
		},
		{
			{-3, -2, 19, 14, 1, 8, 12, -5, 8, 3, 3},
			{-2, 6, 17, 7, 10, 1, 0, 4, 0, 14, 20}
		},
		{
			{-3, -2, 19, 14, 1, 8, 12, -5, 8, 3, 3},
			{-2, 6, 17, 7, 10, 1, 0, 4, 0, 14, 20}
		},
		{
			{-9, -5, 16, 14, -1, 6, 10, -5, 5, 2, 3},
			{1, 7, 16, 7, 9, -1, -1, 2, 0, 13, 20}
		},
		{
			{-11, -7, -3, 4, -2, 3, 0, 6, -1, -2, 3},
			{20, 13, 17, 8, 11, -2, -5, 4, -5, 14, 20}
		},
		{
			{-11, -9, 0, 4, -5, -12, -14, -24, -32, -1, 3},
			{20, 14, 7, -1, 10, -7, -8, -13, -16, 13, 20}
		},
		{
			{-11, -9, 0, 4, -5, -12, -14, -24, -32, -1, 3},
			{20, 14, 7, -1, 10, -7, -8, -13, -16, 13, 20}
		},
		{
			{-11, -9, 9, 4, -5, -10, -11, -21, -20, -1, 3},
			{20, 14, 8, -1, 10, -7, -11, -14, -26, 13, 20}
		},
	};
	private Boulder mBoulder;
	private int mWindUpSpeed;
	private int mWindUpEndFrame;
	private int mThrowSpeed;
	private int mThrowFrame;
	private int mEndFrame;
	private double mThrowRad;
	private double mGravity;
	private ObjectList mTrajectory;
	private boolean mIsThrajectoryVisible;
	
	public Mine46()
	{
		super(0.0, 0.0, 0);
		setScale(2.4);
		mIsDirRight = true;
		mIsNotDieOut = true;
		mIsThroughAttack = true;
		
		StageContext context = (StageContext)GameManager.getInstance();
		mBodyColor = context.getColor("kemono", GameConst.DEFAULT_BODY_COLOR);
		
		// Uses the last wind-up frame as the throw's first frame, as described for throwBody.
		throwBody[0] = windUpBody[windUpBody.length - 1];
		mTrajectory = new ObjectList();
		copyBody(standBody);
		int df = context.getDifficulty();
		// Difficulty 0 releases at count 12 and stands again at 30, with speed 24. mGravity is
		// left at 0.0, so flight is straight. Otherwise release is at 70, standing again at 200,
		// with speed 14 and gravity 0.2.
		if(df==0)
		{
			mWindUpSpeed = 10;
			mWindUpEndFrame = 25;
			mThrowSpeed = 2;
			mThrowFrame = 12;
			mEndFrame = 30;
			mBulletSpeed = 24;
		}
		else
		{
			mWindUpSpeed = 40;
			mWindUpEndFrame = 100;
			mThrowSpeed = 10;
			mThrowFrame = 70;
			mEndFrame = 200;
			mBulletSpeed = 14;
			mGravity = 0.2;
		}
	}

	public int getThrowX()
	{
		// The release point sits 90 right of and 40 above the actor position.
		return mX + 90;
	}

	public int getThrowY()
	{
		return mY - 40;
	}
	public boolean isBoulderRemaining()
	{
		// True while the bullet list inherited from Actor holds any boulder.
		return mBullets.size() != 0;
	}

	public boolean isThrowing()
	{
		return mPhase == 1;
	}

	@Override
	protected void myMove()
	{
		if(mPhase == 1)
		{
			if(mSubPhase == 0)
			{
				animateBody(windUpBody, mCount, mWindUpSpeed);
				if(mCount == mWindUpEndFrame)
				{
					setSubPhase(1);
				}
				// During wind-up the boulder follows the left hand every frame.
				mBoulder.setXY(getLeftHandX(), getLeftHandY());

			}
			else if(mSubPhase == 1)
			{
				animateBody(throwBody, mCount, mThrowSpeed);
				if (mCount < mThrowFrame)
				{
					mBoulder.setXY(getLeftHandX(), getLeftHandY());
				}
				if(mCount == mThrowFrame)
				{
					// At release the boulder jumps to the throw point, gets speed along mThrowRad,
					// and is launched.
					mBoulder.setXY(getThrowX(), getThrowY());
					
					mBoulder.setSpeedByRadian(mThrowRad, mBulletSpeed);
					mBoulder.setActive(true);
					mBoulder.launch();
					GameManager.getInstance().playSound("throw_ahead");
				}
				else if(mCount == mEndFrame)
				{
					setPhase(0);
				}
			}
		}
	}

	@Override
	protected void myPaint(Graphics g)
	{
		if(mPhase == 0)
		{
			// 線を残す
			g.setColor(Color.LINE);
			if(mIsThrajectoryVisible)
			{
				// Draws the arc as a polyline, joining the stored points from last to first.
				int[] oldXy = (int[])(mTrajectory.get(mTrajectory.size()-1));
				for(int i=mTrajectory.size()-2;i>=0;i--)
				{
					int[] xy = (int[])(mTrajectory.get(i));
					g.drawLine(oldXy[0], oldXy[1], xy[0], xy[1]);
					oldXy = xy;
				}
			}
			else
			{
				// Draws an 80-long arrow with 20-by-14 head strokes and a matching tail line, all
				// rotated about the throw point by mThrowRad.
				int interval = 80;
				g.saveTransform();
				g.beginLineStyle();
				g.setLineWidth(8.0f);
				int x = getThrowX();
				int y = getThrowY();
				double rad = mThrowRad;
				g.rotate(rad, x,  y);
				g.drawLine(x,  y, x+interval, y);// 矢印
				g.drawLine(x+interval, y, x+interval-20, y-14);// 矢印
				g.drawLine(x+interval, y, x+interval-20, y+14);// 矢印

				g.drawLine(x, y, x-interval, y);// 中心線
				g.endLineStyle();
				g.restoreTransform();
			}
		}
		super.myPaint(g);
	}

	@Override
	protected void mySetPhase(int phase)
	{
		if(phase==0)
		{
			// 立ち
			copyBody(standBody);
		}
		else if(phase==1)
		{
			mBoulder = new Boulder(
					getLeftHandX(), getLeftHandY(), 16.0, this,
					0.1);
			// Uses the same gravity as setThrowRad, so the boulder follows the arc that was drawn.
			mBoulder.setGravity(mGravity);
			setBullet(mBoulder);
		}
	}

	public void setThrowRad(double rad)
	{
		mThrowRad = rad;
		mTrajectory.clear();
		int[] xy = new int[2];
		double x = getThrowX();
		double y = getThrowY();
		double minX = GameManager.getInstance().getScreenLeftX();
		double maxX = GameManager.getInstance().getScreenRightX();
		// Each step moves by the speed and then adds gravity to speedY, matching the launch speed
		// and gravity given to the boulder.
		double speedX = mBulletSpeed*MathUtil.cos(rad);
		double speedY = mBulletSpeed*MathUtil.sin(rad);

		xy[0] = MathUtil2.toInt(x);
		xy[1] = MathUtil2.toInt(y);
		mTrajectory.add(xy);
		
		do
		{
			xy = new int[2];
			x += speedX;
			y += speedY;
			speedY += mGravity;
			xy[0] = MathUtil2.toInt(x);
			xy[1] = MathUtil2.toInt(y);
			mTrajectory.add(xy);
		}
		while(!(0 < y) && !(x < minX) && !(maxX < x));
	}
	public void setTrajectoryVisible(boolean b)
	{
		mIsThrajectoryVisible = b;
	}

	@Override
	public void setXY(double x, double y)
	{
		// フィールドにハマる
		int sizeH = mSizeH;
		// Raises y by half the height using integer division, so the y given marks the bottom
		// edge.
		super.setXY(x, y - sizeH/2);
	}
	public void throwBoulder()
	{
		// mySetPhase(1) creates the boulder before myMove first uses it.
		setPhase(1);
	}
}
