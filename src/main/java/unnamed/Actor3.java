package unnamed;

/**
 * Actor that carries other actors with it: the player's "mine" (GameScene.mine) and hosts such as
 * CannonEnemy or PlayerTank. The carried actors (shots, hit boxes, helpers) are kept in
 * attachedActors; they tick and draw with this actor, and GameScene tests them against enemies.
 * Carried actors are dropped from the list once they have expired.
 */
public class Actor3 extends Actor2 {
   /** Actors carried by this one (Actor2.children under the carried name); GameScene checks each against the enemies for hits. */
   public final ObjectList attachedActors = children;

   /** Current target (a follow or aim point for subclasses). */
   public Actor2 target;


   public int tileX;
   public int tileY;
   public double approachSpeed;

   public Actor3( double x, double y, int entityType ) {
      super( x, y, entityType );
   }

   /** Carries the given actor; it is updated and drawn with this one until it expires. */
   @Override
   public boolean addChild( Actor2 child ) {
      if ( null == child || attachedActors.items.contains( child ) )
         return false;
      attachedActors.add( child );
      return true;
   }

   public void addActor( Actor2 child ) { addChild( child ); }
   @Override
   public boolean addBullet( Actor2 child ) { return addChild( child ); }
   @Override
   public boolean spawn( Actor2 child ) { return addChild( child ); }
   public void addUnit( Actor2 child ) { addChild( child ); }
   public void addShot( Actor2 child ) { addChild( child ); }
   public void addSprite( Actor2 child ) { addChild( child ); }
   public void addEntity( Actor2 child ) { addChild( child ); }
   public void addTurret( Actor2 child ) { addChild( child ); }
   public void addTarget( Actor2 child ) { addChild( child ); }
   public void attachCharacter( Actor2 child ) { addChild( child ); }

   public void setTarget( Actor2 target ) {
      this.target = target;
   }

   /**
    * Ticks this actor, then each carried actor (against the same list), and drops carried actors
    * that have expired.
    */
   @Override
   public void update( ObjectList actors ) {
      super.update( actors );
      if ( 0 < lifetime )
         lifetime--;
      for ( int i = attachedActors.items.size() - 1; 0 <= i; --i ) {
         Actor2 child = (Actor2) attachedActors.get( i );
         if ( null == child )
            continue;
         child.update( actors );
         if ( child.isExpired() )
            attachedActors.remove( child );
      }
   }

   /** Draws this actor, then the carried actors on top of it. */
   @Override
   public void render( Canvas2 canvas ) {
      super.render( canvas );
      for ( int i = 0; i < attachedActors.items.size(); ++i ) {
         Actor2 child = (Actor2) attachedActors.get( i );
         if ( null != child )
            child.render( canvas );
      }
   }
}
