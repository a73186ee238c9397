/*
 * Abstract shot body that passes position, velocity, size and source actor straight to ShotBase.
 */
package unnamed;

public abstract class SizedBody extends ShotBase {
   public SizedBody(double x, double y, double vx, double vy, int width, int height, Actor2 source) {
      super(x, y, vx, vy, width, height, source);
   }
}
