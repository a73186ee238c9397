package unnamed;

/**
 * A row of a scrolling list (save slots, BGM tracks, tweet texts): the owner places it with x
 * and y, scrolls it with offsetX/offsetY, marks the chosen row with selected and reads key back.
 */
public class StageItem extends LabelBox {
    public static final FontStyle ROW_STYLE = new FontStyle(16);
    public static final Color2 ROW_SELECTED_FILL = new Color2(255, 255, 255, 60);
    public static final Color2 ROW_TEXT = new Color2(220, 220, 220);
    public static final Color2 ROW_LINE = new Color2(100, 100, 100);

    /** The text shown; owners may replace it at any time. */
    public String label;
    /** The row's key, for example a slot index or a BGM name. */
    public String key;
    public boolean selected;
    public int offsetX;
    public int offsetY;

    public StageItem(int x, int width, int height, String label, String key) {
        super(x, 0, ROW_STYLE, label, false);
        this.label = label;
        this.key = key;
        this.x = x;
        this.y = 0;
        this.width = width;
        this.height = height;
        activeColor = ROW_TEXT;
    }

    /**
     * Whether the point lies on the row as it is drawn now, scrolling included.
     */
    public final boolean contains(double px, double py) {
        int left = x + offsetX;
        int top = y + offsetY;
        return left <= px && px < left + width && top <= py && py < top + height;
    }

    public final boolean hitTest(double px, double py) {
        return contains(px, py);
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        int left = x + offsetX;
        int top = y + offsetY;
        if (selected) {
            canvas.setColor(ROW_SELECTED_FILL);
            canvas.fillRect(left, top, width, height);
        }
        canvas.setColor(ROW_LINE);
        canvas.drawLine(left, top + height - 1, left + width, top + height - 1);
        if (label != null) {
            if (textStyle != null) {
                textStyle.style.applyTo(canvas.paint);
            }
            canvas.setColor(activeColor);
            // Left-aligned with a margin of 8; drawString centres on the x given.
            canvas.drawString(label, left + 8 + canvas.measureText(label) / 2, top + height / 2);
        }
    }
}
