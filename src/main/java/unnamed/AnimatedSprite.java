/*
 * Runs an enemy whose behaviour each tick is picked by variant. Variant 0 walks and turns back
 * near x zero. Variant 1 walks in, pauses near x zero and walks back out. Variant 2 hops at random
 * intervals, and variant 3 falls in, lands and leaps off. Each stomp shoves a grounded target and
 * shakes the stage. tick reads target's health for variants 0 to 2, so target must be set before
 * those tick.
 */
package unnamed;

public final class AnimatedSprite extends Enemy2 {
   public PhysicsBody target;
   /**
    * Indexed by variant for animation; the walk cycle of variants 0 and 1 takes its length from
    * set 0.
    */
   public int[][][][] motionFrames;
   /**
    * Lets variant 2 reverse its hop direction at most once.
    */
   public boolean hasTurned;
   /**
    * Walk or hop speed; it is overwritten when the sprite turns, so later steps keep the new
    * direction.
    */
   public double baseSpeedX;
   public int[][] landingPose;
   public int[][] restPose;
   /**
    * When true, the checks near x zero are skipped, so the sprite can roam across it.
    */
   public boolean easy;
   public int[][][] dropPoses;
   /**
    * Age at which variant 1 ends its pause, drawn from 150 to 250.
    */
   public int pauseTime;
   /**
    * Ground height for variant 2: a hop ends once posY passes it.
    */
   public double startY;
   /** Entered from the left edge (ChallengeScene sets it); the pause spot is on that side. */
   public boolean fromLeft;

   @Override
   public final void tick() {
      boolean roaming = this.easy;
      Actor2 actor = this.target;
      int[][][][] frames = this.motionFrames;
      int i = this.fireInterval;
      super.tick();
      if (this.variant != 3 && this.age == 50) {
         this.ignoreBounds = false;
      }

      int frame;
      if (this.variant == 0) {
         // Zeroing baseSpeedX as well keeps later interval steps from starting the walk again.
         if (actor.health == 0) {
            this.baseSpeedX = 0.0;
            this.vx = 0.0;
         }

         if (this.age % i == 0) {
            // Frame index cycles through all but the last frame. With length 5, fireInterval 10 and
            // timer 30, (30/10) % 4 gives 3, so the sprite halts and stomps. Other indexes walk at
            // speed.
            frame = (int)(double)(this.age / i) % (frames[0].length - 1);
            if (frame == 0 || frame == 3) {
               this.vx = 0.0;
               this.stomp();
            } else {
               this.vx = this.baseSpeedX;
            }
         }

         if (this.vx != 0.0) {
            this.animate(frames[0], this.age, i, true);
         }

         // Entering the band within 100 of x zero snaps it to the band edge on its own side and
         // reverses it; posX -95 becomes -100 with vx flipped, and posX 0 goes to -100.
         if (!roaming && (this.posX < 0 ? -this.posX : this.posX) < 100) {
            this.setX((this.posX > 0 ? 1 : -1) * 100);
            this.vx *= -1.0;
            this.baseSpeedX = this.vx;
         }
      } else {
         if (this.variant == 1) {
            if (this.state == 0) {
               if (actor.health == 0) {
                  this.baseSpeedX = 0.0;
                  this.vx = 0.0;
               }

               if (this.age % i == 0) {
                  frame = (int)(double)(this.age / i) % (frames[0].length - 1);
                  // Stomps on even cycle indexes only; speed is left unchanged here.
                  if (frame % 2 == 0) {
                     this.stomp();
                  }
               }

               if (this.vx != 0.0) {
                  this.animate(frames[this.variant], this.age, i, true);
               }

               if (!roaming && (this.posX < 0 ? -this.posX : this.posX) < 100) {
                  // The side of the pause spot comes from fromLeft, not from the sign of the
                  // current x.
                  this.setX((this.fromLeft ? -1 : 1) * 100);
                  this.vx = 0.0;
                  this.setFrames(this.restPose);
                  this.pauseTime = Game.random.nextRandomInRange(150, 250);
                  this.setState(1);
               }
            } else if (this.state == 1 && this.age == this.pauseTime) {
               // Steps one unit outward and heads back the way it came.
               this.setX(this.posX + (this.fromLeft ? -1 : 1));
               this.vx = -this.baseSpeedX;
               this.setState(0);
            }

            return;
         }

         if (this.variant == 2) {
            if (this.state == 0) {
               if (this.age == this.fireDelay && actor.health != 0) {
                  ProxyHolder random = Game.random;
                  this.fireDelay = random.nextRandomInRange(20, 60);
                  // Reverses only on the first hop that starts within 110 of x zero.
                  if (!roaming && (this.posX < 0 ? -this.posX : this.posX) < 110 && !this.hasTurned) {
                     this.hasTurned = true;
                     this.baseSpeedX *= -1.0;
                  }

                  this.vx = this.baseSpeedX;
                  // A larger draw gives a stronger upward launch; a draw of 15 gives vy -4.5.
                  this.vy = -3.0 - (double)random.nextRandomBelow(30) / 10.0;
                  this.setState(1);
               }
            } else if (this.state == 1) {
               this.vy += this.gravity;
               this.animate(frames[this.variant], this.age, i, false);
               // posY past startY means the hop has fallen below ground; it is snapped back and
               // lands with a stomp.
               if (this.startY < this.posY) {
                  this.setY(this.startY);
                  this.vx = 0.0;
                  this.vy = 0.0;
                  this.stomp();
                  this.setState(0);
               }
            }
         } else if (this.variant == 3) {
            if (this.state == 0) {
               this.vy += this.gravity;
               // Falls until y passes 40, then stands in the landing pose with bounds checks on
               // again.
               if (40 < this.posY) {
                  this.ignoreBounds = false;
                  this.vx = 0.0;
                  this.vy = 0.0;
                  this.setFrames(this.landingPose);
                  this.stomp();
                  this.setState(1);
               }
            } else if (this.state == 1 && this.age == 30) {
               this.vx = this.baseSpeedX;
               this.vy = -7.0;
               this.setFrames(this.dropPoses[1]);
            }
         }
      }

   }

   @Override
   public final void onContact(Actor2 other) {
      // Passes the stored target to the base handling, whichever actor made contact.
      super.onContact(this.target);
   }

   // Pushes a grounded target away, then shakes the stage and plays the thud sound.
   public final void stomp() {
      // No stomp on the spawn tick or against a dead target.
      if (this.age != 0 && this.target.health != 0) {
         if (this.target.state == 0) {
            PhysicsBody body = this.target;
            // Shift of 40 scaled by pushFactor, in the direction of the target's speedX, with zero
            // counted as positive; speedX -2 and pushFactor 0.5 move offsetX by -20.
            body.offsetX += (double)((body.speedX < 0.0 ? -1 : 1) * 40) * body.pushFactor;
         }

         StageScene9 scene = this.stage;
         scene.shake(1);
         scene.playSound("doon");
      }

   }

   @Override
   public final void updatePhysics(ObjectList list) {
      // While gravity is set, a fall step runs here before the base physics update.
      if (this.gravity != 0.0) {
         this.vy += this.gravity;
         this.updatePosition();
         // Clearing gravity ends this extra fall once y passes 60.
         if (60 < this.posY) {
            this.vy = 0.0;
            this.gravity = 0.0;
         }
      }

      super.updatePhysics(list);
   }

   public AnimatedSprite(double startX, double startY, int variant) {
      super(startX, startY, variant);
      // Spawned just outside the view: bounds are ignored until the entry ends (age 50, or the
      // landing of type 3), so the sprite is not removed as off-screen on its first ticks.
      this.ignoreBounds = true;
   }
}
