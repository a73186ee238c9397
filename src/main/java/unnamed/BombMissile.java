/*
 * Homing bomb shot with three states: in state 0 it flies, in state 1 it is stuck to an actor with
 * its fuse burning, and in state 2 it detonates. beforeUpdate drives the states each tick. While
 * age is within lockRange it steers toward the locked target's next position, and reaching a
 * WallRow or touching a ShieldUnit calls attachTo, which zeroes damage and velocity and enters
 * state 1. Once age reaches fuseTime the bomb deals phase damage with an enlarged hit box, and it
 * dies when age reads 2 in state 2. A Projectile6 equal to its shooter's createChild() result
 * reflects the bomb into that shooter's shots.
 */
package unnamed;

public final class BombMissile extends ShotBase {
   /**
    * grabbedTarget is the actor the bomb is stuck to after attachTo; target is the lock, which
    * beforeUpdate drops once that actor has no health, is disabled or lockRange has passed.
    */
   public Actor2 grabbedTarget, target;
   /**
    * fuseTime is the age at which a stuck bomb detonates, phase becomes its damage at that moment,
    * and lockRange is the last age at which homing is applied.
    */
   public int fuseTime, phase, lockRange;
   /**
    * targetX at 1.0E8 means moveTo has set no aim point; offsetX and offsetY hold the stuck
    * position relative to grabbedTarget; targetAngle is both the heading and the draw rotation.
    */
   public double targetX, targetY, targetAngle, offsetX, offsetY, savedSpeed, sizeScale, scaleFactor;
   public boolean armed, mirrored, turning;

   public BombMissile(double x, double y, double angle, double speed, Actor2 owner, Actor2 target) {
      super(x, y, angle, speed, 100, 1, owner);
      targetAngle = angle;
      armed = true;
      if (target == null) {
         scaleFactor = 1.0D;
         // Without a lock the hit box stays at 100. A locked bomb uses 60, or 120 against a
         // WallRow, and gets the 1.5 particle scale.
         hitWidth = hitHeight = 100;
      } else {
         if (target instanceof Creature) {
            // A Creature is tracked through its mainBody, so aiming, the health checks and
            // attachTo's lock comparison all use that actor.
            this.target = ((Creature)target).mainBody;
         } else {
            this.target = target;
         }

         scaleFactor = 1.5D;
         hitWidth = hitHeight = 60;
         if (target instanceof WallRow) {
            hitWidth = hitHeight = 120;
         }
      }

      lifespan = 52;
      height = width = 120;
      phase = 2;
      fuseTime = 80;
      lockRange = 50;
      ignoreBounds = detached = grounded = true;
      targetX = 1.0E8D;
      sizeScale = 1.0D;
   }

   @Override
   public final int resolveCollisions(ObjectList list) {
      // Any result other than -1 counts as a hit; only a bomb still in flight explodes on contact,
      // while a stuck or detonating one carries on.
      int result = super.resolveCollisions(list);
      if (result != -1 && this.state == 0) {
         Game.scene.playSound("bomb");
         this.die();
      }

      return result;
   }

   @Override
   public final boolean canCollide(Actor2 actor) {
      boolean canHit = super.canCollide(actor);
      if (canHit) {
         if (actor instanceof ShieldUnit) {
            if (this.state == 0) {
               // Sticking zeroes damage, so the check below then refuses the contact; a bomb that
               // does not stick because it is already stuck or locked on another actor still
               // collides while it has damage.
               this.attachTo((ShieldUnit)actor);
            }

            if (this.damage != 0) {
               return canHit;
            }
         } else if (actor instanceof Projectile6) {
            Projectile6 projectile = (Projectile6)actor;
            Actor2 shooter = projectile.shooter;
            if (shooter instanceof BaseEnemy3) {
               BaseEnemy3 shooterEnemy = (BaseEnemy3) shooter;
               Actor2 currentShot = shooterEnemy.createChild();
               // hit by the shooter's current projectile: the missile is turned around and handed to the shooter
               if (currentShot == actor) {
                  if (this.state == 0) {
                     double vx = this.vx;
                     double vy = this.vy;
                     // Velocity is read first because attachTo clears it; with no lock,
                     // attachTo(null) also starts the fuse, and the reversed velocity then carries
                     // the bomb back.
                     this.attachTo(null);
                     this.vx = -vx;
                     this.vy = -vy;
                     Game.scene.removeEnemy(this);
                     ((Actor3)shooter).addShot(this);
                     this.ignoreBounds = true;
                     this.mirrored = true;
                  } else if (this.state == 1) {
                     Actor2 grabbed = this.grabbedTarget;
                     if (grabbed != null) {
                        // Launches away from the stuck actor at speed 30; clearing grabbedTarget
                        // stops beforeUpdate from pinning the bomb back onto it.
                        this.setVelocityPolar(this.angleTo(grabbed) + Math.PI, 30.0D);
                        this.grabbedTarget = null;
                        Game.scene.removeEnemy(this);
                        ((Actor3)shooter).addShot(this);
                        this.ignoreBounds = true;
                        this.mirrored = true;
                     }
                  }
               }
            }
         } else {
            return canHit;
         }

         // A ShieldUnit contact that leaves no damage, and every Projectile6 contact, never count
         // as collisions; they only trigger the sticking or reflection above.
         return false;
      }

      return canHit;
   }

   @Override
   public final void beforeUpdate() {
      if (this.state == 0) {
         if (this.target != null) {
            if (this.target.health != 0 && !this.target.disabled && this.lockRange >= this.age) {
               // Aims one step ahead using the target's velocity, unless the target is a WallRow
               // that has an aim point from moveTo.
               double aimX = this.target.drawX + this.target.vx;
               double aimY = this.target.getVy() + this.target.drawY;
               if (this.target instanceof WallRow && this.targetX != 1.0E8D) {
                  aimX = this.targetX;
                  aimY = this.targetY;
               }

               // Within one step of the aim point the bomb snaps onto it instead of overshooting;
               // at speed 20 it snaps when the squared distance is under 400.
               if (this.distanceSqTo(aimX, aimY) < this.speed * this.speed) {
                  this.setPosition(aimX, aimY);
                  if (this.target instanceof WallRow) {
                     this.attachTo(this.target);
                     // Set after attachTo so the state 1 fuse check, fuseTime <= age, is almost
                     // met: 79 with the default fuseTime of 80.
                     this.age = this.fuseTime - 1;
                  }
               } else {
                  if (!(this.target instanceof WallRow)) {
                     // Other targets are chased by turning at most 0.04 rad per tick. A WallRow
                     // is approached on a straight line.
                     this.targetAngle += 0.04D * MathUtil.sideOf(this.targetAngle, this.angleToPoint(aimX, aimY));
                  }

                  this.setVelocityPolar(this.targetAngle, this.speed);
               }
            } else {
               this.target = null;
            }
         }

         // Bounds are ignored during the homing window and are enforced from age lockRange on.
         if (this.age == this.lockRange) {
            this.ignoreBounds = false;
         }

         // An armed bomb still in flight whose drawY rises above 0 explodes with sound, just as on
         // a hit.
         if (this.armed && this.drawY > 0) {
            Game.scene.playSound("bomb");
            this.die();
         }
      } else if (this.state == 1) {
         if (this.fuseTime <= this.age) {
            if (this.scaleFactor != 1.0D) {
               // Locked bombs, with scaleFactor 1.5, triple their hit box at detonation: 60
               // becomes 180, and 120 against a WallRow becomes 360. A rescaled bomb also
               // qualifies, since rescale multiplies scaleFactor.
               this.hitHeight = this.hitWidth *= 3;
            }

            this.damage = this.phase;
            Game.scene.playSound("bomb");
            this.setState(2);
         }
      } else if (this.state == 2 && this.age == 2) {
         this.die();
      }

      if (this.turning) {
         // turning spins the heading 0.3 rad per tick, against the sign of vx.
         this.targetAngle += (0.0D < this.vx ? -1.0D : 1.0D) * 0.3D;
      } else if (this.state != 0) {
         Actor2 grabbedTarget = this.grabbedTarget;
         if (grabbedTarget != null) {
            double x = grabbedTarget.drawX;
            double y = grabbedTarget.drawY;
            if (grabbedTarget instanceof WallRow && this.targetX != 1.0E8D) {
               x = this.targetX;
               y = this.targetY;
            }

            // A stuck bomb rides along with its actor at the offset fixed in attachTo.
            this.setPosition(x + this.offsetX, y + this.offsetY);
         }

      }
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      canvas.save();
      if (this.sizeScale != 1.0D) {
         canvas.translate(this.renderX, this.renderY);
         canvas.scale(this.sizeScale);
         canvas.translate(-this.renderX, -this.renderY);
      }

      canvas.rotate(this.targetAngle, this.renderX, this.renderY);
      // Arrow outline along the x axis: with width 120 the x coordinates are -60, 50, 60, 50, -60,
      // the body is 14 units thick and the tip sits at +width/2.
      int[][] polygon = new int[][]{{-this.width / 2, this.width / 2 - 10, this.width / 2, this.width / 2 - 10, -this.width / 2}, {-7, -7, 0, 7, 7}};

      int i;
      for(i = polygon[0].length - 1; i >= 0; --i) {
         if (this.mirrored) {
            // Mirroring moves the tip to the back, matching a reflected bomb's reversed travel.
            polygon[0][i] *= -1;
         }

         // Points are moved to the render point, around which the canvas was rotated.
         polygon[0][i] += this.renderX;
         polygon[1][i] += this.renderY;
      }

      // blinks while the fuse is burning
      if (this.state == 1 && this.age % 14 == 13) {
         canvas.setColor(Color2.FLASH);
      } else {
         canvas.setColor(Color2.BODY);
      }

      canvas.fillPolygon(polygon);
      canvas.setColor(Color2.OUTLINE);
      canvas.drawPolygon(polygon);
      canvas.restore();
   }

   public final void rescale(double factor) {
      this.sizeScale = factor;
      // Sizes are multiplied and truncated, so repeated calls compound (120 at 0.5 twice gives
      // 30), while sizeScale is replaced by the latest factor.
      this.width = (int)(this.width * factor);
      this.height = (int)(this.height * factor);
      this.hitWidth = (int)(this.hitWidth * factor);
      this.hitHeight = (int)(this.hitHeight * factor);
      this.scaleFactor *= factor;
   }

   /**
    * Later tracking of a grabbed WallRow uses this point instead of its draw position.
    */
   public final void moveTo(double x, double y) {
      this.targetX = x;
      this.targetY = y;
      // Aims straight at the point; beforeUpdate never turns toward a WallRow target, so this
      // heading holds.
      this.targetAngle = this.angleToPoint(x, y);
      this.setVelocityPolar(this.targetAngle, this.speed);
   }

   public final void attachTo(Actor2 actor) {
      if (this.grabbedTarget == null) {
         Actor2 current = this.target;
         // Sticks only once, and only to the locked target or, when there is no lock, to any
         // actor, null included.
         if (current == null || current == actor) {
            this.grabbedTarget = actor;
            this.damage = 0;
            // The offset points back from the actor along the reversed heading by half the width
            // or height, plus random jitter, and stays fixed while the bomb is stuck.
            this.offsetX = Game.random.nextRandomSigned(20) + (this.width / 2) * Math.cos(this.targetAngle + Math.PI);
            this.offsetY = Game.random.nextRandomSigned(20) + (this.height / 2) * Math.sin(this.targetAngle + Math.PI);
            this.savedSpeed = this.vx;
            this.vx = 0.0D;
            this.vy = 0.0D;
            this.setState(1);
         }
      }
   }

   @Override
   public final void onDeathTick() {
      // Keeps following the stuck actor's draw position while dying; unlike beforeUpdate it
      // ignores targetX and targetY.
      Actor2 grabbedTarget = this.grabbedTarget;
      if (grabbedTarget != null) {
         double x = grabbedTarget.drawX;
         double y = grabbedTarget.drawY;

         this.setPosition(x + this.offsetX, y + this.offsetY);
      }

      // emits an effect particle every ten ticks
      if (this.age % 10 == 1) {
         ProxyHolder random = Game.random;
         // Distance is half the width plus a random value below 100; the angle is the reversed
         // heading spread by nextRandomSigned(30) degrees, converted to radians.
         double distance = (double)random.nextRandomBelow(100) + (double)(this.width / 2);
         double angle = Math.PI + this.targetAngle + 0.017453292519943295D * random.nextRandomSigned(30);
         // Each axis takes two helper calls: one combines targetAngle with half the width from
         // posX or posY, and the other adds distance along angle.
         double baseX = Helpers.cosineAffine(this.targetAngle, this.width / 2, this.posX);
         double particleX = Helpers.cosineAffine(angle, distance, baseX);
         double baseY = TextUtil.sineAffine(this.targetAngle, this.width / 2, this.posY);
         double particleY = Geometry.polarY(angle, distance, baseY);
         // Particle size scales with scaleFactor: 4.5 unlocked, 6.75 locked.
         Game.scene.addParticle(new Effect2(particleX, particleY, 4.5D * this.scaleFactor, 0));
      }

   }
}
