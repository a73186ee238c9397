/*
 * Scenery entity whose geometry is fixed when it is built. The constructor works out one brown
 * trapezoid and the size of a green bar, and drawBody paints both each frame, the polygon first so
 * the bar lies over it.
 */
package unnamed;

public final class Gate extends FlaggedEntity {
   public final int[][] shapes;
   public final int halfWidth;
   public final int topOffset;
   public final int barHeight;
   public final Color2 greenPaint;
   public final Color2 brownPaint;

   public Gate(int x, int y, int width) {
      super(x, y, 1);
      this.width = width;
      this.height = 6;
      this.barHeight = 18;
      this.shapes = new int[2][];
      int[] points = new int[4];
      this.halfWidth = width / 2;
      this.topOffset = 3;
      ProxyHolder random = MathUtil.random;
      // Horizontal spread of the trapezoid over its 96-pixel drop at a 30 degree slope:
      // tan(30°)·96 ≈ 55.4, truncated to 55.
      int slant = (int)(Math.tan(0.5235987755982988D) * 96.0D);

      // trapezoid below the bar, widening downwards
      points[0] = x - this.halfWidth;
      points[1] = points[0] - slant;
      points[2] = x + this.halfWidth + slant;
      points[3] = x + this.halfWidth + 0;
      this.shapes[0] = points;
      points = new int[4];
      points[0] = y + this.height + 3;
      points[1] = y + 96;
      points[2] = y + 96;
      points[3] = points[0];
      this.shapes[1] = points;
      this.greenPaint = new Color2(45, 165, 80);
      this.brownPaint = new Color2(150, 95, 50);
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      canvas.setColor(this.brownPaint);
      canvas.fillPolygons(this.shapes);
      canvas.setColor(this.greenPaint);
      // The bar overhangs the half-width by 6 on each side: halfWidth 20 gives a width of 52,
      // starting 26 left of renderX.
      canvas.drawRoundRect(this.renderX - this.halfWidth - 6, this.renderY - this.topOffset, this.halfWidth * 2 + 12, this.barHeight, 12, 12);
   }
}
