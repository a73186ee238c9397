package unnamed;

/**
 * The creature BossStageScene's player pushes back (push_back_icon): it comes in from the right
 * along its body (a PlayerTarget with no cake), speeding up by pushAccel every tick, toward the
 * target panel at goalX. Each press takes ammoCost off its speed (the stage does that); once its
 * head reaches goalX it is finished and stops. State 5 (the end sequence) freezes it.
 */
public final class PushBlock extends PlayerTarget {
    /** Tail spacing speed of the body (PlayerTarget's radius). */
    public static final double BODY_SPEED = 5.0;
    /** Fastest it walks. */
    public static final double MAX_SPEED = 10.0;

    public final double pushAccel;
    public final double goalX;
    public boolean reached;

    public PushBlock(double x, double y, double pushAccel, double goalX) {
        super(x, y, BODY_SPEED, null, false);
        this.pushAccel = pushAccel;
        this.goalX = goalX;
        speed = 0.0;
        vx = vy = 0.0;
        facingRight = false;
        facingLeft = true;
    }

    @Override
    public final boolean isFinished() {
        return reached;
    }

    @Override
    public final void beforeUpdate() {
        if (state == 5 || reached) {
            speed = vx = vy = 0.0;
            return;
        }
        speed = Math.min(MAX_SPEED, speed + pushAccel);
        vx = -speed;
        vy = 0.0;
        if (drawX - width / 2 <= goalX) {
            setX(goalX + width / 2);
            speed = vx = 0.0;
            reached = true;
            Game.scene.queueSound("doon");
            return;
        }
        updateTail(false);
        vx = 0.0;
    }
}
