/*
 * Falling image effect. In state 0 it accelerates by fallVelocity until drawY reaches targetY,
 * then moves from the scene's background effects into its actors and bounces. In state 1 it
 * shrinks, rises 2 pixels per update and bounces repeatedly, each bounce weaker. In state 2 it
 * explodes when age is 15.
 */
package unnamed;

public final class DecayingEffect extends Actor2 {
    public Image image;
    public double fallVelocity;
    public double bounceSpeed;
    public double targetScaleMagnitude;
    public double targetY;

    public DecayingEffect(double x, double y, int res) {
        super(x, y, res);
    }

    @Override
    public final void update() {
        Image img = image;
        double g = fallVelocity;
        if (state == 0) {
            double newVy = vy + g;
            vy = newVy;
            if (targetY <= drawY) {
                state = 1;
                // Keeps the impact speed as the first bounce strength and reverses velocity.
                bounceSpeed = newVy;
                vy = -newVy;
                StageScene9 scene = Game.scene;
                scene.backgroundEffects.remove(this);
                scene.addActor(this);
            }
            return;
        }
        if (state == 1) {
            if (targetScaleMagnitude > 0.2) {
                targetScaleMagnitude -= 0.02;
                // Size is always computed from the bitmap's own dimensions, so shrinking does not
                // compound: a 100-pixel bitmap at magnitude 0.5 becomes 50.
                img.setSize((int)(img.bitmap.getWidth() * targetScaleMagnitude),
                            (int)(img.bitmap.getHeight() * targetScaleMagnitude));
            }
            vy += g;
            setY(drawY - 2);
            // Relaunches once downward speed passes the stored bounce speed: 10 becomes 8, then
            // 6.4. Each relaunch also gets a random horizontal speed.
            if (bounceSpeed < vy) {
                bounceSpeed *= 0.8;
                double vx = Game.random.nextRandomSigned(3);
                double vy2 = -bounceSpeed;
                this.vx = vx; vy = vy2;
            }
            return;
        }
        if (state == 2 && age == 15) explode();
    }

    @Override
    public final void draw(Canvas2 canvas) {
        canvas.drawImage(image, renderX, renderY);
    }
}
