package unnamed;

/**
 * A text button that can stay selected, alone or as a member of a {@link ButtonGroup}. The
 * selected one is drawn in onColor with a frame; the others in offColor.
 */
public class Button2 extends LabelBox {
    public static final FontStyle defaultStyle = new FontStyle(16);

    public boolean selected;
    public Color2 onColor;
    public Color2 offColor;
    public ButtonGroup group;
    /** A value the owner reads back from the selected button, e.g. "0", "1" or "2". */
    public String value;

    public Button2(String text, int x, int y, FontStyle style) {
        super(x, y, style == null ? defaultStyle : style, text, false);
        paddingX = 12;
        paddingY = 6;
        // Drawn as a rounded, outlined button that sinks a little while pressed.
        roundCorners = true;
        offsetEnabled = true;
        activeColor = Color2.WHITE;
        inactiveColor = Color2.GRAY;
    }

    public Button2(String text, FontStyle style) {
        this(text, -100, -100, style);
    }

    public Button2(String text) {
        this(text, -100, -100, defaultStyle);
    }

    /**
     * A hit that activates the button selects it, and through the group clears the others.
     */
    @Override
    public boolean hitTest(double x, double y, boolean activate, boolean boundsOnly) {
        boolean hit = super.hitTest(x, y, activate, boundsOnly);
        if (hit && activate && !boundsOnly) {
            setSelectedState(true);
        }
        return hit;
    }

    public final void setSelectedState(boolean selected) {
        if (selected && group != null) {
            group.select(this);
        } else {
            this.selected = selected;
        }
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        Color2 saved = activeColor;
        Color2 color = selected ? onColor : offColor;
        if (color != null) {
            activeColor = color;
        }
        super.drawContent(canvas);
        activeColor = saved;
        if (selected) {
            // A second frame just outside the border marks the selected button.
            canvas.setColor(onColor != null ? onColor : activeColor);
            canvas.drawRect(x - paddingX - 3, y - paddingY - 3, width + paddingX * 2 + 6, height + paddingY * 2 + 6);
        }
    }
}
