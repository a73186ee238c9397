/*
 * Animates one text label on an Android canvas. update moves it horizontally by speed each frame
 * and steps each ARGB channel toward its target, and draw paints it with the current colour.
 * setTargetColor and startFade pick targets and flip step signs so each channel heads toward its
 * target. With cycling on, update chains targets through a fixed loop of hues; update is meant to
 * run once per frame before draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class FadingText {

    public final String text;
    public FontSpec paintEffect;
    public final boolean useStroke;
    /**
     * Fractional position accumulated by update; posX and posY are its rounded copies used for
     * drawing.
     */
    public double floatX;
    public double floatY;
    public int posX;
    public int posY;
    public double speed;
    public int alpha;
    public int red;
    public int green;
    public int blue;
    public boolean cycling;
    /**
     * Frame count after which movement stops; the constructor's -1 means the text keeps moving for
     * as long as update is called.
     */
    public int cycleLimit;
    public int alphaStep;
    public int redStep;
    public int greenStep;
    public int blueStep;
    public int alphaTarget;
    public int redTarget;
    public int greenTarget;
    public int blueTarget;
    /**
     * Counts update calls and is compared against cycleLimit to stop movement.
     */
    public int frameCount;
    /**
     * When true, update advances the colour channels; the constructor and setTargetColor set it.
     */
    public boolean dirty;

    public FadingText(final int posX, final int posY, final FontStyle paintEffect, final String text, final boolean useStroke) {
        this.text = text;
        if (paintEffect != null) {
            this.paintEffect = paintEffect.style;
        }
        this.useStroke = useStroke;
        this.posX = posX;
        this.posY = posY;
        this.floatX = posX;
        this.floatY = posY;
        // Defaults are opaque black with all colour targets at 255 and steps of +15. The text
        // therefore brightens toward white by 15 per channel per frame, clamping at 255 on the
        // 17th update.
        this.cycleLimit = -1;
        this.blue = 0;
        this.green = 0;
        this.red = 0;
        this.alpha = 255;
        this.alphaStep = 15;
        this.blueStep = 15;
        this.greenStep = 15;
        this.redStep = 15;
        this.alphaTarget = 255;
        this.blueTarget = 255;
        this.greenTarget = 255;
        this.redTarget = 255;
        this.dirty = true;
        Color2 c = Color2.defaultColor;
    }

    /**
     * Computes floor(value + 0.5) as a double. The shifted value is truncated toward zero, and a
     * negative shifted value that is not whole is first lowered by one. Examples: -1.3 becomes
     * -0.8, then -1.8, giving -1; 2.4 becomes 2.9, giving 2; -1.5 becomes -1.0, which is whole,
     * giving -1.
     */
    public static double roundToInt(double value) {
        value += 0.5;
        final boolean isNegative = !(value >= 0.0);
        final boolean isFractional = (value * 10.0 % 10.0 == 0.0);
        if (isNegative && !isFractional) {
            value -= 1.0;
        }
        return (int) value;
    }

    public final void update() {
        // Movement is along x only; the y term adds nothing.
        if (this.cycleLimit < 0 || this.frameCount < this.cycleLimit) {
            this.floatX += this.speed;
            this.floatY += 0.0;
            this.posX = (int) roundToInt(this.floatX);
            this.posY = (int) roundToInt(this.floatY);
        }
        // Each check compares the current channel values with one colour in the loop and retargets
        // toward the next. Several checks can match in one frame, and the last match wins: at
        // (255, 255, 64) the second check overrides the first and targets (64, 255, 0).
        if (this.cycling) {
            if (this.red == 255 && this.blue == 64) this.setTargetColor(255, 255, 0);
            if (this.red == 255 && this.green == 255) this.setTargetColor(64, 255, 0);
            if (this.red == 64 && this.green == 255) this.setTargetColor(0, 255, 128);
            if (this.green == 255 && this.blue == 128) this.setTargetColor(0, 64, 255);
            if (this.green == 64 && this.blue == 255) this.setTargetColor(255, 0, 255);
            if (this.red == 255 && this.blue == 255) this.setTargetColor(255, 0, 64);
        }
        // Each channel adds its step, clamps to 0..255 and snaps to the target once it has passed
        // it. With green 250, target 128 and step -15, green reaches 130, then 115, where (128 -
        // 115) * -15 < 0, so green becomes 128.
        if (this.dirty) {
            this.red += this.redStep;
            this.red = this.red < 0 ? 0 : (255 < this.red ? 255 : this.red);
            if ((this.redTarget - this.red) * this.redStep < 0) {
                this.red = this.redTarget;
            }
            this.green += this.greenStep;
            this.green = this.green < 0 ? 0 : (255 < this.green ? 255 : this.green);
            if ((this.greenTarget - this.green) * this.greenStep < 0) {
                this.green = this.greenTarget;
            }
            this.blue += this.blueStep;
            this.blue = this.blue < 0 ? 0 : (255 < this.blue ? 255 : this.blue);
            if ((this.blueTarget - this.blue) * this.blueStep < 0) {
                this.blue = this.blueTarget;
            }
            this.alpha += this.alphaStep;
            this.alpha = this.alpha < 0 ? 0 : (255 < this.alpha ? 255 : this.alpha);
            if ((this.alphaTarget - this.alpha) * this.alphaStep < 0) {
                this.alpha = this.alphaTarget;
            }
        }
        ++this.frameCount;
    }

    public final void draw(Canvas2 canvas) {
        Canvas canvas2 = canvas.canvas;
        Paint paint = canvas.paint;
        if (this.paintEffect != null) {
            this.paintEffect.applyTo(paint);
        }
        // Colour is set after the effect so the animated ARGB value is what the shared paint
        // carries when the text is drawn.
        paint.setColor(Color.argb(this.alpha, this.red, this.green, this.blue));
        int left = this.posX;
        // Stroked text is drawn by the canvas wrapper at the same position; plain text uses posY
        // as the baseline.
        if (this.useStroke) {
            canvas.drawStrokedString(this.text, left, this.posY);
            return;
        }
        canvas2.drawText(this.text, left, (float) this.posY, paint);
    }

    /**
     * Targets outside 0..255 are ignored for that channel. For a valid target, the step keeps its
     * size but its sign flips if it points away from the target. For example, red 255 with step 15
     * and target 64 gives (64 - 255) * 15 < 0, so the step becomes -15. A target equal to the
     * current value leaves the step alone.
     */
    public final void setTargetColor(final int redTarget, final int greenTarget, final int blueTarget) {
        if (redTarget >= 0 && redTarget <= 255) {
            this.redTarget = redTarget;
            if ((this.redTarget - this.red) * this.redStep < 0) {
                this.redStep = -this.redStep;
            }
        }
        if (greenTarget >= 0 && greenTarget <= 255) {
            this.greenTarget = greenTarget;
            if ((this.greenTarget - this.green) * this.greenStep < 0) {
                this.greenStep = -this.greenStep;
            }
        }
        if (blueTarget >= 0 && blueTarget <= 255) {
            this.blueTarget = blueTarget;
            if ((this.blueTarget - this.blue) * this.blueStep < 0) {
                this.blueStep = -this.blueStep;
            }
        }
        this.dirty = true;
    }

    /**
     * Starts a fade from full red. Out-of-range start values for green, blue and alpha keep the
     * previous ones, and the three colour steps are taken as given. Alpha uses a step of size 10
     * whose sign is chosen by alphaTarget, and red's target is fixed at 255.
     */
    public final void startFade(final int green, final int blue, final int alpha, final int greenTarget, final int blueTarget, final int alphaTarget, final int redStep, final int greenStep, final int blueStep) {
        this.red = 255;
        if (blue >= 0 && blue <= 255) {
            this.blue = blue;
        }
        if (green >= 0 && green <= 255) {
            this.green = green;
        }
        if (alpha >= 0 && alpha <= 255) {
            this.alpha = alpha;
        }
        this.redStep = redStep;
        this.greenStep = greenStep;
        this.blueStep = blueStep;
        this.alphaStep = 10;
        this.setTargetColor(255, greenTarget, blueTarget);
        if (alphaTarget >= 0 && alphaTarget <= 255) {
            this.alphaTarget = alphaTarget;
            if ((this.alphaTarget - this.alpha) * this.alphaStep < 0) {
                this.alphaStep = -this.alphaStep;
            }
        }
    }
}
