/*
 * A boss enemy that walks, gets knocked back when hit, and fires two weapons. The world's
 * difficulty sets its health and makes its shots sturdier. Each tick runs the cannon and gun
 * timers, then the base tick, then picks a move table from state and velocity, and finally clamps
 * the boss to the stage's right bound. drawBody draws the hull and records the cannon end and gun
 * muzzle, and onCommand reads those points to aim and spawn shots, so shots start where the last
 * frame drew the barrels. onCommand moves toward a point when it has no live target and shoots
 * otherwise.
 */
package unnamed;

public final class BossEnemy2 extends BaseEnemy3 implements UnitStateListener {

	/**
	 * When set, speed at rest in state 1 is clamped to ±8, and a target-less command clears the
	 * lock but never moves the boss.
	 */
	public boolean limitSpin;

	/**
	 * Radians. When their timers are 0, tick snaps each angle back to its rest angle, mirrored as
	 * π minus that angle when facing left.
	 */
	public double cannonAngle, gunAngle;
	/**
	 * gunX, the cannon end and the muzzle are written by drawBody. aimTimer and shootTimer count
	 * up from 1 and drop to 0 after passing 60. shotIndex feeds animate and is cleared when state
	 * 1 is newly entered.
	 */
	public int gunX, cannonEndX, cannonEndY, muzzleX, muzzleY, aimTimer, shootTimer, shotIndex;
	/**
	 * aimRange caps horizontal speed in onCommand at 30, and maxPitchSpeed caps vertical speed at
	 * 28.
	 */
	public final double maxPitchSpeed, aimRange, restAngle, restAngleAlt;

	/**
	 * Each move table is two rows of eleven values. This one is chosen at rest when vx is exactly
	 * zero.
	 */
	public final int[][] idleMoves = {
		{  10,  0, -15, -3,  10, -9, -12, -10, -18,   5,  16 },
		{  20, 15,  20, 17,   9,  9,   8,  16,  20,  15,  20 },
	};

	/**
	 * Chosen at rest when |vx| is below 8, and in state 0 whenever the boss is at rest.
	 */
	public final int[][] closeMoves = {
		{  10, -1, -15, -3,  10, -9, -13, -7, -18,   5,  16 },
		{  20, 17,  20, 16,  12, 12,  11, 15,  20,  17,  20 }
	};

	/**
	 * Four frames that animate steps through with shotIndex once |vx| reaches 8 at rest.
	 */
	public final int[][][] attackMoves = {
		{
			{  20, 11, -27, -18, 9, -9, -12, -19, -28, 11, 22 },
			{  20, 13,  11,   9, 7,  6,   4,   8,   9, 14, 20 }
		},
		{
			{ 27, 16, -21, -16, 9, -9, -11, -17, -23, 16, 25 },
			{ 16, 13,  20,  16, 7, 11,   9,  16,  20, 11, 13 }
		},
		{
			{ 16,   7, -9, -4, 9, -9, -11, -6, -12,   5, 18 },
			{ 20,  18, 20, 17, 12, 12,  12, 17,  20,  17, 20 }
		},
		{
			{  20, 11, -27, -18, 9, -9, -12, -19, -28, 11, 22 },
			{  20, 13,  11,   9, 7,  6,   4,   8,   9, 14, 20 }
		},
	};

	/**
	 * Chosen in state 1 when not at rest and vy is negative; rightMoves covers the other non-rest
	 * case.
	 */
	public final int[][] leftMoves = {
		{ 28, 17, -22, -13, 10, -5, -6, -14, -22, 15, 28 },
		{ 15, 13,  -1,   2, 10,  5,  3,   0,  -4, 15, 18 },
	};

	public final int[][] rightMoves = {
		{ 28, 21, -22, -15, 10, -6, -7, -16, -24, 20, 28 },
		{ -3,  5,  19,  15,  4, 10,  9,  15,  18,  2, -6 },
	};

	/**
	 * Used in state 0 while the boss is not at rest, that is, during knockback.
	 */
	public final int[][] retreatMoves = {
		{ -5, -4, -22, -10, 6, -4, -9, -5, -16, -7, -16 },
		{ 17,  7, -11,   2, 1, -11, -11, -3, -16,  3,  11 },
	};

	/**
	 * Read once at construction. A value of 0 gives 20 health and shots with 10000 health, 2 gives
	 * 3 health, and any other value keeps 7.
	 */
	public final int difficulty;

	public BossEnemy2() {
		super(0.0, 6.0);

		// Eight frames, each in the same two-row, eleven-value layout, stored as keyframes.
		final int[][][] moves = {
			{
				{ 13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18},
				{ 18, 8, 16,  7, 3,   3,   6,  -4,  -6,  1, 14},
			},
			{
				{ 13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18},
				{ 18, 10, 16,  7, 2,   5,   8,   0,   1,  2, 14},
			},
			{
				{ 13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18},
				{ 18, 10, 16,  7, 2,   5,   8,   0,   1,  2, 14},
			},
			{
				{ 13, 2, -9, -5,  4, -13, -16, -27, -35, 14, 19},
				{ 18, 14, 16,  8,  4,   8,   5,   0,  -2,  0,  5},
			},
			{
				{ 13, 1, -9, -7,  4, -15, -17, -29, -39, 10, 20},
				{ 18, 14, 16,  5,  5,   10,   6,   2,  -1,  -2,  0},
			},
			{
				{ 13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23},
				{ 18, 16,  20, 7, 8,  15,  10,   7,   9, 3,  7},
			},
			{
				{ 13, 1, -10, -13,  5, -17, -20, -34, -42,  5, 20},
				{ 20, 20,  20,   8, 12,  19,  15,  14,  15,  6, 14},
			},
			{
				{ 13, 1, -10, -14,  5, -17, -21, -34, -41,  4, 17},
				{ 20, 20,  20,   8, 16,  20,  17,  18,  20,  11, 20},
			}
		};

		startHealth = 7;
		health = 7;

		difficulty = world.getDifficulty();

		if (difficulty == 0) {
			startHealth = 20;
			health = 20;
		}
		else if (difficulty == 2) {
			startHealth = 3;
			health = 3;
		}

		// The shield ring starts with the same health as the boss after the difficulty adjustment.
		shieldRing.health = health;

		frontLeg.release();
		rearLeg.release();
		leftFin.release();
		rightFin.release();

		lifespan = 70;

		aimRange = 30.0;
		maxPitchSpeed = 28.0;

		speed = 0.8;

		restAngle = Math.PI;
		restAngleAlt = 3.5342917352885173;

		bodyColor = baseColor = world.loadAsset("board", GameConstants.boardColor);

		setMoveTable(idleMoves);

		keyframes = moves;

		setState(1);
	}

	@Override
	public final void drawSprite(Canvas2 c, int[] x, int[] y, double m) {
		// The arc's start angle depends on facing and on death. For example, facing left and alive
		// gives 25, and facing right and dead gives 180; the sweep is always 310 degrees around
		// point 6.
		final int h = (facingLeft) ? (health == 0) ? 50 : 25 : (health == 0) ? 180 : 205;
		c.fillArc((int) (x[6] - 3 * m), (int) (y[6] - 7 * m), (int) (6 * m), (int) (16 * m), h, 310);
	}

	@Override
	public final void tick() {

		// The increment happens before the compare, so the cannon holds its aimed angle until
		// aimTimer reaches 61, then returns to rest.
		if (aimTimer > 0 && 60 < ++aimTimer) {
			aimTimer = 0;
		}

		if (aimTimer == 0) {

			// Facing left mirrors the rest angle: with restAngle = π this yields 0.
			cannonAngle = (facingLeft) ? Math.PI - restAngle : restAngle;
		}

		if (shootTimer > 0) {
			++shootTimer;

			// follow-up shots of a burst, slightly spread
			if (shootTimer == 10 || shootTimer == 20) {
				// The shot at tick 10 gets gunAngle + 0.017 and the one at tick 20 gets gunAngle −
				// 0.017, so with the first shot from onCommand a burst is three shots.
				final Actor2 shot = new ProgressBarSprite(muzzleX, muzzleY, (shootTimer == 10 ? 1 : -1) * 0.017 + gunAngle, 60.0, this);

				if (difficulty == 0) shot.health = 10000;

				spawn(shot);

				world.playSound("gun");
			}

			// The burst ends at 61, after which the gun returns to rest and a new burst can start
			// from onCommand.
			if (60 < shootTimer) {
				shootTimer = 0;
			}
		}

		if (shootTimer == 0) {

			gunAngle = (facingLeft) ? Math.PI - restAngleAlt : restAngleAlt;
		}

		super.tick();

		if (state == 1) {

			if (isAtRest()) {

				// For example, vx = 12 becomes 8 and vx = −9 becomes −8.
				if (limitSpin && 8 < MathUtil.abs(vx)) vx = (0 < vx ? 1 : -1) * 8;

				approachZero(0.2);

				if (vx == 0.0) {
					setMoveTable(idleMoves);
				}
				else if (MathUtil.abs(vx) < 8.0) {
					setMoveTable(closeMoves);
				}
				else {
					// shotIndex advances once per tick while moving fast, so the attack frames
					// cycle with time spent at speed.
					final int m = ++shotIndex;
					animate(attackMoves, m, 8, true);
				}

			}
			else if (vy < 0) {
				setMoveTable(leftMoves);
			}
			else {
				setMoveTable(rightMoves);
			}

		}
		else if (state == 0) {

			if (isAtRest()) {
				setMoveTable(closeMoves);
			}
			else {
				setMoveTable(retreatMoves);
			}

			// Knockback state ends only once accX has returned to zero and age exceeds 50.
			if (accX == 0 && 50 < age) {
				setState(1);
			}
		}

		// rangeBounds[1] is the right limit. If the right edge passes it, the boss is placed flush
		// and stops: bl = 1000, width = 100, drawX = 980 gives by = 1030, so setPosX(950).
		final int bl = world.getStageInfo().rangeBounds[1];
		final int by = drawX + width / 2;
		if (bl < by) {
			setPosX(bl - width / 2);
			vx = 0;
		}
	}

	@Override
	public final void drawBody(Canvas2 c) {

		// While stunned and alive, the body is skipped on 3 of every 15 frames (animFrame % 15 of
		// 0, 1 or 2), which makes it blink.
		if (health != 0 && isStunned() && animFrame % 15 < 3) return;

		super.drawBody(c);

		// Point 5's y is the vertical anchor for the gun, the hull and the cannon.
		final int t = (int) pointY(5);

		c.setColor(Color2.lineColor);

		final int y1 = 16;
		// Assigning gunX here is a side effect: it sits 6 px to one side depending on facing, and
		// the cannon and muzzle placement below depend on it.
		c.fillOval((gunX = renderX + 6 * ((facingLeft) ? 1 : -1)) - y1 / 2, t - 58, y1, y1);

		c.save();
		c.setStrokeWidth(2.0f);

		if (facingLeft) {

			c.drawLine(gunX, t - 40, gunX + 16, t - 32);
			c.drawLine(gunX, t - 20, gunX + 16, t - 17);

		}
		else {
			c.drawLine(gunX, t - 40, gunX - 16, t - 32);
			c.drawLine(gunX, t - 20, gunX - 16, t - 17);
		}

		c.restore();

		// Two polygons given as an x row and a y row, relative to renderX and t − 2. Only the x
		// rows are negated when facing left, which mirrors the shapes horizontally.
		final int[][] xp = {{ 60, 20, -10, -10, 60 }, { -60, -40, -40, 0, 0 }};
		final int[][] yp = {{ -18, -26, -40, -62, -62, -63, -67, -18 }, { -56, -56, -30, -30, -20, -10, 0, 0 }};

		if (facingLeft) {

			for (int i = xp[0].length - 1; 0 <= i; --i) xp[0][i] *= -1;

			for (int i = yp[0].length - 1; 0 <= i; --i) yp[0][i] *= -1;
		}

		final int py = t - 2;

		// The offsets are shifted into screen space in place; the arrays are fresh on each call,
		// so nothing builds up across frames.
		for (int i = xp[0].length - 1; 0 <= i; --i) {
			xp[0][i] += renderX;
			xp[1][i] += py;
		}

		for (int i = yp[0].length - 1; 0 <= i; --i) {
			yp[0][i] += renderX;
			yp[1][i] += py;
		}

		c.setColor(new Color2(170, 140, 30));
		c.fillPolygon(xp);
		c.fillPolygon(yp);

		c.save();
		c.setStrokeWidth(10.0f);

		// The cannon pivots on vertex 4 of the second polygon and extends 60 px along cannonAngle.
		// With an angle of 0 its end is (sx + 60, sy).
		final int sx = yp[0][4];
		final int sy = yp[1][4];
		final int cannonL = 60;

		cannonEndX = (int) (Math.cos(cannonAngle) * cannonL) + sx;
		cannonEndY = (int) (Math.sin(cannonAngle) * cannonL) + sy;

		c.drawLine(sx, sy, cannonEndX, cannonEndY);

		c.setColor(Color2.lineColor);
		c.setStrokeWidth(5.0f);

		// The gun pivot is 50 px from gunX toward the facing side, and the muzzle lies 40 px along
		// gunAngle; onCommand and tick spawn shots from the muzzle.
		final int gx = gunX + ((facingLeft) ? -1 : 1) * 50;
		final int gy = t - 40;
		muzzleX = (int) (Math.cos(gunAngle) * 40) + gx;
		muzzleY = (int) (Math.sin(gunAngle) * 40) + gy;
		c.drawLine(gx, gy, muzzleX, muzzleY);

		c.restore();
	}

	@Override
	public final void onStateEnter(int id) {
		// shotIndex resets only when id is 1 and state was not already 1, so re-entering state 1
		// keeps the attack animation going.
		if (id == 1 && state != 1) {
			shotIndex = 0;
		}
	}

	@Override
	public final boolean isAtRest() {
		// Uses exact comparisons: the boss counts as at rest only when vy is 0, speed (0.8) or
		// twice speed (1.6).
		if (vy != 0 && vy != speed && vy != speed * 2.0) return false;
		return true;
	}

	@Override
	public final void renderOverlay(Canvas2 c) {
		drawHealthGauge(c, bodyColor);
	}

	@Override
	public final void onCommand(int x, int y, Actor2 target) {

		// Commands are ignored while dead or during knockback (state 0).
		if (this.health == 0 || state == 0) return;

		// A projectile target is treated as no target, so the command becomes a move.
		if (target instanceof Projectile2) target = null;

		if (target == null || target.health == 0 || target.finished) {

			lockedTarget = null;

			if (limitSpin) return;

			// If moving and within 200 px of x, the boss stops. Otherwise vx is 10% of the gap,
			// capped at aimRange: drawX = 100 and x = 500 give 40, capped to 30.
			if (isAtRest() || vx == 0.0) {

				if (vx != 0 && Math.abs(drawX - x) < 200) {
					vx = 0;
				}
				else if (drawX < x) {
					vx = (x - drawX) * 0.1;
					if (aimRange < vx) vx = aimRange;
				}
				else if (x < drawX) {
					vx = (x - drawX) * 0.1;
					if (vx < -aimRange) vx = -aimRange;
				}
			}

			if (isAtRest()) {

				// Descends only while enabled. Vertical speed is 20% of the gap, capped at
				// maxPitchSpeed (28).
				if (enabled && drawY + height / 2 < y) {

					tickCount = 0;

					vy = (y - drawY) * 0.2;
					if (maxPitchSpeed < vy) vy = maxPitchSpeed;
				}
				else if (y < drawY - height / 2) {
					// Rising uses the same 20% rule, capped at −28.
					vy = (y - drawY) * 0.2;
					if (vy < -maxPitchSpeed) vy = -maxPitchSpeed;

					setPosY(drawY - 1);
				}
			}

			setState(1);

		}
		else {

			// Enemies and ShieldUnits get a cannonball; any other live target starts a gun burst.
			lockedTarget = target;

			if (target instanceof Enemy2 || target instanceof ShieldUnit) {

				// Starting aimTimer keeps cannonAngle aimed for about 60 ticks before tick returns
				// it to rest.
				aimTimer = 1;

				if (target instanceof Enemy2) lockedTarget = ((Enemy2) target).mainBody;

				// mainBody must be non-null, because its center is read here.
				cannonAngle = Actor2.angleBetween(cannonEndX, cannonEndY, lockedTarget.centerX, lockedTarget.centerY);

				// Spawned at the cannon end recorded by the last drawBody, so aiming uses the last
				// drawn barrel position.
				final Cannonball cb = new Cannonball(cannonEndX, cannonEndY, cannonAngle, 60.0, this);

				if (difficulty == 0) cb.health = 10000;
				if (world.getStage() == 82) cb.power = 10000;

				// The scale and the doubled hit box enlarge the ball; the three flags after it are
				// set before spawn so the ball starts with them.
				cb.setScale(6.0);
				cb.hitWidth *= 2;
				cb.hitHeight *= 2;

				cb.grounded = true;
				cb.canCollide = false;
				cb.destructible = false;

				spawn(cb);

				world.playSound("cannon");

			} else {

				// Starting shootTimer makes tick add two more shots at timer values 10 and 20.
				shootTimer = 1;

				gunAngle = Actor2.angleBetween(muzzleX, muzzleY, target.centerX, target.centerY);

				final ProgressBarSprite shot = new ProgressBarSprite(muzzleX, muzzleY, gunAngle, 60.0, this);

				if (difficulty == 0) shot.health = 10000;

				spawn(shot);

				world.playSound("gun");
			}
		}
	}

	@Override
	public final void onCollide(Actor2 other, boolean destroyed) {
		// Only destroyed collisions count, and only when a listener is set. The owner's
		// tileCount moves to the world score and is zeroed, so it is added once.
		if (destroyed && attachListener != null) {
			if (other instanceof ShieldUnit) {
				final Actor2 source = ((ShieldUnit) other).owner;
				// The owner's tileCount moves into the world score and is then zeroed, so a second
				// call adds nothing.
				world.addScore(source.tileCount);
				source.tileCount = 0;
			}
			attachListener.onCollide(other, destroyed);
		}
	}

	@Override
	public final void takeDamage(int n, Actor2 other) {

		// After base damage, a surviving boss is lifted 1 px and thrown away from the attacker:
		// other to the left gives accX = 24, to the right −24, with vy = −13. setState(0) then
		// blocks commands until tick restores state 1.
		super.takeDamage(n, other);

		if (0 < health) {

			setPosY(drawY - 1);

			accX = 24 * ((other.drawX < drawX) ? 1 : -1);
			vx = 0;
			vy = -13;

			world.playSound("hit");

			setState(0);
		}
	}

	@Override
	public final void reset() {

		// All motion and acceleration are cleared on every reset.
		vx = 0;
		vy = 0;

		accX = 0;
		accY = 0;

		// Only when stage is −1 does reset also set the fps mode, stop background music and
		// disable the world timer.
		if (stage == -1) {

			world.setFpsMode(45, true);

			Game.bgmPlayer.stop(true);

			world.getTimer().enabled = false;
		}
	}
}
