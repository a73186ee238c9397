package unnamed;

/**
 * A thin wall that sticks out sideways from an anchor point: the ledges on the sides of the tower
 * columns (Enemy3) built by BattleStage2.spawnWaves and BonusStage.spawnWaves, the hidden walls
 * laid on top of WallRow markers (BattleScene.addMarker) and the short rope walls of HeidanUnit.
 * It is terrain: it goes into the stage's wall list, where actors are pushed out of its hit box.
 * <p>
 * x is the anchored end. A wall pointing left reaches from x - length to x, any other from x to
 * x + length; y is its vertical centre. For example (19230, -800, 1000, true) covers x 18230 to
 * 19230 at height -800.
 */
public final class Bullet6 extends FlaggedEntity {
    /** Default thickness; callers that want another one set the sizes after construction. */
    public static final int THICKNESS = 20;

    public final int length;
    public final boolean pointsLeft;
    public final Color2 wallColor;

    public Bullet6(double x, double y, int length, boolean pointsLeft) {
        super(pointsLeft ? x - length / 2.0 : x + length / 2.0, y, 0);
        this.length = length;
        this.pointsLeft = pointsLeft;
        this.width = this.hitWidth = length;
        this.height = this.hitHeight = THICKNESS;
        // Terrain stays while it is off screen, like the columns it hangs from.
        this.ignoreBounds = true;
        this.wallColor = new Color2(120, 110, 90);
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.setColor(this.wallColor);
        canvas.fillRect(this.drawX - this.width / 2, this.drawY - this.height / 2, this.width, this.height);
    }
}
