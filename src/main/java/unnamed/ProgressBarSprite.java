/*
 * A ShotBase that draws a 220-by-20 bar rotated by rotationAngle about its render position. It
 * ignores bounds, explodes once its age passes 2000, and passes collisions on to its parent when
 * the parent is a UnitStateListener.
 */
package unnamed;

public final class ProgressBarSprite extends ShotBase implements UnitStateListener {

    public final double rotationAngle;

    public Color2 fillStyle;

    public UnitStateListener childListener;

    public ProgressBarSprite(
            double x,
            double y,
            double rotationAngle,
            double direction,
            Actor2 parent
    )
    {
        super(x, y, rotationAngle, direction, 1, 1, parent);

        this.rotationAngle = rotationAngle;

        ignoreBounds = true;
        detached = true;

        height = 220;
        width = 220;

        // The 120 hit box is smaller than the 220 drawn size.
        hitHeight = 120;
        hitWidth = 120;

        fillStyle = Color2.SHOT_COLOR;

        if (parent instanceof UnitStateListener) {
            this.childListener = (UnitStateListener) parent;
        }
    }

    @Override
    public final void beforeUpdate() {

        if (2000 < age) {
            explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas2d) {

        canvas2d.save();

        canvas2d.rotate(rotationAngle, renderX, renderY);

        canvas2d.setColor(fillStyle);
        // The bar is centred on the render point: x runs from renderX-110 to renderX+110 and y
        // from renderY-10 to renderY+10.
        canvas2d.fillRect(renderX - width / 2, renderY - 10, width, 20);

        canvas2d.restore();

    }

    @Override
    public final void onCollide(Actor2 other, boolean shouldKill) {

        if (childListener != null) {
            childListener.onCollide(other, shouldKill);
        }
    }
}
