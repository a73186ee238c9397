/*
 * Runs an enemy that waits on the ground and then lunges at the actor returned by getMine. tick
 * does nothing while spawning is set and the enemy is off screen. It then picks the idle or alert
 * frame pattern from the vertical speed. Once age passes nextAttackTime, and the target is above
 * the enemy and within half the draw width, it enters state 1, where onStateEnter aims a 20-unit
 * velocity at that target. handleCollision returns the enemy to state 0 on landing and lets it
 * pass upward through entities for which isKindOne holds.
 */
package unnamed;

public class EnemyCharacter extends Enemy2 {
   /**
    * Each pattern is a pair of rows with eleven ints each. movePatterns holds eight such pairs,
    * and the constructor installs it as animationFrames.
    */
   public final int[][] normalPattern = new int[][]{{16, 10, -1, 0, 11, -6, -10, -18, -16, 6, 12}, {20, 13, 20, 4, 3, 8, 6, 9, 20, 14, 20}};
   public final int[][] alertPattern = new int[][]{{13, 5, -9, -8, 7, -15, -17, -23, -31, 16, 18}, {18, 8, 16, 6, 3, 0, -5, -14, -17, 1, 14}};
   public final int[][][] movePatterns = new int[][][]{
           {{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}},
           {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
           {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
           {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}},
           {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}},
           {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}},
           {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}},
           {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}};
   public boolean spawning;
   /**
    * Set by nextRandomInRange(100, 300) on each entry to state 0, and compared against age in tick
    * to delay the next lunge.
    */
   public int nextAttackTime;

   @Override
   public final int handleCollision(ObjectList list) {
      // Position and velocity are saved before the superclass resolves the hit, so the response
      // can be undone afterwards.
      double savedX = this.posX;
      double savedY = this.posY;
      double savedVx = this.vx;
      double savedVy = this.vy;
      int hitIndex = super.handleCollision(list);
      if (hitIndex != -1) {
         // The undo applies when the hit's top edge lies above the enemy's old bottom edge minus
         // one, or when the old vy was nonzero and below 0.2, which includes any upward speed.
         FlaggedEntity hit = (FlaggedEntity) list.get(hitIndex);
         // Pass through such entities from below: undo the collision response.
         if (hit instanceof FlaggedEntity && hit.isKindOne() && (hit.drawY - hit.height / 2 < savedY + this.height / 2 - 1.0 || savedVy != 0.0 && savedVy < 0.2)) {
            this.setPosition(savedX, savedY);
            this.vx = savedVx;
            this.vy = savedVy;
            return -1;
         }
      }

      // Zero vertical speed after the collision means the enemy rests on something. It stops
      // sliding, and a lunge (state 1) ends unless health is zero.
      if (this.vy == 0.0) {
         this.vx = 0.0;
         if (this.state == 1 && this.health != 0) {
            this.setState(0);
         }
      }

      return hitIndex;
   }

   @Override
   public void tick() {
      // A spawning enemy stays inert until it first appears on screen. After that, spawning is
      // cleared and never set again here.
      if (this.spawning) {
         if (this.isOffScreen()) {
            return;
         }

         this.spawning = false;
      }

      super.tick();
      double currentVy = this.vy;
      if (currentVy == 0.0) {
         this.vx = 0.0;
      }

      int currentState = this.state;
      StageScene9 scene = this.world;
      if (currentState == 0) {
         // A vy above twice moveStep counts as falling and shows the alert pattern. With moveStep
         // at 0.1 from onInit, that threshold is 0.2.
         if (this.moveStep * 2.0 < currentVy) {
            this.setPattern(this.alertPattern);
         } else {
            this.setPattern(this.normalPattern);
         }

         // The lunge needs the delay to have passed, the enemy not to be falling fast, and the
         // target to have a smaller drawY. The horizontal gap must also be under half the draw
         // width: a width of 480 needs |offsetX| < 240.
         if (this.nextAttackTime < this.age && this.vy < this.moveStep * 2.0) {
            Actor2 mine = scene.getMine();
            if (mine.drawY < this.drawY) {
               int offsetX = this.drawX - mine.drawX;
               if ((offsetX < 0 ? -offsetX : offsetX) < scene.getDrawWidth() / 2) {
                  this.setState(1);
                  return;
               }
            }
         }
      } else if (currentState == 1) {
         if (scene.isBossStage()) {
            int[] mapMinMaxXs = scene.getMapMinMaxXs();
            // On boss stages vx is reversed whenever either edge of the body reaches the map's
            // minimum or maximum x, so the lunge bounces between them.
            if (this.drawX - this.width / 2 <= mapMinMaxXs[0] || mapMinMaxXs[1] <= this.width / 2 + this.drawX) {
               this.vx *= -1.0;
            }
         }

         if (this.vy == 0.0) {
            // Landing ends the lunge. On stage 8, bounds checking is switched back on first.
            if (scene.getStage() == 8) {
               this.ignoreBounds = false;
            }

            this.setState(0);
         }
      }

   }

   @Override
   public final void onStateEnter(int newState) {
      if (newState == 0) {
         this.setPattern(this.normalPattern);
         this.nextAttackTime = Game.random.nextRandomInRange(100, 300);
      } else {
         this.setPattern(this.alertPattern);
         // The velocity is 20·cos and 20·sin of the angle to the target. An angle of π/2 gives (0,
         // 20), straight down the y axis.
         double angle = this.angleTo(this.world.getMine());
         double velX = Math.cos(angle) * 20.0;
         double velY = Math.sin(angle) * 20.0;
         this.vx = velX;
         this.vy = velY;
      }

   }

   @Override
   public final void onStart() {
      this.setPattern(this.alertPattern);
   }

   @Override
   public void onInit() {
      // Sets the step whose double (0.2) is the falling threshold in tick.
      this.moveStep = 0.1;
      if (this.isVisible) {
         this.vx = 0.0;
      }

   }

   public EnemyCharacter(double x, double y) {
      this(x, y, 1.0, false);
   }

   public EnemyCharacter(double x, double y, double scale, boolean spawning) {
      super(x, y, scale, 1);
      this.spawning = spawning;
      this.animationFrames = this.movePatterns;
      this.alerted = true;
      this.setPattern(this.normalPattern);
      // Widens the body by half after the superclass has sized it, truncated to an int: width 20
      // becomes 30.
      this.width = (int) ((double) this.width * 1.5);
   }
}
