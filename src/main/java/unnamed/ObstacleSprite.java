package unnamed;

/**
 * One of the people standing in a row that the coaster car of stage 16 rides across. The row
 * drifts left at velocity; a person who has drifted past threshold (the left edge of play) leaves.
 * setState(1) makes the person toss the car: the frames play once, frameDuration ticks each,
 * counted in ticks, and then the person stands again (state 0).
 */
public final class ObstacleSprite extends Actor2 {
    /** Stand, crouch, push up, arms high. Each frame is a pair of 11-value x and y rows. */
    public final int[][][] frames = new int[][][]{
        {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20}},
        {{-6, -4, -9, -5, 5, 0, -4, -2, -6, 5, 9}, {20, 14, 8, 2, 7, -3, -5, 7, 10, 14, 20}},
        {{-4, -1, -5, -3, 3, 0, -3, -1, 5, 4, 8}, {20, 11, -12, -8, -7, -8, -11, 1, -12, 11, 20}},
        {{-4, -1, -3, -2, 2, 0, -2, -1, 3, 4, 8}, {20, 11, -20, -14, -13, -8, -11, 1, -20, 11, 20}}};
    public final int frameDuration = 4;
    public final double threshold;
    public int ticks;

    public ObstacleSprite(double x, double velocity, double threshold) {
        super(x, 0.0, 0);
        this.vx = velocity;
        this.threshold = threshold;
        this.ignoreBounds = true;
        this.width = 30;
        this.height = 60;
        this.hitWidth = 20;
        this.hitHeight = 60;
        setY(-height / 2);
        setPose(frames[0]);
    }

    @Override
    public void onStateEnter(int s) {
        ticks = 0;
    }

    @Override
    public void tick() {
        if (state == 1) {
            animate(frames, ticks, frameDuration, false);
            if (frames.length * frameDuration <= ++ticks) {
                setPose(frames[0]);
                setState(0);
            }
        }
        if (posX < threshold) {
            die();
        }
    }
}
