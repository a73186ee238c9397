/*
 * Enemy whose movement depends on aiMode: modes 1 and 3 only advance on their current velocity,
 * mode 2 adds moveStep to vy and is held at a limit, and any other mode runs the inherited
 * PatrolFish update. When takeDamage leaves health at zero, the source becomes target and picks
 * the mode. reset then relaunches the enemy at a random speed, aimed relative to target in modes 1
 * and 3.
 */
package unnamed;

public final class AimingEnemy2 extends PatrolFish {
   public int[][] routePoints;
   public int[][][] patrolFrames;
   public int aiMode;
   public Actor2 target;

   @Override
   public final void update() {
      int mode = this.aiMode;
      if (mode != 1 && mode != 3) {
         if (mode == 2) {
            this.vy += moveStep;
            this.advance();
            // The limit is minus half the height: with height 40, a drawY of -10 is pulled back to
            // -20 and vy is zeroed.
            int maxY = -this.height / 2;
            if (maxY < this.drawY) {
               this.setY(maxY);
               this.vy = (double)0.0F;
            }

            this.animateFrames(this.patrolFrames, this.age, 2, false);
         } else {
            super.update();
         }
      } else {
         this.advance();
      }

   }

   @Override
   public final void takeDamage(int damage, Actor2 source) {
      super.takeDamage(damage, source);
      if (this.health == 0) {
         this.target = source;
         // A PlayerShip2 source swaps target for its owner and copies its counter into aiMode, a
         // FadingArcSprite selects mode 3, and any other source leaves the mode unchanged.
         if (source instanceof PlayerShip2) {
            PlayerShip2 attached = (PlayerShip2)source;
            this.target = attached.owner;
            this.aiMode = attached.unusedCounter;
         } else if (source instanceof FadingArcSprite) {
            this.aiMode = 3;
         }
      }

   }

   @Override
   public final void reset() {
      // Read before super.reset() so the frames set at the end are the points held on entry.
      int[][] initialPoints = this.routePoints;
      super.reset();
      ProxyHolder rng = Game.random;
      // A roll of 12 gives a speed of 72.
      double speed = (double)(rng.nextRandomBelow(30) + 60);
      int mode = this.aiMode;
      if (mode == 1) {
         Actor2 target = this.target;
         if (target == null) {
            return;
         }

         // Base angle in degrees is -20 when the target lies left of this enemy, -160 otherwise;
         // the random offset and degree-to-radian factor are applied by divideOffsetScale.
         double baseAngle = target.drawX < this.drawX ? (double)(-20) : (double)(-160);
         double angle = Helpers.divideOffsetScale(rng.nextRandomSigned(100), 10.0, baseAngle, 0.017453292519943295);
         this.setVelocityPolar(angle, speed);
         this.facingRight = this.drawX < this.target.drawX;
         this.setFrames(initialPoints);
      } else if (mode == 3) {
         Actor2 target = this.target;
         if (target == null) {
            return;
         }

         double angleToTarget = target.angleTo(this);
         this.setVelocityPolar(angleToTarget, speed);
         this.facingRight = this.drawX < this.target.drawX;
         this.setFrames(initialPoints);
      }

   }

   public AimingEnemy2(double x, double y, double level, double levelScaled, boolean isBoss) {
      super(x, y, level, levelScaled, isBoss);
   }
}
