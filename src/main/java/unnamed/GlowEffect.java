/*
 * Draws a pulsing, gradient-filled beam from its render position that is longer and pulses faster
 * when highlighted. On each tick it watches its owner, and once the owner's health is 0 it sets
 * the owner's pose, halts it, turns its head, and explodes the owner's front gun and then itself.
 */
package unnamed;

public final class GlowEffect
extends Actor2 {

    public boolean highlighted;
    public GlowOwner owner;

    @Override
    public final void tick() {
        GlowOwner owner = this.owner;
        if (owner.health == 0) {
            owner.setPattern(owner.poseFrames[0]);
            owner.halt();
            owner.head.setAngle(3.9269908169872414);
            owner.frontGun.explode();
            this.explode();
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        double phase;
        double amplitude;
        double base;
        if (this.highlighted) {
            phase = this.age * 0.9;
            amplitude = 400.0;
            base = 4000.0;
        } else {
            phase = this.age * 0.1;
            amplitude = 200.0;
            base = 3000.0;
        }
        double length = TextUtil.sineAffine(phase, amplitude, base);
        int n = (int)length;
        // width follows the beam length, at twice n.
        this.width = n * 2;
        int[] xs = new int[]{0, n, n, 0};
        // The shape widens from 160 tall at the origin to 400 tall at distance n.
        int[] ys = new int[]{-80, -200, 200, 80};
        int[][] polygon = new int[][]{xs, ys};
        for (int k = xs.length - 1; k >= 0; --k) {
            // polygon shares these arrays, so the shift to the render position also moves the
            // polygon.
            xs[k] = xs[k] + this.renderX;
            ys[k] = ys[k] + this.renderY;
        }
        float[] stops = new float[]{0.0f, 1.0f};
        Color2[] colors = new Color2[2];
        if (this.highlighted) {
            Color2 start = Color2.RED;
            Color2 end = new Color2(255, 0, 0, 0);
            colors[0] = start;
            colors[1] = end;
        } else {
            Color2 color = new Color2(255, 120, 0);
            colors[0] = color;
            color = new Color2(255, 120, 0, 0);
            colors[1] = color;
        }
        // The gradient runs along the beam's length, from renderX to renderX + n.
        canvas.setShader(new GradientShader(this.renderX, this.renderY, this.renderX + n, this.renderY, stops, colors));
        canvas.fillPolygon(polygon);
        // Clearing the shader keeps it from affecting later fills.
        canvas.setShader(null);
    }

    public GlowEffect(double x, double y, int entityType) {
        super(x, y, entityType);
    }
}
