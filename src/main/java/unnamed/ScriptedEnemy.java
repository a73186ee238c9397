/*
 * Switches between two behaviours set by the constructor. Mode 0, from the (x, y) constructor,
 * uses a doubled and scaled body that faces its horizontal motion, falls by moveStep each tick,
 * and releases itself once drawY reaches 0 or age passes 150. Mode 1, from the (x, y, world)
 * constructor, waits in state 0 until the getMine object is near enough. It then switches to
 * alternatePattern and state 1.
 */
package unnamed;

public final class ScriptedEnemy extends Enemy2 {
	public int[][] alternatePattern;
	public final int mode;

	@Override
	public final void tick() {
		switch (mode) {
			case 0:
				double vx = this.vx;
				if (0.0 < vx) flipped = false;
				else if (vx < 0.0) flipped = true;
				vy += moveStep;
				if (drawY >= 0 || 150 < age) release();
				break;
			default:
				// The check fires once the mine's drawX is at least drawX - 140. For an enemy at
				// drawX 500, it fires when the mine reaches 360.
				if (state == 0 && drawX - 140 <= Game.currentScene.getMine().drawX) {
					setPolygon(alternatePattern);
					state = 1;
				}
		}
	}
	@Override
	public void onInit() {
		switch (mode) {
			case 0:
				// In mode 0, halves mainBody's width and height, the same dimensions the
				// constructor doubles.
				mainBody.width /= 2;
				mainBody.height /= 2;
		}
	}
	@Override
	public void update() {
		switch (mode) {
			case 0:
				super.update();
				setPolygon(alternatePattern);
				// When vertical speed is zero the horizontal motion stops as well.
				if (vy == 0.0) vx = 0.0;
				break;
			default:
				super.update();
		}
	}
	public ScriptedEnemy(double x, double y) {
		super(x, y, 6);
		mode = 0;
		final int[][] sheet0 = {
			{-24, -17, -19, -11, -7, -2, 4, 3, 8, -6, 2},
			{14, 6, -5, -7, 5, -6, -10, -1, 6, 11, 19}
		}, sheet1 = {
			{-24, -18, -18, -8, -7, 2, 7, -6, -14, -11, -14},
			{14, 6, -5, -7, 5, -6, -9, -1, 2, 10, 19}
		};
		alternatePattern = sheet1;
		setBaseSize(1.3);
		moveStep = 0.4;
		mainBody.width *= 2;
		mainBody.height *= 2;
		mainBody.setEffectScale(3.0);
		mainBody.tileCount = 1;
		// When blood is enabled, the enemy's own size is halved. In both rows of each sheet,
		// points 0, 2, 8 and 10 copy points 1, 3, 7 and 9, so sheet0's first x value of -24
		// becomes -17.
		if (!world.bloodDisabled) {
			width /= 2;
			height /= 2;
			for(int i = 0; 2 > i; ++i) {
				sheet0[i][0] = sheet0[i][1];
				sheet0[i][2] = sheet0[i][3];
				sheet0[i][8] = sheet0[i][7];
				sheet0[i][10] = sheet0[i][9];
				sheet1[i][0] = sheet1[i][1];
				sheet1[i][2] = sheet1[i][3];
				sheet1[i][8] = sheet1[i][7];
				sheet1[i][10] = sheet1[i][9];
			}
		}
		// Mode 0 starts on sheet0, and update then switches it to alternatePattern (sheet1).
		setPolygon(sheet0);
	}
	public ScriptedEnemy(double x, double y, int world) {
		super(x, y, world);
		mode = 1;
	}
}
