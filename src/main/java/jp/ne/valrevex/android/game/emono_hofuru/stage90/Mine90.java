/*
 * Extends Mine with two extra end states: falling off past x = -1200, and a finishing descent that
 * ignores boosts. A fall-off calls die and lets deadMove apply gravity. Finishing lets myMove drop
 * the mine until it lands at -mSizeH / 2, where it relights a repeating FireEffect. setPose and
 * myPaint follow the same flags.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage90;

import effect.FireEffect;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine90 extends Mine {

	@Override
	public boolean boost(int type, int count, GameObject parent, ObjectList attackList) {
		if (finishing) {
			return false;
		}
		return super.boost(type, count, parent, attackList);
	}

	@Override
	protected void deadMove() {
		if (fireEffect != null) {
			fireEffect.update();
		}
		if (fallen) {
			mSpeedY += 0.1;
			moveSimple();
		}
	}

	@Override
	public int getHeight() {
		// Left of the fall limit, the height is reported as 1000.
		if (mX < fallLimitX) {
			return 1000;
		}
		return super.getHeight();
	}

	@Override
	protected void myMove() {
		if (fireEffect != null) {
			fireEffect.update();
		}
		if (finishing) {
			// Gravity of 0.1 per tick applies only while moving downward, and setFinishing seeds
			// the 0.1 starting speed.
			if (0 < mSpeedY) {
				mSpeedY += 0.1;
				if (-mSizeH / 2 < mY) {
					// Right of the limit, the mine snaps to the ground line and the fire moves to
					// its feet. Left of it, the fire is dropped and the fall goes on until the
					// mine is off screen.
					if (fallLimitX < mX) {
						setY(-mSizeH / 2);
						setSpeedY(0);
						if (fireEffect != null) {
							fireEffect.stop();
						}
						fireEffect = new FireEffect(mX, mY + mSizeH, 128);
						fireEffect.setOwner(this);
						fireEffect.setRepeat(true);
					} else {
						if (fireEffect != null) {
							fireEffect.stop();
							fireEffect = null;
						}
						// 画面外だったり
						if (isOut()) {
							setSpeedY(0);
						}
					}
				}
			}
		} else {
			super.myMove();
			if ((mX < fallLimitX)) {
				if (-mSizeH / 2 < mY) {
					die();
					// Horizontal speed is cut to a tenth while deadMove adds gravity.
					setSpeedXY(mSpeedX / 10, 0.1);
					fallen = true;
				}
			}
		}
	}
	
	@Override
	protected void myPaint(Graphics g) {
		if (fireEffect != null) {
			fireEffect.paint(g);
		}
		super.myPaint(g);
	}
	
	public void setFinishing(boolean b) {
		finishing = b;
		mIsThroughAttack = true;
		setSpeedXY(0, 0.1);
	}
	
	public void setFireEffect() {
		if (fireEffect != null) {
			return;
		}
		fireEffect = new FireEffect(mX, mY + mSizeH / 2, 128);
		fireEffect.setOwner(this);
		fireEffect.setRepeat(true);
		mManager.playSound("fire");
	}
	
	@Override
	protected void setPose() {
		if (fallen) {
			copyBody(fallenPose);
		} else if (finishing) {
			if (mY == -mSizeH/2) {
				copyBody(finishGroundPose);
			} else {
				copyBody(finishAirPose);
			}
		} else {
			super.setPose();
		}
	}
	
	private boolean finishing;
	private boolean fallen;
	private FireEffect fireEffect;
	private int[][] finishAirPose = {
			{-3,-2,-5,-4,0,1,1,3,3,1,2},
			{-21,-9,-5,4,0,14,18,2,-5,-9,-21}	};
	private int[][] finishGroundPose = {
			{21,13,5,-4,4,-12,-17,-4,6,13,22},
			{21,20,17,17,19,18,19,20,21,18,19}	};
	private int[][] fallenPose = {
			{-1,-7,-10,-7,0,0,2,6,15,1,6},
			{17,9,-19,-6,4,-8,-11,-2,-6,13,17}	};
	private int fallLimitX = -1200;
}
