/*
 * Smoke sprite actor sized from its image; it holds alpha 180 until age 80, then fades 5 per tick
 * and explodes.
 */
package unnamed;

public final class SmokeEffect extends Actor2 {
  public final Image smokeSprite;
  public final double aspectRatio;
  public final int fadeStartTick;

  public SmokeEffect(final double x, final double y) {
    super(x, y, 0);
    this.smokeSprite = new Image("big_smoke.png");
    this.width = smokeSprite.getWidth();
    this.height = smokeSprite.getHeight();
    // Height over width, so setWidth can keep the sprite's proportions.
    this.aspectRatio = (double) this.smokeSprite.getHeight() / this.width;
    this.fadeStartTick = 80;
    this.smokeSprite.alpha = 180;
  }

  @Override
  public final void beforeUpdate() {
    final int t = age;
    if (fadeStartTick < t) {
      // E.g. age 100 gives 80; at age 116 the value reaches 0 and the effect explodes.
      final int a = 180 - (t - fadeStartTick) * 5;
      if (a <= 0) {
        explode();
        return;
      }
      this.smokeSprite.alpha = a;
    }
  }

  @Override
  public final void drawBody(final Canvas2 screen) {
    screen.drawImage(this.smokeSprite, renderX, renderY);
  }

  @Override
  public final void setWidth(final int width) {
    this.width = width;
    this.height = (int) (this.width * aspectRatio);
    this.smokeSprite.setSize(width, height);
  }
}
