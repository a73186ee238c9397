package unnamed;

/**
 * Short-lived visual effect on the Sprite2 timeline (onUpdate/onDraw, finished, frameCount,
 * setParent). The plain effect draws a filled shape of width x height in color (or tint) centred
 * on its position: drawStyle 6 draws an oval, anything else a box. The splash form
 * (x, y, angle, size, color) flies off along angle, shrinks from size and ends when it is gone.
 */
public class Effect extends Sprite2 {
   public int width;
   public int height;
   public Color2 color;
   public Color2 tint;
   public int drawStyle;
   public boolean ignoreBounds;
   /** Starting radius of a splash; 0 for plain effects. */
   public int size;

   public Effect( double x, double y ) {
      super( x, y );
   }

   /**
    * kind selects the default look: 1 is a tall column (40 x 1600, as dropped by HammerSpawner),
    * 2 a pillar whose size the caller sets. angle is an initial heading in radians.
    */
   public Effect( double x, double y, int angle, int kind ) {
      super( x, y );
      drawStyle = kind;
      if ( 1 == kind ) {
         width = 40;
         height = 1600;
      }
      if ( 0 != angle )
         setVelocityPolar( angle, 1.0 );
   }

   /** A splash of the given colour flying along angle; it shrinks by one each tick. */
   public Effect( double x, double y, double angle, int size, Color2 color ) {
      super( x, y );
      this.size = Math.max( 1, size );
      this.color = color;
      width = height = this.size * 2;
      drawStyle = 6;
      lifetime = this.size;
      setVelocityPolar( angle, this.size / 2.0 );
   }

   public final void setVelocityPolar( double angle, double speed ) {
      velocityX = speed * Math.cos( angle );
      velocityY = speed * Math.sin( angle );
   }

   @Override
   public void onUpdate() {
      if ( 0 < size ) {
         int r = size - frameCount;
         width = height = 0 < r ? r * 2 : 0;
         // Splashes fall as they fly.
         velocityY += 0.5;
      }
   }

   @Override
   public void onDraw( Canvas2 canvas ) {
      Color2 c = null != tint ? tint : color;
      if ( null == c || 0 == width || 0 == height )
         return;
      canvas.setColor( c );
      int w = Math.abs( width ), h = Math.abs( height );
      if ( 6 == drawStyle )
         canvas.fillOval( drawX - w / 2, drawY - h / 2, w, h );
      else
         canvas.fillRect( drawX - w / 2, drawY - h / 2, w, h );
   }
}
