/*
 * Base for background actors that draw only their hitbox, ignore bullet targeting, stop on
 * resetMotion, and explode once they scroll past the screen's right edge while scrollEnabled is
 * set.
 */
package unnamed;

public abstract class BackgroundActor extends Enemy2 {
  public boolean scrollEnabled = true;

  public BackgroundActor(double x, double y) {
    super(x, 0, y, 2);
    this.color = this.baseColor = world.loadSprite("shiso", GameConstants.COLOR_SHISO);
  }

  @Override
  public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
    this.drawHitbox(canvas, xs, ys, scale);
  }

  @Override
  public void tick() {
    if (this.scrollEnabled) {
      // The margin is the larger of 200 and width: width 150 gives 200, and width 300 gives 300.
      double screenRightX = world.getScreenRightX();
      int width = this.width;
      ProxyHolder random = MathUtil.random;
      // remove once scrolled past the right edge of the screen
      if (screenRightX + (200 >= width ? 200 : width) < this.drawX) {
        this.explode();
        return;
      }
    }
    super.tick();

  }

  @Override
  public final void targetBullet(Actor2 actor) {
  }

  @Override
  public void resetMotion() {
    this.vx = 0;
    this.vy = 0;
  }
}
