/*
 * Runs a swimming enemy that alternates between swimming (state 0) and pausing (state 1) on random
 * timers. savedSpeed carries its velocity across pauses and across an optional off-screen wait.
 * updateNearby latches onto the entity handleCollision reports and drops it once that entity's
 * drawY is smaller than the fish's; tick turns the fish around at that entity and, on boss stages,
 * at the map edges. While the mine's health is zero, the fish holds its first swim frame and stops
 * moving.
 */
package unnamed;

public class SeaBream extends Enemy2 {
    /**
     * Five swim frames cycled through animate while the fish moves in state 0; each frame is two
     * rows of 11 values.
     */
    public final int[][][] swimFrames = {
        {{12, 6, -5, -4, 7, -10, -14, -22, -20, 2, 8}, {20, 13, 20, 4, 3, 8, 6, 9, 20, 14, 20}},
        {{20, 12, -5, -7, 9, -10, -15, -23, -28, 0, 8}, {20, 13, 20, 9, 1, 4, 1, 11, 20, 10, 20}},
        {{9, -2, -16, -11, 10, -11, -15, -16, -24, 5, 17}, {20, 12, 20, 11, 5, 6, 3, 12, 20, 14, 20}},
        {{7, -1, -18, -15, 8, -12, -16, -9, -14, 11, 23}, {20, 15, 20, 11, 7, 8, 4, 10, 20, 14, 20}},
        {{8, 2, -20, -22, 7, -10, -14, -4, -5, 6, 12}, {20, 14, 20, 9, 3, 8, 6, 4, 20, 13, 20}},
    };

    /**
     * Ticks left in the current swim or pause phase, refilled by setState.
     */
    public int timer;
    /**
     * Velocity to restore when swimming resumes, capped in magnitude at 32.
     */
    public double savedSpeed;
    /**
     * When set, tick skips all work, including super.tick, until the fish is first on screen.
     */
    public boolean startPaused;
    /**
     * A persistent fish never counts down into a pause.
     */
    public boolean persistent;
    /**
     * Entity the fish turns around at; it is chosen by updateNearby.
     */
    public FlaggedEntity target;

    /**
     * Shorthand for a fish that pauses on its timer and moves at once.
     */
    public SeaBream(double x, double y, double speed, double sizeMultiplier) {
        this(x, y, speed, sizeMultiplier, false, false);
    }

    public SeaBream(double x, double y, double speed, double sizeMultiplier, boolean persistent, boolean startPaused) {
        super(x, y, sizeMultiplier, 2);
        // Eight poses stored in the inherited animationFrames field, kept apart from the
        // swimFrames cycle used in tick.
        int[][][] frames = {
                {{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}},
                {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
                {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
                {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}},
                {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}},
                {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}},
                {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}},
                {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}},
        };
        this.persistent = persistent;
        this.startPaused = startPaused;
        setShape(swimFrames[0]);

        double cappedSpeed = speed;

        // Caps only the magnitude and keeps the sign, so -40 becomes -32 and 10 stays 10.
        if (32.0 < Math.abs(speed)) {
            double sign = speed < 0.0 ? -1.0 : 1.0;
            cappedSpeed = sign * 32.0;
        }

        this.animationFrames = frames;
        this.savedSpeed = cappedSpeed;
        // setState(0) draws a 200 to 400 tick timer and copies savedSpeed into vx, which is why
        // savedSpeed is set first.
        this.setState(0);

        if (this.startPaused) {
            // Overrides the speed setState just applied; savedSpeed is kept for when the fish
            // appears.
            this.vx = 0.0;
        }
    }

    @Override
    public final void updateNearby(ObjectList list) {
        super.updateNearby(list);

        if (this.target == null) {
            // handleCollision returns -1 when nothing in the list qualifies; otherwise its index
            // picks the new target.
            int index = this.handleCollision(list);
            if (index != -1) {
                this.target = (FlaggedEntity)list.get(index);
            }
        } else if (this.target.drawY < this.drawY) {
            // The target is dropped once its drawY is smaller than the fish's, letting a later
            // updateNearby pick another.
            this.target = null;
        }
    }

    @Override
    public final void tick() {
        // Wait off screen until first visible, then start swimming.
        if (this.startPaused) {
            if (this.isOffScreen()) {
                return;
            }
            this.startPaused = false;
            // The wait ends only once, because startPaused is cleared here.
            this.vx = this.savedSpeed;
        }

        super.tick();

        // While this health is zero, the state switch below never runs, so neither timer advances.
        int mineHealth = this.world.getMine().health;

        if (mineHealth == 0) {
            // Checking vx first makes the reset to frame 0 happen only on the first such tick.
            if (this.vx != 0.0) {
                this.setShape(swimFrames[0]);
                this.vx = 0.0;
            }
            return;
        }

        switch(this.state) {
            case 0:
                if (this.world.isBossStage()) {
                    int[] minMaxXs = this.world.getMapMinMaxXs();
                    int xx = this.drawX;
                    int hw = this.width / 2;
                    // Here the half width is width / 2 in integer division, unlike SeaBass which
                    // uses the full width.
                    if (xx - hw <= minMaxXs[0] || minMaxXs[1] <= xx + hw) {
                        this.vx *= -1.0;
                    }
                }

                if (this.target != null) {
                    // Moving right compares posX plus half width of both; with vx 10, posX 100,
                    // width 40 against target posX 90, width 20, 100 < 120 triggers the turn.
                    boolean toTheLeft = 0.0 < this.vx && this.target.posX + this.target.width / 2 < this.posX + this.width / 2;
                    if (toTheLeft || (this.vx < 0.0 && this.posX - this.width / 2 < this.target.posX - this.target.width / 2)) {
                        // Undoing the last step first keeps the fish from staying past the target
                        // after reversing.
                        this.setPosition(this.posX - this.vx, this.posY - this.vy);
                        this.vx *= -1.0;
                    }
                }

                // A stopped fish (frozen, paused at start, or zeroed) keeps its current pose.
                if (this.vx != 0.0) {
                    animate(swimFrames, this.age, 6, true);
                }

                if (!this.persistent) {
                    this.timer--;
                    if (this.timer <= 0) {
                        this.setState(1);
                    }
                }
                break;
            case 1: {
                // Counting ends in setState(0), which restores savedSpeed, the velocity captured
                // when the pause began.
                this.timer--;
                if (this.timer <= 0) {
                    this.setState(0);
                }
                break;
            }
        }
    }

    @Override
    public void onEnter() {
        // Applies to frozen fish only; others keep the velocity they already have.
        if (this.frozen) {
            this.vx = 0.0;
        }
    }

    @Override
    public final void setState(int phase) {
        if (phase == 0) {
            this.timer = Game.random.nextRandomInRange(200, 400);
            this.vx = this.savedSpeed;
        } else if (phase == 1) {
            this.timer = Game.random.nextRandomInRange(100, 200);
            // Saving the current vx keeps any turn made during swimming, so the fish resumes in
            // the reversed direction.
            this.savedSpeed = this.vx;
            this.vx = 0.0;
        }

        // Phases other than 0 and 1 only change state, leaving timer and velocity as they were.
        this.state = phase;
    }
}
