package unnamed;

/**
 * Pick-up flash: a yellow disc that grows and fades out when something is collected (gas, items).
 * The alpha drops 9 steps per tick and the radius grows by growth px per tick from 10, so the
 * default flash is gone after 29 ticks. With setParent it follows the collector.
 */
public class Pickup extends Sprite2 {
    public static final int DEFAULT_GROWTH = 6;

    public final int growth;
    public final int kind;
    /** Set once the flash has faded out (same moment as finished). */
    public boolean done;
    public Color2 tone;

    public Pickup(double x, double y) {
        this(x, y, DEFAULT_GROWTH, 0);
    }

    public Pickup(double x, double y, int growth) {
        this(x, y, growth, 0);
    }

    /** kind 0 is the yellow gas flash; any other kind flashes white. */
    public Pickup(double x, double y, int growth, int kind) {
        super(x, y);
        this.growth = growth > 0 ? growth : DEFAULT_GROWTH;
        this.kind = kind;
        this.tone = kind == 0 ? new Color2(255, 255, 0) : new Color2(255, 255, 255);
    }

    public void setCenter(double x, double y) {
        setPosition(x, y);
    }

    @Override
    public void onUpdate() {
        if (255 - frameCount * 9 <= 0) {
            finished = true;
        }
        done = finished;
    }

    @Override
    public void onDraw(Canvas2 canvas) {
        int alpha = 255 - frameCount * 9;
        if (alpha <= 0) {
            return;
        }
        int size = 10 + frameCount * growth;
        canvas.setColor(new Color2(tone.getRed(), tone.getGreen(), tone.getBlue(), alpha));
        canvas.fillOval(drawX - size, drawY - size, size * 2, size * 2);
    }
}
