/*
 * Drives an actor that arms and fires two missile guns on a timeline measured by age, then leaves
 * along a path and removes itself. update runs a three-state machine. State 0 feeds updateGun for
 * the left gun from age 60 and for the right gun from age 100. State 1 waits for the right gun's
 * health to reach 0. State 2 ends the actor after age 200. Every tick also pins player to the
 * actor and steps, range-checks and expires each existing gun; draw layers the same pieces over
 * the host.
 */
package unnamed;

public final class GunStage extends ActorHost {

    public double gunWidth;
    public double gunSpeed;
    public BombMissile gunLeft;
    public BombMissile gunRight;
    public BombMissile player;
    public int[][] gunPath;
    public int[][][] gunPaths;
    public ColorWheelPanel target;

    /**
     * Stops a missile once it has come within range of target, comparing squared distances to skip
     * a square root: with range 50, a distSq of 2500 or less zeroes its velocity and sets state 1.
     */
    public final void killIfOutOfRange(BombMissile b) {
        // Only a missile with non-zero vx is tested, so a missile already stopped here is left
        // alone.
        if (b.vx != 0.0d) {
            double distSq = b.distanceSqTo(this.target.drawX, this.target.drawY);
            double range = this.range;
            double rangeSq = range * range;
            if (distSq <= rangeSq) {
                b.vx = 0.0d;
                b.vy = 0.0d;
                b.setState(1);
            }
        }
    }

    public GunStage(double x, double y, int i) {
        super(x, y, i);
    }

    @Override
    public final void update() {
        int state = this.state;
        if (state == 0) {
            int t = this.age;
            if (100 <= t) {
                // Ages 100 to 120 give the right gun (type 2) times 0 to 20; updateGun creates it
                // at time 0.
                updateGun(t - 100, 2);
                if (this.age == 120) {
                    // -2π/3 radians, pointing 120 degrees clockwise from the positive x axis in
                    // screen terms.
                    double angleRad = -2.0943951023931953d;
                    double speed = this.speed;
                    this.setVelocityPolar(angleRad, speed);
                    this.setPath(this.gunPath);
                    this.setState(1);
                }
            } else if (60 <= t) {
                // Ages 60 to 99 give the left gun times 0 to 39; from age 100 it is no longer
                // advanced here.
                updateGun(t - 60, 1);
            }
        } else if (state == 1) {
            if (this.gunRight.health == 0) {
                this.target.useArc = true;
                this.setState(2);
            }
        } else if (state == 2) {
            if (200 < this.age) {
                this.remove();
            }
        }
        // Runs in every state, keeping player offset by (+10, -9) from the actor's draw position.
        this.player.setPosition(this.drawX + 10, this.drawY - 9);
        if (this.gunLeft != null) {
            Actor2 gun = this.gunLeft;
            gun.tick(null);
            this.killIfOutOfRange(this.gunLeft);
            if (this.gunLeft.isExpired()) {
                this.gunLeft.remove();
            }
        }
        if (this.gunRight != null) {
            Actor2 gun2 = this.gunRight;
            gun2.tick(null);
            this.killIfOutOfRange(this.gunRight);
            if (this.gunRight.isExpired()) {
                this.gunRight.remove();
            }
        }
    }

    /**
     * The gun for the given type must be created by a call with time 0 before any later time, or
     * gun is null below. At time 0 it is scaled by gunSpeed with a fuse of 1, no velocity and a
     * lifespan of 20. Up to time 5 it sits at path point 2. At time 5 it is aimed at target and
     * the gun sound plays.
     */
    public final void updateGun(int time, int type) {
        BombMissile gun;

        if (time == 0) {
            double width = this.gunWidth;
            double range = this.range;
            if (type == 1) {
                BombMissile bullet = new BombMissile(0.0d, 0.0d, width, range, this, null);
                this.gunLeft = bullet;
            } else {
                BombMissile bullet2 = new BombMissile(0.0d, 0.0d, width, range, this, null);
                this.gunRight = bullet2;
            }
        }
        if (type == 1) {
            gun = this.gunLeft;
        } else {
            gun = this.gunRight;
        }
        if (time == 0) {
            BombMissile gn = gun;
            double width2 = this.gunSpeed;
            gun = gn;
            gn.rescale(width2);
            gn.fuseTime = 1;
            gn.vx = 0.0d;
            gn.vy = 0.0d;
            gn.lifespan = 20;
        }
        this.followPaths(this.gunPaths, time, 5, false);
        if (time <= 5) {
            gun.setPosition(this.getPointX(2), this.getPointY(2));
            if (time == 5) {
                Actor2 target = this.target;
                gun.moveTo(target.drawX, target.drawY);
                Game.audio.play("gun");
            }
        }
    }

    @Override
    public final void draw(Canvas2 g) {
        // The host is drawn first, then player, then the guns on top.
        super.draw(g);
        this.player.render(g);
        if (this.gunLeft != null) {
            this.gunLeft.render(g);
        }
        if (this.gunRight != null) {
            this.gunRight.render(g);
        }
    }
}
