/*
 * Runs a multi-stage boss encounter as a state machine driven by the inherited state, age and
 * phase counters. The boss starts hidden and disabled. finishPhase reveals it in a rising state,
 * where drawThunderSparks paints a flickering glow and random lightning, and then gravity drops it
 * through two landing states into the cone-burst attack. After each burst it waits in a repeating
 * state for a random number of ticks before bursting again, and a collision diverts it into a
 * short charge that leads back to the burst. onStateChange uses the same state numbers to set the
 * pose, timers and aim for each state it is given.
 */
package unnamed;

import android.graphics.Color;

public final class BossStage3 extends ThunderBoss2 {

	/**
	 * Age the repeating state must pass before the next burst; it is set for state 10 to 40 plus a
	 * random value below 70, or to 80 plus one below 140 in hard mode.
	 */
	public int nextWaveTick;

	/**
	 * When true, bursts keep the current facing and fire at a random angle chosen at age 14
	 * instead of at the player, and the waits between waves are longer.
	 */
	public boolean hardMode;

	/**
	 * Aim for the next burst; Math.PI / 2 is a marker meaning aim at the player, and onStateChange
	 * resets it to that for state 11.
	 */
	public double launchAngle;

	/** Launch speed of the cone-burst bombs (30, or 40 on the hardest level). */
	public double shotSpeed;

	/** Health the boss starts with, by difficulty: 30, 60 or 90. */
	public int activationHealth;

	/**
	 * Entrance states; tick still runs super.tick for these because they are below -2.
	 */
	private static final int
		STATE_BOUND_TOP = -3,
		STATE_BOUND_MID = -4;

	private static final int
		STATE_ATTACK_CONE_BURST = 11,
		STATE_CHARGE = 21;

	/**
	 * Difficulty 0 gives 30 health, 2 gives 90 health and shot speed 40, and 1 or any other value
	 * keeps 60 and 30.
	 */
	public BossStage3() {
		super(0.0, 1000.0, true);
		setPose(walkFrames);
		shotSpeed = 30.0;
		this.activationHealth = 60;
		switch (difficulty) {
			case 0:
				activationHealth = 30;
				break;
			case 1:
				break;
			case 2:
				activationHealth = 90;
				shotSpeed = 40.0;
				break;
		}
		// The boss and mainBody start with the same health.
		health = activationHealth;
		mainBody.health = health;
		// Stays disabled, hidden and detached until finishPhase shows it and state 11 enables it.
		disabled = true;
		detached = true;
		visible = false;
		isBoss = true;
		hasIntro = false;
		anchored = true;
		phaseLength = 300;
		// Field initializers run before this body, so these arrays exist here; the two lines fill
		// the slots left empty, so the drop ends on walkFrames and the burst starts from the last
		// zigzag pose.
		dropPath[1] = walkFrames;
		burstPath[0] = zigzagPath[2];
		setState(-1);
	}

	/**
	 * A single pose of two eleven-value rows, the layout every path here shares; it is set when
	 * the fall begins at age 200 of the rising state.
	 */
	public final int[][] straightPath = new int[][]{
		new int[]{0, -4, -3, -9, 1, -1, -1, 7, 2, 0, 3},
		new int[]{15, 11, -39, -17, 4, -12, -14, -18, -40, 9, 15},
	};

	/**
	 * Landing animation, shown at 20 ticks per frame in state -4; its empty second frame is filled
	 * in the constructor.
	 */
	public final int[][][] dropPath = new int[][][]{
		new int[][]{
			new int[]{0, -7, -8, -10, 2, -3, -4, 4, 0, -1, 5},
			new int[]{20, 18, -24, 0, 13, -5, -4, -1, -25, 16, 20},
		},
		new int[][]{ },
	};

	/**
	 * Wind-up for the burst: three frames at 4 ticks each in phase 0, which ends at age 14.
	 */
	public final int[][][] zigzagPath = new int[][][]{
		new int[][]{
			new int[]{-6, -6, -1, -4, 0, 0, 0, 3, 5, 0, 3},
			new int[]{20, 13, 17, -2, 6, -12, -14, -2, 19, 11, 20},
		},
		new int[][]{
			new int[]{-6, -6, 12, 10, 0, 4, 4, -6, -17, 0, 3},
			new int[]{20, 13, 16, -3, 6, -10, -12, -4, 7, 11, 20},
		},
		new int[][]{
			new int[]{-6, -6, 24, 14, 0, 6, 5, -7, -23, 0, 4},
			new int[]{20, 13, 11, -6, 6, -9, -11, -15, -14, 13, 20},
		},
	};

	/**
	 * Burst swing at 2 ticks per frame; with six frames the bombs fire at age (6 - 3) * 2 = 6 and
	 * the state ends at (6 + 3) * 2 = 18.
	 */
	public final int[][][] burstPath = new int[][][]{
		new int[][]{ },
		new int[][]{
			new int[]{-6, -6, 31, 13, 0, 1, 3, -7, -22, 0, 4},
			new int[]{20, 13, -4, -12, 6, -10, -12, -11, -2, 13, 20},
		},
		new int[][]{
			new int[]{-6, -6, 21, -2, 0, -6, -7, 1, -17, 0, 4},
			new int[]{20, 13, -27, -18, 6, -10, -12, -2, 15, 13, 20},
		},
		new int[][]{
			new int[]{-10, -8, -36, -17, -3, -10, -11, 2, 4, -1, 4},
			new int[]{20, 14, -21, -16, 6, -8, -10, -4, 16, 14, 20},
		},
		new int[][]{
			new int[]{-10, -11, -1, -17, -3, -13, -14, -3, 12, -3, 4},
			new int[]{20, 14, 11, -1, 6, -8, -9, -7, 10, 13, 20},
		},
		new int[][]{
			new int[]{-14, -14, -2, -17, -4, -14, -16, -4, 14, -4, 7},
			new int[]{20, 14, -3, -1, 10, -7, -9, -8, 2, 16, 20},
		}
	};

	/**
	 * Pose set when a collision starts the charge state.
	 */
	public final int[][] sweepPath = new int[][]{
		new int[]{-3, 1, -10, -3, 1, 2, -1, -6, -14, 5, 1},
		new int[]{20, 14, 15, 3, 11, -6, -11, 1, 13, 15, 20},
	};

	/**
	 * Ten frames, the default animationFrames installed by every onStateChange call that gets past
	 * the player-health check.
	 */
	public final int[][][] idlePath = new int[][][]{
		new int[][]{
			new int[]{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8},
			new int[]{20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20},
		},
		new int[][]{
			new int[]{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8},
			new int[]{20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20},
		},
		new int[][]{
			new int[]{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8},
			new int[]{20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20},
		},
		new int[][]{
			new int[]{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8},
			new int[]{20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20},
		},
		new int[][]{
			new int[]{-1, -3, 5, -3, 3, -9, -7, -1, 9, 3, 8},
			new int[]{20, 14, 14, 1, 11, -5, -11, 1, 17, 17, 20},
		},
		new int[][]{
			new int[]{-1, -5, 5, -7, -6, -14, -12, -5, 6, -2, 5},
			new int[]{20, 16, 12, -2, 10, -4, -9, 0, 10, 14, 16},
		},
		new int[][]{
			new int[]{-1, -5, 5, -10, -9, -20, -18, -10, 6, -4, 2},
			new int[]{20, 18, 12, 3, 12, 0, -5, 2, 10, 14, 15},
		},
		new int[][]{
			new int[]{-1, -9, 1, -14, -10, -26, -24, -14, 3, -7, 0},
			new int[]{20, 18, 14, 7, 13, 3, -2, 6, 14, 15, 18},
		},
		new int[][]{
			new int[]{-1, -7, -7, -23, -15, -32, -32, -23, -4, -7, 0},
			new int[]{20, 20, 12, 7, 17, 6, 1, 8, 15, 17, 18},
		},
		new int[][]{
			new int[]{-1, -9, -2, -24, -13, -35, -39, -22, 1, -8, 0},
			new int[]{20, 20, 16, 17, 18, 16, 15, 16, 16, 19, 18},
		}
	};

	private static final int
		STATE_DEFEATED = -1,
		STATE_RISING = -2;

	private static final int
		STATE_IDLE = 0,
		STATE_ATTACK_CONE_REPEATING = 10;

	// Six lightning bolts of four points each, as x/y offsets from the boss
	public final int[][][] ringPoints = new int[6][4][2];
	private static final int STATE_SWEEP = 5;

	/**
	 * Draws only in the rising state and returns whether it drew. The glow radius is age * 15 + 1
	 * up to age 9 and 150 after that, plus 8 on ticks where age % 4 is 2 or 3; at age 6 that gives
	 * 91 + 8 = 99, a 396-wide oval centred on the render point.
	 */
	@Override
	public final boolean drawThunderSparks(Canvas2 canvas) {
		if (state == -2) {
			int radius = age < 10 ? ((age * 15) + 1) : 150;
			if (age % 4 >= 2) radius += 8;
			int diameter = radius * 2;
			float[] stops = new float[]{0f, 0.8f, 1f};
			Color2[] colors = new Color2[]{Color2.CORE, Color2.CORE, Color2.RIM};
			canvas.setShader(new ProxyHolder(renderX, renderY, diameter, stops, colors));
			canvas.fillOval(renderX - diameter, renderY - diameter, radius * 4, radius * 4);
			// Bolts appear after age 60, each drawn as three segments joining its four points.
			if (age > 60) {
				canvas.save();
				canvas.setStrokeWidth(16f);
				for (int ringK = 0; ringK < ringPoints.length; ringK++) {
					for (int ringI = 0; ringI < ringPoints[ringK].length - 1; ringI++) {
						int x0 = renderX + ringPoints[ringK][ringI][0], y0 = renderY + ringPoints[ringK][ringI][1];
						int x1 = renderX + ringPoints[ringK][ringI + 1][0], y1 = renderY + ringPoints[ringK][ringI + 1][1];
						canvas.drawLine(x0, y0, x1, y1);
					}
				}
				canvas.restore();
			}
			canvas.setShader(null);
			// The thunder image's alpha starts at 220, or 110 on flicker ticks, and drops by one
			// per tick of age, so it vanishes on flicker ticks from age 110 and entirely from age
			// 220.
			int alpha = 220;
			if (age % 4 >= 2) alpha = 110;
			alpha -= age;
			if (alpha > 0) {
				thunderImage.alpha = alpha;
				canvas.drawImage(thunderImage, renderX, renderY - 100);
			}
			return true;
		}
		return false;
	}

	@Override
	public final void chooseNextAttack() {
		setState(STATE_ATTACK_CONE_REPEATING);
	}

	@Override
	public final void applyTint(Canvas2 canvas) {
		if (health <= 0) {
			int alpha = 255;
			if (age >= lifespan - 100) alpha -= ((age - (lifespan - 100)) * 3);
			if (alpha < 0) alpha = 0;
			if (age < 100) {
				canvas.setColor(fadeColor);
				return;
			}
			int argb = fadeColor.argb;
			int red = Color.red(argb), green = Color.green(argb), blue = Color.blue(argb);
			canvas.setColor(new Color2(red, green, blue, alpha));
		} else canvas.setColor(bodyColor);
	}

	@Override
	public final void tick() {
		switch (state) {
			case STATE_DEFEATED:
				return;
			case STATE_RISING:
				// Every third tick the six bolts are re-rolled 60 degrees apart starting from 40
				// degrees, with each point jittered by nextRandomSigned(6) degrees; the first
				// point sits 300 out and each later one is 48 plus a random value below 10
				// further.
				if (age % 3 == 0) {
					ProxyHolder random = Game.random;
					// 40 degrees
					double baseAngle = 0.6981317007977318;
					for (int pointGroup = 0; pointGroup < ringPoints.length; pointGroup++) {
						double radius = 300;
						for (int pointIndex = 0; pointIndex < ringPoints[pointGroup].length; pointIndex++) {
							double angle = baseAngle + (Math.PI / 180) * random.nextRandomSigned(6);
							ringPoints[pointGroup][pointIndex][0] = (int) (radius * Math.cos(angle));
							ringPoints[pointGroup][pointIndex][1] = (int) (radius * Math.sin(angle));
							radius += 48 + random.nextRandomBelow(10);
						}
						baseAngle += Math.PI / 3;
					}
				}
				// After 200 ticks of rising, gravity makes the boss fall.
				if (age == 200) {
					gravity = 0.4;
					setPose(straightPath);
					setState(STATE_BOUND_TOP);
				}
				break;
			case STATE_BOUND_TOP:
				// Counts as landed once drawY reaches minus half the height.
				if (-height / 2 <= drawY) {
					setPose(dropPath[0]);
					scene.playDoonSound();
					setState(STATE_BOUND_MID);
				}
				break;
			case STATE_BOUND_MID:
				// Holds for 30 ticks, then plays dropPath; with two frames the test first passes
				// at t 61, which is age 91, and the burst starts.
				if (age >= 30) {
					int t = age - 30;
					animatePoses(dropPath, t, 20, false);
					if (t > (dropPath.length + 1) * 20) setState(STATE_ATTACK_CONE_BURST);
				}
				break;
			case STATE_IDLE:
				break;
			case STATE_ATTACK_CONE_REPEATING:
				// Holds the current frames until age passes nextWaveTick.
				setPose(currentFrames);
				if (nextWaveTick < age) setState(STATE_ATTACK_CONE_BURST);
				break;
			case STATE_ATTACK_CONE_BURST:
				switch (phase) {
				case 0:
					if (!hardMode) {
						updateFacingToPlayer();
					}
					animatePoses(zigzagPath, age, 4, false);
					if (age == 14) {
						if (hardMode) {
							ProxyHolder random = Game.random;
							// A spread of 10 degrees gives -10 degrees when flip is true and 190
							// degrees otherwise; flipped records which side was picked.
							double spread = random.nextRandomBelow(30) * (Math.PI / 180);
							boolean flip = random.nextRandomBelow(2) == 0;
							launchAngle = flip ? -spread : spread + Math.PI;
							flipped = flip;
						}
						setPhase(1);
					}
					break;
				case 1:
					int duration = (burstPath.length - 3) * 2;
					animatePoses(burstPath, age, 2, false);
					// Keeps turning toward the player before the shot only while the aim marker is
					// still set.
					if (age < duration && launchAngle == Math.PI / 2) updateFacingToPlayer();
					// Fires only when swipeTimer is 0. Four bombs leave anchor 2, each within 20
					// degrees of the aim, at shotSpeed plus a tenth of a random value below 100,
					// which is 30 to under 40 at normal speed.
					if (age == duration && swipeTimer == 0) {
						ProxyHolder random = Game.random;
						double angleFromSelf = angleTo(scene.getMine());
						if (launchAngle != Math.PI / 2) {
							angleFromSelf = launchAngle;
						}
						double cx = anchorX(2), cy = anchorY(2);
						for (int i = 3; i >= 0; i--) {
							double angle = angleFromSelf + ((Math.PI / 180) * random.nextRandomSigned(20));
							double speed = shotSpeed + (random.nextRandomBelow(100) / 10.0);
							BoulderBomb bb = new BoulderBomb(cx, cy, speed, 0.5, this);
							bb.shakeAmount = 0.2;
							bb.setVelocityPolar(angle, speed);
							bb.rapidFire = true;
							bb.activate();
							bb.ignoreBounds = true;
							spawn(bb);
						}
						scene.playSound("swing");
					}
					if (age == (burstPath.length + 3) * 2) {
						setState(STATE_ATTACK_CONE_REPEATING);
					}
				}
				break;
			case STATE_SWEEP:
				break;
			case STATE_CHARGE:
				// The charge slows every tick and returns to the burst at age 40.
				decayVelocity(0.5);
				if (age == 40) {
					setState(STATE_ATTACK_CONE_BURST);
				}
				break;
		}
		// Of the states that reach this line, only the rising one skips super.tick, because state
		// -1 has already returned.
		if (state < STATE_RISING || state >= STATE_IDLE) {
			super.tick();
		}
	}

	@Override
	public final void onStateChange(int action) {
		// Nothing changes once the player's health is 0.
		if (scene.getMine().health == 0) return;
		animationFrames = idlePath;
		// These locals repeat STATE_SWEEP, STATE_CHARGE, STATE_ATTACK_CONE_REPEATING and
		// STATE_ATTACK_CONE_BURST.
		int r = 5, s = 21, t = 10, u = 11;
		if (action == r) animationFrames = sleepFrames;
		else if (action == -2) {
			mainBody.disabled = true;
			upperGun.disabled = true;
			lowerGun.disabled = true;
			if (frontGun != null) frontGun.disabled = true;
			scene.playSound("thunder");
			scene.showEffect(2);
		} else if (action == t) {
			setPose(walkFrames);
			if (hardMode) nextWaveTick = Game.random.nextRandomBelow(140) + 80;
			else nextWaveTick = Game.random.nextRandomBelow(70) + 40;
		} else if (action == u) {
			disabled = false;
			launchAngle = Math.PI / 2;
			mainBody.disabled = false;
		} else if (action == s) {
			// The charge drives the boss sideways at 20, negative when flipped.
			vx = (flipped ? -1 : 1) * 20;
			vy = 0.0;
			setPose(sweepPath);
		}
	}

	@Override
	public final void onCollide(int effect, Actor2 actor) {
		super.onCollide(effect, actor);
		// A hit during a charge or sweep does not restart the 40-tick charge timer.
		if (state == STATE_CHARGE || state == STATE_SWEEP) return;
		setState(STATE_CHARGE);
	}

	// Called by KemonoStage2.adjustHud to draw the boss in the HUD.
	public final void drawLayer(Canvas2 canvas) {
		// Nothing is drawn once the boss is defeated.
		if (state == STATE_DEFEATED) return;
		drawTinted(canvas, bodyColor);
	}

	@Override
	public final void draw(Canvas2 canvas) {
		drawBody(canvas);
	}

	@Override
	public final void finishPhase() {
		visible = true;
		vy = 0.0;
		setState(STATE_RISING);
	}

	@Override
	public final void update() {
		// At age 1 the scene's timer is switched off.
		if (age == 1) scene.getTimer().enabled = false;
		animatePoses(animationFrames, age, animationSpeed, false);
		advance();
		decayVelocity(0.2);
		if (age == 45) {
			scene.playDoonSound();
		}

	}
}
