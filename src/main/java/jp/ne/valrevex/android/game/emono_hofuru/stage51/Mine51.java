/*
 * Drives a character that hangs from a Grabbable, jumps off it and can catch a FortSpear.
 * grab(null) launches it at mSpeed, while grab(target) drops any spear and returns it to hanging.
 * packun gives it a spear, which myMove and setXY keep at body point 6. During a jump, the pan
 * pose follows two frames later. Falling more than 50 below the screen bottom ends it with die().
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage51;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine51 extends Mine {
	/**
	 * Frames left until the pan pose. 0 means none is pending, and paintFace only draws the spear
	 * mouth at 0.
	 */
	private int mPanTimer;
	private Grabbable mGrabbed;
	private FortSpear mSpear;
	private int[][] mPoseHang = {
		{0, -6, -8, -3, 0, -1, -2, -1, 16, 0, 5},
		{17, 12, 10, 4, 4, -6, -9, -6, -6, 13, 20}
	};
	private int[][] mPoseJump = {
		{13, 9, -28, -21, 2, -8, -11, 2, 7, 14, 22},
		{-10, -2, -10, -4, 3, -3, -6, -4, -11, 1, -3}
	};
	private int[][] mPosePan = {
		{14, 8, -26, -18, 0, -12, -14, -6, 2, 11, 17},
		{-6, 1, 11, 5, 4, 2, -3, 5, 11, 2, -3}
	};
	public Mine51() {
		setScale(1.2);
		mIsThroughBlock = true;
		mIsBodyPointFromIntPosition = true;
		mManBlade = null;
		mDeadCount = 30;
		mSpeed = 8;
		mGravity = 0.2;
		mMaxW += 50;
		mMaxH += 40;
	}
	@Override
	protected void myMove() {
		if(mPhase == 0) {//hang
			copyBody(mPoseHang);
			if(mGrabbed != null) {
				// While hanging, body point 8 follows the grabbed object's j() and k() position.
				mBody[0][8] = getBaseBodyPointX(mGrabbed.j());
				mBody[1][8] = getBaseBodyPointY(mGrabbed.k());
			}
		} else if(mPhase == 1) {//jump
			mSpeedY += mGravity;
			// Example: packun during a jump sets 2. The next frame gives 1, and the frame after
			// reaches 0 and switches to the pan pose.
			if(mPanTimer > 0) {
				mPanTimer--;
				if(mPanTimer == 0) {
					copyBody(mPosePan);
					mManager.b0("pan");
				}
			}
		} else if(mPhase == 2){//dead
			mSpeedY += mGravity;
		}
		if(mSpear != null) {
			// Offsets the spear from body point 6 by the current velocity and 20 to the left.
			mSpear.setXY(getBodyPointX(6) + mSpeedX - 20, getBodyPointY(6) + mSpeedY);
		}
		if(mManager.getScreenBottomY() + 50 < mY) {
			mManager.b0("sakebi");
			die();
		}
	}
	@Override
	protected void setPose() {
		
	}
	@Override
	protected void mySetPhase(int p) {
		if(p == 0) {//hang
			mSpeedX = 0;
		}
	}
	@Override
	protected void paintFace(Graphics g, int x[], int y[], double scale) {
		// With a settled spear, the arc starts at 170, sweeps 340 and is moved 5 left. Otherwise
		// it starts at 205 and sweeps 310. Either way it is a 10 * scale circle centred on point
		// 6.
		final boolean withSpear = (mSpear != null) && (mPanTimer == 0);
		final int dlt = withSpear ? -10 : 25;
		final int start = 180 + dlt;
		final int arc = withSpear ? 340 : 310;
		final int l = (withSpear ? -5 : 0);
		final int x1 = x[6];
		final int y1 = y[6];
		g.x(MathUtil2.a(x1 - (5 * scale)) + l,
				MathUtil2.a(y1 - (5 * scale)),
				MathUtil2.a(10 * scale),
				MathUtil2.a(10 * scale),
				start, arc);
	}
	public void grab(Grabbable target) {
		if(mPhase == 2) {//dead
			return;
		}
		if(target == null) {
			setPhase(1);//jump
			if(mGrabbed != null) {
				// The launch angle is a quarter turn past the grabbed object's m() angle. With
				// nothing grabbed it is 5π/4.
				final double rad = mGrabbed.m() + Math.PI / 2;
				setSpeedByRadian(rad, mSpeed);
				mGrabbed.n(false);
			} else {
				final double rad = Math.PI * 5 / 4;
				setSpeedByRadian(rad, mSpeed);
			}
			copyBody(mPoseJump);
			mManager.b0("jump");
		} else {
			if(mSpear != null) {
				mSpear.kill();
				mSpear = null;
			}
			setPhase(0);
		}
		// Assigned after the branches, so a jump still reads the object being released.
		mGrabbed = target;
	}
	public int getRestCountToBestRad() {
		if(mGrabbed == null) {
			return -1;
		}
		return mGrabbed.getRestCountToBestRad();
	}
	public void packun(FortSpear spear) {
		// Any previous spear is killed before it is replaced.
		if(mSpear != null) {
			mSpear.kill();
		}
		mSpear = spear;
		if(mPhase == 1) {
			mPanTimer = 2;
			copyBody(mPoseJump);
		}
	}
	@Override
	public void setMainColor(Color color) {
		// Ignores the argument and always uses Color.h.
		mDeadColor = Color.h;
		mBodyColor = Color.h;
	}
	@Override
	public void setXY(double x, double y) {
		super.setXY(x, y);
		if(mSpear != null) {
			// Unlike the per-frame placement, this uses 15 to the left and 1 below point 6.
			mSpear.setXY(getBodyPointX(6) + mSpeedX - 15, getBodyPointY(6) + 1);
		}
	}
	public boolean isGrabbing() {
		return mGrabbed != null;
	}
}
