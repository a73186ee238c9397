package unnamed;

/**
 * Actor base of BuildingActor's subclasses; state, movement, hit box and pose come from Actor2.
 */
public abstract class BuildingActor extends Actor2 {
   public BuildingActor( double x, double y, int entityType ) {
      super( x, y, entityType );
   }
}
