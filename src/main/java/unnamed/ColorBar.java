/*
 * A brown filled bar spanning x1 to x2, centred on that span, whose hit box matches its width and
 * height.
 */
package unnamed;

public final class ColorBar extends FlaggedEntity {
    public ColorBar(int x1, int x2, int yPasses) {
        super((x2 - x1) / 2 + x1, -yPasses / 2, 0);

        this.width = (x2 - x1);
        this.height = -drawY * 2;
        this.hitWidth = this.width;
        this.hitHeight = height;
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.setColor(GameConstants.COLOR_BROWN);
        // One extra pixel of height is added only when drawing, so the bar is one pixel taller on
        // screen than its hit box.
        canvas.fillRect(this.renderX - width / 2, this.renderY - height / 2, width, height + 1);
    }
}
