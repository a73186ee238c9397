/*
 * Ball actor bound to anchorBody. In state 0 with a nonzero phase it reverses its velocity
 * whenever the anchor is dead. With phase zero it stops and enters state 2 if the anchor is dead,
 * or enters the fall pose in state 1 if it is alive. State 2 animates trajectoryPoints up to age
 * 30, attaching a 0.4-scale Enemy turret at age 5 that tracks point 8, then climbs. Collision is
 * only enabled in state 0.
 */
package unnamed;

public final class FloatingBall extends PlayerShip {

    public BossStage5 anchorBody;

    public int[][][] trajectoryPoints;

    public Enemy cannonTurret;

    public FloatingBall(double x, double y) {
        super(x, y);
    }

    @Override
    public final void tick() {
        if (this.state == 0) {
            if (this.phase != 0) {
                if (this.anchorBody.health == 0) {
                    this.ignoreBounds = false;
                    double reversedX = -this.vx;
                    double reversedY = -this.vy;
                    this.vx = reversedX;
                    this.vy = reversedY;
                }
            } else if (this.anchorBody.health == 0) {
                this.vx = 0.0;
                this.vy = 0.0;
                this.setState(2);
            } else {
                this.ignoreBounds = false;
                this.setState(1);
            }
        } else if (this.state == 2) {
            if (this.age <= 30) {
                this.animatePose(this.trajectoryPoints, this.age, 10, false);
                if (this.age == 5) {
                    Enemy turret = new Enemy();

                    cannonTurret = turret;
                    turret.setScale(0.4);
                    this.addChild(turret);
                }

                if (cannonTurret != null) {
                    cannonTurret.setPosition(getPointX(8), getPointY(8));
                }
            } else {
                // After age 30, y moves up 3 per tick while vy grows by 0.1 only as the turret's
                // vertical offset from point 8.
                this.vy += 0.1;
                this.setY(this.posY - 3);
                cannonTurret.setPosition(getPointX(8), getPointY(8) + vy);
            }

           this.facingLeft = true;

        }

    }

    @Override
    public final void draw(Canvas2 canvas) {
        if (this.state == 0) {
            Player.drawTrail(canvas, this, Actor2.angleBetween(0.0D, 0.0D, this.vx, this.vy), 18.0D, 3.0F);
        }

        super.draw(canvas);
    }

    @Override
    public final void onStateChange(int state) {
        // Collision stays on only in state 0.
        this.collisionDisabled = state != 0;
        if (state == 1) {
            this.setPoseFrame(this.fallPose);
        }

    }

    @Override
    public final void chooseFrames() {
    }

    @Override
    public final void onCollide(Actor2 other, boolean collide) {
        int lastPhase = this.phase;
        super.onCollide(other, collide);
        // When a collision drops the phase from nonzero to zero, velocity is cut to a fifth, e.g.
        // vx 10 becomes 2; a dead collider also switches to the fall pose.
        if (lastPhase != 0 && this.phase == 0) {
            this.vx = this.vx / 5.0D;
            this.vy = this.vy / 5.0D;
            if (other.health == 0) {
                this.setPoseFrame(this.fallPose);
            }
        }

    }
}
