/*
 * Runs a boss that stands, jumps, and carries and throws a Boulder. Phase 0 is standing and phase
 * 1 is a jump; landing switches back to phase 0 through mySetPhase. After setBoulder, myMove picks
 * the boulder up once it overlaps the top of the body, then keeps its Y tied to the left hand.
 * startThrow then plays a grab-and-throw animation in updateBoulder that releases the boulder
 * partway through. getBulletNum counts registered Projectile objects, and deadMove reports the
 * death to the stage.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage74;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.util.andr_applet.GameManager;

public class Mine74 extends BossBase {
	private int[][] jumpBody = {
			{ 7, -2, -22, -16, 2, -1, -5, 8, 15, -9, -2, }, // x
			{ 11, 6, -4, -7, 2, -4, -7, -8, -8, 5, 10, }, // y
	};
	private int[][] carryBody = {
			{ -4, -10, -9, -16, 2, -3, -6, 8, 2, 0, 9, }, // x
			{ 20, 13, -12, -7, 7, -1, -3, -8, -12, 14, 20, }, // y
	};
	private int[][] carryJumpBody = {
			{ 7, -2, -9, -16, 2, -1, -5, 8, 2, -9, -2, }, // x
			{ 11, 6, -12, -7, 2, -4, -7, -8, -12, 5, 10, }, // y
	};

	/**
	 * Six throw poses, stepped every 4 frames by updateBoulder.
	 */
	private int[][][] grabBody = {
			{
			{ -4, -10, -9, -16, 2, -3, -6, 8, 2, 0, 9, }, // x
			{ 20, 13, -12, -7, 7, -1, -3, -8, -12, 14, 20, }, // y
	}, {
			{ -10, -10, -2, -11, 2, 4, 1, 14, 11, 0, 9, }, // x
			{ 15, 3, -16, -9, 7, -3, -6, -3, -13, 14, 20, }, // y
	}, {
			{ -16, -6, -2, -3, 6, 9, 7, 20, 26, 0, 9, }, // x
			{ 2, 0, -14, -6, 6, -4, -9, -5, -14, 14, 20, }, // y
	}, {
			{ -15, -10, -6, -4, -2, 0, 3, 6, 19, 0, 9, }, // x
			{ 20, 8, -8, 2, 4, -5, -9, -17, -23, 14, 20, }, // y
	}, {
			{ -10, -13, -18, -11, -6, -10, -13, -19, -31, 2, 12, }, // x
			{ 20, 11, 2, 6, 6, -2, -2, -9, -10, 16, 20 }, // y
	}, {
			{ -10, -14, -17, -10, -6, -12, -16, -24, -35, 1, 12, }, // x
			{ 20, 14, 7, 9, 9, 2, 3, 2, 6, 16, 20, }, // y
	} };

	/**
	 * Frames since startThrow; the boulder is released at 12 and throwing ends after 40.
	 */
	private int grabCount;
	private Boulder boulder;
	private boolean grabbingBoulder;
	private boolean throwing;
	private StageContext game;

	public Mine74() {
		super(0.0, 0.0, 4.0);
		game = (StageContext) GameManager.g();
		mBodyColor = mDeadColor = game.getMainColor();
	}

	@Override
	protected void deadMove() {
		super.deadMove();
		// Fires once, when mCount reaches (mDeadBody.length - 1) * 5; for example, 20 for a death
		// body of five poses.
		if (mCount == (mDeadBody.length - 1) * 5) {
			game.onBossDead();
		}
	}

	public int getBulletNum() {
		int num = 0;
		// Counts only the registered bullets that are Projectile instances.
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			if (mBullets.elementAt(i) instanceof Projectile) {
				num++;
			}
		}
		return num;
	}

	@Override
	public boolean isDead() {
		return isDeadOnlyMe();
	}

	public boolean isGrabbingBoulder() {
		return grabbingBoulder;
	}

	public boolean isJumping() {
		return mPhase == 1;
	}

	public boolean isThrowing() {
		return throwing;
	}

	public void jump() {
		setPhase(1);
	}

	@Override
	protected void myMove() {
		switch (mPhase) {
		case 0:
			// stay
			if (grabbingBoulder) {
				copyBody(carryBody);
			} else {
				copyBody(mStandBody);
			}
			break;
		case 1:
			// jump
			mSpeedY += mGravity * 4;
			// Landing is detected by height; mySetPhase(0) then snaps Y back to the ground
			// position and sets the vertical speed to zero.
			if (getHeight() <= 0) {
				setPhase(0);

			} else {
				if (grabbingBoulder) {
					// jumping
					copyBody(carryJumpBody);
				} else {
					copyBody(jumpBody);
				}
			}
			break;
		}

		if (grabbingBoulder) {
			// While the boulder is carried, only its Y is set here, kept 20 below the left hand,
			// shifted by half its height and by this frame's vertical speed.
			boulder.setY(getLeftHandY() + 20 - boulder.getSizeH() / 2
					+ mSpeedY);
		} else if (boulder != null && !throwing) {
			// pick up the boulder once it reaches the top of the body
			if (mY - mSizeH / 2 < boulder.getY() + boulder.getSizeH() / 2) {
				boulder.setHeld(true);
				grabbingBoulder = true;
			}
		}

		if (throwing) {
			updateBoulder();
		}
	}

	@Override
	protected void mySetPhase(int phase) {
		switch (phase) {
		case 0: {
			setY( -mSizeH / 2);
			setSpeedY( 0);
			if (grabbingBoulder) {
				copyBody(carryBody);
			} else {
				copyBody(mStandBody);
			}
			break;
		}
		case 1: {
			setY( mY - 1);
			setSpeedY( -18);
			game.playSound("jump");
			break;
		}
		}

	}

	public void setBoulder(Boulder b) {
		this.boulder = b;
		setBullet(boulder);
	}

	public void startThrow(double direction) {
		// Without a boulder the call is ignored and the throwing state is left as it was.
		if (boulder == null) {
			return;
		}
		grabCount = 0;
		throwing = true;
		// Clearing grabbingBoulder stops myMove from pinning the boulder's Y, and setting throwing
		// blocks a new pickup until the animation ends.
		grabbingBoulder = false;
		boulder.prepareThrow(direction);

	}

	private void updateBoulder() {
		animateBody(grabBody, grabCount, 4);
		if (boulder != null) {
			boulder.setXY(getLeftHandX(), getLeftHandY());
		}
		grabCount++;
		// grabCount is checked after the increment, so the release happens on the 12th update; the
		// animation then goes on with boulder null until grabCount reaches 41, which is 4 * (6 +
		// 4) + 1.
		if (grabCount == 12) {
			boulder.release();
			boulder = null;
			game.playSound("swing");
		} else if (grabCount > 4 * (grabBody.length + 4)) {
			throwing = false;
		}
	}

}
