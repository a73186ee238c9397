package unnamed;

/**
 * A BackgroundActor that does not scroll, moves at a constant vx and loops five poses with
 * argument 8 on each tick before the base tick runs. Its y is reset to minus half its height,
 * which replaces the y given to the constructor. reset stops it by zeroing both velocities.
 */
public final class Slasher extends BackgroundActor {

	public final int[][][] frames = {{{-1, -11, -25, -17, 0, -5, -9, -13, -23, 4, 14}, {11, 12, -7, -5, 6, -3, -3, -9, -11, 13, 20}}, {{3, 0, -25, -17, 0, -5, -9, -13, -23, -2, 2}, {20, 13, -9, -7, 3, -4, -5, -11, -13, 13, 20}}, {{14, 4, -25, -17, 0, -5, -9, -13, -23, -11, -1}, {20, 13, -7, -5, 4, -3, -3, -9, -11, 12, 11}}, {{2, -2, -25, -17, 0, -5, -9, -13, -23, 0, 3}, {20, 13, -9, -7, 3, -4, -5, -11, -13, 13, 20}}, {{-1, -11, -25, -17, 0, -5, -9, -13, -23, 4, 14}, {11, 12, -7, -5, 6, -3, -3, -9, -11, 13, 20}}};

	public Slasher(double x, double speed, double y) {
		super(x, y);
		this.scrollEnabled = false;
		this.setExactY(-(int)(double)(this.height / 2));
		this.vx = speed;
		// A random starting age below 100 keeps separate copies out of step in the shared
		// animation.
		this.age = Game.random.nextRandomBelow(100);
	}

	@Override
	public final void tick() {
		int frame = this.age;
		this.animate(this.frames, frame, 8, true);
		super.tick();
	}

	@Override
	public final void reset() {
		this.vx = 0.0D;
		this.vy = 0.0D;
	}
}
