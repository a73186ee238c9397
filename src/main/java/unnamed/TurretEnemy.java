/*
 * Enemy that runs through states 0 to 3 based on age. At turnFrame it scales its velocity to
 * length 1, faces its target and waits for fireFrame. In state 2 it re-aims its pose at the target
 * every frame, fires a BombMissile through bulletManager when age is 6, and heads for (targetX,
 * targetY) when age is 32. In state 3 it explodes when age is 200. State 2 reads target without a
 * null check, so a target must be set by then.
 */
package unnamed;

public final class TurretEnemy extends Sprite {
    public Actor3 bulletManager;
    public int turnFrame;
    public int fireFrame;
    public double targetX;
    public double targetY;
    public double aimAngle;
    public int[][][] idleShapes;
    public int[][][] fireShapes;
    public Enemy2 target;

    @Override
    public final void update() {
        Enemy2 target = this.target;
        if (this.state == 0) {
            if (this.age == this.turnFrame) {
                // Velocity is replaced by the cosine and sine of its own angle, which keeps the
                // direction at length 1: (3, 4) becomes (0.6, 0.8).
                double angle = angleBetween(0.0, 0.0, this.vx, this.vy);
                ProxyHolder random = MathUtil.random;
                this.vx = Math.cos(angle);
                this.vy = Math.sin(angle);
                // The turret is flipped only when a target exists and lies to its right.
                this.flipped = (target != null && this.drawX < target.drawX);
                setState(1);
            }
        } else if (this.state == 1) {
            if (this.age == this.fireFrame)
                setState(2);
        } else if (this.state == 2) {
            animateShapes(this.idleShapes, this.age, 6, false);

            double originX = this.posX;
            double originY = this.posY;
            Point3 targetPoint = target.getBounds();
            this.aimAngle = angleBetween(originX, originY, targetPoint.x, targetPoint.y);
            double currentAngle = aimAngle;

            // When flipped, PI - angle mirrors the aim so that the rotated shape still points at
            // the target.
            if (flipped)
                currentAngle = Math.PI - currentAngle;

            double sAng = Math.sin(currentAngle);
            double cAng = Math.cos(currentAngle);
            // Rotate the mirrored shape toward the aim angle
            for (int subCount = this.pose[0].length - 1; 0 <= subCount; subCount--) {
                // Negating both coordinates turns each point 180° before the rotation. At angle 0,
                // the point (10, 0) becomes (-10, 0), and the result is truncated to int.
                double dx = -this.pose[0][subCount];
                double dy = -this.pose[1][subCount];
                this.pose[0][subCount] = (int) (dx * cAng - dy * sAng);
                this.pose[1][subCount] = (int) (dx * sAng + dy * cAng);
            }

            if (this.age == 6) {
                Game.scene.queueSound("gun");
                // The missile starts at the turret's position along aimAngle, and bulletManager
                // becomes its parent.
                this.bulletManager.addChild(new BombMissile(originX, originY, this.aimAngle, 23, this, null));
            } else if (this.age == 32) {
                this.ignoreBounds = false;

                setShapes(this.fireShapes[this.fireShapes.length - 1]);
                // The turret leaves at speed 18 toward the stored target point, and bounds
                // checking is turned back on.
                setVelocityPolar(angleToPoint(this.targetX, this.targetY), 18);
                setState(3);
            }
        } else if (this.state == 3) {
            if (this.age == 200)
                this.explode();
        }
    }

    public TurretEnemy(final double parameters, final double variables) {
        super(parameters, variables);
    }
}
