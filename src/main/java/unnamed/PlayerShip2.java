package unnamed;

/**
 * A part of another actor that can be hit and can hurt on its own: the guns and turrets of Enemy2,
 * balls, hit boxes. It is built with its hit-box size and its owner, starts on the owner's
 * position, and is moved by the owner each tick (setPosition/moveTo). It neither pushes nor leaves
 * the view by itself. disabled parts take no hits (Actor2.canCollide). release() takes it off the
 * enemy list; a positive lifetime removes it after that many ticks.
 */
public class PlayerShip2 extends Actor2 {
   /** The actor this part belongs to. */
   public Actor2 owner;
   /** Same as owner; kept for callers that name the part's origin. */
   public Actor2 source;
   public Actor2 shooter;
   /** An actor drawn with the part (for example a gun's muzzle sprite); moved by the owner. */
   public Actor2 sprite;
   public Actor2 actor;
   /** Passive parts do not hurt what touches them. */
   public boolean passive;
   public boolean released;
   public int projectileType;
   public int spawnDelay;
   public int unusedCounter;
   /** Damage this part carries into a contact (read by contact handlers). */
   public int strength;

   public PlayerShip2( int hitWidth, int hitHeight, Actor2 owner ) {
      super( null == owner ? 0 : owner.posX, null == owner ? 0 : owner.posY, 0 );
      this.owner = owner;
      this.source = owner;
      this.shooter = owner;
      this.hitWidth = this.width = hitWidth;
      this.hitHeight = this.height = hitHeight;
      this.strength = damage;
      ignoreBounds = true;
      detached = true;
      solid = false;
   }

   /** Collision test used by the scene; subclasses may veto hits through absorbHit(). */
   @Override
   public boolean canCollide( Actor2 e ) {
      return absorbHit( e );
   }

   /**
    * Whether the given actor hits this part (the plain Actor2 test). The part stands at its owner's
    * depth: against an actor with a depth of its own (ValueSource), within 0.5 of it, as the owner's
    * body (ShieldUnit.canCollide) is hit.
    */
   public boolean absorbHit( Actor2 e ) {
      if ( owner instanceof ValueSource && e instanceof ValueSource
           && 0.5 < Math.abs( ( (ValueSource) owner ).getValue2() - ( (ValueSource) e ).getValue2() ) )
         return false;
      return super.canCollide( e );
   }

   public final boolean intersects( Actor2 e ) {
      return isTouching( e );
   }

   @Override
   public void interact( Actor2 other ) {
      if ( passive ) {
         int d = damage;
         damage = 0;
         super.interact( other );
         damage = d;
      } else
         super.interact( other );
   }

   @Override
   public void update( ObjectList actors ) {
      super.update( actors );
      if ( 0 < lifetime && 0 == --lifetime )
         release();
   }

   /** Takes the part off the scene's enemy list and ends it. */
   @Override
   public void release() {
      released = true;
      super.release();
      if ( !dead )
         explode();
   }

   public final void setEnabled( boolean enabled ) {
      disabled = !enabled;
   }


   public final void destroy() {
      release();
   }


}
