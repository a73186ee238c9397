/*
 * A short-lived shot that acts as an obstacle, drawn as a rotated arrow-shaped polygon and
 * exploding once its age passes 1000. Hits it takes are forwarded to its owner when the owner is a
 * UnitStateListener. triggerFall disables it, starts the shaking tilt, sets vertical speed to -15
 * and queues a sound.
 */
package unnamed;

public class BarrierObstacle extends ShotBase implements UnitStateListener, Obstacle {
    public boolean shaking;

    public UnitStateListener parent;

    /**
     * Holds the constructor's angle and serves as the base rotation in drawBody.
     */
    public double baseX;

    public double scale;

    public final Color2 sprite;

    public BarrierObstacle(double x, double y, double angle, double speed, Actor2 owner, Color2 color) {
        super(x, y, angle, speed, 0, 1, owner);

        this.baseX = angle;
        this.sprite = color;
        super.ignoreBounds = true;
        super.detached = true;
        this.scale = 1.0;
        super.height = 140;
        super.width = 140;
        super.hitHeight = 100;
        super.hitWidth = 100;

        if (owner instanceof UnitStateListener) {
            this.parent = ((UnitStateListener)owner);
        }
    }

    @Override
    public void beforeUpdate() {
        if (1000 < super.age) {
            this.explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.save();
        // While shaking, the tilt is 0.6 per tick of age against the direction of vx: with vx
        // positive and age 10 the tilt is -6.
        double tilt = this.shaking ? 0.0 + (0.0 < super.vx ? -1 : 1) * 0.6 * super.age : 0.0;

        canvas.rotate(this.baseX + tilt, super.renderX, super.renderY);

        // Scales about the render point by translating there, scaling, and translating back.
        if (this.scale != 1.0) {
            canvas.translate(super.renderX, super.renderY);
            canvas.scale(this.scale);
            canvas.translate(-super.renderX, -super.renderY);
        }

        // Vertices relative to the render point, x values in the first row and y values in the
        // second; the array is rebuilt each call because the loop offsets it in place.
        int[][] polygon = { { -170, 20, 20, 70, 20, 20, -170 }, { -5, -5, -20, 0, 20, 5, 5 } };

        int point = polygon[0].length - 1;

        while (point >= 0) {
            polygon[0][point] += super.renderX;
            polygon[1][point] += super.renderY;
            --point;
        }

        canvas.setColor(this.sprite);
        canvas.drawPolygon(polygon);
        canvas.restore();
    }

    @Override
    public final void onCollide(Actor2 other, boolean hit) {
        if (hit) {
            UnitStateListener listener = this.parent;

            if (listener != null) {
                listener.onCollide(other, hit);
            }
        }
    }

    public void triggerFall() {
        super.disabled = true;
        this.shaking = true;
        super.vy = -15.0;

        Game.soundPlayer.queueSound("barrier");
    }
}
