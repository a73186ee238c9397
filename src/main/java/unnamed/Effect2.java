package unnamed;

/**
 * Burst flash: a ring in red/green/blue that grows from 0 to radius and fades out over 10 ticks
 * (muzzle flashes, hits, pick-ups). persistent flashes repeat instead of ending; with
 * followParent set they end when the parent dies (see Sprite2.update).
 */
public class Effect2 extends Effect {
   public int red = 255;
   public int green = 255;
   public int blue = 200;
   public double radius;
   public boolean persistent;
   /** Draws a filled disc instead of a ring. */
   public boolean filled;
   public int duration = 10;

   public Effect2( double x, double y ) {
      this( x, y, 2.0, false );
   }

   /** scale multiplies the default radius of 10; filled draws a solid disc. */
   public Effect2( double x, double y, double scale, boolean filled ) {
      super( x, y );
      this.radius = 10.0 * scale;
      this.filled = filled;
   }

   /** scale times 10 gives the radius; a scale of 0 or less takes radius as it is. */
   public Effect2( double x, double y, double scale, int radius ) {
      this( x, y, 0 < scale ? scale : ( 0 < radius ? radius / 10.0 : 1.0 ), false );
   }

   /** A flash of the given radius. */
   public Effect2( double x, double y, int radius ) {
      this( x, y, 0 == radius ? 1.0 : radius / 10.0, false );
   }

   /** One tick (for owners that keep the effect themselves instead of a scene list). */
   public final void step() {
      update();
   }

   @Override
   public void onUpdate() {
      if ( duration <= frameCount ) {
         if ( persistent )
            frameCount = 0;
         else
            finished = true;
      }
   }

   @Override
   public void onDraw( Canvas2 canvas ) {
      int t = Math.min( frameCount, duration );
      int r = (int) ( radius * t / duration );
      int alpha = 255 * ( duration - t ) / duration;
      if ( 0 >= alpha )
         return;
      canvas.setColor( new Color2( red, green, blue, alpha ) );
      if ( filled )
         canvas.fillOval( drawX - r, drawY - r, r * 2, r * 2 );
      else
         canvas.drawOval( drawX - r, drawY - r, r * 2, r * 2 );
   }
}
