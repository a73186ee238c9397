/*
 * Runs a homing unit through three states shared by update and onStateChange. In state 0 it waits,
 * and at age 30 it picks a ShieldUnit body from the stage's enemy list. It then moves to state 1
 * if it found one and has fewer than 10 hits, otherwise to state 2. State 1 steers straight at
 * that body every frame and falls back to 0 when the body dies, or to 2 when drawX plus half its
 * height drops below lostRange. State 2 flies toward the vertical middle of the right screen edge,
 * and every collision counts a hit and restarts state 0 unless already in state 2.
 */
package unnamed;

public final class AimingEnemy3 extends ActorHost implements UnitStateListener {
	public ShieldUnit aimTarget;
	public StageScene9 stage;
	public int hitCount;
	public int[][] idlePattern;
	public int[][] rightPattern;
	public int[][] leftPattern;
	public double lostRange;

	public AimingEnemy3(double x, double y, int type) {
		super(x, y, type);
	}

	@Override
	public final void update() {
		ShieldUnit nearest = null;
		final int current = this.state;
		if (current == 0) {
			if (age == 30) {
				final double x = drawX;
				final double y = drawY;
				final StageScene9 stage = this.stage;
				final ObjectList enemies = stage.getEnemies();
				double bestDistance = 0.0;
				// The scan runs from the last index down, and a candidate replaces the current
				// pick only when strictly closer, so on equal distances the higher index wins.
				int idx = enemies.items.size() - 1;
				// Prefer a Walker2 within 2500 to the left; otherwise take the nearest Enemy2.
				while (0 <= idx) {
					final Actor2 actor = (Actor2)enemies.get(idx);
					// Only live actors with drawX in [x - 2500, x] qualify: at x = 3000, drawX
					// from 500 to 3000 passes.
					if (actor.health != 0 && !(actor.drawX < (x - 2500.0)) && !(x < actor.drawX)) {
						if (actor instanceof Walker2) {
							final ShieldUnit body = ((Walker2)actor).mainBody;
							final double dist2 = body.distanceSqTo(x, y);
							if (nearest == null || dist2 < bestDistance) {
								nearest = body;
								bestDistance = dist2;
							}
						}
					}
					--idx;
				}
				if (nearest == null) {
					idx = enemies.items.size() - 1;
					bestDistance = 0.0;
					while (0 <= idx) {
						final Actor2 actor = (Actor2)enemies.get(idx);
						if (actor.health != 0 && actor instanceof Enemy2) {
							final ShieldUnit body = ((Enemy2)actor).mainBody;
							final double dist2 = body.distanceSqTo(x, y);
							if (nearest == null || dist2 < bestDistance) {
								nearest = body;
								bestDistance = dist2;
							}
						}
						--idx;
					}
				}
				aimTarget = nearest;
				// hitCount caps re-aiming: after 10 collisions the unit takes state 2 even when a
				// target was found.
				if (nearest != null && 10 > hitCount) {
					setState(1);
				} else {
					setState(2);
				}
			}
		} else if (current == 1) {
			nearest = aimTarget;
			if (nearest.health == 0) {
				setState(0);
				return;
			}
			final int centerX = drawX;
			if (height / 2 + centerX < lostRange) {
				setState(2);
				return;
			}
			final double angle = angleTo(nearest);
			setVelocityPolar(angle, speed);
			if (vy < 0.0) {
				setPattern(leftPattern);
			} else {
				setPattern(rightPattern);
			}
		}
		updateMotion();
	}

	@Override
	public final void onCollide(Actor2 other, boolean actor) {
		++hitCount;
		if (state != 2) {
			setState(0);
		}
	}

	@Override
	public final void onStateChange(int s) {
		final StageScene9 stage = this.stage;
		if (s == 0) {
			vy = vx = 0.0;
			setPattern(idlePattern);
		} else if (s == 2) {
			ignoreBounds = false;
			final double rightX = stage.getScreenRightX();
			double midY = stage.getScreenTopY();
			midY += stage.getScreenBottomY();
			midY = midY / 2.0;
			final double angle = angleToPoint(rightX, midY);
			setVelocityPolar(angle, speed);
		}
	}
}
