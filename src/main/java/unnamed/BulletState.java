/*
 * Plain mutable record of one bullet: its kind, position, velocity and a Color2 reference.
 */
package unnamed;

public final class BulletState {
  public int kind;
  public double x;
  public double y;
  public double velocityX;
  public double velocityY;
  public Color2 sourceRef;
}
