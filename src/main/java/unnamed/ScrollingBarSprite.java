/*
 * Draws a 400x500 bar that is either solid or has its right quarter in a stripe color. It stays
 * still until startAnimation, after which it spins by phaseStep each tick and falls with 0.4 added
 * to vy each tick. It explodes when drawY reaches 0.
 */
package unnamed;

public final class ScrollingBarSprite extends Actor2 {
    public final boolean dualBar;

    public boolean animating;
    public double phase;
    public double phaseStep;

    public ScrollingBarSprite(double x, double y, boolean dualBar) {
        super(x, y, 0);
        this.ignoreBounds = true;
        this.dualBar = dualBar;
        this.width = 400;
        this.height = 500;
    }

    @Override
    public final void tick() {
        if (this.animating) {
            this.phase += this.phaseStep;
            this.vy += 0.4;
        }

        // This check runs even when the bar is not animating, so a bar placed at drawY 0 or below
        // explodes on its first tick.
        if (this.drawY >= 0) {
            this.explode();
        }

    }

    @Override
    public final void drawBody(Canvas2 g) {
        if (this.animating) {
            g.save();
            g.rotate(this.phase, this.renderX, this.renderY);
        }

        g.setColor(Color2.BAR_FILL);
        int left = this.renderX - this.width / 2;
        int top = this.renderY - this.height / 2;
        if (this.dualBar) {
            // With width 400 the fill covers left to renderX+100 (300 px), and the stripe covers
            // renderX+100 to renderX+200 (100 px).
            g.fillRect(left, top, this.width * 3 / 4, this.height);
            g.setColor(Color2.BAR_STRIPE);
            int stripeWidth = this.width / 4;
            g.fillRect(this.renderX + stripeWidth, top, stripeWidth, this.height);
        } else {
            g.fillRect(left, top, this.width, this.height);
        }

        if (this.animating) {
            g.restore();
        }

    }

    public final void startAnimation(int fromX, int fromY, int force) {
        this.animating = true;
        int direction;
        if (Game.random.nextRandomBelow(2) == 0) {
            direction = 1;
        } else {
            direction = -1;
        }

        // The spin per tick has magnitude nextRandomInRange(20, 30) / 100, and a coin flip picks
        // its sign.
        this.phaseStep = (direction * Game.random.nextRandomInRange(20, 30)) / 100.0;
        // The bar is pushed away from (fromX, fromY) at speed force/4 + 10 using integer division;
        // for example, force 42 gives 20.
        this.setVelocityPolar(Actor2.angleBetween(fromX, fromY, this.drawX, this.drawY), force / 4 + 10);
    }
}
