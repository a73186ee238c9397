/*
 * A large character that the player steers by taps and that plays an intro demo before it can act.
 * While mIsReady is false, readyMove grows it to SCALE with a flashing size, then fills its energy
 * bar and calls setReady. After that, setInput turns each tap into a speed and a phase, and myMove
 * runs that phase each frame using mPhase, mSubPhase, mCount and mTarget. isAttackBlocks handles
 * landing and passable blocks, and move and setInput share mInputCount.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage10;

import block.Block;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.ThrustBullet;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine10 extends BossBase {
	/**
	 * Final demo scale: readyMove caps mDemoScale here and leaves demo subphase 0 once an unhalved
	 * frame reaches it.
	 */
	protected static final int SCALE = 6;

	// 準備
	public static final int PHASE_AFTER_DEMO = 0;
	// 移動・操作可能
	public static final int PHASE_MOVE = 1;
	// 突進してつかむ
	public static final int PHASE_RUN_ATTACK = 2;
	/**
	 * Jump toward a target and hold it at body point 0 while close enough.
	 */
	public static final int PHASE_JUMP_KICK = 3;
	/**
	 * Entered when a tap lands below the body while airborne; the speed aims at the tap and the
	 * phase ends on the ground.
	 */
	public static final int PHASE_JUMP_FALL_KICK = 4;
	/**
	 * Knock-back: an added horizontal push against the facing, left after 36 frames once vertical
	 * speed is at most one gravity step.
	 */
	public static final int PHASE_BIG_DAMAGE = 5;

	protected boolean mIsAutoGuard;
	/**
	 * Vertical speed from the previous frame; a value above mGravity followed by a current 0
	 * counts as a landing.
	 */
	protected double mTmpSpeedY;
	protected GameObject mTarget;
	/**
	 * Zero when idle; set to 1 by setInput and advanced by move until it wraps back to 0, so it is
	 * non-zero for three move calls after an input.
	 */
	protected int mInputCount;
	/**
	 * False while the intro demo runs; myMove then calls only readyMove.
	 */
	protected boolean mIsReady;
	protected boolean mIsUseDeadIceEffect;
	protected ImageResource mIceImage;
	protected ImageResource mThunderImage;
	
	protected double mDemoScale;

	/**
	 * Energy starts at 1 of 30 because the demo fills the bar. The y shift moves the body up by
	 * half its height.
	 */
	public Mine10() {
		super(0, 0, 1);
		setY(mY -mSizeH / 2);
		mEnergy = 1;
		mMaxEnergy = 30;
		mDemoScale = 1;
		mIsDirRight = true;
		mBodyColor = mDeadColor = ((StageContext) GameManager.getInstance()).getCharacterColor("megata", GameConst.MEGATA_COLOR);
		copyBody(mStandBody);
		mWeakPoint.setEnergy(mMaxEnergy);
		mIsAutoGuard = true;
		mIsUseDeadIceEffect = true;
		mMaxDamageCount = 100;
		mGravity = 0.9;
		mIceImage = new ImageResource(Images.ICE_IMAGE);
		mIceImage.setAlpha(220);
		mThunderImage = new ImageResource("thunder.png");
		mThunderImage.setAlpha(220);
		
		mLeftHandBox.setMaxW(30);
		mLeftHandBox.setMaxH(30);
		mRightHandBox.setMaxW(30);
		mRightHandBox.setMaxH(30);
		mLeftFootBox.setMaxW(30);
		mLeftFootBox.setMaxH(30);
		mRightFootBox.setMaxW(30);
		mRightFootBox.setMaxH(30);
	}
	
	// 相手を一発でロックオンする
	protected boolean isAutoAttack() {
		// Always true, so myMove's lock-on scans run on every PHASE_MOVE frame.
		return true;
	}
	
	public boolean isAutoGuard() {
		return mIsAutoGuard;
	}
	
	protected boolean mIsMutekiAttackerMode;
	/**
	 * When the mode is on, setMutekiAp creates this per attack phase, myMove keeps it on the body,
	 * and mySetPhase kills it on any phase change, so at most one exists.
	 */
	protected AimTarget mMutekiAp;
	public void setMutekiAttackerMode(boolean isMutekiAttackerMode) {
		mIsMutekiAttackerMode = isMutekiAttackerMode;
	}
	
	
	/**
	 * Each pose is two rows of eleven ints handed to copyBody; mRunBody and mRunPunchBody hold
	 * several such poses, for animateBody or picked by index.
	 */
	protected final int[][] mStandBody = {
			{ 6,  2,  4, 4, 0,   1, 2,  -2, -5, -2, -6 },
			{ 20, 10,  7, 0, 4, -8, -12, 0,  6, 10, 20 } };
	protected final int[][] mKamaeBody = {
			{ 6,  -1,  -8, -5, 0,   -3, -5,  -11, -11, -7, -10 },
			{ 20, 12,  -4, 4, 4, -4, -9, 5,  -4, 10, 20 } };	
	protected final int[][][] mRunBody = {	
			{ {11,		-2, -23, -14, -2, -10, -13, -1,  5, -16,-1},
			  {20, 		 9,	  2,   2,  0, -6, -10, -11,-4,	 9, 7}},
			{ {11,  	-3, -15, -9,  -3, -11, -15, 0, -1, -10, 9},
			  {20,   	14, 11,  4,   3, -4, -7,   -4,  5,	 14,11}},
			{ {0, 		-10,  7, 2, -1, -6, -10, -9, -16,  0, 12}, 
			  {15,		 11,  3,-2,  4, -3, -6,   5,   10,14, 20}},
			{ {-1, 		-16,  5,-1, -2, -10,-13, -14,-23, -2, 11}, 
			  { 7,       9, -4,-11,  0, -6, -10,   2,  2,  9, 20}}};
	protected final int[][][] mRunPunchBody = {	
			{ {11, 2, -14, -9,  -1, -7, -10, 0,  10, -11, 1},
			  {20, 10, -7,  3, -1, -8, -12, -15, -19, 10, 14}},
			{ {6,  -4, -12, -8, -4, -8, -12, -21, -31, -10, -14}, 
			  {20,  13, -3,  3,  4, -4, -8,   -7,  -6,	 11,  20}} };
	protected final int[][] mRunKickBody = {	
			{ -19, -11, -11, -6, -1,   -3, -3,  4, 8,    4, 12},
			{ -22, -12,   5,  0,  1, -10, -15, -4, 6,   12, 20}};
	protected final int[][] mBrakeBody = {	
			{  6, -4, -11, -7,   -2, -6, -10,  -12, -14, -8, -10},
			{ 20, 13,  -3, 4,    4, -4,  -8,    6,   -2, 11,  20}};
	protected final int[][] mJumpStartBody = {	
			{  -2,   -11, -16, -13,  -2,   -7, -10,  -6, -11,  1, 9},
			{   20,   13,  -4,   4,  8,    2,  -3,   7,  -2, 13, 21}};
	protected final int[][] mJumpBody = {	
			{  0, -13,  -32, -21, -9,   -14, -17,   -4,  8, -5, 12},
			{  12,  7,  -16, -19,  0,   -6 ,-11,  -17, -17, 13, 20}};
	protected final int[][] mJumpKickBody = {	
			{  -40, -24, -30, -27, -14, -15, -18,  -3, -3, -5, 12},
			{  -10,  -5, -12, -16,  3,  -6,  -10, -10, -2, 13, 21}};
	protected final int[][] mJumpFallKickBody = {	
			{ -12, -6,  1, -5,  3,  3, -1, 10, 17,  5, 15},
			{  20,  8, -19, -12, 8, -4, -6, -10, -13, 16, 9}};
	protected final int[][] mBigDamageBody = {	
			{  0, -6, -13, -7, 0,   -2, 1,  6, -6, -1, 9},
			{ 20, 12,  -4,  1, 2,   -9,-14, -2, -5, 9, 20}};

	private final boolean isGround() {
		// Counts as grounded at exactly 0 or exactly one gravity step, so a resting frame with one
		// step of gravity added still counts.
		return (mSpeedY == 0 || mSpeedY == mGravity);
	}
	private final void landing() {
		GameManager.getInstance().setQuake(true, 1, -1, 10);
		GameManager.getInstance().playSound("doon");
	}
	private final void readyMove() {
		if (mSubPhase == 0) {
			// Demo timing in subphase 0: thunder and flash at 80, the mKamaeBody pose at 130.
			if (mCount == 60 + 20) {
				GameManager.getInstance().playSound("thunder");
				GameManager.getInstance().setFlash(true, 2);
			}
			if (mCount == 60 + 70) {
				copyBody(mKamaeBody);
			}
			if (60 + 20 <=mCount) {
				int flush = ((mCount - 60) % 6);
				// Scale grows by 0.5 every 6 frames from count 80 and is halved on 3 of every 6
				// frames to flicker. At 140 the value is 6, but (140-60)%6 = 2 halves it to 3; at
				// 141 the remainder is 3, so scale 6 stays and subphase 1 starts.
				mDemoScale = 1 + ((mCount - 80) * 0.5 / 6);
				if (SCALE <= mDemoScale) {
					mDemoScale = SCALE;
				}
				if (flush < 3) {
					mDemoScale /= 2;
				}	
				setScale(mDemoScale);
				// Re-anchors the center half the current height above zero as the size changes.
				setY(-MathUtil2.round(mSizeH / 2));
				if (mDemoScale == SCALE) {
					setSubPhase(1);
				}
			}

		}
		else if (mSubPhase == 1) {
			if (mCount % 3 == 1) {
				GameManager.getInstance().playSound("energy");
			}
			// Energy rises one point per three counts; at 15, round(30/2), the stage gets subphase
			// 101, and at 30 it gets subphase 999 and setReady runs.
			int energy = MathUtil2.round(mCount / 3); 
			if ( 1 <= energy && energy <= mMaxEnergy) {
				mEnergy = energy;
			}
			if (energy == MathUtil2.round(mMaxEnergy / 2)) {
				((StageContext) GameManager.getInstance()).setSubPhase(101);
			}
			if (energy == mMaxEnergy) {
				((StageContext) GameManager.getInstance()).setSubPhase(999);
				setReady();
			}
		}
	}

	@Override
	public void clearBullets() {
		// Takes mWeakPoint out of mBullets before the base clearing runs.
		mBullets.remove(mWeakPoint);
		super.clearBullets();
	}

	@Override
	public void damaged(int power, GameObject aggresser) {
		super.damaged(power, aggresser);
		// The hit sound plays only if the damage left energy above zero.
		if (0 < mEnergy) {
			// ダメージ音
			GameManager.getInstance().playSound("hit");
		}
	}

	@Override
	protected void deadAction() {
		((StageContext) GameManager.getInstance()).startDeadEffect(true, 45);
		// Stops the music and clears any added speed so only deadMove's friction acts.
		GameManager.getInstance().getBgmPlayer().stop();
		setAddSpeedXY(0, 0);
	}

	@Override
	protected void deadMove() {
		super.deadMove();
		// Horizontal friction of 0.2 per frame, clamped so it stops at 0 instead of reversing.
		if (0 < mSpeedX) {
			mSpeedX -= 0.2;
			if (mSpeedX < 0) {
				mSpeedX = 0;
			}
		} else if (mSpeedX < 0) {
			mSpeedX += 0.2;
			if (0 < mSpeedX) {
				mSpeedX = 0;
			}
		}
		// The landing effect plays once at count 45 and again on any real touchdown.
		if (mCount == 45
				|| (mGravity < mTmpSpeedY && mSpeedY == 0)) {
			landing();
		}
		mTmpSpeedY =mSpeedY;
		// The freeze sound at count 43 matches the frame where burst first draws the full ice
		// image.
		if (mCount == 43 && mIsUseDeadIceEffect) {
			GameManager.getInstance().playSound("freeze");
		}
	}

	@Override
	protected void burst(Graphics g, int drawY) {
		if (mIsUseDeadIceEffect) {
			int alpha = 255;
			if (100 <= mCount) {
				// Fade starts at count 100 at 3 per frame, so alpha reaches 0 at count 185.
				alpha -= (mCount - 100) * 3;
				if (alpha <= 0) {
					alpha = 0;
				}
			}
			g.setColor(mDeadColor);
			paintBody(g, mX, mY, mScale, mIsDirRight);
			if (41 <= mCount) {
				int nonMuki = 21;
				int divCount = 24;
				// The ice rotates about the midpoint of body points 4 and 5. At count 41 the angle
				// is 20/24 of a right angle, and it clamps at a right angle from count 45.
				double angle = (mCount - nonMuki) / (double) divCount * Math.PI / 2;
				if (Math.PI / 2 < angle) {
					angle = Math.PI / 2;
				}
				int pointX = MathUtil2.round((getBodyPointX(4) + getBodyPointX(5)) / 2);
				int pointY = MathUtil2.round((getBodyPointY(4) + getBodyPointY(5)) / 2);
				g.saveTransform();
				g.rotate(angle, pointX, pointY);
				int w = mIceImage.getWidth();
				int h = mIceImage.getHeight();
				// Reveal of the ice: the middle third at count 41, the middle two-thirds at 42,
				// and all of it from 43.
				if (mCount < 42) {
					g.setClip(pointX - w / 2, pointY -  h / 6, w, h / 3);
					g.drawImage(mIceImage, pointX, pointY);
					g.clearClip();
				} else if (mCount >= 43) {
					g.drawImage(mIceImage, pointX, pointY);
				} else {
					g.setClip(pointX - w / 2, pointY -  h / 3, w, h * 2 / 3);
					g.drawImage(mIceImage, pointX, pointY);
					g.clearClip();
				}
				g.restoreTransform();
				int divCount2 = 40;
				// The glow radius grows 40 px per frame from count 40 (41 gives 40, 50 gives 400).
				// It is transparent out to 80% of the radius, then pale at a quarter of the fade
				// alpha.
				int r = (mCount - 40) * divCount2;
				float[] f = { 0, 0.80f, 1 };
				Color[] colors = {
						new Color(255, 255, 255, 0), 
						new Color(255, 255, 255, 0), 
						new Color(240, 240, 255, alpha / 4) } ;
				g.setPaint(new RadialGradient(pointX, pointY, r, f, colors));
				g.fillOval(pointX - r, pointY - r, r * 2,
						r * 2);
				g.setPaint(null);
			}
		} else {
			myPaint(g);
		}
	}
	
	@Override
	protected void myPaint(Graphics g) {
		// Blinks while damaged by skipping 3 of every 15 damage frames, but only while the getMine
		// object still has energy.
		if (GameManager.getInstance().getMine().getEnergy() != 0) {
			if (isDamaging()) {
				if (mDamageCount % 15 < 3) {
					return;
				}
			}
		}
		super.myPaint(g);
	}
	
	@Override
	public void paint(Graphics g) {
		if (!mIsReady) {
			if (mSubPhase == 0) {
				if (mThunderImage != null) {
					if (60 + 20 <=mCount) {
						int alpha = 220;
						// The thunder image fades 1 alpha per frame from count 80 and is halved on
						// 2 of every 4 frames: count 85 gives 215, count 87 gives 103.
						int vibe = (mCount - (60 + 20)) % 4;
						if (2 <= vibe) {
							alpha /= 2;
						}
						alpha -= (mCount - (60 + 20));
						if (0 < alpha) {
							mThunderImage.setAlpha(alpha);
							g.drawImage(mThunderImage, mDrawX, mDrawY - 100);
							
						}
					}
				}
			}
		}	
		super.paint(g);
	}

	@Override
	public void paintEnergy(Graphics g) {
		if (!mIsReady) {
			// The energy bar stays hidden until the demo reaches subphase 1, when the filling
			// starts.
			if (mSubPhase < 1) {
				return;
			}			
		}
		super.paintEnergyImpl(g, Color.ENERGY);
	}

	@Override
	protected void mySetPhase(int phase) {
		// isAuto decides whether the hand and foot boxes let attacks pass: true for after-demo,
		// move and big damage, and for the fall kick only when guarding without auto-guard.
		boolean isAuto = false;
		if (phase == PHASE_AFTER_DEMO
				|| phase == PHASE_MOVE) {
			isAuto = true;
		} else if (phase == PHASE_JUMP_FALL_KICK)
			if (!isAutoGuard() && isGuarding()) {
				isAuto = true;
			}
		if (phase == PHASE_BIG_DAMAGE) {
			isAuto = true;			
		}
		mLeftHandBox.setThroughAttack(isAuto);
		mRightHandBox.setThroughAttack(isAuto);
		mLeftFootBox.setThroughAttack(isAuto);
		mRightFootBox.setThroughAttack(isAuto);
		if (mMutekiAp != null) {
			mMutekiAp.kill();
			mMutekiAp = null;
		}
		
		switch (phase) {
		case PHASE_AFTER_DEMO:
			copyBody(mKamaeBody);
			break;
		case PHASE_MOVE:
			break;

		case PHASE_RUN_ATTACK:
			setMutekiAp();
			break;
		case PHASE_JUMP_KICK:
			setMutekiAp();
			copyBody(mJumpStartBody);
			break;
		case PHASE_JUMP_FALL_KICK:
			setMutekiAp();
			copyBody(mJumpFallKickBody);
			break;
		case PHASE_BIG_DAMAGE:
			// The push is half the current horizontal speed, at least 10, against the facing:
			// speed 30 gives 15, and speed 8 gives 10.
			double s = Math.abs(mSpeedX) / 2;
			if (s < 10) {
				s = 10;
			}
			mAddSpeedX = (mIsDirRight ?  -1:1) * s;
			mSpeedX = 0;
			mSpeedY = 0;
			mTarget = null;
			copyBody(mBigDamageBody);
			break;
		}
		
	}
	protected void setMutekiAp() {
		// Does nothing unless setMutekiAttackerMode(true) was called. The AimTarget is three body
		// widths wide with 10000 energy and is registered through setBullet.
		if (!mIsMutekiAttackerMode) {
			return;
		}
		mMutekiAp = new AimTarget(mSizeW * 3, mSizeH, this);
		mMutekiAp.setEnergy(10000);
		mMutekiAp.setXY(mX, mY);
		setBullet(mMutekiAp);
	}

	protected void setStandBody() {
		copyBody(mKamaeBody);
	}
	@Override
	protected void mySetSubPhase(int subPhase) {
		// Only in PHASE_MOVE: a subphase change while the subphase is below 2 halves horizontal
		// speed.
		if (mPhase == PHASE_MOVE) {
			if (mSubPhase < 2) {
				mSpeedX /= 2;
			}
		}
	}
	
	public int getPhase() {
		return mPhase;
	}

	@Override
	public void setReady() {
		// Setting subphase 2 directly takes both demo branches out of play. Scale 6 equals SCALE,
		// the width is halved, and y is re-anchored before the after-demo pose.
		mIsReady = true;
		mSubPhase = 2;
		mCount = 0;
		mEnergy = mMaxEnergy;
		setScale(6);
		mSizeW /= 2;
		setY(- mSizeH / 2);
		setPhase(PHASE_AFTER_DEMO);
	}

	@Override
	protected void myMove() {
		super.myMove();
		if (!mIsReady) {
			readyMove();
			return;
		}
		// Landing check: the last frame fell faster than one gravity step and this one has no
		// vertical speed.
		if (mGravity < mTmpSpeedY && mSpeedY == 0) {
			landing();
		}
		mTmpSpeedY = mSpeedY;

		GameObject target = mTarget;
		switch (mPhase) {
		case PHASE_AFTER_DEMO:
			if (80 < mCount) {
				setPhase(PHASE_MOVE);
			}
			break;
		case PHASE_MOVE:
			// On the ground the pose follows the speed: 0 gives the stand pose, below 8 the brake
			// pose, otherwise the run animation.
			brake(0.1);
			if (isGround()) {
				if (mSpeedX == 0) {
					setStandBody();
				} else if (Math.abs(mSpeedX) < 8) {
					copyBody(mBrakeBody);
				} else {
					animateBody(mRunBody, mCount, 8, true);

				}
				// While running faster than 8, scans enemies from last to first for a live
				// ThrustBullet that is not damaging or passing damage, within 200 px and the
				// body's vertical span. break leaves only the loop after the first match.
				if (isAutoAttack() 
						&& 8 < Math.abs(mSpeedX)) {
					ObjectList enemies = ((StageContext) GameManager.getInstance())
							.getEnemies();
					for (int i = enemies.size() - 1; i >= 0; i--) {
						GameObject enemy = (GameObject) enemies.get(i);
						if (enemy instanceof ThrustBullet) {
							int targetX = enemy.getX();
							int targetY = enemy.getY();	
							if (0 < enemy.getEnergy()
									&& !enemy.isThroughDamage()
									&& !enemy.isDamaging()) {
								if (mX - 200 < targetX
										&& targetX < mX + 200
										&& mY - mSizeH / 2 < targetY
										&& targetY < mY + mSizeH / 2) {
									mTarget = enemy;
									setPhase(PHASE_RUN_ATTACK);
									break;
								}								
							}
						}
					}
				}
			} else {
				copyBody(mJumpBody);
				if (isAutoAttack()) {
					ObjectList enemies = ((StageContext) GameManager.getInstance())
							.getEnemies();
					for (int i = enemies.size() - 1; i >= 0; i--) {
						GameObject enemy = (GameObject) enemies.get(i);
						if (enemy instanceof ThrustBullet) {
							if (0 < enemy.getEnergy()
									&& !enemy.isThroughDamage()
									&& !enemy.isDamaging()) {
								// getDistance2 is compared with a squared length, so this means
								// within half the body height; the launch subphase is skipped
								// because the character is already airborne.
								if (getDistance2(enemy) < mSizeH * mSizeH / 4){
									mTarget = enemy;
									setPhase(PHASE_JUMP_KICK);
									setSubPhase(1);
									copyBody(mJumpKickBody);
									break;
								}								
							}
						}
					}
				}
			}
			break;
		case PHASE_RUN_ATTACK:
			if (mSubPhase == 0) {
				animateBody(mRunBody, mCount, 8, true);
				// Subphase 0 re-checks each frame. A target out of horizontal reach keeps the run
				// going, and a lost, damaging or vertically missed target, or zero speed, returns
				// to PHASE_MOVE.
				if (target == null) {
					setPhase(PHASE_MOVE);
					break;
				}
				int targetX = target.getX();
				int targetY = target.getY();
				double dir = mSpeedX;
				if (dir != 0) {
					if (mX - 200 < targetX
							&& targetX < mX + 200) {
						if (!target.isDamaging()) {
							if (mY - mSizeH / 2 <= targetY
									&& targetY <= mY + mSizeH / 2) {
								// A target at or beyond mY gets the kick pose on body point 0,
								// otherwise the punch pose on the left hand, each moved ahead by
								// mSpeedX. Subphase 1 then brakes at 0.8 until stopped.
								if (mY <= targetY) {
									copyBody(mRunKickBody);
									target.setXY(getBodyPointX(0) + mSpeedX,
											getBodyPointY(0));										
								} else {
									copyBody(mRunPunchBody[1]);
									target.setXY(getLeftHandX() + mSpeedX,
											getLeftHandY());										
								}
								setSubPhase(1);
							} else {
								setPhase(PHASE_MOVE);
							}
						} else {
							setPhase(PHASE_MOVE);
						}
					}
				} else {
					setPhase(PHASE_MOVE);
				}
			} else {
				brake(0.8);
				if (mSpeedX == 0) {
					setPhase(PHASE_MOVE);
				}
			}
			break;
		case PHASE_JUMP_KICK:
			if (mSubPhase == 0) {
				// Launch: horizontal speed covers a tenth of the gap per frame (a gap of 300 gives
				// 30), and vertical speed is -50 gravity steps, -45 at mGravity 0.9.
				mSpeedX = (target.getX() - mX) / 10.0;
				mSpeedY = -50 * mGravity;
				copyBody(mJumpBody);
				setSubPhase(1);
			}
			else if (mSubPhase == 1) {
				if (isGround() || target == null) {
					setPhase(PHASE_MOVE);
					break;					
				}
				// An invalid target does not end the jump; the character only stops holding it.
				if (target.getEnergy() <= 0
						|| target.isThroughDamage()
						|| target.isDamaging()) {
					break;
				}
				if (getDistance2(target) < mSizeH * mSizeH / 4) {
					copyBody(mJumpKickBody);
					// Holds the target at body point 0 one frame ahead, 14 px lower in y.
					target.setXY(getBodyPointX(0) + mSpeedX,
							getBodyPointY(0) + mSpeedY - 14);
				}
			}
			break;
		case PHASE_BIG_DAMAGE:
			if (36 < mCount) {
				if (mSpeedY <= mGravity) {
					setPhase(PHASE_MOVE);
				}
			}
			break;
				
		case PHASE_JUMP_FALL_KICK:	
			if (isGround()) {
				setPhase(PHASE_MOVE);				
			}
			break;
		}
		if (mMutekiAp != null) {
			// Moves the AimTarget to where the body will be after this frame's speed.
			mMutekiAp.setXY(mRealX + mSpeedX,
					mRealY + mSpeedY);
		}
		limitXY();
	}

	protected void limitXY() {
		if (GameManager.getInstance().getViewCamera() != null) {
			// Keeps the body inside the camera's drawn width with half a body width of margin;
			// camera x 500, width 800 and body width 100 give 150 to 850, and hitting an edge
			// stops horizontal speed.
			int left = MathUtil2.round(GameManager.getInstance().getViewCamera().getX())
					- GameManager.getInstance().getDrawWidth() / 2 + mSizeW / 2;
			int right = MathUtil2.round(GameManager.getInstance().getViewCamera().getX())
					+ GameManager.getInstance().getDrawWidth() / 2 - mSizeW / 2;
			if (right < mX) {
				mSpeedX = 0;
				setX(right);						
			} else if (mX < left) {
				mSpeedX = 0;
				setX(left);						
			}
		}
	}

	@Override
	public boolean isDead() {
		return super.isDeadOnlyMe();
	}

	public boolean isGuarding() {
		if (mIsAutoGuard) {
			return isDamaging();
		} else {
			return false;
		}
	}

	@Override
	public int isAttackBlocks(ObjectList blocks) {
		// While rising, blocks are ignored. The pre-move state is saved so a pass through a
		// passable block can restore it.
		if (mSpeedY < 0) {
			return -1;
		}
		// 移動前の位置を得る
		double x = mRealX;
		double y = mRealY;
		double speedX = mSpeedX;
		double speedY = mSpeedY;
		
		int index = super.isAttackBlocks(blocks);
		if (index != -1) {
			Block b = (Block) blocks.get(index);
			// ブロックがすり抜け可能
			if (b.isPassable()) {
				// ブロックより上にいる
				if (mInputCount != 0
						&& 10 < speedY
						|| b.getY() - b.getSizeH() / 2 < y - speedY + mSizeH / 2) {
					// すり抜ける
					setXY(x, y);
					setSpeedXY(speedX, speedY);
					return -1;
				}
			}
			if (0 < mEnergy) {
				// Touchdown: vertical speed went from something other than one gravity step to 0.
				// The landing effect needs more than 4 px of vertical travel and a solid block.
				if (speedY != mGravity
						&& mSpeedY == 0) {
					if (mPhase == PHASE_MOVE) {
						// Subphase values here reuse the phase constants 2 and 3.
						if (mSubPhase != PHASE_RUN_ATTACK && mSubPhase != PHASE_JUMP_KICK) {
							setSubPhase(PHASE_RUN_ATTACK);
						}
					}
					if (speedY != 0) {
						if (4 < Math.abs(mY - y) && !b.isPassable()) {
							landing();
						}	
					}

				}
			}
		}
		return index;
	}

	@Override
	public void move(ObjectList blocks) {
		if (0 < mInputCount) {
			mInputCount++;
			// The count runs 1, 2, 3 and wraps to 0 on reaching 4.
			if (mInputCount == 4) {
				mInputCount = 0;
			}
		}
		super.move(blocks);
	}

	public void setInput(int tapX,int tapY, GameObject target) {
		// Taps are ignored with no energy, during knock-back, or when guarding without auto-guard.
		if (mEnergy == 0
				|| mPhase == PHASE_BIG_DAMAGE) {
			return;
		}
		if (!isAutoGuard() && isGuarding()) {
			return;
		}
		if (target != null
				&& target.getEnergy() != 0
				&& !target.isThroughDamage()) {
			mTarget = null;
			int targetX = target.getX();
			int targetY = target.getY();
			// On the ground, a target within the body's vertical span starts a dash at 24; one up
			// to 600 px above starts a jump kick from rest. Airborne, a tap below mY starts a fall
			// kick at 50.
			if (mSpeedY == 0) {
				if (mY - mSizeH / 2 < targetY
						&& targetY < mY + mSizeH / 2) {
					mSpeedX = (targetX < mX ? -1 : 1) * 24;
					mTarget = target;
					setPhase(PHASE_RUN_ATTACK);							
				}
				else if (mY - 600 < targetY
						&& targetY < mY - mSizeH / 2) {
					mTarget = target;
					mSpeedY = 0;
					mSpeedX = 0;
					setPhase(PHASE_JUMP_KICK);
				}
			} else {
				if (mY < tapY) {
					double r = getRad(tapX, tapY);
					setSpeedByRadian(r, 50);
					setPhase(PHASE_JUMP_FALL_KICK);
				}
			}			
			
			if (mTarget != null) {
				mIsDirRight = (mX < targetX);
				GameManager.getInstance().playSound("appear");
			}
		} else {
			mTarget = null;
			if (mSpeedY == 0) {
				// Free move: horizontal speed is 10% of the tap distance, capped at 30 (200 px
				// gives 20, 500 gives 30).
				int goX = 30;
				int goY = 40;
				if (mX < tapX) {
					mIsDirRight = true;
					mSpeedX = (tapX - mX) * 0.1;
					if (goX < mSpeedX) {
						mSpeedX = goX;
					}
				} else if (tapX < mX) {
					mIsDirRight = false;
					mSpeedX = (tapX - mX) * 0.1;
					if (mSpeedX < -goX) {
						mSpeedX = -goX;
					}
				}
				
				double diff = 1;
				int stayY = 140;
				
				// A tap more than 140 px above gives an upward speed equal to the excess, capped
				// at -40; one more than 140 px below gives 10% of the excess, capped at 10.
				if (tapY <= mY - stayY) {
					mSpeedY = (tapY - (mY - stayY)) * diff;
					if (mSpeedY < -goY) {
						mSpeedY = -goY;
					}
					setY(mRealY - 1);
				} else if (mY + stayY <= tapY) {
					mSpeedY = (tapY - (mY + stayY)) * 0.10;
					if (10 < mSpeedY) {
						mSpeedY = 10;
					}
					
				}
				setPhase(PHASE_MOVE);
			} else {
				if (mY < tapY) {
					double r = getRad(tapX, tapY);
					setSpeedByRadian(r, 40);
					setPhase(PHASE_JUMP_FALL_KICK);
				}
			}
		}
		// Opens the input window that isAttackBlocks reads, after any tap that passed the early
		// returns.
		mInputCount = 1;
	}

}
