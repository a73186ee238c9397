/*
 * Draws a short orange streak that fades along heading from its position, or, when blood is
 * disabled, four spinner sprites instead. onUpdate lowers alpha by 5 each frame and finishes the
 * effect once alpha would reach zero. onDraw uses that alpha for the start of the gradient, and
 * the end is always transparent.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class GradientBeam extends Sprite2 {
    public Color2 startColor;
    public double heading;
    public Color2 endColor;
    public int alpha;
    public double scale;
    public ObjectList segments;

    public GradientBeam(double x, double y, double scale, double heading) {
        super(x, y);
        this.scale = scale;
        this.heading = heading;
        this.startColor = new Color2(255, 80, 0);
        // The end colour is the start colour made fully transparent, so the line fades out toward
        // its far end.
        this.endColor = Color2.withAlpha(startColor, 0);
        if (Game.world.bloodDisabled) {
            segments = new ObjectList();
            for (int i = 0; i < 4; i++) {
                segments.add(new SpinnerSprite(this.x, this.y, (int) (30.0 * scale), i));
            }
        }
    }

    @Override
    public void onUpdate() {
        if (segments != null) {
            // Iterating backward lets removeAt drop a finished segment without skipping the next
            // one.
            for (int i = segments.items.size() - 1; i >= 0; i--) {
                Sprite2 segment = (Sprite2) segments.get(i);
                segment.update();
                if (segment.finished) {
                    segments.removeAt(i);
                }
            }
        }
        // For example, frame 10 gives alpha 205. At frame 51 the value reaches 0 and the beam
        // finishes, so the last alpha shown is 5.
        int nextAlpha = 255 - 5 * frameCount;
        if (nextAlpha <= 0) {
            finished = true;
        } else {
            alpha = nextAlpha;
        }
    }

    @Override
    public void onDraw(Canvas2 canvas) {
        if (segments != null) {
            for (int i = segments.items.size() - 1; i >= 0; i--) {
                ((Sprite2) segments.get(i)).draw(canvas);
            }
        } else {
            canvas.savePaint();
            canvas.setStrokeWidth((float) (scale * 1.2));
            int x1 = drawX;
            int y1 = drawY;
            // The far end lies 15 * scale along heading from the draw position.
            int x2 = (int) Helpers.cosineAffine(heading, scale * 15.0, x1);
            int y2 = (int) TextUtil.sineAffine(heading, scale * 15.0, y1);
            LinearGradient gradient = new LinearGradient(x1, y1, x2, y2,
                    Color2.withAlpha(startColor, alpha).color,
                    endColor.color,
                    Shader.TileMode.CLAMP
            );
            // An opaque paint colour keeps the paint alpha at 255, because Android multiplies
            // shader output by the paint alpha. All of the fading therefore comes from the
            // gradient.
            canvas.paint.setColor(Color.rgb(0x00, 0x00, 0x00));
            canvas.paint.setShader(gradient);
            canvas.drawLine(x1, y1, x2, y2);
            canvas.setShader(null);
            canvas.restorePaint();
        }
    }
}
