/*
 * Enemy is an actor whose drawing and ticking depend on kind. The no-argument constructor makes a
 * kind 4 actor: circular, disabled, ignoring bounds, 500 by 500, with fixed frames, and its tick
 * does nothing. Kind 3 draws as an open arc and, in state 1, falls faster each tick, spins while
 * drawn, and explodes with a sound once drawY turns positive. Kind 2 bobs part of its pose, and
 * every other kind defers to Actor2.
 */
package unnamed;

public final class Enemy extends Actor2 {
    public final int kind;

    public Enemy() {
        super(0.0, 0.0, 0);
        this.kind = 4;
        int[][] frames = new int[][]{{1, 1, -5, -5, 11, 8, 3, 3, 3, 3, 3}, {9, 9, 0, 0, 7, -4, -4, 4, 4, 15, 15}};
        this.facingLeft = true;
        this.ignoreBounds = true;
        this.disabled = true;
        this.circular = true;
        this.height = 500;
        this.width = 500;
        this.setFrames(frames);
    }

    private final void clear() {
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        switch (this.kind) {
            case 3: {
                // Each start angle pairs with a 310-degree sweep, so the sweep ends at start plus
                // 310: 25 to 335 facing left and alive, or 205 to 515 facing right and alive.
                int startAngle = this.facingLeft ? (this.health == 0 ? 50 : 25) : (this.health == 0 ? 180 : 205);
                // Fixed radius of 5 times scale, for a 310-degree arc.
                int radius = (int)(scale * 5.0);
                canvas.fillArc(xs[6] - radius, ys[6] - radius, radius * 2, radius * 2, startAngle, 310);
                // Returning here skips super.drawSprite, so kind 3 draws only this arc.
                return;
            }
        }
        super.drawSprite(canvas, xs, ys, scale);
    }

    @Override
    public void tick() {
        switch (this.kind) {
            case 2: {
                // Bob the frame points up and down every 8 ticks.
                int phase = this.age % 16;
                if (phase == 0) {
                    // pose[1] is changed in place. The decrement at phase 0 and the increment at
                    // phase 8 cancel, so the net shift over 16 ticks is zero.
                    int[] points = this.pose[1];
                    points[4]--;
                    points[5]--;
                    points[6]--;
                } else if (phase == 8) {
                    int[] points = this.pose[1];
                    points[4]++;
                    points[5]++;
                    points[6]++;
                }
                return;
            }
            case 3: {
                if (this.state != 1) return;
                // vy grows by 0.8 per tick while in state 1, so the fall speeds up until the
                // explosion.
                this.vy += 0.8;
                if (this.drawY <= 0) return;
                Game.currentScene.playDoonSound();
                this.explode();
                return;
            }
            case 4: {
                // Kind 4 returns before super.tick, so it never runs the base tick.
                return;
            }
        }
        super.tick();
    }

    @Override
    public void draw(Canvas2 canvas) {
        switch (this.kind) {
            case 3: {
                if (this.state == 1) {
                    canvas.save();
                    // The save here and the restore below both depend on state 1, so they always
                    // pair. The angle grows with age: age 20 gives -3.0.
                    canvas.rotate(-this.age * 0.15, this.renderX, this.renderY);
                }
                super.draw(canvas);
                if (this.state != 1) return;
                canvas.restore();
                return;
            }
        }
        super.draw(canvas);
    }

    public Enemy(double x, double y, int variant, int kind) {
        super(x, y, variant);
        this.kind = kind;
    }
}
