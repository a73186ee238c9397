/*
 * Gives an actor a vertical position from TextUtil.oscillate, driven by tick * 0.12, 20.0 and
 * angle. Above the actor it draws up to three copies of the bubbles sprite, stepped up and to the
 * right. While frameCounter is positive it also draws a thick cross before the base drawing.
 */
package unnamed;

public final class SceneActor extends Actor2 {
    public double angle;
    public BombMissile bubbles;
    public int lineCount;
    public int frameCounter;
    public int[][][] tileMap;
    public StageScene9 overlay;
    public Actor3 hud;

    @Override
    public final void update() {
        // Zero means idle; a positive value advances once per update and drops back to 0 on
        // reaching 90.
        if (this.frameCounter > 0 && ++this.frameCounter == 90) {
            this.frameCounter = 0;
        }

        double phase = this.tick * 0.12;
        ProxyHolder unusedProxy = Game.random;
        this.setPositionY(TextUtil.oscillate(phase, 20.0, this.angle));
    }

    @Override
    public final void draw(Canvas2 canvas) {
        int i;
        int bottomY;
        BombMissile bubbleActor = this.bubbles;
        // Draws at most three bubbles, fewer if lineCount is smaller. Each sits 12 right of and 16
        // above the previous one, starting 40 right of drawX.
        for (i = 0; i < 3 && i < this.lineCount; i++) {
            int centerX = this.drawX + 40 + (i * 12);
            bottomY = this.drawY - ((i + 1) * 16);
            bubbleActor.setPosition(centerX, bottomY);
            bubbleActor.render(canvas);
        }

        if (this.frameCounter > 0) {
            canvas.saveStyle();
            canvas.setLineWidth(30.0F);
            canvas.setColor(Color2.cross);
            // The two 30-wide lines are the diagonals of a 100-unit square whose top-left corner
            // is at posX - 10, posY - 82.
            canvas.drawLine(this.posX - 10, this.posY - 82, this.posX + 90, this.posY + 18);
            canvas.drawLine(this.posX - 10, this.posY + 18, this.posX + 90, this.posY - 82);
            canvas.restoreStyle();
        }
        super.draw(canvas);
    }

    public SceneActor(double x, double y, int type) {
        super(x, y, type);
    }
}
