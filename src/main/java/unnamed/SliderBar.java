/*
 * Draws a wedge-shaped track that widens to the right, plus a gradient knob, and turns touches
 * into values. hitKnob and hitBar test a touch point, and dragTo converts an x position into a
 * value. setValue clamps the value and is the only place knobX is computed. setLayout fixes the
 * size and must run before the knob position is meaningful.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Horizontal slider that maps value in [minValue, maxValue] to knobX in [12, maxKnobX].
 */
public final class SliderBar extends LayoutItem {
    public int maxKnobX;
    public final double maxValue;
    public final double minValue;
    public double value;
    public int knobX;

    /**
     * maxKnobX is still 0 at this point, so knobX is provisional until setLayout recomputes it.
     */
    public SliderBar(double min, double max, double initialValue) {
        this.minValue = min;
        this.maxValue = max;
        this.setValue(initialValue);
    }

    @Override
    public final void drawSelf(Canvas2 canvas2) {
        // Triangle with its point at the left middle and its wide end at maxKnobX + 8 past x.
        int[] xs = new int[]{this.x + 4, this.x + 4 + this.maxKnobX + 4, this.x + 4 + this.maxKnobX + 4};
        int top = this.y + 6;
        int trackHeight = this.height - 12;
        int[] ys = new int[]{top + trackHeight / 2, top, top + trackHeight};
        int[][] buffer = new int[][]{xs, ys};
        canvas2.setColor(new Color2(80, 60, 60));
        canvas2.fillPolygon(buffer);
        Color2 color2 = new Color2(255, 230, 220);
        Color2 color22 = new Color2(140, 130, 110);
        // When pressed or not focusable, both gradient ends are darkened.
        if (this.checked || !this.focusable) {
            color2 = color2.darker();
            color22 = color22.darker();
        }
        Shader shader2 = new LinearGradient(this.x, this.y, this.x, this.y + this.height, color2.argb, color22.argb, Shader.TileMode.CLAMP);
        // An opaque color keeps the paint's alpha from fading the gradient shader.
        canvas2.paint.setColor(Color.rgb(0, 0, 0));
        canvas2.paint.setShader(shader2);
        canvas2.fillRect(this.x + this.knobX - 7, this.y + 4, 14, this.height - 8);
        canvas2.setShader(null);
        Helpers.applyColorWidth(canvas2, Color2.OUTLINE, 2.0f);
        canvas2.drawRoundRect(this.x + this.knobX - 8, this.y + 3, 16, this.height - 6, 6, 6);
        canvas2.resetStroke();
    }

    public final boolean hitKnob(double px, double py) {
        boolean hit = false;
        if (this.enabled && this.focusable) {
            // Allows 18 px either side of the knob center, 7 px above and 4 px below. checked
            // records the outcome only when the slider is enabled and focusable.
            if (this.x + this.knobX - 18 <= px && px <= this.x + this.knobX + 18 && this.y - 7 <= py && py <= this.y + this.height + 4) {
                hit = true;
            }
            this.checked = hit;
        }
        return hit;
    }

    public final boolean hitBar(double px, double py) {
        if (this.enabled && this.focusable && (double) this.x <= px && px <= (double) (this.x + this.width) && (double) this.y <= py) {
            return py <= (double) (this.y + this.height);
        }
        return false;
    }

    public final void dragTo(double x) {
        double dx = x - (double) this.x;
        // The offset is clamped to [12, maxKnobX] so the resulting value stays within range.
        dx = dx < 12.0 ? 12.0 : (dx > (double) this.maxKnobX ? (double) this.maxKnobX : dx);
        // Inverse of setValue's mapping: with min 0, max 1 and maxKnobX 188, dx 100 gives 88 / 176
        // = 0.5.
        this.setValue((this.maxValue - this.minValue) * (dx - 12.0) / (double) (this.maxKnobX - 12) + this.minValue);
    }

    public final void setLayout(final int i) {
        this.width = 200;
        this.maxKnobX = 188;
        // Re-applied so knobX reflects the new maxKnobX.
        this.setValue(this.value);
        this.height = 28;
    }

    public final void setValue(double value) {
        if (value < this.minValue) {
            value = this.minValue;
        }
        if (this.maxValue < value) {
            value = this.maxValue;
        }
        this.value = value;
        // Example: value 0.5 on 0..1 gives 0.5 * 176 + 12 = 100. If min equals max, 0.0/0.0 is
        // NaN, which casts to 0, so knobX stays at 12.
        this.knobX = (int) ((value - this.minValue) * (this.maxKnobX - 12) / (this.maxValue - this.minValue)) + 12;
    }
}
