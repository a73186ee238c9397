package unnamed;

/**
 * Boss whose core loses health on a timer. Its attack animation carries a held target and throws
 * it.
 */
public final class YoroiBoss extends ThunderLevel {
    public final int[][][] bodyFrames = {{{-11, -5, -14, -8, 4, -6, -9, 4, 8, 8, 18}, {20, 10, -7, 1, 0, -7, -10, -11, -4, 10, 7}}, {{16, 9, -19, -7, 3, -9, -12, -3, 5, -8, 2}, {20, 12, -2, 3, 4, -3, -6, -9, -7, 9, 7}}, {{5, -2, -12, -3, 5, -7, -9, 4, 7, 0, 9}, {20, 11, 4, 2, 3, -3, -6, -3, 4, 12, 11}}, {{12, 1, 8, 2, 5, -6, -9, -2, -7, -6, -1}, {17, 13, 2, -4, 3, -5, -8, 0, 7, 12, 20}}, {{20, 9, 8, 4, 4, -6, -9, -8, -14, -5, -11}, {2, 9, -4, -11, 0, -7, -10, 1, -7, 10, 20}}};
    public final int[][][] attackFrames = {{{-6, 5, -1, -8, -2, 1, 1, 11, 19, 4, 3}, {14, 7, 1, -4, 4, -6, -8, -11, -6, 13, 20}}, {{-10, -8, -8, 2, -2, -2, -6, 4, -1, 5, 8}, {20, 10, -1, 0, 4, -7, -10, -16, -25, 12, 20}}, {{-10, -11, -9, 1, -4, -9, -11, -14, -16, 5, 8}, {20, 11, 1, -1, 7, -4, -6, -16, -27, 12, 20}}, {{-10, -11, -3, 1, -4, -11, -12, -22, -31, 5, 8}, {20, 11, 3, -1, 7, -1, -2, -5, -6, 12, 20}}, {{-10, -11, -3, 1, -4, -11, -12, -19, -21, 5, 8}, {20, 11, 3, -1, 7, -1, -2, 7, 15, 12, 20}}};
    public final int frameStep = 3;
    public final int[] curveX = new int[11];
    public final int[] curveY = new int[11];
    /**
     * With 5 attack frames and a step of 3, the throw happens at tick 9.
     */
    public final int attackEndTick = (attackFrames.length - 2) * frameStep;
    public int frameCounter;
    public int fireCounter;
    public int fireInterval;
    /**
     * Field initializers run before the constructor body, so fireInterval can read this there.
     * Game.world must be a StageScene9.
     */
    public final int difficultyLevel = Game.world.getDifficulty();
    public Enemy heldTarget;
    public double spinRate;

    public YoroiBoss() {
        facingRight = false;
        showEffects = false;
        startHealth = 8;
        health = 8;
        core.health = 8;
        color = baseColor = Game.world.loadSprite("yoroi", GameConstants.COLOR_GREEN);
        addShieldToScreen();
        fireInterval = 300;
        if (difficultyLevel == 2) {
            fireInterval = 200;
        }
    }

    @Override
    public final void onDeathTick() {
        // A target still held when the death tick runs is exploded and released.
        if (heldTarget != null) {
            heldTarget.explode();
            heldTarget = null;
        }
        super.onDeathTick();
    }

    @Override
    public final void drawOverlay(Canvas2 g) {
        drawHealthGauge(g, color);
    }

    @Override
    public final boolean isDone() {
        return isFinished();
    }

    @Override
    public final void update() {
        setY(-height / 2);
        int lastFrame = ++frameCounter;
        animate(bodyFrames, lastFrame, 6, true);
        if (state == 0) {
            // The core loses 1 health on the last tick of each interval, e.g. ticks 299, 599 and
            // so on for 300.
            if (fireCounter++ % fireInterval == fireInterval - 1) {
                core.takeDamage(1, this);
                Game.world.queueSound("hit");
            }
        } else if (state == 1) {
            interpolateFrames(attackFrames, curveX, curveY, age, frameStep);
            // The pose is a working copy of the body frame, so the attack curve does not write into bodyFrames.
            int[][] points = {pose[0].clone(), pose[1].clone()};
            setPose(points);
            // Only points 2 to 8 follow the attack curve. The rest keep the body animation.
            for (int k = 2; k <= 8; k++) {
                points[0][k] = curveX[k];
                points[1][k] = curveY[k];
            }
            if (heldTarget != null) {
                heldTarget.setPosition(pointX(2), pointY(2));
            }
            if (age == attackEndTick) {
                // heldTarget must be non-null by this tick because it is used without a check.
                heldTarget.setVelocityPolar(-2.356194490192345, spinRate * 40.0);
                heldTarget.setState(1);
                heldTarget = null;
                Game.world.queueSound("hyuun");
            } else if (age == (attackFrames.length + 3) * frameStep) {
                setState(0);
            }
        }
    }

    /**
     * Writes into xs/ys the pose between frame t / step and the next one, t % step / step of the
     * way along (the last frame is held). With step 3, t 4 lies a third of the way from frame 1
     * to frame 2.
     */
    public final void interpolateFrames(int[][][] frames, int[] xs, int[] ys, int t, int step) {
        int last = frames.length - 1;
        int i = Math.min(t / step, last);
        int[][] a = frames[i];
        int[][] b = frames[Math.min(i + 1, last)];
        double f = i == last ? 0.0 : (t % step) / (double) step;
        for (int k = 0; k < xs.length && k < a[0].length; k++) {
            xs[k] = (int) Math.round(a[0][k] + (b[0][k] - a[0][k]) * f);
            ys[k] = (int) Math.round(a[1][k] + (b[1][k] - a[1][k]) * f);
        }
    }
}
