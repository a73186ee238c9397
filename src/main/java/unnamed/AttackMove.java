package unnamed;

/**
 * The finishing blow after a lost meat fight (MeatBossStage; the older world's stage-41 FortSpear,
 * source absent; written from its caller). A figure walks in from off screen at speed toward
 * (destX, destY) beside the fallen target, looping moveFrames (state 0); there it strikes
 * (state 1, actionFrames) with a thud that throws the target back, then settles into finishFrames
 * (state 2) and stays (state 3, which the stage waits on before it ends). Slot 0 of actionFrames
 * and finishFrames is the pose it eases from, filled on entering the state.
 */
public final class AttackMove extends Actor2 {
   public int[][][] moveFrames;
   public int[][][] actionFrames;
   public int[][][] finishFrames;
   public Actor2 target;
   /** The fighter the blow is dealt for (the winner). */
   public Actor2 owner;
   public double destX;
   public double destY;
   /** Ticks per pose of the strike and the finish. */
   public int actionTicks = 10;
   public int finishTicks = 20;

   public AttackMove(double x, double y, int entityType) {
      super(x, y, entityType);
      facingRight = true;
      damage = 0;
      solid = false;
   }

   @Override
   public void tick() {
      switch (state) {
         case 0: {
            if (moveFrames != null) {
               animate(moveFrames, age, 5, true);
            }
            double dx = destX - posX;
            double dy = destY - posY;
            // Arrives when the next step would pass the destination.
            if (dx * dx + dy * dy <= speed * speed) {
               setPosition(destX, destY);
               setVelocity(0.0, 0.0);
               setState(1);
            }
            break;
         }
         case 1:
            if (actionFrames != null) {
               animate(actionFrames, age, actionTicks, false);
            }
            int strikeAge = actionFrames == null ? actionTicks : (actionFrames.length - 1) * actionTicks;
            if (age == strikeAge) {
               Game.scene.queueSound("doon");
               if (target != null) {
                  target.setVelocity(facingRight ? 8.0 : -8.0, -6.0);
               }
            } else if (age >= strikeAge + actionTicks * 2) {
               setState(2);
            }
            break;
         case 2: {
            if (finishFrames != null) {
               animate(finishFrames, age, finishTicks, false);
            }
            int end = finishFrames == null ? finishTicks : (finishFrames.length - 1) * finishTicks;
            if (age >= end) {
               setState(3);
            }
            break;
         }
         default:
            break;
      }
   }

   @Override
   public void onStateEnter(int next) {
      super.onStateEnter(next);
      if (next == 1 && actionFrames != null && actionFrames.length > 0) {
         actionFrames[0] = pose;
      } else if (next == 2 && finishFrames != null && finishFrames.length > 0) {
         finishFrames[0] = pose;
      }
   }
}
