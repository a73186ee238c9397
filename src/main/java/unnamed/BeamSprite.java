/*
 * Draws a beam of fixed length in a rotated canvas frame, so the body and head are laid out along
 * the x axis and turned as one. setPosition2 keeps the fields draw reads and the Actor2 position
 * in step.
 */
package unnamed;

/**
 * A beam drawn as a thick line from (x, y), rotated by {@code angle}, ending in a jagged head.
 */
public final class BeamSprite extends Actor2 {
	public double x, y;
	public double angle;
	/** Length */
	public final int width4 = 700;
	public final Color2 style;
	
	@Override public final void draw(final Canvas2 g) {
		final int drawXL = (int)x;
		final int drawYL = (int)y;
		final int head = (int)(x + width4);
			
		g.setColor(style);
		
		// The save/restore pair keeps the rotation from affecting later drawing on the same
		// canvas.
		g.save();
		g.rotate(angle, drawXL, drawYL);
		
		// 1. Beam body.
		{
			g.setStrokeMode();
			g.setStrokeWidth(14);
				g.drawLine(drawXL, drawYL, head, drawYL);
			// Fill mode is restored here so the head polygon below is filled rather than outlined.
			g.setFillMode();
		}
			
		// 2. Jagged head.
		{
			final int odd = 10;
			final int height = 60;
			
			final int bgBase1 = drawYL - height;
			final int bgBase2 = drawYL + height;
			
			// The head spans 60 pixels past the body's end, and its back edge runs from drawYL -
			// 60 to drawYL + 60; with y = 100 that is 40 to 160.
			g.fillPolygon(new int[][] {
				{ head, head + odd, head + 25, head + 35, head + 45, head + 54, head + 60, head + 60,    head + 50,           head + 39,           head + 26,           head + 17,                head + 5,          head },
				{ bgBase1, drawYL - 74, drawYL - 65,     drawYL - 76,     drawYL - 62,     drawYL - 78,     bgBase1, bgBase2, drawYL + 76, drawYL + 62, drawYL + 82, drawYL + 65, drawYL + 72,    bgBase2 },
			});
		}
		g.restore();
	}
	public BeamSprite(Color2 style) {
		super(0, 0, 0);
		drawOffscreen = true;
		this.style = style;
	}
	public final double getInterpolatedX() {
		return Helpers.cosineAffine(angle, width4, x);
	}
	
	/**
	 * draw reads x and y, not the Actor2 position, so both must be set together.
	 */
	public final void setPosition2(double x, double y) {
		this.x = x;  this.y = y;
		setPosition(x, y);
	}
}
