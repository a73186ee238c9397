package unnamed;

/**
 * Basic running enemy: runs along the ground in the direction it faces at its base speed (6 unless
 * setBaseSpeed changes it), turns round when a wall stops it or, on boss stages, at the edge of
 * the map, and stands still once the player is dead. scale sizes the body as in Enemy2.
 */
public class RunningEnemy extends Enemy2 {
    public static final double DEFAULT_SPEED = 6.0;

    /** Run cycle: each frame is a pair of 11-value x and y rows. */
    public final int[][][] runFrames = new int[][][]{
        {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}},
        {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0}, {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}},
        {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4}, {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}},
        {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1}, {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}}};
    public int[] mapBounds;

    public RunningEnemy(double x, double y, boolean dirRight) {
        this(x, y, 1.0, dirRight);
    }

    public RunningEnemy(double x, double y, double scale, boolean dirRight) {
        super(x, y, scale, 1);
        setDirRight(dirRight);
        facingLeft = !dirRight;
        setShapes(runFrames[0]);
        super.setBaseSpeed(DEFAULT_SPEED);
    }

    /** Changes the running speed, keeping the direction. */
    @Override
    public void setBaseSpeed(double s) {
        super.setBaseSpeed(s);
        vx = (vx < 0 || (vx == 0 && !facingRight) ? -1 : 1) * Math.abs(s);
    }

    /** Turns round when the map stops the horizontal movement. */
    @Override
    public int handleCollision(ObjectList map) {
        double before = vx;
        int result = super.handleCollision(map);
        if (vx == 0 && before != 0) {
            vx = -before;
        }
        return result;
    }

    @Override
    public void tick() {
        super.tick();
        // The run starts here, so a subclass whose tick replaces this one stands.
        if (vx == 0) {
            setBaseSpeed(baseSpeed);
        }
        StageScene9 stage = world;
        if (stage.getMine().health == 0) {
            if (vx != 0) {
                setShapes(runFrames[0]);
            }
            vx = 0;
            return;
        }
        if (stage.isBossStage()) {
            if (mapBounds == null) {
                mapBounds = stage.getMapMinMaxXs();
            }
            int radius = width / 2;
            if (drawX - radius < mapBounds[0]) {
                setX(mapBounds[0] + radius);
                vx = Math.abs(vx);
            } else if (mapBounds[1] < drawX + radius) {
                setX(mapBounds[1] - radius);
                vx = -Math.abs(vx);
            }
        }
        if (vx != 0) {
            facingRight = vx > 0;
            facingLeft = !facingRight;
            animate(runFrames, age, 4, true);
        }
    }
}
