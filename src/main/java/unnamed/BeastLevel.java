/*
 * Runs a boss that cycles through three states. In state 0, the intro, its health bar fills while
 * the intro animation plays. In state 1 it waits swingDelay ticks. In state 2 it spends 100 ticks
 * approaching while turning to face the player, then a 100-tick swing that throws four boulders at
 * the player and returns to state 1. onPhaseChanged re-rolls the wait and resets the pose on each
 * state change. onEnter, onLeave and update drive the intro: they freeze the music and timer,
 * start the bar fill and end the intro.
 */
package unnamed;

public final class BeastLevel extends Enemy2 {

    /**
     * Resting pose, used while waiting. Each pose holds two rows of eleven values.
     */
    public final int[][] lowPathTable = {
            {-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3},
            {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}};
    /**
     * Three swing poses, played with a step of 4 in subState 1.
     */
    public final int[][][] swingTable = {
            {{-1, -1, 5, -3, 0, -1, -1, 2, -6, 0, 1},
                    {20, 12, -12, 1, 6, -12, -14, 2, -11, 12, 20}},
            {{-1, -1, -3, -9, 0, -1, -1, 8, 1, 0, 1},
                    {20, 12, -8, -5, 6, -10, -12, -5, -8, 12, 20}},
            {{-1, -1, -26, -11, 0, -1, -2, 10, 28, 0, 1},
                    {20, 12, -24, -19, 6, -9, -10, -18, -22, 12, 20}}};
    /**
     * Approach animation, which runs from the resting pose into the first swing pose.
     */
    public final int[][][] pathTable = {lowPathTable, swingTable[0]};
    /**
     * The player actor, read once in the constructor and used afterwards for facing and aiming.
     */
    public final Actor2 playerState;

    /**
     * Age in state 1 at which the attack begins. It is 300 for the first cycle, then 250 to 449 as
     * drawn by onPhaseChanged.
     */
    public int swingDelay;

    public BeastLevel() {
        super(-500.0, 0.0, 1.5, 1);
        // Intro keyframes. update ends the intro when age reaches (4 - 1) * animationSpeed.
        int[][][] frameData = {
                {
                        {-1, -2, -5, -3, 0, -5, -2, 3, 5, 0, 3},
                        {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}},
                {
                        {-1, -5, 4, -5, -3, -17, -14, -3, 11, -1, 3},
                        {20, 12, 16, -2, 5, -8, -12, -5, 15, 13, 20}},
                {
                        {-1, -9, -2, -17, -12, -29, -28, -17, 1, -5, 3},
                        {20, 18, 13, 9, 12, 7, 3, 6, 10, 19, 20}},
                {
                        {-1, -9, -5, -22, -13, -36, -38, -22, -2, -5, 3},
                        {20, 20, 19, 21, 19, 20, 18, 19, 20, 19, 20}}};
        // A center at -height/2 puts the bottom edge at y = 0.
        setY(-height / 2);
        isFrozen = true;
        label = world.createLabel(8, false);
        this.health = this.startHealth = 1;
        this.facingRight = true;
        this.isChasing = true;
        this.mainBody.restrictedTargets = true;
        this.mainBody.hitsTargetsOnly = true;
        this.color = this.baseColor = this.world.renderName("kemono", GameConstants.NAME);
        this.animationFrames = frameData;
        this.applyPose(this.lowPathTable);
        this.swingDelay = 300;
        this.playerState = this.world.getMine();
    }

    @Override

    public final boolean isFinished() {
        return this.isDefeated();
    }

    @Override

    public final void tick() {
        switch (this.state) {
            case 0: {
                if (this.subState == 0) break;
                if (this.subState != 1) break;
                // Health bar fills up one point every three ticks
                int val = (int) ((double) (this.age / 3));
                // Health follows age/3 only while that value is between 1 and startHealth. With
                // startHealth 1 this covers ages 3 to 5, and the sound plays only at age 4, since
                // 4 % 3 == 1.
                if (val < 1 || val > this.startHealth) break;
                this.health = val;
                if (this.age % 3 != 1) break;
                this.world.playSound("energy");
                break;
            }
            case 1: {
                if (this.age == this.swingDelay) {
                    this.setState(2);
                }
                break;
            }
            case 2: {
                switch (this.subState) {
                    case 0: {
                        this.animatePose(this.pathTable, this.age, 30, false);
                        // The boss turns toward the player only during the approach, so the swing
                        // keeps the last facing.
                        this.facingRight = this.drawX < this.playerState.drawX;
                        if (this.age != 100) break;
                        this.setSubState(1);
                        break;
                    }
                    case 1: {
                        this.animatePose(this.swingTable, this.age, 4, false);
                        // The throw happens on a single tick, swing age 8.
                        if (this.age == 8) {
                            ProxyHolder random = Game.random;
                            double dx = this.playerState.posX;
                            double dy = this.playerState.posY;
                            // Throws four boulders. i = 3 and 2 start at joint 8, i = 1 and 0
                            // start at joint 2, and all aim at the player's position at that tick.
                            for (int i = 3; i >= 0; --i) {
                                double cx;
                                double cy;
                                if (i < 2) {
                                    cx = this.jointX(2);
                                    cy = this.jointY(2);
                                } else {
                                    cx = this.jointX(8);
                                    cy = this.jointY(8);
                                }
                                double baseAngle = Actor2.angleBetween(cx, cy, dx, dy);
                                // Adds a random spread of up to nextRandomSigned(10) degrees,
                                // converted to radians.
                                double angle = baseAngle + (double) random.nextRandomSigned(10) * 0.017453292519943295;
                                // Speed lies between 25.0 and 34.9. For example, a roll of 37
                                // gives 28.7.
                                double speed = (double) random.nextRandomBelow(100) / 10.0 + 25.0;
                                BoulderBomb bullet = new BoulderBomb(cx, cy, speed, 0.25, this);
                                bullet.shakeAmount = 0.2;
                                bullet.setVelocityPolar(angle, speed);
                                bullet.rapidFire = true;
                                bullet.activate();
                                bullet.ignoreBounds = true;
                                this.spawn(bullet);
                            }
                            this.world.playSound("swing");
                            break;
                        }
                        // Once the swing reaches age 100, control returns to waiting, and that
                        // state change re-rolls swingDelay.
                        if (this.age != 100) break;
                        this.setState(1);
                    }
                }
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // Blink while the player is alive and this creature is invulnerable
        if (this.world.getMine().health != 0 &&
                this.health != 0 &&
                this.isStunned() &&
                this.animFrame % 15 < 3) {
            // Skipping the draw hides the boss for 3 of every 15 animation frames.
            return;
        }
        super.drawBody(canvas);
    }

    @Override

    public final void onPhaseChanged(int newState) {
        // Entering state 1 draws a new wait of 250 to 449 ticks and resets to the resting pose.
        // Entering state 2 applies the first swing pose.
        if (newState == 1) {
            this.swingDelay = Game.random.nextRandomBelow(200) + 250;
            this.applyPose(this.lowPathTable);
        } else if (newState == 2) {
            this.applyPose(this.swingTable[0]);
        }
    }

    @Override
    public final void drawHud(Canvas2 canvas) {
        // No HUD is shown during the intro until the bar starts filling in subState 1.
        if (this.state == 0 && this.subState < 1) {
            return;
        }
        canvas.save();
        // Draws the HUD 160 units lower. save and restore keep that offset out of later drawing.
        canvas.translate(0.0, 160.0);
        drawHud(canvas, this.color);
        canvas.restore();
    }

    @Override

    public final void onLeave() {
        // Only the intro reacts: leaving in state 0 starts the health bar fill.
        if (this.state != 0) {
            return;
        }
        this.setSubState(1);
    }

    @Override
    public final void onEnter() {
        // Only while still frozen from construction: raises event 45, disables the timer and stops
        // the music.
        if (this.isFrozen) {
            StageScene9 gameWorld = this.world;
            gameWorld.setEvent(45, true);
            gameWorld.getTimer().enabled = false;
            gameWorld.getBgmPlayer().stop(true);
        }
    }

    @Override
    public final void update() {
        super.update();
        // Ends the intro when age equals the tick of the last intro keyframe.
        if (this.age == (this.animationFrames.length - 1) * this.animationSpeed) {
            this.world.endIntro();
        }
    }
}
