/*
 * A sprite whose timer climbs by 0.2 per update. Once the timer passes -0.2 it explodes; until
 * then its draw speed is eased from the remaining negative time. A collision disables it, flings
 * it sideways away from the screen centre and reports a hit.
 */
package unnamed;

public final class ChargingEnemy extends Sprite implements UnitStateListener, ValueSource {
	public int[][] path;
	public double timer;
	
	@Override public final void update() {
		if (!disabled) {
			// Starting from the default 0, the first update already explodes. A caller must start
			// timer at -0.4 or lower for any drift to happen.
			if (-0.2 < (timer += 0.2)) {
				explode();
				Game.scene.playSound("sakebi");
				return;
			}
			updateDrift();
		}
	}
	public final void updateDrift() {
		final double d = -timer;
		// With timer -1, d is 1 and the speed is (0.12 + 0.08 + 0.3) * 0.75 = 0.375.
		drawSpeedF = (d * 0.12000000000000001 + d*d*0.08 + 0.3) * 1.5 / 2.0;
	}
	public ChargingEnemy(double drawX, double drawY) {
		super(drawX, drawY);
	}
	@Override public final void spin() {
	}
	@Override public final void draw(Canvas2 g) {
		super.draw(g);

		drawFilled(g, true);
	}
	@Override public final void onCollide(Actor2 zako, boolean gimmick) {
		if (timer < 1) setRate(1);
		setPath(path);
		disabled = true;
		ignoreBounds = false;
		vx = (drawX < Game.scene.getDrawWidth() / 2 ? -1 : 1) * 7;
		vy = -5;
		flipped = vx < 0; 
		Game.scene.onEnemyHit(1);
	}
	@Override public final void reset() {
		if (timer < 1) setRate(0.8);
	}
	@Override public final double getValue2() {
		return timer;
	}
}
