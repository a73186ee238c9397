package unnamed;

/**
 * The stand of the "umanage" stage (older world: fort.ChargingEnemy, built at (0, 0) and added as a
 * stage object before the player's unit). ChallengeScene gives it the same limits as the unit that
 * stands on it: leftLimit..rightLimit across and topLimit high. It does not move or take hits; it
 * draws itself as a block between its limits from the ground up to topLimit.
 */
public final class CameraConfig extends Actor2 {
    public int leftLimit = -60;
    public int rightLimit = 60;
    public int topLimit = -110;

    public CameraConfig(double x, double y, int variant) {
        super(x, y, variant);
        this.ignoreBounds = true;
        this.disabled = true;
        this.collidable = false;
        this.color = new Color2(120, 90, 60);
    }

    @Override
    public void update() {
        // The stand spans its limits around its own point.
        this.width = rightLimit - leftLimit;
        this.height = -topLimit;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        canvas.setColor(color);
        canvas.fillRect(renderX + leftLimit, renderY + topLimit, rightLimit - leftLimit, -topLimit);
    }
}
