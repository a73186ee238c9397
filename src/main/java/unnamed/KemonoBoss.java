/*
 * A boss that, in state 1, plays a casting animation and then a throwing animation. At a fixed
 * point in the throw it launches one or more Boulder projectiles from body point 2 toward
 * (targetX, targetY), shaped by attackType. Damage it survives switches it to state 2, a short
 * dash pose during which the body blinks, and both states fall back to state 0, which restores the
 * idle pose. Once timer is set above zero elsewhere, a cross is drawn at the target point until
 * the timer runs out or the tracked boulder loses its health. On death the body slides, drops to
 * rest and plays the recover poses, with animation rates and the pause after a throw derived from
 * level.
 */
package unnamed;

public final class KemonoBoss extends ThunderBoss4 {
	public double targetX;
	public double targetY;
	public int level;
	public int attackType;
	public int gapFrames;
	public int timer;
	public Boulder pendingBullet;
	/**
	 * Each pose pairs two rows of 11 numbers; every frame table in this class shares that shape.
	 */
	public final int[][] idleFrames = {
			{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3},
			{20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}
	};
	public final int[][][] spellFrames = {
			{
					{-1, -4, -9, -12, 0, -3, -6, -3, -9, -2, 3},
					{20, 16, 18, 6, 13, -7, -9, 9, 18, 17, 20}
			},
			{
					{-1, -2, -4, -6, 0, -1, -1, 3, -4, 0, 3},
					{20, 14, -6, 1, 11, -12, -14, 1, -6, 15, 20}
			},
			{
					{-1, -1, 3, -8, 0, 0, 0, 15, 3, 2, 3},
					{20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20}
			}
	};
	/**
	 * The empty first entry is replaced in the constructor by the last spell pose, so the throw
	 * begins from where the cast ended.
	 */
	public final int[][][] throwFrames = {
			{},
			{
					{2, 6, 11, -7, 0,   4, 4, 15, 11, 4, 3},
					{19, 11, -1, 4, 6, -6, -8, 11, -1, 13, 20}
			},
			{
					{-6, 5, -1, -15, -2,  1, 1, 14, 26,  4, 3},
					{14, 7,   1, -5,  4, -6, -8, -9, -8, 13, 20}
			},
			{
					{-15, -11, -9, -15, -5,  -8,  -9,  -4, 11, -1, 3},
					{ 20, 14, 4, -5, 12, -5, -5, 3, 9, 16, 20}
			},
			{
					{-15, -15, 11, -3, -10, -15, -16, -24, -39, -6, 3},
					{ 20, 15, -16, -10, 12,  -3,  -4,   7,   6, 15, 20}
			},
			{
					{-15, -17, 6, -5, -10, -17, -20, -33, -26, -6, 3},
					{ 20, 16, -9, -7, 12, -2, -2, 5, -4, 14, 20}
			}
	};
	public final int[][][] dashFrames = {
			{
					{-1,  0, 8,  2,  4, -3,  0,  7, 21,  4,  8},
					{ 20, 15, 13, 0,  9, -9, -12, -3, 10, 15, 20}
			},
			{
					{-1, -4,  17,  2, -2, -12, -11,  3,  18, -1,  8},
					{ 20, 15, -2, -5, 10,  -6,  -9, -7, -5, 17, 20}
			},
			{
					{-2, -5, -6, -17, -6, -23, -25, -20, -13, -1,  4},
					{ 20, 19,-10,  1, 14,   9,  10,   1, -14, 18, 20}
			},
			{
					{-2, -1, -17, -19, -4, -22, -23, -22, -22,   0, 1},
					{ 20, 24,   0,  14, 26,  26,  27, 13,  -3, 22, 18}
			},
			{
					{-5, -3, -6, -7, -4, -7, -9, -10, -11, -1, -1},
					{18, 23, 14, 33, 26, 46, 48, 34,  14, 22, 17}
			}
	};
	public final int[][][] recoverFrames = {
			{
					{-5,   -3, -6, -7, -4, -7, -9, -10, -11, -1, -1},
					{-12, -7, -16,  3, -4, 16, 18,   4, -16, -8, -13}
			},
			{
					{14, 12,  0, -2, 9, -3, -9,  -8, -11, 16, 15},
					{-5,  0, -11,  8,  5, 19, 18,   7, -10, -1, 2}
			},
			{
					{24, 19, 20, 4, 10, -3, -9, -14, -27, 18, 24},
					{20, 20,  5, 19, 14, 19, 18,  14,   3, 20, 20}
			},
			{
					{24, 19, 22,  2, 17, -3,  -9, -18, -33, 18, 24},
					{20, 20, 25, 20, 13, 19, 18,  20,  20, 20, 20}
			}
	};

	public KemonoBoss() {
		super(0, 1);
		speed = 0;
		startHealth = 8;
		health = 8;
		animCycle = 5;
		lifespan = 260;
		Actor2 ring = shieldRing;
		ring.health = 8;
		ring.animCycle = 5;
		ring.hitWidth *= 3;
		frontLeg.disabled = true;
		rearLeg.disabled  = true;
		leftFin.disabled  = true;
		rightFin.disabled = true;
		setBaseSize(2.4);
		flipped   = true;
		detached = true;
		moveSpeed = 7;
		level = 1;
		// At level 1 this gives 14; the clamp keeps a pause of at least one rate slot after the
		// throw for levels of 14 and above.
		gapFrames = 15 - level;
		if (gapFrames < 1) gapFrames = 1;
		color = world.loadSprite("kemono", GameConstants.COLOR_ORANGE_BROWN);
		deadColor = color;
		throwFrames[0] = spellFrames[2];
		setFrames(idleFrames);
		label = world.getStageName(8, false);
	}

	@Override
	public void drawSprite(Canvas2 g, int[] xs, int[] ys, double scale) {
		// A filled circle of radius 5 * scale centred on point 6 is all this sprite hook draws.
		int rad = (int)(5 * scale);
		g.fillEllipse(xs[6] - rad, ys[6] - rad, rad * 2, rad * 2);
	}

	@Override
	public void beforeUpdate() {
		// The timer only runs once something has set it above zero; it then counts up each tick
		// and resets after passing 200, or earlier once the tracked boulder's health reaches 0,
		// which also drops the reference.
		if (timer > 0) {
			timer += 1;
			if (200 < timer) {
				timer = 0;
			} else {
				if (pendingBullet != null && pendingBullet.health == 0) {
					timer = 0;
					pendingBullet = null;
				}
			}
		}
		if (state == 1) {
			if (subState == 0) {
				// At level 1 rate is 20, so the three spell poses take 60 ticks before the throw
				// begins.
				int rate = 21 - level;
				if (rate < 2) rate = 2;
				advanceFrames(spellFrames, age, rate, false);
				if (spellFrames.length * rate <= age) {
					setSubState(1);
				}
			} else if (subState == 1) {
				// Integer division: levels 1 and 2 give 6 and level 3 gives 5; from level 15 on
				// the result would fall below 2 and is raised to 2.
				int rate = 6 - level / 3;
				if (rate < 2) rate = 2;
				advanceFrames(throwFrames, age, rate, false);
				// The release fires once, on the tick where age equals 3 * rate (18 at rate 6).
				if (age == (throwFrames.length - 3) * rate) {
					double bx = pointX(2);
					double by = pointY(2);
					double angle = Actor2.angleBetween(bx, by, targetX, targetY);
					Boulder bullet = new Boulder(bx, by, angle, moveSpeed, this);
					pendingBullet = bullet;
					// pendingBullet keeps the first boulder created, even when the spread patterns
					// below add more.
					if (attackType == 6) {
						pendingBullet.health = 10000;
					} else if (attackType == 7) {
						// home in on the closest living fuel pickup to the target point
						Actor2 target = null;
						double targetDistance = 100000000;
						ObjectList enemies = world.getEnemies();
						// With no living FuelPickup among the enemies, target stays null.
						for (int ii = enemies.items.size() - 1; ii >= 0; ii--) {
							Actor2 component = (Actor2)enemies.get(ii);
							if (component.health == 0) continue;
							if (component instanceof FuelPickup) {
								double distanceSq = component.distanceSqTo(targetX, targetY);
								if (target == null || distanceSq < targetDistance) {
									target = component;
									targetDistance = distanceSq;
								}
							}
						}
						pendingBullet.target = target;
						pendingBullet.disabled = true;
					} else if (attackType == 8) {
						addBullet(bullet);
						addBullet(new Boulder(bx, by, angle + Math.PI / 30D, moveSpeed, this));
						bullet = new Boulder(bx, by, angle - Math.PI / 30D, moveSpeed, this);
					} else if (attackType == 9) {
						addBullet(bullet);
						addBullet(new Boulder(bx, by, angle + Math.PI / 30D, moveSpeed, this));
						addBullet(new Boulder(bx, by, angle - Math.PI / 30D, moveSpeed, this));
						addBullet(new Boulder(bx, by, angle + Math.PI / 15D, moveSpeed, this));
						bullet = new Boulder(bx, by, angle - Math.PI / 15D, moveSpeed, this);
					} else if (attackType == 10) {
						addBullet(bullet);
						double rightAngle = angle + Math.PI / 2;
						double rightX = Helpers.cosineAffine(rightAngle, 90,  bx);
						double rightY = TextUtil.sineAffine(rightAngle, 90,  by);
						bullet = new Boulder(rightX, rightY, angle, moveSpeed, this);
					} else if (attackType == 11) {
						bullet.explodesOnHit = true;
						bullet.image = new Image("bomb_icon.png");
						bullet.width = bullet.image.getWidth();
						bullet.hitWidth = bullet.width;
						bullet.height = bullet.image.getHeight();
						bullet.hitHeight = bullet.height;
					}
					addBullet(bullet);
					world.queueSound("throw_ahead");
				} else if ((throwFrames.length - 3) * rate < age && (throwFrames.length + gapFrames) * rate <= age) {
					setState(0);
				}
			}
		} else if (state == 2) {
			advanceFrames(dashFrames, age, 20, false);
			// The hurt state lasts through age 30, then returns to idle.
			if (30 < age) {
				setState(0);
			}
		}
	}

	@Override
	public void drawBody(Canvas2 g) {
		// blink while hurt
		if (health > 0 && state == 2 && age % 15 < 3) return;
		super.drawBody(g);
		// The cross spans 40 pixels centred on the target point; save and restore keep the stroke
		// width and colour from leaking into later drawing.
		if (timer > 0) {
			g.save();
			g.setStrokeWidth(10);
			g.setColor(Color2.HIGHLIGHT);
			int x = (int)targetX;
			int y = (int)targetY;
			int rad = 20;
			g.drawLine(x - rad, y - rad, x + rad, y + rad);
			g.drawLine(x + rad, y - rad, x - rad, y + rad);
			g.restore();
		}
	}

	@Override
	public void onStateEnter(int newState) {
		if (newState == 0) {
			setFrames(idleFrames);
		}
	}

	@Override
	public void renderOverlay(Canvas2 g) {
		drawHealthGauge(g, color);
	}

	@Override
	public void renderDefault(Canvas2 g) {
		drawBody(g);
	}

	@Override
	public void takeDamage(int dmg, Actor2 source) {
		super.takeDamage(dmg, source);
		// Damage that leaves health at zero skips the hurt state and leaves the rest to the death
		// hooks.
		if (health > 0) {
			setState(2);
		}
	}

	@Override
	public void onDeath() {
		// Clearing timer hides the target cross during death.
		timer = 0;
		vx = 0.5;
		setSubState(0);
	}

	@Override
	public void onDeathTick() {
		updateFacingToPlayer();
		if (subState == 0) {
			advanceFrames(dashFrames, age, 20, false);
			advance();
			// 5 poses * 20 - 20 = 80 ticks of sliding at vx 0.5, after which horizontal motion
			// stops and the drop starts at 0.4.
			if (dashFrames.length * 20 - 20 <= age) {
				vx = 0;
				vy = 0.4;
				setSubState(1);
			}
		} else if (subState == 1) {
			// Gravity of 0.2 per tick applies until drawY reaches -height, then the body is pinned
			// at -height/2.
			vy += 0.2;
			advance();
			if (-height <= drawY) {
				setY(-height / 2);
				vy = 0;
				setSubState(2);
			}
		} else if (subState == 2) {
			// The recover poses play with no further state change.
			advanceFrames(recoverFrames, age, 20, false);
		}
	}
}
