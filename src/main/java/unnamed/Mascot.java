/*
 * An actor whose shape comes from point-frame tables, with a hint image drawn above it while
 * showHint is set and health is positive. State 1 returns to the idle frames once age reaches 30.
 * The body is rotated while vx is nonzero, and defeat switches to the fall frames.
 */
package unnamed;

public final class Mascot extends Actor2 {
    /**
     * Each frame table holds two rows of eleven values, passed whole to setPoints.
     */
    public final int[][] idleFrames = {
        {-12, -6, -15, -8, 0, 0, 0, 6, 1, 6, 12},
        {20, 12, 0, -6, 4, -8, -13, -2, 1, 12, 20}};
    public final int[][] jumpFrames = {
        {-12, -6, -14, -9, 0, 0, 0, 6, 1, 6, 12},
        {20, 12, -26, -16, 4, -8, -13, -2, 1, 12, 20}};
    public final int[][] fallFrames = {
        {-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18},
        {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
    public final Image hintImage;
    public boolean showHint;

    public Mascot(double posX, double posY, double animSpeed) {
        super(posX, posY, 0);
        setScale(animSpeed);
        // The hit box is enlarged four times after the scale is applied.
        hitWidth *= 4; hitHeight *= 4;
        solid = true;
        ignoreBounds = true;
        setPoints(idleFrames);
        hintImage = new Image("bikkuri.png");
    }

    @Override
    public final void update() {
        if (state == 1) {
            // The reset happens only on an update where age equals exactly 30.
            if (age == 30) {
                setPoints(idleFrames);
                setState(0);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (showHint && health > 0) {
            // For ages 0 to 2 modulo 6 the offset is 0, and for 3 to 5 it is 4, so the hint shifts
            // 4 pixels every three frames.
            int bounce = age % 6 < 3 ? 0 : 4;
            canvas.drawTexture(hintImage, renderX + 10 + bounce, renderY - height / 2 - hintImage.getHeight() - 20);
        }
    }

    @Override
    public final void renderWithRotation(Canvas2 canvas) {
        if (vx != 0) {
            canvas.saveState();
            // The rotation grows by 0.5 per frame in the direction of vx's sign. saveState and
            // restoreState are only paired when vx is nonzero.
            int direction = 0 < vx ? 1 : -1;
            canvas.rotate(0.5 * direction * age, renderX, renderY);
        }
        drawBody(canvas);
        if (vx != 0) {
            canvas.restoreState();
        }
    }

    @Override
    public final void startFall() {
        setPoints(fallFrames);
    }

    @Override
    public final void onDefeat() {
        // The fall frames are set after the inherited defeat handling has run.
        super.onDefeat();
        startFall();
    }
}
