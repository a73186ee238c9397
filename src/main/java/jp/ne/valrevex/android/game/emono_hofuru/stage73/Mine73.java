/*
 * Drives a boss that stands in place with a looping idle pose, slowly damages its own weak point
 * on a timer, and can throw a KyojinBullet when asked. Phase 0 runs the timed self-damage.
 * throwKyojin creates and registers the bullet and enters phase 1. In phase 1, myMove animates the
 * arm, keeps the bullet in the right hand, launches it, and later returns to phase 0.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage73;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.stage10.Mine10;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine73 extends Mine10 {
	private int animCount = 0;
	private int damageCount = 0;
	/**
	 * Number of frames between self-inflicted hits: 300, or 200 when difficulty is 2.
	 */
	private int hitInterval;
	private int difficulty;
	/**
	 * Value of mCount at which the held bullet is launched; with frameStep 3 and five throw poses
	 * this is 3 * (5 - 2) = 9.
	 */
	private int throwFrame;
	private int frameStep;
	/**
	 * Scratch buffers filled on each throw frame; only indices 2 to 8 are copied into mBody.
	 */
	private int[] bodyX;
	private int[] bodyY;
	/**
	 * Bullet created by throwKyojin and carried until it is launched; null when nothing is held.
	 */
	private KyojinBullet heldBullet;
	private double throwPower;

	private int[][][] idleBody = {
			{ // 0
					{ -11, -5, -14, -8, 4, -6, -9, 4, 8, 8, 18, }, // x
					{ 20, 10, -7, 1, 0, -7, -10, -11, -4, 10, 7 }, // y
			}, { // 1
				{ 16, 9, -19, -7, 3, -9, -12, -3, 5, -8, 2, }, // x
				{ 20, 12, -2, 3, 4, -3, -6, -9, -7, 9, 7 }, // y
			}, { // 2
				{ 5, -2, -12, -3, 5, -7, -9, 4, 7, 0, 9, }, // x
				{ 20, 11, 4, 2, 3, -3, -6, -3, 4, 12, 11 }, // y
			}, { // 3
				{ 12, 1, 8, 2, 5, -6, -9, -2, -7, -6, -1, }, // x
				{ 17, 13, 2, -4, 3, -5, -8, 0, 7, 12, 20 }, // y
			}, { // 4
				{ 20, 9, 8, 4, 4, -6, -9, -8, -14, -5, -11, }, // x
				{ 2, 9, -4, -11, 0, -7, -10, 1, -7, 10, 20 }, // y
			}
	};

	private int[][][] throwBody = {
			{ // 0
					{ -6, 5, -1, -8, -2, 1, 1, 11, 19, 4, 3, }, // x
					{ 14, 7, 1, -4, 4, -6, -8, -11, -6, 13, 20 }, // y
			}, { // 1
				{ -10, -8, -8, 2, -2, -2, -6, 4, -1, 5, 8, }, // x
				{ 20, 10, -1, 0, 4, -7, -10, -16, -25, 12, 20 }, // y
			}, { // 2
				{ -10, -11, -9, 1, -4, -9, -11, -14, -16, 5, 8, }, // x
				{ 20, 11, 1, -1, 7, -4, -6, -16, -27, 12, 20 }, // y
			}, { // 3
				{ -10, -11, -3, 1, -4, -11, -12, -22, -31, 5, 8, }, // x
				{ 20, 11, 3, -1, 7, -1, -2, -5, -6, 12, 20 }, // y
			}, { // 4
				{ -10, -11, -3, 1, -4, -11, -12, -19, -21, 5, 8, }, // x
				{ 20, 11, 3, -1, 7, -1, -2, 7, 15, 12, 20 }, // y
			}
	};

	public Mine73() {
		mIsDirRight = false;

		mIsUseDeadIceEffect = false;
		mMaxEnergy = 8;
		mEnergy = 8;

		mWeakPoint.setEnergy(mMaxEnergy);

		frameStep = 3;
		bodyX = new int[11];
		bodyY = new int[11];

		mBodyColor = mDeadColor = ((StageContext) GameManager.g()).getNamedColor("yoroi",
				GameConst.DEFAULT_COLOR);

		setReady();

		throwFrame = frameStep * (throwBody.length - 2);

		difficulty = ((StageContext) GameManager.g()).getDifficulty();
		hitInterval = 300;
		if (difficulty == 2) {
			hitInterval = 200;
		}
	}

	@Override
	protected void deadMove() {
		// Removes a bullet still in hand so it does not stay in play after the body dies.
		if (heldBullet != null) {
			heldBullet.kill();
			heldBullet = null;
		}
		super.deadMove();
	}

	@Override
	public boolean isDead() {
		return isDeadOnlyMe();
	}

	/**
	 * True only during the first throwFrame frames of phase 1, that is, before the launch.
	 */
	public boolean isThrowing() {
		if (mPhase == 1) {
			if (mCount < throwFrame) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void myMove() {
		setY(-mSizeH / 2);
		animCount++;
		// The idle pose is applied every frame in every phase; in phase 1, updateBody then
		// overwrites part of it.
		animateBody(idleBody, animCount, 6, true);
		switch (mPhase) {
		case 0:
			// hit
			if (damageCount++ % hitInterval == (hitInterval - 1)) {
				mWeakPoint.damaged(1, this);
				GameManager.g().playSound("hit");
			}
			break;
		case 1:
			// throw kyojin
			updateBody();
			if (heldBullet != null) {
				heldBullet.setXY(getRightHandX(), getRightHandY());
			}
			if (mCount == throwFrame) {
				// An angle of -3π/4 radians gives equal, negative x and y speed components;
				// throwPower scales the base speed of 40.
				heldBullet.setSpeedByRadian(-2.356194490192345, 40 * throwPower);
				heldBullet.launch();
				heldBullet = null;
				GameManager.g().playSound("hyuun");
			} else if (mCount == frameStep * (throwBody.length + 3)) {
				setPhase(0);
			}
			break;
		}
	}

	private void updateBody() {
		getAnimatedBody(throwBody, bodyX, bodyY, mCount,
				frameStep);
		// Indices 0, 1, 9 and 10 keep the idle animation, while indices 2 to 8 follow the throw
		// pose.
		for (int i = 2; i <= 8; i++) {
			mBody[0][i] = bodyX[i];
			mBody[1][i] = bodyY[i];
		}
	}

	@Override
	public void paintEnergy(Graphics g) {
		paintEnergyImpl(g, mBodyColor);
	}

	public void resetCountForDamage() {
		damageCount = 0;
	}

	public void throwKyojin(double power) {
		throwPower = power;
		double size = 1.2;
		if (difficulty == 2) {
			size = 0.7;
		}
		heldBullet = new KyojinBullet(getRightHandX(), getRightHandY(), size);
		// The bullet is registered with setBullet before phase 1 starts, so myMove carries it from
		// then on.
		setBullet(heldBullet);
		setPhase(1);
	}

}
