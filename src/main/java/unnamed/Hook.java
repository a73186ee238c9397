package unnamed;

/**
 * The body a chain link (Creature) rides on: a small actor that moves by its own velocity and
 * carries the link's state (0 idle, 1 ready, 2 attacking). speed offsets its timer (age), so
 * links built with different speeds animate out of phase. holder is the actor that last hit the
 * leashed link. pinned hooks keep their position, locked ones keep their velocity (no friction);
 * friction slows vx by that much per tick otherwise.
 */
public class Hook extends Actor2 {
   /** Rope of 11 joints hanging from the hook point, 5 apart. */
   private static final int[][] ROPE = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, -5, -10, -15, -20, -25, -30, -35, -40, -45, -50 } };

   public Actor2 holder;
   public boolean twin;
   public boolean pinned;
   public boolean locked;
   public double friction;
   public double recoilSpeed;
   public final int baseSpeed;

   public Hook( double x, double y, int speed ) {
      super( x, y, 0 );
      baseSpeed = speed;
      width = height = 20;
      hitWidth = hitHeight = 20;
      ignoreBounds = true;
      solid = false;
      setPose( ROPE );
      age = speed;
   }

   @Override
   public void update() {
      if ( pinned ) {
         vy = 0;
         if ( 0 != vx && Math.abs( vx ) < 0.001 )
            vx = 0;
      }
      if ( !locked && 0 != friction )
         decelerateX( friction );
      if ( 0 != recoilSpeed ) {
         vx += recoilSpeed;
         recoilSpeed = approachZeroValue( recoilSpeed, 1.0 );
      }
      super.update();
   }

   private static double approachZeroValue( double v, double step ) {
      if ( 0 < v )
         return Math.max( 0, v - step );
      return Math.min( 0, v + step );
   }

   /** Draws the rope and the hook at its end. */
   @Override
   public void draw( Canvas2 canvas ) {
      canvas.setColor( null != color ? color : Color2.OUTLINE );
      canvas.setStrokeWidth( 2f );
      canvas.drawLine( (int) pointX( 0 ), (int) pointY( 0 ), (int) pointX( 10 ), (int) pointY( 10 ) );
      canvas.drawArc( drawX - 6, drawY - 6, 12, 12, 0, 180 );
      super.draw( canvas );
   }
}
