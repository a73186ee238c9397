package unnamed;

/**
 * Blast flash on an actor that was hit: a filled burst of three times size in radius that stays
 * on the actor (it follows it while it moves) and fades out.
 */
public class ExplosionEffect extends Effect2 {
   public ExplosionEffect( double x, double y, double size, Actor2 target ) {
      super( x, y, size * 0.3, true );
      red = 255;
      green = 160;
      blue = 60;
      if ( null != target )
         setParent( target );
   }
}
