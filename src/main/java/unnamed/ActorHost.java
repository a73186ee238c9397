package unnamed;

/**
 * Enemy base that hosts parts (guns, hit boxes, sub-actors) and animates a jointed pose; the pose,
 * state and movement members come from Actor2.
 */
public abstract class ActorHost extends Actor3 {
   /** Size unit of the body and its parts (1 is the normal size). */
   public double unitScale = 1.0;

   public ActorHost( double x, double y, int entityType ) {
      super( x, y, entityType );
   }

   /** Sets the scale; the size unit of the body and its parts is the same value. */
   @Override
   public void setScale( double s ) {
      super.setScale( s );
      unitScale = s;
   }

   /** Ticks as Actor3, then re-places the parts from the pose (updateParts, with the same map list). */
   @Override
   public void update( ObjectList actors ) {
      super.update( actors );
      updateParts( actors );
   }
}
