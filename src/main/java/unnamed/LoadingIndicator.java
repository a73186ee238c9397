package unnamed;

/**
 * The wait screen shown while a network or billing answer is pending (purchase restore, story
 * setting restore): the whole draw area in the background colour and a ring of eight dots in the
 * foreground colour whose bright dot goes round once every 32 frames.
 */
public final class LoadingIndicator {
  private LoadingIndicator() {}
  
  public static void draw(Canvas2 canvas, int frame, Color2 foreground, Color2 background) {
    StageScene9 world = Game.scene;
    int width = world.getBaseDrawWidth();
    int height = world.getBaseDrawHeight();
    canvas.setColor(background);
    canvas.fillRect(0, 0, width + 1, height + 1);
    int centerX = width / 2;
    int centerY = height / 2;
    int lead = (frame / 4) % 8;
    for (int i = 0; i < 8; i++) {
      double angle = Math.PI * 2.0D * i / 8.0D - Math.PI / 2.0D;
      int x = (int)(centerX + Math.cos(angle) * 30.0D);
      int y = (int)(centerY + Math.sin(angle) * 30.0D);
      // The dots behind the lead one fade out, so the ring seems to turn.
      int age = (lead - i + 8) % 8;
      int alpha = 255 - age * 28;
      canvas.setColor(new Color2(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), alpha));
      int r = (age == 0) ? 6 : 4;
      canvas.fillOval(x - r, y - r, r * 2, r * 2);
    } 
  }
}
