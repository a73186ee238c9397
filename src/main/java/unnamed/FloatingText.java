package unnamed;

/**
 * After-image of a jointed figure: a copy of a pose drawn at a fixed place in one colour that
 * fades out over duration ticks (10 by default), then ends. It has no hit box. A positive
 * lifetime, when set, is used instead of duration.
 */
public class FloatingText extends Actor2 {
   public int duration = 10;
   public final Color2 baseColor;

   public FloatingText( double x, double y, int[][] pose, boolean mirror, Color2 color ) {
      super( x, y, 0 );
      if ( null != pose ) {
         int[][] copy = new int[ pose.length ][];
         for ( int i = 0; i < pose.length; i++ )
            copy[ i ] = pose[ i ].clone();
         setPose( copy );
      }
      facingRight = mirror;
      baseColor = null != color ? color : Color2.BLACK;
      this.color = baseColor;
      ignoreBounds = true;
      detached = true;
      solid = false;
      damage = 0;
      hitWidth = hitHeight = 0;
   }

   /** Drift speed of the image along x. */
   public void setVelocity( double v ) {
      vx = v;
   }

   private int length() {
      return 0 < lifetime ? lifetime : Math.max( 1, duration );
   }

   @Override
   public void onTick() {
      super.onTick();
      if ( length() <= age )
         explode();
   }

   @Override
   public void drawBody( Canvas2 canvas ) {
      int left = Math.max( 0, length() - age );
      color = Color2.withAlpha( baseColor, baseColor.getAlpha() * left / length() );
      if ( 0 < size )
         setScale( size / 8.0 );
      super.drawBody( canvas );
   }
}
