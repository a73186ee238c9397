/*
 * Runs an enemy that charges through phases and then alternates between waiting in state 1 and
 * firing in state 2 at the mine player. On entering state 1, onStateEnter picks a random wait by
 * level. On entering state 2, it pushes the two partners into reacting states. tick checks age
 * against those waits and spawns a laser object at age 80. drawBody and drawSprite mirror their
 * geometry by facingLeft.
 */
package unnamed;

public final class Bush extends Enemy2 {
	// selects the random delay range before the next shot
	public int level;
	public double aimPitch, aimOffset;
	/**
	 * Age at which state 1 moves on to state 2; -1 disables the switch.
	 */
	public int nextShotDelay;
	public ThunderBoss5 partnerA;
	public BossEnemy16 partnerB;
	public MinePlayer minePlayer;

	public int[][] appearFrames, shootFrames;

	public Bush(double x, double y, int variant) {
		super(x, y, variant);
		// the titan it aims at (the stage's mine, as ArmorStage takes it)
		minePlayer = (MinePlayer) world.getMine();
	}

	@Override
	public final void drawSprite(Canvas2 c, int[] xs, int[] ys, double scale) {
		int startAngle;
		if (facingLeft) {
			// The arc sweeps 310 degrees, leaving a 50 degree gap, and its start depends on facing
			// and on whether a charge phase is set.
			startAngle = phase == 0 ? 50 : 25;
		} else {
			startAngle = phase == 0 ? 180 : 205;
		}
		c.fillArc((int)(xs[6] - 3*scale), (int)(ys[6] - 7*scale), (int)(6*scale), (int)(16*scale), startAngle, 310);
	}

	@Override
	public final void tick() {
		double aimPitch = this.aimPitch;

		facingLeft = this.drawX < minePlayer.drawX;
		switch (state) {
		case 0:
			switch (subState) {
			case 1:
				// Each three ticks of age raise phase by one, up to variant, and the energy sound
				// plays on the second tick of each step; with variant 3, ages 3 to 11 give phases
				// 1 to 3, with sounds at ages 4, 7 and 10.
				int step = age / 3;
				if (1 <= step && step <= variant) {
					phase = step;
					if (age % 3 == 1) {
						world.playSound("energy");
					}
				}
			}
			break;
		case 1:
			if (nextShotDelay != -1 && nextShotDelay < age) {
				setState(2);
			}
			break;
		case 2:
			switch (subState) {
			case 0:
				if (age == 80) {
					// The laser origin is shifted by aimOffset, with its sign taken from
					// facingLeft, and the angle from the mine player is turned by π.
					double tValue = this.drawX + 1 * (facingLeft ? 1 : -1) * aimOffset;
					double angle = minePlayer.angleToPoint(tValue, aimPitch) + Math.PI;
					double endX = Helpers.cosineAffine(angle, 100, tValue);
					double endY = TextUtil.offsetY(angle, 100, aimPitch);
					ProgressBarSprite laser = new ProgressBarSprite(endX, endY, angle, power, this);
					laser.hitWidth = laser.hitHeight = 100;
					laser.width = laser.height = 400;
					laser.fillStyle = Color2.DEFAULT;
					world.onEnemyAdded(laser);

					world.playSound("gun");
					setSubState(1);
				}
				break;
			case 1:
				if (age == 80) {
					setState(1);
				}
				break;
			}
		}
	}

	@Override
	public final void onStateEnter(int state) {
		switch (state) {
		case 1:
			switch (level) {
			case 1:
				// Level 1 waits 500 plus a random amount below 300, and level 2 waits 400 plus one
				// below 200; any other level keeps the previous nextShotDelay.
				nextShotDelay = 500 + Game.random.nextRandomBelow(300);
				break;
			case 2:
				nextShotDelay = 400 + Game.random.nextRandomBelow(200);
				break;
			}
			setAnimation(shootFrames);
			break;
		case 2: // appear
			// Partners already in state 20 or 11 (A), or in state 20 or 5 (B), are left as they
			// are.
			if (partnerA.state != 20 && partnerA.state != 11) {
				partnerA.setState(12);
			}
			if (partnerB.state != 20 && partnerB.state != 5) {
				partnerB.setState(3);
			}
			minePlayer.surpriseTimer = 1;
			setAnimation(appearFrames);
			world.shake(1); // was setStage(1): the stage index became 1 on the board's appearance (stage-1 HUD cast failed every frame)
			world.playSound("appear");
			break;
		}
	}

	@Override
	public final void drawBody(Canvas2 c) {
		// Blinks while stunned: the body is skipped for 3 of every 15 ticks, but only while the
		// mine still has health and a phase is set.
		if (world.getMine().health != 0 && phase != 0 && isStunned() &&
				tickCount % 15 < 3) {
			return;
		}
		super.drawBody(c);

		int y = (int)offsetY(5);

		c.setColor(Color2.DEFAULT);
		int x = renderX + 6 * (facingLeft ? 1 : -1);
		c.fillRect(x-8, y-58, 16, 16);

		c.saveStroke();
		c.setStrokeWidth(2);
		if (facingLeft) {
			c.drawLine(x, y-40, x+16, y-32);
			c.drawLine(x, y-20, x+16, y-17);
		} else {
			c.drawLine(x, y-40, x-16, y-32);
			c.drawLine(x, y-20, x-16, y-17);
		}
		c.restoreStroke();

		// These arrays are rebuilt on every call, so mirroring and translating them in place
		// doesn't build up across frames.
		int[][] points = {
				{ 60, 20, -10, -10, 60 },
				{ -60, -40, -40, 0, 0 },
		};
		int[][] legs = {
				{ -18, -26, -40, -62, -62, -120, -120, -63, -67, -18 },
				{ -56, -56, -30, -30, -20, -20, -10, -10, 0, 0 },
		};

		if (facingLeft) {
			for (int i = points[0].length - 1; i >= 0; i--) {
				points[0][i] *= -1;
			}
			for (int i = legs[0].length - 1; i >= 0; i--) {
				legs[0][i] *= -1;
			}
		}

		y -= 2;
		for (int i = points[0].length - 1; i >= 0; i--) {
			points[0][i] += renderX;
			points[1][i] += y;
		}
		for (int i = legs[0].length - 1; i >= 0; i--) {
			legs[0][i] += renderX;
			legs[1][i] += y;
		}

		c.setColor(new Color2(170, 140, 30));
		c.drawPolyline(points);
		c.drawPolyline(legs);
	}

	@Override
	public final void renderOverlay(Canvas2 c) {
		// The HUD is hidden only before the charge-up, in state 0 with subState 0.
		if (state != 0 || subState >= 1) {
			c.save();
			c.translate(0, 300);
			drawHud(c, fillColor);
			c.restore();
		}
	}

	@Override
	public final void update() {
		animate(animationFrames, age, 8, false);
		advance();
		updateSprite();
	}
}
