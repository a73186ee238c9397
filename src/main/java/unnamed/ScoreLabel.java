/*
 * Draws an integer score right-aligned against an edge measured with the canvas's current paint.
 * At progress 50 it uses the host style and the active colour. At any other progress the text is
 * resized by its distance from 50, coloured by selection and measured again, so its right edge
 * stays in place.
 */
package unnamed;

import android.graphics.Typeface;

public final class ScoreLabel {
    public final FontStyle host;
    public int score;
    public int progress;
    public boolean selected;
    public Color2 activeColor;
    public final Color2 selectedColor;
    public final Color2 dimColor;
    public boolean outlined;
    public int offsetX;
    public int offsetY;

    public ScoreLabel(FontStyle typefaceSpec) {
        this.offsetX = 0;
        this.offsetY = 0;
        this.host = typefaceSpec;
        this.progress = 50;
        this.activeColor = Color2.defaultText;
        this.selectedColor = Color2.highlight;
        this.dimColor = Color2.muted;
    }

    /**
     * Size grows by 2 for each step below 50 and shrinks by 2 for each step above it. A base of 20
     * gives 40 at progress 40 and 0 at progress 60.
     */
    public final void draw(Canvas2 canvas) {
        String s = "" + this.score;
        int baseSize = host.style.textSize;
        int progress = this.progress;
        int size;
        if (progress == 50) {
            size = baseSize;
        } else {
            size = (50 - progress) * 2 + baseSize;
        }
        // This width is measured with the paint as it stands before any font is applied, and it
        // fixes the right edge in both cases.
        int textWidth = canvas.textWidth(s);
        int right = offsetX + textWidth;
        Color2 activeColor;
        if (this.progress == 50) {
            activeColor = this.activeColor;
            host.style.applyTo(canvas.paint);
        } else {
            activeColor = this.selected ? this.selectedColor : this.dimColor;

            // Sans-serif and monospace are kept, any other face falls back to serif
            Typeface current = (Typeface) host.style.typeface;
            Typeface TYPEFACE = Typeface.SERIF;
            int family = 0;
            if (current != TYPEFACE) {
                if (current == Typeface.SANS_SERIF) {
                    family = 1;
                } else if (current == Typeface.MONOSPACE) {
                    family = 2;
                }
            }

            if (family != 0) {
                if (family == 1) {
                    TYPEFACE = Typeface.SANS_SERIF;
                } else if (family == 2) {
                    TYPEFACE = Typeface.MONOSPACE;
                } else {
                    TYPEFACE = null;
                }
            }

            Helpers.applyFont(canvas.paint, size, TYPEFACE, 1);
            textWidth = canvas.textWidth(s);
        }

        canvas.setColor(activeColor);
        // Outlined text moves its baseline down by size minus baseSize, so a base of 20 at size 40
        // lowers it by 20. At progress 50 the shift is zero.
        if (outlined) {
            canvas.drawText(s, right - textWidth, offsetY - baseSize + size);
        } else {
            canvas.drawText(s, right - textWidth, offsetY);
        }
    }
}
