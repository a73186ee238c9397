/*
 * Plays a scripted sequence driven by phase, which idles at -1 until set to zero or more. Through
 * phase 30 the scene pins itself beside the Enemy2 taken in setTarget, plays animationTable and at
 * phase 5 adds an Enemy child as effectSprite. After phase 30 it falls and moves left, with
 * effectSprite following. While phase is not -1, the superclass camera clamp and pose update are
 * skipped.
 */
package unnamed;

public final class AnimatedIntroScene extends Player {
    /**
     * Three frames, each two rows of eleven values, played by animateFrames during phases 0 to 30.
     */
    public final int[][][] animationTable = {
            {
                    {-7, -6, -19, -11, -2, -8, -11, -11, -18, 3, 12},
                    {20, 12, 12, 7, 6, 4, 2, 13, 17, 13, 20}
            },
            {
                    {-7, -8, -17, -12, -2, -2, -5, 2, -10, 0, 12},
                    {20, 12, 13, 7, 6, 0, -3, 6, 17, 15, 20}
            },
            {
                    {-10, -8, -17, -12, 1, 2, 3, 13, 23, 3, 12},
                    {20, 12, 13, 7, 7, -1, -4, -6, -4, 15, 20}
            }
    };

    /**
     * -1 means idle; once it is zero or more, each update call advances it by one.
     */
    public int phase;

    public Enemy2 playerSprite;
    /**
     * Added to the target's drawX when pinning, giving a fixed horizontal offset from it.
     */
    public int elapsedOffset;
    public Enemy effectSprite;

    public AnimatedIntroScene() {
        this.phase = -1;
        this.circular = true;
    }

    @Override
    public final void update() {
        super.update();
        if (this.phase >= 0) {
            if (this.phase > 30) {
                // Here vy grows by 0.1 per tick and setX moves the scene 10 to the left per tick.
                this.vy += 0.1d;
                setX(this.posX - 10.0d);
                if (this.phase == 150) {
                    this.vx = 0.0d;
                    this.vy = 0.0d;
                }
                this.effectSprite.setPosition(anchorX(8), anchorY(8) + this.vy);
            } else {
                if (this.phase == 0) {
                    this.overlay = null;
                }
                // Needs playerSprite, which only setTarget with a Enemy2 sets.
                this.setPosition(this.playerSprite.mainBody.drawX + this.elapsedOffset, this.playerSprite.mainBody.drawY);
                this.vx = 0.1d;
                this.vy = 0.0d;
                animateFrames(this.animationTable, this.phase, 10, false);
                if (this.phase == 5) {
                    addChild(this.effectSprite = new Enemy());
                }
                if (this.effectSprite != null) {
                    this.effectSprite.setPosition(anchorX(8), anchorY(8));
                }
            }
            this.phase++;
            this.dirty = true;
        }
    }

    @Override
    public final void clampToCamera() {
        if (this.phase != -1) {
            return;
        }
        super.clampToCamera();
    }

    @Override
    public final void updatePose() {
        if (this.phase != -1) {
            return;
        }
        super.updatePose();
    }

    @Override
    public final void setTarget(Actor2 actor) {
        // Only a Enemy2 target is remembered, and it also sets assisted.
        super.setTarget(actor);
        if (actor instanceof Enemy2) {
            this.playerSprite = (Enemy2) actor;
            this.assisted = true;
        }
    }
}
