/*
 * Gives an owner a sized hit area and routes contacts and damage back to that owner. canCollide
 * filters candidates and sweeps fast movers along their last move, and interact then runs the
 * flash and barrier logic, the base interaction between the beforeCollide and afterCollide hooks,
 * listener notification and kill rewards. takeDamage and onDeath act on the owner too, and onDeath
 * stores the heading that onDeathTick uses for the death beam on age 1. beforeUpdate advances the
 * barrier and flash timers that drawBody and interact read.
 */
package unnamed;

/**
 * Shield hitbox that rides on an owner Actor2 (which may be null). Damage to the shield is mirrored
 * to the owner, and contact can trigger a timed barrier flash or a reward for the player.
 */
public class ShieldUnit extends Actor2 {
   /**
    * When set, canCollide ignores ThunderBoss4 and any PlayerShip2 whose owner is a ThunderBoss4.
    */
   public boolean blocksShips;
   /**
    * Latest beam from takeDamage or onDeathTick; beforeUpdate keeps it on the shield and drops it
    * once it is finished.
    */
   public GradientBeam effect;
   /**
    * Stage value added on a scoring kill when the owner's tileCount is 0 and the stage is not -1.
    */
   public int defaultSetting;
   public final StageScene9 stageScene;
   public final Actor2 owner;
   /**
    * animCycle given to the shield and its owner on an ordinary contact that starts no flash.
    */
   public int defaultPower;
   /**
    * Set by takeDamage; on Heidan stages onDeath aims at it when the scene's mine is a FixedBody.
    */
   public Actor2 lastTarget;
   /**
    * FadingArcSprites that already collided; canCollide refuses them until their health reaches 0,
    * when they are pruned.
    */
   public final ObjectList hitList;
   public final boolean showHitBox;
   public double effectScale;
   public boolean hitsTargetsOnly;
   public boolean addsEffect;
   /**
    * When set, a Player must target this shield and a BombMissile must too unless the stage is -1;
    * other types are not affected.
    */
   public boolean restrictedTargets;
   /**
    * Multiplies width and height in hitTest, so it widens point tests but not hitWidth or
    * hitHeight.
    */
   public double hitScale;
   /**
    * 0 when idle; otherwise counts 1 to 30 in beforeUpdate. While above 0, contact keeps
    * restarting the flash and blocks barrier checks.
    */
   public int flashTicks;
   /**
    * Holds a heading angle, set by onDeath or setDistance, and is passed to the death beam.
    */
   public double targetDistance;
   /**
    * 0 when idle; 1 to 30 while drawBody shows the barrier hexagon.
    */
   public int barrierTicks;
   /**
    * With canBlock true, a contact raises the barrier and skips the base interaction.
    */
   public boolean barrierMode;
   /**
    * Enables the hit beam and hit sound in takeDamage.
    */
   public boolean spawnsEffect;
   /**
    * Pulse radius base used by spawnPulse when there is no owner.
    */
   public double defaultRadius;

   public ShieldUnit(int size, Actor2 owner) {
      super(0.0D, 0.0D, 0);
      this.owner = owner;
      // Must be set before the scaleByStage calls below, which read the scene.
      this.stageScene = Game.scene;
      this.width = this.scaleByStage(size);
      this.height = this.scaleByStage(size);
      this.hitWidth = this.scaleByStage(size);
      this.hitHeight = this.scaleByStage(size);
      this.detached = true;
      this.ignoreBounds = true;
      this.addsEffect = true;
      // Read once; later changes to the setting do not affect this shield.
      this.showHitBox = this.stageScene.getBoolean("show_hit_box_size", false);
      this.damage = 0;
      this.animCycle = 100;
      this.defaultSetting = 1;
      // 10000 marks "no heading set yet"; onDeath replaces it only while it still holds this value.
      this.targetDistance = 10000.0D;
      this.hitScale = 1.0D;
      this.effectScale = 1.0D;
      this.defaultRadius = 10.0D;
      this.defaultPower = 100;
      this.soundName = "hofuru";
      this.hitList = new ObjectList();
   }

   @Override
   public final boolean containsPoint(double x, double y) {
      // Uses the hitScale-based box around the draw position, not the hitWidth and hitHeight
      // fields.
      return this.hitTest(x, y);
   }

   @Override
   public final boolean isIgnoringTerrain() {
      // Only a ThunderBoss4 owner on stage 106 ignores terrain.
      return this.owner instanceof ThunderBoss4 && this.stageScene.getStage() == 106;
   }

   @Override
   public final void beforeUpdate() {
      // A timer at 0 stays idle. Once set to 1 it rises each update and returns to 0 when it
      // passes 30, so it shows values 1 to 30 for 30 updates.
      if(0 < this.barrierTicks && 30 < ++this.barrierTicks) {
         this.barrierTicks = 0;
      }

      if(0 < this.flashTicks && 30 < ++this.flashTicks) {
         this.flashTicks = 0;
      }

      if(this.effect != null) {
         // Keeps the beam on the logical position; onDeathTick uses the draw position instead.
         this.effect.setPosition(this.posX, this.posY);
         if(this.effect.finished) {
            this.effect = null;
         }
      }

   }

   @Override
   public boolean canCollide(Actor2 other) {
      // A dead shield, or one whose owner is dead, collides with nothing.
      if(this.health != 0 && (this.owner == null || this.owner.health != 0)) {
         if(other instanceof ShieldUnit) {
            return false;
         }

         if(this.blocksShips) {
            if(other instanceof ThunderBoss4) {
               return false;
            }

            if(other instanceof PlayerShip2 && ((PlayerShip2)other).owner instanceof ThunderBoss4) {
               return false;
            }
         }

         if(!this.restrictedTargets || this.stageScene.getStage() == -1 && other instanceof BombMissile
               || (other instanceof Player ? ((Player)other).target == this
                     : !(other instanceof BombMissile) || ((BombMissile)other).target == this)) {
            if(other instanceof Hook) {
               return false;
            }

            // Both values must be within 0.5: an owner at 3.0 rejects 3.6 but accepts 3.4.
            if(other instanceof ValueSource && this.owner instanceof ValueSource) {
               double ownValue = ((ValueSource) this.owner).getValue2();
               double otherValue = ((ValueSource)other).getValue2();
               if(otherValue < ownValue - 0.5D || ownValue + 0.5D < otherValue) {
                  return false;
               }
            }

            ObjectList hits = this.hitList;

            // Walks backward so removeAt does not skip the entry that shifts into the freed index.
            for(int i = hits.items.size() - 1; i >= 0; --i) {
               Actor2 hit = (Actor2)hits.get(i);
               if(hit.health == 0) {
                  hits.removeAt(i);
               } else if(hit == other) {
                  return false;
               }
            }

            boolean collided;
            sweep: {
               // Only movers faster than 70 on either axis are sampled along their path; slower
               // ones get one plain test.
               if(!(70.0D < MathUtil.abs(other.vx)) && !(70.0D < MathUtil.abs(other.getVy()))) {
                  collided = super.canCollide(other);
               } else {
                  double endX = other.posX;
                  double endY = other.posY;
                  if(endX == this.prevX && endY == this.prevY) {
                     collided = super.canCollide(other);
                  } else {
                     double moveX = other.vx;
                     double moveY = other.getVy();
                     double distance = Math.sqrt(moveY * moveY + moveX * moveX);
                     // Half the smallest hit side of either body. A 40x40 shield against a 10x20
                     // object gives 5, and a (30, 40) move of length 50 gives 10 steps, tested at
                     // 1 to 9 and then at the end.
                     int stepLength = Math.min(Math.min(this.hitWidth, this.hitHeight), Math.min(other.hitWidth, other.hitHeight)) / 2;
                     if(stepLength <= 0) {
                        collided = super.canCollide(other);
                     } else {
                        int steps = (int)(distance / stepLength);
                        // Zero or one step leaves nothing between the start and the end, so one
                        // plain test suffices.
                        if(steps > 1) {
                           // Fast objects are tested along their path so they cannot pass through.
                           double startX = endX - moveX;
                           double startY = endY - moveY;
                           double stepX = moveX / steps;
                           double stepY = moveY / steps;

                           for(int step = 1; step < steps; ++step) {
                              other.setPosition(stepX * step + startX, step * stepY + startY);
                              if(super.canCollide(other)) {
                                 collided = true;
                                 break sweep;
                              }
                           }

                           // Puts the object back at its real end position before the last test.
                           other.setPosition(endX, endY);
                           collided = super.canCollide(other);
                        } else {
                           collided = super.canCollide(other);
                        }
                     }
                  }
               }
            }

            if(collided) {
               if(other instanceof BombMissile) {
                  BombMissile missile = (BombMissile)other;
                  // A BombMissile still in state 0 sticks to the shield instead of colliding, and
                  // an Enemy2 owner's onDeath runs.
                  if(missile.state == 0) {
                     missile.attachTo(this);
                     if(this.owner instanceof Enemy2) {
                        ((Enemy2)this.owner).onDeath();
                     }

                     return false;
                  }
               }

               if(other instanceof FadingArcSprite) {
                  // Recorded so that the same sprite is rejected on later checks.
                  hits.add(other);
               }

               // When the owner's isBullet or canHit accepts the object, the contact is dropped
               // after the bookkeeping above.
               if(this.owner instanceof Enemy2 ? ((Enemy2)this.owner).isBullet(other)
                     : this.owner instanceof ThunderBoss4 && ((ThunderBoss4)this.owner).canHit(other)) {
                  return false;
               }
            }

            return collided;
         }
      }

      return false;
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      if(this.barrierTicks > 0) {
         // Hexagon 100 wide and 60 tall, centered on the render position and rotated along the
         // owner's points 5 to 6. Without an owner it is not rotated.
         int[] xs = new int[]{-50, -35, 35, 50, 35, -35};
         int[] ys = new int[]{0, -30, -30, 0, 30, 30};

         for(int i = 0; i < 6; i++) {
            xs[i] += this.renderX;
            ys[i] += this.renderY;
         }

         Actor2 source = this.owner;
         double angle = source == null ? 0.0D : Actor2.angleBetween(source.pointX((short)5), source.pointY((short)5), source.pointX((short)6), source.pointY((short)6));
         canvas.save();
         canvas.rotate(angle, this.renderX, this.renderY);
         int ticks = this.barrierTicks;
         int shade = TextUtil.mapRange(ticks, 10, 14, 119);
         // Fades with the timer: tick 1 gives alpha 246 and tick 30 gives 14.
         int alpha = (30 - ticks) * 8 + 14;
         Color2[] colors = new Color2[2];
         float[] stops = new float[]{0.0F, 1.0F};
         colors[0] = new Color2(shade, shade, 255, alpha);
         colors[1] = new Color2(255, 255, 255, alpha);
         // Radial gradient of radius 50 from the tinted color to white. The shader is cleared and
         // the canvas restored so that later drawing is not affected.
         canvas.setShader(new ProxyHolder(this.renderX, this.renderY, 50.0F, stops, colors));
         canvas.fillPolygon(xs, ys);
         canvas.setShader(null);
         canvas.restore();
      }

      if(this.showHitBox) {
         this.renderOutline(canvas);
      }

   }

   @Override
   public final void interact(Actor2 other) {
      boolean isPlayer = other instanceof Player;
      StageScene9 scene = this.stageScene;
      Actor2 source = this.owner;
      blocking: {
         // Only damaging players, PlayerShips, ChaserShips and ProgressBarSprites enter this
         // logic; an airborne player skips it unless the owner is a ThunderBoss.
         if((isPlayer || other instanceof PlayerShip || other instanceof ChaserShip || other instanceof ProgressBarSprite) && other.damage != 0) {
            if(!isPlayer || !((Player)other).airborne || source instanceof ThunderBoss) {
               boolean isLevel = source instanceof ThunderLevel;
               ThunderLevel level;
               // A ThunderLevel owner passes only when it can attack or is locked on; otherwise
               // control falls to the reaction below the labeled block.
               if(!isLevel || (level = (ThunderLevel)source).canAttack || level.isLockedOn()) {
                  // A special-mode player hit, or any hit during a flash, restarts the flash.
                  // Stage info is activated only when no flash was running, and animCycle becomes
                  // 1 on difficulty 0 or 8 otherwise, copied to the owner.
                  if(scene.getStageInfo().isSpecialMode() && isPlayer || this.flashTicks > 0) {
                     if(this.flashTicks == 0) {
                        scene.getStageInfo().activate();
                     }

                     if(scene.getDifficulty() == 0) {
                        this.animCycle = 1;
                     } else {
                        this.animCycle = 8;
                     }

                     if(source != null) {
                        source.setAnimCycle(this.animCycle);
                     }

                     this.flashTicks = 1;
                  } else if(source != null) {
                     this.animCycle = this.defaultPower;
                     source.setAnimCycle(this.defaultPower);
                  }

                  // Because a flash branch just set flashTicks to 1, barrier checks run only on
                  // contacts that started no flash.
                  if(other.health != 0 && this.flashTicks == 0) {
                     boolean block;
                     // On a hard stage at difficulty 0 this flag never blocks, though barrierMode
                     // with canBlock still can.
                     if(scene.getStageInfo().hardStage && scene.getDifficulty() == 0) {
                        block = false;
                     } else if(this.hitsTargetsOnly) {
                        block = this.isStunned() && 5 < this.animFrame;
                        if(other instanceof ChaserShip && source instanceof Enemy2) {
                           // Marks a ghost contact that is resolved after the base interaction.
                           this.ghost = true;
                        }
                     } else {
                        block = isLevel ? ((ThunderLevel)source).isLockedOn() : this.shouldBlock();
                     }

                     if(this.barrierMode && this.canBlock(other) || block) {
                        this.barrierTicks = 1;
                        scene.playSound("barrier");
                     }
                  }

                  // Skips the reaction used when the contact was not accepted.
                  break blocking;
               }
            }

            // Reached for an airborne player without a ThunderBoss owner, or a ThunderLevel that
            // can neither attack nor lock on: a chasing Enemy2 moves to state 20 and a
            // ThunderBoss4 moves to state 5.
            this.animCycle = 10;
            if(source != null) {
               source.setAnimCycle(10);
            }

            if(source instanceof Enemy2 && ((Enemy2)source).isChasing) {
               ((Enemy2)source).setState(20);
            } else if(source instanceof ThunderBoss4) {
               ((ThunderBoss4)source).setState(5);
            }
         }
      }

      // Taken before the hooks so that damage from either hook or the base interaction counts;
      // aliveBefore is read after beforeCollide.
      int healthBefore = this.health;
      this.beforeCollide(other);
      boolean aliveBefore = this.health != 0;
      if(!this.barrierMode || !this.canBlock(other)) {
         super.interact(other);
      }

      this.afterCollide(other);
      if(this.ghost && other instanceof ChaserShip && source instanceof Enemy2) {
         this.ghost = false;
         // The ChaserShip takes 10000 damage credited to the owner's lowerGun, moves to the
         // midpoint, and its vertical speed is reversed and quartered, so a vy of 20 becomes -5.
         other.takeDamage(10000, ((Enemy2)source).lowerGun);
         other.setPosition((this.drawX + other.drawX) / 2, (this.drawY + other.drawY) / 2);
         other.vy = -other.vy / 4.0D;
         scene.playSound("barrier");
      }

      boolean damaged = this.health < healthBefore;

      // Only the first match is told: the object itself, the owner of a PlayerShip2, or the
      // parentShot of a SizedBody.
      if(other instanceof UnitStateListener) {
         ((UnitStateListener)other).onCollide(this, damaged);
      } else if(other instanceof PlayerShip2 && ((PlayerShip2)other).owner instanceof UnitStateListener) {
         ((UnitStateListener)((PlayerShip2)other).owner).onCollide(this, damaged);
      } else if(other instanceof SizedBody) {
         Actor2 body = ((SizedBody)other).parentShot;
         if(body instanceof UnitStateListener) {
            ((UnitStateListener)body).onCollide(this, damaged);
         }
      }

      int healthAfter = this.health;
      if(healthAfter == 0) {
         if(aliveBefore) {
            // Ignores bit 0x8000, so flags of 0x8064 still equal 100 and score the stage.
            boolean scoresStage = (other.flags & ~0x8000) == 100 || other instanceof TurretUnit2;

            // A non-scoring kill of an Enemy2 shield gives a Player mine 10 ammo and 10 energy if
            // the owner was chasing, or 1 of each otherwise.
            if(!scoresStage && source instanceof Enemy2 && scene.getMine() instanceof Player) {
               Player mine = (Player)scene.getMine();
               if(((Enemy2)source).isChasing) {
                  mine.addAmmo(10);
                  mine.chargeEnergy(10);
               } else {
                  mine.addAmmo(1);
                  mine.chargeEnergy(1);
               }
            } else if(scoresStage && source instanceof Enemy2) {
               int value = source.tileCount;
               // The owner's tileCount is cleared so that it is not added again.
               scene.addStageValue(value == 0 && scene.getStage() != -1 ? this.defaultSetting : value);
               source.tileCount = 0;
            }
         }
      } else if(healthBefore != healthAfter && source instanceof Enemy2 && ((Enemy2)source).isChasing) {
         Actor2 mine = scene.getMine();
         if(mine instanceof Player) {
            ((Player)mine).chargeEnergy(2);
         }
      }

   }

   /**
    * Override hook; the default never blocks.
    */
   public boolean shouldBlock() {
      return false;
   }

   /**
    * Runs before the base interaction; any health it removes counts as damage.
    */
   public void beforeCollide(Actor2 other) {
   }

   public void afterCollide(Actor2 other) {
   }

   @Override
   public void takeDamage(int amount, Actor2 attacker) {
      // With an owner, damage applies only while the owner is not finished, and the same amount is
      // forwarded to the owner.
      Actor2 source = this.owner;
      if(source == null) {
         super.takeDamage(amount, attacker);
         this.lastTarget = attacker;
      } else if(!source.finished) {
         super.takeDamage(amount, attacker);
         source.takeDamage(amount, attacker);
         this.lastTarget = attacker;
      }

      // A hit beam appears only on a surviving shield taking positive damage. Its size is 0.5
      // times effectScale times the owner's scale, or 10 without an owner, and it points toward
      // the attacker.
      if(this.spawnsEffect && this.health != 0 && amount > 0) {
         GradientBeam beam = this.effect = new GradientBeam(this.drawX, this.drawY, this.effectScale * 0.5D * (source == null ? 10.0D : source.scale), this.angleTo(attacker));
         this.stageScene.addEffect(beam);
         this.stageScene.playSound(this.hitSound);
      }

   }

   /**
    * Caps the size at 300, doubles it on boss stages and multiplies it by 1.5 on hard stages,
    * truncating. For example 400 becomes 300, then 600, then 900.
    */
   public final int scaleByStage(int size) {
      if(300 < size) {
         size = 300;
      }

      if(this.stageScene.isBossStage()) {
         size *= 2;
      }

      if(this.stageScene.getStageInfo().hardStage) {
         size = (int)((double)size * 1.5D);
      }

      return size;
   }

   @Override
   public final void onDeathTick() {
      // Builds the death beam once, heading along targetDistance. It is added to the scene unless
      // addsEffect is off or the owner is a SwingingPlatform, but it is followed either way.
      if(this.age == 1) {
         Actor2 source = this.owner;
         double scale = (source == null ? 10.0D : source.scale) * this.effectScale;
         GradientBeam beam = this.effect = new GradientBeam(this.drawX, this.drawY, scale, this.targetDistance);
         if(this.addsEffect && !(source instanceof SwingingPlatform)) {
            this.stageScene.addEffect(beam);
         }
      }

      if(this.effect != null) {
         this.effect.setPosition(this.drawX, this.drawY);
      }

   }

   @Override
   public void onDeath() {
      Actor2 source = this.owner;
      double fromX;
      double fromY;
      if(source == null) {
         fromX = this.posX;
         fromY = this.posY;
      } else {
         // The owner dies with the shield; only its point 6 is used as the origin.
         source.die();
         fromX = source.pointX((short)6);
         fromY = source.pointY((short)6);
      }

      StageScene9 scene = this.stageScene;
      // The heading is written only while it still holds 10000, so a heading set earlier by
      // setDistance is kept.
      if(scene.isHeidanStage()) {
         Actor2 aim = scene.getMine();
         if(aim instanceof FixedBody) {
            aim = this.lastTarget;
         }

         double toX = aim.drawX;
         double toY = aim.drawY;
         if(this.targetDistance == 10000.0D) {
            this.targetDistance = Actor2.angleBetween(fromX, fromY, toX, toY);
         }
      } else {
         // Aims one unit left (when there is no owner or the owner faces left) or right, with y
         // 0.5 lower.
         double toX = fromX + ((source == null ? true : source.facingLeft) ? -1 : 1);
         double toY = fromY - 0.5D;
         if(this.targetDistance == 10000.0D) {
            this.targetDistance = Actor2.angleBetween(fromX, fromY, toX, toY);
         }
      }

   }

   public final void resetEffectScale() {
      this.setEffectScale(2.5D);
   }

   /**
    * Axis-aligned box centered on the draw position with inclusive edges: width 40 at hitScale 1.5
    * reaches 30 to each side. A disabled shield hits nothing.
    */
   public final boolean hitTest(double x, double y) {
      if(!this.disabled) {
         double scale = this.hitScale;
         double halfWidth = this.width * scale / 2.0D;
         double halfHeight = scale * this.height / 2.0D;
         double centerX = this.drawX;
         if(centerX - halfWidth <= x && x <= centerX + halfWidth) {
            double centerY = this.drawY;
            if(centerY - halfHeight <= y && y <= centerY + halfHeight) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Override hook; by default everything is blockable in barrierMode.
    */
   public boolean canBlock(Actor2 other) {
      return true;
   }

   public final void setEffectScale(double scale) {
      this.effectScale = scale;
      if(this.effect != null) {
         this.effect.scale = scale;
      }

   }

   public final void setDistance(double distance) {
      this.targetDistance = distance;
      if(this.effect != null) {
         Actor2 source = this.owner;
         // The live beam gets the heading scaled by the owner's scale, while the field keeps the
         // unscaled value.
         this.effect.heading = distance * (source == null ? 1.0D : source.scale);
      }

   }

   public final void spawnPulse() {
      Actor2 source = this.owner;
      // Radius is 1.5 times the owner's scale, or defaultRadius without an owner; inserted at the
      // front of the particle list.
      ExplosionEffect pulse = new ExplosionEffect(this.drawX, this.drawY, (source == null ? this.defaultRadius : source.scale) * 1.5D, this);
      this.stageScene.particles.insert(0, pulse);
   }
}
