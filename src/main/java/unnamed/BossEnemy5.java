/*
 * Drives a boss enemy through a small state machine. It stays dormant in state 0 until its target
 * comes within 700 units, then alternates between INITIAL and ATTACK. In INITIAL it is launched in
 * random or fleeing directions; in ATTACK it swings its two gun arms toward the target and fires
 * two timed shots. PASSIVE holds it still until its Player target is aiming at something else.
 * onStateEnter sets the timers, pose and flags that tick then reads, and drawBody draws gun
 * barrels from the same joints that serve as muzzles.
 */
package unnamed;

import android.graphics.Color;

public class BossEnemy5 extends Enemy2 implements StateListener2 {
	static final int ATTACK = 1;
	static final int INITIAL = 2;
	static final int PASSIVE = 3;

	public static int indexNo;
	/**
	 * Fixed poses for 11 joints. Row 0 holds x offsets and row 1 holds y offsets, matching how
	 * ATTACK writes a cosine into row 0 and a sine into row 1.
	 */
	public final int[][] DOWN = {{
			-15, -9, -12, -5, 0, 4, 8, 13, 23, 1, 7},
			{15, 7, -18, -9, 4, -7, -11, -4, -3, 13, 20}};
	public final int[][] STOOP = {{
			2, -7, -16, -13, -1, -6, -9, 5, 17, 5, 12},
			{10, 4, 4, -4, 1, -12, -13, -12, -7, 8, 16}};
	public final int[][] WAIT = {{
			1, -10, 7, -3, -5, -2, 3, 13, 22, 0, 10},
			{18, 11, -23, -16, 4, -7, -9, -12, -14, 11, 18}};

	/**
	 * This instance's own motion table, taken from the constructor's local set. ATTACK overwrites
	 * joints 7 and 8 in it every tick, and joints 2 and 3 as well when dualAim is set, so the
	 * changes carry over between attacks.
	 */
	public int[][] poseFrames;
	/**
	 * Distance from joint 5 at which ATTACK places the gun joints.
	 */
	public final int armRadius;
	/**
	 * clampX and aimGun compare drawY against this bound, with their margins giving -730 and -650.
	 */
	public final int leftLimit;
	public int minDelay;
	/**
	 * Ages at which ATTACK fires, first from joint 2 and then from joint 8. secondShotFrame is
	 * firstShotFrame plus 20 plus a random offset.
	 */
	public int firstShotFrame;
	public int secondShotFrame;
	public final Actor2 target;
	/**
	 * Set only when the target is a Bubble2; while that tank is boosting, shots lose their random
	 * spread.
	 */
	public Bubble2 targetTank;
	public final Color2 gunColor;

	/**
	 * Alpha used by applyTint: 120 from the constructor until entering INITIAL sets it to 255.
	 */
	public int alpha;
	/**
	 * Ages set in onStateEnter(INITIAL). nextPhaseFrame is the earliest switch to ATTACK and
	 * nextBashFrame is the next re-aim; tick moves nextBashFrame to age + 30 + nextRandomBelow(40)
	 * each time it fires.
	 */
	public int nextPhaseFrame;
	public int nextBashFrame;
	/**
	 * gunAFired and gunBFired are set when each shot fires and cleared on entering ATTACK.
	 */
	public boolean gunAFired;
	/**
	 * When true, shots skip the random spread; entering INITIAL clears it.
	 */
	public boolean aimWild;
	/**
	 * Set on stage -1 and by onStart; drawSprite then draws the hitbox instead of the sprite.
	 */
	public boolean alternateDraw;
	/**
	 * Hides only the joint 8 barrel line in drawBody; the joint 2 line is still drawn.
	 */
	public boolean hideAimLine;
	public boolean gunBFired;
	/**
	 * Set on entering ATTACK so that the joint 2 arm is aimed as well as joint 8.
	 */
	public boolean dualAim;
	/** Set by a boosting Bubble2 tank when its hook catches this boss. */
	public boolean hooked;

	public BossEnemy5(double x, double y) {
		super(x, y, 6);
		int[][] idlePose = {{-2, -9, -13, -8, 0, -3, -5, 1, 6, 8, 5}, {9, 7, 9, 3, 4, -4, -7, -15, -21, -2, 7}};
		int[][][] motions = {{{-3, -6, 20, -1, 3, -1, -3, -1, 20, 8, 2}, {15, 5, -3, -7, 3, -7, -10, -7, -3, 10, 21}},
				{{-16, -7, 17, 0, 4, 0, -2, 0, 17, -4, -10}, {13, 9, -2, -5, 5, -5, -9, -5, -2, 12, 19}},
				{{-15, -6, 16, 2, 5, 2, 0, 2, 16, 0, 13}, {15, 7, -3, -6, 6, -6, -10, -6, -3, 12, 17}}};
		// Steps back five velocity steps from the given point.
		setPosition(x - vx * 5.0, y - vy * 5.0);
		setBaseSize(2.0);
		ShieldUnit body = this.mainBody;
		// The drawn body adds a 40-unit margin and is then doubled, while hits use a 20-unit
		// margin; e.g. width 60 gives 200 drawn and 80 for hits.
		body.width = (this.width + 40) * 2;
		body.height = (this.height + 40) * 2;
		body.hitWidth = this.width + 20;
		body.hitHeight = this.height + 20;
		body.resetEffectScale();
		// Stage -1 switches to the hitbox-only look with no aim line, the same flags onStart sets.
		if (this.world.getStage() == -1) {
			alternateDraw = true;
			hideAimLine = true;
		}
		facingRight = true;
		lifespan = 90;
		speed = 10.0;
		bulletSpeed = 20.0;
		armRadius = 22;
		leftLimit = -750;
		alpha = 120;
		// The target is fixed for this boss's life as whatever the current stage returns from
		// getMine.
		target = Game.currentStage.getMine();
		if (target instanceof Bubble2) {
			targetTank = (Bubble2) target;
		}
		applyPose(idlePose);
		// each new instance takes the next of the three motion sets
		poseFrames = motions[indexNo];
		indexNo = (indexNo + 1) % 3;
		minDelay = Game.random.nextRandomBelow(20) + 30;
		firstShotFrame = Game.random.nextRandomBelow(30) + 50;
		// e.g. firstShotFrame 60 with a random 5 gives secondShotFrame 85.
		secondShotFrame = Game.random.nextRandomBelow(20) + (firstShotFrame + 20);
		gunColor = Color2.DEFAULT;
	}

	@Override
	public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
		if (alternateDraw) {
			drawHitbox(canvas, xs, ys, scale);
		} else {
			super.drawSprite(canvas, xs, ys, scale);
		}
	}

	@Override
	public boolean containsPoint(double x, double y) {
		// A dormant boss cannot be hit.
		if (state == 0) {
			return false;
		}
		return super.containsPoint(x, y);
	}

	@Override
	public final void applyTint(Canvas2 canvas) {
		if (health == 0) {
			canvas.setColor(deadColor);
		} else if (255 <= alpha) {
			canvas.setColor(bodyColor);
		} else {
			// partially transparent until fully faded in
			canvas.setColor(new Color2(Color.red(bodyColor.argb), Color.green(bodyColor.argb), Color.blue(bodyColor.argb), alpha));
		}
	}

	@Override
	public void tick() {
		if (state == 0) {
			// Compares squared distances, so 700 units means 490000.
			if (distanceSqToActor(target) < 700 * 700) {
				setState(INITIAL);
			}
		} else if (state == PASSIVE) {
			updateFacingToPlayer();
			// Only a Player target can release PASSIVE; with any other target the boss keeps
			// waiting.
			if (target instanceof Player) {
				Player player = (Player) target;
				if (player.target != this) {
					setState(ATTACK);
				}
			}
		} else if (state == INITIAL) {
			if (age == 1) {
				aimGun();
				world.playSound("bash");
			}
			updateFacing();
			clampX();
			int[] range = world.getMapMinMaxXs();
			// Within 50 units of a map edge and still moving outward, vx is reversed so the boss
			// bounces back.
			if ((drawX < range[0] + 50 && vx < 0.0)
					|| (range[1] - 50 < drawX && 0.0 < vx)) {
				vx *= -1.0;
			}
			if (nextBashFrame <= age) {
				aimGun();
				world.playSound("bash");
				nextBashFrame = Game.random.nextRandomBelow(40) + (age + 30);
			}
			// Even after nextPhaseFrame, the switch waits until the target is within 800 units or
			// has zero vx.
			if (nextPhaseFrame <= age
					&& (distanceSqToActor(target) < 800 * 800
							|| target.vx == 0.0)) {
				setState(ATTACK);
			}
		} else if (state == ATTACK) {
			updateFacingToPlayer();
			// Angle from joint 5 to the target, mirrored to π minus the angle when facing right.
			double angle = Actor2.angleBetween(jointX(5), jointY(5), target.posX,
					target.posY);
			if (facingRight) {
				angle = Math.PI - angle;
			}
			// Places joint 8 on a circle of armRadius around joint 5, 0.08 radians off the aim
			// line, and moves joint 7 onto joint 5 so the arm starts there.
			poseFrames[0][8] = (int) Helpers.cosineAffine(angle + 0.08,
					armRadius, poseFrames[0][5]);
			poseFrames[1][8] = (int) TextUtil.sineAffine(angle + 0.08,
					armRadius, poseFrames[1][5]);
			poseFrames[0][7] = poseFrames[0][5];
			poseFrames[1][7] = poseFrames[1][5];
			if (dualAim) {
				poseFrames[0][2] = (int) Helpers.cosineAffine(angle, armRadius,
						poseFrames[0][5]);
				poseFrames[1][2] = (int) TextUtil.sineAffine(angle,
						armRadius, poseFrames[1][5]);
				poseFrames[0][3] = poseFrames[0][5];
				poseFrames[1][3] = poseFrames[1][5];
			}
			applyPose(poseFrames);
			clampX();
			int[] range = world.getMapMinMaxXs();
			// At a map edge the boss stops instead of bouncing and is moved one unit inward.
			if ((drawX < range[0] + 50 && vx < 0.0)
					|| (range[1] - 50 < drawX && 0.0 < vx)) {
				if (vx < 0.0) {
					setX(drawX + 1);
				} else {
					setX(drawX - 1);
				}
				vx = 0.0;
			}
			if (age == firstShotFrame) {
				double gunX = jointX(2);
				double gunY = jointY(2);
				// Spread is nextRandomSigned(50) tenths of a degree, converted to radians; e.g. 30
				// gives 3 degrees, about 0.052 radians.
				angle = Game.random.nextRandomSigned(50) / 10.0 * 0.017453292519943295;
				if (aimWild || (targetTank != null && targetTank.boosting)) {
					angle = 0.0;
				}
				Actor2 targetBody = target;
				// A ThunderBoss4 target is aimed at through its shieldRing; the second shot aims
				// at the target itself.
				if (targetBody instanceof ThunderBoss4) {
					ThunderBoss4 shielded = (ThunderBoss4) targetBody;
					targetBody = shielded.shieldRing;
				}
				addBullet(new BurstEffect(gunX, gunY, Actor2.angleBetween(gunX,
						gunY, targetBody.drawX, targetBody.drawY) + angle, bulletSpeed,
						this));
				world.addEffect(new Effect2(gunX, gunY));
				world.playSound("gun");
				gunAFired = true;
			} else if (age == secondShotFrame) {
				double gunX = jointX(8);
				double gunY = jointY(8);
				angle = Game.random.nextRandomSigned(50) / 10.0 * 0.017453292519943295;
				if (aimWild || (targetTank != null && targetTank.boosting)) {
					angle = 0.0;
				}
				addBullet(new BurstEffect(gunX, gunY, Actor2.angleBetween(gunX,
						gunY, target.drawX, target.drawY) + angle, bulletSpeed, this));
				world.addEffect(new Effect2(gunX, gunY));
				world.playSound("gun");
				gunBFired = true;
			} else if (age == secondShotFrame + (secondShotFrame - firstShotFrame)
					* 2) {
				setState(INITIAL);
			}
		}
	}

	@Override
	public final void update() {
		super.update();
		// Each update finishes by applying the DOWN pose, replacing whatever pose super.update
		// left.
		applyPose(DOWN);
	}

	@Override
	public void onStateEnter(int newState) {
		if (newState == ATTACK) {
			gunBFired = false;
			gunAFired = false;
			dualAim = true;
			// A target that is standing still gets an immediate aimGun launch.
			if (target.vx == 0.0) {
				aimGun();
			}
			applyPose(poseFrames);
		} else if (newState == INITIAL) {
			alpha = 255;
			aimWild = false;
			ProxyHolder rng = Game.random;
			// When state reads 0 (dormant), the delay is 20 + nextRandomBelow(30); otherwise it is
			// 60 + nextRandomBelow(40).
			if (state == 0) {
				nextPhaseFrame = rng.nextRandomBelow(30) + 20;
			} else {
				nextPhaseFrame = rng.nextRandomBelow(40) + 60;
			}
			nextBashFrame = rng.nextRandomBelow(40) + 30;
			applyPose(STOOP);
		} else if (newState == PASSIVE) {
			vx = vy = 0.0;
			applyPose(WAIT);
		}
	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		double speedSq = vy * vy + vx * vx;
		Player.drawAim(canvas, this, speedSq);
		super.drawBody(canvas);
		// Each barrel is a 30-unit line leaving a muzzle joint along its arm: from joint 7 through
		// 8 for one gun, and from joint 3 through 2 for the other.
		int gunAx = (int) jointX(8);
		int gunAy = (int) jointY(8);
		double angle = MathUtil.angleBetween(jointX(7), jointY(7), gunAx, gunAy);
		int lineX = (int) (Math.cos(angle) * 30.0) + gunAx;
		int lineY = (int) (Math.sin(angle) * 30.0) + gunAy;
		Helpers.applyColorWidth(canvas, gunColor, 5.0F);
		if (!hideAimLine) {
			canvas.drawLine(gunAx, gunAy, lineX, lineY);
		}
		int gunCx = (int) jointX(2);
		int gunCy = (int) jointY(2);
		double angle2 = MathUtil.angleBetween(jointX(3), jointY(3), gunCx, gunCy);
		int lineX2 = (int) (Math.cos(angle2) * 30.0) + gunCx;
		int lineY2 = (int) (Math.sin(angle2) * 30.0) + gunCy;
		canvas.drawLine(gunCx, gunCy, lineX2, lineY2);
		canvas.resetStroke();
	}

	@Override
	public final void onStateChanged(boolean passive) {
		// true leads to PASSIVE, false goes straight to ATTACK.
		if (passive) {
			setState(PASSIVE);
		} else {
			setState(ATTACK);
		}
	}

	@Override
	public final void updateFacingToPlayer() {
		facingRight = (drawX < target.drawX);
	}

	@Override
	public final void onStart() {
		facingRight = false;
		alternateDraw = true;
		hideAimLine = true;
	}

	@Override
	public final void draw(Canvas2 canvas, int layer) {
		// Fades by 3 alpha per age step, e.g. 135 at age 40, and draws nothing from age 85 on.
		int fadeAlpha = 255 - age * 3;
		if (fadeAlpha <= 0) {
			return;
		}
		canvas.setColor(new Color2(Color.red(deadColor.argb), Color.green(deadColor.argb), Color.blue(deadColor.argb), fadeAlpha));
		drawBodyAt(canvas, drawX, drawY, rotation, facingRight);
	}

	@Override
	public final void updateSprite() {
		// A dead boss pins its shield body 10 units below joint 6 instead of at its own position.
		if (health == 0) {
			mainBody.setPosition(jointX(6), jointY(6) + 10.0);
		} else {
			mainBody.setPosition(drawX, drawY);
		}
	}

	/**
	 * Turns vy around to a slow 1 or -1 when drawY goes below leftLimit + 20 (-730) while
	 * decreasing, or above -20 while increasing; e.g. drawY -740 with vy -4 gives vy 1.
	 */
	public final void clampX() {
		int leftBound = leftLimit + 20;
		int rightBound = -20;
		if ((drawY < leftBound && vy < 0.0)
				|| (rightBound < drawY && 0.0 < vy)) {
			if (vy < 0.0) {
				vy = 1.0;
			} else {
				vy = -1.0;
			}
		}
	}

	/**
	 * Launch speed is speed plus nextRandomBelow(60) tenths, e.g. 10 + 3.7, and the heading gets
	 * nextRandomSigned(30) degrees of spread.
	 */
	public final void aimGun() {
		ProxyHolder rng = Game.random;
		double launchSpeed = rng.nextRandomBelow(60) / 10.0 + speed;
		double spread = rng.nextRandomSigned(30) * 0.017453292519943295;
		boolean fleeing = false;
		double angle;
		// Only an on-screen boss with a moving target picks an evasive heading; otherwise it heads
		// straight at the player.
		if (!isOffScreen() && target.vx != 0.0) {
			// sign is +1 when the target moves toward negative x, and tilts the vertical launch by
			// 20 degrees.
			int sign = target.vx < 0.0 ? 1 : -1;
			int leftBound = leftLimit + 100;
			int rightBound = -100;
			// Beyond drawY -650 it launches along +π/2, and beyond -100 along -π/2.
			if (drawY < leftBound) {
				angle = sign * 20 * 0.017453292519943295 + Math.PI / 2;
			} else if (rightBound < drawY) {
				angle = sign * 20 * 0.017453292519943295 + -Math.PI / 2;
			} else {
				angle = angleToPlayer();
				// Headings within 30 degrees of vertical are pushed further away from it before
				// being reversed; e.g. 70 degrees becomes 40, then 220.
				if (-Math.PI * 2.0 / 3.0 < angle
						&& angle < -Math.PI / 2
						|| Math.PI / 3 < angle
						&& angle < Math.PI / 2) {
					angle -= Math.PI / 6;
				} else if (-Math.PI / 2 <= angle
						&& angle < -Math.PI / 3
						|| Math.PI / 2 <= angle
						&& angle < Math.PI * 2.0 / 3.0) {
					angle += Math.PI / 6;
				}
				// move away from the player
				angle += Math.PI;
				// fleeing marks a flee heading, which alone may get its downward vy flipped.
				fleeing = true;
			}
		} else {
			angle = angleToPlayer();
		}
		this.setVelocityPolar(angle + spread, launchSpeed);
		if (fleeing && 0.0 < vy && rng.nextRandomBelow(2) == 0) {
			vy *= -1.0;
		}
	}
}
