package unnamed;

/**
 * One image of a broken ShadowedStack. It starts where the stack drew it, turned a quarter turn as
 * the stack draws its images, pops up and falls back under gravity while it keeps turning by spin
 * degrees per tick (ShadowedStack passes -6, -4, 4 or 6). It is gone once its top is below the
 * bottom of the screen.
 */
public final class StackPiece extends Actor2 {
    public final Image image;
    public final double spin;

    public StackPiece(double x, double y, double spin, Image image) {
        super(x, y, 0);
        this.image = image;
        this.spin = spin;
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.angle = Math.PI / 2.0;
        this.ignoreBounds = true;
        this.vy = -10.0;
    }

    @Override
    public void tick() {
        this.vy += 1.0;
        this.angle += Math.toRadians(this.spin);
        if (this.game != null && this.game.getScreenBottomY() < this.drawY - this.height / 2) {
            this.explode();
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        canvas.save();
        canvas.rotate(this.angle, this.renderX, this.renderY);
        canvas.drawImageCentered(this.image, this.renderX, this.renderY);
        canvas.restore();
    }
}
