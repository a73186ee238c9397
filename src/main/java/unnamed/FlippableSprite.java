/*
 * Draws one image, optionally mirrored and turned about its render point, sized from the image and
 * scalable from its original size.
 */
package unnamed;

public class FlippableSprite extends Actor2 {
    public boolean mirrored;
    public final boolean anchored;
    public final Image sprite;
    public double rotation;
    public final int baseWidth;
    public final int baseHeight;
    public double anchorY;

    public FlippableSprite(double x, double y, Image sprite, boolean anchored) {
        super(x, y, 0);
        this.anchored = anchored;
        this.sprite = sprite;
        ignoreBounds = true;
        baseWidth = width = sprite.getWidth();
        baseHeight = height = sprite.getHeight();
        // When anchored, the given y is kept as anchorY and the sprite is placed half its height
        // above it; setScale repeats this with the new height.
        if (anchored) {
            anchorY = y;
            setY(y - baseHeight / 2);
        }
    }

    @Override
    public final void updateState() {
        rotation += 0.0;
    }

    @Override
    public final void draw(Canvas2 canvas) {
        // The save and restore are skipped when rotation is 0.
        if (rotation != 0.0) {
            canvas.save();
            canvas.rotate(rotation, renderX, renderY);
        }
        canvas.drawImageFlipped(sprite, renderX, renderY, mirrored, false);
        if (rotation != 0.0) {
            canvas.restore();
        }
    }

    /**
     * Always scales from the original size: for example, scale 2 on a 16×8 image gives 32×16.
     */
    public final void setScale(double num) {
        width = (int)((double)baseWidth * num);
        height = sprite.getHeight();
        sprite.resize(width, height);
        width = sprite.getWidth();
        height = (int)(num * (double)baseHeight);
        sprite.resize(width, height);
        if (anchored) {
            setY(anchorY - height / 2);
        }
    }
}
