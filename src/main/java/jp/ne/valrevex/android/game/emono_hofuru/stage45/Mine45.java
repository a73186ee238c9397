/*
 * Runs an ice-punch mode on top of the inherited fighter. Damaging enemies fills a meter to 100.
 * Once the meter is full in phase 1, the mode can be switched on, and the meter then drains as a
 * timer. While the mode is on, phase 2 run attacks use their own frames, reach and visuals. A
 * head-on clash with the boss (PHASE_GITTANED) freezes the fighter and empties the meter, and the
 * state is left when the boss stops clashing or setGittan(false) is called.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage45;

import jp.ne.valrevex.android.game.emono_hofuru.stage42.Mine42;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine45 extends Mine42
{
	public static final int PHASE_GITTANED = 8;// 正面衝突座り待ち
	/**
	 * Each frame holds two rows of eleven offsets. These frames are swapped into mRunPunchBodyXys
	 * for ice mode and also animated directly during the attack in myMove.
	 */
	private int[][][] icePunchRunBody =
	{
		{
			{-9, -6, 11, 4, 1, -5, -9, -20, -28, 1, 11},
			{20, 9, 3, -3, 5, -4, -4, -5, -4, 14, 20}
		},
		{
			{-9, -7, 9, -1, 0, -6, -9, -10, -3, 0, 11},
			{20, 9, -14, -9, 6, -2, -1, 9, 16, 14, 20}
		}
	};
	private int[][][] gittanBody =
	{
		{
			{-2, 1, 19, 17, 9, 10, 12, 0, -4, 2, 0},
			{20, 6, 7, -2, 1, -9, -12, -3, 4, 10, 19}
		},
		{
			{-2, 6, 11, 21, 15, 21, 26, 12, 3, 2, 0},
			{20, 8, 13, 7, 6, -3, -1, -5, -10, 10, 19}
		}
	};
	private int[][][] gittanLoopBody =
	{
		{
			{-1, 9, -4, 5, 12, 17, 16, 28, 37, 7, -3},
			{-24, -16, 18, 12, -5, 12, 16, 8, 9, -15, -21}
		},
		{
			{-7, 6, 12, 26, 23, 35, 39, 30, 19, 10, 1},
			{-34, -39, -48, -46, -39, -44, -43, -32, -28, -34, -20}
		},
		{
			{18, 26, 48, 48, 26, 39, 44, 38, 39, 14, -2},
			{-8, 3, -1, 9, 15, 18, 18, 6, -6, 9, 15}
		}
	};
	/**
	 * Keeps the inherited run-punch frames so that mySetPhase can switch back to them once ice
	 * mode is over.
	 */
	private int[][][] normalRunBody = mRunPunchBodyXys;
	private BossEnemy45 mBoss;
	private boolean mIsIcePunchMode;
	private boolean mIsIcePunch;
	private int mIcePunchCount;
	private ImageResource mRightIcePunchIE = new ImageResource("ice_punch_right.png");
	private ImageResource mLeftIcePunchIE = new ImageResource("ice_punch_left.png");
	private ImageResource mIceIE = new ImageResource("ice.png");
	private int mIceCount;

	@Override
	public void damageEnemy(GameObject enemy)
	{
		// Charging happens only while the mode is off and the meter is not full. Difficulty 0
		// fills the meter in one hit; otherwise each hit adds 5, capped at 100, so 97 becomes 100.
		if(!mIsIcePunchMode && mIcePunchCount!=100)
		{
			if(mDifficulty == 0)
			{
				mIcePunchCount = 100;
			}
			else
			{
				mIcePunchCount += 5;
			}
			if(mIcePunchCount > 100)
			{
				mIcePunchCount = 100;
			}
		}
	}
	@Override
	public void damaged(int damage, GameObject enemy)
	{
		// During a boss clash, the hit goes through superDamaged instead of the inherited damaged,
		// and the hit sound plays only if energy remains.
		if(mBoss.isClashing())
		{
			superDamaged(damage, enemy);
			if(mEnergy>0)
			{
				mManager.playSound("hit");
			}
		}
		else
		{
			super.damaged(damage, enemy);
		}
	}
	public double getIcePunchCountRate()
	{
		// Gives the meter as 0.0 to 1.0; for example, 50 gives 0.5.
		return ((double)mIcePunchCount)/100.0;
	}
	
	@Override
	public void hitWeak(GameObject attack, boolean b)
	{
		if (mPhase == 2 && mIsIcePunch)
		{
			// パンチアタックの時は体が壊れない
		}
		else
		{
			super.hitWeak(attack, b);
		}
	}
	
	@Override
	protected boolean isCounterable()
	{
		// Counters are disabled for the whole time ice mode is on.
		return !mIsIcePunchMode;
	}

	public boolean isIcePunchMode()
	{
		return mIsIcePunchMode;
	}

	public boolean isIcePunchModeAvailable()
	{
		return (mIcePunchCount == 100) && (mPhase == 1);
	}

	@Override
	protected void myMove()
	{
		// The ice burst timer starts at 1 in setIcePunchMode and rises once per move until it
		// reaches 30, where it resets to 0.
		if(mIceCount > 0)
		{
			mIceCount++;
			if(mIceCount == 30)
			{
				mIceCount = 0;
			}
		}
		if(mIsIcePunchMode)
		{
			// In ice mode the meter is the time left. Below 5, the glove images fade with it: 4
			// gives 255*4/5 = 204.
			if(mIcePunchCount < 1000/200)
			{
				int alpha = MathUtil2.toInt(255*mIcePunchCount/(1000/200));
				mLeftIcePunchIE.setAlpha(alpha);
				mRightIcePunchIE.setAlpha(alpha);
			}
			// One point is lost every third frame, so a full meter lasts about 300 frames, and
			// reaching 0 ends the mode.
			if(mCount%3 == 0)
			{
				mIcePunchCount--;
				if(mIcePunchCount <= 0)
				{
					mIcePunchCount = 0;
					mIsIcePunchMode = false;
				}
			}
		}
		super.myMove();
		if(mPhase == 2)
		{
			if(mSubPhase == 1)
			{
				// アタック中
				if(mIsIcePunch)
				{
					// These frames are applied after super.myMove, so they are the last body
					// change of the move.
					animateBody(icePunchRunBody, mCount, 3);
				}
			}
		}
	}

	@Override
	protected void myPaint(Graphics g)
	{
		if(mIceCount > 0)
		{
			// Each frame, alpha drops by 8 and scale grows by 0.05. At count 10 this gives alpha
			// 175 and scale 0.7.
			mIceIE.setAlpha(255 - mIceCount*8);
			double scale = 0.2 + mIceCount*0.05;
			g.saveTransform();
			// Translating, scaling and translating back makes the image grow around the draw
			// point.
			g.translate(mDrawX, mDrawY);
			g.scale(scale);
			g.translate(-mDrawX, -mDrawY);
			g.drawImage(mIceIE, mDrawX, mDrawY);
			g.restoreTransform();
		}
		super.myPaint(g);
		if(mIsIcePunchMode)
		{
			// Each glove is turned to its forearm's elbow-to-hand angle, pivoting on the hand, and
			// flipped with the facing direction.
			double rx = getRightHandX();
			double ry = getRightHandY();
			double rad1 = MathUtil.getRad(getRightElbowX(), getRightElbowY(), rx, ry);
			double lx = getLeftHandX();
			double ly = getLeftHandY();
			double rad2 = MathUtil.getRad(getLeftElbowX(), getLeftElbowY(), lx, ly);
			g.saveTransform();
			g.rotate(rad1, rx, ry);
			g.drawImageFlipped(mRightIcePunchIE, MathUtil2.toInt(rx), MathUtil2.toInt(ry), false, mIsDirRight);
			g.restoreTransform();
			g.saveTransform();
			g.rotate(rad2, lx, ly);
			g.drawImageFlipped(mLeftIcePunchIE, MathUtil2.toInt(lx), MathUtil2.toInt(ly), false, mIsDirRight);
			g.restoreTransform();
		}
	}

	@Override
	protected void myPhaseMove()
	{
		if(mPhase == PHASE_GITTANED)
		{
			if(mSubPhase == 0)
			{
				// Two frames at 10 counts each, so sub-phase 1 starts at count 20.
				animateBody(gittanBody, mCount, 10);
				if(mCount == gittanBody.length*10)
				{
					setSubPhase(1);
				}
			}
			else if(mSubPhase == 1)
			{
				if(!mBoss.isClashing())
				{
					// Once the boss stops clashing, the fighter leaves the clash state for phase
					// 4, sub-phase 4.
					setPhase(4);
					setSubPhase(4);
				}
				else
				{
					int[][][] body = gittanLoopBody;
					int len = body.length;
					// Three frames at 7 counts make 21, plus 3 more counts, for a 24-count loop.
					int lenz = len*7 + 3;
					animateBody(body, mCount%lenz, 7);
				}
			}
			
		}
	}

	@Override
	protected void mySetPhase(int phase)
	{
		// Any phase change disarms the punch; mySetSubPhase arms it again when an attack starts.
		mIsIcePunch = false;
		// Entering the clash state or phase 6 empties the meter and ends ice mode.
		if((phase == PHASE_GITTANED) || (phase == 6))
		{
			mIsIcePunchMode = false;
			mIcePunchCount = 0;
		}
		else if(phase == 2)
		{
			mRunPunchBodyXys = mIsIcePunchMode ? icePunchRunBody : normalRunBody;
		}
		super.mySetPhase(phase);
		if(phase == 2)
		{
			if(mIsIcePunchMode && !mBoss.isTackling())
			{
				// Ice mode widens the run-attack hit range to 200, unless the boss is tackling.
				// This is set after super.mySetPhase.
				mRunAttackHitRangeW = 200;
			}
		}
		else if(phase == PHASE_GITTANED)
		{
			setSpeedXY(0.0, 0.0);
		}
	}

	@Override
	protected void mySetSubPhase(int subPhase)
	{
		super.mySetSubPhase(subPhase);
		if (mPhase == 2)
		{
			if (subPhase == 1)
			{
				// The punch is set at the start of the attack. Speed is raised to at least 5 in
				// the facing direction, so speed 2 while facing left becomes -5.
				mIsIcePunch = mIsIcePunchMode;
				if (MathUtil.abs(mSpeedX) < 5)
				{
					mSpeedX = mIsDirRight ? 5 : -5;
				}
			}
		}
	}

	@Override
	public void setBoss(GameObject boss)
	{
		super.setBoss(boss);
		// mBoss is set only for a BossEnemy45, and other methods use it without a null check.
		if(boss instanceof BossEnemy45)
		{
			mBoss = (BossEnemy45) boss;
		}
	}

	public void setGittan(boolean b)
	{
		if(b)
		{
			setPhase(PHASE_GITTANED);
		}
		else if(mPhase == PHASE_GITTANED)
		{
			// Leaving goes to phase 6, which also clears the meter, and only happens when the
			// fighter is currently in the clash state.
			setPhase(6);
		}
	}

	public void setIcePunchMode(boolean icePunchMode)
	{
		mIsIcePunchMode = icePunchMode;
		if(icePunchMode)
		{
			// Starts the 30-frame ice burst and makes the gloves fully opaque again after any
			// earlier fade.
			mIceCount = 1;
			mLeftIcePunchIE.setAlpha(255);
			mRightIcePunchIE.setAlpha(255);
			mManager.playSound("pikin");
		}
	}

	@Override
	public void setInput(int ope, int type, GameObject obj)
	{
		if (mPhase == PHASE_GITTANED)
		{
			// 動けない
			return;
		}
		if (mPhase == 2)
		{
			// Input is ignored for the first 8 counts of an ice attack.
			if (mIsIcePunchMode && mSubPhase == 1 && mCount < 8)
			{
				// アイスパンチの最初はへろへろ
				return;
			}
		}
		super.setInput(ope, type, obj);
		if (mPhase == 2 && mIsIcePunchMode)
		{
			// After input is applied, an ice-mode attack cancels any damage reaction the boss is
			// in and resets its weak point.
			if (mBoss.isDamaging())
			{
				mBoss.cancelDamaging();
				mBoss.getWeakPoint().reset();
			}
		}
	}
}
