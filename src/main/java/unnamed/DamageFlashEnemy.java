package unnamed;

public final class DamageFlashEnemy
extends Actor2 {
    public boolean useAltDraw;

    @Override
    public final void drawHead(Canvas2 canvas2, int[] nArray, int[] nArray2, double d) {
        if (this.useAltDraw) {
            // The start angle depends on facing and on whether health is zero. The radius is 5*d
            // around point 6.
            int n = this.flipped ? (this.health == 0 ? 50 : 25) : (this.health == 0 ? 180 : 205);
            int n2 = (int)(5.0 * d);
            canvas2.fillArc(nArray[6] - n2, nArray2[6] - n2, n2 * 2, n2 * 2, n, 310);
            return;
        }
        super.drawHead(canvas2, nArray, nArray2, d);
    }

    public DamageFlashEnemy(double d, double d2, int n) {
        super(d, d2, n);
    }
}
