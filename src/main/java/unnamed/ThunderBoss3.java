/*
 * Drives a large boss enemy through a growing intro and then a loop of walking and four attack
 * states, with every pose kept as two rows of eleven offsets. The constructor stores the unscaled
 * tables, and setValue rescales them into the working pose arrays at pendingX times 1.5. tick runs
 * the intro while phaseDone is false and otherwise runs the state machine, while onStateChange
 * sets up the guns, speed and timers for each state on entry. chooseAttack picks the next state
 * from difficulty, random draws and the player's position, and ends in changeState, which drops
 * state 20 and any change once the player's health is 0.
 */
package unnamed;

public final class ThunderBoss3 extends PhasedEnemy {
	
	/**
	 * Unscaled rest pose: setValue and onStart scale it into currentPose, while the intro shows it
	 * as is.
	 */
	public final int[][] BASE_POSE = {
		{ 0, -1, 2, 1, -1, -1, -1, -3, -4, -3, -3 },
		{ 20, 11, 7, -1, 2, -12, -14, -1, 7, 11, 20 }
	};
	
	/**
	 * Three intro frames that differ in one value each; they are shown unscaled.
	 */
	public final int[][][] IDLE_FRAMES = {
		{
			{ 19, 12, -25, -17, 4, -7, -9, 3, -7, 13, 22 },
			{ 23, 24, 20, 16, 19, 17, 18, 23, 26, 11, 17 }
		},
		{
			{ 19, 12, -25, -17, 4, -7, -12, 3, -7, 13, 22 },
			{ 23, 24, 20, 16, 19, 17, 18, 23, 26, 11, 17 }
		},
		{
			{ 19, 12, -25, -17, 4, -7, -9, 3, -7, 13, 22 },
			{ 23, 24, 20, 16, 19, 17, 17, 23, 26, 11, 17 }
		}
	};
	
	/**
	 * Only the first two entries hold frames; the three empty ones keep lungeFrames at five
	 * entries.
	 */
	public final int[][][] SPIN_FRAMES = {
		{
			{ 6, 1, 6, 4, -1, -1, -1, -4, -7, -5, -7 },
			{ 20, 12, 7, -2, 2, -12, -15, -1, 7, 11, 20 }
		},
		{
			{ 2, -2, 0, 1, -1, -1, -1, 0, -1, -1, 0 },
			{ 17, 11, 9, 0, 1, -13, -16, 0, 9, 11, 20 }
		},
		{},
		{},
		{},
	};
	
	public final int[][][] SWING_FRAMES = {
		{
			{ 1, 0, -19, -10, 0, -4, -6, 6, 14, 8, 19 },
			{ 20, 11, 3, 1, 4, -5, -9, -7, -2, 8, 2 }
		},
		{
			{ 1, -2, -10, -5, 0, -5, -5, 3, 5, -3, 0 },
			{ 20, 12, 8, 4, 5, -4, -8, -1, 6, 13, 20 }
		},
		{
			{ 1, -1, 13, 6, -1, -4, -5, -4, -6, -14, -26 },
			{ 20, 12, -1, -5, 3, -6, -10, 3, 10, 4, 6 }
		}
	};
	
	/**
	 * Frames 0 to 3 turn the first row into its negation (index 6 aside), and frames 4 to 6 step
	 * back, so the looping slam sways from side to side.
	 */
	public final int[][][] PULSE_FRAMES = {
		{
			{ 0, -5, -22, -11, 0, 0, 0, 13, 23, -1, 1 },
			{ 20, 11, -7, -6, 4, -8, -13, -6, -8, 12, 20 }
		},
		{
			{ 0, -1, -9, -2, 0, 0, 1, 7, 15, 0, 1 },
			{ 20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20 }
		},
		{
			{ 0, 1, 9, 2, 0, 0, 1, -7, -15, 0, -1 },
			{ 20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20 }
		},
		{
			{ 0, 5, 22, 11, 0, 0, 0, -13, -23, 1, -1 },
			{ 20, 11, -7, -6, 4, -8, -13, -6, -8, 12, 20 }
		},
		{
			{ 0, 1, 9, 2, 0, 0, 1, -7, -15, 0, -1 },
			{ 20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20 }
		},
		{
			{ 0, -1, -9, -2, 0, 0, 1, 7, 15, 0, 1 },
			{ 20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20 }
		},
		{
			{ 0, -5, -22, -11, 0, 0, 0, 13, 23, -1, 1 },
			{ 20, 11, -7, -6, 4, -8, -13, -6, -8, 12, 20 }
		}
	};
	
	public final int[][][] CLAW_POSES = {
		{
			{ -8, -5, 15, 9, 0, 2, 4, 11, 15, 3, 7 },
			{ 20, 11, -33, -25, 4, -10, -13, -23, -33, 11, 20 }
		},
		{
			{ -8, -11, -16, -20, -3, -9, -10, -17, -16, 1, 7 },
			{ 20, 11, -30, -17, 5, -8, -10, -19, -30, 13, 20 }
		},
		{
			{ -8, -13, -40, -28, -3, -16, -17, -28, -40, 1, 7 },
			{ 20, 13, -2, 3, 5, -1, 0, 1, -2, 13, 20 }
		},
		{
			{ -8, -16, -28, -23, -7, -18, -20, -21, -28, -2, 7 },
			{ 20, 14, 20, 14, 7, 5, 7, 15, 20, 13, 20 }
		}
	};
	
	public final int[][][] LUNGE_FRAMES = {
		{
			{ -3, -4, -3, -4, 1, 0, -1, 4, 3, 1, 3 },
			{ 20, 13, 10, 3, 6, -7, -10, 3, 10, 13, 20 }
		},
		{
			{ -3, -4, -2, -3, 1, 0, -2, 3, 2, 1, 3 },
			{ 20, 13, 9, 3, 6, -7, -9, 3, 9, 13, 20 }
		}
	};
	
	/**
	 * Becomes animationFrames in the constructor, so this array itself is rescaled by setValue.
	 */
	public final int[][][] ROAR_FRAMES = {
		{
			{ -4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8 },
			{ 20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20 }
		},
		{
			{ -4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8 },
			{ 20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20 }
		},
		{
			{ -4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8 },
			{ 20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20 }
		},
		{
			{ -1, -4, -18, -10, 3, -5, -3, -5, -11, 1, 8 },
			{ 20, 12, 1, 0, 2, -5, -10, 2, 8, 11, 20 }
		},
		{
			{ -1, -7, -22, -15, -3, -9, -7, -10, -16, -3, 8 },
			{ 20, 12, 2, 0, 3, -5, -11, 3, 9, 12, 20 }
		},
		{
			{ -1, -9, -27, -19, -11, -14, -12, -13, -20, -6, 5 },
			{ 20, 13, 3, 0, 4, -4, -9, 4, 9, 11, 16 }
		},
		{
			{ -1, -12, -33, -24, -14, -20, -18, -19, -26, -8, 2 },
			{ 20, 14, 7, 4, 8, 0, -5, 6, 12, 12, 15 }
		},
		{
			{ -1, -15, -39, -32, -18, -26, -24, -27, -34, -12, 0 },
			{ 20, 16, 12, 8, 10, 3, -2, 8, 13, 13, 18 }
		},
		{
			{ -1, -15, -47, -40, -21, -32, -32, -34, -43, -14, 0 },
			{ 20, 19, 12, 10, 16, 6, 1, 13, 18, 16, 18 }
		},
		{
			{ -1, -15, -52, -47, -24, -35, -39, -42, -52, -13, 0 },
			{ 20, 19, 14, 13, 16, 16, 15, 18, 18, 18, 18 }
		}
	};
	
	/**
	 * Ticks per frame for walking (90), hammer (10), slam (5) and strike (7), as handed to
	 * animateFrames.
	 */
	public final int scaleFrameCount;
	public final int swingFrameCount;
	public final int shakeFrameCount;
	public final int strikeFrameCount;
	
	/**
	 * Base wait after an attack; the constructor gives 60, 90 on difficulty 0 and 30 on difficulty
	 * 2.
	 */
	public int attackDelay;
	/**
	 * Horizontal distances checked in chooseAttack: near picks the hammer, mid the strike, far the
	 * slam or roast when the player has the smaller drawY.
	 */
	public final int nearRange;
	public final int midRange;
	public final int farRange;
	public final int roastRange;
	/**
	 * Multiplied by the value given to setValue to get pendingX.
	 */
	public final double baseScale;
	
	/**
	 * Drives the walking animation instead of age and is reset to 0 on each entry to state 30.
	 */
	public int swingTimer;
	/**
	 * Where the walk stops, fixed on entry to state 30 from the player's x and kept inside the
	 * map.
	 */
	public int targetX;
	
	public final int[][] currentPose;       // base pose scaled by current scale
	/**
	 * Working poses rescaled by setValue from SPIN, SWING, PULSE, CLAW and LUNGE frames, used by
	 * states 30, 32, 33, 31 and 34 in that order.
	 */
	public final int[][][] lungeFrames;
	public final int[][][] hammerPoses;
	public final int[][][] slamPoses;
	public final int[][][] strikeFrames;
	public final int[][][] roastPoses;
	public final int[][][] lungePoses;
	/**
	 * Unscaled copy of moveTable, taken so that setValue can rescale moveTable without
	 * compounding.
	 */
	public final int[][] restPose;
	public final Image cloudSprite;
	public Spirit thunderEffect;
	/**
	 * Created together in roast subState 1, so roastMissile is set whenever roastTarget is.
	 */
	public ShieldArea roastMissile;
	public SmokeEffect roastTarget;
	/**
	 * Ticks of the roast wind-up, set on entry to state 34.
	 */
	public int roastTime;
	public Actor2 playerTarget;
	/** Set in the constructor; no reader of these three flags is known (meaning unresolved). */
	public boolean invulnerable;
	public boolean flashOnHit;
	public boolean bouncing;
	
	/**
	 * Each value is scaled and cast to int, which truncates toward zero: at scale 1.5 an input of
	 * -1 gives -1 and 3 gives 4. The length comes from out, so in must be at least as long.
	 */
	public static void scalePose(int[][] out, int[][] in, double scale) {
		int i, len0 = out[0].length;
		
		for(i = len0 - 1; i >= 0; --i) {
			out[0][i] = (int)(scale * in[0][i]);
			out[1][i] = (int)(scale * in[1][i]);
		}
	}
	
	/**
	 * Walks out's entries, so in needs at least as many; a skipped entry keeps whatever it held,
	 * zeros at first.
	 */
	public static void scaleFrames(int[][][] out, int[][][] in, double scale) {
		int i, j, len0 = out.length;
		
		for(i = len0 - 1; i >= 0; --i) {
			// Empty poses (new int[0][], as the fall and sweep sets hold) have nothing to scale.
			if (out[i].length == 0 || in[i].length == 0) continue;
			for(j = out[i][0].length - 1; j >= 0; --j) {
				out[i][0][j] = (int)(scale * in[i][0][j]);
				out[i][1][j] = (int)(scale * in[i][1][j]);
			}
		}
	}
	
	
	/**
	 * The copies into lungePoses and restPose must come before setValue, which reads them to
	 * rescale ROAR_FRAMES and moveTable in place.
	 */
	public ThunderBoss3(double x, double y, boolean across) {
		super(x, y, 2, across);
		label = stage.getEnemyKeyName("huge", false);
		facingLeft = true;
		invulnerable = true;
		flashOnHit = true;
		bouncing = false;
		detached = true;
		scaleFrameCount = 90;
		swingFrameCount = 10;
		shakeFrameCount = 5;
		strikeFrameCount = 7;
		animCycle = 30;
		attackDelay = 60;
		nearRange = 300;
		midRange = 700;
		farRange = 600;
		roastRange = 3500;
		moveSpeed = 12.0;
		
		// Used as drawScale for the body and guns: 4 normally, 3 on difficulty 0.
		int scaleIndex = 4;
		
		switch(difficultyLevel) {
		case 0:
			scaleIndex = 3;
			attackDelay = 90;
			moveSpeed = 10.0;
			break;
		case 2:
			animCycle = 40;
			attackDelay = 30;
			moveSpeed = 14.0;
			break;
		}
		
		// pendingX starts at 20 and caps the intro growth; setValue later sets it to baseScale
		// times the value.
		pendingX = baseScale = 20.0;
		startHealth = 100;
		drawScale = scaleIndex;
		mainBody.defaultPower = 100;
		mainBody.setEffectScale(16 + 4);
		lowerGun.drawScale = scaleIndex;
		upperGun.drawScale = scaleIndex;
		rightGun.drawScale = scaleIndex;
		leftGun.drawScale = scaleIndex;
		frontGun.explode();
		setBaseSize(1.0);
		setY(-height / 2);
		moveStep = 0.4;
		playerTarget = stage.getMine();
		outlineColor =
			bodyColor = stage.getCharacterColor("huge", GameConstants.COLOR_PEACH);
		// Every working array takes its width from the eleven values of an idle frame.
		this.currentPose = new int[2][IDLE_FRAMES[0][0].length];
		this.lungeFrames = new int[5][2][currentPose[0].length];
		this.hammerPoses = new int[3][2][currentPose[0].length];
		this.slamPoses = new int[7][2][currentPose[0].length];
		this.strikeFrames = new int[4][2][currentPose[0].length];
		
		for(int i = 0, len = BASE_POSE[0].length; i < len; ++i) {
			currentPose[0][i] = BASE_POSE[0][i];
			currentPose[1][i] = BASE_POSE[1][i];
		}
		
		this.roastPoses = new int[LUNGE_FRAMES.length][2][currentPose[0].length];
		animationFrames = ROAR_FRAMES;
		// ROAR_FRAMES is the same array as animationFrames and is rescaled in place, so lungePoses
		// keeps an unscaled copy for setValue to scale from; without it each scale change would
		// compound.
		this.lungePoses = new int[ROAR_FRAMES.length][2][currentPose[0].length];
		
		for(int i = ROAR_FRAMES.length - 1; i >= 0; --i) {
			for(int j = ROAR_FRAMES[i][0].length - 1; j >= 0; --j) {
				lungePoses[i][0][j] = ROAR_FRAMES[i][0][j];
				lungePoses[i][1][j] = ROAR_FRAMES[i][1][j];
			}
		}
		
		this.restPose = new int[2][currentPose[0].length];
		for(int i = restPose[0].length - 1; i >= 0; --i) {
			restPose[0][i] = moveTable[0][i];
			restPose[1][i] = moveTable[1][i];
		}
		setShapeSet(SPIN_FRAMES);
		// Computed before setValue, so size is 30 here and setSize(30) gives a 300 by 300 body
		// with a hit box of 240 and 180 for each gun.
		double size = pendingX * 1.5;
		setValue(1.0);
		setSize(size);
		cloudSprite = new Image("thunder.png");
		cloudSprite.alpha = 220;
	}
	
	@Override
	public final void drawSprite(Canvas2 canvas, int[] pose, int[] origin, double ratio) {
		// With attackRange 150 and ratio 1 the radius is 150, so the arc sits in a 300 by 300 box
		// centred on point 6 and is turned by the angle from point 5 to point 6.
		if(phaseDone || speedScale != 1.0) {
			double x = pointX(5);
			double y = pointY(5);
			double cx = pointX(6);
			double cy = pointY(6);
			double angle = MathUtil.angleBetween(x, y, cx, cy);
			int radius = (int)(attackRange * ratio);
			// save and restore keep the rotation from reaching later drawing.
			canvas.save();
			canvas.rotate(angle, cx, cy);
			
			if(facingLeft) {
				canvas.drawArc(
					(int)cx - radius,
					(int)cy - radius,
					radius * 2,
					radius * 2,
					0,
					180
					);
			} else {
				canvas.drawArc(
					(int)cx - radius,
					(int)cy - radius,
					radius * 2,
					radius * 2,
					180,
					180
					);
			}
			
			canvas.restore();
		} else {
			if(thunderEffect != null) {
				thunderEffect.render(canvas);
			}
			
			canvas.setColor(outlineColor);
			super.drawSprite(canvas, pose, origin, ratio);
		}
	}
	
	@Override
	public final void tick() {
		// A gun whose health has reached 0 is reset each tick before super.tick runs.
		if(upperGun.health == 0) {
			upperGun.reset();
		}
		
		if(lowerGun.health == 0) {
			lowerGun.reset();
		}
		
		if(leftGun.health == 0) {
			leftGun.reset();
		}
		
		if(rightGun.health == 0) {
			rightGun.reset();
		}
		
		super.tick();
		
		if(phaseDone == false) {
			final int[][][] images = IDLE_FRAMES;
			
			switch(subState) {
			case 0:
				// The effect is spawned once, offset from point 6.
				if(age == 1) {
					thunderEffect = new Spirit(pointX(6) - 20.0, pointY(6) + 14.0);
					thunderEffect.setMode(2);
				}
				
				animateFrames(images, age, 4, true);
				
				// After 80 ticks of idle animation the growth stage starts.
				if(80 < age) {
					stage.queueSound("thunder");
					stage.shake(2);
					setSubState(1);
				}
				
				return;
			case 1:
				// The centre is taken before setBaseSize changes the height, so the Y set below
				// keeps that middle line fixed as the body grows.
				final int center = drawY + height / 2;
				
				// Ticks with age % 6 at 0 to 2 show idle frame 0 at speedScale 1, so drawSprite
				// draws the body; at 3 to 5 the scale grows and drawSprite draws only the arc.
				if(age % 6 < 3) {
					speedScale = 1.0;
					attackRange = 5;
					setPose(images[0]);
				} else {
					speedScale = Helpers.multiplyDivideAdd(age, 4, 6, 1);
					// Growth is capped at pendingX; reaching it ends the intro below.
					if(pendingX <= speedScale) {
						speedScale = pendingX;
					}
					attackRange = 5;
					setPose(BASE_POSE);
				}
				
				setBaseSize(speedScale);
				setY(center - height / 2);
				
				if(speedScale == pendingX) {
					attackRange = 5;
					// phasesEnabled decides between 10, which runs updateStep, and -1.
					setSubState(phasesEnabled ? 10 : -1);
				}
				
				// Alternates every two ticks while fading with age: age 8 gives 220 - 8 = 212 and
				// age 10 gives 110 - 10 = 100; from age 220 on the alpha stays 0.
				final int brightness = ((age % 4 < 2) ? 220 : 110) - age;
				
				if(0 < brightness) {
					cloudSprite.alpha = brightness;
				} else {
					cloudSprite.alpha = 0;
				}
				
				return;
			case 10:
				updateStep();
				return;
			}
		} else {
			final int[][] pose = currentPose;
			final int rest = attackDelay;
			
			switch(state) {
			case 30:
				switch(subState) {
				case 0:
					if(vx == 0.0) {
						setPose(pose);
					} else {
						// With the 90 tick frame time the pose changes every 90 ticks, and the
						// sound plays every 180.
						animateFrames(lungeFrames, ++swingTimer, scaleFrameCount, true);
						
						if(swingTimer % (scaleFrameCount * 2) == 0) {
							stage.playDoonSound();
						}
						
						final int[] minMax = stage.getMapMinMaxXs();
						
						// Moving left within half a width of the left limit, or right past the
						// right one, puts the boss back at the limit and reverses it.
						if(vx < 0.0 && drawX < minMax[0] + width / 2) {
							moveToX(minMax[0] + width / 2);
							vx *= - 1.0;
						} else if(0.0 < vx && minMax[1] - width / 2 < drawX) {
							moveToX(minMax[1] - width / 2);
							vx *= - 1.0;
						}
						
						final int target_delta = drawX - targetX;
						
						// Thanks to the short circuit, chooseAttack, which draws random numbers
						// and may change state, runs only once the boss is within moveSpeed of
						// targetX.
						if(Math.abs(target_delta) <= moveSpeed &&
							chooseAttack() == false) {
							lowerGun.disabled = false;
							upperGun.disabled = false;
							rightGun.disabled = false;
							leftGun.disabled = false;
							vx = 0.0;
							setPose(pose);
							setSubState(1);
						}
					}
					
					break;
				case 1:
					// Waits 1.5 times attackDelay, 90 ticks at the default of 60, then attacks or
					// walks to a fresh target.
					if(rest * 3 / 2 < age && chooseAttack() == false) {
						changeState(30);
					}
					
					break;
				}
				
				break;
			case 32:
				switch(subState) {
				case 0:
					animateFrames(hammerPoses, age, swingFrameCount, false);
					
					// Sound at tick 10; after (3 + 2) * 10 = 50 ticks the right gun is enabled
					// again and the boss waits.
					if(age == swingFrameCount) {
						stage.queueSound("swing");
					} else if((hammerPoses.length + 2) * swingFrameCount < age) {
						rightGun.disabled = false;
						setSubState(1);
					}
					
					break;
				case 1:
					if(rest < age) {
						// Half of these draws go straight back to walking and the rest try another
						// attack first.
						if(Game.random.nextRandomBelow(2) == 0) {
							changeState(30);
						} else if(chooseAttack() == false) {
							changeState(30);
						}
					}
					
					break;
				}
				
				break;
			case 33:
				// The chase turns toward the player only every 20 ticks.
				if(age % 20 == 0) {
					vx = moveSpeed * ((drawX < playerTarget.drawX) ? 1 : -1);
				}
				
				animateFrames(slamPoses, age, shakeFrameCount, true);
				
				// At ages 1, 16, 31 and so on, every 15 ticks, the swing sound plays and the
				// facing flips.
				if(age % (shakeFrameCount * 3) == 1) {
					stage.queueSound("swing");
					facingLeft = !facingLeft;
				}
				
				if(rest < age) {
					if(Game.random.nextRandomBelow(2) == 0) {
						changeState(30);
					} else if(chooseAttack() == false) {
						changeState(30);
					}
				}
				
				break;
			case 31:
				switch(subState) {
				case 0:
					animateFrames(strikeFrames, age, strikeFrameCount, false);
					
					// With four frames at 7 ticks the arc sprite appears at tick 21, when the last
					// frame starts, and the state moves on after tick 49.
					if(age == (strikeFrames.length - 1) * strikeFrameCount) {
						stage.addActor(new FadingArcSprite(pointX(2), lowerGun.width, lowerGun.height, this));
						stage.playDoonSound();
					} else if((strikeFrames.length + 3) * strikeFrameCount < age) {
						upperGun.disabled = false;
						lowerGun.disabled = false;
						setSubState(1);
					}
					
					break;
				case 1:
					if(rest * 3 / 2 < age) {
						if(Game.random.nextRandomBelow(2) == 0) {
							changeState(30);
						} else if(chooseAttack() == false) {
							changeState(30);
						}
					}
					
					break;
				}
				
				break;
			case 34:
				switch(subState) {
				case 0:
					if(age == 1) {
						stage.queueSound("roast");
					}
					
					// Switches between the two roast poses every two ticks.
					final int current_frame[][] = roastPoses[(age % 4) < 2 ? 0 : 1];
					setPose(current_frame);
					
					if(roastTime < age) {
						setSubState(1);
					}
					
					break;
				case 1:
					if(age == 1) {
						// Any earlier smoke and hit area are exploded before a new pair replaces
						// them.
						if(roastTarget != null) {
							roastTarget.explode();
							roastMissile.explode();
						}
						
						final Point3 center = getBounds();
						final double x = center.x;
						final double y = center.y;
						
						roastTarget = new SmokeEffect(x, y);
						roastTarget.setPosition(x, y);
						roastTarget.setWidth(400);
						// The hit area matches the smoke's size and moves with its growth below.
						roastMissile = new ShieldArea(400, roastTarget.height, this);
						roastMissile.health = 10000;
						roastMissile.setPosition(x, y);
						roastMissile.drawScale = 3;
						roastMissile.projectileType = 1;
						stage.addActor(roastTarget);
						stage.addEnemy(roastMissile);
						setPose(pose);
						stage.removeSound("roast");
						stage.queueSound("get_hero");
					}
					
					// The roast lasts 150 ticks before the boss walks again.
					if(150 < age) {
						stage.removeSound("get_hero");
						changeState(30);
					}
					
					break;
				}
				
				break;
			}
			
			// Runs in every state: the smoke widens by 30 a tick until it reaches roastRange, with
			// the hit box 150 smaller each way; once the smoke is done the pair is dropped.
			if(roastTarget != null) {
				if(roastTarget.width < roastRange) {
					roastTarget.setWidth(roastTarget.width + 30);
					roastMissile.hitWidth = roastTarget.width - 150;
					roastMissile.hitHeight = roastTarget.height - 150;
				}
				
				if(roastTarget.isDone()) {
					roastTarget = null;
					roastMissile.explode();
				}
			}
			
			final int[] minMax = stage.getMapMinMaxXs();
			final int c_x = drawX;
			final int w = width / 2;
			
			// This margin is half the width, the same as used while walking; only
			// walking reverses direction here.
			if(c_x - w < minMax[0]) {
				moveToX(minMax[0] + w);
			} else if(minMax[1] < c_x + w) {
				moveToX(minMax[1] - w);
			} else {
				return;
			}
			
			if(state == 30) {
				vx *= - 1.0;    // swap direction.
			}
		}
	}
	
	@Override
	public final void onStateChange(int s) {
		// Every state change first enables all guns, resets their modes and stops both roast
		// sounds; the branches below then change only what that state needs.
		lowerGun.disabled = false;
		upperGun.disabled = false;
		rightGun.disabled = false;
		leftGun.disabled = false;
		lowerGun.mode = upperGun.mode = 1;
		leftGun.mode = rightGun.mode = 0;
		stage.removeSound("roast");
		stage.removeSound("get_hero");
		
		if(s == 30) {
			swingTimer = 0;
			targetX = playerTarget.drawX;
			
			final int[] limits = stage.getMapMinMaxXs();
			
			// The target sits one unit inside the limits where walking bounces, so arriving there
			// never counts as hitting the edge.
			if(targetX < limits[0] + width / 2 + 1) {
				targetX = limits[0] + width / 2 + 1;
			} else if(limits[1] - width / 2 - 1 < targetX) {
				targetX = limits[1] - width / 2 - 1;
			}
			
			vx = moveSpeed * ((drawX < targetX) ? 1 : -1);
			setPose(currentPose);
		} else if(s == 32) {
			vx = 0.0;
			rightGun.mode = 1;
			rightGun.disabled = true;
		} else if(s == 33) {
			lowerGun.disabled = true;
			upperGun.disabled = true;
		} else if(s == 31) {
			vx = 0.0;
			lowerGun.disabled = true;
			upperGun.disabled = true;
		} else if(s == 34) {
			// Wind-up ticks: 50, 80 on difficulty 0, and on difficulty 2 it is 30 plus
			// nextRandomBelow(30).
			roastTime = 50;
			if(difficultyLevel == 0) {
				roastTime = 80;
			} else if(difficultyLevel == 2) {
				roastTime = 30 + Game.random.nextRandomBelow(30);
			}
			vx = 0.0;
		}
	}
	
	@Override
	public final void setValue(double value) {
		super.setValue(value);
		
		// At value 1.0, pendingX is 20 and every pose is scaled by 30.
		final double px = baseScale * value;
		
		pendingX = px;
		mainBody.setEffectScale(px);
		
		double scale = pendingX * 1.5;
		
		scalePose(currentPose, BASE_POSE, scale);
		scaleFrames(lungeFrames, SPIN_FRAMES, scale);
		scaleFrames(hammerPoses, SWING_FRAMES, scale);
		scaleFrames(slamPoses, PULSE_FRAMES, scale);
		scaleFrames(strikeFrames, CLAW_POSES, scale);
		scaleFrames(roastPoses, LUNGE_FRAMES, scale);
		// animationFrames is ROAR_FRAMES itself; scaling from the lungePoses copy keeps repeated
		// calls from compounding.
		scaleFrames(animationFrames, lungePoses, scale);
		// moveTable is rebuilt from the restPose copy, so repeated calls don't compound.
		scalePose(moveTable, restPose, scale);
		
		// At value 1.0 the scale is 30, so attackRange becomes 150.
		if(stage.getStage() == -1 || stage.getPhase() != 2) {
			attackRange = (int) (scale * 5.0);
			this.scale = 1.0;
		}
		
		setPose(currentPose);
	}
	
	@Override
	public final void changeState(int next) {
		// Requests for state 20, and any change once the player's health is 0, are dropped.
		if(next == 20 || Game.stage.getMine().health == 0) {
			return;
		}
		
		super.changeState(next);
	}
	
	@Override
	public final void onStart() {
		// Rebuilds only the rest pose at the current scale and shows it.
		double scale = pendingX * 1.5;
		
		scalePose(currentPose, BASE_POSE, scale);
		setPose(currentPose);
	}
	
	@Override
	public final void onEnter() {
		super.onEnter();
		stage.removeSound("roast");
		stage.removeSound("get_hero");
	}
	
	@Override
	public final void finishPhase() {
		super.finishPhase();
		finished = true;
		strokeWidth = (float)pendingX;
		// Order matters: attackRange and setSize use sizeFactor before it is reset to 1, and only
		// then is the width halved and walking begun.
		attackRange = (int) (5.0 * this.sizeFactor);
		setSize(this.sizeFactor);
		this.sizeFactor = ((Actor2) this).scale = 1.0;
		width /= 2;
		
		changeState(30);
	}
	
	@Override
	public final void update() {
		super.update();
		
		// Plays once, when the last active frame begins: (10 - 1) * animationSpeed.
		if(age == (animationFrames.length - 1) * animationSpeed) {
			stage.playDoonSound();
		}
	}
	
	@Override
	public final void drawDefault(Canvas2 canvas) {
		if(phaseDone == false && subState == 1) {
			// Uses the same brightness formula as the intro in tick, so the cloud, drawn 100 above
			// the render point, shows only while that value is above zero.
			int brightness = ((age % 4 < 2) ? 220 : 110) - age;
			
			if(0 < brightness) {
				cloudSprite.alpha = brightness;
				canvas.drawImage(cloudSprite, renderX, renderY - 100);
			}
		}
		
		drawBase(canvas);
	}
	
	public final void setSize(double ratio) {
		// Example: ratio 30 makes the body 300 square with a 240 hit box and gives each gun a 180
		// hit box.
		int w = (int)(10.0 * ratio);
		int h = (int)(8.0 * ratio);
		int halfTorsoW = (int)(6.0 * ratio);
		
		mainBody.height = mainBody.width = w;
		mainBody.hitHeight = mainBody.hitWidth = h;
		lowerGun.hitWidth = halfTorsoW;
		lowerGun.hitHeight = halfTorsoW;
		upperGun.hitWidth = halfTorsoW;
		upperGun.hitHeight = halfTorsoW;
		rightGun.hitWidth = halfTorsoW;
		rightGun.hitHeight = halfTorsoW;
		leftGun.hitWidth = halfTorsoW;
		leftGun.hitHeight = halfTorsoW;
	}
	
	// Picks the next attack from difficulty, distance and height of the player; false if none fits.
	public final boolean chooseAttack() {
		// On difficulty 1 or 2, while walking, random draws may pick the slam or the roast before
		// distance is checked; the roast is not drawn here while mineIsBoss is true.
		if(difficultyLevel != 0 && state == 30) {
			if((mineIsBoss == false || difficultyLevel == 2) && Game.random.nextRandomBelow(3) == 0) {
				changeState(33);
				return true;
			} else if(mineIsBoss == false &&
				Game.random.nextRandomBelow(difficultyLevel == 2 ? 4 : 5) == 0) {
				changeState(34);
				return true;
			}
		}
		
		playerTarget = stage.getMine();
		
		// Only the horizontal distance counts; drawY just picks the branch.
		final int length = Math.abs(drawX - playerTarget.drawX);
		
		if(playerTarget.drawY < drawY) {
			if(length < farRange) {
				if(mineIsBoss == false && difficultyLevel != 0 &&
					Game.random.nextRandomBelow(6) == 0) {
					changeState(34);
				} else {
					changeState(33);
				}
				
				return true;
			}
		} else {
			// Example: a player 450 away with an equal or larger drawY is beyond nearRange 300 but
			// inside midRange 700, so the strike (31) is chosen; at 800 nothing fits and false
			// comes back.
			if(length < nearRange) {
				changeState(32);
				return true;
			} else if(length < midRange) {
				changeState(31);
				return true;
			}
		}
		
		return false;
	}
}
