/*
 * A grey polygon launched at speed 5 at 160 degrees, or 20 when reversed, and mirrored to match.
 * It slows by 0.2 per tick and turns 30 degrees per tick until age 25, when it stops.
 */
package unnamed;

public final class SpinningWheel extends Actor2 {

	public double startAngle;
	public double spin;

	public boolean reverse;

	public SpinningWheel(final double x, final double y, final int type) {
		super(x, y, type);
	}

	@Override
	public final void drawBody(final Canvas2 g) {
		int a = 255;
		// Fading starts only once health is 0 and motion has stopped: alpha is 255 - 3*age, e.g.
		// 135 at age 40, and nothing is drawn from age 85.
		if (health == 0 && vx == 0 && vy == 0 && (a -= age * 3) <= 0) {
			return;
		}
		final int[][] a2 = {{2, -10, -10, -2, -2, 2}, {-8, -8, -5, -5, 2, 2}};
		// Reversing negates the x offsets before they are moved to renderX and renderY.
		if (reverse) for (int i = a2[0].length - 1; i >= 0; --i) a2[0][i] *= -1;
		for (int i = a2[0].length - 1; i >= 0; --i) {
			a2[0][i] += renderX;
			a2[1][i] += renderY;
		}
		Helpers.setColor(80, 80, 80, a, g);
		if (spin != 0) {
			g.save();
			g.rotate(spin, renderX, renderY);
		}
		g.drawPolygon(a2);
		if (spin != 0) {
			g.restore();
		}
	}

	@Override
	public final void renderDefault(Canvas2 g) {
		drawBody(g);
	}

	@Override
	public final void onInit() {
		setVelocityPolar(startAngle = (reverse ? 20 : 160) * 0.017453292519943295, 5);
	}

	@Override
	public final void onTick() {
		double v = 5 - age * 0.20;
		if (v <= 0) {
			vx = 0;
			vy = 0;
		}
		else {
			setVelocityPolar(startAngle, v);
			spin += (reverse ? 1 : -1) * 30 * 0.017453292519943295;
		}
		advance();
	}
}
