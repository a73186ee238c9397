package unnamed;

/**
 * Plain point with double coordinates (path points, trail points, anchors). The three-argument
 * form also carries a value along with the point, such as a swing angle.
 */
public class Point3 {
   public double x;
   public double y;
   public double value;

   public Point3( double x, double y ) {
      this.x = x;
      this.y = y;
   }

   public Point3( double x, double y, double value ) {
      this( x, y );
      this.value = value;
   }
}
