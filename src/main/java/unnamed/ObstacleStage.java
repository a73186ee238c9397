/*
 * Animates an obstacle character whose horizontal speed is negative or zero and decays toward
 * zero. tick() picks a pose by priority and runs three count-up timers, recover, hit and flash,
 * each of which starts only when set to a positive value and resets at a fixed count. setOffset()
 * sets the speed and, when it has become less negative than on the previous tick, starts the
 * recover timer; that timer holds the flat pose.
 */
package unnamed;

public final class ObstacleStage extends Enemy2 {

    public int[][] deadFrames;

    public int[][][] frames;

    public int[][][] patternFrames;

    public int[][] flatFrames;

    public int[][] leftFrames;

    public int variant;

    public int cooldownTicks;

    public int recoverTimer;

    public int hitTimer;

    public int flashTimer;

    public boolean tilted;

    public Image sprite;

    public double previousOffset;

    public ObstacleStage(double startX, double startY, int type) {
        super(startX, startY, type);
    }

    @Override

    public final boolean isDead() {
        // The obstacle counts as dead only after it has fallen below y 2000.
        return this.posY > 2000;
    }

    @Override
    public final void onDefeat() {
    }

    @Override
    public final void tick() {
        int[][][] pattern = this.patternFrames;
        int[][] flatPose = this.flatFrames;
        int[][][] allFrames = this.frames;
        super.tick();
        if (this.state == 0) {
            // State 0 waits 100 ticks and then plays its frames once at 120 ticks per frame.
            if (100 < this.tick) {
                int elapsed = this.tick - 100;
                animate(allFrames, elapsed, 120, false);
            }
        } else if (this.state == 1) {
            // Runs from 1 to 19 and resets to 0 at 20.
            int timer = this.recoverTimer;
            if (timer > 0) {
                int next = timer + 1;
                this.recoverTimer = next;
                if (next == 20) {
                    this.recoverTimer = 0;
                }
            }
            if (this.hitTimer > 0) {
                setPose(this.leftFrames);
            } else if (this.tilted && -10.0 < this.vx) {
                setPose(flatPose);
            } else {
                double speedX = this.vx;
                if (speedX == 0.0) {
                    setPose(allFrames[this.variant == posX ? 1 : 0]);
                } else if (this.recoverTimer > 0) {
                    setPose(flatPose);
                } else {
                    // Animation speed follows speed: a vx of -20 gives a period of 15 - 4 = 11
                    // ticks per frame, and a vx of -80 gives -1, which is clamped to 1.
                    int period = 15 - ((int) (-speedX * 0.2d));
                    if (period < 1) {
                        period = 1;
                    }
                    int cooldown = this.cooldownTicks;
                    if (cooldown != 0) {
                        int currentTick = this.tick;
                        // A new period is taken only at the start of a full pattern cycle, and
                        // resetting tick restarts the cycle; with 5 frames and a cooldown of 10
                        // that happens at tick 40.
                        int cyclePos = currentTick % ((pattern.length - 1) * cooldown);
                        if (currentTick % cooldown == 0 && (cyclePos / cooldown) == 0) {
                            this.cooldownTicks = period;
                            this.tick = 0;
                        }
                    } else {
                        this.cooldownTicks = period;
                    }
                    animate(pattern, this.tick, this.cooldownTicks, true);
                }
            }
            // vx moves 0.02 toward zero each tick and is clamped so it never turns positive.
            double newVx = this.vx + 0.02d;
            this.vx = newVx;
            if (0.0d < newVx) {
                this.vx = 0.0d;
            }
            double currentVx = this.vx;
            // setOffset compares incoming speeds with this stored value.
            this.previousOffset = currentVx;
            // Counts as dashing at -30 or faster.
            this.dashing = currentVx <= -30.0d ? 1 : 0;
        }
        // The hit timer runs from 1 to 19 and the flash timer from 1 to 39, in every state.
        if (this.hitTimer > 0) {
            int next = this.hitTimer + 1;
            this.hitTimer = next;
            if (next == 20) {
                this.hitTimer = 0;
            }
        }
        if (this.flashTimer > 0) {
            int next = this.flashTimer + 1;
            this.flashTimer = next;
            if (next == 40) {
                this.flashTimer = 0;
            }
        }
        // Gravity of 0.4 per tick applies while airborne.
        if (!this.grounded) {
            this.vy += 0.4d;
        }
    }

    @Override

    public final void setOffset(double speed) {
        this.vx = speed;
        if (this.previousOffset < speed) {
            this.recoverTimer = 1;
        }
    }

    @Override

    public final void draw(Canvas2 canvas) {
        drawBody(canvas);
    }

    @Override

    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double zoom) {
        // The radius is five times zoom, centred on point 6 of each array.
        int r = (int) (zoom * 5.0d);
        canvas.fillOval(xs[6] - r, ys[6] - r, r * 2, r * 2);
        if (this.flashTimer > 0) {
            // The flash image is drawn 50 left of and 200 above the screen position.
            canvas.drawImage(this.sprite, screenX - 50, screenY - 200);
        }
    }

    @Override

    public final void onDeath() {
        // On death the pose freezes, motion stops and the background music is stopped.
        setPose(this.deadFrames);
        this.vx = 0.0d;
        this.vy = 0.0d;
        Game.bgmPlayer.stop(true);
    }
}
