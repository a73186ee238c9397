/*
 * Runs a state machine for a BaseEnemy3 subtype ordered through onCommand. An order without a
 * usable target walks toward x. An Enemy within reach locks it for a melee hit in state 1, a
 * Drifter locks state 2, and a Dart starts a reach sweep in state 3, but only from state 0.
 * onStateEnter prepares each state, and tick advances it by comparing age with frame counts scaled
 * by attackWindow or retreatDistance. tick also grows and moves the hook effect, keeps the body
 * inside the camera view, and picks a pose. Damage that is not fatal forces recoil state 4, during
 * which orders are ignored.
 */
package unnamed;

public final class PlayerGunship extends BaseEnemy3 {

   /**
    * true selects hit frame 1 * attackWindow, end frame 5 * attackWindow and attackPathsA; false
    * selects frames 2 and 6 and attackPathsB.
    */
   public boolean attackToggle;
   /**
    * Returned by createChild. tick resizes it with the hook and calls explode on it once the hook
    * expires.
    */
   public Projectile6 hookSprite;
   /**
    * hookLimit caps the hook width. walkCycle and attackWindow are animation periods.
    * retreatDistance is used as a frame count: the length of each half of the state 3 sweep.
    */
   public int hookLimit, walkCycle, attackWindow, retreatDistance;
   public SmokeEffect hook;
   /**
    * These are the two pivots, captured from attach points 3 and 2 on entering state 3, that
    * updateAimPath blends from toward the target.
    */
   public double pivotX1;
   public double pivotY1;
   public double pivotX2;
   public double pivotY2;
   /**
    * The hook and hookSprite are kept at posX + offsetX, posY + offsetY every tick.
    */
   public double offsetX;
   public double offsetY;
   public int damage;
   public final int[][] stillPath = {
         {-3, -2, -5, -4, 0, 0, 0, 4, 5, 2, 3},
         {20, 11, 10, 1, 4, -8, -15, 1, 10, 11, 20}
   };
   /**
    * Five walk frames, played as a loop by animate; the last frame repeats the first.
    */
   public final int[][][] walkPaths = {
         {
               {-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6},
               {20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}
         },
         {
               {0, -1, -3, 0, 0, -1, -1, 1, 0, -1, -1},
               {20, 12, 12, 3, 4, -9, -13, 3, 11, 12, 20}
         },
         {
               {6, 1, 5, 4, 0, -1, -2, -3, -7, -4, -6},
               {20, 12, 11, 2, 4, -8, -12, 3, 12, 11, 20}
         },
         {
               {-1, -1, 0, 1, 0, -1, -1, 0, -3, -1, 0},
               {20, 12, 11, 3, 4, -9, -13, 3, 12, 12, 20}
         },
         {
               {-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6},
               {20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}
         }
   };
   public final int[][] slowPath = {
         {-3, -3, -5, -5, 0, -2, -3, 3, 4, 0, 3},
         {20, 12, 12, 3, 4, -7, -11, 2, 11, 12, 20}
   };
   /**
    * Four frames each, played by animate over attackWindow without looping.
    */
   public final int[][][] attackPathsA = {
         {
               {-2, -2, 10, 6, 0, -1, -2, 4, 5, 0, 3},
               {20, 11, 9, 0, 4, -8, -12, 2, 11, 12, 20}
         },
         {
               {-2, -2, 0, 2, 0, -1, -2, 4, 5, 0, 3},
               {20, 11, 16, 5, 4, -8, -12, 2, 11, 12, 20}
         },
         {
               {-2, -2, -15, -5, 0, -1, -2, 5, 7, 0, 3},
               {20, 11, 8, 2, 4, -8, -12, 1, 10, 12, 20}
         },
         {
               {-2, -2, -18, -12, 0, 0, -1, 5, 7, 0, 3},
               {20, 11, -8, 0, 4, -8, -12, 1, 10, 12, 20}
         }
   };
   public final int[][][] attackPathsB = {
         {
               {-2, -2, -6, -2, 0, -2, -3, 3, 4, 0, 3},
               {20, 11, 10, 3, 4, -8, -12, 1, 9, 12, 20}
         },
         {
               {14, 5, -5, -2, 0, -3, -4, 3, 4, 0, 0},
               {14, 12, 11, 3, 4, -8, -10, 1, 9, 12, 20}
         },
         {
               {-7, -7, -4, -1, 0, -2, -3, 4, 9, 0, 0},
               {19, 10, 10, 3, 4, -8, -11, 0, 8, 12, 20}
         },
         {
               {-21, -11, 4, 3, 0, 0, -2, 6, 9, 0, 0},
               {4, 3, 10, 1, 4, -8, -11, -1, 7, 12, 20}
         }
   };
   public final int[][] recoilPath = {
         {-7, -7, -9, -9, 0, 3, -1, -5, -4, 3, 12},
         {20, 10, -9, 1, 4, -7, -10, 3, -8, 12, 20}
   };

   public PlayerGunship() {
      super(0.0, 32.0);
      // A drawY of -(height / 2) is the lowest position tick allows, so the body starts on that
      // floor.
      this.setY(-(this.height / 2));
      this.width /= 2;
      this.animCycle = 50;
      this.lifespan = 160;
      this.frontLeg.disabled = true;
      this.rearLeg.disabled = true;
      this.leftFin.disabled = true;
      this.rightFin.disabled = true;
      this.shieldRing.hitWidth /= 4;
      this.shieldRing.hitHeight /= 4;
      this.label = gameScreen.getCharacterName(6, false);
      this.color = this.baseColor = gameScreen.loadImage("big", GameConstants.COLOR_CORAL);
      // Defaults are assigned first, and each difficulty branch only overrides some of them.
      // Difficulty 0 gives health 30, damage 100, speed 20, window 8, walkCycle 32 and
      // retreatDistance 10. Difficulty 2 gives health 1 and hookLimit 1000. Any other value gives
      // health 5.
      int difficulty = gameScreen.getDifficulty();
      this.damage = 1;
      this.hookLimit = 2500;
      this.speed = 14.0;
      this.attackWindow = 12;
      this.walkCycle = 64;
      this.retreatDistance = 50;
      if (difficulty == 0) {
         this.startHealth = 30;
         this.damage = 100;
         this.speed = 20.0;
         this.attackWindow = 8;
         this.walkCycle = 32;
         this.retreatDistance = 10;
      } else if (difficulty == 2) {
         this.startHealth = 1;
         this.hookLimit = 1000;
      } else {
         this.startHealth = 5;
      }

      this.health = this.startHealth;
      // The shield ring starts with the same health as the body.
      this.shieldRing.health = this.startHealth;
   }

   @Override
   public final boolean isDead() {
      return this.isExpired();
   }

   @Override
   public final void tick() {
      int wait;
      // Each leg and fin whose health is 0 is reset on every tick.
      if (this.frontLeg.health == 0) {
         this.frontLeg.reset();
      }

      if (this.rearLeg.health == 0) {
         this.rearLeg.reset();
      }

      if (this.leftFin.health == 0) {
         this.leftFin.reset();
      }

      if (this.rightFin.health == 0) {
         this.rightFin.reset();
      }

      // Fins are enabled only while moving or in state 1.
      this.leftFin.disabled = this.vx == 0.0 && this.state != 1;
      this.rightFin.disabled = this.vx == 0.0 && this.state != 1;
      if (this.hook != null) {
         // grow the hook until it reaches its limit, keeping the hit box in step
         if (this.hook.width < this.hookLimit) {
            wait = this.hook.width + 30;
            this.hook.setWidth(wait);
            this.hookSprite.hitWidth = this.hook.width - 100;
            this.hookSprite.hitHeight = this.hook.height - 100;
         }

         this.hook.setPosition(this.posX + this.offsetX, this.posY + this.offsetY);
         this.hookSprite.setPosition(this.posX + this.offsetX, this.posY + this.offsetY);
         // Expiry is checked after positioning, so the sprite explodes where the hook last was.
         if (this.hook.isExpired()) {
            this.hook = null;
            this.hookSprite.explode();
         }
      }

      Actor2 target = this.lockedTarget;
      int state = this.state;
      wait = this.attackWindow;
      if (state == 0) {
         // In state 0, only motion slower than 5 is slowed with approachZero; faster walking keeps
         // its speed.
         if (MathUtil.abs(this.vx) < 5.0) {
            approachZero(0.2);
         }
      } else if (state == 1 || state == 2) {
         if (target == null) {
            this.setState(0);
         } else {
            // Example with a window of 12: toggle true hits at frame 12 and ends at 60; false hits
            // at 24 and ends at 72.
            int hitFrame = (this.attackToggle ? 1 : 2) * wait;
            int endFrame = (this.attackToggle ? 5 : 6) * wait;
            if (target instanceof Drifter) {
               int pickupTiles = target.tileCount;
               // The Drifter's tiles are credited to the stage once it reaches state 2, then
               // zeroed so later ticks add nothing.
               if (pickupTiles != 0 && ((Drifter) target).state == 2) {
                  gameScreen.addStageValue(pickupTiles);
                  target.tileCount = 0;
               }
            }

            if (this.age == hitFrame) {
               // Only an Enemy target takes damage at the hit frame; a Drifter in state 2 reaches
               // the end frame without harm.
               if (target instanceof Enemy) {
                  target.takeDamage(this.damage, this);
               }
            } else if (this.age == endFrame) {
               this.setState(0);
            }
         }
      } else if (state == 3) {
         if (target == null) {
            this.setState(0);
         } else {
            boolean right = this.drawX < target.drawX;
            // mirror the stored pivots when the facing changes
            if (this.facingRight != right) {
               // Each pivot is mirrored through posX, posY. Example: posX 100 and pivotX1 130 give
               // 70.
               this.pivotX1 = this.posX - (this.pivotX1 - this.posX);
               this.pivotY1 = this.posY - (this.pivotY1 - this.posY);
               this.pivotX2 = this.posX - (this.pivotX2 - this.posX);
               this.pivotY2 = this.posY - (this.pivotY2 - this.posY);
               this.facingRight = right;
            }

            int prepLimit;
            // t rises from 0 to 1 over the first retreatDistance frames and falls back over the
            // next retreatDistance; at twice that, the state returns to 0. Example with 50: ages
            // 25 and 75 both give t 0.5.
            if (this.age < (prepLimit = this.retreatDistance)) {
               this.updateAimPath(target, (double) this.age / (double) prepLimit);
            } else if (this.age < (prepLimit *= 2)) {
               this.updateAimPath(target, 1.0 - (double) (this.age - this.retreatDistance) / (double) this.retreatDistance);
            } else if (this.age == prepLimit) {
               this.setState(0);
            }
         }
      } else if (state == 4) {
         // Recoil drift decays every tick until tick sets state 0 at age 40.
         this.approachZero(0.2);
         if (this.age == 40) {
            this.setState(0);
         }
      }

      // keep the body inside the visible part of the screen
      if (Game.screen.getViewCamera() != null) {
         int camX = (int) Game.screen.getViewCamera().posX;
         int screenHalf = Game.screen.getDrawWidth() / 2;
         int selfHalf = this.width / 2;
         int minX = camX - screenHalf + selfHalf;
         int maxX = camX + screenHalf - selfHalf;
         if (maxX < this.drawX) {
            this.vx = 0.0;
            this.setX(maxX);
         } else if (this.drawX < minX) {
            this.vx = 0.0;
            this.setX(minX);
         }
      }

      // Positions lower than -(height / 2) are lifted back, which acts as the floor.
      if (-(this.height / 2) < this.drawY) {
         this.setY(-(this.height / 2));
      }

      // Poses are set only for states 0, 1, 2 and 4; in state 3 the pose is written by
      // updateAimPath.
      Actor2 selectedTarget = this.lockedTarget;
      int currentState = this.state;
      if (currentState == 0) {
         if (this.vx == 0.0) {
            this.setPose(this.stillPath);
         } else if (MathUtil.abs(this.vx) < 5.0) {
            this.setPose(this.slowPath);
         } else {
            this.animate(this.walkPaths, this.age, this.walkCycle, true);
         }
      } else if (currentState == 1 || currentState == 2) {
         if (selectedTarget != null) {
            if (this.attackToggle) {
               this.animate(this.attackPathsA, this.age, this.attackWindow, false);
            } else {
               this.animate(this.attackPathsB, this.age, this.attackWindow, false);
            }
         }
      } else if (currentState == 4) {
         this.setPose(this.recoilPath);
      }

   }

   @Override
   public final void drawBody(Canvas2 g) {
      // While stunned, the body is skipped for 3 of every 15 animation frames, so it blinks.
      if (!this.isStunned() || this.animFrame % 15 >= 3) {
         super.drawBody(g);
      }

   }

   @Override
   public final void onStateEnter(int state) {
      Actor2 target = this.lockedTarget;
      if (state == 1) {
         if (target != null) {
            // The attack uses the A timing unless the target's health is exactly 1.
            this.attackToggle = target.health != 1;
         }

      } else {
         if (state == 2) {
            this.vx = 0.0;
            this.attackToggle = false;
         } else if (state == 3) {
            this.vx = 0.0;
            this.pivotX1 = this.attachX(3);
            this.pivotY1 = this.attachY(3);
            this.pivotX2 = this.attachX(2);
            this.pivotY2 = this.attachY(2);
         } else if (state == 4) {
            // Entering recoil drops any locked target.
            this.lockedTarget = null;
         }

      }
   }

   @Override
   public final Actor2 createChild() {
      return this.hookSprite;
   }

   @Override
   public final void renderOverlay(Canvas2 g) {
      this.drawHealthGauge(g, Color2.GAUGE);
   }

   @Override
   public final boolean canHit(Actor2 target) {
      // Only the currently locked target can be hit; null never can.
      return target != null && this.lockedTarget == target;
   }

   @Override
   public final void onCommand(int x, int y, Actor2 target) {
      if (this.health != 0) {
         int prevState = this.state;
         // Orders are ignored while dead or in state 4.
         if (prevState != 4) {
            // an enemy that is out of reach is ignored
            if (target != null && target instanceof Enemy) {
               int dx = this.drawX - target.drawX;
               int dy = this.drawY - target.drawY;
               // Addition binds tighter than >>, so a is (2 * width + hitWidth) / 2. Example:
               // width 40 and hitWidth 20 give a = 50, and dx must lie strictly between -50 and 50
               // to keep the target.
               int a = this.width * 2 + target.hitWidth >> 1;
               int b = this.height + target.hitHeight >> 1;
               if (-a >= dx || dx >= a || -b >= dy || dy >= b) {
                  target = null;
               }
            }

            // Targets that are dead or finished are treated like a plain move order.
            if (target != null && target.health != 0 && !target.finished) {
               this.lockedTarget = target;
               if (target instanceof Enemy) {
                  // The body faces the clicked x rather than the target.
                  this.facingRight = this.drawX < x;
                  this.vx = 0.0;
                  this.setState(1);
               } else if (target instanceof Drifter) {
                  this.setState(2);
               } else if (target instanceof Dart) {
                  // A Dart starts an aim only from state 0.
                  if (this.state == 0) {
                     this.setState(3);
                  }
               }
            } else {
               this.lockedTarget = null;
               // A moving body stops when the click is within 200 units. Otherwise vx is a tenth
               // of the distance, capped at speed. Example: 100 units to the right gives 10, while
               // 300 gives 30, capped to 14. A click at the same x leaves vx unchanged.
               if (this.vx != 0.0 && MathUtil.abs(this.drawX - x) < 200) {
                  this.vx = 0.0;
               } else if (this.drawX < x) {
                  this.facingRight = true;
                  this.vx = 0.1 * (double) (x - this.drawX);
                  if (this.speed < this.vx) {
                     this.vx = this.speed;
                  }
               } else if (x < this.drawX) {
                  this.facingRight = false;
                  this.vx = 0.1 * (double) (x - this.drawX);
                  if (this.vx < -this.speed) {
                     this.vx = -this.speed;
                  }
               }

               this.setState(0);
            }

         }
      }
   }

   @Override
   public final void updateShieldPose() {
      // The shield ring follows the muzzle point on every pose update.
      Point3 p = this.getMuzzlePoint();
      this.shieldRing.setPosition(p.x, p.y);
   }

   public final void updateAimPath(Actor2 target, double t) {
      // Writes pose columns 2 and 3 directly, as local coordinates. Column 2 moves from pivot 2
      // toward the target by t, and column 3 moves from pivot 1 toward the midpoint between the
      // target and attach point 5. Example: t 0.5, pivot2x 100 and targetX 300 give 200 before
      // toLocalX.
      double endX = this.attachX(5);
      double endY = this.attachY(5);
      double targetX = target.drawX;
      double targetY = target.drawY;
      double dx = endX - targetX;
      double dy = endY - targetY;
      double limit = 900.0;
      // clamp the reach to the limit distance
      if (limit * limit < dx * dx + dy * dy) {
         double ang = MathUtil.angleBetween(endX, endY, targetX, targetY);
         targetX = Easing.cosineAffine(ang, limit, endX);
         targetY = Geometry.clampAffine(ang, limit, endY);
      }

      double pivot2x = this.pivotX2;
      double pivot2y = this.pivotY2;
      double pivot1x = this.pivotX1;
      double pivot1y = this.pivotY1;
      this.pose[0][2] = this.toLocalX((int) (pivot2x + (targetX - pivot2x) * t));
      this.pose[1][2] = this.toLocalY((int) (pivot2y + (targetY - pivot2y) * t));
      this.pose[0][3] = this.toLocalX((int) (pivot1x + ((targetX + endX) / 2.0 - pivot1x) * t));
      this.pose[1][3] = this.toLocalY((int) (pivot1y + ((targetY + endY) / 2.0 - pivot1y) * t));
   }

   @Override
   public final void takeDamage(int amount, Actor2 source) {
      // A fatal hit calls Game.bgmPlayer.stop(true). Otherwise the body is pushed at 4 away from
      // its facing and put into state 4.
      super.takeDamage(amount, source);
      if (this.health == 0) {
         Game.bgmPlayer.stop(true);
      } else {
         this.vx = 4.0 * (double) (this.facingRight ? -1 : 1);
         this.vy = 0.0;
         this.setState(4);
      }

   }

   @Override
   public final void onDeath() {
      // On death, all motion stops.
      this.vx = 0.0;
      this.vy = 0.0;
   }
}
