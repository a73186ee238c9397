/*
 * A Mine that spins its burst drawing while moving, keeps moving after death and reports death
 * from its own state alone.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage92;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine92 extends Mine {

	public Mine92() {
		mBurstSound = "hit";
	}
	
	@Override
	protected void burst(Graphics g) {
		boolean isMoving = (mSpeedX != 0 || mSpeedY != 0);
		if (isMoving) {
			g.save();
			// The scale grows with mCount, and its sign follows direction: at mCount 5 moving
			// right it is -0.5.
			int rev = (mSpeedX <0) ? 1 : -1;
			g.scaleAt(0.1*rev*mCount, mDrawX, mDrawY);
		}
		super.burst(g);
		if (isMoving) {
			g.restore();
		}
	}

	@Override
	protected void deadMove() {
		moveSimple();
	}

	@Override
	public boolean isDead() {
		return isDeadOnlyMe();
	}
}
