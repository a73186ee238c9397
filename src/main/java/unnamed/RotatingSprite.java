/*
 * Draws the base body, then overlays the image scaled by rotation about the draw point, turned to
 * track the velocity, with alternating frames.
 */
package unnamed;

public final class RotatingSprite extends Dart {
    public Image image;
    public double rotation;
    public int frameOffset;

    public RotatingSprite(double x, double y, Image image, boolean playerUnit) {
        super(x, y, image, playerUnit);
        this.image = image;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        Image img = this.image;
        super.drawBody(canvas);
        double vy = this.vy;
        double vx = this.vx;
        ProxyHolder random = MathUtil.random;
        double dir = Math.atan2(vy, vx) + Math.PI;

        canvas.save();
        canvas.translate(this.drawX, this.drawY);
        canvas.scale(this.rotation);
        canvas.translate(-this.drawX, -this.drawY);
        // The turn is the reversed heading plus π/2, so moving right (vx 1, vy 0) gives π + π/2 =
        // 3π/2.
        canvas.rotate(dir + Math.PI / 2, this.drawX, this.drawY);

        // Zero when age % 4 is 0–1 and 8 when it is 2–3, so the frame argument swaps between
        // frameOffset and frameOffset + 16 every two ticks.
        int animOffset = this.age % 4 < 2 ? 0 : 8;
        img.setFrame(img.getWidth(), this.frameOffset + animOffset * 2);
        canvas.drawImage(img, this.drawX - img.getWidth() / 2, this.drawY - img.getHeight());
        canvas.restore();
    }
}
