package unnamed;

/**
 * Actor base of CharacterBase's subclasses; state, movement, hit box and pose come from Actor2.
 */
public abstract class CharacterBase extends Actor3 {
   public CharacterBase( double x, double y, int entityType ) {
      super( x, y, entityType );
      setBaseSize( 1.0 );
   }
}
