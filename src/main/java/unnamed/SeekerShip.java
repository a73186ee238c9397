/*
 * An actor that hunts enemies through three states, driven by update and onStateEnter. Entering
 * state 0 picks the nearest living Enemy2 body and sets the horizontal speed toward it. State 0
 * then animates and switches to state 1 once the ship is within 300 units horizontally. State 1
 * chases the target, then falls to a landing and goes back to hunting, or leaves for state 2 once
 * hitCount reaches ten. State 2 only animates and moves, with solid switched off.
 */
package unnamed;

public final class SeekerShip extends Actor2 implements UnitStateListener {
   public double stopY;
   public int hitCount;
   public ShieldUnit lockedTarget;
   public int tileValue;
   public int[][][] tileGrid;
   public int[][] rightPath;
   public int[][] leftPath;
   public int[][] idlePath;
   public int[][] hitPath;
   public StageScene9 stage;

   public SeekerShip(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void update() {
      int[][] rightPath = this.rightPath;
      int tileValue = this.tileValue;
      int[][][] tileGrid = this.tileGrid;
      double stopY = this.stopY;
      // stopY is compared with the horizontal centre, which is drawX plus half the width. It
      // therefore acts as a minimum x, not a y limit.
      int currentState = state;
      if (currentState == 0) {
         Actor2 target = this.lockedTarget;
         // With no target, or once the centre is left of stopY, the ship gives up and enters state
         // 2.
         if (target == null) {
            setState(2);
            return;
         }

         int posX = this.drawX;
         if (this.width / 2 + posX < stopY) {
            setState(2);
            return;
         }

         // A dead target sets state 0 again so that another target can be picked.
         if (target.health == 0) {
            setState(0);
            return;
         }

         animate(tileGrid, this.age, tileValue, true);
         int distance = this.drawX - this.lockedTarget.drawX;
         ProxyHolder random = MathUtil.random;
         // Compares the absolute horizontal gap with 300. For example, drawX 900 against a target
         // at 650 gives a gap of 250 and starts the chase.
         if ((distance < 0 ? -distance : distance) < 300) {
            setState(1);
         }
      } else if (currentState == 1) {
         int currentSubState = subState;
         if (currentSubState == 0) {
            setVelocityPolar(this.angleTo(this.lockedTarget), this.speed);
            if (this.vy < 0.0) {
               setPose(this.leftPath);
            } else {
               setPose(rightPath);
            }

            if (this.lockedTarget.health != 0) {
               int posY = this.drawY;
               int objectHeight = this.height;
               // The chase goes on only while the target lives, drawY is at least -h/2 - 2h, and
               // the centre is still at or right of stopY. That limit is -100 for a height of 40.
               // Otherwise the ship stops and begins to fall.
               if (posY >= -objectHeight / 2 - objectHeight * 2) {
                  int posX = this.drawX;
                  if (!(this.width / 2 + posX < stopY)) {
                     this.applyMovement();
                     return;
                  }
               }
            }

            this.vx = 0.0;
            this.vy = 0.1;
            setPose(rightPath);
            setSubState(1);
         } else if (currentSubState == 1) {
            // vy grows by 0.4 per tick. Landing happens once posY reaches minus half the height:
            // the ship snaps there, stops, plays the sound and takes the idle pose.
            this.vy += 0.4;
            int topY = -(int) (double) (this.height / 2);
            if (topY <= this.posY) {
               setY(topY);
               this.vy = 0.0;
               this.stage.playDoonSound();
               setPose(this.idlePath);
               setSubState(2);
            }
         } else if (currentSubState == 2 && 20 < this.age) {
            if (10 <= this.hitCount) {
               setState(2);
            } else {
               setState(0);
            }
         }
      } else if (currentState == 2) {
         animate(tileGrid, this.age, tileValue, true);
      }

      this.applyMovement();
   }

   @Override
   public final void onStateEnter(int newState) {
      if (newState == 0) {
         double posX = this.posX;
         double posY = this.posY;
         ObjectList enemies = this.stage.getEnemies();
         int index = enemies.items.size() - 1;
         ShieldUnit nearest = null;

         double distance;
         // First pass: living Enemy2 units at or left of the ship, at most 2500 units away, with
         // posY no less than the ship's posY minus two heights. They are ranked by the distance of
         // their main body.
         for (double nearestDistance = 0.0D; -1 < index; --index) {
            Actor2 enemy = (Actor2) enemies.get(index);
            if (enemy.health != 0) {
               double enemyX = enemy.posX;
               if (!(enemyX < posX - 2500.0) && !(posX < enemyX) && enemy.posY >= this.posY - this.height * 2 && enemy instanceof Enemy2) {
                  ShieldUnit body = ((Enemy2) enemy).mainBody;
                  distance = body.distanceTo(posX, posY);
                  if (nearest == null || distance < nearestDistance) {
                     nearest = body;
                     nearestDistance = distance;
                  }
               }
            }
         }

         // If none qualify, the horizontal window is dropped and the nearest such enemy anywhere
         // is taken.
         if (nearest == null) {
            index = enemies.items.size() - 1;
            double nearestDistance = 0.0D;

            for (; -1 < index; --index) {
               Actor2 enemy = (Actor2) enemies.get(index);
               if (enemy.health != 0 && enemy.posY >= this.posY - this.height * 2 && enemy instanceof Enemy2) {
                  ShieldUnit body = ((Enemy2) enemy).mainBody;
                  distance = body.distanceTo(posX, posY);
                  if (nearest == null || distance < nearestDistance) {
                     nearest = body;
                     nearestDistance = distance;
                  }
               }
            }
         }

         this.lockedTarget = nearest;
         if (nearest != null) {
            // Speed points toward the target, negative when it lies to the left. With no target,
            // vx keeps its old value.
            this.vx = (nearest.posX < this.posX ? -1 : 1) * this.speed;
         }

      } else {
         if (newState == 2) {
            // Entering state 2 makes the ship non-solid and sets vx to positive full speed.
            this.solid = false;
            this.vx = this.speed;
         }

      }
   }

   @Override
   public final void onCollide(Actor2 other, boolean flag) {
      // Every collision counts toward the ten-hit exit. Only a ship mid-chase (state 1, sub-state
      // 0) halts and starts falling in the hit pose.
      int[][] hitPath = this.hitPath;
      ++this.hitCount;
      if (state == 1 && subState == 0) {
         setPose(hitPath);
         this.vx = 0.0D;
         this.vy = 0.0D;
         setPose(hitPath);
         setSubState(1);
      }

   }
}
