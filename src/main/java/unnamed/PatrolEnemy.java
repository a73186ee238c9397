/*
 * An actor that goes after its FollowerEnemy host and then holds it. In state 0 it stops and plays
 * the tileMapLayers animation. In state 1 it moves toward a point 90 units beside the host and
 * switches to 2 on arrival, or to 0 if the host leaves state 1. setState does the entry work for
 * each state, and update does the per-frame work. host must be set before states 1 and 2 are used.
 */
package unnamed;

public final class PatrolEnemy extends Actor2 {
    public int[][] tileMapLayers;
    public int[][][] frameTables;
    public int[][] altFrameTable;
    public boolean canShoot;
    /**
     * Despite their names, targetAngle and baseAngle hold the x and y of the approach point, which
     * state 2 snaps to.
     */
    public double targetAngle;
    public double baseAngle;
    public FollowerEnemy host;

    @Override
    public final void update() {
        // Facing changes only while moving, so the actor keeps its last direction when it stops.
        if (vx != 0) {
            facingRight = 0 < vx;
        }
        if (state == 1) {
            // Every third frame it leaves a dark blue copy of its current pose, scaled by 2.2,
            // that lasts 20 frames.
            if (canShoot && age % 3 == 0) {
                FloatingText trail = new FloatingText(posX, posY, pose, facingRight, new Color2(0, 0, 150));
                trail.setScale(2.2D);
                trail.lifetime = 20;
                Game.scene.addEntity(trail);
            }
            animateFrames(frameTables, age, 5, true);
            if (host.state != 1) {
                changeState(0);
            } else {
                double distance = distanceSquaredTo(targetAngle, baseAngle);
                double speed = this.speed;
                // The slack is 1.2 times speed squared. For example, at speed 5 the threshold is
                // 30.
                if (distance <= 1.2D * speed * speed)
                    changeState(2);
            }
        } else if (state == 2) {
            // Shake the held target back and forth every few frames.
            int wobble = (age % 6 < 3 ? 1 : -1) * 3;
            int facingSign = facingRight ? -1 : 1;
            // wobble is +3 for ages 0 to 2 mod 6 and -3 for 3 to 5, so the held host shifts six
            // units every three frames.
            host.setPosition(getPointX(2) + facingSign * 6 + wobble, getPointY(2) + 42.0D);
        }
    }

    @Override
    public final void setState(int newState) {
        FollowerEnemy target;
        if (newState == 0) {
            vx = 0;
            vy = 0;
            setAnimation(tileMapLayers);
        } else if (newState == 1) {
            target = host;
            int hostX = target.drawX;
            // The target sits on the near side of the host. With the host at x 200 and itself at x
            // 100, the offset is -90 and the target x is 110.
            int offset = (hostX >= posX ? -1 : 1) * 90;
            targetAngle = hostX + offset;
            // If the near-side point is exactly its own x, it uses the point on the far side
            // instead.
            if (targetAngle == posX)
                targetAngle = hostX - offset;
            baseAngle = target.drawY;
            moveAtAngle(angleTo(targetAngle, baseAngle), speed);
        } else if (newState == 2) {
            // It snaps exactly onto the approach point, because the arrival test allowed some
            // slack.
            setPosition(targetAngle, baseAngle);
            vx = 0;
            vy = 0;
            setAnimation(altFrameTable);
            target = host;
            facingRight = posX < target.drawX;
            boolean grabbedFromRight = !facingRight;
            int crushY = drawY + height / 2;
            // Only the first grab sets the host's grab data, adds 1 to the stage value, plays the
            // sound and puts the host in state 3. A later entry into state 2 only moves the host.
            if (!target.grabbed) {
                target.grabOffsetY = crushY - target.height / 2;
                target.facingRight = false;
                target.grabbed = true;
                target.grabbedFromRight = grabbedFromRight;
                Game.scene.addStageValue(1);
                Game.scene.playSound("sakebi");
                target.changeState(3);
            }
            host.setPosition(getPointX(2), getPointY(2) + 42.0D);
        }
    }

    public PatrolEnemy(double startX, double startY, int type) {
        super(startX, startY, type);
    }
}
