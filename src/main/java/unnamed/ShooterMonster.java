/*
 * An enemy sprite that charges a target point, backs off, fires one BombMissile at a ShieldUnit
 * and then leaves fast. updateAi moves the sprite first and then advances its state from 0 to 3;
 * drawBody hides it while in state 0.
 */
package unnamed;

public final class ShooterMonster extends Sprite {
    public int[][] idleShape;
    public int[][][] animFrames;
    public double targetX;
    public double targetY;
    /**
     * Age the sprite must reach in state 0 before it charges.
     */
    public int cooldownTicks;
    public ShieldUnit target;

    public ShooterMonster(final double x, final double y) {
        super(x, y);
    }

    @Override
    public final void updateAi() {
        final int[][][] animFrames = this.animFrames;
        final double targetX = this.targetX;
        final double targetY = this.targetY;
        super.applyMovement();
        if (super.state == 0) {
            if (this.cooldownTicks <= super.age) {
                // The speed is a fifth of the distance, so the target is reached in about 5 ticks;
                // a distance of 100 gives a speed of 20.
                this.speed = MathUtil.distance(super.drawX, super.drawY, this.targetX, this.targetY) / 5.0;
                this.setVelocityPolar(this.angleToPoint(targetX, targetY), this.speed);
                Game.stage.playSound("bash");
                super.setState(1);
            }
        } else if (super.state == 1) {
            // Ends the charge when the target is within one step, then reverses the heading at
            // speed 1.
            if (this.distanceSqTo(targetX, targetY) < this.speed * this.speed) {
                this.setVelocityPolar(Math.atan2(-this.vy, -this.vx), 1.0);
                this.setShape(animFrames[0]);
                super.setState(2);
            }
        } else if (super.state == 2 && super.age >= 30) {
            // Animation frames use the age past 30. The missile fires at step 4 and the exit comes
            // at step 30.
            final int n = super.age - 30;
            this.playAnimation(animFrames, n, 5, false);
            if (n == 4) {
                final StageScene9 stageScene9 = Game.stage;
                final Player mine = (Player) stageScene9.getMine();
                final double edgeX = super.edgeX(2);
                final double edgeY = super.edgeY(2);
                // The missile aims from edge point 2 toward the target's current drawn position.
                final double angle = MathUtil.angleBetween(edgeX, edgeY, this.target.drawX, this.target.drawY);

                final BombMissile missile = new BombMissile(edgeX, edgeY, angle, 30.0, mine, this.target);
                // On every difficulty except 2, the missile starts at phase 3.
                if (stageScene9.getDifficulty() != 2) {
                    missile.phase = 3;
                }
                mine.addBullet(missile);
                // Each shot speeds up the slow backing-off movement by half.
                this.vx *= 1.5;
                this.vy *= 1.5;
                stageScene9.playSound("gun");
            } else if (n == 30) {
                // Bounds checks come back on and speed rises to 30 along the current heading, so
                // the sprite can leave.
                super.ignoreBounds = false;
                this.setVelocityPolar(Math.atan2(this.vy, this.vx), 30.0);
                this.setShape(this.idleShape);
                Game.stage.playSound("bash");
                super.setState(3);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 g) {
        if (super.state == 0) {
            return;
        }
        super.drawBody(g);
    }
}
