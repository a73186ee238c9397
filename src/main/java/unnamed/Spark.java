package unnamed;

/**
 * The glint ("pikin") a fighter shows at its hand when it readies a spike attack: a four-pointed
 * white star that turns by startOffset degrees per tick while it grows by gravity per tick up to
 * the scale friction, then shrinks at the same rate and finishes at zero. The star's full radius
 * is size * 20 px, so size 3 at scale 0.6 reaches 36 px. (The older world calls it Pike, with
 * setAccel, setMaxScale and setSpin.)
 */
public final class Spark extends Sprite2 {
    public final int size;
    /** Growth of the scale per tick, and its shrink rate once the top is reached. */
    public double gravity = 0.1;
    /** Largest scale the star reaches before it shrinks. */
    public double friction = 1.0;
    /** Turn per tick in degrees (negative turns anticlockwise). */
    public int startOffset;
    public double scale;
    public boolean shrinking;
    public double angle;

    public Spark(double x, double y, int size) {
        super(x, y);
        this.size = size;
    }

    @Override
    public void onUpdate() {
        angle += startOffset * Math.PI / 180.0;
        if (!shrinking) {
            scale += gravity;
            if (friction <= scale) {
                scale = friction;
                shrinking = true;
            }
        } else {
            scale -= gravity;
            if (scale <= 0.0) {
                scale = 0.0;
                finished = true;
            }
        }
    }

    @Override
    public void onDraw(Canvas2 canvas) {
        double outer = size * 20 * scale;
        if (outer < 1.0) {
            return;
        }
        double inner = outer / 4.0;
        int[][] points = new int[2][8];
        // Eight vertices: the four tips alternate with four short inner corners.
        for (int i = 0; i < 8; i++) {
            double r = i % 2 == 0 ? outer : inner;
            double a = angle + i * Math.PI / 4.0;
            points[0][i] = screenX + (int) (Math.cos(a) * r);
            points[1][i] = screenY + (int) (Math.sin(a) * r);
        }
        canvas.setColor(Color2.WHITE);
        canvas.fillPolygon(points);
    }
}
