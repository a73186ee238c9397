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

    public ObstacleStage(double d, double d2, int i) {
        super(d, d2, i);
    }

    @Override

    public final boolean isDead() {
        // Death depends only on falling past y 2000.
        return this.posY > 2000;
    }

    @Override
    public final void onDefeat() {
    }

    @Override
    public final void tick() {
        int[][][] iArr = this.patternFrames;
        int[][] iArr2 = this.flatFrames;
        int[][][] iArr3 = this.frames;
        super.tick();
        if (this.state == 0) {
            // Holds still for 100 ticks, then plays frames once at 120 ticks per frame.
            if (100 < this.tick) {
                int v3 = this.tick - 100;
                animate(iArr3, v3, 120, false);
            }
        } else if (this.state == 1) {
            int i = this.recoverTimer;
            if (i > 0) {
                // Counts up from 1, which setOffset sets, to 20 and then clears. A value of 0
                // means inactive.
                int i2 = i + 1;
                this.recoverTimer = i2;
                if (i2 == 20) {
                    this.recoverTimer = 0;
                }
            }
            if (this.hitTimer > 0) {
                setPose(this.leftFrames);
            } else if (this.tilted && -10.0 < this.vx) {
                setPose(iArr2);
            } else {
                double d = this.vx;
                if (d == 0.0) {
                    setPose(iArr3[this.variant == posX ? 1 : 0]);
                } else if (this.recoverTimer > 0) {
                    setPose(iArr2);
                } else {
                    // The frame period shrinks as speed grows more negative. A speedX of -25 gives
                    // 15 - 5 = 10 ticks, and a speedX of -70 or below gives the clamp value of 1.
                    int i3 = 15 - ((int) (-d * 0.2d));
                    if (i3 < 1) {
                        i3 = 1;
                    }
                    int i4 = this.cooldownTicks;
                    if (i4 != 0) {
                        int i5 = this.tick;
                        // patternFrames needs at least two entries, or this modulus is zero. A new
                        // period is taken only on a frame boundary in the first frame of the
                        // cycle, and then tick restarts.
                        int i6 = i5 % ((iArr.length - 1) * i4);
                        if (i5 % i4 == 0 && ((int) (double) (i6 / i4)) == 0) {
                            this.cooldownTicks = i3;
                            this.tick = 0;
                        }
                    } else {
                        this.cooldownTicks = i3;
                    }
                    animate(iArr, this.tick, this.cooldownTicks, true);
                }
            }
            // Speed decays toward zero by 0.02 per tick and is clamped so it never turns positive
            // here.
            double d2 = this.vx + 0.02d;
            this.vx = d2;
            if (0.0d < d2) {
                this.vx = 0.0d;
            }
            double d3 = this.vx;
            this.previousOffset = d3;
            this.dashing = d3 <= -30.0d ? 1 : 0;
        }
        // Both timers start elsewhere and clear after 20 and 40 ticks respectively.
        if (this.hitTimer > 0) {
            int i7 = this.hitTimer + 1;
            this.hitTimer = i7;
            if (i7 == 20) {
                this.hitTimer = 0;
            }
        }
        if (this.flashTimer > 0) {
            int i8 = this.flashTimer + 1;
            this.flashTimer = i8;
            if (i8 == 40) {
                this.flashTimer = 0;
            }
        }
        if (!this.grounded) {
            this.vy += 0.4d;
        }
    }

    @Override

    public final void setOffset(double d) {
        this.vx = d;
        // Recovery starts only when the new speed is greater than the last recorded one.
        if (this.previousOffset < d) {
            this.recoverTimer = 1;
        }
    }

    @Override

    public final void draw(Canvas2 widget2) {
        drawBody(widget2);
    }

    @Override

    public final void drawSprite(Canvas2 canvas, int[] iArr, int[] iArr2, double d) {
        // The radius is five times d, centred on point 6 of each array.
        int i = (int) (d * 5.0d);
        canvas.fillOval(iArr[6] - i, iArr2[6] - i, i * 2, i * 2);
        if (this.flashTimer > 0) {
            canvas.drawImage(this.sprite, screenX - 50, screenY - 200);
        }
    }

    @Override

    public final void onDeath() {
        setPose(this.deadFrames);
        this.vx = 0.0d;
        this.vy = 0.0d;
        Game.bgmPlayer.stop(true);
    }
}
