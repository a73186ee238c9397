/*
 * Runs a boss with 3 health, or 5 at difficulty 2, that cycles between appearing, attacking and
 * vanishing. In state 0 it waits until the target is within 1600 units, then enters in state 11
 * from a point placed relative to the target. From there it attacks in state 1 with one of three
 * poses. A surviving hit sends it to state 12, where it copies the target's motion and cannot be
 * hit. It then fades in state 13 before re-entering. Touching a TurretUnit2 knocks the turret away
 * and stuns the boss in state 10.
 */
package unnamed;

public final class SeaBoss extends BossEnemy5 {
	public int patternIndex;
	public int cooldown;
	public boolean charging;
	public final int[][][] patterns = {
			{
					{24, 16, -13, 1, 4, -7, -12, -25, -35, 19, 27},
					{-14, -4, -3, -2, 4, 2, 2, 2, 2, 1, -7}
			},
			{
					{-13, -2, -1, 17, 11, 17, 14, 16, -2, 1, -14},
					{6, 2, -8, -8, 3, -8, -13, -8, -8, 8, 15},
			},
			{
					{-2, -9, -10, 6, 4, 6, 3, 6, -10, 12, 4},
					{9, 4, -7, -7, 8, -7, -9, -7, -7, 14, 16}
			}
	};
	public final int[][] frameA = {
			{-1, -10, -11, -14, 4, 1, -3, 7, 13, 5, 0},
			{10, 4, -4, -2, 2, -8, -8, -2, 3, 12, 20}
	};
	public final int[][] frameB = {
			{-5, -9, 8, -7, 0, 0, -3, 10, 19, 8, 1},
			{19, 6, 2, 1, 4, -8, -7, -7, 0, 11, 15}
	};
	public double swingSpeed = -12;
	public final double riseSpeed = -2;
	public final boolean enabled;

	public SeaBoss(final double x, final double y) {
		super(x, y);
		startHealth = 3;
		if (world.getDifficulty() == 2) {
			startHealth = 5;
		}
		mainBody.health = health = startHealth;
		mainBody.hitSound = "freeze";
		strokeColor = fillColor = new Color2(50, 120, 20);
		speed = 14;
		baseRadius = 30.0;
		animFrame = 24;
		mainBody.disabled = true;
		minDelay = 10 + Game.random.nextRandomBelow(10);
		firstShotFrame = 20 + Game.random.nextRandomBelow(20);
		// The second shot frame is built on the first, so it always comes at least 5 frames later.
		secondShotFrame = firstShotFrame + 5 + Game.random.nextRandomBelow(10);
		// Copied point by point into DOWN, so both rows must keep 11 entries.
		int[][] downPose = {
				{23, 12, -1, -7, 2, -10, -13, 2, 15, 13, 26},
				{-21, -16, -16, -5, -3, 5, 8, 7, 0, -7, -10}
		};
		// DOWN is written in place rather than replaced.
		for (int i = 0; i < 11; i++) {
			DOWN[0][i] = downPose[0][i];
			DOWN[1][i] = downPose[1][i];
		}
		// The seasonal look is decided once, here, and never rechecked.
		enabled = GameScene.isDecember() && !world.seasonalEffectDisabled;
	}

	@Override
	public final boolean isBullet(Actor2 proximity) {
		// Only a TurretUnit2 counts. It is flung 3 units horizontally away from the boss with vy
		// -4, then killed, and the boss is stunned.
		if (proximity instanceof TurretUnit2) {
			((TurretUnit2)proximity).charging = true;
			proximity.vx = (drawX < proximity.drawX ? 1 : -1) * 3;
			proximity.vy = -4.0d;
			proximity.die();
			world.playSound("freeze");
			setState(10);
			return true;
		}
		return false;
	}

	@Override
	public final boolean containsPoint(double x, double y) {
		// States 12 and 13 make the boss impossible to hit.
		return state == 12 || state == 13 ? false : super.containsPoint(x, y);
	}

	@Override
	public final void drawSprite(Canvas2 canvas, int[] drawX, int[] drawY, double scale) {
		super.drawSprite(canvas, drawX, drawY, scale);
		// The neck angle runs from pose point 6 to point 4.
		double neckAngle = Math.atan2(drawY[4] - drawY[6], drawX[4] - drawX[6]);
		if (enabled) {
			if (charging) {
				neckAngle = Helpers.scaleDivideOffset(facingLeft ? 1 : -1, Math.PI, 2.0d, neckAngle - Math.PI / 2);
			}
			int[][] finer = {{-7, -2, 13, 17, 11, 8, -3}, {-5, -11, -8, 2, -3, 2, -5}};
			for (int i = 0; i < finer[0].length; i++) {
				// Offsets are scaled by scale/2 around point 6, and y is first shifted by -4; at
				// scale 2 the offset (-7, -5) lands at (x6 - 7, y6 - 9).
				finer[0][i] = (int)(drawX[6] + finer[0][i] * scale / 2.0d);
				finer[1][i] = (int)(drawY[6] + (finer[1][i] - 4) * scale / 2.0d);
			}
			canvas.save();
			canvas.rotate(neckAngle, drawX[6], drawY[6]);
			canvas.setColor(Color2.WHITE);
			canvas.fillOval(finer[0][3], finer[1][3], (int)(6.0d * scale / 2.0d), (int)(6.0d * scale / 2.0d));
			canvas.setColor(Color2.RED);
			canvas.fillPolygon(finer);
			canvas.restore();
		} else {
			if (charging) {
				neckAngle = Helpers.scaleDivideOffset(facingLeft ? 1 : -1, Math.PI, 2.0d, neckAngle);
			}
			int hw = (int)(4.0d * scale);
			// hh is 1.3 times the truncated 5·scale; scale 2 gives 10, then 13.
			int hh = (int)(1.3d * (int)(5.0d * scale));
			int insetX = (int)(3.0d * scale);

			canvas.setColor(Color2.DARK_GRAY);
			canvas.save();
			canvas.rotate(neckAngle, drawX[6], drawY[6]);
			canvas.setStrokeMode();
			canvas.setStrokeWidth(2.0f);
			canvas.drawLine(drawX[6] - hw, drawY[6] - hh, drawX[6] - hw, drawY[6] + hh);
			canvas.setFillMode();

			canvas.fillRect(drawX[6] - hw - insetX, drawY[6] - hh / 2, insetX, hh);
			canvas.restore();
		}
	}

	@Override
	public final void takeDamage(int damage, Actor2 proximity) {
		super.takeDamage(damage, proximity);
		// Only a non-lethal hit triggers the retreat. At 1 health the hit sound is cleared for the
		// final blow.
		if (health != 0) {
			setState(12);
			if (health == 1) {
				mainBody.hitSound = null;
			}
			world.setFpsMode(120, true);
		}
	}

	@Override
	public final void tick() {
		super.tick();
		Actor2 target = this.target;
		if (state == 0) {
			// 2,560,000 is 1600 squared, so this tests a distance under 1600 units.
			if (distanceSqToActor(target) < 2560.0d * 1000.0d) {
				setState(11);
			}
		} else if (state == 11) {
			if (age == 5) {
				// swingSpeed takes the sign of the target's vx, unless that vx is zero.
				if (target.vx * swingSpeed < 0.0d) {
					swingSpeed *= -1.0d;
				}
				vx = swingSpeed;
				vy = riseSpeed;
			}
			updateFacingToPlayer();
			if (minDelay <= age) {
				setState(1);
			}
		} else if (state == 10) {
			if (age == 40) {
				setState(1);
			}
		} else if (state == 1) {
			// Dual aiming switches on 5 frames before the second shot.
			if (age == secondShotFrame - 5) {
				dualAim = true;
			}
		} else if (state == 12) {
			clampX();
			if (age == 30) {
				setState(13);
			}
		} else if (state == 13) {
			// Alpha falls by 10 per tick and floors at 0, so 255 reaches 0 on the 26th tick. That
			// is well before the cooldown of at least 120 ends.
			if (10 < alpha) {
				alpha -= 10;
			} else {
				alpha = 0;
			}
			if (age == cooldown) {
				setState(11);
			}
		}
	}

	@Override
	public final void enterState(int state) {
		super.enterState(state);
		// charging is cleared on every entry, and only state 1 with pattern 0 sets it again.
		charging = false;
		Actor2 target = this.target;
		double y = riseSpeed;
		if (state == 11) {
			// These checks read the field this.state, not the parameter. patternIndex 0 is chosen
			// only when that field equals 11.
			if (this.state == 13) {
				swingSpeed *= -1.0d;
			}
			alpha = 255;
			vx = swingSpeed * 5.0d;
			vy = y * 5;
			// Position is backed off by one 5x step. With swingSpeed -12, vx is -60, so x becomes
			// target.drawX - 100 + 60. y becomes -900 when the target is at or below -800, and
			// -100 otherwise.
			setPosition(target.drawX + (swingSpeed < 0.0d ? -100 : -300) - vx, (target.drawY >= -800 ? -900 : -100) - vy);
		} else if (state == 10) {
			setFrames(frameB);
		} else if (state == 2) {
			nextPhaseFrame = 30 + Game.random.nextRandomBelow(20);
			nextBashFrame = 20 + Game.random.nextRandomBelow(20);
		} else if (state == 1) {
			alpha = 255;
			mainBody.disabled = false;
			patternIndex = this.state == 11 ? 0 : 1 + Game.random.nextRandomBelow(2);
			setFrames(patterns[patternIndex]);
			poseFrames = patterns[patternIndex];
			if (patternIndex == 0) {
				dualAim = false;
				charging = true;
			}
		} else if (state == 12) {
			mainBody.disabled = true;
			double velX = target.vx;
			// Copying the target's velocity keeps the boss moving with it while hidden.
			double velY = target.getVy();
			this.vx = velX;
			this.vy = velY;
			facingLeft = velX < 0.0d;
			setFrames(frameA);
			world.addEffect(new SparkEffect(drawX, drawY, angleToPlayer() + Math.PI / 2, Color2.YELLOW));
		} else if (state == 13) {
			cooldown = 120 + Game.random.nextRandomBelow(50);
			// swingSpeed is matched to the sign of the current vx before the 5x exit speed is set.
			if (vx * swingSpeed < 0.0d) {
				swingSpeed *= -1.0d;
			}
			vx = swingSpeed * 5;
			vy = y * 5;
		}
	}
}
