package unnamed;

/**
 * Shooter enemy with two phases: in phase 0 it keeps the parent's movement with Y capped at -400,
 * and in phase 1 each hit throws it in a random pose away from the side the player's mine faces.
 */
public final class GunShooter extends SeaBream {
	
	public int[][][] shotPatterns;
	
	public GunShooter(double x, double y, double baseSize, double speed, boolean viewFlipX, boolean isFixed) {
		super(x, y, baseSize, speed, viewFlipX, isFixed);
	}
	
	@Override
	public final int handleCollision(ObjectList hittables) {
		if (health != 0) {
			double x = drawX + vx;
			if (2610.0 < x) {
				setX(2610.0);
				vx *= -1.0;
			} else if (x < -2610.0) {
				setX(-2610.0);
				vx *= -1.0;
			}
			if (-400.0 < drawY + vy) {
				setY(-400.0);
				vy = 0.0;
			}
		}
		return -1;
	}
	
	@Override
	public final void onStartShooting() {
		phase = 1;
		mainBody.hitSound = "gun";
	}
	
	@Override
	public final void onHit(int i, Actor2 other) {
		super.onHit(i, other);
		if (phase == 1) {
			ProxyHolder r = Game.random;
			// One of three shot poses, chosen at random, so shotPatterns needs at least three
			// entries.
			int n = r.nextRandomBelow(3);
			applyPose(shotPatterns[n]);
			GameScene s = world;
			flipX = !s.getMine().isFlipped();
			double vx = Helpers.divideOffsetScale(r.nextRandomBelow(90), 10.0, 50.0, (flipX ? -1 : 1) * 2);
			// The random value is 0 to 19; times 4 and divided by 10.0 it gives vy from -8 down to
			// -15.6, for example -15.6 for 19.
			double vy = -8.0 - r.nextRandomBelow(20) * 4 / 10.0;
			s.shake(2);
			this.vx = vx;
			this.vy = vy;
			// Rotates the body to face along the new velocity; adding π turns it to the opposite
			// direction.
			mainBody.setRotation(Actor2.angleBetween(0.0, 0.0, vx, vy) + Math.PI);
		}
	}
	
	@Override
	public final void halt() {
		if (phase == 0) {
			super.halt();
		}
	}
	
	@Override
	public final void update() {
		// In phase 1 no Y cap, gravity or parent update applies; the actor keeps its thrown
		// velocity.
		if (phase == 1) {
			updateSprite();
			advance();
		} else {
			if (-400 < drawY) {
				setY(-400.0);
				vy = 0.0;
			}
			super.update();
		}
	}
}
