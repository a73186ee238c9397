/*
 * Draws a spinning five-pointed star that flies on a parabola and finishes after 80 frames. The
 * kind sets the drift direction, rotation direction, arc height and flash phase.
 */
package unnamed;

public final class SpinnerSprite extends Sprite2 {

   public final double startY;
   public final int size;
   public final int kind;
   public int animFrame;

   public SpinnerSprite(double x, double y, int size, int kind) {
      super(x, y);
      this.startY = y;
      this.size = size;
      this.kind = kind;
      if (kind == 1 || kind == 3) {
         // Kinds 1 and 3 start half a flash cycle ahead, so they blink opposite to kinds 0 and 2.
         this.animFrame = 8;
      }

   }

   @Override
   public final void onDraw(Canvas2 canvas) {
      // Outer radius is size / 5 with a floor of 20, and the inner vertices use half of it.
      int scaled = this.size / 5;
      int radius;
      if (scaled < 20) {
         radius = 20;
      } else {
         radius = scaled;
      }

      int[][] points = new int[2][10];
      int direction;
      if (this.kind < 2) {
         direction = -1;
      } else {
         direction = 1;
      }

      // Turns 5 degrees per frame: counter-clockwise in sign for kinds 0 and 1, the other way for
      // the rest.
      double rotation = (double)(direction * 5 * this.frameCount) * 0.017453292519943295D;

      for(int i = 0; i < 5; ++i) {
         // Outer vertices sit 72° apart starting straight up (-90°). Each inner vertex is 36°
         // further on (0.628… radians), which gives the alternating points of the star.
         double angle = (double)(i * 2) * 3.141592653589793D / 5.0D - 1.5707963267948966D + rotation;
         int[] xs = points[0];
         int index = i * 2;
         int centerX = this.drawX;
         ProxyHolder random = MathUtil.random;
         double pointAngle = angle;
         xs[index] = centerX + (int)(Math.cos(pointAngle) * (double)radius);
         points[1][index] = this.drawY + (int)(Math.sin(pointAngle) * (double)radius);
         pointAngle += 0.6283185307179586D;
         points[0][index + 1] = this.drawX + (int)(Math.cos(pointAngle) * (double)(radius / 2));
         points[1][index + 1] = this.drawY + (int)(Math.sin(pointAngle) * (double)(radius / 2));
      }

      // Alternates between two greens every 8 frames.
      if (this.animFrame % 16 < 8) {
         canvas.setColor(Color2.GREEN);
      } else {
         canvas.setColor(new Color2(200, 255, 200));
      }

      canvas.drawPolygon(points[0], points[1]);
   }

   @Override
   public final void onUpdate() {
      if (this.frameCount == 80) {
         this.finished = true;
      } else {
         int elapsed = this.frameCount - 15;
         int kind = this.kind;
         int offsetX;
         if (kind == 0) {
            // Per-frame x drift: kind 0 moves -4, kind 1 -2, kind 2 +2, kind 3 +4, any other kind
            // 0.
            offsetX = -4;
         } else if (kind == 1) {
            offsetX = -2;
         } else {
            offsetX = 2;
            if (kind != 2) {
               if (kind == 3) {
                  offsetX = 4;
               } else {
                  offsetX = 0;
               }
            }
         }

         double gravity;
         // Kinds 0 and 3 arc twice as high as kinds 1 and 2.
         if (this.kind != 0 && this.kind != 3) {
            gravity = 0.2D;
         } else {
            gravity = 0.4D;
         }

         // g * ((f - 15)² - 225) is 0 at frames 0 and 30 and lowest at frame 15 (-225g, or -90 for
         // kind 0), so the star rises, returns to startY at frame 30, and then keeps falling.
         double rise = gravity * (double)(elapsed * elapsed) - gravity * 225.0D;
         this.setPosition((double)offsetX + this.x, this.startY + rise);
         ++this.animFrame;
      }
   }
}
