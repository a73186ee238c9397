/*
 * Draws, in a frame rotated by angle about (centerX, centerY), a handle rectangle and a 10-wide
 * polyline built from a point table. State 1 uses upperPoints and other states use lowerPoints,
 * and state 2 also mirrors the y offsets. All drawing sits between save and restore, so the
 * rotations do not leak into later drawing.
 */
package unnamed;

public final class WaveLineSprite extends Actor2 {
    public double angle;
    public double centerX;
    public double centerY;
    public Color2 paint;
    public int reach;
    public int[][] upperPoints;
    public int[][] lowerPoints;

    public WaveLineSprite(double x, double y, int kind) {
        super(x, y, kind);
    }

    @Override
    public final void drawBody(Canvas2 g) {
        int cx = (int) this.centerX;
        int cy = (int)this.centerY;
        g.save();
        g.rotate(this.angle, cx, cy);
        g.setColor(this.paint);
        int barWidth = this.reach / 10;
        // The handle is reach / 10 wide and 30 tall, ending at cx and centered on cy.
        g.fillRect(cx - barWidth, cy - 15, barWidth, 30);
        g.beginStroke();
        g.setStrokeWidth(10.0F);
        // Each table needs two rows of equal length: row 0 holds x offsets and row 1 holds y
        // offsets from the center.
        int[][] points = this.state == 1 ? this.upperPoints : this.lowerPoints;
        // The shifted buffer is allocated once and refilled on every pass.
        int[][] shifted = new int[2][];
        int length = points[0].length;
        shifted[0] = new int[length];
        shifted[1] = new int[length];
        int ySign;
        if (this.state == 2) {
            ySign = -1;
        } else {
            ySign = 1;
        }

        // Draw the polyline three times, rotating slightly between passes.
        for (int pass = 0; pass < 3; ++pass) {
            // Walking from the last point down, each segment is drawn once both of its ends are
            // filled in, so n points give n - 1 lines per pass.
            for (int index = points[0].length - 1; index >= 0; --index) {
                shifted[0][index] = points[0][index] + cx;
                shifted[1][index] = points[1][index] * ySign + cy;
                if (index != points[0].length - 1) {
                    g.drawLine(shifted[0][index + 1], shifted[1][index + 1], shifted[0][index], shifted[1][index]);
                }
            }

            // The passes are drawn at extra rotations of 0, 0.15 and 0.30; the rotation after the
            // last pass is undone by restore.
            g.rotate(0.15, cx, cy);
        }

        g.endStroke();
        g.restore();
    }
}
