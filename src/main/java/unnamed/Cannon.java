package unnamed;

/**
 * The cannon on the tower of stage 39 (older world: stage39.ChargingEnemy, turned by the held
 * up/down icons and shown only in cannon mode). CannonLevel sets its size, owner (the mine that
 * carries the shells), barrel colour and starting angle (PI: pointing left); autoAim is true while
 * cannon mode is on, which shows it and lets rotate() turn it. The shells leave the muzzle, half
 * the width out along angle.
 */
public final class Cannon extends Actor2 {
    /** Turn per rotate() call, in radians. */
    public static final double TURN_STEP = 0.02;
    /** Lowest aim (a little below the horizontal to the left) and highest aim (straight up). */
    public static final double MIN_ANGLE = Math.PI * 0.9;
    public static final double MAX_ANGLE = Math.PI * 1.5;

    /** The mine that carries the shells (CannonLevel adds them with owner.addUnit). */
    public Actor3 owner;
    /** On in cannon mode: the cannon is shown and turns. */
    public boolean autoAim;
    public Color2 barrelColor = Color2.DEFAULT;

    public Cannon(double x, double y, int variant) {
        super(x, y, variant);
        this.ignoreBounds = true;
        this.disabled = true;
    }

    /** Turns the barrel up (true) or down (false) by one step, within its limits. */
    public void rotate(boolean up) {
        if (!autoAim) {
            return;
        }
        angle += up ? TURN_STEP : -TURN_STEP;
        if (angle > MAX_ANGLE) angle = MAX_ANGLE;
        if (angle < MIN_ANGLE) angle = MIN_ANGLE;
    }

    @Override
    public void update() {
        visible = autoAim;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        int half = height / 4;
        int len = width / 2;
        // Barrel: a bar from the centre to the muzzle along angle.
        double c = Math.cos(angle), s = Math.sin(angle);
        int[] xs = {
            (int) (renderX - s * half), (int) (renderX + c * len - s * half),
            (int) (renderX + c * len + s * half), (int) (renderX + s * half)};
        int[] ys = {
            (int) (renderY + c * half), (int) (renderY + s * len + c * half),
            (int) (renderY + s * len - c * half), (int) (renderY - c * half)};
        canvas.setColor(barrelColor);
        canvas.fillPolygon(new int[][] {xs, ys});
        // Base: a block under the pivot.
        canvas.fillRect(renderX - half, renderY, half * 2, height / 2);
    }
}
