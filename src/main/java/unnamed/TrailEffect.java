/*
 * Draws a curving line from the start point to the end point. beforeUpdate samples a four-point
 * control list per axis with MathUtil.splineInterpolate and writes steps points per segment into
 * coords. Each coords row must therefore hold at least 4 × steps entries. drawBody joins
 * neighbouring samples with 3-pixel lines, and getLeadX reads one sample near the end.
 */
package unnamed;

// Curving trail effect
public final class TrailEffect extends Actor2 {
    public Color2 brush;
    public double startX;
    public double startY;
    public double endX;
    public double endY;
    public int[][] coords;
    public int steps;

    public TrailEffect(double x, double y, int imgIdx) {
        super(x, y, imgIdx);
    }

    @Override
    public final void beforeUpdate() {
        int[][] coords = this.coords;
        double sx = this.startX;
        // Second control point lies 30% of the way from start to end, e.g. start 0 and end 100
        // give 30; the end point is repeated to fill the last two slots.
        double midX = (sx * 0.7) + (this.endX * 0.3);
        int i = 0;
        double[][] spline = new double[2][];
        spline[0] = new double[]{sx, midX, this.endX, this.endX};
        double sy = this.startY;
        double y2 = this.endY;
        spline[1] = new double[]{sy, (sy + y2) / 2.0, y2, y2};
        int steps = this.steps;

        // With steps 10, t runs 0, 0.1 through 0.9 within each of the four segments, filling
        // indices 0 to 39.
        double inv = 1.0 / (double) steps;
        while (i < spline[0].length) {
            for (int j = 0; j < steps; j++) {
                double t = inv * j;
                double cxx = MathUtil.splineInterpolate(spline[0], i, t);
                double cyy = MathUtil.splineInterpolate(spline[1], i, t);
                coords[0][i * steps + j] = (int) cxx;
                coords[1][i * steps + j] = (int) cyy;
            }
            i++;
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        Helpers.applyColorWidth(canvas, this.brush, 3.0f);
        int len = coords[0].length;

        // Lines link index i to i-1 from len-10 down to 0, so indices above len-10 are never
        // drawn; e.g. 40 samples draw indices 30 down to 0.
        for (int i = len - 10; i > 0; i--) {
            int x0 = coords[0][i];
            int y0 = coords[1][i];
            int x1 = coords[0][i - 1];
            int y1 = coords[1][i - 1];
            canvas.drawLine(x0, y0, x1, y1);
        }
        canvas.resetPaint();
    }

    public final double getLeadX() {
        int[][] coords = this.coords;
        // Index len-11, e.g. 29 when coords hold 40 samples, just inside the drawn part of the
        // trail.
        int idx = coords[0].length - 11;
        return coords[0][idx];
    }
}
