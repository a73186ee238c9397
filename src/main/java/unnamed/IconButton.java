package unnamed;

/**
 * An image button such as the pause button. A press shows pressedImage until the owner puts
 * normalImage back (for example on a phase change); while the button is not focusable it shows
 * disabledIcon.
 */
public class IconButton extends LabelBox {
    public FontStyle style;
    public Color2 normalColor;
    public Color2 dimColor;
    public Image normalImage;
    public Image pressedImage;
    public Image disabledIcon;

    public IconButton(Image icon, int x, int y, boolean center) {
        super(icon, x, y, center);
        this.normalImage = icon;
    }

    @Override
    public boolean hitTest(double x, double y, boolean activate, boolean boundsOnly) {
        boolean hit = super.hitTest(x, y, activate, boundsOnly);
        if (hit && activate && !boundsOnly && pressedImage != null) {
            icon = pressedImage;
        }
        return hit;
    }

    /**
     * Releasing the press brings back the normal image.
     */
    @Override
    public boolean setChecked(boolean checked) {
        boolean changed = super.setChecked(checked);
        if (!checked && normalImage != null) {
            icon = normalImage;
        }
        return changed;
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        if (normalColor != null) {
            activeColor = normalColor;
        }
        if (dimColor != null) {
            inactiveColor = dimColor;
        }
        if (textStyle == null && style != null && text != null) {
            textStyle = style;
        }
        if (!focusable && disabledIcon != null) {
            Image shown = icon;
            icon = disabledIcon;
            super.drawContent(canvas);
            icon = shown;
        } else {
            super.drawContent(canvas);
        }
    }
}
