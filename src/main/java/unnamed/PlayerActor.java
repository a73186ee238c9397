/*
 * Controls an actor that carries a DamagedPlayer (sprite), swings it around, throws it upward and
 * finally hurls it toward the stage's first range bound. updateState lets the superclass move
 * first, then derives walking speed from the held sprite's health and picks animations for states
 * 0 and 1. It then positions the held sprite for the current mode: dying, attacking (swinging),
 * carrying, or thrown. setSwinging and setStanding switch modes and update the held sprite, and
 * the can* checks gate them. prevY carries the previous tick's vy so landings can be detected.
 */
package unnamed;

public final class PlayerActor extends ThunderBoss4 {
   public double baseY;
   public int[][][] deathFrames;
   public double prevY;
   public boolean finished;
   public int[][] runFrames;
   public boolean attacking;
   public boolean standing;
   public double swingAngle;
   public int[][] hitFrames;
   public int[][] attackFrames;
   public int[][] swingFrames;
   public boolean dying;
   public int[][][] idleFrames;
   public DamagedPlayer sprite;

   public PlayerActor(double x, double y) {
      super(x, y);
   }

   @Override
   public final int checkCollision(ObjectList list) {
      double previousVy = this.vy;
      // While moving upward, collision is skipped and -1 is returned.
      if (previousVy < 0.0D) {
         return -1;
      } else {
         double previousY = this.posY;
         int result = super.checkCollision(list);
         // Plays the landing sound only when the collision stopped a nonzero fall that differs
         // from speed, the actor is alive, and it moved more than 4 vertically.
         if (result != -1 && previousVy != this.speed && this.vy == 0.0D && this.health > 0 && previousVy != 0.0D && 4.0D < Math.abs((double)this.drawY - previousY)) {
            this.playDeathSound();
         }

         return result;
      }
   }

   @Override
   public final void updateState() {
      int[][][] death = this.deathFrames;
      DamagedPlayer held = this.sprite;
      boolean facing = this.facingRight;
      super.updateState();
      // State 1 restores the facing held before super.updateState, so the superclass cannot turn
      // the actor there.
      if (this.state == 1) {
         this.facingRight = facing;
      }

      // Previous tick falling (vy > 0) and this tick stopped means a landing.
      if (0.0D < this.prevY && this.vy == 0.0D) {
         this.playDeathSound();
      }

      this.prevY = this.vy;
      this.vx = 0.0D;
      int heldHealth = held.health;
      double ratio = (double)heldHealth / held.startHealth;
      if (!this.finished && this.standing && !this.attacking && !this.dying && heldHealth > 0) {
         // Speed drops as the held sprite loses health: baseY 10 at half health gives 10 - 0.5 * 7
         // = 6.5.
         this.vx = this.baseY - (1.0D - ratio) * 7.0D;
      }

      int state = this.state;
      if (state == 0) {
         if (this.attacking) {
            this.setFrames(this.swingFrames);
         } else {
            double speedX = this.vx;
            int[][][] idle = this.idleFrames;
            if (speedX == 0.0D) {
               this.setFrames(idle[0]);
            } else {
               // Frame duration grows with health: full health gives 70, half gives 40.
               this.playFrames(idle, this.age, (int)(ratio * 60.0D) + 10, true);
            }
         }
      } else if (state == 1) {
         if (this.attacking) {
            this.setFrames(this.attackFrames);
         } else {
            ObjectList enemies = Game.currentScene.getEnemies();
            int index = enemies.items.size() - 1;
            int nearestX = -100000;
            int nearestDistance = 10000;
            boolean found = false;
            // Scans for ShieldUnits below this actor's top and within its width. Any such unit,
            // dead or alive, selects hitFrames, but only the nearest live one sets nearestX.
            // -100000 keeps the facing check false when none is alive.
            for (; index >= 0; index--) {
               Actor2 enemy = (Actor2)enemies.get(index);
               if (enemy instanceof ShieldUnit) {
                  int distance = Math.abs(this.drawX - enemy.drawX);
                  if (this.drawY - this.height / 2 < enemy.drawY && distance < this.width) {
                     if (enemy.health > 0 && distance < nearestDistance) {
                        nearestX = enemy.drawX;
                        nearestDistance = distance;
                     }
                     found = true;
                  }
               }
            }

            if (found) {
               if (this.drawX < nearestX) {
                  this.facingRight = true;
               }

               this.setFrames(this.hitFrames);
            } else {
               this.setFrames(this.runFrames);
            }
         }

         // State 1 ends once drawY reaches -height/2, the height at which onAnimationEnd(0) places
         // the actor.
         if (-this.height / 2 <= this.drawY) {
            this.setState(0);
         }
      }

      if (this.dying) {
         this.playFrames(death, this.age, 5, false);
         // Five ticks per death frame: 8 frames give a throw at age 30, and before that the sprite
         // is pinned at joint 8.
         int throwFrame = (death.length - 2) * 5;
         if (this.age < throwFrame) {
            held.setPosition(this.jointX(8), this.jointY(8) - held.height / 2);
            held.vy = 0.0D;
         } else if (this.age == throwFrame) {
            boolean done = this.finished;
            held.startX = held.drawX;
            held.startY = held.drawY;
            held.endX = Game.currentScene.getStageInfo().rangeBounds[0];
            // The distance is covered in 100 ticks: from x 400 to 100 gives vx -3.
            held.vx = (held.endX - held.startX) / 100.0D;
            held.vy = 0.0D;
            boolean retreating;
            // The sprite retreats only if the fight is not finished and it keeps over 40% of its
            // starting health.
            if (!done && held.startHealth * 0.4D < held.health) {
               retreating = true;
            } else {
               retreating = false;
            }

            held.isRetreating = retreating;
            held.hasTarget = true;
            Game.currentScene.playSound("throw_ahead");
            Game.bgmPlayer.stop(true);
         }
      } else if (this.attacking) {
         // The swing sound plays at ages 1, 31, 61 and so on, because setSwinging resets age to 0.
         if (this.age % 30 == 1) {
            Game.currentScene.playSound("swing");
         }

         this.swingAngle += 0.4D;
         double pivotX = this.jointX(5);
         double pivotY = this.jointY(5);
         double radius = (double)(held.width / 2 + 100);
         // The sprite orbits joint 5 at a radius of half its width plus 100.
         held.setPosition(Helpers.cosineAffine(this.swingAngle, radius, pivotX), TextUtil.sineAffine(this.swingAngle, radius, pivotY));
         held.vy = 0.0D;
         int[] bone = this.pose[1];
         // Arm length is read from pose[1] before pose[1] is rewritten below. Both bones are then
         // rotated by swingAngle.
         double length = (double)(bone[5] - bone[8]);
         bone = this.pose[0];
         bone[8] = bone[7] = bone[5] + (int)(Math.cos(this.swingAngle) * length);
         bone = this.pose[1];
         bone[8] = bone[7] = bone[5] + (int)(Math.sin(this.swingAngle) * length);
         // Starting at -1.5708 and adding 0.4 per tick, the angle passes this limit after 95 ticks
         // and the swing ends.
         if (36.12831551628262D < this.swingAngle) {
            this.setSwinging(false);
         }
      } else {
         boolean standingNow = this.standing;
         int x = this.drawX;
         // While carried, the sprite sits 50 left of the actor with its bottom at joint 2. After a
         // throw, only x follows and the arms hold a fixed catch pose.
         if (standingNow) {
            held.setPosition(x - 50, this.jointY(2) - held.height / 2);
            held.vy = 0.0D;
         } else {
            held.setX(x - 50);
            int[] bone = this.pose[0];
            bone[2] = -11;
            bone[3] = -9;
            bone[7] = 1;
            bone[8] = 2;
            bone = this.pose[1];
            bone[2] = -23;
            bone[3] = -15;
            bone[7] = -14;
            bone[8] = -23;
            // The sprite is caught once it falls below the catch height.
            if (this.jointY(2) - held.height / 2 < held.drawY) {
               this.setStanding(false);
            }
         }
      }

   }

   @Override
   public final void draw(Canvas2 canvas) {
      // While stunned, and only after the scene's mine has aged, the actor is hidden for 5 of
      // every 15 animation frames.
      if (Game.currentScene.getMine().age != 0 && this.isStunned() && this.animFrame % 15 < 5) {
         return;
      }

      super.draw(canvas);
   }

   @Override
   public final void onAnimationEnd(int event) {
      // Event 0 settles the actor at y -height/2 and disables its fins. Event 1 jumps up at vy
      // -20, disables the actor and enables the fins.
      if (event == 0) {
         this.setY(-this.height / 2);
         this.disabled = false;
         this.leftFin.disabled = true;
         this.rightFin.disabled = true;
      } else if (event == 1) {
         this.setY(this.drawY - 1);
         this.vy = -20.0D;
         this.disabled = true;
         this.leftFin.disabled = false;
         this.rightFin.disabled = false;
         Game.currentScene.playSound("jump");
      }

   }

   @Override
   public final void drawOverlay(Canvas2 canvas) {
      this.drawHealthGauge(canvas, Color2.highlight);
   }

   public final boolean canJumpAttack() {
      // Needs held health of at least 11 because setSwinging takes 10, which leaves the sprite at
      // least 1.
      return !this.dying && !this.attacking && this.standing && this.health != 0 && this.sprite.health >= 11;
   }

   public final boolean canRun() {
      boolean result;
      if (!this.dying && !this.attacking && this.standing && this.health != 0 && this.sprite.health != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean canWalk() {
      boolean result;
      if (!this.dying && !this.attacking && this.standing && this.health != 0 && this.sprite.health != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Starting a swing marks the sprite remaining and grounded and starts its blink 10 right and
    * 100 below it. It also faces left, costs the sprite 10 health and restarts the angle and age.
    * Stopping clears remaining and grounded.
    */
   public final void setSwinging(boolean swinging) {
      this.attacking = swinging;
      DamagedPlayer held = this.sprite;
      int remaining;
      if (swinging) {
         remaining = 1;
      } else {
         remaining = 0;
      }

      held.setRemaining(remaining);
      if (swinging) {
         held.blinkTimer = 1;
         held.blinkX = held.drawX + 10;
         held.blinkY = held.drawY + 100;
      }

      held.isGrounded = swinging;
      if (swinging) {
         this.facingRight = false;
         held.health -= 10;
         this.swingAngle = -1.5707963267948966D;
         this.age = 0;
      }

   }

   /**
    * Argument true throws the sprite: standing becomes false and the sprite is lifted 130 and
    * launched at vy -30. The sound is "swing" if the sprite is active and "throw_up" otherwise.
    */
   public final void setStanding(boolean thrown) {
      this.standing = thrown ^ true;
      DamagedPlayer held = this.sprite;
      int remaining;
      if (thrown) {
         remaining = 1;
      } else {
         remaining = 0;
      }

      held.setRemaining(remaining);
      if (thrown) {
         held.setY(held.drawY - 130);
         held.vy = -30.0D;
         String sound;
         if (held.isActive()) {
            sound = "swing";
         } else {
            sound = "throw_up";
         }

         Game.currentScene.playSound(sound);
      }

   }

   @Override
   public final void onDeath() {
      this.isActive();
      Game.bgmPlayer.stop(true);
   }

   @Override
   public final void onDeathTick() {
      // Uses the same landing check as updateState, so landings still sound after death.
      if (0.0D < this.prevY && this.vy == 0.0D) {
         this.playDeathSound();
      }

      this.prevY = this.vy;
   }
}
