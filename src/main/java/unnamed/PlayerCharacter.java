/*
 * Controls a squad unit that belongs to a PlayerBase. In state 10 it flies to targetX/targetY,
 * re-aiming every 50 ticks. On arrival it hands gasAmount to the player through addAmmo and spawns
 * a Pickup. In state 11 it detaches and spreads sideways, then after two timed substates picks a
 * target and enters state 5. findNearestEnemy uses the owner's reserve list so squad members don't
 * chase the same enemy. setState redirects requests for states 0 and 5.
 */
package unnamed;

public final class PlayerCharacter extends GunnerEnemy {
   public PlayerBase stageState;
   public int gasAmount;
   /** Set on unit 0 of the fort squad (older Unit80.setLeader). */
   public boolean isLeader;
   public int[][] waypointPath;
   public double targetX;
   public double targetY;

   @Override
   public final void tick() {
      // The destination is read before super.tick, so this tick steers toward the values it had at
      // entry.
      double destY = this.targetY;
      double destX = this.targetX;
      super.tick();
      int currentState = this.state;
      StageScene9 scene = this.stage;
      if (currentState != 10) {
         if (this.state == 11) {
            if (this.subState == 0) {
               // The substates advance only when age equals exactly 40 in substate 0 and exactly
               // 20 in substate 1.
               if (this.age == 40) {
                  this.setSubState(1);
               }
            } else if (this.subState == 1 && this.age == 20) {
               this.findNearestEnemy(currentState);
               this.setState(5);
            }
         }
      }
      else if (this.subState == 0) {
         // Every 50 ticks of age the unit re-aims at the destination at speed 10 and queues the
         // bash sound.
         if (this.age % 50 == 0) {
            this.setVelocityPolar(this.angleToPoint(destX, destY), 10.0);
            scene.queueSound("bash");
         }

         double dx = this.posX - destX;
         double dy = this.posY - destY;
         // Within 10 units (squared distance 100) the unit snaps onto the point and stops.
         if (dx * dx + dy * dy <= 100.0) {
            this.setPosition(destX, destY);
            this.vx = 0.0;
            this.vy = 0.0;
            Player player = this.stageState;
            int gas = this.gasAmount;
            int maxGuns = player.getMaxGuns();
            // Gas is delivered only while gunCount differs from getMaxGuns. At diffLevel 1, a
            // gunCount left above the maximum is cut back to it.
            if (maxGuns != player.gunCount) {
               player.addAmmo(gas);
               if (maxGuns < player.gunCount && player.diffLevel == 1) {
                  player.gunCount = maxGuns;
               }

               Pickup pickup = new Pickup(this.drawX, this.drawY);
               pickup.setParent(this);
               scene.addParticle(pickup);
               scene.queueSound("get_gas");
            }

            // Moving to substate 1 keeps this approach branch from running again.
            this.setSubState(1);
         }
      }

      // Keep the character from leaving through the top of the screen.
      double screenTopY = scene.getScreenTopY();
      if (this.drawY - this.height / 2 < screenTopY) {
         this.setY(screenTopY + this.height / 2 + 1.0);
         // Besides pushing the body back below the top, vy 0.1 gives it a slight downward speed.
         this.vy = 0.1;
      }
   }

   @Override
   public final double computeTilt() {
      if (this.state == 11) {
         double velX = this.vx;
         double velY = this.vy;
         // Returns the velocity angle with y negated when moving right, and atan2(vy, -vx)
         // otherwise, so results stay within [-π/2, π/2].
         return 0.0 < velX ? Math.atan2(-velY, velX) : Math.atan2(velY, -velX);
      } else {
         return super.computeTilt();
      }
   }

   @Override
   public final void onStateEnter(int newState) {
      // detached is cleared on every state change and set again only for state 11. idleTimer is
      // set after the superclass hook, so it overrides any value that hook sets.
      this.detached = false;
      super.onStateEnter(newState);
      this.idleTimer = 2;
      if (newState == 10) {
         this.lockedTarget = this.target = null;
      } else {
         if (newState == 11) {
            this.detached = true;
            // Even indices spread to the right, odd ones to the left, further out for higher indices.
            this.vx = (this.index % 2 == 0 ? 1 : -1) * 4 * (this.index / 2 + 1);
            // With the spread above, indices 0, 1, 2 and 3 get vx 4, -4, 8 and -8.
            this.vy = 0.1;
            this.moveState = 1;
         }
      }
   }

   @Override
   public final void chooseFrames() {
      if (this.state == 11) {
         // State 11 uses waypointPath as its frame pattern.
         this.setPattern(this.waypointPath);
      } else {
         super.chooseFrames();
      }
   }

   /**
    * Does nothing without a stage state. It keeps the current target when no living, unreserved
    * Actor2 enemy remains.
    */
   @Override
   public final void findNearestEnemy(int state) {
      PlayerBase owner = this.stageState;
      if (owner != null) {
         ObjectList enemies = this.stage.getEnemies();
         ObjectList collected = owner.collectedItems;
         ObjectList reserved = owner.reserveList;
         // The reserve list is rebuilt on every call from the owner's pendingTarget and each live
         // member's target.
         reserved.clear();
         Actor2 pending = owner.pendingTarget;
         if (pending != null) {
            reserved.add(pending);
         }

         // Drop dead members and reserve the targets the others already chase.
         for (int i = collected.items.size() - 1; i >= 0; i--) {
            PlayerCharacter member = (PlayerCharacter) collected.get(i);
            if (member.health == 0) {
               collected.removeAt(i);
            } else {
               Actor2 memberTarget = member.target;
               if (memberTarget != null) {
                  reserved.add(memberTarget);
               }
            }
         }

         Actor2 nearest = null;
         double nearestDistance = 0.0;
         // Picks the nearest enemy by squared distance. Because the loop runs from the end and
         // only a strictly smaller distance wins, ties keep the highest-indexed enemy.
         for (int i = enemies.items.size() - 1; i >= 0; i--) {
            Actor2 enemy = (Actor2) enemies.get(i);
            if (enemy.health != 0 && enemy instanceof Actor2 && !reserved.items.contains(enemy)) {
               double distance = this.distanceSqToActor(enemy);
               if (nearest == null || distance < nearestDistance) {
                  nearest = enemy;
                  nearestDistance = distance;
               }
            }
         }

         if (nearest != null) {
            this.target = nearest;
         }
      }

   }

   /**
    * Spends one gun through addAmmo(-1) when gunCount is positive. Otherwise it returns false and
    * changes nothing.
    */
   public final boolean consumeGun() {
      Player player = this.stageState;
      if (player.gunCount > 0) {
         player.addAmmo(-1);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setState(int newState) {
      // Going idle straight after firing (5 to 0) becomes state 1, and firing with zero guns
      // becomes state 2. target is cleared on every change.
      if (newState == 0 && this.state == 5) {
         newState = 1;
      } else if (newState == 5 && this.stageState.gunCount == 0) {
         newState = 2;
      }

      this.target = null;
      super.setState(newState);
   }

   public PlayerCharacter(double x, double y, int variant) {
      super(x, y, variant);
   }
}
