/*
 * Draws a spinning line segment that speeds up downward by a constant amount each tick and
 * explodes once its draw Y is above zero. The constructor places the actor at the segment's
 * midpoint and keeps both end points as integer offsets from it, so drawBody can redraw the same
 * line around renderX/renderY while rotating it by age.
 */
package unnamed;

public final class Missile extends Actor2 {
    // Line end points relative to the centre
    public final int offsetX, offsetY, width2, height2;
    public final float scale;
    public final Color2 texture;
    public final double spinSpeed;

    public Missile(double posX1, double posY1, double posX2, double posY2, double scale, Color2 texture) {
        super((posX1 + posX2) / 2, (posY1 + posY2) / 2, 0);
        // Example: ends (0,0) and (10,4) give a centre of (5,2) and offsets (-5,-2) and (5,2); the
        // int casts truncate toward zero.
        int offsetX = (int)(posX1 - this.posX), offsetY = (int)(posY1 - this.posY);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        width2 = (int)(posX2 - this.posX);
        height2 = (int)(posY2 - this.posY);
        this.scale = (float)scale;
        this.texture = texture;
        // Added to the vertical speed every tick
        spinSpeed = 0.4;
        ignoreBounds = true;
        disabled = true;
        detached = true;
        // Both sides take the segment length, e.g. 10.77 for the example above, truncated to 10.
        width = height = (int)MathUtil.distance(posX1, posY1, posX2, posY2);
    }

    @Override
    public final void tick() {
        vy += spinSpeed;
        if (0 < drawY) {
            explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.pushTransform();
        // Spins against the horizontal direction of travel
        canvas.rotate((0 < vx ? -1 : 1) * age * 0.14, renderX, renderY);
        canvas.setColor(texture);
        float scale = this.scale;
        // The save/restore pair is only used when scaling, so an unscaled line skips both.
        if (scale != 1) {
            canvas.save();
            canvas.setScale(scale);
        }
        canvas.drawLine(renderX + offsetX, renderY + offsetY, renderX + width2, renderY + height2);
        if (scale != 1) {
            canvas.restore();
        }
        canvas.popTransform();
    }
}
