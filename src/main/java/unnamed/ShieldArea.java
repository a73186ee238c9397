/*
 * A barrier that, on overlap, destroys BombMissile and ChaserShip targets; ChaserShip is first
 * pushed away at speed 20 with a sound. It returns false for both, and other targets go to the
 * parent's handling.
 */
package unnamed;

public final class ShieldArea extends Projectile6 {
   public ShieldArea(int z, int x, Actor2 b) {
	   super(z, x, b);
   }

   @Override
   public final boolean absorbHit(Actor2 target) {
         if (target instanceof BombMissile || target instanceof ChaserShip) {
              if (intersects(target)) {
                   if (target instanceof ChaserShip) {
                      target.setVelocityPolar(angleTo(target), 20.0);
                      Game.world.queueSound("barrier");
                   }
                   
                   target.die();
              }
           
           return false;
         } else {
            return super.absorbHit(target);
         }
   }
}
