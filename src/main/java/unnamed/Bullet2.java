/*
 * Draws a bullet image whose vertical centre stays at a fixed position while it pulses between
 * full size and 90 percent size.
 */
package unnamed;

/**
 * Bullet.
 */
public final class Bullet2 extends Sprite2 {
  public final double centerX;
  public final Image image;
  public final int width;
  public final int height;


  public Bullet2(final double positionX, final double centerX, final int height) {
    super(positionX, 0.0D);
    this.centerX = centerX;

    image = new Image("bullet16.png");
    {
      // Width keeps the image's aspect ratio, so a 16 by 16 image at height 24 gets width 24.
      width = (image.getWidth() * height / image.getHeight());
      this.height = (height);
      image.setSize(width, height);
    }
    {
      screenY = (int) (y = (centerX - height / 2));
    }

    // A random starting frameCount staggers the pulse between bullets.
    frameCount = Game.random.nextRandomBelow(100);
  }


  @Override
  public final void onUpdate() {
    final int mod = (frameCount) % 4;
    double centerX = this.centerX;
    int width = this.width;
    int height = this.height;
    if (mod == 0) {
      image.setSize((width), (height));
      screenY = (int) (y = (centerX - 
        (height / 2)
        ));
    }
    else if (mod == 2) {
      // When frameCount mod 4 is 2, the image shrinks to 90 percent (height 24 becomes 21) and is
      // recentred; mods 1 and 3 leave it unchanged.
      int scaledHeight = (int) (height * 0.9D);
      image.setSize((int) (width * 0.9D), scaledHeight);
      screenY = (int) (y = (centerX - 
        (scaledHeight / 2)
        ));
    }
  }


  @Override
  public final void onDraw(Canvas2 g) {
    final int cX = drawX;
    final int cY = drawY;
    g.drawImageAt(image, cX, cY);
  }
};
