/*
 * Defines a stage boss whose constructor picks one of three fixed spawn sets by its parameter,
 * scales up for parameter 1 and gives it a random starting age. Each tick passes that set, the age
 * and a fixed interval of 8 to the inherited animate routine. While the boss is still moving
 * horizontally, it latches a goal flag once its drawn X passes left of the stage's left range
 * bound, less half its own width.
 */
package unnamed;

public final class BossStage10 extends Enemy2 {

	public final int[][][] spawnTable;
	public boolean reachedGoal;

	public BossStage10(int param, double sizeScale) {
		super(sizeScale, 0, 2);
		int setIndex = param;
		// Indexed directly by param, so only 0, 1 or 2 are valid and anything else throws
		// ArrayIndexOutOfBoundsException; each set holds five entries of two 11-value rows.
		int[][][][] spawnSets = {{
				{{-12, -7, -6, 2, 0, 0, -1, 3, -5, 4, 12}, {15, 8, 2, 2, 4, -8, -14, 1, 1, 12, 20}},
				{{1, 0, -6, 2, 0, 0, -1, 3, -5, -1, 1}, {20, 13, 1, 1, 4, -10, -15, -1, -1, 13, 20}},
				{{12, 4, -5, 3, 0, 0, -1, 2, -6, -7, -12}, {20, 12, 1, 1, 4, -8, -14, 2, 2, 8, 15}},
				{{1, -1, -5, 3, 0, 0, -1, 2, -6, 0, 1}, {20, 13, -1, -1, 4, -10, -15, 1, 1, 13, 20}},
				{{-12, -7, -6, 2, 0, 0, -1, 3, -5, 4, 12}, {15, 8, 2, 2, 4, -8, -14, 1, 1, 12, 20}}
				},{
				{{-5, -7, -1, -4, 0, 0, -1, 1, -3, 3, 9}, {17, 9, -5, 3, 4, -8, -14, 3, -5, 12, 20}},
				{{1, 0, -1, -4, 0, 0, -1, 1, -3, -1, 1}, {20, 13, -7, 2, 4, -7, -12, 2, -6, 13, 20}},
				{{9, 3, -3, 1, 0, 0, -1, -4, -1, -7, -5}, {20, 12, -5, 3, 4, -8, -14, 3, -5, 9, 17}},
				{{1, -1, -3, 1, 0, 0, -1, -4, -1, 0, 1}, {20, 13, -6, 2, 4, -7, -12, 2, -7, 13, 20}},
				{{-5, -7, -1, -4, 0, 0, -1, 1, -3, 3, 9}, {17, 9, -5, 3, 4, -8, -14, 3, -5, 12, 20}}
				},{
				{{0, -7, -3, 8, 0, 0, -1, -5, -11, -1, 6}, {17, 9, 8, 2, 4, -9, -14, 0, 6, 12, 20}},
				{{1, 1, 3, 4, 0, 0, 0, -2, -2, -1, 0}, {20, 13, 7, -1, 2, -11, -16, -2, 7, 12, 20}},
				{{6, -1, 11, 6, 0, 0, -1, -4, 3, -7, 0}, {20, 12, 5, 0, 4, -9, -14, 1, 7, 9, 17}},
				{{0, -1, 3, 4, 0, 0, 0, -2, -2, 1, 1}, {20, 12, 7, -1, 2, -11, -16, -2, 7, 13, 20}},
				{{0, -7, -3, 8, 0, 0, -1, -5, -11, -1, 6}, {17, 9, 8, 2, 4, -9, -14, 0, 6, 12, 20}}
				}};
		if (param == 1) {
			setBaseSize(4.5);
		}
		setY(-this.height / 2);
		// A random age below 100 is passed to animate every tick, so instances created together
		// need not run in step.
		this.age = Game.random.nextRandomBelow(100);
		this.spawnTable = spawnSets[setIndex];
	}

	@Override
    public final void onDeath() {
		// Zeroing vx also stops the goal check in tick, which only runs while vx is nonzero.
		this.vx = 0;
	}

	@Override
    public final void tick() {
		super.tick();
		int spawnInterval = 8;
		final int[][][] entries = this.spawnTable;
		int currentAge = this.age;
		animate(entries, currentAge, spawnInterval, true);
		if (!reachedGoal && vx != 0) {
			final int[] t = world.getStageInfo().rangeBounds;
			int value = t[0];
			int halfWidth = width / 2;
			value = value - halfWidth;
			double drawnX = drawX;
			// Example: a left bound of 100 and a width of 40 give a threshold of 80, so a drawn X
			// of 79.5 sets the flag, and it is never cleared afterwards.
			boolean cond = drawnX < (double) value;
			if (cond) {
				this.reachedGoal = true;
			}
		}
	}
}
