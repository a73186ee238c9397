/*
 * A homing shot: each tick it turns its heading a little toward its target, jumps onto the target
 * once it is within one tick's travel, and is removed at age 300 or once drawY passes 50. When its
 * health reaches zero, takeDamage knocks it away, and onDeathTick then spins and moves it, with
 * renderDefault wrapping drawBody's heading rotation in that spin.
 */
package unnamed;

public final class ChaserShip extends ShotBase {
    public Actor2 target;
    public boolean isAccelerating;
    public double heading;
    public double spinAngle;

    public ChaserShip(double x, double y, double angle, double speed, Actor2 parentShot, Actor2 target) {
        super(x, y, angle, speed, 100, 1, parentShot);
        // An Enemy2 target is replaced by its mainBody, so homing aims at that body instead.
        if (target instanceof Enemy2) {
            this.target = ((Enemy2) target).mainBody;
        } else {
            this.target = target;
        }
        customSize = true;
        height = 80;
        width = 80;
        hitHeight = 80;
        hitWidth = 80;
        heading = angle;
        parentAlive = true;
        destructible = true;
        if (parentShot instanceof Player) {
            health = 10000;
        }
    }

    @Override
    public final void beforeUpdate() {
        Actor2 target = this.target;
        if (target != null) {
            // A dead or disabled target is dropped, and no further steering happens after that.
            if (target.health == 0 || target.disabled) {
                this.target = null;
            } else if (distanceSquaredTo(target) < speed * speed) {
                moveTo(target.drawX, target.drawY);
            } else {
                // Turn gradually toward the target
                heading = MathUtil.sideOf(heading, angleTo(this.target)) * 0.02d + heading;
                setVelocity(heading, speed);
            }
        }
        if (parentShot.health == 0) {
            parentAlive = false;
        }
        if (age == 300 || 50 < drawY) {
            remove();
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // Width 80 gives x offsets -30, -40, -30, 30, 40, 30 and y offsets 8, 0, -8, -8, 0, 8, a
        // flat six-point hull centred on the ship.
        int[][] polygon = {new int[]{-(width / 2) + 10, -(width / 2), -(width / 2) + 10, (width / 2) - 10, width / 2, (width / 2) - 10}, new int[]{8, 0, -8, -8, 0, 8}};
        for (int i = 0; i < polygon[0].length; i++) {
            polygon[0][i] = polygon[0][i] + screenX;
            polygon[1][i] = polygon[1][i] + screenY;
        }
        canvas.save();
        canvas.rotate(heading, screenX, screenY);
        canvas.setColor(new Color2(200, 200, 255));
        canvas.fillPolygon(polygon);
        canvas.setColor(Color2.OUTLINE);
        canvas.pushStroke();
        canvas.setStrokeWidth(3.0f);
        canvas.drawPolygon(polygon);
        canvas.popStroke();
        canvas.restore();
    }

    @Override
    public final void interact(Actor2 other) {
        // A ShieldUnit handles the hit from its own side, and the ship is then removed without the
        // base interaction.
        if (other instanceof ShieldUnit) {
            other.interact(this);
            remove();
            return;
        }
        super.interact(other);
    }

    @Override
    public final void onDeath() {
    }

    @Override
    public final void onDeathTick() {
        double angle = this.spinAngle;
        // Spin grows by 0.5 per death tick, in the direction given by the sign of vx.
        this.spinAngle = angle + (0.5d * (vx < 0.0d ? -1 : 1));
        if (this.isAccelerating) {
            acceleration += 0.1d;
        }
        move();
    }

    @Override
    public final void renderDefault(Canvas2 canvas) {
        canvas.save();
        canvas.rotate(this.spinAngle, screenX, screenY);
        drawBody(canvas);
        canvas.restore();
    }

    @Override
    public final void takeDamage(int damage, Actor2 other) {
        super.takeDamage(damage, other);
        if (health != 0) {
            return;
        }
        if (!(other instanceof TimedTrigger)) {
            double bounceSpeed = 50;
            // A kill by anything but a TimedTrigger knocks the ship directly away from the
            // attacker at speed 50, by adding pi to the angle toward it.
            setVelocity(angleTo(other) + 3.141592653589793d, bounceSpeed);
            if (0 <= acceleration) {
                acceleration = -1;
                return;
            }
            return;
        }
        TimedTrigger timedTrigger = (TimedTrigger) other;
        double ownerVx = timedTrigger.owner.vx;
        double vy = timedTrigger.owner.getVy();
        // Speed is the trigger owner's speed with a floor of 20, because 400 is 20 squared: owner
        // velocity (3, 4) gives 20, and (30, 40) gives 50.
        double speedSquared = (ownerVx * ownerVx) + (vy * vy);
        if (speedSquared < 400.0d) {
            speedSquared = 400.0d;
        }
        setVelocity(timedTrigger.owner.angleTo(other), Math.sqrt(speedSquared));
    }
}
