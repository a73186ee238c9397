/*
 * A solid block whose hit box equals its drawn size. The centre is placed half a width right of x
 * and at y minus half the height, using integer halves. Drawing fills the rectangle around that
 * centre, so the given point is a corner of the block.
 */
package unnamed;

public final class CenteredRectShape extends FlaggedEntity {
    public CenteredRectShape(double x, double y, int width, int height) {
        super((width / 2) + x, y - (height / 2), 0);
        this.width = width;
        this.hitWidth = width;
        this.height = height;
        this.hitHeight = height;
    }

    @Override
    public final void draw(Canvas2 canvas) {
        canvas.setColor(Color2.block);
        canvas.fillRect(this.renderX - (this.width / 2), this.renderY - (this.height / 2), this.width, this.height);
    }
}
