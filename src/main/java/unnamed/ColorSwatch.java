package unnamed;

/**
 * A square of one colour to pick from. A selected swatch gets a white frame; a pressed one is
 * shaded.
 */
public class ColorSwatch extends LabelBox {
    public static final Color2 FRAME_COLOR = new Color2(140, 140, 140);
    public static final Color2 SELECTED_FRAME_COLOR = new Color2(255, 255, 255);
    public static final Color2 PRESSED_SHADE = new Color2(0, 0, 0, 100);

    /** The colour shown; null draws an empty frame. */
    public Color2 color;
    public boolean selected;

    public ColorSwatch(int x, int y, FontStyle style, String text, boolean center) {
        super(x, y, style, text, center);
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        if (color != null) {
            canvas.setColor(color);
            canvas.fillRect(x, y, width, height);
        }
        if (checked) {
            canvas.setColor(PRESSED_SHADE);
            canvas.fillRect(x, y, width, height);
        }
        canvas.setColor(selected ? SELECTED_FRAME_COLOR : FRAME_COLOR);
        canvas.setStrokeWidth(selected ? 3 : 1);
        canvas.drawRect(x, y, width, height);
        canvas.setStrokeWidth(1);
    }
}
