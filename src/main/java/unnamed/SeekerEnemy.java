/*
 * Enemy driven by three states: 0 waits, 1 moves toward the player, 2 attacks. enterState resets
 * the lowerGun hit box to stepSize on each entry and sets velocity for the new state, while tick
 * measures the player's position and switches states; leaving state 0 waits until age passes a
 * random sightRange. update also calls the world's onPhaseChange when age equals nine times
 * animationSpeed.
 */
package unnamed;

public final class SeekerEnemy extends BackgroundActor {
   public int[][] pathPoints;
   public int stepSize;
   public int sightRange;
   public int hitRange;
   public int[][][] attackFrames;
   public int[][][] chaseFrames;
   public Actor2 player;

   @Override
   public final void enterState(int newState) {
      Actor2 player = this.player;
      Actor2 sprite = this.lowerGun;
      int size = this.stepSize;
      sprite.hitWidth = size;
      sprite.hitHeight = size;
      if (newState == 0) {
         // A random delay between 40 and 90 that tick compares with age before the enemy may
         // react.
         this.sightRange = Game.random.nextRandomInRange(40, 90);
         this.updateFacing();
         this.vx = (double)0.0F;
         this.vy = (double)0.0F;
         this.setFrames(this.pathPoints);
      } else if (newState == 1) {
         double direction = this.drawX < player.drawX ? (double)1.0F : (double)-1.0F;
         this.vx = direction * this.speed;
      } else if (newState == 2) {
         // The attack hit box is three times stepSize, e.g. 10 becomes 30; tick restores it after
         // the attack window.
         sprite.hitWidth = size * 2 + size;
         sprite.hitHeight = sprite.hitWidth;
         double direction = this.drawX < player.drawX ? (double)1.0F : (double)-1.0F;
         this.vx = direction * this.speed;
      }

   }

   @Override
   public final void update() {
      if (this.age == this.animationSpeed * 9) {
         this.world.onPhaseChange();
      }

      super.update();
   }

   public SeekerEnemy(double x, double y) {
      super(x, y);
   }

   @Override
   public final void tick() {
      int attackRange = this.hitRange;
      int[][][] attackFrames = this.attackFrames;
      Actor2 player = this.player;
      super.tick();
      int state = this.state;
      if (state == 0) {
         int relX;
         // A player to the right starts a chase; otherwise the enemy attacks only if the player is
         // already within hitRange horizontally.
         if (player.health != 0 && this.sightRange < this.age && this.drawX < player.drawX) {
            this.setState(1);
         } else {
            relX = this.drawX - player.drawX;
            if (player.health != 0 && this.sightRange < this.age && (relX < 0 ? -relX : relX) < attackRange) {
               this.setState(2);
            }
         }
      } else if (state == 1) {
         this.animateFrames(this.chaseFrames, this.age, 8, true);
         if ((double)0.0F < this.vx) {
            int relX = this.drawX - player.drawX;
            if ((relX < 0 ? -relX : relX) < attackRange) {
               this.setState(2);
            }
         }
      } else if (state == 2) {
         this.animateFrames(attackFrames, this.age, 3, false);
         // Damage can land only during the first attackFrames.length * 3 ages, the span of the
         // three-tick attack animation.
         if (this.age < attackFrames.length * 3 && player.health > 0 && !player.disabled) {
            int px = player.drawX;
            int py = player.drawY;
            // The player must be above minus half this enemy's height, e.g. height 60 needs py
            // greater than -30, and within 500 horizontally.
            if (-this.height / 2 < py) {
               int dx = this.drawX - px;
               if ((dx < 0 ? -dx : dx) < 500) {
                  int dir = this.drawX < px ? 1 : -1;
                  // Throws the player 300 toward its own side, measured from part 6, then deals 1
                  // damage.
                  player.setPosition(this.getPartX(6) + (double)(dir * 300), this.getPartY(6));
                  player.takeDamage(1, this);
                  this.world.playSound("hit");
               }
            }
         }

         // After the window the hit box is reset and each tick returns to state 0 when
         // nextRandomBelow(2) rolls 0; at an age exactly equal to the window neither block runs.
         if (attackFrames.length * 3 < this.age) {
            Actor2 sprite = this.lowerGun;
            if (sprite != null) {
               sprite.hitWidth = sprite.hitHeight = this.stepSize;
            }

            if (Game.random.nextRandomBelow(2) == 0) {
               this.setState(0);
            }
         }
      }

   }
}
