/*
 * Runs escort units that trail the player through a recorded history of positions and attack the
 * nearest enemy. Each tick appends the player's position to a capped trail, then acts by phase: -1
 * waits for sub-phase 999, 0 wanders and fires volleys, 1 holds a trail slot chosen by index, 2
 * locks onto the target, and 3 wanders. setPhase reselects the nearest live enemy and resets
 * subState and age on every change. A dead target or player sends the unit back to phase 0.
 */
package unnamed;

import java.util.List;

public class TurretUnit2 extends PlayerShip {
   /**
    * Nearest live Actor3 enemy, chosen on each phase change.
    */
   public Actor2 target;
   public final ProxyHolder rng;
   /**
    * Age at which wander runs next; compared with age, which setPhase resets.
    */
   public int nextWanderTick;
   /**
    * Slot in the trail: unit 0 sits trailLength points behind the newest, unit 1 twice that, and
    * so on.
    */
   public final int index;
   /**
    * Used only as a vertical tolerance in phase 1: 8 times 0.1 gives 0.8.
    */
   public double turnRate;
   public final int stageDifficulty;
   public final int trailLength;
   public int volleyPeriod;
   /**
    * When set, only the center shot of a volley fires, and only while this unit is alive.
    */
   public TurretUnit2 guardUnit;
   public final ObjectList trail;
   public Actor3 player;
   public boolean shooting;
   /**
    * Ticks since the phase began before phase 2 gives way to phase 3.
    */
   public int attackDelay;
   /**
    * While catching up in phase 1, sound plays only on ticks where this is set, once every 20
    * ticks.
    */
   public boolean shouldFire;
   /**
    * Copy of the speed scale; the phase 1 catch-up distance is 50 times it.
    */
   public double speed;
   /**
    * Counts 1 to 20 after phase 1 begins, then clears detached.
    */
   public int phaseTimer;
   public int volleyIndex;
   /**
    * Squared distances: below 1000² wander moves away from the target, beyond 1400² it moves
    * toward it.
    */
   public final int nearRange;
   public final int farRange;
   /**
    * Height band top, this far above the target, used by wander.
    */
   public int hoverOffset;

   public TurretUnit2(double x, double y, int index) {
      super(x, y);
      this.index = index;
      this.flags = 4097;
      this.tileCount = 0;
      this.maxSpeed = 24.0D;
      this.fastSpeed = 16.0D;
      this.minSpeed = 12.0D;
      this.nearRange = 1000000;
      this.farRange = 1960000;
      this.hoverOffset = 200;
      this.volleyPeriod = 320;
      this.attackDelay = 40;
      this.turnRate = 0.1D;
      this.rng = Game.random;
      this.player = (Actor3)this.stage.getMine();
      this.trail = new ObjectList();
      this.trailLength = 8;
      this.stageDifficulty = this.stage.getDifficulty();
      // onStateEnter clears grounded only on nonzero difficulty, so on difficulty 0 the unit stays
      // grounded.
      if(this.stageDifficulty == 0) {
         this.grounded = true;
      }

      // Enters the waiting phase through setPhase so the target and entry state are set up.
      this.setPhase(-1);
   }

   @Override
   public final void setSpeedScale(double scale) {
      // Kept here because the follow logic reads it directly.
      this.speed = scale;
      super.setSpeedScale(scale);
   }

   @Override
   public final boolean tryTargetLock() {
      Actor2 current = this.target;
      if(current == null) {
         return false;
      } else {
         Actor2 aim;
         if(current instanceof Enemy2) {
            aim = ((Enemy2) current).mainBody;
         } else {
            aim = current;
         }

         this.steerToward(aim.drawX, aim.drawY, current);
         return true;
      }
   }

   @Override
   public void tick() {
      // Ends the detached period 20 ticks after phase 1 starts.
      if(this.phaseTimer > 0 && 20 < ++this.phaseTimer) {
         this.phaseTimer = 0;
         this.detached = false;
      }

      // Record the player's position so the units can trail behind it.
      Actor3 follow = this.player;
      double playerX = follow.drawX;
      double playerY = follow.drawY;
      Point3 point = new Point3(playerX, playerY);
      ObjectList trail = this.trail;
      List points = trail.items;
      // A point is appended every tick even when the player stands still, so the trail delay
      // counts ticks, not distance.
      if(points.size() == 0) {
         trail.add(point);
      } else {
         Point3 last = (Point3)trail.get(points.size() - 1);
         if(last != null) {
            double lastX = last.x;
            if(playerX == lastX && playerY == last.y) {
               trail.add(new Point3(lastX, playerY));
            } else {
               trail.add(point);
            }
         } else {
            trail.add(point);
         }
      }

      // With 8 as the length, a 41st point drops the oldest, keeping 40.
      if(this.trailLength * 5 < points.size()) {
         trail.removeAt(0);
      }

      super.tick();
      Actor2 current = this.target;
      // setPhase does nothing when already in phase 0, so this does not rescan each tick.
      if(current != null && current.health == 0 || this.player.health == 0) {
         this.setPhase(0);
      }

      int phase = this.state;
      if(phase == -1) {
         if(this.stage.getSubPhase() == 999) {
            this.setPhase(0);
         }
      } else if(phase == 0) {
         this.fireVolley();
      } else if(phase == 1) {
         // With 40 points and trailLength 8, index 0 uses slot 31 and index 1 uses slot 23; a
         // short trail gives a negative slot and the unit waits.
         int slot = points.size() - 1 - (this.index + 1) * this.trailLength;
         if(slot >= 0 && points.size() > slot) {
            Point3 spot = (Point3)trail.get(slot);
            double savedMinSpeed = this.minSpeed;
            // Zeroed so that steering here can slow to a halt; restored afterward.
            this.minSpeed = 0.0D;
            int subState = this.subState;
            if(subState == 0) {
               double speed = this.speed;
               double spotX = spot.x;
               double spotY = spot.y;
               // Farther than 50 times speed: steps toward the slot by a tenth of the player's
               // speed, or 1.4 while the player is still and the unit is detached.
               if(2500.0D * speed * speed < this.distanceSqTo(spotX, spotY)) {
                  this.shouldFire = this.age % 20 == 0;
                  double angle = this.angleToPoint(spotX, spotY);
                  Actor3 leader = this.player;
                  double moveX = leader.vx;
                  double moveY = leader.getVy();
                  double pace = Math.sqrt(moveY * moveY + moveX * moveX) * 0.1D;
                  double step = pace == 0.0D && this.detached ? 1.4D : pace;
                  this.steerToward(Helpers.cosineAffine(angle, step, this.posX), TextUtil.sineAffine(angle, step, this.posY), (Actor2)null);
               } else if(this.player.vx != 0.0D) {
                  this.vx = 0.0D;
                  this.vy = 0.0D;
                  this.setPosition(spotX, spotY);
                  this.setSubState(1);
               }
            } else if(subState == 1) {
               double spotX = spot.x;
               double spotY = spot.y;
               // Drifting beyond 150 units returns to catching up.
               if(22500.0D < this.distanceSqTo(spotX, spotY)) {
                  this.setSubState(0);
               } else if(this.player.vx != 0.0D) {
                  // Horizontal gaps over 5 are closed by velocity; smaller ones snap, turning
                  // toward the slot if the gap exceeds 1.
                  if(5.0D < MathUtil.abs(spotX - this.posX)) {
                     this.vx = spotX - this.posX;
                  } else {
                     if(1.0D < MathUtil.abs(spotX - this.posX)) {
                        this.facingRight = this.posX < spotX;
                     }

                     this.setPosX(spotX);
                     this.vx = 0.0D;
                  }

                  if(this.turnRate * 8.0D < MathUtil.abs(spotY - this.posY)) {
                     this.vy = spotY - this.posY;
                  }
               }
            }

            this.minSpeed = savedMinSpeed;
         }
      } else if(phase == 2) {
         int subState = this.subState;
         if(subState == 0) {
            Actor2 enemy = this.target;
            if(enemy != null && enemy.health != 0) {
               if(enemy instanceof Actor2) {
                  Actor2 armed = enemy;
                  if(!armed.isArmed() || this.drawX >= enemy.drawX) {
                     armed.isArmed();
                  }
               }

               // Locks at once; subState 1 then waits until the lock is gone or dead.
               this.setSubState(1);
               this.tryTargetLock();
            } else {
               this.setPhase(3);
            }
         } else if(subState == 1) {
            if(this.lockedTarget == null || this.lockedTarget.health == 0) {
               this.setSubState(2);
            }
         } else if(subState == 2 && this.attackDelay <= this.age) {
            this.setPhase(3);
         }
      } else if(phase == 3) {
         if(this.nextWanderTick <= this.age) {
            this.wander();
         }
      }

   }

   @Override
   public void onStateEnter(int phase) {
      // Clears the follow timer and detached for every phase; only phase 1 sets them again.
      this.phaseTimer = 0;
      this.detached = false;
      if(this.stageDifficulty != 0) {
         this.grounded = false;
      }

      if(phase == 0) {
         this.volleyIndex = 0;
      } else if(phase == 3) {
         // Makes wander run on the first tick, since setPhase resets age to 0.
         this.nextWanderTick = 1;
      } else if(phase == 1) {
         this.phaseTimer = 1;
         this.detached = true;
      }

   }

   @Override
   public final void playSound() {
      // Outside phase 1 sound always plays.
      if(this.state != 1 || this.shouldFire) {
         super.playSound();
      }

   }

   public final void wander() {
      Actor2 current = this.target;
      ProxyHolder random = this.rng;
      if(current == null) {
         int tick = this.nextWanderTick;
         // Without a target it only reschedules, 20 to 40 ticks on.
         this.nextWanderTick = random.nextRandomInRange(20, 40) + tick;
      } else {
         double distanceSq = this.distanceSqToActor(current);
         double heading;
         int spread;
         if(this.farRange < distanceSq) {
            heading = this.angleTo(current);
            spread = random.nextRandomSigned(10);
         } else if(!(distanceSq < this.nearRange)) {
            return;
         } else {
            heading = current.angleTo(this);
            spread = random.nextRandomSigned(10);
         }

         // Adds up to ±10 degrees of spread, converted to radians; the step length is 30 plus
         // nextRandomBelow(10).
         double angle = spread * 0.017453292519943295D + heading;
         double reach = random.nextRandomBelow(10) + 30;
         double stepX = Math.cos(angle) * reach;
         double stepY = Math.sin(angle) * reach;
         // Keep hovering around the target's height band.
         if(0.0D < stepY && current.drawY - this.hoverOffset < this.drawY) {
            // Moving down while already below the band top flips upward by at least 10: a stepY of
            // 4 becomes -10.
            stepY *= -1.0D;
            if(-10.0D < stepY) {
               stepY = -10.0D;
            }
         } else if(stepY < 0.0D && this.drawY < current.drawY - this.hoverOffset - current.height / 2) {
            // Moving up while above the band flips downward by at most 10.
            stepY *= -1.0D;
            if(10.0D < stepY) {
               stepY = 10.0D;
            }
         }

         this.steerToward(this.drawX + stepX, this.drawY + stepY, (Actor2)null);
         int tick = this.nextWanderTick;
         // Reschedules from the previous due tick rather than the current age.
         this.nextWanderTick = random.nextRandomInRange(20, 40) + tick;
      }

   }

   public void fireVolley() {
      if(this.nextWanderTick <= this.age) {
         this.wander();
      }

      if(this.shooting) {
         int tick = this.volleyIndex;
         int period = this.volleyPeriod;
         int offset;
         // Three shots per volley at fixed ticks before the period ends; -10000 means no shot.
         if(tick == period - 100) {
            offset = 0;
         } else if(tick == period - 70) {
            offset = 5;
         } else if(tick == period - 40) {
            offset = -5;
         } else {
            offset = -10000;
         }

         Actor2 guard = this.guardUnit;
         // Without a guard every shot fires; with one, only the center shot fires, and only while
         // the guard lives.
         boolean clear = guard == null && offset != -10000 || offset == 0 && guard != null && guard.health != 0;
         if(offset != -10000 && clear) {
            Actor2 current = this.target;
            if(current != null) {
               double heading = this.angleTo(((Enemy2)current).mainBody);
               double aim = Game.random.nextRandomInRange(-3, 3) * 0.017453292519943295D + heading;
               // Speed 40, aimed with ±3 degrees of jitter, and added through the player.
               ChaserShip shot = new ChaserShip(this.drawX, this.drawY, offset * 0.017453292519943295D + aim, 40.0D, this, (Actor2)null);
               this.player.addActor(shot);
               this.stage.playSound("hofuru");
            }
         }

         // The index advances only while shooting; it wraps one tick before the period ends and
         // draws a new period from 280 to 420.
         if(++this.volleyIndex == this.volleyPeriod - 1) {
            this.volleyIndex = 0;
            this.volleyPeriod = Game.random.nextRandomInRange(280, 420);
         }
      }

   }

   public void findNearestEnemy(int phase) {
      ObjectList enemies = this.stage.getEnemies();
      Actor2 nearest = null;
      double nearestDistance = 0.0D;

      // Scans backward over the stage enemies, skipping dead ones and any that are not Actor3.
      for(int i = enemies.items.size() - 1; i >= 0; --i) {
         Actor2 enemy = (Actor2)enemies.get(i);
         if(enemy.health != 0 && enemy instanceof Actor3) {
            double distanceSq = this.distanceSqToActor(enemy);
            // Ties keep the enemy found first, which is the highest index. Leaves target null when
            // no live Actor3 (Enemy2's base) exists.
            if(nearest == null || distanceSq < nearestDistance) {
               nearest = enemy;
               nearestDistance = distanceSq;
            }
         }
      }

      this.target = nearest;
   }

   @Override
   public void setPhase(int phase) {
      // Runs only on a real change. The target is chosen and onStateEnter is called before state,
      // subState and age are overwritten, so the entry hook still sees the old state.
      if(this.state != phase) {
         this.findNearestEnemy(phase);
         this.onStateEnter(phase);
         this.state = phase;
         this.subState = 0;
         this.age = 0;
      }

   }
}
