/*
 * Runs a blade-throwing sprite as a small state machine driven by setState and tick. throwBlade
 * moves it from state 0 to state 1. Entering state 1 records the start point, halts motion and
 * attaches a disabled, unarmed BombMissile. During the throw animation tick keeps the missile
 * pinned to joint 2, then aims and launches it and finally returns to state 0. In state 0, tick
 * brings the sprite back to the recorded start point.
 */
package unnamed;

public final class BladeAttacker extends GradientTailSprite {
    /**
     * Held only from entering state 1 until release; null at other times, so later ticks skip
     * repositioning it.
     */
    public BombMissile bladeProjectile;
    public Actor2 pendingTarget;
    public int bladeCount;
    public double startX;
    public double startY;
    public int[][][] frames;

    @Override
    public final void onStateChanged(int newState) {
        if (newState == 0) {
            setPose(this.normalShape);
        } else if (newState == 1) {
            this.acceleration = 0.0d;
            this.startX = this.posX;
            this.startY = this.posY;
            this.vx = 0.0d;
            this.vy = 0.0d;
            this.bladeProjectile = new BombMissile(jointX(2), jointY(2), 0.0d, this.throwSpeed, this, null);
            BombMissile bombMissile = this.bladeProjectile;
            bombMissile.fuseTime = 1;
            bombMissile.armed = false;
            bombMissile.disabled = true;
            addChild(bombMissile);
            setPose(this.frames[0]);
        }
    }

    @Override
    public final void startRetreat() {
        super.startRetreat();
        this.vx = 8.0d;
    }

    @Override
    public final void updateRetreat() {
        super.updateRetreat();
        advance();
    }

    @Override
    public final boolean isStill() {
        return super.isStill() || this.state == 2;
    }

    @Override
    public final void tick() {
        if (this.state == 0) {
            // snap back to the start point once close enough
            if ((this.vx != 0.0d || this.vy != 0.0d) && distanceSqTo(this.startX, this.startY) <= this.speed * this.speed) {
                // With speed 5 the snap happens once the squared distance is at most 25, so the
                // sprite never overshoots the start point.
                this.acceleration = 0.0d;
                setPosition(this.startX, this.startY);
                this.vx = 0.0d;
                this.vy = 0.0d;
            }
        } else if (this.state == 1) {
            // Each frame lasts 3 ticks; with 4 frames the blade is released at age 9 and the
            // sprite returns to state 0 once age exceeds 21.
            animatePose(this.frames, this.age, 3, false);
            Actor2 blade = this.bladeProjectile;
            if (blade != null) {
                blade.setPosition(jointX(2), jointY(2));
            }
            if (this.age == (this.frames.length - 1) * 3) {
                BombMissile bombMissile = this.bladeProjectile;
                bombMissile.target = this.pendingTarget;
                if (this.pendingTarget != null) {
                    // With no target the missile keeps its current angle.
                    bombMissile.angle = bombMissile.angleTo(this.pendingTarget);
                }
                if (this.pendingTarget instanceof ShadowedStack) {
                    this.bladeProjectile.disabled = false;
                }
                bombMissile.setVelocityPolar(bombMissile.angle, this.throwSpeed);
                this.bladeProjectile = null;
                Game.current.playSound("swing");
            } else if (this.age > (this.frames.length + 3) * 3) {
                setState(0);
            }
        }
    }

    /**
     * Rejected with a sound while a throw is running or when no blades remain; delete skips both
     * the blade-count check and the decrement.
     */
    public final void throwBlade(Actor2 target, boolean delete) {
        if (this.state != 0) {
            Game.current.playSound("beep");
        } else if (this.bladeCount <= 0 && !delete) {
            Game.current.playSound("blade_empty");
        } else {
            this.pendingTarget = target;
            if (!delete) {
                this.bladeCount--;
            }
            setState(1);
        }
    }

    public BladeAttacker(double y, double baseSize) {
        super(y, baseSize);
    }
}
