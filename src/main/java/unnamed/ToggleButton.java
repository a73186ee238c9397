package unnamed;

import android.graphics.Paint;

/**
 * An on/off switch with a label: the on or off icon at the left, the text after it. checked holds
 * the state, and each tap flips it.
 */
public class ToggleButton extends LabelBox {
    public Image onIcon;
    public Image offIcon;
    /** Space between the icon and the text. */
    public int spacing = 8;

    public ToggleButton(int x, int y, FontStyle style, String text, boolean center) {
        super(x, y, style, text, center);
        activeColor = Color2.WHITE;
        inactiveColor = Color2.GRAY;
    }

    /**
     * The width grows by the icon and the spacing; the height is the taller of icon and text.
     */
    public final void setIcons(Image onIcon, Image offIcon) {
        this.onIcon = onIcon;
        this.offIcon = offIcon;
        int textWidth = 0;
        int textHeight = 0;
        if (text != null && textStyle != null) {
            Paint paint = new Paint();
            textStyle.style.applyTo(paint);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            textWidth = (int) paint.measureText(text);
            textHeight = (int) (metrics.bottom - metrics.top);
        }
        Image icon = onIcon != null ? onIcon : offIcon;
        int iconWidth = icon != null ? icon.getWidth() : 0;
        int iconHeight = icon != null ? icon.getHeight() : 0;
        width = iconWidth + (textWidth > 0 ? spacing + textWidth : 0);
        height = Math.max(iconHeight, textHeight);
    }

    /**
     * A tap that activates the switch flips checked; a bounds-only test changes nothing.
     */
    @Override
    public boolean hitTest(double x, double y, boolean activate, boolean boundsOnly) {
        boolean hit = super.hitTest(x, y, false, boundsOnly);
        if (hit && activate && !boundsOnly) {
            checked = !checked;
        }
        return hit;
    }

    /**
     * Showing or hiding keeps the on/off state (LabelBox clears checked when enabling, which
     * would switch the toggle off).
     */
    @Override
    public boolean setEnabled(boolean enabled) {
        boolean state = checked;
        boolean changed = super.setEnabled(enabled);
        checked = state;
        return changed;
    }

    /**
     * checked is the on/off state here, not a pressed state, so the release of every pointer
     * (GameScene.onTouchUp deselects all buttons) leaves it as it is.
     */
    @Override
    public boolean setSelected(boolean selected) {
        return false;
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        Image image = checked ? onIcon : offIcon;
        int textX = x;
        if (image != null) {
            canvas.drawImage(image, x, y + height / 2 - image.getHeight() / 2);
            textX += image.getWidth() + spacing;
        }
        if (text != null) {
            if (textStyle != null) {
                textStyle.style.applyTo(canvas.paint);
            }
            Color2 color = focusable ? activeColor : (inactiveColor != null ? inactiveColor : activeColor);
            if (color != null) {
                canvas.setColor(color);
            }
            // drawString centres the text on the x given.
            canvas.drawString(text, textX + canvas.measureText(text) / 2, y + height / 2);
        }
    }
}
