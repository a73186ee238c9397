/*
 * Player that moves in fixed 300-unit steps and throws a BombEntity jumper through a short leg
 * animation. moveSideways starts a step inside a range around zero, and update plays the walk
 * until drawX reaches targetPosX, then snaps there. Once animStep is above 0, update advances it
 * every frame: step 4 launches the jumper toward landPosX and landPosY, and step 30 restores the
 * legs and makes the next jumper.
 */
package unnamed;

public final class TankPlayer extends Player {
    public final int[][][] patterns = new int[][][]{
            {{-3,-9,7,9, 0,0,0, -7,0,7,6}, {16,4, 8,-2,-1,-8, -11,-11,-21,-2,9}},
            {{0,-3, 2, 3, 0,0,0, -2,0, 3, 1}, {16,6, 9,-2,-1,-8, -11,-11,-21,-2,9}},
            {{0, 3,-2,-3, 0,0,0, 2, 0,-3,-1}, {16,6, 9,-2,-1,-8, -11,-11,-21,-2,9}},
            {{3, 9,-7,-9, 0,0,0, 7, 0,-7,-6}, {16,4, 8,-2,-1,-8, -11,-11,-21,-2,9}},

            {{0, 3,-2,-3, 0,0,0, 2, 0,-3,-1}, {16,6, 9,-2,-1,-8, -11,-11,-21,-2,9}},
            {{0,-3, 2, 3, 0,0,0, -2,0, 3, 1}, {16,6, 9,-2,-1,-8, -11,-11,-21,-2,9}},
            {{-3,-9,7,9, 0,0,0, -7,0,7,6}, {16,4, 8,-2,-1,-8, -11,-11,-21,-2,9}},
    };
    public final int[][] legPattern = {
            { -12, -6, -14, -8, 0, 0, 0, 8, 14, 6, 12 },
            { 20, 12, -26, -18, 4, -8, -15, -18, -26, 12, 20 }
    };
    public final int unitDistance = 300;

    public BombEntity jumper;
    public int animStep;
    public int targetPosX;
    public double landPosX, landPosY;
    public int range;
    public TankPlayer() {
        super();
        gravity = 0;
        speed = 30;
        headRadius = 4;
        setScale(5);
        setPattern(patterns[0]);
    }
    @Override
    public final boolean isDone() {
        return isFinished();
    }
    @Override
    public final void reset() {
        super.reset();
        createJumper();
    }
    @Override
    public final void setIdlePattern() {
        super.setIdlePattern();
        setPattern(legPattern);
    }
    @Override
    public final void update() {
        if (vx != 0) {
            // With speed 30 and seven patterns, (int) (300 / 30 / 7) gives 1, so each walk pattern
            // lasts one frame.
            int duration = (int) (unitDistance / speed / patterns.length);
            animate(patterns, age, duration, false);
            // Reaching or passing both count as arrival, so a step that overshoots within a frame
            // still ends exactly on the target.
            if ((vx > 0 && targetPosX <= drawX)
                || (vx < 0 && drawX <= targetPosX)) {
                setX(targetPosX);
                vx = 0;
                setPattern(patterns[0]);
            }
        }
        if (animStep > 0) {
            // the checks below use the step before it is advanced
            int step = animStep;
            animStep++;
            int[][] legs = this.pose;
            int[] leg0 = legs[0];
            int[] leg1 = legs[1];
            // Step 1 bends the legs; every later step holds the extended pose.
            if (step < 2) {
                leg0[2] = 15; leg0[3] = 7;
                leg1[2] = -6; leg1[3] = -16;
            } else {
                leg0[2] = -3; leg0[3] = 3;
                leg1[2] = -33; leg1[3] = -22;
                if (step == 4) {
                    double duration = 80;
                    jumper.startX = landPosX;
                    jumper.triggerY = landPosY;
                    jumper.vx = (landPosX - jumper.drawX) / duration;
                    // Chosen so that the jumper, falling at fallSpeed, reaches the landing point
                    // after 80 frames: vy = (dy - 0.5 * g * 80²) / 80. With fallSpeed 0.4 the
                    // gravity term is 1280, so a level landing with dy 0 gives vy = -16.
                    jumper.vy = (landPosY - jumper.drawY - jumper.fallSpeed * 0.5 * duration * duration) / duration;
                    jumper.setState(1);
                    stage.queueSound("normal_jump");
                    // The launched jumper is let go, and the next one appears only at step 30, so
                    // step 4 needs a jumper present.
                    this.jumper = null;
                } else if (step == 30) {
                    int[][] pattern = patterns[0];
                    leg0[2] = pattern[0][2]; leg0[3] = pattern[0][3];
                    leg1[2] = pattern[1][2]; leg1[3] = pattern[1][3];
                    animStep = 0;
                    createJumper();
                }
            }
        }
        if (jumper != null) {
            if (animStep > 0) {
                jumper.setPosition(pointX(2), pointY(2));
            } else {
                jumper.setPosition(pointX(10),pointY(10));
            }
        }
    }
    @Override
    public final void draw(Canvas2 g) {
        drawBase(g);
        int[][] legs = this.pose;
        drawWithAlpha(g, legs[0], legs[1], renderX, renderY, scale, invincible);
    }
    /**
     * Scans grid points from -1200 to 1200 in steps of 300 and stops at the first one that is not
     * closer. drawX 400 gives 300, a tie such as drawX 450 keeps the lower 300, and positions
     * beyond the ends get the end point.
     */
    public final double getNearestBegin() {
        double nearest = 0;
        int distance = 10000;
        for (int i = -4; i <= 4; i++) {
            int d = unitDistance * i - drawX;
            if (d < 0) {
                d = -d;
            }
            if (d < distance) {
                nearest = unitDistance * i;
                distance = d;
            } else {
                break;
            }
        }
        return nearest;
    }
    public final void createJumper() {
        jumper = new BombEntity(0, 0, 0, 0, 0, 1, this, 1);
        jumper.fallSpeed = 0;
        jumper.sway = 0.001;
        jumper.disabled = true;
        jumper.health = 10000;
        jumper.baseSpeed = 40;
        // The later assignment wins, so the jumper falls at 0.4.
        jumper.fallSpeed = 0.4;
        attach(jumper);
    }
    public final void moveSideways(boolean forward) {
        if (health == 0 || vx != 0) {
            return;
        }
        // A range of 0 counts as unset and becomes 1000.
        if (range == 0) {
            range = 1000;
        }
        int distance = unitDistance;
        double stepVx;
        if (forward) {
            // A step whose midpoint would pass the range is refused with a beep: with range 1000,
            // forward needs drawX at most 850 and backward needs drawX at least -850.
            if (range < distance / 2 + drawX) {
                stage.queueSound("beep");
                return;
            }
            targetPosX = drawX + distance;
            stepVx = speed;
        } else {
            if (drawX - distance /2 < -range) {
                stage.queueSound("beep");
                return;
            }
            targetPosX = drawX - distance;
            stepVx = -speed;
        }
        vx = stepVx;
        age = 0;
        stage.queueSound("damaged");
    }
}
