package unnamed;

/**
 * A unit that follows a fixed route.
 * States when not attacking:
 *     0: walking; starts falling once the host is destroyed.
 *     1: falling.
 *     2: landed.
 */
public final class PatrolUnit extends Sprite {
	public Actor2 host;
	public Actor2 attacker;
	public final boolean attacking;
	public final double stepSpeed;
	/**
	 * In attack mode this holds the constructor's y and acts as the bounce floor.
	 */
	public double startX;
	public ArrowRenderer aimTarget;

	public final int[][]
			walkRoute = { {-8, -4, -10, -5,  0, 0,  0,  5, 10, 4, 8},
					{20, 12,  4, -2,  4, -8, -15, -2,  4, 12,  20} },
			attackRoute = { { 5, -4,  6, -6,  1, -2,  -3,  9, 18, 9, 21},
					{16,  9, -22, -18, 2, -7, -11, -15, -18, 9,  8} };

	public PatrolUnit(double drawX, double y, int patrolDir) {
		super(drawX, 0.0);
		attacking = patrolDir == 2;
		this.tileCount = 1;
		// patrolDir 1 gives a large unit at 2.4, and any other value gives 0.6.
		this.setScale(patrolDir == 1 ? 2.4 : 0.6);

		if (attacking) {
			this.startX = y;
			// Starts above the floor by half the height plus a random extra amount.
			setY(this.startX - height / 2 - Game.random.nextRandomBelow(40));
			setRoute(attackRoute);
		} else {
			this.setY(y - this.height / 2);
			this.setRoute(walkRoute);
		}
		detached = true;
		this.ignoreBounds = true;
		this.stepSpeed = 0.05;

		// Only patrolDir 1 keeps its damage and has no arrow.
		if (patrolDir != 1) {
			this.damage = 0;
			aimTarget = new ArrowRenderer();
		}
	}

	@Override public final void updateState() {
		if (attacking) {
			double vy = this.vy;
			// Tilts 10 degrees while moving down and -15 degrees while moving up.
			this.rotation = (0 < vy ? 2 : -3) * 5 * (Math.PI / 180.0);
			this.vy = vy + stepSpeed;
			// Passing the floor snaps the unit back to it, launches it upward at -4 and plays a
			// sound.
			if (this.startX < drawY) {
				setY(startX);  // Bounce back from the start position
				this.vy = -4;
				Game.scene.queueSound("bash");
			}
		} else if (state == 0) {
			// With no host set, the unit never starts falling.
			if (host != null && host.health == 0) {
				setRoute(attackRoute);
				setState(1);
			}
		} else if (state == 1) {
			this.vy += 0.1;
			int groundY = -height / 2;
			if (groundY < drawY) {
				setY(groundY);
				this.vy = 0;
				setRoute(walkRoute);
				setState(2);
			}
		}
	}

	/** Draws the arrow on top of the body. */
	@Override public final void drawOverlay(Canvas2 pen) {
		super.drawOverlay(pen);
		if (aimTarget != null) aimTarget.draw(pen, this);
	}

	@Override public final void draw(Canvas2 pen) {
		pen.save();
		// Spins about its render point by 0.4 per unit of age.
		pen.rotate(this.age * 0.4, this.renderX, this.renderY);
		drawOverlay(pen);
		pen.restore();
	}

	@Override public final void onAttacked(int dx, Actor2 attacker) {
		super.onAttacked(dx, attacker);
		this.attacker = attacker;
		Game.scene.addStageValue(this.tileCount);
	}

	// The death hook (the older world's deadAction; the end of Actor2's onDeath chain): the launch, as VariantSprite's onDefeat.
	@Override public final void onDestroy() {
		setRoute(this.pose);

		// On difficulty 0, throw toward the attacker's heading with some spread.
		if (Game.scene.getDifficulty() == 0) {
			// attacker must already be set by onAttacked. The direction follows the attacker's
			// velocity plus a random number of degrees, at speed 18.
			double dir = Math.atan2(this.attacker.getVy(), this.attacker.vx);
			dir += Game.random.nextRandomSigned(10) * (Math.PI / 180.0);
			this.setVelocityPolar(dir, 18);
		} else {
			// Any other difficulty throws with a fixed vx of 12 and a vy of 2 plus a random
			// tenth-step offset.
			double vy = 2 + Game.random.nextRandomSigned(30) / 10.0;
			this.vx = 12;
			this.vy = vy;
		}
	}

	@Override public final void spin() { advance(); }
}
