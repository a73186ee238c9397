/*
 * Cycles through three states in tick: state 0 walks and runs a shoot pattern until age reaches
 * phaseOneTicks, state 1 stands until phaseTwoTicks and then walks off in the flipped direction,
 * and state 2 holds while mineState targets it. Horizontal motion also reverses at the map edges
 * and whenever a collision stops it.
 */
package unnamed;

/**
 * Enemy that walks back and forth and stands still while it is the gunship's target.
 */
public final class PendulumEnemy extends PlayerStage2 {
	public int[][][] shootPatterns;
	public boolean flipped;
	public int phaseOneTicks;
	public int phaseTwoTicks;
	public int patternIndex;

	public PendulumEnemy(double x, double y) {
		super(x, y);
	}

	@Override
	public final void tick() {
		super.tick();
		final EnemyGunship host = this.mineState;
		// With the host dead and at least one gun down, the host is thrown up and along the facing
		// (vx ±6, vy -8), marked detached, and both guns are reset.
		if (host.health == 0 && (this.leftGun.health == 0 || this.rightGun.health == 0)) {
			final int direction = facingRight ? 1 : -1;
			host.vx = (direction * 6);
			host.vy = -8.0;
			host.detached = true;
			this.leftGun.reset();
			this.rightGun.reset();
		}
		if (state == 0) {
			// patternIndex advances by one every tick spent in state 0.
			runPattern(shootPatterns, patternIndex++, 8, true);
			if (age == phaseOneTicks) {
				vx = 0;
				setState(1);
			}
		} else if (state == 1) {
			if (age == phaseTwoTicks) {
				int direction;
				flipped = !flipped;
				direction = flipped ? 1 : -1;
				vx = direction * speed;
				setState(0);
			}
		} else if (state == 2) {
			// A target counts only while reloadTimer is positive, so state 2 ends when the timer
			// runs out even if target still refers here.
			final Actor2 held = mineState.reloadTimer > 0 ? mineState.target : null;
			if (held != this) {
				setState(0);
			}
		}
		if (state != 2 && mineState.target == this) {
			vx = 0;
			setState(2);
		}
		// Turn around at the map edges.
		final int[] bounds = this.world.getMapMinMaxXs();
		final int centerX = this.drawX;
		final int halfWidth = width / 2;
		// Reverses only when at an edge and moving outward or still: past the left bound with vx ≤
		// 0, or at the right bound with vx ≥ 0.
		if (bounds[0] < (centerX - halfWidth)) {
			final int rightEdge = (centerX + halfWidth);
			if (rightEdge < bounds[1]) {
				return;
			}
			if (vx < 0) {
				return;
			}
		} else if (vx > 0) {
			return;
		}
		vx = vx * -1;
	}

	@Override
	public final int handleCollision(ObjectList objects) {
		final double previousVelocityX = vx;
		final int mapFlags = super.handleCollision(objects);
		// If the superclass zeroed a nonzero vx, the unit bounces back at the same speed instead
		// of stopping.
		if (vx == 0 && previousVelocityX != 0) {
			vx = -previousVelocityX;
		}
		return mapFlags;
	}

	@Override
	public final void updateFacingToPlayer() {
		if (state == 2) {
			super.updateFacingToPlayer();
		}
	}

	@Override
	public final void setSpriteVisible(boolean visible) {
		int[] row;
		int shift;
		if (visible) {
			leftGun.disabled = rightGun.disabled = true;
		} else {
			// When hidden, saves the pose and resets columns 2 and 3 of both pose rows as offsets
			// from column 6.
			savedLayout = pose;
			shift = -8;
			row = pose[0];
			row[3] = row[6] + shift;
			shift = 14;
			row = pose[1];
			row[3] = row[6] + shift;
			shift = -7;
			row = pose[0];
			row[2] = row[6] + shift;
			shift = 4;
			row = pose[1];
			row[2] = row[6] + shift;
		}
		super.setSpriteVisible(visible);
	}
}
