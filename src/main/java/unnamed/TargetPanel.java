/*
 * A Hook that watches its position each update. Once it is more than 100 past the screen's left
 * edge it is revealed. A counter then sets it moving left at step 50 and drives a two-pulse blink
 * of an arrow and a "target" caption drawn above it.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A hook that, once it has scrolled into view, blinks a "target" arrow and label above itself
 * and starts moving left.
 */
public final class TargetPanel extends Hook {
	public boolean revealed;
	public int blinkTimer;

	@Override public final void update() {
		super.update();
		
		if (!revealed) {
			// revealed is only ever set, never cleared, so this check stops after the first
			// success.
			if (Game.scene.getScreenLeftX() + 100 < drawX) {
				revealed = true;
			}
		}
		if (revealed) {
			if (blinkTimer == 50) {
				vx = -5.0;
			}
			// The cap at 1000 keeps the counter from growing without bound while leaving it past
			// every threshold it is compared to.
			if (blinkTimer < 1000) blinkTimer++;
		}
	}
	@Override public final void draw(Canvas2 g) {
		super.draw(g);
		Helpers.setColorRgb(140, 70, 0, g);
		g.fillRect(renderX + 40,renderY - 10, 90, 30);
		
		g.setColor(Color2.INACTIVE);
		g.fillOval(renderX + 75, renderY + 3, 30, 30);
		g.setColor(Color2.OUTLINE);
		g.drawLine((int)pointX(5), (int)pointY(5), renderX + 60, renderY);
		
		// The cue is visible for counts 0–39 and 80–119, two 40-step pulses, and then stays
		// hidden.
		if (revealed && blinkTimer < 80*2 && blinkTimer%80 < 40) {
			Helpers.setTextStyle(g.paint, 26, Typeface.SERIF, 1);
			g.setColor(Color2.ACCENT);
			{
				// Arrow pointing down at the panel
				final int[][] a_xys = new int[][] {{0, 30, 20, 20, -20, -20, -30}, { 0, -30, -30, -60, -60, -30, -30 }};
				// Shifts the arrow outline to the panel, 50 above its render point, so the tip
				// sits at renderY - 50.
				for (int i = a_xys[0].length - 1; i >= 0; i--) {
					a_xys[0][i] += renderX;
					a_xys[1][i] += renderY - 50;
				}
				g.fillPolygon(a_xys);
			}
			g.drawText(Game.texts.get("target"), renderX, renderY - 100 - 40);
		}
	}
	public TargetPanel(double drawX, double drawY, int length) {
		super(drawX, drawY, length);
	}
}
