/*
 * Lays out and draws a rectangular label holding an icon, multi-line text or both, with optional
 * fill, round border and shadow. x, y, width and height describe the content box, while the
 * getters and the hit test add paddingX and paddingY on each side. Constructors size the box from
 * the icon or by measuring text, then configure positions it and resets colors and border
 * defaults. draw shifts a checked label down by offset while drawContent paints it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A box that displays a short text or an image.
 */

public class LabelBox extends LayoutItem
{
    public static final FontStyle DEFAULT_STYLE = new FontStyle(14);
    public static final Color2 SHADOW_COLOR = new Color2(0, 0, 0, 150);
    public static boolean drawShadow = false;

    public Image selectedIcon;

    public StepCallback host;

    public Image icon;

    public String text;
    public String[] lines;
    public Color2 fillColor;
    public Color2 borderColor;
    public Color2 activeColor;
    public Color2 inactiveColor;

    public int paddingY;
    public int paddingX;
    public float borderWidth;
    /**
     * pixelX and pixelY hold the content box center, kept in step by setPosition, placeVertically
     * and centerAt.
     */
    public int pixelY;
    public int pixelX;
    public boolean offsetEnabled;

    public String tag;
    public FontStyle textStyle;
    public boolean centeredText;
    public boolean filled;

    public boolean showBorder;
    public boolean roundCorners;

    /**
     * Downward shift in pixels for a checked label when offsetEnabled is set; configure sets it to
     * 2.
     */
    public int offset;
    public boolean flipped;

    public static int matchWidths(LabelBox ... boxes)
    {
        // boxes must be non-empty and boxes[0] non-null; later entries may be null and are
        // skipped. Widths 40, null, 60 make every non-null box 60 wide and return 60, and a
        // negative maximum becomes 0.
        int maxWidth = boxes[0].width;
        for (int i = 1; i < boxes.length; ++i)
        {
            LayoutItem next = boxes[i];
            if (next != null && maxWidth < next.width)
            {
                maxWidth = next.width;
            }
        }
        if (maxWidth < 0)
        {
            maxWidth = 0;
        }
        for (int i = 0; i < boxes.length; ++i)
        {
            LayoutItem next = boxes[i];
            if (next != null)
            {
                next.width = maxWidth;
            }
        }
        return maxWidth;
    }

    public LabelBox(String text)
    {
        this(-100, -100, DEFAULT_STYLE, text, false);
    }

    public LabelBox(Image icon)
    {
        this(icon, -100, -100, false);
    }

    public LabelBox(Image icon, int x, int y, boolean center)
    {
        // A null icon leaves the box 0 by 0; with no textStyle set, configure keeps those zeros.
        int width = 0;
        int height = 0;
        if (icon != null)
        {
            width = icon.getWidth();
            height = icon.getHeight();
        }
        this.icon = icon;
        configure(x, y, width, height, center);
    }

    public LabelBox(int x, int y, FontStyle style, String text, boolean center)
    {
        if (style == null)
            style = DEFAULT_STYLE;
        this.textStyle = style;
        this.text = text;
        // Splitting needs non-null text; lines is what drawText draws, one entry per row.
        this.lines = text.split("\n");
        // A zero size makes configure measure the text through applyTextStyle before positioning.
        configure(x, y, 0, 0, center);
    }

    public final void placeVertically(int y)
    {
        // A y above the top inset is moved down by the inset, not clamped: with an inset of 24, y
        // = 10 becomes 34 before paddingY is added.
        int topInset = Game.topInset();
        if (y < topInset)
        {
            y += topInset;
        }
        this.y = y + this.paddingY;
        this.pixelY = this.y + this.height / 2;
    }

    @Override
    public final int getHeight()
    {
        // The outer size includes padding on both sides, so a 40 by 20 box with padding 4 reports
        // 48 by 28.
        return this.height + this.paddingY * 2;
    }

    @Override
    public final int getWidth()
    {
        return this.width + this.paddingX * 2;
    }

    @Override
    public final int getX()
    {
        return this.x - this.paddingX;
    }

    @Override
    public final int getY()
    {
        return this.y - this.paddingY;
    }

    @Override
    public void drawContent(Canvas2 canvas)
    {
        if (this.filled)
            drawBackground(canvas);
        if (this.icon != null)
        {
            int wiggle = (offsetEnabled && checked) ? offset : 0;
            // A checked label shows selectedIcon when one is set and skips the shadow overlay.
            if (checked && this.selectedIcon != null)
            {
                canvas.drawImage(this.selectedIcon, x, y, flipped, false);
            }
            else
            {
                canvas.drawImage(this.icon, x, y, flipped, false);
                // Square-cornered shadowed labels darken the icon when not focusable or when
                // checked; round-cornered ones get the shadow in drawBorder instead.
                if (showBorder && !roundCorners && (!focusable || checked))
                {
                    canvas.setColor(SHADOW_COLOR);
                    canvas.fillRect(x, y, width, height);
                }
            }
        }
        if (this.text != null)
        {
            if (textStyle != null)
                textStyle.style.applyTo(canvas.paint);
            // Non-focusable labels use inactiveColor and focusable ones activeColor; a null color
            // leaves the paint's current color in use.
            if (!focusable)
            {
                if (inactiveColor != null)
                    canvas.setColor(inactiveColor);
            }
            else
            {
                if (activeColor != null)
                    canvas.setColor(activeColor);
            }
            drawText(canvas);
        }
        if (roundCorners)
        {
            drawBorder(canvas);
        }
    }

    @Override
    public void draw(Canvas2 canvas)
    {
        if (!enabled)
            return;

        // Capturing the flag makes the restore match the shift even if drawing changes checked, so
        // y ends at its starting value.
        boolean isChecked = checked;
        if (offsetEnabled && isChecked)
        {
            y += offset;
        }
        drawContent(canvas);
        if (offsetEnabled && isChecked)
        {
            y -= offset;
        }
    }

    @Override
    public final void centerAt(int centerX, int centerY)
    {
        // Centers the content box without padding: width 40 at centerX 100 gives x = 80. A y above
        // the inset moves down, and centerY moves with it so pixelY stays the center.
        this.x = centerX - this.width / 2;
        this.y = centerY - this.height / 2;
        int topInset = Game.topInset();
        if (this.y < topInset)
        {
            this.y += topInset;
            centerY += topInset;
        }
        this.pixelX = centerX;
        this.pixelY = centerY;
    }

    @Override
    public boolean setEnabled(boolean enabled)
    {
        boolean isEnabled = super.setEnabled(enabled);
        // Enabling clears checked; disabling leaves it as it was.
        this.checked &= !enabled;
        return isEnabled;
    }

    @Override
    public final void setPosition(int x, int y)
    {
        // x and y name the outer corner, so padding is added to reach the content box.
        this.x = x + this.paddingX;
        this.pixelX = this.x + this.width / 2;
        placeVertically(y);
    }

    public final void configure(int x, int y, int width, int height, boolean center)
    {
        // A zero in either dimension means measure from textStyle when there is one; otherwise the
        // given size is kept.
        if (width == 0 || height == 0)
        {
            if (textStyle != null)
            {
                applyTextStyle(textStyle);
            }
            else
            {
                this.width = width;
                this.height = height;
            }
        }
        else
        {
            this.width = width;
            this.height = height;
        }

        // Runs after sizing because centerAt and setPosition read width and height; padding is
        // still 0 when this is called from the constructors.
        if (center)
        {
            centerAt(x, y);
        }
        else
        {
            setPosition(x, y);
        }
        this.centeredText = true;
        this.showBorder = drawShadow;
        Color2 transparent = Color2.TRANSPARENT;
        this.activeColor = this.inactiveColor = transparent;
        this.fillColor = new Color2(0, 0, 0, 180);
        this.borderColor = new Color2(140, 140, 140);
        this.offset = 2;
        this.borderWidth = 2.0f;
    }

    public boolean hitTest(double scrollX, double scrollY, boolean changeDirection, boolean bypassChecks)
    {
        boolean hit = false;
        double localX = scrollX - 0.0;
        double localY = scrollY - 0.0;
        // Unless bypassChecks is set, only focusable, enabled labels can be hit.
        if (bypassChecks || (this.focusable && this.enabled))
        {
            // Edges are inclusive on the padded box: x 10, width 40 and paddingX 4 accept X from 6
            // through 54.
            hit = this.x - this.paddingX <= localX && localX <= (double) (this.x + this.width + this.paddingX)
                    && this.y - this.paddingY <= localY && localY <= (double) (this.y + this.height + this.paddingY);
        }
        // Only sets checked on a hit; a miss never clears it, and bypassed tests never change it.
        if (!bypassChecks && changeDirection && hit)
        {
            setChecked(hit);
        }
        return hit;
    }

    /**
     * Same as hitTest.
     */
    public final boolean handleClick(double x, double y, boolean activate, boolean boundsOnly)
    {
        return hitTest(x, y, activate, boundsOnly);
    }

    /**
     * Same as hitTest.
     */
    public final boolean handleTouch(double x, double y, boolean activate, boolean boundsOnly)
    {
        return hitTest(x, y, activate, boundsOnly);
    }

    /**
     * Same as hitTest.
     */
    public final boolean contains(double x, double y, boolean activate, boolean boundsOnly)
    {
        return hitTest(x, y, activate, boundsOnly);
    }

    public void drawBackground(Canvas2 canvas)
    {
        canvas.setColor(this.fillColor);
        if (roundCorners)
        {
            canvas.fillRoundRect(this.x, this.y, this.width, this.height, 6, 6);
        }
        else
        {
            canvas.fillRect(this.x, this.y, this.width, this.height);
        }
    }

    public final void drawBorder(Canvas2 canvas)
    {
        if (showBorder)
        {
            // The shadow covers the padded box and is drawn before the stroke, so the border stays
            // on top.
            if (!focusable || checked)
            {
                canvas.setColor(SHADOW_COLOR);
                canvas.fillRoundRect(x - paddingX, y - paddingY,
                                     width + paddingX * 2, height + paddingY * 2, 6, 6);
            }
        }
        Canvas raw = canvas.canvas;
        Paint paint = canvas.paint;
        // Stroke width and style are restored afterwards so later fills keep working; the paint
        // color stays as borderColor.
        float previousStroke = paint.getStrokeWidth();
        Paint.Style previousStyle = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor.argb);
        RectF border = new RectF(x - paddingX, y - paddingY,
                                 x + width + paddingX, y + height + paddingY);
        raw.drawRoundRect(border, 6, 6, paint);
        paint.setStrokeWidth(previousStroke);
        paint.setStyle(previousStyle);
    }

    public void drawText(Canvas2 canvas)
    {
        if (this.lines == null)
        {
            if (this.text == null)
                return;

            this.lines = this.text.split("\n");
        }
        // Line spacing is 1.3 times the font size, truncated: size 14 gives 18.
        int lineHeight = (int) (1.3 * (double) textStyle.style.size);
        int textX = this.x;
        int textY = this.y + this.height / 2;
        // Integer division: with 3 lines, 18 * (3 / 2) / 2 = 9, so the first row sits 9 pixels
        // above the box middle and each further row is 18 lower.
        int startY = textY - lineHeight * (this.lines.length / 2) / 2;
        if (this.centeredText)
        {
            int centerX = textX + this.width / 2;
            for (int i = this.lines.length - 1; i >= 0; i--)
            {
                canvas.drawCenteredString(this.lines[i], centerX, startY + i * lineHeight);
            }
        }
        else
        {
            // Left-aligned mode centers every row on half the measured width of the whole text
            // string.
            int centerX = textX + canvas.measureText(this.text) / 2;
            for (int i = this.lines.length - 1; i >= 0; i--)
            {
                canvas.drawCenteredString(this.lines[i], centerX, startY + i * lineHeight);
            }
        }
    }

    public void refreshHost()
    {
        if (host != null)
        {
            host.onComplete2();
        }
    }

    public void applyTextStyle(FontStyle style)
    {
        this.textStyle = style;
        Paint paint = new Paint();
        style.style.applyTo(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the whole text measured as one string, and height is one line from the top to
        // the bottom of the font metrics.
        this.width = (int) paint.measureText(this.text);
        this.height = (int) (metrics.bottom - metrics.top);
    }

}
