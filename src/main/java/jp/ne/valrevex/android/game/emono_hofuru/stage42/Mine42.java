/*
 * A stick-figure fighter that the player steers by taps and that fights alongside a separate boss
 * object. Each frame myMove first ticks the thunder flash. Until ready it runs readyMove, which
 * grows the figure, fills its energy and then calls setReady; after that it runs a phase state
 * machine. setInput picks the next phase from the tapped point, the aimed object and the boss's
 * state. mySetPhase and mySetSubPhase reset hit boxes and impulses whenever a phase or sub-phase
 * is entered. setBoss must be called before input or damage arrive, because mBoss is dereferenced
 * in several phases without a null check.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage42;

import jp.ne.valrevex.android.game.emono_hofuru.GameManager;
import jp.ne.valrevex.android.game.emono_hofuru.man.InputReceiver;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossMan;
import jp.ne.valrevex.android.game.emono_hofuru.man.WeakHitListener;
import jp.ne.valrevex.android.game.emono_hofuru.man.StickMan;
import jp.ne.valrevex.util.andr_applet.AppletImage;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.NumberUtil;
import jp.ne.valrevex.util.andr_applet.AppletManager;
import jp.ne.valrevex.util.andr_applet.AppletColor;
import jp.ne.valrevex.util.andr_applet.AppletGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * setInput is the tap entry point, and hitWeak reacts to hits on the weak point while an attack is
 * running.
 */
public class Mine42 extends StickMan implements InputReceiver, WeakHitListener {
	// PHASE
	public static final int PHASE_AFTER_DEMO = 0;
	/**
	 * Phase codes are dispatched in myMove. PHASE_AFTER_DEMO, set by setReady, has no case there
	 * and falls to myPhaseMove, which does nothing in this class.
	 */
	public static final int PHASE_MOVE = 1;
	public static final int PHASE_RUN_ATTACK = 2;
	public static final int PHASE_JUMP_FALL_PUNCH = 3;
	public static final int PHASE_NAGE = 4;
	public static final int PHASE_TOME = 5;
	public static final int PHASE_BIG_DAMAGE = 6;
	public static final int PHASE_BARRIERED = 7;

	/**
	 * Upper limit of the growth demo; it becomes mMaxScale and is also the final scale applied in
	 * setReady.
	 */
	protected static final int SCALE = 6;
	/**
	 * Each pose is two rows of eleven values, x offsets then y offsets, passed to copyBody or
	 * animateBody. These three frames play while the run punch is active, each held
	 * mRunPunchAnimKizami frames.
	 */
	protected int[][][] mRunPunchBodyXys = { { { 11, 2, -14, -7, -1, -7, -10, 7, -2, -14, -9 },
			{ 20, 10, -5, 3, 1, -8, -12, -12, -20, 6, 15 } },
			{ { 21, 7, 3, 8, 0, -8, -11, -21, -31, -11, -1 }, { -1, 8, -5, -15, 4, -7, -5, -8, -6, 12, 20 } },
			{ { 21, 7, 6, 1, 0, -10, -14, -23, -23, -11, -1 }, { -1, 8, -6, -14, 4, -3, -2, 6, 18, 12, 20 } } };
	protected int[][] mKamaeBodyXys = { { 11, 1, -12, -10, 0, -2, -5, 4, -8, -8, -11 }, { 20, 11, -6, 3, 5, -5, -8, 0, -1, 12, 20 } };
	protected int[][] mStandBody2Xys = { { -6, -5, -12, -14, -1, -2, -3, -8, -9, -1, 1 }, { 20, 10, -15, -6, 4, -9, -12, -5, -15, 11, 20 } };
	protected int[][][] mRunBody = {
			{ { 11, 1, -23, -18, -4, -11, -12, 1, 8, -14, -2 }, { 20, 11, 3, 2, 2, -2, -2, -5, 1, 8, 10 } },
			{ { 19, 8, -17, -14, 4, -5, -8, 4, 11, -3, -11 }, { 6, 14, -2, 6, 7, -1, -1, -2, 0, 12, 20 } },
			{ { 4, -2, -11, -2, 1, -6, -9, 3, -4, 0, 1 }, { 18, 13, 4, 6, 4, -3, -2, 1, 7, 11, 20 } },
			{ { -2, -14, 8, 1, -4, -11, -12, -12, -23, 1, 11 }, { 10, 8, 1, -5, 2, -2, -2, 2, 3, 11, 20 } },
			{ { -11, -3, 11, 4, 4, -5, -8, -14, -17, 8, 19 }, { 20, 12, 0, -2, 7, -1, -1, 6, -2, 14, 6 } },
			{ { 1, 0, -4, 3, 1, -6, -9, -2, -11, -2, 4 }, { 20, 11, 7, 1, 4, -3, -2, 4, 6, 13, 18 } },
			{ { 11, 1, -23, -12, -4, -11, -12, 1, 8, -14, -2 }, { 20, 11, 3, 5, 2, -2, -2, -5, 1, 8, 10 } } };
	/**
	 * Frame 0 is copied on entering the jump-fall phase; all three frames then cycle at 2 frames
	 * each once the punch is armed.
	 */
	private final int[][][] jumpFallBodyXys = {
			{ { 11, -3, 16, 6, 3, -3, -5, -2, -15, 8, 16 }, { 15, 10, -15, -19, 0, -9, -13, -27, -21, 5, -5 } },
			{ { 5, -3, 13, -1, 3, -3, -8, -15, -24, 12, 23 }, { 20, 10, -24, -22, 0, -9, -9, -1, 8, 2, -3 } },
			{ { 5, -3, 2, -8, 3, -4, -9, -16, -23, 12, 23 }, { 16, 10, -16, -14, 0, -3, -1, 5, 13, 2, -3 } } };
	private int[][][] throwBodyXys = {
			{ { -9, -7, -19, -12, 1, -4, -7, -6, -14, 1, 9 }, { 20, 10, -5, 2, 4, -3, -3, 3, -3, 11, 20 } },
			{ { -2, -5, -9, -16, -6, -15, -15, -3, -13, 4, 9 }, { 20, 10, -5, -1, 2, -9, -9, -12, -5, 6, -5 } },
			{ { -2, -7, -10, -18, -8, -17, -20, -12, -14, 2, 2 }, { 20, 12, -2, 5, 2, -4, -4, -10, -2, 3, -8 } },
			{ { 2, -11, -34, -25, -22, -33, -36, -43, -31, -6, -12 }, { 16, 20, 14, 16, 20, 20, 20, 24, 14, 16, 9 } } };
	/**
	 * Filled in the constructor with the last throw pose and the first catch pose, so the recoil
	 * blends from the end of the throw into the catch.
	 */
	private int[][][] throwRecoilBodyXys = new int[2][][];
	/**
	 * Subphase 3 of the throw picks one of these by throwCount parity, so every counted tap flips
	 * the pose.
	 */
	private int[][][] catchBodyXys = {
			{ { -1, 17, 25, 29, 9, 33, 38, 38, 25, 19, 3 }, { -10, 2, 11, 23, 20, 18, 19, 7, 11, 3, -3 } },
			{ { -1, 17, 25, 30, 9, 33, 37, 38, 25, 19, 2 }, { -10, 3, 11, 23, 20, 18, 18, 9, 11, 4, -2 } } };
	/**
	 * The empty second slot is replaced in the constructor by mStandBody2Xys, so this animation
	 * ends in that standing pose.
	 */
	private int[][][] afterThrowBodyXys = { { { -8, -1, 2, 8, 14, -6, -10, -17, -22, 6, 25 }, { 20, 12, 20, 10, 15, 9, 9, 14, 20, 17, 20 } },
			new int[0][] };
	private int[][] fallBodyXys = { { 0, -9, -15, -25, -24, -37, -42, -25, -14, -12, 0 }, { 23, 17, 16, 13, 15, 17, 20, 19, 14, 21, 16 } };
	private int[][][] tackleBodyXys = { { { 2, -8, -16, -26, -22, -36, -42, -24, -13, -11, 0 }, { 22, 19, 11, 13, 20, 17, 18, 15, 14, 21, 27 } },
			{ { 4, -7, -20, -28, -23, -40, -45, -32, -24, -10, 0 }, { 9, 6, 3, 7, 10, 12, 15, 4, -2, 12, 18 } },
			{ { -1, -11, -18, -30, -25, -40, -44, -25, -16, -14, -1 }, { 20, 19, 21, 21, 20, 19, 21, 19, 19, 16, 19 } } };
	/**
	 * The last slot doubles as the standing pose used by setStandBody. mySetPhase swaps it between
	 * mKamaeBodyXys and mStandBody2Xys, so changing it changes both the recovery animation and
	 * idle standing.
	 */
	private int[][][] bigDamageBodyXys = {
			{ { 1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1 }, { 19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20 } },
			{ { 1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1 }, { 19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20 } },
			{ { -2, 11, 14, 25, 22, 35, 38, 25, 16, 10, 1 }, { 20, 7, 19, 18, 10, 16, 18, 20, 21, 13, 20 } },
			{ { -2, 5, 16, 26, 19, 33, 35, 27, 20, 9, 1 }, { 20, 8, 20, 13, 4, 4, 8, 14, 20, 10, 20 } },
			{ { -4, 0, 18, 24, 10, 22, 26, 31, 27, 6, 5 }, { 20, 7, 17, 6, -2, -6, -4, 8, 16, 9, 20 } },
			{ { -4, -4, 5, 21, 3, 13, 18, 20, 5, 3, 9 }, { 20, 8, -6, -2, 0, -11, -12, 1, -3, 9, 20 } },
			{ { -4, -4, -8, 8, 3, 3, 5, 8, -7, 3, 9 }, { 20, 8, -9, -7, 0, -11, -14, -5, -1, 9, 20 } }, new int[0][] };
	/**
	 * Played in PHASE_TOME, not PHASE_NAGE, at 15 frames per pose.
	 */
	private int[][][] nageBodyXys = { { { -4, -6, -18, -11, 3, -1, -3, -6, -14, 1, 10 }, { 21, 11, -2, -3, 7, 1, -1, 7, 10, 15, 20 } },
			{ { -1, -3, 8, 10, 13, 24, 21, 22, 8, 3, -6 }, { 6, 16, 14, 7, 23, 13, 10, 22, 12, 10, 12 } } };
	/**
	 * The empty slot is replaced by the last nageBodyXys pose, which gives PHASE_TOME subphase 3
	 * two poses to alternate between.
	 */
	private int[][][] nageAfterBodyXys = { { { -3, -1, 8, 13, 13, 24, 23, 23, 8, 2, -6 }, { 5, 15, 14, 7, 23, 13, 10, 20, 12, 11, 10 } },
			new int[0][] };

	
	
	/**
	 * Used when grounded speed is below 8 and at frame 30 of PHASE_BARRIERED.
	 */
	protected int[][] mBrakeBodyXys = { { 11, 1, -14, -11, 3, -4, -6, -4, -10, -8, -13 }, { 20, 14, -2, 6, 5, -2, -4, 6, 1, 11, 20 } };
	private final int[][] airBodyXys = { { 3, -9, -25, -13, 2, -3, -6, 2, 16, 7, 18 }, { 12, 5, -13, -19, 1, -10, -11, -20, -17, 8, 18 } };

	/** アニメのきざみ */
	protected int mRunPunchAnimKizami;
	/**
	 * Current scale during the growth demo; it is halved on alternate 3-frame windows to make the
	 * figure flicker.
	 */
	protected double mDemoScale;
	protected double mMaxScale;

	protected double mMaxSpeedX;
	/**
	 * Per-frame brake while the run punch plays; the phase ends once speed reaches 0.
	 */
	protected double mRunPunchBrake;
	/**
	 * When 0, the run punch ends as soon as speed is 0. Otherwise it also waits until mCount
	 * reaches this value.
	 */
	protected int mRunPunchFinishCount;
	/** 走り攻撃の当たり判定幅(X方向) */
	protected int mRunAttackHitRangeW;

	protected GameManager mManager;
	/** 難易度 */
	protected int mDifficulty;
	/** 準備完了状態か */
	protected boolean mIsReady;
	/**
	 * Object being charged in a run or dive. setInput clears it on every accepted tap and sets it
	 * again only when an attack starts.
	 */
	protected GameObject mTarget;
	protected GameObject mBoss;
	/**
	 * mCount value in readyMove subphase 0 at which thunder plays and growth begins.
	 */
	protected int mBigStartCount;
	/**
	 * mThunderCount counts from 1 up to this value and is then reset to 0, which ends the flash.
	 */
	private int thunderPeriod;
	private AppletImage thunderImage;
	protected int mThunderCount;

	public Mine42() {
		super(0.0, 0.0, 1.0);
		setY(mY - mSizeH / 2);
		// Energy starts at 1 and is filled to mMaxEnergy by readyMove subphase 1.
		mEnergy = 1;
		mMaxEnergy = 30;
		mRunPunchAnimKizami = 4;
		mDemoScale = 1.0;
		mMaxScale = SCALE;
		mBrake = 1.0;

		mMaxSpeedX = 25.0;
		mRunPunchBrake = 0.8;
		mManager = (GameManager) AppletManager.getInstance();
		mName = mManager.getNameText(3);
		mDifficulty = mManager.getDifficulty();
		copyBody(mStandBody);

		// The weak point gets the same 30 energy as the body.
		mWeakPoint.setEnergy(mMaxEnergy);
		mWeakPoint.setSizeW(90);
		mWeakPoint.setSizeH(90);
		mWeakPoint.setMaxW(90);
		mWeakPoint.setMaxH(90);

		mLeftHandBox.setMaxW(84);
		mLeftHandBox.setMaxH(84);
		mRightHandBox.setMaxW(84);
		mRightHandBox.setMaxH(84);
		// The feet are removed as bullets, so only the hands can deal damage.
		removeBullet(mLeftFootBox);
		removeBullet(mRightFootBox);

		mMaxDamageCount = 80;
		mBigStartCount = 160;
		mGravity = 0.9;

		thunderPeriod = 60;

		//雷のイメージ
		thunderImage = new AppletImage("thunder.png");
		thunderImage.setAlpha(220);
		thunderImage.resize(NumberUtil.toInt(thunderImage.getWidth() * 1.5), NumberUtil.toInt(thunderImage.getHeight() * 1.5));
		// These assignments share array references rather than copying them, so later swaps in
		// bigDamageBodyXys are seen by setStandBody.
		throwRecoilBodyXys[0] = throwBodyXys[throwBodyXys.length - 1];
		throwRecoilBodyXys[1] = catchBodyXys[0];
		afterThrowBodyXys[1] = mStandBody2Xys;
		nageAfterBodyXys[1] = nageBodyXys[nageBodyXys.length - 1];
		bigDamageBodyXys[bigDamageBodyXys.length - 1] = mKamaeBodyXys;
	}

	@Override
	protected void burst(AppletGraphics g, int r) {
		myPaint(g);
	}

	/**
	 * Death reuses the knock-back phase instead of a separate death animation.
	 */
	@Override
	protected void deadAction() {
		setPhase(PHASE_BIG_DAMAGE);
	}

	protected boolean isCounterable() {
		return true;
	}

	@Override
	protected void deadMove() {
		// A dead figure keeps running the full phase logic, so an unfinished knock-back still
		// plays out.
		myMove();
		moveSimple();
	}

	/**
	 * Returns true with no boss and defers to BossMan otherwise. For any other boss type it
	 * returns false, which keeps readyMove from calling setReady.
	 */
	protected boolean isBossDemoEnded() {

		if (mBoss == null) {
			return true;
		}
		if (mBoss instanceof BossMan) {
			return ((BossMan) mBoss).isDemoEnded();
		}
		return false;
	}

	protected void landing() {
		mManager.shakeScreen(true, 1, -1, 10);
		mManager.playSound("doon");
	}

	@Override
	protected void myMove() {
		super.myMove();
		// The counter only runs once readyMove has started it at 1; 0 means idle.
		if (mThunderCount > 0) {
			mThunderCount++;
			if (mThunderCount == thunderPeriod) {
				mThunderCount = 0;
			}
		}
		GameObject target;
		BossMan boss;
		if (!mIsReady) {
			readyMove();
			return;
		}
		// Landing means the previous frame was falling faster than one gravity step and speed is
		// now 0. For example, prevSpeedY 5 with mSpeedY 0 shakes the screen, while a fall of only
		// 0.9 does not.
		if (mGravity < prevSpeedY && mSpeedY == 0) {
			landing();
		}
		prevSpeedY = mSpeedY;
		target = mTarget;
		boss = null;
		if (mBoss instanceof BossMan) {
			boss = (BossMan) mBoss;
		}
		switch (mPhase) {
		case PHASE_MOVE:
			brake(0.2);
			setMovePose();
			break;

		// Subphase 0 runs at the target. Once within mRunAttackHitRangeW horizontally (400, set in
		// mySetPhase), it punches only if the target is not already damaging and lies inside the
		// figure's vertical extent; otherwise it gives up and returns to PHASE_MOVE.
		case PHASE_RUN_ATTACK:
			if (mSubPhase == 0) {
				animateBody(mRunBody, mCount, 8, true);
				if (target == null) {
					setPhase(PHASE_MOVE);
				}
				else {
					int tx, ty;
					tx = target.getX();
					ty = target.getY();
					if (mSpeedX == 0) {
						setPhase(PHASE_MOVE);
					}
					else {
						//すれ違う時
						if (MathUtil.absInt(mX - tx) < mRunAttackHitRangeW) {
							//近づいたら
							if (target.isDamaging()) {
								setPhase(PHASE_MOVE);
							}
							else {
								// Example: mY 300 and mSizeH 200 accept a target y from 200 to
								// 400.
								if (mY - mSizeH / 2 <= ty && ty <= mY + mSizeH / 2) {
									copyBody(mRunPunchBodyXys[0]);
									mLeftHandBox.setThroughAttack(false);
									setSubPhase(1);
								}
								else {
									setPhase(PHASE_MOVE);
								}
							}
						}
					}
				}
			}
			else {
				animateBody(mRunPunchBodyXys, mCount, mRunPunchAnimKizami);
				brake(mRunPunchBrake);
				if (mSpeedX == 0) {
					// mRunPunchFinishCount 0 skips the wait; otherwise the stop must also happen
					// at or after that count.
					if (mRunPunchFinishCount == 0 || mRunPunchFinishCount <= mCount) {
						setPhase(PHASE_MOVE);
					}
				}
			}
			break;

		case PHASE_JUMP_FALL_PUNCH:
			if (mSubPhase == 0) {
				// The dive speeds up 2% per frame until the punch is armed.
				mSpeedX *= 1.02;
				mSpeedY *= 1.02;
				// Squared distance is compared with 600 squared (360000), which avoids a square
				// root; a target with zero energy never arms the punch.
				if (target != null && target.getEnergy() != 0 && getDistance2(target) < 600 * 600) {
					mLeftHandBox.setThroughAttack(false);
					setSubPhase(1);
				}
			} else {
				animateBody(jumpFallBodyXys, mCount, 2);
				
			}
			if (isGround()) {
				setPhase(PHASE_MOVE);
			}
			break;

		case PHASE_NAGE:
			// Walks until within 100 px of the boss horizontally, then stops and tells the boss it
			// is being thrown.
			if (mSubPhase == 0) {
				setMovePose();
				if (MathUtil.absInt(mX - mBoss.getX()) < 100) {
					setSpeedX(0.0);
					if (boss != null) {
						boss.startThrown();
					}
					mManager.playSound("throw_ahead");
					setSubPhase(1);
				}
			} else if (mSubPhase == 1) {
				animateBody(throwBodyXys, mCount, 15);

				// Four throw poses at 15 frames each, so subphase 2 starts at mCount 60.
				if (mCount == throwBodyXys.length * 15) {
					setSubPhase(2);
				}
			} else if (mSubPhase == 2) {
				animateBody(throwRecoilBodyXys, mCount, 10);
				// The recoil slides the figure 12 px per frame in the facing direction for 10
				// frames.
				setX(getX() + (mIsDirRight ? 1 : -1) * 12);

				if (mCount == 10) {
					setSubPhase(3);
				}
			} else if (mSubPhase == 3) {
				copyBody(catchBodyXys[throwCount % 2]);
				// Holds the catch pose, flipped by taps through throwCount, until the boss reports
				// it is no longer held. The push-back for subphase 4 is applied in mySetSubPhase.
				if (boss == null || !boss.isHeld()) {
					setSubPhase(4);
				}
			} else if (mSubPhase == 4) {
				brake(0.2);
				// For the first 30 frames it only brakes; the after-throw poses then play at 30
				// frames each and the phase ends at 60.
				if (30 <= mCount) {
					animateBody(afterThrowBodyXys, mCount - 30, 30);
				}
				if (mCount == 60) {
					setPhase(PHASE_MOVE);
				}
			}
			break;

		case PHASE_TOME:
			if (mSubPhase == 0) {
				setMovePose();
				if (MathUtil.absInt(mX - mBoss.getX()) < 100) {
					setSpeedX(0.0);
					// Matches the boss's horizontal speed so the figure moves along with it while
					// stopping it.
					setAddSpeedX(mBoss.getSpeedX());
					if (boss != null) {
						boss.startStopped();
					}
					mManager.playSound("throw_ahead");
					setSubPhase(1);
				}
			} else if (mSubPhase == 1) {
				brake(0.4);
				animateBody(nageBodyXys, mCount, 15);

				// Two poses at 15 frames plus 20 frames of hold means subphase 3 starts at mCount
				// 50; subphase 2 is never used here.
				if (mCount == 15 * nageBodyXys.length + 20) {
					setSubPhase(3);
				}
			} else if (mSubPhase == 3) {
				copyBody(nageAfterBodyXys[throwCount % 2]);
				// Push-back is opposite the facing direction: 35 when the boss has no energy left,
				// otherwise 25.
				int vx = (mIsDirRight ? -1 : 1) * (mBoss.getEnergy() == 0 ? 35 : 25);
				if (boss == null || !boss.isHeld()) {
					setAddSpeedX(vx);
					copyBody(afterThrowBodyXys[0]);
					setSubPhase(4);
				}

			} else if (mSubPhase == 4) {
				brake(0.2);

				if (30 <= mCount) {
					animateBody(afterThrowBodyXys, mCount - 30, 30);
				}
				if (mCount == 60) {
					setPhase(PHASE_MOVE);
				}
			}
			break;

		case PHASE_BIG_DAMAGE:
			if (mSubPhase == 0) {
				// For the first 20 frames the pose flickers between tackle and fall every 3 frames
				// (mCount % 6 below 3 shows the tackle pose).
				if (mCount < 20) {
					if (mCount % 6 < 3) {
						copyBody(tackleBodyXys[0]);
					}
					else {
						copyBody(fallBodyXys);
					}
				}
				if (mCount == 20) {
					copyBody(tackleBodyXys[0]);
				}
				if (isGround()) {

					copyBody(tackleBodyXys[1]);
					// The first ground contact bounces the figure up at 12 per frame.
					setSpeedY(-12.0);
					setSubPhase(1);
				}
			}
			else if (mSubPhase == 1) {
				if (isGround()) {
					copyBody(tackleBodyXys[2]);
					brake(0.4);
					// The slide only recovers while energy remains, so a dead figure stays in
					// subphase 1.
					if (mSpeedX == 0 && mEnergy != 0) {
						setSubPhase(2);
					}
				}
			}
			else if (mSubPhase == 2) {
				int bc_ = 50;
				if (mCount == bc_) {
					// After lying 50 frames the figure turns around before standing up.
					mIsDirRight ^= true;
				}

				if (bc_ <= mCount) {
					int period = 15;
					animateBody(bigDamageBodyXys, mCount, period);
					// bigDamageBodyXys has 8 entries, so the phase ends at mCount 15 * 7 = 105.
					if (mCount == period * (bigDamageBodyXys.length - 1)) {
						setPhase(PHASE_MOVE);
					}
				}
			}
			break;

		case PHASE_BARRIERED:
			if (mCount == 30) {
				copyBody(mBrakeBodyXys);
			}
			else if (60 < mCount) {
				setPhase(PHASE_MOVE);
			}
			break;

		default:
			myPhaseMove();
			break;
		}
		// Runs after every phase, so no phase can carry the figure out of view.
		limitXY();
	}

	protected void myPhaseMove() {

	}

	/**
	 * 画面からはみ出さないようにする
	 */
	protected void limitXY() {
	// Clamps x so the whole body stays inside the camera view and stops horizontal motion at the
	// edge. Example: camera x 1000, draw width 800 and mSizeW 100 allow x from 650 to 1350.
	if (mManager.getViewCamera() == null) {
	return;
	}
	int v = NumberUtil.toInt(mManager.getViewCamera().getX());
	int left = v - mManager.getDrawWidth() / 2 + mSizeW / 2;
	int right = v + mManager.getDrawWidth() / 2 - mSizeW / 2;
	if (right < mX) {
	mSpeedX = 0;
	setX(right);
	}
	else if (mX < left) {
	mSpeedX = 0;

	setX(left);
	}

	}

	private double prevSpeedY;

	public void cancelAttack() {
		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);
	}

	/**
	 * Grounded at speed 0 uses the stand pose, below 8 the brake pose, and anything faster the run
	 * cycle; in the air it uses airBodyXys.
	 */
	protected void setMovePose() {
		double vx;
		if (isGround()) {
			vx = mSpeedX;
			if (vx == 0.0) {
				setStandBody();
			}
			else if (MathUtil.absDouble(vx) < 8.0) {
				copyBody(mBrakeBodyXys);
			}
			else {
				animateBody(mRunBody, mCount, 5, true);
			}
		}
		else {
			copyBody(airBodyXys);
		}
	}

	/**
	 * left and top are the tapped point. Taps are ignored when this figure or the boss has no
	 * energy, or during knock-back or barrier recoil. During a throw or stop only taps in subphase
	 * 3 count, and each one is reported to the boss.
	 */
	public void setInput(int left, int top, GameObject mAim) {
		int v = 0;

		if (mEnergy == 0 || mBoss.getEnergy() == 0) {
			return;
		}
		int phase = mPhase;
		if (phase == PHASE_BIG_DAMAGE || phase == PHASE_BARRIERED) {
			return;
		}
		if (phase == PHASE_NAGE || phase == PHASE_TOME) {
			if (mSubPhase == 3) {
				throwCount++;
				if (mBoss instanceof BossMan) {
					((BossMan) mBoss).onMineInput();
				}
			}
		}
		else if (mAim == null || mAim.getEnergy() == 0 || mAim.isThroughDamage()) {
			mTarget = null;
			if (mSpeedY == 0) {
				if (mX < left) {
					//右に
					mSpeedX = (left - mX) * 0.1;
					if (mMaxSpeedX < mSpeedX) {
						mSpeedX = mMaxSpeedX;
					}
				}
				else if (left < mX) {
					//左に
					mSpeedX = (left - mX) * 0.1;
					if (mSpeedX < -mMaxSpeedX) {
						mSpeedX = -mMaxSpeedX;
					}
				}
				double vspeed = 40;
				double dy = 140;
				// A tap at least 140 above the figure jumps with speed equal to the excess, capped
				// at 40. Example: mY 500 and top 300 give -60, clamped to -40. A tap 140 or more
				// below drops at 10% of the excess, capped at 10.
				if (top <= mY - dy) {
					mSpeedY = (top - (mY - dy)) * 1.0;
					if (mSpeedY < -vspeed) {
						mSpeedY = -vspeed;
					}
					setY(mRealY - 1);
				}
				else if (mY + dy <= top) {
					mSpeedY = (top - (mY + dy)) * 0.1;
					if (10.0 < mSpeedY) {
						mSpeedY = 10.0;
					}
				}
				setPhase(PHASE_MOVE);
			}

		}
		else {
			mTarget = null;
			int mx;
			mx = mAim.getX();
			// On the ground a valid aim starts a 30-speed dash toward it. The counter phases take
			// priority: a throw if the boss is throwable, a stop if it is tackling, and a run
			// punch otherwise.
			if (isGround()) { //着地しているなら
				v = 1;
				if (mx < mX) {
					v = -1;
				}
				mSpeedX = 30 * v;
				mTarget = mAim;
				BossMan boss = null;
				if (mBoss instanceof BossMan) {
					boss = (BossMan) mBoss;
				}
				if (boss != null && boss.isThrowable() && isCounterable()) {
					setPhase(PHASE_NAGE);
				}
				else if (boss != null && boss.isTackling() && isCounterable()) {
					setPhase(PHASE_TOME);
				} else {
					setPhase(PHASE_RUN_ATTACK);
				}
			}
			else {
				// In the air only a tap below the figure starts a dive, aimed at the tapped point
				// at speed 40.
				if (mY < top) {
					//下にいたら
					mTarget = mAim;
					setSpeedByRadian(getRad(left, top), 40);
					setPhase(PHASE_JUMP_FALL_PUNCH);
				}
			}

			// A sound and a facing change happen only when an attack actually began.
			if (mTarget != null) {

				// direction
				if (mX < mx) {
					mIsDirRight = true;
				}
				else {
					mIsDirRight = false;
				}
				mManager.playSound("appear");
			}
		}
	}

	/**
	 * Whichever pose mySetPhase last placed in the final slot is the standing pose.
	 */
	protected void setStandBody() {
		copyBody(bigDamageBodyXys[bigDamageBodyXys.length - 1]);
	}

	/**
	 * Subphase 0 waits for mBigStartCount, then adds 0.5 scale every 6 frames up to mMaxScale and
	 * shows half scale on alternate 3-frame windows. The bottom edge is kept fixed by computing
	 * offsetY before rescaling. With the defaults, scale reaches 6 at elapsed 60, but (60+20)%6 is
	 * 2 so it shows halved; at 61 the remainder is 3, full scale shows and subphase 1 begins.
	 */
	protected void readyMove() {
		if (mSubPhase == 0) {
			if (mCount == mBigStartCount) {
				mThunderCount = 1;
				mManager.playSound("thunder");
				mManager.flashScreen(true, 2);
			}
			if (mCount == mBigStartCount + 50) {
				copyBody(mKamaeBodyXys);
			}
			if (mBigStartCount <= mCount) {
				int offsetY = mY + NumberUtil.toInt(mSizeH / 2);
				// 3フレームごとに半分の大きさと交互に表示する
				int denom = (mCount - mBigStartCount + 20) % 6;
				mDemoScale = (mCount - mBigStartCount) * 0.5 / 6.0 + 1.0;
				if (mMaxScale <= mDemoScale) {
					mDemoScale = mMaxScale;
				}
				if (denom < 3) {
					mDemoScale /= 2.0;
				}
				setScale(mDemoScale);
				setY(offsetY - NumberUtil.toInt(mSizeH / 2));
				if (mDemoScale == mMaxScale) {
					setSubPhase(1);
					if (mBoss != null) {
						doWhenBossScaleMax();
					}
				}
			}

		}
		else if (mSubPhase == 1) {
			//エナジー蓄積
			if (mCount % 3 == 1) {
				mManager.playSound("energy");
			}
			// Energy tracks mCount / 3 within 1..mMaxEnergy, so it is full when mCount reaches 90.
			// At the halfway value the game manager gets subphase 101, and at full energy it gets
			// 999 once the boss demo has ended.
			int e = NumberUtil.toInt(mCount / 3);
			if (1 <= e && e <= mMaxEnergy) {
				mEnergy = e;
			}
			if (e == NumberUtil.toInt(mMaxEnergy / 2)) {
				mManager.setSubPhase(101);
			}
			if (mEnergy == mMaxEnergy) {
				if (isBossDemoEnded()) {
					mManager.setSubPhase(999);
					setReady();
				}
			}
		}
	}

	protected void doWhenBossScaleMax() {
		setSubPhase(1);
		if (mBoss instanceof BossMan) {
			((BossMan) mBoss).onMineScaleMax();
		}
	}

	public void setBoss(GameObject boss) {
		mBoss = boss;
	}

	/**
	 * Incremented by each counted tap in throw subphase 3; its parity selects the held pose.
	 */
	private int throwCount;

	@Override
	public void setMainColor(AppletColor c) {
		mBodyColor = c;
		mDeadColor = mBodyColor;

	}

	/**
	 * Jumps straight to the post-demo state with full energy and full scale. The width is halved
	 * after scaling, and the bottom edge is kept where it was.
	 */
	@Override
	public void setReady() {
		mIsReady = true;
		mSubPhase = 2;
		mCount = 0;
		mThunderCount = 0;
		mEnergy = mMaxEnergy;
		int offsetY = mY + NumberUtil.toInt(mSizeH / 2);
		setScale(mMaxScale);
		mSizeW /= 2;
		setY(offsetY - NumberUtil.toInt(mSizeH / 2));
		copyBody(mKamaeBodyXys);
		setPhase(PHASE_AFTER_DEMO);

	}

	/**
	 * Each phase entry makes the weak point hittable and both hands harmless; only run and dive
	 * attacks re-arm the left hand later. Throw and stop entries face the boss, make the weak
	 * point immune and switch the stand pose. Knock-back throws the figure away from the boss at
	 * 24 sideways, or 34 if the boss is tackling, and 24 upward, then restores the ready stance.
	 * Barrier entry adds a push of 8 away from the boss.
	 */
	@Override
	protected void mySetPhase(int phase) {
		mWeakPoint.setThroughAttack(false);

		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);

		if (phase == PHASE_RUN_ATTACK) {
			mRunAttackHitRangeW = 400;
		}
		else if (phase == PHASE_JUMP_FALL_PUNCH) {
			mLeftHandBox.setDamage(3);
			copyBody(jumpFallBodyXys[0]);
		}
		else if (phase == PHASE_NAGE || phase == PHASE_TOME) {
			//方向をbossの方向に合わせる
			mIsDirRight = (mX < mBoss.getX());
			mWeakPoint.setThroughAttack(true);
			bigDamageBodyXys[bigDamageBodyXys.length - 1] = mStandBody2Xys;
		}
		else if (phase == PHASE_BIG_DAMAGE) {
			boolean b = mX < mBoss.getX();
			copyBody(fallBodyXys);
			setY(getY() - mSizeH / 2);
			BossMan boss = null;
			if (mBoss instanceof BossMan) {
				boss = (BossMan) mBoss;
			}
			int vx;
			vx = b ? -1 : 1;
			int dash;
			dash = 24;
			if (boss != null) {
				dash = ((BossMan) mBoss).isTackling() ? 34 : 24;
			}
			setSpeedXY(vx * dash, -24);
			bigDamageBodyXys[bigDamageBodyXys.length - 1] = mKamaeBodyXys;
		}
		else if (phase == PHASE_BARRIERED) {
			setSpeedX(0);
			BossMan boss;
			boss = null;
			if (mBoss instanceof BossMan) {
				boss = (BossMan) mBoss;
			}
			int vx;
			int dash;
			dash = 8;
			if (boss == null) {
				vx = mIsDirRight ? 1 : -1;
			}
			else {
				vx = mX < boss.getX() ? -1 : 1;
			}
			setAddSpeedX(vx * dash);
			if (mPhase == PHASE_JUMP_FALL_PUNCH) {
				copyBody(mBrakeBodyXys);
			}
		}
	}

	@Override
	protected void mySetSubPhase(int subPhase) {
		if (mPhase == PHASE_MOVE) {
			if (mSubPhase < 2) {
				mSpeedX /= 2.0;
			}
		}
		else if (mPhase == PHASE_NAGE) {
			if (subPhase == 4) {
				// Entering subphase 4 of a throw pushes the figure back, harder when the boss is
				// out of energy.
				setAddSpeedX((mIsDirRight ? -1 : 1) * (mBoss.getEnergy() == 0 ? 35 : 25));
				copyBody(afterThrowBodyXys[0]);
			}
		}
	}

	/**
	 * Gives subclasses a route to the base damage handling that skips this class's knock-back.
	 */
	protected void superDamaged(int power, GameObject from) {
		super.damaged(power, from);
	}

	@Override
	public void damaged(int power, GameObject from) {

		// Knock-back and the sound happen only while energy remains after the base class applies
		// the damage.
		super.damaged(power, from);
		mManager.shakeScreen(true, 1, -1, 10);
		if (0 < mEnergy) {
			setPhase(PHASE_BIG_DAMAGE);
			mManager.playSound("gun");
		}

	}

	@Override
	public void hitWeak(GameObject from, boolean isFixed) {
		// A weak-point hit only interrupts the two charging attacks, turning them into barrier
		// recoil.
		if (mPhase == PHASE_RUN_ATTACK || mPhase == PHASE_JUMP_FALL_PUNCH) {
			setPhase(PHASE_BARRIERED);
		}
	}

	@Override
	public void paint(AppletGraphics g) {
		if (isDead()) {
			burst(g);
		}
		if (mThunderCount != 0) {
			// Alpha alternates 220 and 110 every two frames and fades by the count. Example: count
			// 5 gives 215, count 58 gives 52, and the image is skipped once the result is 0 or
			// less.
			int alpha = mThunderCount % 4 < 2 ? 220 : 110;
			alpha -= mThunderCount;
			if (alpha > 0) {
				thunderImage.setAlpha(alpha);
				g.drawImage(thunderImage, mDrawX, mDrawY - 100);
			}
		}
		super.paint(g);

	}

	@Override
	public void paintEnergy(AppletGraphics g) {
		// The energy bar stays hidden until the growth demo reaches subphase 1.
		if (!mIsReady && mSubPhase < 1) {
			return;
		}
		paintEnergyImpl(g, AppletColor.ENERGY_BAR_COLOR);
	}

	public boolean isGround() {
		// Vertical speeds of 0, one gravity step (0.9) or two steps (1.8) all count as grounded.
		if (mSpeedY == 0 || mSpeedY == mGravity || mSpeedY == mGravity * 2) {
			return true;
		}
		return false;
	}

	@Override
	public void clearBullets() {
		// The weak point is removed explicitly before the base class clears the remaining bullets.
		mBullets.removeElement(mWeakPoint);
		super.clearBullets();
	}

}
