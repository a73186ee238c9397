/*
 * Short-lived visual effect with two behaviours, fixed at construction by mode. Mode 0 draws a
 * thin diamond along angle that lengthens and fades with frameCount. Mode 1 draws a ring that
 * widens and fades on each onUpdate and is flattened by scale. The buffer field holds a reused
 * int[2][4] point array in mode 0 and the tint Color2 in mode 1, so how it is cast depends on
 * mode.
 */
package unnamed;

import android.graphics.Color;

public final class Arrow extends Sprite2 {
    public Object buffer;
    public int alpha;
    public double scale;
    public double angle;
    public final int mode;
    public int alphaStep;
    public int radiusStep;
    public int maxRadius;

    /**
     * With these defaults alpha steps down 255, 235, ... and reaches -5 on the 13th update, when
     * the effect finishes with maxRadius at 50 + 13 * 20 = 310.
     */
    public Arrow(double x, double y, double angle, Color2 paint) {
        super(x, y);
        this.mode = 1;
        this.maxRadius = 50;
        this.radiusStep = 20;
        this.alphaStep = 20;
        this.scale = 0.3;
        this.angle = angle;
        this.buffer = paint;
        this.alpha = 255;
    }

    public Arrow(double x, double y) {
        super(x, y);
        this.mode = 0;
    }

    @Override
    public final void onUpdate() {
        switch (this.mode) {
            case 0:
                if (this.frameCount == this.maxRadius)
                    this.finished = true;
                break;
            default:
                this.alpha = this.alpha - this.alphaStep;
                this.maxRadius = this.maxRadius + this.radiusStep;
                if (this.alpha <= 0)
                    this.finished = true;
                break;
        }
    }

    @Override
    public final void onDraw(Canvas2 g) {
        switch (this.mode) {
            case 0: {
                double angle = this.angle;
                int frameCount = this.frameCount;
                final int a = 255 - (frameCount * 255 / maxRadius);
                if (a > 0) {
                    // The half-length grows by 3 per frame on top of 20. At frameCount 10 the
                    // diamond spans -50..50 along its axis and 2 either side across it.
                    int x = frameCount * 3;
                    int r = 20;
                    int[][] data = {{-r - x, 0, r + x, 0}, {0, -2, 0, 2}};
                    // Allocated once and overwritten on every frame.
                    if (buffer == null)
                        buffer = new int[2][data[0].length];
                    ProxyHolder random = MathUtil.random;
                    double sin = Math.sin(angle);
                    double cos = Math.cos(angle);
                    for (int i = data[0].length - 1; i >= 0; i--) {
                        // Standard 2D rotation by angle, then scaling, then a shift to the draw
                        // position.
                        int nx = (int) ((data[0][i] * cos - data[1][i] * sin) * scale + drawX);
                        int ny = (int) ((data[1][i] * cos + data[0][i] * sin) * scale + drawY);
                        ((int[][]) buffer)[0][i] = nx;
                        ((int[][]) buffer)[1][i] = ny;
                    }

                    Color2 paint = new Color2(radiusStep, alphaStep, alpha, a);
                    g.setColor(paint);
                    g.fillPolygon(((int[][]) buffer));
                }
                break;
            }
            default: {
                g.save();
                // Rotates about the draw point, then scales y about that same point, so the circle
                // becomes an ellipse squashed to scale of its height along the rotated axis.
                g.rotate(angle, drawX, drawY);
                g.translate(drawX, drawY);
                g.scale(1, scale);
                g.translate(-drawX, -drawY);
                float div = 0.5f;
                int r = Color.red(((Color2) buffer).argb);
                int g2 = Color.green(((Color2) buffer).argb);
                int b = Color.blue(((Color2) buffer).argb);
                Color2 clear = new Color2(r, g2, b, 0);
                // The stops are fully transparent out to half the radius and ramp to the tint at
                // the current alpha at the edge, which gives a ring.
                ProxyHolder paint = new ProxyHolder(drawX, drawY, maxRadius, new float[]{0, div, 1.0f}, new Color2[]{
                        clear, clear, new Color2(r, g2, b, alpha)
                });
                g.setShader(paint);
                g.fillOval(drawX - maxRadius, drawY - maxRadius, 2 * maxRadius, 2 * maxRadius);
                g.setShader(null);
                g.restore();
                break;
            }
        }
    }
}
