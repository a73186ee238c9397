package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * The visible band of a RotatingRing beam: it starts offset units from its position, runs length
 * units along angle, and is shaded across its thickness with colors at colorStops (edge colour,
 * centre colour, edge colour). It is drawn only while active.
 */
public final class Gauge extends Sprite2 {
    /** Thickness of the band; the beam's hit segments are 16 wide. */
    public static final int THICKNESS = 16;

    public int length;
    public double offset;
    public boolean active;
    public float[] colorStops;
    public Color2[] colors;
    public double angle;
    /** The ring's turning direction, copied from its RotatingRing (angle already faces that way). */
    public boolean clockwise;
    public final int kind;

    public Gauge(double x, double y, int kind) {
        super(x, y);
        this.kind = kind;
    }

    @Override
    public void onDraw(Canvas2 canvas) {
        if (!active || length <= 0 || colors == null || colors.length == 0) {
            return;
        }
        int half = THICKNESS / 2;
        int[] argb = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            argb[i] = colors[i].argb;
        }
        canvas.save();
        // The band is laid out along +x and turned about the sprite position.
        canvas.rotate(angle, drawX, drawY);
        canvas.setShader(new LinearGradient(0, drawY - half, 0, drawY + half, argb,
                colorStops != null && colorStops.length == argb.length ? colorStops : null,
                Shader.TileMode.CLAMP));
        canvas.fillRect(drawX + (int) offset, drawY - half, length, THICKNESS);
        canvas.setShader(null);
        canvas.restore();
    }
}
