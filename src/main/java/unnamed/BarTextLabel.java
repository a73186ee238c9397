package unnamed;

/**
 * A {@link LabelBox} that can draw a highlight frame around itself and,
 * when {@code showBar} is off, a line through its text.
 */
public final class BarTextLabel extends LabelBox {
	public boolean highlighted;
	public boolean showBar = true;

	public BarTextLabel(String text) {
		super(text);
		filled = false;
		activeColor = Color2.ACTIVE;
		inactiveColor = Color2.INACTIVE;
		applyTextStyle(new FontStyle(16));
		paddingX = 5;
	}
	@Override public final void drawContent(Canvas2 g) {
		g.save();
			if (highlighted) {
				g.setStrokeMode();
					final int delta = 4;
					g.setStrokeWidth(3);
					g.setColor(Color2.HIGHLIGHT);
					// With paddingX 5, the frame starts at x + 3 and is width + 6 wide.
					g.drawRect(x - paddingX + delta * 2, y, width + paddingX * 2 - delta, height);
				g.setFillMode();
			}
			
			// The shift applies only to the text and strike line. The frame is drawn before it and
			// restore undoes it.
			g.translate(12, 0);
			super.drawContent(g);
			if (!showBar) {
				// The strike line is as long as the text's width.
				final int tip = g.textWidth(text);
				g.drawLine(x, y + height/2, x + tip, y + height/2);
			}
		g.restore();
	}
}
