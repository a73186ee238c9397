/*
 * Sprite that draws five short radial strokes around its position, each on a further rotated copy
 * of the canvas. Their distances from the center shrink by rotationSpeed each update and wrap back
 * to size. expireTime stays -1, so the ring never finishes on its own.
 */
package unnamed;

public final class OrbitRing extends Sprite2 {

    public final int size, expireTime;
    public final double rotationSpeed;
    public final double[] offsets;
    public int spacing;
    public final Color2 paint;

    public OrbitRing(double x, double y, int radius) {
        super(x, y);
        size = radius;
        expireTime = -1;
        rotationSpeed = 8;
        spacing = 17;
        offsets = new double[5];
        // Offsets start evenly spread: radius 100 gives a gap of 20 and offsets 20, 40, 60, 80,
        // 100.
        int gap = radius / offsets.length;
        for (int n = offsets.length - 1; n >= 0; n--) {
            offsets[n] = (n + 1) * gap;
        }
        paint = Color2.RING_LINE;
    }

    @Override
    public final void onUpdate() {
        if (frameCount < 0) {
            //まだ開始されていない
            frameCount = 0;
        }
        if (expireTime != -1 && expireTime <= frameCount) {
            finished = true;
        }

        for (int n = offsets.length - 1; n >= 0; n--) {
            offsets[n] -= rotationSpeed;
            // At speed 8, an offset of 4 becomes -4 and jumps back to size.
            if (offsets[n] < 0) {
                offsets[n] =size;
            }
        }
    }

    @Override
    public final void onDraw(Canvas2 g) {
        // レイヤー上で回転させながら線を描画する（4π を本数で等分）
        final int n = offsets.length;
        final double angle = 12.566370614359172 / n;
        g.beginLayer();
        g.setLineWidth(8);
        g.save();

        spacing = 24;
        g.setColor(paint);
        for (int i = n - 1; i >= 0; i--) {
            // Rotations add up until restore, so stroke i is turned by (n - i) times 4π/5.
            g.rotateAround(angle, drawX, drawY);
            int r = (int) offsets[i];
            int cx = drawX + r;
            int cy = drawY;
            g.drawLine(cx, cy, cx + spacing, cy);
        }

        g.restore();
        g.endLayer();
    }
}
