/*
 * An actor that hands its drawing and ticking to a ColorWheelPanel: drawSprite renders the panel,
 * and onTick updates it with null. The overlay field must be set before the first draw or tick.
 */
package unnamed;

public final class OverlayEntity extends Actor2 {
    public ColorWheelPanel overlay;

    public OverlayEntity(double dx, double dy, int frameCount)
    {
        super(dx, dy, frameCount);
    }

    @Override
    public final void draw(Canvas2 canvas)
    {
        // overlay must be set before the first draw or tick.
        drawBody(canvas);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] arrayA, int[] arrayB, double overlayAlpha)
    {
        overlay.render(canvas);
    }

    @Override
    public final void onTick()
    {
        overlay.update(null);
    }
}
