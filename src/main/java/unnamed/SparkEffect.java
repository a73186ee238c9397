package unnamed;

/**
 * A spark: a short streak in red/green/blue that shoots along angle at speed for life ticks (10
 * by default) and fades as it goes.
 */
public class SparkEffect extends Effect2 {
   public double angle;
   public double speed = 8.0;
   public int life = 10;

   public SparkEffect( double x, double y ) {
      super( x, y, 1.0, false );
   }

   public SparkEffect( double x, double y, double angle, Color2 color ) {
      this( x, y );
      this.angle = angle;
      if ( null != color ) {
         red = color.getRed();
         green = color.getGreen();
         blue = color.getBlue();
      }
   }

   @Override
   public void onUpdate() {
      setVelocityPolar( angle, speed );
      if ( life <= frameCount )
         finished = true;
   }

   @Override
   public void onDraw( Canvas2 canvas ) {
      int left = Math.max( 0, life - frameCount );
      int alpha = 255 * left / Math.max( 1, life );
      if ( 0 >= alpha )
         return;
      canvas.setColor( new Color2( red, green, blue, alpha ) );
      canvas.setStrokeWidth( 2f );
      int dx = (int) ( Math.cos( angle ) * speed ), dy = (int) ( Math.sin( angle ) * speed );
      canvas.drawLine( drawX - dx, drawY - dy, drawX, drawY );
   }
}
