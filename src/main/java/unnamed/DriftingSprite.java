/*
 * Sprite that drifts at a fixed velocity of (9, -4), set on reset and applied on each spin.
 */
package unnamed;

public abstract class DriftingSprite extends Sprite {

	public DriftingSprite(int x, int y) { super(x, y); }

	@Override public final void reset() {
		super.reset();
		this.vx = 9;
		this.vy = -4;
	}

	@Override public final void spin() {
		super.spin();
		// The new position is cast to int, so fractional parts are dropped.
		this.setPosition((int) (posX + vx), (int) (posY + vy));
	}
}
