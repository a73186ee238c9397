/*
 * Plain holder of an object's flags, state code, position, size, angle and speed, with no
 * behavior.
 */
package unnamed;

public final class ObjectState {

  public boolean visible;
  public boolean active;
  public int state;
  public double x;
  public double y;
  public double width;
  public double height;
  public double angle;
  public double speed;
}
