/*
 * Extends SentryEnemy so that a killing hit remembers who made it, and reset then acts on that.
 * takeDamage stores the attacker, swapping a PlayerShip2 for its owner and copying its phase. In
 * phase 2, reset and accelerate drop the body under growing gravity until a ceiling. In any other
 * phase with a known target, reset launches the body at a random speed and angle.
 */
package unnamed;

public final class ChaserEnemy3 extends SentryEnemy {
	public Actor2 target;
	public int phase;
	public int[][] chasePath;

	public ChaserEnemy3(double x, double y) {
		super(x, y);
	}

	@Override
	public final void takeDamage(int amount, Actor2 proximity) {
		super.takeDamage(amount, proximity);
		if (health == 0) {
			target = proximity; 
			if (target instanceof PlayerShip2) {
				target = ((PlayerShip2)target).owner;
				phase = ((PlayerShip2)proximity).phase;
			}
		}
	}

	@Override
	public final boolean containsPoint(double x, double y) {
		// Width and height are enlarged sixfold only for the inherited test and restored straight
		// after, so all other code sees the normal size; a 10x8 box tests as 60x48.
		int oldWidth =  width;
		int oldHeight = height;
		width = 6 * oldWidth;
		height = 6 * oldHeight;
		boolean result = super.containsPoint(x,  y);
		width = oldWidth;
		height =  oldHeight;
		return result;
	}

	@Override
	public final void reset() {
		super.reset();
		if (phase == 2) {
			vx = 0.0d;
			vy = 0.1d;
			setFrames(chasePath);
			return;
		}
		if (target != null) {
			double speed = 50 + Game.random.nextRandomBelow(30);
			// A target to the left gives a base of -20 degrees, and one to the right or level
			// gives -160.
			double baseAngle = target.drawX < drawX ? -20 : -160;
			// last argument converts degrees to radians
			setVelocityPolar(Helpers.divideOffsetScale(Game.random.nextRandomSigned(100), 10.0d, baseAngle, 0.017453292519943295), speed);
			facingLeft = drawX < target.drawX;
		}
	}

	@Override
	public final void accelerate() {
		if (phase == 2) {
			vy += 0.1d;
			advance();
			// Downward travel stops at y = -height/2; for height 40, any drawY above -20 is set
			// back to -20 and vy zeroed.
			int maxY = -height / 2;
			if (maxY < drawY) {
				setY(maxY);
				vy = 0;
			}
		} else {
			super.accelerate();
		}
	}
}
