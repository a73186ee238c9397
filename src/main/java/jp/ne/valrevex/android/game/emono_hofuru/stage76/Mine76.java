/*
 * A boss-style body that stands idle until shoot is called with a target point. It then plays a
 * raise pose, swings, and at a fixed swing tick releases one or more HandBullet objects aimed from
 * its right hand at that point. setItem changes the throw speed (mSpeed), throwLevel (which
 * shortens the raise, swing and recovery timing) and itemState (which picks the bullet pattern).
 * Phase 0 is idle, phase 1 is the throw with subphases 0 and 1, and phase 2 is a short flinch
 * after non-lethal damage that interrupts a throw. While aimTimer runs, a red cross is painted
 * over the target.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage76;

import effect.EffectObject;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.Decoration;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine76 extends BossBase {

	/**
	 * Zero when no aim marker is shown; shoot sets it to 1, and myMove counts it up and clears it
	 * after 200 ticks or once the last thrown bullet's energy reaches zero.
	 */
	private int aimTimer;
	private double targetX;
	private double targetY;
	private int[][] idleFrames = { { -1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3 },
			{ 20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20 } };
	private int[][][] attackFrames = {
			{ { -1, -4, -9, -12, 0, -3, -6, -3, -9, -2, 3 },
					{ 20, 16, 18, 6, 13, -7, -9, 9, 18, 17, 20 } },
			{ { -1, -2, -4, -6, 0, -1, -1, 3, -4, 0, 3 },
					{ 20, 14, -6, 1, 11, -12, -14, 1, -6, 15, 20 } },
			{ { -1, -1, 3, -8, 0, 0, 0, 15, 3, 2, 3 },
					{ 20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20 } } };

	private int[][][] swingFrames = { {},
			{ { 2, 6, 11, -7, 0, 4, 4, 15, 11, 4, 3 },
					{ 19, 11, -1, 4, 6, -6, -8, 11, -1, 13, 20 } },
			{ { -6, 5, -1, -15, -2, 1, 1, 14, 26, 4, 3 },
					{ 14, 7, 1, -5, 4, -6, -8, -9, -8, 13, 20 } },
			{ { -15, -11, -9, -15, -5, -8, -9, -4, 11, -1, 3 },
					{ 20, 14, 4, -5, 12, -5, -5, 3, 9, 16, 20 } },
			{ { -15, -15, 11, -3, -10, -15, -16, -24, -39, -6, 3 },
					{ 20, 15, -16, -10, 12, -3, -4, 7, 6, 15, 20 } },
			{ { -15, -17, 6, -5, -10, -17, -20, -33, -26, -6, 3 },
					{ 20, 16, -9, -7, 12, -2, -2, 5, -4, 14, 20 } } };

	private final int[][][] deadFrames = {
			{ { -1, 0, 8, 2, 4, -3, 0, 7, 21, 4, 8 },
					{ 20, 15, 13, 0, 9, -9, -12, -3, 10, 15, 20 } },
			{ { -1, -4, 17, 2, -2, -12, -11, 3, 18, -1, 8 },
					{ 20, 15, -2, -5, 10, -6, -9, -7, -5, 17, 20 } },
			{ { -2, -5, -6, -17, -6, -23, -25, -20, -13, -1, 4 },
					{ 20, 19, -10, 1, 14, 9, 10, 1, -14, 18, 20 } },
			{ { -2, -1, -17, -19, -4, -22, -23, -22, -22, 0, 1 },
					{ 20, 24, 0, 14, 26, 26, 27, 13, -3, 22, 18 } },
			{ { -5, -3, -6, -7, -4, -7, -9, -10, -11, -1, -1 },
					{ 18, 23, 14, 33, 26, 46, 48, 34, 14, 22, 17 } } };

	private final int[][][] deadEndFrames = {
			{ { -5, -3, -6, -7, -4, -7, -9, -10, -11, -1, -1 },
					{ -12, -7, -16, 3, -4, 16, 18, 4, -16, -8, -13 } },
			{ { 14, 12, 0, -2, 9, -3, -9, -8, -11, 16, 15 },
					{ -5, 0, -11, 8, 5, 19, 18, 7, -10, -1, 2 } },
			{ { 24, 19, 20, 4, 10, -3, -9, -14, -27, 18, 24 },
					{ 20, 20, 5, 19, 14, 19, 18, 14, 3, 20, 20 } },
			{ { 24, 19, 22, 2, 17, -3, -9, -18, -33, 18, 24 },
					{ 20, 20, 25, 20, 13, 19, 18, 20, 20, 20, 20 } } };

	/**
	 * Centre bullet of the latest throw, watched only to end the aim marker early once its energy
	 * reaches zero.
	 */
	private Decoration lastBullet;

	/**
	 * Bullet pattern from 6 to 11, or 0 for a plain single bullet; only setItem changes it.
	 */
	private int itemState;

	/**
	 * Ranges from 0 to 19; higher levels shorten the raise and swing spans and the recovery gap.
	 */
	private int throwLevel;
	private int throwRange;

	private StageContext game;

	/**
	 * Recovery gap, counted in swing spans, after the full swing: level 0 gives 15, and level 14
	 * and above clamp to 1.
	 */
	private void updateThrowRange() {
		throwRange = (15 - throwLevel);
		if (throwRange < 1) {
			throwRange = 1;
		}
	}

	public Mine76() {
		super(0.0, 0.0, 1.0);
		mGravity = 0.0; // 重力
		mMaxEnergy = 8; // エネルギー
		mEnergy = 8;
		mMaxDamageCount = 5; // フルダメージ
		mDeadCount = 260; // 消去までの時間
		// 弱点
		mWeakPoint.setEnergy(8);
		mWeakPoint.setMaxDamageCount(mMaxDamageCount);
		// The weak point uses the same hit budget as the body but is three times as wide.
		mWeakPoint.setMaxW(mWeakPoint.getMaxW() * 3);

		mLeftHandBox.setThroughAttack(true);
		mRightHandBox.setThroughAttack(true);
		mLeftFootBox.setThroughAttack(true);
		mRightFootBox.setThroughAttack(true);
		setScale(2.4);
		mIsDirRight = true;
		mIsThroughBlock = true;
		// Base throw speed; getPower reports 1 here, and setItem keeps it within 7 to 36.
		mSpeed = 7;
		throwLevel = 0;
		updateThrowRange();
		game = (StageContext) GameManager.getInstance();
		mBodyColor = mDeadColor = game.getColor("kemono",
				GameConst.DEFAULT_KEMONO_COLOR);
		// Reuses the last raise pose as swing frame 0 so the downswing begins from the raised arms
		// without a jump.
		swingFrames[0] = attackFrames[attackFrames.length - 1];
		copyBody(idleFrames);
		mName = game.getBossName(8);
	}

	@Override
	protected void burst(Graphics g) {
		myPaint(g);
	}

	@Override
	public void damaged(int damage, GameObject o) {
		super.damaged(damage, o);
		if (mEnergy > 0) {
			// Only a hit the body survives triggers the flinch; a lethal hit is left to the death
			// handling.
			setPhase(2);
		}
	}

	@Override
	protected void deadAction() {
		aimTimer = 0;
		setSpeedX(0.5);
		setSubPhase(0);
	}

	@Override
	protected void deadMove() {
		setWeakPointPos();
		switch (mSubPhase) {
		case 0:
			animateBody(deadFrames, mCount, 20);
			moveSimple();
			// With five poses at 20 ticks each, this switches at tick 80.
			if (deadFrames.length * 20 - 20 <= mCount) {
				setSpeedXY(0.0, 0.4);
				setSubPhase(1);
			}
			break;
		case 1:
			mSpeedY += 0.2;
			moveSimple();
			// Falling stops once mY reaches -mSizeH, and the body is then placed at half that
			// height.
			if (-mSizeH <= mY) {
				setY(-mSizeH / 2);
				setSpeedY(0.0);
				setSubPhase(2);
			}
			break;
		case 2:
			animateBody(deadEndFrames, mCount, 20);
			break;
		}
	}

	public int getDeadCount() {
		return mDeadCount;
	}

	public int getItemState() {
		return itemState;
	}

	/**
	 * Throw speed shown as a level: speed 7 gives 1, and the cap of 36 gives 30.
	 */
	public int getPower() {
		return MathUtil2.round(mSpeed - 7 + 1);
	}

	/**
	 * Level 0 reports 1 and the top level 19 reports 20.
	 */
	public int getThrowSpeed() {
		return MathUtil2.round(throwLevel + 1);
	}

	@Override
	protected void myMove() {
		// Runs before the phase switch so the marker can time out even while a flinch interrupts
		// the throw.
		if (aimTimer > 0) {
			aimTimer++;
			if (200 < aimTimer) {
				aimTimer = 0;
			} else if (lastBullet != null && lastBullet.getEnergy() == 0) {
				aimTimer = 0;
				lastBullet = null;
			}
		}
		switch (mPhase) {
		case 1:
			switch (mSubPhase) {
			case 0: // 万歳
			{
				// Raise span per pose shrinks from 21 ticks at level 0 to the floor of 2 at level
				// 19.
				int span = 21 - throwLevel;
				if (span < 2) {
					span = 2;
				}
				animateBody(attackFrames, mCount, span);
				// There are three raise poses, so at level 0 the swing starts at tick 63.
				if (span * attackFrames.length <= mCount) {
					setSubPhase(1);
				}
			}
				break;
			case 1: // 振り下ろし
			{
				// Integer division: levels 0 to 2 give 6, and level 18 gives 0, which is raised to
				// 2.
				int span = 6 - (throwLevel / 3);
				if (span < 2) {
					span = 2;
				}
				animateBody(swingFrames, mCount, span);
				// Release happens once, on tick 3 × span (18 at level 0). The return to idle waits
				// until span × (6 + throwRange), which is 126 ticks at level 0, so no new shot is
				// accepted before then.
				if (mCount == (swingFrames.length - 3) * span) {
					double handX = getRightHandX();
					double handY = getRightHandY();
					double rad = getRad(handX, handY, targetX, targetY);
					HandBullet bullet = new HandBullet(handX, handY, rad,
							mSpeed, this);
					lastBullet = bullet;
					if (itemState == 6) {
						bullet.setEnergy(10000);
					} else if (itemState == 7) {
						ObjectList enemies = game.getEnemies();
						GameObject target = null;
						double range = 100000000;
						// Homes on the live FallingHazard nearest the aim point by getDistance2;
						// on equal distances the one met first, at the higher list index, is kept.
						for (int i = enemies.size() - 1; 0 <= i; i--) {
							GameObject man = (GameObject) enemies.elementAt(i);
							if (man.getEnergy() != 0) {
								if(man instanceof FallingHazard) {
									double r = man.getDistance2(targetX, targetY);
									if (target == null || r < range) {
										target = man;
										range = r;
									}
								}
							}
						}
						bullet.setTarget(target);
					} else if (itemState == 8) {
						// Pattern 8 fans three bullets at the aim angle and ±PI/30. The first is
						// registered here, and the last by the shared setBullet below.
						setBullet(bullet);
						double r0 = Math.PI / 30.0;
						setBullet(new HandBullet(handX, handY, rad + r0,
								mSpeed, this));
						bullet = new HandBullet(handX, handY, rad - r0, mSpeed,
								this);
					} else if (itemState == 9) {
						// Same fan as pattern 8 plus a pair at twice the offset, five bullets in
						// all.
						setBullet(bullet);
						double r0 = Math.PI / 30.0;
						setBullet(new HandBullet(handX, handY, rad + r0,
								mSpeed, this));
						setBullet(new HandBullet(handX, handY, rad - r0, mSpeed,
								this));
						r0 *= 2;
						setBullet(new HandBullet(handX, handY, rad + r0,
								mSpeed, this));
						bullet = new HandBullet(handX, handY, rad - r0, mSpeed,
								this);
					} else if (itemState == 10) {
						setBullet(bullet);
						// The second bullet starts 90 units to the side, perpendicular to the aim
						// angle, and flies parallel to the first.
						double r0 = Math.PI / 2;
						double x0 = handX + MathUtil.cos(rad + r0) * 90.0;
						double y0 = handY + MathUtil.sin(rad + r0) * 90.0;
						bullet = new HandBullet(x0, y0, rad, mSpeed, this);
					} else if (itemState == 11) {
						bullet.setVariable(true);
					}
					setBullet(bullet);
					game.playSound("throw_ahead");
				} else if ((swingFrames.length - 3) * span < mCount
						&& span * (swingFrames.length + throwRange) <= mCount) {
					// 投げ終わって間隔を空けたら待機に戻る
					setPhase(0);
				}
			}
				break;
			}
			break;
		case 2:
			animateBody(deadFrames, mCount, 20);
			// The flinch shows the dead poses at 20 ticks each and ends after tick 30, when idle
			// restores the idle pose.
			if (30 < mCount) {
				setPhase(0);
			}
			break;
		}
	}

	@Override
	protected void myPaint(Graphics g) {
		// Blinks during a flinch by skipping 3 of every 15 ticks; a dead body is always drawn.
		if (0 < mEnergy && mPhase == 2 && (mCount % 15) < 3) {
			return;
		}
		super.myPaint(g);
		if (aimTimer > 0) {
			g.pushState();
			g.setLineWidth(10);
			g.setColor(Color.RED);
			int x0 = MathUtil2.round(targetX);
			int y0 = MathUtil2.round(targetY);
			final int size = 20;
			g.drawLine(x0 - size, y0 - size, x0 + size, y0 + size);
			g.drawLine(x0 + size, y0 - size, x0 - size, y0 + size);
			g.popState();
		}
	}

	@Override
	protected void mySetPhase(int phase) {
		// Only the return to idle needs a pose reset; phases 1 and 2 set their pose every tick in
		// myMove.
		switch (phase) {
		case 0:
			copyBody(idleFrames);
			break;
		}
	}

	@Override
	public void paintEnergy(Graphics g) {
		paintEnergyImpl(g, mBodyColor);
	}

	@Override
	protected void paintFace(Graphics g, int[] xf, int[] yf, double spanW) {
		// The head is a filled circle of radius five spans, centred on point 6.
		int r = MathUtil2.round(spanW * 5);
		g.fillOval(xf[6] - r, yf[6] - r, r * 2, r * 2);
	}

	/**
	 * Types 1 to 4 each step one stat, 5 resets all three, and 6 to 11 switch the pattern. When a
	 * step is at its limit or the pattern is already chosen, draw turns false, so no effect or
	 * sound plays.
	 */
	public void setItem(int itemType) {
		boolean draw = true; // 効果メーター出す？
		boolean minus = false;
		boolean updateRange = false;
		switch (itemType) {
		case 0:
			draw = false;
			break;
		case 1:
			if (mSpeed < 36) {
				mSpeed += 1;
			} else {
				draw = false;
			}
			break;
		case 2:
			if (7 < mSpeed) {
				mSpeed -= 1;
				minus = true;
			} else {
				draw = false;
			}
			break;
		case 3:
			if (throwLevel < 19) {
				throwLevel++;
				updateRange = true;
			} else {
				draw = false;
			}
			break;
		case 4:
			if (0 < throwLevel) {
				throwLevel--;
				updateRange = true;
				minus = true;
			} else {
				draw = false;
			}
			break;
		case 5:
			mSpeed = 7;
			throwLevel = 0;
			itemState = 0;
			updateRange = true;
			minus = true;
			break;
		default:
			if (itemState == itemType) {
				draw = false;
			} else if (6 <= itemType && itemType <= 11) {
				itemState = itemType;
			}
			break;
		}
		if (draw) {
			if (updateRange) {
				updateThrowRange();
			}
			// The effect appears at the body position; decreases and the reset tint it blue and
			// play a different sound.
			EffectObject effect = new EffectObject(mX, mY, 10);
			if (minus) {
				effect.setColor(new Color(100, 100, 200));
				game.playSound("power_down");
			} else {
				game.playSound("get_gas");
			}
			game.addEffect(effect);
		}
	}

	/**
	 * 狙い定めて射撃
	 */
	public void shoot(double x, double y) {
		if (mEnergy == 0) {
			return;
		}
		// Shots are only accepted from idle, so a throw or flinch in progress ignores new targets.
		// lastBullet is cleared so that a previous bullet cannot end the new marker.
		if (mPhase == 0) {
			lastBullet = null;
			aimTimer = 1;
			targetX = x;
			targetY = y;
			setPhase(1);
		}
	}

}
