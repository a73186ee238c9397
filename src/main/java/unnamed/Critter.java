package unnamed;

/**
 * The grabbing arm of a kind-0 EnemyUnit (source absent; written from EnemyUnit, its only user):
 * a stick placed each tick at the unit's joint 2 and turned to {@link #rotation}. A figure it
 * grabs is bound to it and held at its tip ({@link #getPoint()}) until the unit throws it.
 */
public final class Critter extends Actor2 {
   /** Arm direction in radians (0 points right, -PI/2 up). */
   public double rotation = -Math.PI / 2;
   public double length;
   /** The actor the arm hangs from; a grabbed figure is first snapped to it. */
   public Actor2 parent;

   public Critter(double x, double y, double length, Actor2 parent) {
      super(x, y, 0);
      this.length = length;
      this.parent = parent != null ? parent : this;
      makeScenery();
   }

   /** The arm's tip, length along rotation from its base. */
   public Point3 getPoint() {
      return new Point3(posX + Math.cos(rotation) * length, posY + Math.sin(rotation) * length);
   }

   @Override
   public void draw(Canvas2 canvas) {
      Point3 tip = getPoint();
      canvas.setColor(Color2.OUTLINE);
      canvas.drawLine(renderX, renderY, (int) tip.x, (int) tip.y);
   }
}
