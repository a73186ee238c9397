/*
 * A LabelBox that, when targetValue is positive, draws a track and a square marker at its right
 * edge. A click that lands within 5 units of its bounds sets the box checked.
 */
package unnamed;

public final class ProgressIndicator extends LabelBox {
    public int markerSize = 40;
    public int targetValue;

    @Override
    public final void drawContent(Canvas2 g) {
        if (this.targetValue > 0) {
            g.setColor(Color2.TRACK_COLOR);
            // The track extends markerSize/2 beyond both the top and the bottom of the box.
            g.fillRect(this.x, this.y - (this.markerSize / 2), width, this.height + this.markerSize);
            g.setColor(Color2.MARKER_COLOR);
            // With a numerator of 0.0, the quotient is zero for any nonzero divisor, so the marker
            // is centred on this.y. For example, y = 100 and markerSize = 40 put the marker's top
            // at 80.
            int position = (int) (0.0d / (this.targetValue - this.height + 12) * this.height + this.y);
            g.fillRect(this.x + width - this.markerSize, position - this.markerSize / 2, this.markerSize, this.markerSize);
        }
    }

    @Override
    public final boolean hitTest(double x, double y, boolean click, boolean doubleClick) {
        double x2 = x - 0.0d;
        double y2 = y - 0.0d;
        boolean hit = this.enabled && this.focusable && ((double) (this.x - 5)) < x2 && x2 < ((double) (this.x + width + 5)) && ((double) (this.y - 5)) < y2 && y2 < ((double) (this.y + this.height + 5));
        if (click && hit) {
            // Only a click that hits calls setChecked, always with true, so a click that misses
            // never unchecks the box.
            super.setChecked(hit);
        }
        return hit;
    }

    public ProgressIndicator() {
        super("");
    }
}
