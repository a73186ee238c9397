package unnamed;

/**
 * A severed piece of a figure (a limb from one joint to another) thrown off when it is cut: a
 * thick line of the figure's colour, centred between the two points, that spins and falls under
 * gravity after the velocity the thrower gives it, until it leaves the view. It hits nothing.
 */
public class SpinningSprite extends Actor2 {
   /** Half-length of the piece. */
   public final double halfLength;
   /** Angle of the piece when it was cut. */
   public final double startAngle;
   public double spin = 0.3;

   public SpinningSprite( double x1, double y1, double x2, double y2, double scale, Color2 color ) {
      super( ( x1 + x2 ) / 2.0, ( y1 + y2 ) / 2.0, 0 );
      halfLength = Math.sqrt( ( x2 - x1 ) * ( x2 - x1 ) + ( y2 - y1 ) * ( y2 - y1 ) ) / 2.0;
      startAngle = Math.atan2( y2 - y1, x2 - x1 );
      this.scale = scale;
      this.color = color;
      width = height = (int) Math.max( 2, halfLength * 2 );
      damage = 0;
      hitWidth = hitHeight = 0;
      detached = true;
      solid = false;
      gravity = 1.5;
   }

   @Override
   public void onTick() {
      super.onTick();
      vy += gravity;
      angle = startAngle + age * spin * ( 0 <= vx ? 1 : -1 );
   }

   @Override
   public void drawBody( Canvas2 canvas ) {
      int dx = (int) ( Math.cos( angle ) * halfLength ), dy = (int) ( Math.sin( angle ) * halfLength );
      canvas.setColor( null != color ? color : Color2.BLACK );
      canvas.setStrokeWidth( (float) Math.max( 1.0, 3 * scale ) );
      canvas.drawLine( drawX - dx, drawY - dy, drawX + dx, drawY + dy );
   }
}
