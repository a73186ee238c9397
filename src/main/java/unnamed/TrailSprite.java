/*
 * While active, records one point per trail update, rising 4 px per update above the anchor and
 * swinging horizontally around it. It draws the points as a connected polyline ending in a filled
 * circle of scaled baseRadius. drawOutline draws nothing.
 */
package unnamed;

public final class TrailSprite extends Actor2 {
   public int tick;
   public boolean active;
   public ObjectList points;

   public TrailSprite(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void drawOutline(Canvas2 canvas, int[] xs, int[] ys, double scale) {
   }

   @Override
   public final void drawTrail(Canvas2 canvas, int[] xs, int[] ys, double scale) {
      super.drawTrail(canvas, xs, ys, scale);
      ObjectList points = this.points;

      // connect each recorded point with the one after it
      for(int i = points.items.size() - 2; i >= 0; i--) {
         int[] from = (int[])points.get(i);
         int[] to = (int[])points.get(i + 1);
         canvas.drawLine(from[0], from[1], to[0], to[1]);
      }

      int[] head = (int[])points.get(points.items.size() - 1);
      int headX = head[0];
      int headY = head[1];
      int radius = (int)(baseRadius * scale);
      int diameter = radius * 2;
      canvas.fillOval(headX - radius, headY - radius, diameter, diameter);
   }

   @Override
   public final void updateTrail() {
      if (this.active) {
         this.tick++;
         int[] point = new int[2];
         double anchorX = this.getAnchorX(6);
         double anchorY = this.getAnchorY(6);
         // The phase advances 0.17 rad per update and is passed to cosineAffine with 80 and the
         // anchor x.
         double phase = this.tick * 0.17;
         ProxyHolder random = MathUtil.random;
         point[0] = (int)MathUtil.cosineAffine(phase, 80.0, anchorX);
         point[1] = (int)(anchorY - this.tick * 4);
         this.points.add(point);
      }

   }
}
