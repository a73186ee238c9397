/*
 * A screen-sized view node that sizes its draw area from the host's base draw size and paints it
 * with the shared background color. A pointer-down reports the press as handled once ready is set.
 */
package unnamed;

public final class DrawableSprite extends ViewNode {

    public HudButton surface;
    public boolean ready;

    @Override
    public final void draw(Canvas2 canvas) {
        // Fills from the origin to drawWidth by drawHeight, so the size set in initialize decides
        // how much is covered.
        canvas.setColor(Color2.background);
        canvas.fillRect(0, 0, this.drawWidth, this.drawHeight);
    }

    @Override
    public final void initialize() {
        BaseGameView context = this.host;
        this.drawWidth = context.getBaseDrawWidth();
        this.drawHeight = context.getBaseDrawHeight();
        throw null;
    }

    @Override
    public final void onLayout() {
        throw null;
    }

    @Override
    public final void setVisible(boolean isVisible) {
        throw null;
    }

    @Override
    public final boolean onPointerDown(double x, double y, int pointerId) {
        if (!this.ready) {
            throw null;
        }
        return true;
    }
}
