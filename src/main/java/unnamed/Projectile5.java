package unnamed;

/**
 * The figure a kind-0 EnemyUnit grabs and throws (source absent; written from EnemyUnit, its only
 * user). While bound to a grabbing arm (bindTo(1, arm)) it is carried: the unit sets its place and
 * its {@link #angle} every tick. Thrown (launched, with vx/vy set by the unit) it flies under
 * gravity, turning, until it comes down on the ground line (y 0), where it lies still.
 */
public final class Projectile5 extends Actor2 {
   /** Body angle in radians, drawn as a turned stick figure. */
   public double angle = -Math.PI / 2;
   public boolean launched;
   /** The arm holding it, or null when free. */
   public Critter holder;
   public double gravity = 0.5;

   public Projectile5(double x, double y) {
      super(x, y, 0);
      width = 20;
      height = 40;
      hitWidth = 20;
      hitHeight = 40;
   }

   /** Mode 1 binds the figure to the arm (carried); any other mode frees it. */
   public void bindTo(int mode, Critter arm) {
      holder = mode == 1 ? arm : null;
      launched = false;
   }

   @Override
   public void tick() {
      if (launched) {
         holder = null;
         vy += gravity;
         angle += 0.3;
         advance();
         if (posY >= -height / 2.0 && vy > 0) {
            setY(-height / 2.0);
            vx = vy = 0.0;
            angle = 0.0;
            launched = false;
         }
      }
   }

   @Override
   public void draw(Canvas2 canvas) {
      double len = height / 2.0;
      int dx = (int) (Math.cos(angle) * len);
      int dy = (int) (Math.sin(angle) * len);
      canvas.setColor(Color2.OUTLINE);
      canvas.drawLine(renderX - dx, renderY - dy, renderX + dx, renderY + dy);
      canvas.fillRect(renderX + dx - 5, renderY + dy - 5, 10, 10);
   }
}
