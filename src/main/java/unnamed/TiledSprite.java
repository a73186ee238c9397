/*
 * A sprite animated from tileGrid by its age on each update. Once it is moving and right of x =
 * -400, it is snapped back to -400 and stopped.
 */
package unnamed;

public final class TiledSprite extends Actor2 {

    public TiledSprite(final double x, final double y, final int scene) {
        super(x, y, scene);
    }

    @Override
    public final void beforeUpdate() {
        if(this.vx != 0 && -400 < this.drawX) {
            this.setX(-400.0);
            this.vx = 0;
        }
        this.animate(tileGrid, this.age, 10, true);
    }

    /** 画像の配列 */
    public int[][][] tileGrid;
}
