/*
 * An Enemy2 subclass driven by a three-state machine. In state 0 it moves left and switches to
 * state 1 once it passes threshold plus 700. In state 1 it hands its tileCount to the world once
 * it passes threshold. In state 2 it waits for accX to reach zero, then returns to state 0.
 * handleCollision reworks the parent's collision result, using the blocked flag and relative
 * position to choose between damaging the other actor, damaging mainBody, and repositioning this
 * one.
 */
package unnamed;

public final class PlayerCharacter2 extends Enemy2 {

    public int[][] downFrames;

    public double threshold;

    public int[][][] approachFrames;

    public boolean blocked;
    public int[][] upFrames;

    @Override
    public final int handleCollision(ObjectList entities) {

        // Velocities are saved because the parent call may change them; several branches restore
        // them.
        double savedVx = this.vx;
        double savedVy = this.vy;

        int index = super.handleCollision(entities);
        if (index != -1)
        {
            Actor2 collided = (Actor2) entities.get(index);

            if (blocked)
            {
                collided.takeDamage(100, this);
                this.vx = savedVx;
                this.vy = savedVy;

                detached = true;

                // Returning -1 reports no hit to the caller even though damage was dealt.
                return -1;
            }

            // Compares the other actor's drawY plus half its height with this drawY. When that sum
            // is smaller, mainBody takes the damage and the stage's spawn count drops by one.
            if (collided.drawY + collided.height / 2 < this.drawY)
            {
                this.mainBody.takeDamage(100, collided);
                this.world.onEnemyAdded(this.mainBody);

                BoulderStage stage = (BoulderStage) world.getStageInfo();
                stage.enemySpawnCount--;

                detached = true;

                // Moves to y = -height/2 and zeroes vx; vy keeps whatever value the parent call
                // left.
                this.setY(- height / 2);
                this.vx = 0.0;

                return index;
            }

            if (this.drawX < collided.drawX)
            {
                this.setPosition(collided.drawX - collided.width / 2 - width / 2, - height / 2);

                this.vx = savedVx;
                this.vy = savedVy;
                this.detached = true;
                return index;
            }

            // The extra 1 keeps this just clear of the other actor's right edge.
            this.setPosition(collided.drawX + collided.width / 2 + width / 2 + 1, - height / 2);

            this.world.playSound("throw_up");

            this.setState(2);

        }

        return index;
    }

    @Override
    public final void drawSprite(Canvas2 canvas2d, int[] data, int[] outlineData, double value) {

        this.drawHitbox(canvas2d, data, outlineData, value);

    }

    @Override
    public final void tick() {

        double value = threshold;

        switch (this.state)
        {
            case 0:

                this.animate(approachFrames, age, 6, true);

                // Example: with threshold 100, state 1 starts once drawX drops below 800.
                if (this.drawX < value + 700.0)
                {
                    this.setState(1);

                }

                break;
            case 1:

                // Pays tileCount out only once. Zeroing it stops repeat payouts and makes
                // rightGun.reset run on every later tick.
                if (this.tileCount != 0 && drawX < value)
                {
                    world.addStageValue(this.tileCount);
                    world.playSound("get_gas");

                    this.tileCount = 0;
                    this.ignoreBounds = false;
                    this.disabled = false;

                }

                if (this.tileCount == 0) {
                    this.rightGun.reset();
                }

                break;
            case 2:

                if (this.accX == 0.0)
                {
                    this.setState(0);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public final void onStateEnter(int stateId) {

        switch (stateId)
        {
            case 0:

                vx = -speed;
                break;
            case 1:

                this.vx = -speed;
                this.setAnimation(upFrames);
                break;
            case 2:

                this.vx = 0.0;
                this.accX = speed * 2.0;
                this.setAnimation(downFrames);
                break;
            default:
                break;
        }

    }

    public PlayerCharacter2(double x, double y, int i) {
        super(x, y, i);
    }
}
