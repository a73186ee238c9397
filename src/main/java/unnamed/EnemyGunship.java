/*
 * Moves a flying Player subtype toward a commanded target, parks it at a mount point beside a
 * PlayerStage2 carrier, and has it fire one projectile. fireHook takes each order: while unloaded
 * it sets a horizontal walking velocity and records the carrier, and while loaded it fires and
 * resets. tick runs the approach. Within 100 units of the target horizontally, it turns gravity
 * off and steers at speed 10 toward mountX/mountY, which updateTargetPoint recomputes from the
 * carrier on every step, until the body is within 10 units of that point. updatePose reads the
 * same fields to choose a pose table.
 */
package unnamed;

/**
 * Walks to a point and rides a PlayerStage2 carrier near its target. Once settled it is loaded
 * (reloadTimer > 0). fireHook then shoots once and the body turns away.
 */
public final class EnemyGunship extends Player {

   /**
    * Zero means unloaded. Settling sets it to 1, after which tick only increments it while a
    * target exists. Any positive value selects firePath and makes the next fireHook fire, which
    * sets it back to 0.
    */
   public int reloadTimer;
   /**
    * Carrier whose attach point 6 anchors mountX/mountY. fireHook clears it only when it is given
    * a null target.
    */
   public PlayerStage2 carrierMount;
   /**
    * Point the body steers toward while approaching; only updateTargetPoint writes it, together
    * with mountY.
    */
   public double mountX;
   public double mountY;
   /**
    * Each pose table holds two rows of 11 values and is passed whole to setPose by updatePose.
    */
   public final int[][] idlePath = {
         {-5, -2, -3, -5, 0, 0, -1, 5, 8, 2, 4},
         {20, 11, 6, 0, 4, -8, -12, 2, 7, 11, 20}
   };
   public final int[][] alertPathA = {
         {5, -9, -17, -10, -5, -17, -21, -13, -22, -4, 9},
         {20, 11, 10, 7, 1, 0, -1, 13, 15, 10, 9}
   };
   public final int[][] alertPathB = {
         {11, -2, -17, -10, -5, -17, -22, -13, -22, -16, -1},
         {20, 9, 9, 6, 3, 1, 0, 12, 14, 9, 7}
   };
   public final int[][] firePath = {
         {-17, -8, 4, 12, 0, -4, -6, -10, -17, -5, -10},
         {9, 5, -4, -11, 4, -7, -10, -2, 4, 9, 17}
   };
   public final int[][] turnPath = {
         {-1, -8, 5, 1, 0, -4, -6, -3, 9, 6, 12},
         {14, 7, 2, -2, 4, -7, -10, 3, 5, 12, 20}
   };
   public final int[][] recoilPath = {
         {-12, -7, -1, -9, 2, -1, -3, 7, 11, 2, 11},
         {20, 13, 9, 5, 8, -2, -5, 5, 12, 15, 20}
   };
   public final int[][] flipPath = {
         {10, 5, 17, 10, 0, 4, 6, -12, -4, 8, 17},
         {17, 9, 4, -2, 4, -7, -10, -11, -4, 5, 9}
   };
   public final int[][] deathPath = {
         {-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18},
         {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}
   };
   /**
    * Set to 1 by firing. The first tick that runs while mode is 0 consumes it, and until then
    * updatePose shows flipPath.
    */
   public int flipPending;

   public EnemyGunship() {
      this.setBaseSize(0.9);
      this.hitWidth *= 2;
      this.hitHeight *= 2;
      this.flying = true;
      // This gravity value is also the divisor in the hop height formula in resolveCollisions.
      this.gravity = 0.4;
      this.moveSpeed = 0.4;
   }

   /**
    * While the body rises (vy < 0), no collision is resolved and -1 is returned. Otherwise the
    * base resolution runs, and the pre-collision y and vx saved here can be put back.
    */
   @Override
   public final int resolveCollisions(ObjectList obstacles) {
      if (this.vy < 0.0) {
         return -1;
      } else {
         double originalBottom = this.posY;
         double originalVx = this.vx;
         int hitIndex = super.resolveCollisions(obstacles);
         if (hitIndex != -1) {
            BuildingActor hit = (BuildingActor) obstacles.get(hitIndex);
            // The obstacle's bottom edge lies above this body's centre, so the base correction is
            // undone and the old y restored.
            if (hit.drawY + hit.height / 2 < this.drawY) {
               this.setY(originalBottom);
            }

            // With no target set, a PanelWidget is passed through: vx and y are restored and -1 is
            // returned as if nothing was hit.
            if (this.target != null || !(hit instanceof PanelWidget)) {
               // hop over the obstacle when running into it at speed
               if (this.mode == 0 && 5.0 < MathUtil.abs(originalVx) && this.vx == 0.0) {
                  this.vx = originalVx;
                  // topDiff is the height from this body's bottom to the obstacle's top. The jump
                  // speed is gravity * sqrt(2 * topDiff / gravity); for example, topDiff 20 with
                  // gravity 0.4 gives sqrt(100) = 10, so vy becomes -4.
                  double topDiff = (double) (this.drawY + this.height / 2 - (hit.drawY - hit.height / 2));
                  double vy = Math.sqrt(2.0 * topDiff / this.gravity);
                  this.setY(originalBottom - 1.0);
                  this.vy = -this.gravity * vy;
                  return -1;
               }
               return hitIndex;
            }

            this.vx = originalVx;
            this.setY(originalBottom);
            hitIndex = -1;
         }

         return hitIndex;
      }
   }

   @Override
   public final void tick() {
      // The flip runs before super.tick, and after facing is inverted, accX is set to 10 against
      // the new facing: -10 when facing right, 10 when facing left.
      if (this.flipPending > 0 && this.mode == 0) {
         this.flipPending = 0;
         this.facingRight = !this.facingRight;
         this.vx = 0.0;
         this.accX = (this.facingRight ? -1 : 1) * 10;
      }

      super.tick();
      Actor2 target = this.target;
      if (target != null) {
         // While loaded, the timer only counts up; none of the approach or release logic below
         // runs.
         if (this.reloadTimer > 0) {
            ++this.reloadTimer;
         } else if (MathUtil.abs(this.drawX - target.drawX) < 100) {
            // noGravity still false marks the first tick in range. mode 0 becomes 1, the body is
            // lifted 1 unit and detached, and the steering starts; later ticks take the branches
            // below.
            if (!this.noGravity) {
               if (this.mode == 0) {
                  this.mode = 1;
               }

               this.noGravity = true;
               this.detached = true;
               this.setY(this.drawY - 1);
               this.updateTargetPoint();
               double ang = this.angleToPoint(this.mountX, this.mountY);
               this.setVelocityPolar(ang, 10.0);
            } else if (target.health == 0) {
               this.noGravity = false;
               this.detached = false;
               this.target = null;
               if (this.vy < 0.0) {
                  this.vy = 0.1;
               }

               this.mode = 1;
            } else {
               this.updateTargetPoint();
               double ang = this.angleToPoint(this.mountX, this.mountY);
               this.setVelocityPolar(ang, 10.0);
               double dx = (double) this.drawX - this.mountX;
               double dy = (double) this.drawY - this.mountY;
               // close enough: settle on the carrier and get ready to fire
               if (dx * dx + dy * dy < 100.0) {
                  this.detached = false;
                  this.flipPending = 0;
                  this.reloadTimer = 1;
                  this.setPosition(this.mountX, this.mountY);
                  this.vx = 0.0;
                  this.vy = 0.0;
                  if (this.carrierMount != null) {
                     this.carrierMount.setSpriteVisible(true);
                  }

                  // The body faces the target after being snapped onto the mount point.
                  this.facingRight = this.drawX < target.drawX;
                  stage.queueSound("set");
               }
            }
         } else if (target.isOffScreen()) {
            this.noGravity = false;
            this.detached = false;
            this.target = null;
            if (this.vy < 0.0) {
               this.vy = 0.1;
            }

            this.mode = 1;
         }
      }

   }

   @Override
   public final void drawBody(Canvas2 g) {
      // A dead body that is still sliding is drawn rotated about its render point by 0.5 * age
      // radians in the direction of vx. At age 10 that is 5 radians. save/restore keeps the
      // rotation off other drawing.
      boolean rolling = this.health == 0 && this.vx != 0.0;
      if (rolling) {
         g.save();
         g.rotate(0.5 * (double) this.age * (double) (0.0 < this.vx ? 1 : -1), this.renderX, this.renderY);
      }

      super.drawBody(g);
      if (rolling) {
         g.restore();
      }

   }

   @Override
   public final boolean fireHook(int x, int y, Actor2 target, ObjectList baddies) {
      // Every path returns false. Nothing happens while this body is dead or the given target has
      // health 0.
      if (this.health != 0 && (target == null || target.health != 0)) {
         Actor2 mount = null;
         if (this.reloadTimer > 0) {
            Actor2 newTarget = this.target;
            // Any non-null target is aimed at through its mainBody.
            if (newTarget instanceof Actor2) {
               newTarget = newTarget.mainBody;
            }

            double ang = this.angleTo(newTarget);
            // The projectile starts at attach point 8 with speed 20 along the aim angle.
            BurstEffect projectile = new BurstEffect(this.attachX(8), this.attachY(8), ang, 20.0, this);
            projectile.showOffsets = false;
            projectile.animate = false;
            this.addChild(projectile);
            stage.queueSound("gun");
            this.reloadTimer = 0;
            this.flipPending = 1;
            this.noGravity = false;
            this.target = null;
            this.mode = 1;
            // After firing, the body leaves at speed 10 opposite the shot, with gravity back on,
            // mode 1 and no target.
            this.setVelocityPolar(ang + Math.PI, 10.0);
            return false;
         }

         // walk toward the ordered x and remember a carrier to ride on
         if (this.mode != 1 || this.target == null && target != null) {
            int currentY = this.drawY;
            double posX = this.posX;
            double posY = this.posY;
            double dx = x - posX;
            double dy = currentY - posY;
            double ang = Math.atan2(dy, dx);
            // The speed is a tenth of the distance, clamped to [2, moveSpeed * 24]. With moveSpeed
            // 0.4 the cap is 9.6, so a point 200 units ahead (speed 20) gives 9.6 and one 10 units
            // ahead (speed 1) gives 2. pendingVy is zeroed, so only the horizontal part is kept.
            double speed = Math.sqrt(dy * dy + dx * dx) * 0.1;
            double maxSpeed = this.moveSpeed * 24.0;
            if (maxSpeed < speed) {
               speed = maxSpeed;
            } else if (speed < 2.0) {
               speed = 2.0;
            }

            this.pendingVx = Math.cos(ang) * speed;
            this.pendingVy = 0.0;
            this.aimDummyX = x;
            this.aimDummyY = currentY;
            this.target = target;
            if (target == null) {
               this.carrierMount = null;
            }

            // Only a PlayerStage2 mount becomes the carrier. Any other non-null target leaves carrierMount
            // unchanged.
            if (target instanceof Actor2) {
               mount = target;
            } else if (target instanceof ShieldUnit) {
               mount = ((ShieldUnit) target).owner;
            }

            if (mount instanceof PlayerStage2) {
               this.carrierMount = (PlayerStage2) mount;
               // The mount point is computed as soon as the carrier is known, before the approach
               // in tick.
               this.updateTargetPoint();
            }
         }
      }
      return false;
   }

   @Override
   public final double getAimAngle() {
      return 0.0;
   }

   @Override
   public final boolean isHooked() {
      return false;
   }

   @Override
   public final void drawKnockback(Canvas2 g, Player shooter, double strength) {
   }

   @Override
   public final void drawOverlay(Canvas2 g) {
      int x = (int) this.attachX(2);
      int y = (int) this.attachY(2);
      double targetX = this.attachX(8);
      double targetY = this.attachY(8);
      // The gun barrel runs from attach point 2 toward attach point 8. The canvas is rotated by
      // that angle, so the lines below are drawn horizontally from x, y.
      double ang = MathUtil.angleBetween((double) x, (double) y, targetX, targetY);
      g.save();
      g.rotate(ang, (double) x, (double) y);
      g.beginShape();
      g.setColor(new Color2(175, 90, 0));
      g.setStrokeWidth(5.0F);
      int side = this.facingRight ? 1 : -1;
      // The 5-wide stub tilts 2 units: -side when stopped or in mode 1, +side otherwise.
      g.drawLine(x, y, x - 5, y + (this.vx == 0.0 || this.mode == 1 ? -1 * side : side) * 2);
      g.setStrokeWidth(2.0F);
      g.drawLine(x, y, x + 30, y);
      g.setColor(new Color2(60, 60, 60));
      g.drawLine(x, y - 2, x + 30, y - 2);
      g.endShape();
      g.restore();
   }

   @Override
   public final void updatePose() {
      // The checks run in priority order: death, loaded, flip pending, mode 1, standing (recoil
      // while accX is nonzero), and otherwise running.
      if (this.health == 0) {
         this.setPose(this.deathPath);
      } else if (this.reloadTimer > 0) {
         this.setPose(this.firePath);
      } else if (this.flipPending > 0) {
         this.setPose(this.flipPath);
      } else if (this.mode == 1) {
         this.setPose(this.turnPath);
      } else if (this.vx == 0.0) {
         if (this.accX != 0.0) {
            this.setPose(this.recoilPath);
         } else {
            this.setPose(this.idlePath);
         }
      } else {
         // Running alternates two tables with a period of 10 ticks below speed 14 and 8 at or
         // above it, showing A in the first half. Example: age 13 and period 10 gives 3 < 5, so
         // alertPathA.
         int threshold = MathUtil.abs(this.vx) < 14.0 ? 10 : 8;
         if (this.age % threshold < threshold / 2) {
            this.setPose(this.alertPathA);
         } else {
            this.setPose(this.alertPathB);
         }
      }

   }

   @Override
   public final void update() {
      this.advance();
   }

   public final void updateTargetPoint() {
      if (this.carrierMount != null) {
         // The point is 30 units from the carrier's attach point 6 on the side where this body is,
         // and 3 above it. Example: attach x 100, carrier drawX 50, this drawX 80 gives mountX
         // 130.
         this.mountX = this.carrierMount.attachX(6) + (double) ((this.carrierMount.drawX < this.drawX ? 1 : -1) * 30);
         this.mountY = this.carrierMount.attachY(6) - 3.0;
      }

   }
}
