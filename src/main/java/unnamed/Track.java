package unnamed;

/**
 * The bomb thrower on the tower of stage 39 (older world: stage39.Bomber, shown only in bomb mode
 * and started by the bomb icon). CannonLevel gives it an idle pose and a throw pose; armed is true
 * while bomb mode is on (it is shown only then). setState(1) starts a throw: the throw pose is held
 * for THROW_TICKS, then it returns to state 0 and the idle pose. The carried bomb itself is sent by
 * CannonLevel.
 */
public final class Track extends Actor2 {
    public static final int THROW_TICKS = 30;
    public int[][] idlePose;
    public int[][] throwPose;
    /** On in bomb mode: shown and able to throw. */
    public boolean armed;

    public Track(double x, double y, int variant) {
        super(x, y, variant);
        this.ignoreBounds = true;
        this.disabled = true;
    }

    @Override
    public void onStateEnter(int s) {
        if (s == 1 && throwPose != null) {
            setPose(throwPose);
        } else if (idlePose != null) {
            setPose(idlePose);
        }
    }

    @Override
    public void update() {
        visible = armed;
        if (state == 1 && THROW_TICKS <= age) {
            setState(0);
        }
    }
}
