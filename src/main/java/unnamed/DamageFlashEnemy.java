package unnamed;

public final class DamageFlashEnemy
extends Actor2 {
    public boolean useAltDraw;

    @Override
    public final void drawHead(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        if (this.useAltDraw) {
            // The start angle depends on facing and on whether health is zero. The radius is 5*scale
            // around point 6.
            int startAngle = this.flipped ? (this.health == 0 ? 50 : 25) : (this.health == 0 ? 180 : 205);
            int radius = (int)(5.0 * scale);
            canvas.fillArc(xs[6] - radius, ys[6] - radius, radius * 2, radius * 2, startAngle, 310);
            return;
        }
        super.drawHead(canvas, xs, ys, scale);
    }

    public DamageFlashEnemy(double x, double y, int entityType) {
        super(x, y, entityType);
    }
}
