/*
 * A shot that travels to a cluster point and stops there, then draws a spinning ring made of one
 * shared Cannonball placed at each offset in dependentPoints, along with a FadingSpark effect.
 * tick handles velocity and arrival, while update runs the timed particle bursts and sounds.
 */
package unnamed;

public final class BombSprite extends ShotBase {

    public int[][] dependentPoints;
    public FadingSpark bombAnimation;
    public Cannonball dependentObject;
    public double clusterX;
    public double clusterY;

    @Override
    public final void tick() {
        double tx = clusterX;
        double ty = clusterY;
        // Zero velocity means the shot arrived on an earlier tick, so it is removed one tick after
        // it snaps into place.
        if (vx == 0 && vy == 0) {
            die();
            return;
        }
        double distanceSq = distanceSqTo(tx, ty);
        // Comparing squared distance with squared speed avoids a square root; with speed 3 the
        // shot snaps once it is under 3 units away (distanceSq < 9).
        if (distanceSq < speed * speed) {
            disabled = false;
            setPosition(tx, ty);
            vx = 0;
            vy = 0;
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        Cannonball body = dependentObject;
        double tickTime = age * 0.2;
        int[][] data = dependentPoints;
        for (int index = data.length - 1; index >= 0; --index) {
            int[] point = data[index];
            body.setPosition(renderX + point[0], renderY + point[1]);
            body.drawAngle = tickTime + index * 0.3;
            body.render(canvas);
        }
    }

    @Override
    public final void setVelocityPolar(double angle, double speed) {
        super.setVelocityPolar(angle, speed);
        this.speed = speed;
    }

    @Override
    public final void renderDefault(Canvas2 canvas) {
        bombAnimation.draw(canvas);
    }

    @Override
    public final void onInit() {
        bombAnimation = new FadingSpark(drawX, drawY, 40, 200);
    }

    @Override
    public final void update() {
        if (age == 1) {
            Game.view.queueSound("zabun");
        }
        int aliveTime = age;
        if (aliveTime == 1 || aliveTime == 11 || aliveTime == 21) {
            // Ages 1, 11 and 21 map to indices 0, 1 and 2, so dependentPoints needs at least three
            // entries.
            int idx = (int) ((aliveTime - 1) / 10d);
            FrameAnimation anim = new FrameAnimation(drawX + dependentPoints[idx][0], drawY + dependentPoints[idx][1], 2.0, 0);
            Game.view.addParticle(anim);
            if (age == 1) {
                Game.view.queueSound("bomb_burst");
            }
        }
        bombAnimation.update();
    }

    public BombSprite(double x, double y, double angle, double speed, int type, int damage, Actor2 shooter) {
        super(x, y, angle, speed, type, damage, shooter);
    }
}
