/*
 * A boss enemy that picks a live candidate from a shared list, steers toward it, and grabs it once
 * close enough. It then holds the captive at one of its own pose points while a non-looping
 * animation plays, and after that releases the captive or mirrors it. chooseTarget sets the
 * target, the destination (targetX, targetY), the velocity and two frame sets. tick then runs a
 * state machine: state 0 approaches, state 1 holds, and state 2 keeps pinning the captive. In
 * title mode the boss flies toward the origin instead, and it can be knocked back by a
 * TiledSprite.
 */
package unnamed;

public final class BossEnemy4 extends Enemy2 {
	/**
	 * Pool that chooseTarget samples; each entry is cast to TitleScene2, and a failed cast only
	 * costs one pick.
	 */
	public final ObjectList candidates;

	/**
	 * False in title mode; when false, tick stops after animating, reset does nothing, and the
	 * TiledSprite knock-back in onBulletHit is enabled.
	 */
	public final boolean isFriendly;

	/**
	 * Destination that chooseTarget aims the velocity at; tick compares drawY against it to stop
	 * vertical motion.
	 */
	public double targetY;

	public double targetX;

	/**
	 * Index 0 to 2 into the three-entry frame sets; phase 0 also changes the vertical approach
	 * offsets and the captive's pin point.
	 */
	public int phase;

	/**
	 * Single two-row pose applied when the main body dies in onBulletHit.
	 */
	public final int[][] fallbackFrames = new int[][] {
		{2, -7, 23, 17, -7, 1, 2, 8, 20, -2, 8},
		{18, 11, -10, -13, 3, -8, -8, -1, 4, 12, 16}
	};
	
	/**
	 * Five-frame loop used instead of idleFrames[0] when the approach is in flag-set mode and vy
	 * is not positive.
	 */
	public final int[][][] idleFramesAlt = new int[][][] {
		new int[][] {
			{-2, -6, -6, -11, 0, 0, 0, 10, 6, 7, 5},
			{19, 9, -14, -5, 7, -5, -7, 1, -6, 0, 11}
		},
		new int[][] {
			{-4, -8, -6, -8, 0, 0, 0, 8, 6, 8, 4},
			{9, 4, -10, -2, 5, -4, -6, -2, -10, 4, 9}
		},
		new int[][] {
			{-5, -7, -6, -10, 0, 0, 0, 11, 6, 6, 2},
			{11, 0, -6, 1, 7, -5, -7, -5, -14, 9, 19}
		},
		new int[][] {
			{-4, -8, -6, -8, 0, 0, 0, 8, 6, 8, 4},
			{9, 4, -10, -2, 5, -4, -6, -2, -10, 4, 9}
		},
		new int[][] {
			{-2, -6, -6, -11, 0, 0, 0, 10, 6, 7, 5},
			{19, 9, -14, -5, 7, -5, -7, 1, -6, 0, 11}
		}
	};
	
	/**
	 * Three sets of five frames, indexed by phase; each frame is two rows of eleven values passed
	 * to animate or setFrames.
	 */
	public final int[][][][] idleFrames = new int[][][][] {
		new int[][][] {
			new int[][] {
				{-3, -5, -6, -11, 0, 0, 0, 10, 6, 7, 5},
				{-11, -4, 14, 5, -3, 1, 4, -1, 6, 1, -7}
			},
			new int[][] {
				{-4, -5, -4, -10, 0, 0, 0, 10, 4, 5, 4},
				{-9, -1, 9, 1, -6, -4, -2, 1, 9, -1, -9}
			},
			new int[][] {
				{-5, -7, -6, -10, 0, 0, 0, 11, 6, 5, 3},
				{-7, 1, 6, -1, -3, 1, 4, 5, 14, -4, -11}
			},
			new int[][] {
				{-4, -5, -4, -10, 0, 0, 0, 10, 4, 5, 4},
				{-9, -1, 9, 1, -6, -4, -2, 1, 9, -1, -9}
			},
			new int[][] {
				{-3, -5, -6, -11, 0, 0, 0, 10, 6, 7, 5},
				{-11, -4, 14, 5, -3, 1, 4, -1, 6, 1, -7}
			}
		},
		new int[][][] {
			new int[][] {
				{-5, -3, -3, -5, 0, 0, 0, 5, 4, 4, 0},
				{21, 11, 14, 4, 4, -4, -5, 4, 15, 12, 8}
			},
			new int[][] {
				{-2, -2, -5, -6, 0, 0, 0, 6, 5, 2, 2},
				{19, 11, 14, 4, 3, -7, -6, 4, 14, 11, 19}
			},
			new int[][] {
				{0, -4, -4, -5, 0, 0, 0, 5, 3, 3, 5},
				{8, 12, 15, 4, 4, -4, -5, 4, 14, 11, 21}
			},
			new int[][] {
				{-2, -2, -5, -6, 0, 0, 0, 6, 5, 2, 2},
				{19, 11, 14, 4, 3, -7, -6, 4, 14, 11, 19}
			},
			new int[][] {
				{-5, -3, -3, -5, 0, 0, 0, 5, 4, 4, 0},
				{21, 11, 14, 4, 4, -4, -5, 4, 15, 12, 8}
			}
		},
		new int[][][] {
			new int[][] {
				{-3, 0, -15, -9, 0, 0, 0, 9, 15, 2, 8},
				{20, 12, 1, -4, 4, -8, -13, -3, 3, 11, 5}
			},
			new int[][] {
				{0, 0, -14, -6, 0, 0, 0, 8, 17, 0, 0},
				{20, 12, 1, -4, 4, -10, -15, -2, 1, 13, 20}
			},
			new int[][] {
				{8, 2, -15, -9, 0, 0, 0, 9, 15, 0, -3},
				{5, 11, 3, -3, 4, -8, -13, -4, 1, 12, 20}
			},
			new int[][] {
				{0, 0, -17, -8, 0, 0, 0, 6, 14, 0, 0},
				{20, 13, 1, -2, 4, -10, -15, -4, 1, 12, 20}
			},
			new int[][] {
				{-3, 0, -15, -9, 0, 0, 0, 9, 15, 2, 8},
				{20, 12, 1, -4, 4, -8, -13, -3, 3, 11, 5}
			}
		}
	};
	
	/**
	 * Three five-frame loops for state 0 when isTargetHorizontal is false, indexed by phase.
	 */
	public final int[][][][] attackFrames = new int[][][][] {
		new int[][][] {
			new int[][] {
				{19, 1, -7, -6, 6, -9, -14, -16, -20, 12, 23},
				{18, 20, 20, 12, 9, 4, 1, 11, 20, 20, 20}
			},
			new int[][] {
				{21, 6, -14, -12, 6, -10, -14, -10, -11, 6, 17},
				{19, 20, 20, 11, 7, 3, -1, 10, 20, 20, 20}
			},
			new int[][] {
				{23, 12, -20, -16, 6, -9, -14, -6, -7, 1, 19},
				{20, 20, 20, 11, 9, 4, 1, 12, 20, 20, 18}
			},
			new int[][] {
				{17, 6, -11, -10, 6, -10, -14, -12, -14, 6, 21},
				{20, 20, 20, 10, 7, 3, -1, 11, 20, 20, 19}
			},
			new int[][] {
				{19, 1, -7, -6, 6, -9, -14, -16, -20, 12, 23},
				{18, 20, 20, 12, 9, 4, 1, 11, 20, 20, 20}
			}
		},
		new int[][][] {
			new int[][] {
				{-8, -3, -19, -11, 3, -3, -7, -5, -12, 2, 12},
				{20, 11, 8, 0, 2, -5, -7, 2, 10, 12, 13}
			},
			new int[][] {
				{-1, -3, -21, -13, 2, -4, -8, -7, -14, -3, 0},
				{20, 9, 8, -1, 0, -7, -8, 1, 10, 10, 21}
			},
			new int[][] {
				{12, 2, -19, -11, 3, -3, -7, -5, -12, -3, -8},
				{13, 12, 8, 0, 2, -5, -7, 2, 10, 11, 20}
			},
			new int[][] {
				{0, -3, -21, -13, 2, -4, -8, -7, -14, -3, -1},
				{21, 10, 8, -1, 0, -7, -8, 1, 10, 9, 20}
			},
			new int[][] {
				{-8, -3, -19, -11, 3, -3, -7, -5, -12, 2, 12},
				{20, 11, 8, 0, 2, -5, -7, 2, 10, 12, 13}
			}
		},
		new int[][][] {
			new int[][] {
				{-11, -8, -6, 0, -2, 2, 5, 3, 8, 0, 9},
				{20, 9, -5, 2, 1, -8, -12, 1, -2, 13, 4}
			},
			new int[][] {
				{-1, -1, -6, -1, -2, 1, 4, 0, 3, -2, -2},
				{20, 10, -2, 3, 1, -10, -13, 3, -1, 11, 20}
			},
			new int[][] {
				{9, 0, 8, 3, -2, 2, 5, 0, -6, -8, -11},
				{4, 13, -2, 1, 1, -8, -12, 2, -5, 9, 20}
			},
			new int[][] {
				{-2, -2, 3, 0, -2, 1, 4, -1, -6, -1, -1},
				{20, 11, -1, 3, 1, -10, -13, 3, -2, 10, 20}
			},
			new int[][] {
				{-11, -8, -6, 0, -2, 2, 5, 3, 8, 0, 9},
				{20, 9, -5, 2, 1, -8, -12, 1, -2, 13, 4}
			}
		}
	};
	
	/**
	 * Three four-frame sequences played once in state 1 when isTargetHorizontal is false.
	 */
	public final int[][][][] chaseFrames = new int[][][][] {
		new int[][][] {
			new int[][] {
				{16, 0, -11, -4, 6, -12, -15, -21, -18, -2, 17},
				{19, 20, 20, 7, 15, 7, 11, 8, 20, 19, 21}
			},
			new int[][] {
				{16, 0, -11, -2, 7, -13, -15, -23, -18, -2, 17},
				{19, 20, 20, 9, 11, 11, 15, 8, 20, 19, 21}
			},
			new int[][] {
				{16, 0, -8, -5, 8, -10, -14, -18, -17, -2, 17},
				{19, 20, 20, 10, 13, 5, 3, 10, 20, 19, 21}
			},
			new int[][] {
				{16, 0, -8, -8, 9, -8, -7, -10, -14, -2, 17},
				{19, 20, 20, 9, 15, 2, -4, 9, 21, 19, 21}
			}
		},
		new int[][][] {
			new int[][] {
				{-2, -6, -12, -10, 3, -4, -9, -9, -11, -3, 2},
				{20, 11, 18, 8, 4, -2, -4, 10, 19, 12, 20}
			},
			new int[][] {
				{-2, -6, -13, -12, 5, -1, -4, -6, -13, -3, 2},
				{20, 11, 6, -3, 4, -4, -9, 4, 7, 12, 20}
			},
			new int[][] {
				{-2, -6, -1, -6, 4, 4, 4, -2, -1, -3, 2},
				{20, 11, -10, -10, 4, -5, -9, -3, -9, 12, 20}
			},
			new int[][] {
				{-2, -6, 1, -4, 4, 4, 5, -6, 1, -3, 2},
				{20, 11, -9, -12, 4, -5, -9, -6, -9, 12, 20}
			}
		},
		new int[][][] {
			new int[][] {
				{-4, -8, -10, -8, 1, -2, 2, 5, 11, -2, 8},
				{20, 12, 17, 6, 3, -4, -7, 5, -1, 13, 20}
			},
			new int[][] {
				{-4, -6, 5, -4, 2, -2, 2, 5, 13, 0, 8},
				{20, 12, 11, 4, 2, -4, -7, 6, 4, 13, 20}
			},
			new int[][] {
				{-4, -6, -2, -9, 2, -2, 3, 5, 13, 0, 8},
				{20, 12, -1, -9, 2, -4, -6, 6, 4, 13, 20}
			},
			new int[][] {
				{-4, -4, -1, -9, 2, -2, 3, 5, 13, 1, 8},
				{20, 11, -6, -9, 2, -4, -6, 8, 9, 12, 20}
			}
		}
	};
	
	/**
	 * Three four-frame sequences played once in state 1 when isTargetHorizontal is true.
	 */
	public final int[][][][] moveFrames2 = new int[][][][] {
		new int[][][] {
			new int[][] {
				{-2, -11, -13, -9, 0, 0, 0, 9, 13, 11, 2},
				{4, -3, 7, -7, 0, -5, -2, -7, 7, -3, 4}
			},
			new int[][] {
				{-2, -11, -13, -9, 0, 0, 0, 9, 13, 11, 2},
				{4, -3, 7, -7, 0, -1, 2, -7, 7, -3, 4}
			},
			new int[][] {
				{-2, -11, -13, -9, 0, 0, 0, 9, 13, 11, 2},
				{4, -3, 7, -7, 1, -4, -8, -7, 7, -3, 4}
			},
			new int[][] {
				{-2, -11, -13, -9, 0, -1, 1, 9, 13, 11, 2},
				{4, -3, 7, -7, 1, -8, -13, -7, 7, -3, 4}
			}
		},
		new int[][][] {
			new int[][] {
				{-2, -2, -1, -7, 0, 0, 0, 7, 1, 2, 2},
				{19, 11, 19, 5, 3, -2, -2, 5, 19, 11, 19}
			},
			new int[][] {
				{-2, -2, 0, -7, 0, 0, 0, 7, 0, 2, 2},
				{19, 11, 7, -1, 3, -5, -8, -1, 7, 11, 19}
			},
			new int[][] {
				{-2, -2, 0, -10, 0, 0, 0, 11, 0, 2, 2},
				{19, 11, -6, -6, 3, -5, -8, -6, -6, 11, 19}
			},
			new int[][] {
				{-2, -2, 0, -9, 0, 0, 0, 8, 0, 2, 2},
				{19, 11, -6, -11, 3, -5, -8, -11, -6, 11, 19}
			}
		},
		new int[][][] {
			new int[][] {
				{-6, -1, 1, -6, 0, 0, -1, 9, 15, 1, 7},
				{20, 12, 18, 7, 4, -1, -3, -3, 3, 12, 20}
			},
			new int[][] {
				{-6, -1, 13, 3, 0, 0, -1, 7, 17, 1, 7},
				{20, 12, 7, 7, 4, -1, -3, -10, -13, 12, 20}
			},
			new int[][] {
				{-6, -1, 1, 3, 0, 0, 0, 9, 17, 1, 7},
				{20, 14, -2, 6, 4, -1, -4, -9, -10, 12, 20}
			},
			new int[][] {
				{-6, -1, 1, 8, 0, 0, 0, 9, 17, 1, 7},
				{20, 14, -1, 2, 4, -1, -4, -9, -10, 12, 20}
			}
		}
	};
	
	public final double speed;
	
	/**
	 * Scales the fixed vertical offsets (60, 150, 40) that chooseTarget subtracts from targetY.
	 */
	public final double stepSize;
	
	/**
	 * Looped every 12 ticks while in state 0.
	 */
	public int[][][] activeFrames;
	
	/**
	 * Played once in state 1; its length plus rounds, times 12, gives the tick at which state 2
	 * starts.
	 */
	public int[][][] pendingFrames;
	
	/**
	 * Starts as the constructor's y, and is later set to plus or minus 200. In state 1 its sign
	 * picks drawFlash over drawHitbox.
	 */
	public double offsetX;
	
	public TitleScene2 target;
	
	/**
	 * Extra 12-tick steps added to the hold time, e.g. 4 frames with rounds 2 gives 72 ticks.
	 */
	public final int rounds;
	
	/**
	 * True when the vertical gap to the target exceeds the horizontal gap; it selects the frame
	 * family and the targetX adjustment.
	 */
	public boolean isTargetHorizontal;
	
	/**
	 * Horizontal offset added to the captive's position when it is pinned to point 6.
	 */
	public int hitJitter;
	
	/**
	 * Vertical offset added to the captive's position when it is pinned to point 6.
	 */
	public int hitCount;

	/**
	 * Draws a square of side 2*x centred on point 6 in the current colour, then an arc just below
	 * that point. For example, scale 2 gives x=10, a 20 by 20 square, and an arc 13 wide and 6
	 * tall sweeping 200 degrees from 170.
	 */
	public static void drawFlash(Canvas2 g, int[] pointsX, int[] pointsY, double scale) {
		int x = (int) (scale * 5);
		g.fillRect(pointsX[6] - x, pointsY[6] - x, 2 * x, 2 * x);
		Helpers.setColorRgb(150, 30, 30, g);
		g.fillArc(pointsX[6] - 2 * x / 3, pointsY[6] + (int) (0.7 * scale), x * 4 / 3, (int) (scale * 3), 170, 200);
	}

	/**
	 * titleMode inverts isFriendly, and in title mode the boss narrows its hit width and flies
	 * toward the origin at speed 15.
	 */
	public BossEnemy4(double x, double y, double speed, double stepSize, ObjectList candidates, boolean titleMode) {
		super(x, y, stepSize, 1);
		this.speed = speed;
		this.stepSize = stepSize;
		this.candidates = candidates;
		isFriendly = !titleMode;
		offsetX = y;
		isGameRunning = false;
		frontGun.setEnabled(true);
		upperGun.setEnabled(true);
		lowerGun.setEnabled(true);
		// The body box and width are doubled before chooseTarget runs, because the half-width
		// targetX offset and height-based offsets read them.
		mainBody.setWidth(2 * mainBody.getWidth());
		mainBody.setHeight(2 * mainBody.getHeight());
		phase = Game.random.nextRandomBelow(3);
		width *= 2;
		// Difficulty 0 gives 3 rounds, difficulty 2 gives 1 round, and any other value gives 2.
		int difficulty = world.getDifficulty();
		byte loops;
		if (difficulty == 0) {
			loops = 3;
		} else if (difficulty != 2) {
			loops = 2;
		} else {
			loops = 1;
		}
		rounds = loops;
		// Defaults are set first, so that when chooseTarget returns early on an empty list both
		// frame sets are still non-null.
		activeFrames = idleFrames[0];
		pendingFrames = moveFrames2[0];
		chooseTarget(true);
		if (titleMode) {
			hitWidth = width / 4;
			setVelocityPolar(angleToPoint(0, 0), 15.0);
		}
		setFrames(activeFrames[0]);
	}

	/**
	 * In title mode, a TiledSprite overlapping the box while the boss moves right kills the main
	 * body and knocks it back leftward. It returns false instead of passing the hit to the base
	 * class.
	 */
	@Override
	public final boolean onBulletHit(Actor2 actor) {
		if (actor instanceof TiledSprite && !isFriendly && 0 < vx && overlapsBox(actor)) {
			mainBody.die();
			setFrames(fallbackFrames);
			mainBody.setAngle(angleTo(actor));
			vx = -24;
			world.queueSound("gun");
			return false;
		}
		return super.onBulletHit(actor);
	}

	/**
	 * With the flag set and health nonzero, the boss draws either the flash or the hitbox. In
	 * state 1 the sign of offsetX chooses, and in other states the sign of vy chooses.
	 */
	@Override
	public final void drawSprite(Canvas2 g, int[] pointsX, int[] pointsY, double scale) {
		if (isTargetHorizontal && health != 0) {
			if (state == 1) {
				if (offsetX < 0)
					drawFlash(g, pointsX, pointsY, scale);
				else
					drawHitbox(g, pointsX, pointsY, scale);
			} else if (0 <= vy)
				drawFlash(g, pointsX, pointsY, scale);
			else
				drawHitbox(g, pointsX, pointsY, scale);
		} else {
			super.drawSprite(g, pointsX, pointsY, scale);
		}
	}

	/**
	 * Left empty, so this enemy runs no bullet targeting.
	 */
	@Override
	public final void targetBullet(Actor2 actor) {
	}

	/**
	 * A captive with showTitle set is released along with the boss.
	 */
	@Override
	public final void release() {
		if (target != null && target.showTitle) {
			target.release();
		}
		super.release();
	}

	@Override
	public final void tick() {
		super.tick();
		// State 0 approaches the target, state 1 holds it for a timed animation, and state 2 only
		// keeps pinning it.
		if (state == 0) {
			animate(activeFrames, age, 12, true);
			if (!isFriendly)
				return;
			if (target == null) {
				release();
				return;
			}
			// The boss approaches only while the target is alive and in state 1; otherwise it
			// re-picks every 20 ticks without recomputing the vertical offsets.
			if (target.health > 0 && target.state == 1) {
				int offsetY = phase == 0 ? height / 8 : 0;
				// vy is zeroed once drawY passes targetY in the direction of travel, widened by
				// height/8 in phase 0. This is required because the grab below needs vy == 0.
				if ((0 < vy && targetY - offsetY < drawY) || (vy <= 0 && drawY < targetY + offsetY))
					vy = 0.0;
				// A grab happens when the boss is within a quarter width horizontally and has
				// stopped vertically. The target moves to state 200, and the boss moves to state
				// 1.
				if (MathUtil.abs(drawX - targetX) <= width / 4 && vy == 0.0) {
					target.setState(200);
					if (!isTargetHorizontal || offsetX < 0) {
						target.tint = Color2.grabbedTint;
					}
					vx = 10;
					vy = 0.0;
					// For title captives or phase 0, the pin offset is randomised in flag-set
					// mode, or set 20 toward the facing side otherwise. In both cases the captive
					// is pushed 20 down.
					if (target.showTitle || phase == 0) {
						if (isTargetHorizontal)
							hitJitter = Game.random.nextRandomSigned(20);
						else {
							hitJitter = (facingRight ? 1 : -1) * 20;
						}
						hitCount = 20;
					}
					world.queueSound("hit");
					setState(1);
				}
			} else if (age % 20 == 0)
				chooseTarget(false);
		} else if (state == 1) {
			animate(pendingFrames, age, 12, false);
			// When the hold time ends, a title captive that has not been mirrored is mirrored and
			// kept with attack frames. Any other captive is released.
			if (age == (pendingFrames.length + rounds) * 12) {
				if (target.showTitle && target.mirrored == false) {
					target.mirrored = true;
					// Sign follows drawY, so a boss above zero gets 200 and one at or below zero
					// gets -200.
					offsetX = (drawY > 0 ? 1 : -1) * 200;
					isTargetHorizontal = false;
					phase = 0;
					activeFrames = attackFrames[0];
					hitJitter = 20;
					hitCount = 0;
				} else {
					target.release();
				}
				world.queueSound("sakebi");
				ignoreBounds = false;
				setState(2);
			}
		}
		// In states 1 and 2 the captive is moved every tick, so it follows the animation. Title
		// captives and phase 0 use point 6 plus the offsets; others use point 2.
		if (state == 1 || state == 2) {
			if (!target.showTitle && phase != 0) {
				target.setPosition(getPointX(2), getPointY(2));
			} else {
				target.setPosition(getPointX(6) + hitJitter, getPointY(6) + hitCount);
			}
		}
	}

	/**
	 * calculateMove is true only from the constructor and adds the vertical approach offsets.
	 * Re-picks from tick keep the raw target position.
	 */
	public final void chooseTarget(boolean calculateMove) {
		ProxyHolder random = Game.random;
		TitleScene2 sprite = null;
		int repeat = 20;
		// Up to 20 random picks for a candidate that is alive and in state 1
		while (true) {
			// An empty pool or 20 failed picks ends the loop; a thrown exception counts as a
			// failed pick.
			if (repeat <= 0 || candidates.items.size() == 0) {
				sprite = null;
				break;
			}
			try {
				sprite = (TitleScene2) candidates.get(random.nextRandomBelow(candidates.items.size()));
				if (sprite.health > 0 && sprite.state == 1) {
					break;
				}
			} catch (Exception e) {
			}
			--repeat;
		}
		// With no match, the first candidate is used whatever its state; an empty pool or a bad
		// entry leaves target and velocity unchanged.
		if (sprite == null) {
			if (candidates.items.size() != 0)
				try {
					sprite = (TitleScene2) candidates.get(0);
				} catch (Exception ex) {
					return;
				}
			else
				return;
		}
		target = sprite;
		// For example, with the boss at (0,0) and the target at (30,100), 30 < 100 sets the flag.
		isTargetHorizontal = (MathUtil.abs(posX - target.posX) < MathUtil.abs(posY - target.posY)) ? true : false;
		targetX = target.posX;
		targetY = target.posY;
		if (!isTargetHorizontal) {
			// Without the flag, the destination shifts half a width toward the boss's side: left
			// of the target gives minus width/2.
			targetX += (drawX < targetX ? -1 : 1) * width / 2;
		}
		if (calculateMove) {
			if (target.showTitle) {
				phase = 0;
			}
			// From above, the boss stops short by a fixed amount (60 or 150 times stepSize) in
			// phase 0, or by half its height otherwise. From below, only phase 0 without the flag
			// moves up 40 times stepSize, and other phases use half the height minus 60 times
			// stepSize.
			if (drawY < targetY) {
				if (phase == 0) {
					if (isTargetHorizontal) {
						targetY -= 60.0 * stepSize;
					} else {
						targetY -= 150.0 * stepSize;
					}
				} else {
					targetY -= height / 2;
				}
			} else if (phase == 0) {
				if (!isTargetHorizontal) {
					targetY -= 40.0 * stepSize;
				}
			} else {
				targetY -= (double) (height / 2) - 60.0 * stepSize;
			}
		}
		double speedLevel = speed;
		// For example, speed 4 gives 5 when approaching from the left without the flag, and 2 in
		// every other case.
		if (drawX < targetX && !isTargetHorizontal)
			speedLevel = speedLevel * 1.5 - 1.0;
		else {
			speedLevel *= 0.5;
		}
		setVelocityPolar(angleToPoint(targetX, targetY), speedLevel);
		if (isTargetHorizontal) {
			// Non-title targets in a nonzero phase keep their phase frames; everything else falls
			// back to phase 0, with the idle set chosen by the sign of vy.
			if (!target.showTitle && phase != 0) {
				activeFrames = idleFrames[phase];
				pendingFrames = moveFrames2[phase];
				return;
			}
			phase = 0;
			if (0 < vy) {
				activeFrames = idleFrames[0];
			} else {
				activeFrames = idleFramesAlt;
			}
			pendingFrames = moveFrames2[0];
		} else {
			int moveIndex = phase;
			activeFrames = attackFrames[moveIndex];
			// Title captives always use the first chase sequence, while the attack loop still
			// follows phase.
			if (target.showTitle) {
				moveIndex = 0;
			}
			pendingFrames = chaseFrames[moveIndex];
		}
	}

	/**
	 * Only outside title mode, a living captive is given state 201 if it was grabbed, and the boss
	 * is sent right at speed 10. Title captives get this in any state but 0; others only in state
	 * 1.
	 */
	@Override
	public final void reset() {
		if (!isFriendly) {
			return;
		}
		if (target.health != 0) {
			if (target.showTitle) {
				if (state != 0) {
					target.setState(201);
				}
			} else if (state == 1) {
				target.setState(201);
			}
		}
		vx = 10;
		vy = 0.0;
	}

	/**
	 * In title mode the base update is skipped and the boss always faces right; advance runs in
	 * both modes.
	 */
	@Override
	public final void update() {
		if (isFriendly) {
			super.update();
		} else {
			facingRight = true;
		}
		advance();
	}
}
