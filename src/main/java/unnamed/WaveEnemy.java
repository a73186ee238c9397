/*
 * Slides a sprite sideways from baseX along a sine swing whose size follows alpha, then plays a
 * pattern animation; phase picks the timing and which pattern is used.
 */
package unnamed;

public final class WaveEnemy extends Sprite {
    public int baseX;
    public int phase;
    public int[][][] patternA, patternB;

    public WaveEnemy(double x, double y) {
        super(x, y);
    }

    @Override
    public void updateState() {
        int x = this.baseX;
        int phase = this.phase;
        if (phase == 0) {
            if (this.age <= 10) {
                double amp = 50.0 * this.alpha;
                // The swing reaches 50 × alpha at age 10, where 10 × 9 = 90 degrees.
                x -= (int) (amp * Math.sin(Math.toRadians(this.age * 9)));
                this.setX(x);
            }
            if (this.age >= 5) {
                this.animate(this.patternA, this.age - 5, 5, false);
            }
        } else if (phase == 1) {
            if (this.age <= 60) {
                double amp = 50.0 * this.alpha;
                // With integer division, age 60 gives 90 degrees, so the swing peaks at the end of
                // the window.
                x -= (int) (amp * Math.sin(Math.toRadians(this.age * 3 / 2)));
                this.setX(x);
            }
            if (this.age >= 10) {
                this.animate(this.patternB, this.age - 10, 40, false);
            }
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        this.drawFilled(canvas, this.phase == 1);
    }

    @Override
    public void spin() {
        super.spin();
        // Each spin fades alpha and shrinks the swing; starting from 1.0, the sprite explodes
        // after about ten calls.
        this.alpha -= 0.1;
        if (this.alpha < 0.1) this.explode();
    }
}
