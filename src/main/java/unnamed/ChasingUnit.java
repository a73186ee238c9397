/*
 * An enemy that stays near a target actor, steers around it, tries to lock on when close, and
 * dashes off spinning when a Dart hits it. tick runs a two-state loop. In state 0 it picks a new
 * steering point every 70–120 ticks, or sooner when it sinks past thresholdY, and it locks on when
 * near. State 1 lasts until the lock is lost or age exceeds 100. After the base tick, drawY is
 * clamped at minY, and the unit is steered back when drawY grows past -2 × height.
 */
package unnamed;

public final class ChasingUnit extends PlayerShip {
    public boolean dashing;
    public Actor2 target;
    public double minY;
    public double thresholdY;
    public int waitUntilTick;
    public int nextActionTick;

    @Override
    public final double computeTilt() {
        return 0.0;
    }

    @Override
    public final boolean canCollide(Actor2 other) {
        boolean collides = super.canCollide(other);
        if (!collides)
            return false;

        if (other instanceof ShieldUnit) {
            Actor2 owner = ((ShieldUnit) other).owner;
            if (owner instanceof ArmoredMine) {

                ArmoredMine enemyTyped = (ArmoredMine) owner;
                collides = enemyTyped.lockedTarget != this;
            }
        }

        return collides;

    }

    @Override
    public final boolean containsPoint(double x, double y) {
        int blockedOffset = this.height * 3 / 2;

        double centerX = this.posX;
        if (centerX - (double) blockedOffset <= x && x <= centerX + (double) blockedOffset) {
            double centerY = this.posY;
            if (centerY - (double) blockedOffset <= y && y <= centerY + (double) blockedOffset) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void tick() {
        double minY = this.minY;
        double thresholdY = this.thresholdY;
         Actor2 target = this.target;
        int stuckTime = this.age;
        // Clears disabled once, at age 50.
        if (stuckTime == 50) {
            this.disabled = false;
        }
        if (this.state == 0) {
            // Lock attempts wait until age passes waitUntilTick and need the target within 200
            // horizontally.
            if (this.waitUntilTick < stuckTime && MathUtil.abs(this.drawX - target.drawX) < 200) {
                this.tryTargetLock();
                this.setState(1);
            }
            else if (stuckTime == this.nextActionTick || thresholdY < this.drawY && 0.0D < this.vy) {
                ProxyHolder gameRandom = Game.random;
                this.nextActionTick = stuckTime + gameRandom.nextRandomInRange(70, 120);
                double l = (double) target.drawX;
                double destX;
                // Destination x stays within 300 of the target. Inside that band a random signed
                // offset of up to 300 is used; outside it, the nearer band edge: a unit at 500
                // with the target at 1000 heads for 700.
                if (l - 300 <= (double) this.drawX && (double) this.drawX <= l + 300) {
                    destX = l + gameRandom.nextRandomSigned(300);
                }
                else if ((double) this.drawX < l - 300) {
                    destX = l - 300;
                }
                else {
                    destX = l + 300;
                }
                // Past thresholdY the unit heads back to just below minY; otherwise it moves up to
                // 100 toward smaller y.
                double destY = thresholdY < (double) this.drawY ? minY + (double) gameRandom.nextRandomBelow(50) : (double) (this.drawY - gameRandom.nextRandomBelow(100));
                this.steerToward(destX, destY, null);
            }
        }
            else if (this.state == 1 && (this.lockedTarget == null || 100 < stuckTime)) {
                this.setTarget(null);
                this.waitUntilTick = Game.random.nextRandomInRange(100, 200);
                this.setState(0);
            }

        super.tick();
        // At the minY limit a tiny vy of 0.01 starts it moving away again. When drawY exceeds -2 ×
        // height, it returns to state 0 and steers 90 toward smaller y.
        if ((double) this.drawY < minY) {
            this.setY(minY);
            this.vy = 0.01D;
        }
        else if ((double) (this.height * -2) < (double) this.drawY) {
            this.setState(0);
            this.steerToward(this.drawX, this.drawY - 90, null);
        }
    }

    @Override
    public final void playSound() {
        if (this.isRemoved()) {
            return;
        }

        super.playSound();
    }



    @Override
    public final void takeDamage(int damageAmount, Actor2 other) {
        super.takeDamage(damageAmount, other);
        if (other instanceof Dart) {
            this.dashing = true;
            double tmp = other.getVy();
            double angle = Math.atan2(tmp, other.vx);
            this.setVelocityPolar(angle, 5d);
            this.stage.playAudio("sakebi");
        }
    }

    @Override
    public final void accelerate() {
        if (this.dashing) {
            this.spin += (double) (this.vx < 0.0D ? -1 : 1) * 0.5D;
            this.advance();
        }
    }

    public ChasingUnit(double x, double y) {
        super(x, y);
    }
}
