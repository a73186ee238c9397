/*
 * Acts as a barrier part of a StageBoss that deflects walking-turret shots. A deflected shot
 * switches the turret to state 4, hands it to the boss and puts the boss in state 21.
 */
package unnamed;

public final class BarrierContactActor extends ShieldUnit implements Collidable {
   /**
    * Blocks only while ownerBoss is in state 1.
    */
   public StageBoss ownerBoss;

   public BarrierContactActor(int kind, Actor2 owner) {
      super(kind, owner);
   }

   @Override
   public final boolean shouldBlock() {
      boolean blocking;
      if (this.ownerBoss.state == 1) {
         blocking = true;
      } else {
         blocking = false;
      }

      return blocking;
   }

   @Override
   public final boolean collide(PlayerShip2 contact) {
      StageBoss boss = this.ownerBoss;
      if (contact.strength != 0) {
         Actor2 source = contact.source;
         if (source instanceof WalkingEnemy && this.shouldBlock()) {
            this.animFrame = 1;
            this.barrierTicks = 1;
            if (boss != null) {
               WalkingEnemy turret = (WalkingEnemy)source;
               turret.setState(4);
               boss.turret = turret;
               boss.setState(21);
            }

            this.scene.playSound("barrier");
            return false;
         }
      }

      return true;
   }
}
