/*
 * Enemy that carries a target in state 1 and throws it. The target is snapped to pose point 2
 * every tick until it is thrown, and the enemy then returns to state 0. tick reads the frame table
 * and the frame length before super.tick runs, and enterState picks the opening frame for each
 * state.
 */
package unnamed;

/**
 * An enemy that holds a projectile and throws it.
 */
public final class ArrowStage extends Enemy2 {

    /**
     * Number of ticks each frame of pathFrames is shown in state 1. It is also the age limit for
     * aim updates and the unit of the throw and return times.
     */
    public int threshold;
    public int[][] pathA;
    public int[][][] pathFrames;
    public KemonoRunner target;

    public ArrowStage(double x, double y, int s) {
        super(x, y, s);
    }

    @Override
    public final void tick() {
        int[][][] path = this.pathFrames;
        int spriteScale = this.threshold;
        super.tick();
        switch (this.state)
        {
            case 1:
                this.animate(path, this.age, spriteScale, false);
                int index = this.age;

                // Keep the aim points on the projectile while it is held
                if (index < spriteScale) {
                    // On the first frame, point 2 is set to the target's offset divided by
                    // pointScale, and point 3 goes halfway between points 2 and 5. For example,
                    // px[2] 10 and px[5] 4 give px[3] 7.
                    int[][] p = this.pose;
                    int[] px = p[0];
                    px[2] = (int)((this.target.drawX - this.drawX) / this.pointScale);
                    int[] py = p[1];
                    py[2] = (int)((this.target.drawY - this.drawY) / this.pointScale);
                    px[3] = (px[2] + px[5]) / 2;
                    py[3] = (py[2] + py[5]) / 2;
                }

                // Throw toward a slightly randomized point
                if (index == (path.length - 3) * spriteScale) {
                    // The throw comes at age (length - 3) * threshold, which is 12 for 6 frames at
                    // 4 ticks each. The target gets speed 30 toward a point whose y is randomized
                    // around -370. Clearing the target stops the carry step below.
                    KemonoRunner target = this.target;

                    double angle = target.angleToPoint(-1600.0, Game.random.nextRandomSigned(15) - 370);
                    target.setVelocityPolar(angle, 30.0);
                    this.target = null;
                }

                // Return to state zero
                if (this.age == (path.length + 4) * spriteScale) {
                    // The return to state 0 comes at (length + 4) * threshold, which is 40 with
                    // those numbers. Before that, a target that has not been thrown yet is moved
                    // to point 2 each tick.
                    this.setState(0);
                } else if (this.target != null) {
                    this.target.setPosition(this.getPointX(2), this.getPointY(2));
                }
                break;
        }
    }
	
    @Override
    public final void enterState(int state) {
        switch (state)
        {
            case 0:
                this.setFrame(this.pathA);
                break;
            case 1:
                this.setFrame(this.pathFrames[0]);
                break;
        }
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] px, int[] py, double scale)
    {
        // Draws a square of side 2 * hw centered on point 6, with hw cut down to an int. For
        // example, scale 1.6 gives hw 3 and a 6-pixel square.
        int hw = (int)(2 * scale);
        int x = px[6] - hw;
        int y = py[6] - hw;
        int w = hw * 2;
        g.drawRect(x, y, w, w);
    }
}
