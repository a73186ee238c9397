package unnamed;

/**
 * Draws a filled polygon at (pixelX, pixelY) by writing shapeCoords, shifted to that point, into
 * the xOffsets buffer and then filling it.
 */
public final class PolygonLabel extends LabelBox {

	public boolean shapeFlipped;

	public int[][] xOffsets, shapeCoords;

	public PolygonLabel(String s) {
		super(s);
	}

	@Override
	public final void drawContent(Canvas2 canvas) {

		final int[][] xp = xOffsets;
		final int[][] yp = shapeCoords;

		// xOffsets is overwritten on every draw and needs rows at least as long as shapeCoords'.
		// When flipped, with pixelX = 100 and an offset of 10, the point lands at 90.
		for (int i = yp[0].length - 1; 0 <= i; --i) {
			// shapeFlipped mirrors x around pixelX.
			xp[0][i] = pixelX + ((shapeFlipped) ? -1 : 1) * yp[0][i];
			xp[1][i] = pixelY + yp[1][i];
		}

		canvas.setColor(Color2.shapeColor);
		canvas.fillPolygon(xp);
	}
}
