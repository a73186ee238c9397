package unnamed;

/**
 * A star of the high sky (older emono_hofuru.Shot). Made with (x, y) it stays where it is, a back
 * object of stage 4; made with (vx, vy, x, y) it is a shooting star that streaks along its speed
 * (stage 4's falling stars, stage 7's stars that pass the climber at -20 per tick) until it
 * leaves the view.
 */
public final class FarWall extends Actor2 {
    /** Length of the tail in ticks of travel. */
    public static final int TAIL_TICKS = 3;

    public FarWall(int x, int y) {
        this(0.0, 0.0, x, y);
    }

    public FarWall(double vx, double vy, int x, int y) {
        super(x, y, 0);
        this.vx = vx;
        this.vy = vy;
    }

    @Override
    public void draw(Canvas2 g) {
        // Same pale yellow as the stage 7 stars (HudPanel type 2).
        Helpers.setColorRgb(0xFF, 0xFF, 0xE6, g);
        if (vx != 0.0 || vy != 0.0) {
            // The tail points back along the speed, TAIL_TICKS ticks long.
            g.enableSmoothing();
            g.setStrokeWidth(2.0f);
            g.drawLine(renderX, renderY, renderX - vx * TAIL_TICKS, renderY - vy * TAIL_TICKS);
            g.disableSmoothing();
        }
        g.fillOval(renderX - 2, renderY - 2, 4, 4);
    }
}
