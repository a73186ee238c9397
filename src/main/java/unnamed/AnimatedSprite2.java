/*
 * Draws a sprite at its draw position as either one still image or a frame animation, chosen by
 * the variant given at construction. The frames field must be set from outside before the first
 * draw.
 */
package unnamed;

public final class AnimatedSprite2 extends Sprite2 {
    public final int variant;
    public Object frames;

    public AnimatedSprite2(double dx, double dy, int variant) {
        super(dx, dy);
        this.variant = variant;
    }

    @Override
    public final void onDraw(Canvas2 canvas) {
        switch (variant) {
            case 0: {
                // Variant 0 treats frames as an Image array and advances one frame every three
                // frames of age, so frameCount 7 shows frames[2].
                int frameIndex = (int)(frameCount / 3d);
                Image[] frames = (Image[])this.frames;
                canvas.drawImage(frames[frameIndex], drawX, drawY);
                break;
            }
            default:
                canvas.drawImage((Image)frames, drawX, drawY);
                break;
        }
    }
}
