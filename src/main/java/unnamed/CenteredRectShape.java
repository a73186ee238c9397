package unnamed;

public final class CenteredRectShape extends FlaggedEntity {
    public CenteredRectShape(double d, double d2, int i, int i2) {
        // The stored point is the centre, and draw takes half the size back off. Odd sizes lose a
        // pixel to integer halving.
        super((i / 2) + d, d2 - (i2 / 2), 0);
        this.width = i;
        this.hitWidth = i;
        this.height = i2;
        this.hitHeight = i2;
    }

    @Override
    public final void draw(Canvas2 canvas) {
        canvas.setColor(Color2.block);
        canvas.fillRect(this.renderX - (this.width / 2), this.renderY - (this.height / 2), this.width, this.height);
    }
}
