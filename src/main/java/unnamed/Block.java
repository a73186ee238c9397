package unnamed;

/**
 * Block of a building or wall standing on the ground line (y 0): built at its left edge x, 300
 * wide per size unit and 60 high per row, centred on its box. Pieces that break off when it is hit
 * are kept in pieces (HouseSprite throws them). anchored blocks do not move; fixed ones also take
 * no push from collisions.
 */
public class Block extends FlaggedEntity {
   public final ObjectList pieces = new ObjectList();
   public int kind;
   public boolean fixed;
   public int count;
   public int groundOffset;
   public double tileScale = 1.0;

   public Block( int x, int size, int rows ) {
      super( x + 150 * size, -( rows * 60 ) / 2, 0 );
      width = hitWidth = 300 * size;
      height = hitHeight = rows * 60;
      startHealth = health = Math.max( 1, rows );
      ignoreBounds = true;
   }

   public void setCount( int count ) {
      this.count = count;
   }

   /** Scales the block's box around its centre. */
   public void setTileScale( double s ) {
      tileScale = s;
      // setScale gives a figure's box; the block's own box is kept and scaled.
      int w = width, h = height;
      setScale( s );
      width = hitWidth = (int) ( w * s );
      height = hitHeight = (int) ( h * s );
   }

   public boolean isKindOne() {
      return 1 == kind;
   }

   /** Whether the given actor's hit box overlaps this block's. */
   public boolean collidesWith( Actor2 a ) {
      return null != a && !dead && overlapsBox( a );
   }

   @Override
   public void update( ObjectList actors ) {
      if ( anchored || fixed ) {
         vx = vy = accX = accY = 0;
         detached = true;
      }
      super.update( actors );
   }

   /** Draws the block if it is visible. */
   public void drawIfVisible( Canvas2 canvas ) {
      render( canvas );
   }

   @Override
   public void drawBody( Canvas2 canvas ) {
      canvas.setColor( null != color ? color : Color2.GRAY );
      canvas.fillRect( drawX - width / 2, drawY - height / 2, width, height );
      canvas.setColor( Color2.OUTLINE );
      canvas.drawRect( drawX - width / 2, drawY - height / 2, width, height );
   }
}
