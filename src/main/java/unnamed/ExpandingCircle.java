package unnamed;

/**
 * A ring that marks a chosen target (ShisoLevel marks the figure the monster leaps at): it starts
 * with the given radius on the target, follows it, grows by GROWTH a tick and fades out over
 * LIFE ticks, then ends.
 */
public final class ExpandingCircle extends Actor2 {
   public static final int LIFE = 20;
   public static final double GROWTH = 3.0;

   public final Actor2 target;

   public ExpandingCircle(double x, double y, double radius, Actor2 target) {
      super(x, y, 0);
      this.radius = radius;
      this.target = target;
      makeScenery();
   }

   @Override
   public void tick() {
      if (target != null) {
         setPosition(target.drawX, target.drawY);
      }
      radius += GROWTH;
      if (LIFE <= age) {
         explode();
      }
   }

   @Override
   public void draw(Canvas2 canvas) {
      int alpha = Math.max(0, 255 * (LIFE - age) / LIFE);
      canvas.setColor(Color2.withAlpha(Color2.WHITE, alpha));
      canvas.setStrokeWidth(3.0f);
      int r = (int) radius;
      canvas.drawOval(renderX - r, renderY - r, r * 2, r * 2);
      canvas.setStrokeWidth(1.0f);
   }
}
