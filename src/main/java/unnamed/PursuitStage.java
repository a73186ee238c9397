/*
 * Enemy that moves left in state 0 and pays reward to the stage once, when it first passes left of
 * gasThreshold. handleCollision decides whether it is crushed, stopped against the left side of
 * what it hit, or placed past it and sent into the state-1 pause. State 2 plays the attack frames
 * with the sidekick held at point 2, then explodes the sidekick. tick runs updateMotion before the
 * state logic, and enterState sets the velocity for each state.
 */
package unnamed;

/**
 * An enemy that stops at obstacles and is crushed by ones landing on it.
 */
public final class PursuitStage extends Enemy2 {

    public BouncingEnemy sidekick;
    public int[][][] idleFrames;
    public int[][][] attackFrames;
    public double gasThreshold;
    /** Stage points granted once when this runner passes left of gasThreshold (one point). */
    public int reward = 1;
    /**
     * Cleared on the same tick that reward is set to zero.
     */
    public boolean rewardPending = true;
    /**
     * Set to 20 plus nextRandomBelow(20) on entering state 1. State 1 stops moving at this age and
     * returns to state 0 at twice this age.
     */
    public int pursuitTicks;
    public FlaggedEntity caughtTarget;

    public PursuitStage(double x, double y, int facing) {
        super(x, y, facing);
    }

    /**
     * Performs collision detection and state game logic for this enemy.
     * @param targets Potential targets for collision detection
     * @return The collided entity index
     */
    @Override
    public final int handleCollision(ObjectList targets) {
        // Save current velocity
        double vx = this.vx;
        double vy = this.vy;

        // Find collided entity
        int index = super.handleCollision(targets);
        // -1 means nothing was hit, and that value is passed straight back.
        if (index != -1)
        {
            final FlaggedEntity target = (FlaggedEntity)targets.get(index);

            // Crushed from above
            if (target.drawY + target.height / 2 < this.drawY)
            {
                // The mainBody takes 100 damage and is added back to the world. The stage's spawn
                // count drops by one, and this enemy stops at y -height/2 with vx set to 0.
                this.mainBody.takeDamage(100, target);
                StageScene9 world = this.world;
                world.onEnemyAdded(this.mainBody);

                BoulderStage enemies = (BoulderStage)world.getStageInfo();
                enemies.enemySpawnCount--;

                this.stopped = true;

                this.setPositionY(-this.height / 2);
                this.vx = 0;
                return index;
            }

            // The right edge is placed on the target's left edge. For example, a target at 500
            // with width 100 and this width 40 give x 430. The velocity saved before
            // super.handleCollision is put back.
            if (this.drawX < target.drawX)
            {
                // Stop at the left side of the target
                this.setPosition(target.drawX - target.width / 2 - this.width / 2, -this.height / 2);

                // Preserve current velocity
                this.vx = vx;
                this.vy = vy;

                this.stopped = true;
                return index;
            }

            // Otherwise this enemy is placed 1 past the target's right edge, at 500 + 50 + 20 + 1
            // = 571 with the same numbers. The target is remembered so state 1 can end early if
            // the target dies.
            this.setPosition(this.width / 2 + (target.width / 2 + target.drawX) + 1, -this.height / 2);
            this.caughtTarget = target;
            this.setState(1);
        }
        return index;
    }

    @Override
    public final void tick()
    {
        final int[][][] attackFrames = this.attackFrames;
        final int[][][] idleFrames = this.idleFrames;
        // Seven ticks per animation frame in every state.
        final int size = 7;

        this.updateMotion();

        switch (this.state) {
            case 0:
                this.animate(idleFrames, this.age, size, true);
                // reward is set to zero in this step, so the payment and the sound happen only
                // once.
                if (this.reward != 0 && this.drawX < this.gasThreshold) {
                    this.world.addStageValue(this.reward);
                    this.world.playSound("get_gas");
                    this.reward = 0;
                    this.rewardPending = false;
                }
                return;
            case 1:
                // When not moving, the first idle frame is held instead of the animation.
                if (this.vx == 0) {
                    this.setFrame(idleFrames[0]);
                } else {
                    this.animate(idleFrames, this.age, size, true);
                }

                final int v = this.age;
                // For example, pursuitTicks 25 stops movement at age 25 and returns to state 0 at
                // age 50.
                if (v == this.pursuitTicks) {
                    this.vx = 0;
                } else if (v == this.pursuitTicks * 2) {
                    this.setState(0);
                }

                if (this.caughtTarget != null && this.caughtTarget.health == 0) {
                    this.setState(0);
                    return;
                }
                break;
            case 2:
                this.animate(attackFrames, this.age, size, false);
                this.sidekick.setPosition(this.getPointX(2), this.getPointY(2));

                final int v2 = this.age;
                // With 5 attack frames, the sound plays at age 28 and the explosion comes once age
                // is greater than 63.
                if (v2 == (attackFrames.length - 1) * size)
                    this.world.playSound("sakebi");
                else if ((attackFrames.length + 4) * size < v2) {
                    this.sidekick.explode();
                    this.setState(0);
                }
                break;
        }
    }

    @Override
    public final void enterState(int newState)
    {
        switch (newState) {
            case 0:
                // State 0 moves left at speed.
                this.vx = (-this.speed);
                return;
            case 1:
                final ProxyHolder generator = Game.random;
                // targetX is set 0 to 49 units ahead. A roll of 0 out of nextRandomBelow(4) moves
                // right at 5, any other roll stands still, and both give the same kind of
                // pursuitTicks.
                this.targetX = this.drawX + generator.nextRandomBelow(50);
                final int v = generator.nextRandomBelow(4);
                if (v == 0) {
                    this.vx = 5.0;
                    this.pursuitTicks = generator.nextRandomBelow(20) + 20;
                    return;
                } else {
                    this.vx = 0.0;
                    this.pursuitTicks = generator.nextRandomBelow(20) + 20;
                    return;
                }
            case 2:
                // State 2 also marks this enemy disabled.
                this.disabled = true;
                this.vx = 0.0;
                return;
        }
    }
}
