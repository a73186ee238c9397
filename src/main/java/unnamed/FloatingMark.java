package unnamed;

/**
 * The glint ("pikin") that pops up at a figure's face when it readies a special move (ArmorStage's
 * toge; the older world's PikinEffect, source absent): a yellow four-pointed star that is thrown
 * up at riseSpeed, slowed by gravity each tick, and grows by growSpeed each tick from scale 0. It
 * finishes once it has fallen back to where it started.
 */
public final class FloatingMark extends Sprite2 {
   public double scale;
   /** Starting vertical speed (negative is up). */
   public double riseSpeed;
   /** Added to the vertical speed every tick. */
   public double gravity;
   /** Added to the scale every tick. */
   public double growSpeed;
   public final double startY;
   public Color2 color = Color2.YELLOW;

   public FloatingMark(double x, double y, double scale) {
      super(x, y);
      this.scale = scale;
      this.startY = y;
   }

   @Override
   public void onUpdate() {
      if (frameCount == 1) {
         velocityY = riseSpeed;
      } else {
         velocityY += gravity;
      }
      scale += growSpeed;
      if (frameCount > 1 && velocityY > 0 && y >= startY) {
         finished = true;
      }
   }

   @Override
   public void onDraw(Canvas2 canvas) {
      int r = (int) (10 * scale);
      int w = Math.max(1, r / 4);
      int cx = drawX;
      int cy = drawY;
      canvas.setColor(color);
      canvas.fillPolygon(new int[]{cx, cx + w, cx + r, cx + w, cx, cx - w, cx - r, cx - w},
            new int[]{cy - r, cy - w, cy, cy + w, cy + r, cy + w, cy, cy - w});
   }
}
