package unnamed;

/**
 * The toge (thorns) of the stage-75 mine (ArmorStage; the older world's stage-75 bullet the mine
 * carried, source absent): spikes burst out of the source's body, grow to full length over
 * {@code duration} ticks, hold, and draw back in again. The mine carries it (Actor3.addEntity), so
 * it is tested against the enemies with its hit box, which follows the spikes' length. While
 * attached it stays on the source; otherwise it stays at originX.
 */
public final class ChargeEffect extends Actor2 {
   public boolean attached;
   public double originX;
   public Actor2 source;
   /** Ticks the spikes take to come out (and to go back in). */
   public int duration = 5;
   /** Ticks the spikes stay fully out. */
   public int holdTicks = 20;
   public StageScene9 manager;
   /** Current spike length. */
   public double reach;
   public int spikes = 12;

   public ChargeEffect(double x, double y, int entityType, int damage) {
      super(x, y, entityType);
      this.damage = damage;
      ignoreBounds = true;
      hitWidth = 0;
      hitHeight = 0;
   }

   /** Full spike length: as far again as the source is wide. */
   public double maxReach() {
      return source == null ? 60.0 : Math.max(source.width, source.height);
   }

   @Override
   public void tick() {
      int t = age;
      double full = maxReach();
      if (t < duration) {
         reach = full * (t + 1) / duration;
      } else if (t < duration + holdTicks) {
         reach = full;
      } else if (t < duration * 2 + holdTicks) {
         reach = full * (duration * 2 + holdTicks - t) / duration;
      } else {
         reach = 0.0;
         explode();
         return;
      }
      if (source != null) {
         if (attached) {
            setPosition(source.posX, source.posY);
         } else {
            setPosition(originX, source.posY);
         }
         if (source.health == 0) {
            explode();
            return;
         }
      }
      hitWidth = hitHeight = (int) (reach * 2);
      width = height = hitWidth;
   }

   @Override
   public void draw(Canvas2 canvas) {
      if (reach <= 0.0) {
         return;
      }
      double inner = source == null ? 10.0 : Math.max(source.width, source.height) / 3.0;
      double outer = inner + reach;
      canvas.setColor(Color2.OUTLINE);
      for (int i = 0; i < spikes; i++) {
         double a = 2 * Math.PI * i / spikes;
         double side = Math.PI / spikes / 2;
         int[] xs = {
               (int) (renderX + Math.cos(a - side) * inner),
               (int) (renderX + Math.cos(a) * outer),
               (int) (renderX + Math.cos(a + side) * inner)};
         int[] ys = {
               (int) (renderY + Math.sin(a - side) * inner),
               (int) (renderY + Math.sin(a) * outer),
               (int) (renderY + Math.sin(a + side) * inner)};
         canvas.fillPolygon(xs, ys);
      }
   }
}
