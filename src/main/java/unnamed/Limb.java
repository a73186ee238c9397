package unnamed;

/**
 * Blood spurt from a cut (a splash Effect in dark red): it leaves the cut point along angle with a
 * size of three times scale and shrinks away. Owners may keep it on the body with setOrigin().
 */
public class Limb extends Effect {
   public Limb( double x, double y, double scale, double angle ) {
      super( x, y, angle, (int) Math.max( 1, scale * 3 ), new Color2( 160, 0, 0 ) );
   }
}
