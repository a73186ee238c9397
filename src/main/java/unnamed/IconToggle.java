/*
 * A label with an on/off state that draws in one of two styles. Until applyDefaults sets inited,
 * it draws as a plain LabelBox whose active colour follows toggledOn. After that, it draws the
 * toggle icon at the left edge, the label's own icon after it, and the text shifted right by the
 * icon width plus padding. A hit that activates the label switches it on and calls the listener.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public class IconToggle extends LabelBox {
    public Image iconOff;
    public Image iconOn;
    public ProxyHolder listener;
    public int padding;
    public boolean inited;
    public Color2 onImage;
    public Color2 offImage;
    public boolean toggledOn;

    public IconToggle(String title, int x, int y, FontStyle textStyle) {
        super(x, y, textStyle, title, false);
        onImage = Color2.TOGGLE_ON;
        offImage = Color2.TOGGLE_OFF;
    }

    public IconToggle(String title) {
        this(title, -100, -100, null);
    }

    public IconToggle(Image icon, int x, int y, boolean enabled) {
        super(icon, x, y, enabled);
    }

    /**
     * The style goes onto the shared Game.canvas paint before measuring, so the text width uses
     * this label's font. padding stays 0 unless applyDefaults has run. inited is not set here, and
     * drawContent draws the toggle icons only once it is.
     */
    public final void setIcons(Image checked, Image unchecked) {
        this.iconOn = checked;
        this.iconOff = unchecked;

        Canvas2 canvas = Game.canvas;

        if (textStyle != null) {
            textStyle.style.applyTo(canvas.paint);
        }

        if (text == null) {
            width = checked.getWidth();
        } else {
            width = canvas.measureText(text) + checked.getWidth() + padding;
        }
        height = checked.getHeight();
    }

    public final void applyDefaults() {
        inited = true;

        iconOn = new Image(R.raw.toggle_icon_on);
        iconOff = new Image(R.raw.toggle_icon_off);
        padding = 8;

        Canvas2 canvas = Game.canvas;

        if (textStyle != null) {
            textStyle.style.applyTo(canvas.paint);
        }

        if (text == null) {
            width = iconOn.getWidth();
        } else {
            width = canvas.measureText(text) + iconOn.getWidth() + padding;
        }
        height = iconOn.getHeight();
    }

    @Override
    public void drawContent(Canvas2 ctx) {
        if (inited) {
            if (icon != null) {
                if (checked) {
                    if (selectedIcon != null) {
                        // The label's own icon sits just right of the toggle icon, and
                        // selectedIcon replaces it while checked when one exists.
                        ctx.drawImage(this.selectedIcon, this.x + iconOn.getWidth(), this.y);
                    } else {
                        ctx.drawImage(this.icon, this.x + iconOn.getWidth(), this.y);
                    }
                } else {
                    ctx.drawImage(this.icon, this.x + iconOn.getWidth(), this.y);
                }
            }
            if (text != null) {
                if (textStyle != null) {
                    textStyle.style.applyTo(ctx.paint);
                }
                if (focusable) {
                    if (activeColor != null) {
                        ctx.setColor(activeColor);
                    }
                } else {
                    // An unfocusable label uses inactiveColor and falls back to activeColor, and
                    // with neither set it keeps the paint's current colour.
                    if (inactiveColor != null) {
                        ctx.setColor(inactiveColor);
                    } else {
                        if (activeColor != null) {
                            ctx.setColor(activeColor);
                        }
                    }
                }

                drawText(ctx);
            }
            if (iconOn != null && iconOff != null) {
                Image image = (toggledOn) ? iconOn : iconOff;
                // Centres the toggle icon vertically, e.g. a height of 40 with a 24-tall icon puts
                // it at y + 8.
                ctx.drawImage(image, this.x, this.y + this.height / 2 - iconOn.getHeight() / 2);
            }
        } else {
            // Outside the inited style, state shows only through colour, TOGGLE_ON or TOGGLE_OFF,
            // set just before the base draw.
            activeColor = (toggledOn) ? onImage : offImage;

            super.drawContent(ctx);
        }
    }

    @Override
    public final boolean hitTest(double x, double y, boolean activate, boolean touch) {
        boolean hit = super.hitTest(x, y, activate, touch);

        if (activate && hit && !touch) {
            // Only the off-to-on transition happens here, so a hit can set toggledOn but never
            // clear it. The listener fires only on that change.
            if (!toggledOn) {
                toggledOn = !toggledOn;

                ProxyHolder gh = listener;
                if (gh != null) {
                    gh.onToggled(this);
                }
            }
        }

        return hit;
    }

    @Override
    public final void drawText(Canvas2 ctx) {
        // Line spacing is 1.3 times the font size, e.g. size 20 gives 26.
        int fontSize = (int) (this.textStyle.style.size * 1.3);
        int startX = this.x;
        // Centres the block using integer half the line count: 3 lines of 26 start at the middle
        // minus 13.
        int startY = this.y + this.height / 2 - (lines.length / 2) * fontSize / 2;
        String[] lines = this.lines;

        if (inited) {
            if (iconOn == null) {
                for (int i = lines.length - 1; i >= 0; i--) {
                    // Centring each line at half its measured width past the left offset leaves
                    // all lines left-aligned after the icon and padding.
                    ctx.drawCenteredString(this.lines[i], startX + padding + ctx.measureText(this.lines[i]) / 2,
                            startY + i * fontSize);
                }
            } else {
                int iconWidth = iconOn.getWidth();
                for (int i = lines.length - 1; i >= 0; i--) {
                    ctx.drawCenteredString(this.lines[i], startX + iconWidth + padding + ctx.measureText(this.lines[i]) / 2,
                            startY + i * fontSize);
                }
            }
        } else {
            super.drawText(ctx);
        }
    }

    @Override
    public final void applyTextStyle(FontStyle style) {
        super.applyTextStyle(style);
        if (inited) {
            if (iconOn != null) {
                // Base sizing covers only the text, so the icon width and padding are added
                // afterwards, and only in the inited style.
                width += (iconOn.getWidth()) + padding;
            }
        }
    }
}
