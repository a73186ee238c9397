package unnamed;

/**
 * A part of an enemy body (legs, fins, shield areas of BaseEnemy3 and its kind): the same part
 * API as PlayerShip2, built with its hit-box size and owner.
 */
public class Projectile6 extends PlayerShip2 {
   public Projectile6( int hitWidth, int hitHeight, Actor2 owner ) {
      super( hitWidth, hitHeight, owner );
   }
}
