/*
 * Runs an actor that waits near its owner, then launches at it and animates while close. In state
 * 0 it idles until it is left of the owner and within retreatTimer horizontally; state 1 then
 * waits for a live owner within 300 before looping the frames of pathFrames[frameIndex]. After
 * death it falls under gravity on the path frames[frameIndex].
 */
package unnamed;

public final class TargetTrackingScene extends ActorBase {
    public int[][][][] pathFrames;
    public int[][][] frames;
    public int frameIndex;

    public TargetTrackingScene(double startX, double startY, double width, double height, Actor2 target) {
        super(startX, startY, width, height, target);
    }

    @Override
    public final void onStateEnter(int newState) {
        if (newState == 1) {
            Actor2 target = this.owner;
            this.speed = 10.0;
            if (target.health != 0) {
                // A live owner adds startY to the base speed of 10; the actor then flies straight
                // at the owner.
                this.speed = 10.0 + this.startY;
            }
            this.setVelocityPolar(this.angleTo(target), this.speed);
        }
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] positions, int[] baseY, double jumpY) {
        this.drawHitbox(g, positions, baseY, jumpY);
    }

    @Override
    public final void onDeathTick() {
        updateSprite();
        // Gravity of 0.8 per death tick pulls the body down.
        vy += 0.8;
        this.advance();
    }

    @Override
    public final void onDeath() {
        setPath(frames[frameIndex]);
    }

    @Override
    public final void tick() {
        int index = frameIndex;
        int[][][][] paths = pathFrames;
        if (state == 0) {
            if (drawX < owner.drawX && (Math.abs(drawX - owner.drawX) < retreatTimer)) {
                setPath(paths[index][0]);
                setState(1);
            }
        } else if (state == 1) {
            if (subState == 0) {
                if (owner.health <= 0) return;
                // A dead or distant owner keeps it waiting in subState 0.
                if (Math.abs(drawX - owner.drawX) >= 300) return;
                setSubState(1);
                return;
            } else if (subState != 1) return;
            advanceFrames(paths[index], age, 2, false);
        }
    }

    @Override
    public final void updatePosition() {
        this.mainBody.setPosition(this.drawX, this.drawY);
    }
}
