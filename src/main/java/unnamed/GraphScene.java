/*
 * Draws a row of flashing Swing objects across the scene's draw width, with a filled band in
 * darkened light gray along the top. The row grows whenever the draw width grows. beforeUpdate
 * extends the row only when the width exceeds the widest value seen so far, so a shrinking width
 * never removes swings.
 */
package unnamed;

import android.graphics.Color;

public final class GraphScene extends Actor2 {
	public final int x = 430;
	public Color2 c;
	public int lastDrawWidth;
	public final ObjectList swings;
	public final StageScene9 mainView = Game.scene;

	public GraphScene() {
		super(0.0, 0.0, 0);
		this.ignoreBounds = true;
		this.height = 500;
		this.width = 500;
		this.swings = new ObjectList();
		this.c = GameConstants.COLOR_LIGHT_GRAY;
		// Each RGB channel is scaled to 85% and truncated, which darkens the base gray; for
		// example, a channel of 200 becomes 170.
		this.c = new Color2((int) (Color.red(this.c.argb) * 0.85), (int) (Color.green(this.c.argb) * 0.85), (int) (Color.blue(this.c.argb) * 0.85));
	}

	@Override
	public final void beforeUpdate() {
		int newWidth = this.mainView.getDrawWidth();
		if (this.lastDrawWidth < newWidth) {
			this.lastDrawWidth = newWidth;
			final int i = 150;
			// The first swing starts at -430 + 300 = -130. A later extension resumes 150 past the
			// last swing's drawX.
			int u = -this.x + i * 2;
			// This starting value is reset on every extension, so each new batch of swings
			// restarts the same sequence of d values rather than continuing from the last one.
			double d = -1.9198621771937625d;
			if (this.swings.items.size() > 0) {
				u = ((Swing) this.swings.get(this.swings.items.size() - 1)).drawX + i;
			}
			while (u < newWidth) {
				Swing w = new Swing(u, 80.0d, d, 600.0d);
				w.flashing = true;
				this.swings.add(w);
				u += i;
				d += 0.02d;
			}
		}
	}

	@Override
	public final void drawBody(Canvas2 g) {
		ObjectList list = this.swings;
		// Swings are drawn from last to first, so swings added earlier are painted over later
		// ones.
		int counter = list.items.size() - 1;
		while (counter >= 0) {
			Swing swing = ((Swing) list.get(counter));
			swing.draw(g);
			--counter;
		}
		int width = this.lastDrawWidth;
		g.setColor(this.c);
		// The band starts at -430 and spans width + 430, so it reaches exactly to lastDrawWidth;
		// it is 70 units tall.
		g.fillRect(-x, 0, width + this.x, 70);
	}
}
