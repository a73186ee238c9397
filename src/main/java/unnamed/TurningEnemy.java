package unnamed;

/**
 * Actor that loops a flight pose, bounces off a wall at leftBound, and removes itself once past
 * 100 frames and out of view. A collision with a shield unit flings that unit's owner.
 */
public final class TurningEnemy extends Actor2 implements UnitStateListener {
	
	public double leftBound;
	public int bounceCount;
	public int[][][] flightPattern;
	
	public TurningEnemy(double x, double y, int power) {
		super(x, y, power);
	}
	
	@Override
	public final void onCollide(Actor2 self, boolean hit) {
		if (self instanceof ShieldUnit) {
			((ShieldUnit)self).owner.setVelocity(vx * 2.0, -10 - Game.random.nextRandomBelow(5));
		}
		bounceCount++;
		// Once more than 10 collisions have happened, leftward motion is reversed: an 11th
		// collision with vx -3 leaves vx 3.
		if (10 < bounceCount && vx < 0.0) {
			vx *= -1.0;
		}
	}
	
	@Override
	public final void tick() {
		preTick();
		animatePose(flightPattern, age, 7, true);
		if (drawX - width / 2 <= leftBound) {
			// The extra 1 pushes the left edge past the wall, so the next tick does not match
			// again and flip vx back.
			setX(leftBound + width / 2 + 1);
			vx *= -1.0;
		}
		if (100 < age && isOutOfView()) {
			detach();
		}
	}
}
