/*
 * Runs an enemy plane as a three-state machine in tick. State 0 makes periodic random hops and may
 * arm a pending shot. A random roll within detectRange leads to state 1 (target lock), state 2
 * waits a random number of ticks, and the plane then returns to state 0. The pending shot rides
 * along with the plane, is drawn over it, and explodes when the plane is removed. A touch that
 * lands on the shot damages the plane and spawns a large Tether effect on the mine actor.
 */
package unnamed;

public final class PlaneAttacker extends PlayerShip {

   /**
    * Period of hops in state 0, measured against age. It is re-rolled to 150 plus
    * nextRandomBelow(150) after each hop.
    */
   public int cooldownTicks;
   /**
    * Odds of a lock attempt per tick while in range: it happens when nextRandomBelow(chanceRange)
    * returns 0.
    */
   public int chanceRange;
   /**
    * Age at which state 2 returns to state 0.
    */
   public int stageTarget;
   /**
    * Compared squared against the squared distance to the mine, which avoids a square root.
    */
   public int detectRange;
   public TurretSprite pendingShot;

   @Override
   public final void drawFrame(Canvas2 canvas) {
      // The shot is drawn after the plane's body so it appears on top.
      super.drawFrame(canvas);
      TurretSprite shot = this.pendingShot;
      if (shot != null) {
         shot.render(canvas);
      }

   }

   @Override
   public final boolean containsPoint(double x, double y) {
      // A dead plane can never be hit.
      if (this.health == 0) {
         return false;
      } else {
         TurretSprite shot = this.pendingShot;
         // A point on the pending shot counts as a hit even when the mine has no health left. Then
         // only the hit sound plays.
         if (shot != null && shot.containsPoint(x, y)) {
            BonusScene mine = (BonusScene)Game.gameView.getMine();
            if (mine.health != 0) {
               Tether current = mine.bonusSprite;
               if (current != null) {
                  // Only one Tether is kept on the mine at a time, so any previous one is retired
                  // before the new one replaces it.
                  current.retire();
               }

               this.takeDamage(1, mine);
               int planeX = this.drawX;
               int planeY = this.drawY;
               double mineX = (double)mine.drawX;
               double mineY = (double)mine.drawY;
               double originX = (double)planeX;
               double originY = (double)planeY;
               // The effect is centred on the plane and turned by the angle Actor2.angleBetween
               // gives from the mine's position to the plane's.
               double angle = Actor2.angleBetween(mineX, mineY, originX, originY);
               Tether sprite = new Tether(originX, originY, 0);
               int[][] shape = new int[][]{{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18}, {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
               sprite.angle = angle;
               sprite.ignoreCollision = true;
               sprite.ignoreBounds = true;
               sprite.health = 100000;
               sprite.startHealth = 100000;
               sprite.color = Color2.ACCENT;
               sprite.lifespan = 100;
               sprite.height = 500;
               sprite.width = 500;
               sprite.hitHeight = 460;
               sprite.hitWidth = 460;
               sprite.setShape(shape);
               mine.bonusSprite = sprite;
               mine.addEntity(sprite);
               Game.gameView.queueSound("pikin");
               Game.saveData.setFlag("limited", false);
               Game.saveData.setFlag("stage10", false);
               Game.saveData.setFlag("limited", true);
            }

            Game.gameView.queueSound("hit");
            return true;
         } else {
            return super.containsPoint(x, y);
         }
      }
   }

   @Override
   public final void onRemoved() {
      TurretSprite shot = this.pendingShot;
      if (shot != null) {
         shot.explode();
         this.pendingShot = null;
      }

   }

   @Override
   public final void tick() {
      ProxyHolder random = Game.random;
      int state = this.state;
      int targetY = 0;
      if (state == 0) {
         // A hop happens whenever age is a multiple of cooldownTicks. The target x lies a random
         // 20 to 70 px toward the mine's side, and the target y lies a random 20 to 50 px above
         // the current position.
         if (this.age % this.cooldownTicks == 0) {
            int dx = Game.gameView.getMine().drawX - this.drawX;
            int startX = this.drawX;
            int direction;
            if (dx > 0) {
               direction = 1;
            } else {
               direction = -1;
            }

            int targetX = random.nextRandomInRange(20, 70) * direction + startX;
            int startY = this.drawY;
            int planeY = this.drawY;
            targetY = startY - random.nextRandomInRange(20, 50);
            // When the plane is more than 200 px above the mine, it arms a shot aimed at targetX
            // if none is pending, and the hop's y target becomes 0.
            if (this.drawY < Game.gameView.getMine().drawY - 200) {
               if (this.pendingShot == null) {
                  this.pendingShot = new TurretSprite(this.drawX, planeY, targetX);
               }

               targetY = 0;
            }

            this.steerToward(targetX, targetY, (FlaggedEntity)null);
            TurretSprite shot = this.pendingShot;
            if (shot != null) {
               shot.interval = targetX;
            }

            this.cooldownTicks = random.nextRandomBelow(150) + 150;
         }

         // A plane that has stopped moving has its next hop pulled forward to at most 10 ticks
         // away.
         if (this.vx == 0.0D && this.age + 10 < this.cooldownTicks) {
            this.cooldownTicks = this.age + 10;
         }

         double distanceSq = this.distanceSqToActor(Game.gameView.getMine());
         int range = this.detectRange;
         if (distanceSq < (double)(range * range) && random.nextRandomBelow(this.chanceRange) == 0) {
            this.tryTargetLock();
            this.setState(1);
         }
      } else if (state == 1) {
         // The lock phase ends when there is no locked target or age passes 50. The target is then
         // cleared and state 2 waits 50 plus nextRandomBelow(100) ticks.
         if (this.lockedTarget == null || (double)this.age > 50.0D) {
            this.setTarget((FlaggedEntity)null);
            this.stageTarget = random.nextRandomBelow(100) + 50;
            this.setState(2);
         }
      } else if (state == 2 && this.age == this.stageTarget) {
         this.setState(0);
         this.cooldownTicks = random.nextRandomBelow(150) + 150;
      }

      TurretSprite shot = this.pendingShot;
      // The shot follows the plane every tick, whatever the state.
      if (shot != null) {
         shot.setPosition(this.posX, this.posY);
      }

      super.tick();
   }

   public PlaneAttacker(double x, double y) {
      super(x, y);
      // The first hop comes on the first state-0 tick (as SentryEnemy's actionTimer); 0 divided age.
      cooldownTicks = 1;
   }
}
