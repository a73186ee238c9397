package unnamed;

/**
 * A missile that follows the stage-6 boss when it is sent off to the far left (Stage6Level phase
 * 999; the older world's stage99 Missile(x, speedX, scale)). It keeps the speed it is given, so it
 * stays at its distance behind the boss, and flies level on the ground line; size scales it.
 */
public final class FollowEffect extends Actor2 {
    public static final int LENGTH = 40;
    public static final int THICKNESS = 12;

    public FollowEffect(double x, double speedX, double size) {
        super(x, 0.0, 0);
        setScale(size);
        width = (int) (LENGTH * size);
        height = (int) (THICKNESS * size);
        hitWidth = width;
        hitHeight = height;
        setY(-height / 2 - 30 * size);
        vx = speedX;
        ignoreBounds = true;
        facingRight = speedX > 0;
        color = GameConstants.COLOR_DARK_GRAY;
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int dir = facingRight ? 1 : -1;
        int half = width / 2;
        int tail = renderX - dir * half;
        int noseBase = renderX + dir * (half - height);
        canvas.setColor(color);
        canvas.fillRect(Math.min(tail, noseBase), renderY - height / 2, Math.abs(noseBase - tail), height);
        canvas.fillPolygon(new int[]{noseBase, renderX + dir * half, noseBase},
                new int[]{renderY - height / 2, renderY, renderY + height / 2});
    }
}
