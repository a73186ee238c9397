package unnamed;

/**
 * Actor base of SpriteBase's subclasses; state, movement, hit box and pose come from Actor2.
 */
public abstract class SpriteBase extends Actor2 {
   public SpriteBase( double x, double y, int entityType ) {
      super( x, y, entityType );
   }
}
