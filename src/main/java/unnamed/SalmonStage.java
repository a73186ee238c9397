/*
 * Boss actor run by a state machine in tick, with age and phaseTicks as clocks. It walks in,
 * reaches for the player, swims, then loops catch and release, and each release strikes the
 * CannonLevel wall until its mode count runs out and the boss slides away. State 3 plays a finale
 * that zeroes the gun hit widths before it returns to state 2. Poses are 11-point tables passed to
 * animate. setPhase prepares the tables and restores the guns, updateSprite and moveFrontTurret
 * place the hit box and front gun from the current pose, update spawns fish and explosions, and
 * drawHud draws the health bar.
 */
package unnamed;

import android.graphics.Typeface;

public final class SalmonStage extends Enemy2 {
   /**
    * Each pose is two rows of 11 values, x offsets then y offsets; pose[0][i] and pose[1][i] are
    * read as point i across this class, with points 4, 5 and 6 placing the hit box, the turret and
    * the arc.
    */
   public final int[][][] introFrames = new int[][][]{{{29, 15, -25, -22, 18, -10, -12, -2, 3, 23, 40}, {20, 9, 20, 5, 20, 20, 20, 6, 20, 12, 20}}, {{31, 23, -8, -8, 18, -10, -12, -11, -23, 15, 34}, {20, 10, 20, 5, 20, 20, 20, 2, 9, 4, 16}}, {{35, 19, -1, -8, 18, -9, -12, -17, -14, 14, 29}, {20, 10, 20, 5, 20, 20, 20, 0, -13, 7, 18}}, {{40, 23, 3, -2, 18, -10, -12, -17, -24, 13, 25}, {20, 12, 20, 6, 20, 20, 20, 0, -13, 9, 20}}};
   public final int[][][] approachFrames;
   public final int[][][] waitFrames;
   public final int[][][] swimFrames;
   public final int[][][] catchFrames;
   public final int[][][] releaseFrames;
   public final int[][][] finaleFrames;
   public final CenteredRectShape player;
   public final CannonLevel gameState;
   /**
    * Front gun's hitWidth as built; when it is nonzero, setPhase puts it back after the finale
    * zeroes the guns.
    */
   public final int savedSpeed;
   /**
    * Hit width that setPhase gives back to the upper and lower guns, the same 100 they are built
    * with.
    */
   public final int maxMeter;
   public int phaseTicks;
   public int phaseLength;
   /**
    * reverseFrames and reverseIntro hold references to arrays of the other tables, not copies: the
    * last finale pose back to the first catch pose, and the first catch pose back to the first
    * intro pose.
    */
   public final int[][][] reverseFrames;
   public final int[][][] reverseIntro;

   public SalmonStage(int x, int healthDivisor, CenteredRectShape player, CannonLevel gameState) {
      super(x, 0.0D, 1);
      this.approachFrames = new int[][][]{{{40, 23, 3, -2, 18, -10, -12, -17, -24, 13, 25}, {20, 12, 20, 6, 20, 20, 20, 0, -13, 9, 20}}, {{40, 23, 3, -2, 18, -10, -12, -22, -25, 13, 25}, {20, 12, 20, 6, 20, 20, 20, 5, 20, 9, 20}}};
      // Pose 0 is all zeros and pose 1 is partly placeholder; setPhase(1) fills them in before
      // they are animated.
      this.waitFrames = new int[][][]{{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}}, {{34, 15, -25, -15, 6, -10, -12, -20, -25, 8, 25}, {20, 16, -18, -6, 6, 20, 20, -2, -6, 20, 20}}};
      this.swimFrames = new int[][][]{{{34, 15, -14, -1, 6, -10, -12, 1, -14, 8, 25}, {20, 16, -2, 9, 6, 20, 20, 5, 1, 20, 20}}, {{17, 5, -14, -13, 6, -6, -7, -12, -14, -4, 8}, {20, 15, -2, 7, 6, 6, 7, 4, -2, 19, 20}}, {{4, -2, -14, -3, 1, -2, -5, -6, -14, -6, -5}, {20, 14, -2, -1, 2, -10, -9, 0, -2, 11, 20}}, {{-2, -3, -14, -6, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -2, -6, -1, -19, -23, -5, -2, 8, 20}}};
      this.catchFrames = new int[][][]{{{-2, -3, -14, -6, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -2, -6, -1, -19, -23, -5, -2, 8, 20}}, {{-2, -3, -17, -14, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -36, -23, -1, -19, -23, -5, -2, 8, 20}}, {{-2, -3, 5, -4, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -46, -37, -1, -19, -23, -5, -2, 8, 20}}};
      this.releaseFrames = new int[][][]{{{-2, -3, 5, -4, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -46, -37, -1, -19, -23, -5, -2, 8, 20}}, {{-2, -3, -17, -14, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -36, -23, -1, -19, -23, -5, -2, 8, 20}}, {{-2, -3, -14, -6, -3, -4, -4, -5, -14, -5, -5}, {20, 11, -2, -6, -1, -19, -23, -5, -2, 8, 20}}};
      this.finaleFrames = new int[][][]{{{-2, -3, -14, -8, -3, -8, -5, -3, -14, -5, -5}, {20, 11, -2, -8, -1, -16, -20, -6, -2, 8, 20}}, {{-2, -3, -28, -24, -3, -15, -15, -1, -14, -5, -5}, {20, 11, -2, -14, -1, -4, -5, -3, -2, 8, 20}}};
      this.player = player;
      this.gameState = gameState;
      this.setBaseSize(25.0D);
      this.setY(0 - (int)((double)(this.height / 2)));
      int difficulty = this.world.getDifficulty();
      this.label = this.world.getStageName(7, false);
      this.startHealth = 1000;
      // Difficulty 0 gives 500 health and a 180-tick wait, 2 gives 2000 and 60, and any other
      // value 1000 and 120; phaseLength is the subState 0 wait in state 1.
      this.phaseLength = 120;
      if (difficulty == 0) {
         this.startHealth = 500;
         this.phaseLength = 180;
      } else if (difficulty == 2) {
         this.startHealth = 2000;
         this.phaseLength = 60;
      }

      // Integer division: 1000 with divisor 3 gives 333, a divisor above startHealth gives 0,
      // which is raised to 1 below, and divisor 0 throws ArithmeticException.
      this.health = (int)((double)(this.startHealth / healthDivisor));
      if (this.health == 0) {
         this.health = 1;
      }

      this.flipped = true;
      this.maxMeter = 100;
      this.savedSpeed = this.frontGun.hitWidth;
      this.mainBody.health = this.health;
      this.mainBody.hitWidth = 30;
      this.mainBody.hitHeight = 30;
      this.mainBody.width = 300;
      this.mainBody.height = 300;
      this.frontGun.hitHeight = 200;
      // The guns get 10000 health, which moveFrontTurret refills, and the upper and lower guns
      // play no hit sound.
      this.frontGun.health = 10000;
      this.upperGun.hitWidth = 100;
      this.upperGun.hitHeight = 100;
      this.upperGun.health = 10000;
      this.upperGun.hitSound = null;
      this.lowerGun.hitWidth = 100;
      this.lowerGun.hitHeight = 100;
      this.lowerGun.health = 10000;
      this.lowerGun.hitSound = null;
      this.fillColor = this.strokeColor = Game.world.getCharacterColor("huge", GameConstants.COLOR_PEACH);
      this.reverseFrames = new int[2][][];
      this.reverseFrames[0] = this.finaleFrames[1];
      this.reverseFrames[1] = this.catchFrames[0];
      this.reverseIntro = new int[2][][];
      this.reverseIntro[0] = this.catchFrames[0];
      this.reverseIntro[1] = this.introFrames[0];
      this.setFrames(this.introFrames[0]);
   }

   @Override
   public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
      // The arc is a 12 by 10 ellipse, times scale, around point 6, rotated to the direction from
      // point 5 to point 6.
      double angle = MathUtil.angleBetween(this.pointX(5), this.pointY(5), this.pointX(6), this.pointY(6));
      int startAngle = 175;
      int offsetX = -10;
      // Not flipped: angle a, start 175, shift -10. Flipped during the entry or the first two
      // substates of state 1: angle π - a with the same start and shift. Flipped in any other
      // case, zero health included: π - (π - a) = a, start -5 and shift 12, so the arc opens the
      // other way.
      if (this.flipped) {
         if (this.health == 0 || this.state != 0 && (this.state != 1 || this.subState >= 2)) {
            angle = Math.PI - angle;
            startAngle = -5;
            offsetX = 12;
         }

         angle = Math.PI - angle;
      }

      // save and restore keep the translate and rotate from reaching later drawing on this canvas.
      canvas.save();
      canvas.translate((double)offsetX, 0.0D);
      canvas.rotate(angle, (double)xs[6], (double)ys[6]);
      canvas.drawArc((int)((double)xs[6] - (double)6.0F * scale), (int)((double)ys[6] - (double)5.0F * scale), (int)((double)12.0F * scale), (int)((double)10.0F * scale), startAngle, 190);
      canvas.restore();
   }

   @Override
   public final void tick() {
      StageScene9 world = this.world;
      int ticks;
      // Entry walk: vx 2 for the first 100 phaseTicks, switching to state 1 as soon as the right
      // edge (drawX + width/2) reaches -100.
      if (this.state == 0) {
         if (this.phaseTicks < 100) {
            this.vx = (double)2.0F;
            this.animate(this.introFrames, this.phaseTicks, 30, false);
            ticks = this.phaseTicks;
            this.phaseTicks = ticks + 1;
            if (-100 <= this.drawX + this.width / 2) {
               this.setState(1);
            }

            return;
         }

         // Past 100 it halts and plays approachFrames; the scene flag and sound fire at 110, and
         // at 220 phaseTicks goes back to 0, which restarts the walk.
         this.vx = 0.0D;
         this.animate(this.approachFrames, this.phaseTicks - 100, 10, false);
         ticks = this.phaseTicks + 1;
         this.phaseTicks = ticks;
         if (ticks == 110) {
            world.setSceneFlag(1);
            world.playSound("doon");
         } else if (ticks == 220) {
            this.phaseTicks = 0;
         }
      } else if (this.state == 1) {
         // Waits phaseLength ticks of age, reaches for the player until age 90, swims until age
         // 180, then enters state 2.
         if (this.subState == 0) {
            if (this.age == this.phaseLength) {
               this.setSubState(1);
            }
         } else if (this.subState == 1) {
            this.animate(this.waitFrames, this.age, 40, false);
            if (this.age == 90) {
               this.setSubState(2);
            }
         } else if (this.subState == 2) {
            this.animate(this.swimFrames, this.age, 30, false);
            if (this.age == 180) {
               this.setState(2);
            }
         }
      } else {
         CannonLevel level;
         int remaining;
         if (this.state == 2) {
            // Catch runs until age 70 and release until age 180, then catch starts again; release
            // age 20 strikes the wall.
            if (this.subState == 0) {
               this.animate(this.catchFrames, this.age, 40, false);
               if (this.age == 70) {
                  this.setSubState(1);
               }
            } else if (this.subState == 1) {
               this.animate(this.releaseFrames, this.age, 10, false);
               if (this.age == 20) {
                  world.setSceneFlag(1);
                  world.playSound("doon");
                  level = this.gameState;
                  ticks = level.mode;
                  // Each release strikes once while mode is positive: mode 3 takes three releases,
                  // and the one that reaches 0 tears the level down. If mode is already 0, nothing
                  // is destroyed, but the boss still moves to state 5.
                  if (0 < ticks) {
                     remaining = level.mode = ticks - 1;
                     level.flashTimer = 1;
                     if (remaining == 0) {
                        // the wall breaks: tear down the level's pieces
                        level.gameContext.playSound("wall_broken");
                        level.tower.explode();
                        // The cannon dies if active and explodes otherwise; the boat likewise
                        // depends on whether it is shown.
                        if (level.cannon.active) {
                           level.cannon.die();
                        } else {
                           level.cannon.explode();
                        }

                        if (level.boat.visible) {
                           level.boat.die();
                        } else {
                           level.boat.explode();
                        }

                        if (level.activeBurst != null) {
                           level.activeBurst.die();
                        }

                        // Four bursts: at the tower's x half its height above drawY, then 80 left
                        // and 180 up, 40 left and 50 up, and 30 right and a quarter height down.
                        level.gameContext.addEffect(new ParticleSystem((double)level.tower.drawX, (double)(level.tower.drawY - level.tower.height / 2), 0, 100));
                        level.gameContext.addEffect(new ParticleSystem((double)(level.tower.drawX - 80), (double)(level.tower.drawY - 180), 0, 100));
                        level.gameContext.addEffect(new ParticleSystem((double)(level.tower.drawX - 40), (double)(level.tower.drawY - 50), 0, 100));
                        level.gameContext.addEffect(new ParticleSystem((double)(level.tower.drawX + 30), (double)(level.tower.drawY + level.tower.height / 4), 0, 100));
                        level.tertiaryTimer = 1;
                        Game.bgmPlayer.stop(true);
                     }
                  }

                  // Read after the decrement, so the release that empties mode goes straight to
                  // the exit in state 5 instead of waiting for age 180.
                  if (this.gameState.mode == 0) {
                     this.setState(5);
                  }
               } else if (this.age == 180) {
                  this.setSubState(0);
               }
            }
         } else if (this.state == 3) {
            // Idles for 40 ticks, then plays the finale; from age 50 the guns have zero hit width
            // until setPhase restores them, and at 350 it moves to state 4.
            if (40 <= this.age) {
               this.animate(this.finaleFrames, this.age - 40, 10, false);
               if (this.age == 50) {
                  world.setSceneFlag(1);
                  world.playSound("doon");
                  this.upperGun.hitWidth = 0;
                  this.lowerGun.hitWidth = 0;
                  this.frontGun.hitWidth = 0;
               } else if (this.age == 350) {
                  this.setState(4);
               }
            }
         } else if (this.state == 4) {
            // Moves from the last finale pose back to the first catch pose, then resumes state 2
            // at age 100.
            this.animate(this.reverseFrames, this.age, 30, false);
            if (this.age == 100) {
               this.setState(2);
            }
         } else if (this.state == 5) {
            // Exit: 20 pixels right per tick for the first 70 ticks, 1400 in all, while moving
            // back to the intro pose.
            if (this.age < 70) {
               this.setX(this.drawX + 20);
            }

            this.animate(this.reverseIntro, this.age, 70, false);
         }

      }
   }

   @Override
   public final void setPhase(int phase) {
      // Runs on every phase change and undoes the finale's zeroed gun hit widths when the saved
      // width is nonzero.
      if (this.savedSpeed != 0) {
         this.frontGun.hitWidth = this.savedSpeed;
         this.upperGun.hitWidth = this.maxMeter;
         this.lowerGun.hitWidth = this.maxMeter;
      }

      int index;
      if (phase == 0) {
         this.vx = 0.0D;
         this.vy = 0.0D;
         // Phase 0 restarts the counter of the entry walk.
         this.phaseTicks = 0;
      } else if (phase == 1) {
         this.vx = 0.0D;
         this.vy = 0.0D;

         // start from the current pose and reach towards the player
         for(index = this.pose[0].length - 1; 0 <= index; --index) {
            this.waitFrames[0][0][index] = this.pose[0][index];
            this.waitFrames[0][1][index] = this.pose[1][index];
         }

         // The tables are final, but their contents are rewritten on each phase 1 in local
         // coordinates. Point 2 goes to the player's top-left corner; point 3 sits 13 right of it
         // with y halfway to point 5's y of 20; point 8 shares point 2's x, 1 lower; point 7 sits
         // 15 right and 4 above point 3. Corner (100, -40) gives point 3 (113, -10), point 8 (100,
         // -39) and point 7 (115, -14).
         this.waitFrames[1][0][2] = this.toLocalX(this.player.drawX - this.player.width / 2);
         this.waitFrames[1][0][3] = this.waitFrames[1][0][2] + 13;
         this.waitFrames[1][1][2] = this.toLocalY(this.player.drawY - this.player.height / 2);
         this.waitFrames[1][1][3] = (this.waitFrames[1][1][2] + this.waitFrames[1][1][5]) / 2;
         this.waitFrames[1][0][7] = (this.waitFrames[1][0][8] = this.waitFrames[1][0][2]) + 15;
         this.waitFrames[1][1][8] = this.waitFrames[1][1][2] + 1;
         this.waitFrames[1][1][7] = this.waitFrames[1][1][3] - 4;
         this.setFrames(this.waitFrames[0]);
      } else if (phase == 3) {
         this.setFrames(this.finaleFrames[0]);
      }

   }

   @Override
   public final int getPoints() {
      return 20;
   }

   @Override
   public final void drawHud(Canvas2 canvas) {
      if (this.health != 0) {
         // The bar is 140 pixels at startHealth: 250 of 500 gives 70, and 333 of 1000 gives 46.
         int barWidth = (int)((double)(this.health * 140 / this.startHealth));
         int baseDrawWidth = this.world.getBaseDrawWidth();
         // The panel is 144 by 22, starting 274 from the right edge; the bar sits 2 pixels inside
         // it and is 18 high.
         int left = baseDrawWidth - 274;
         Helpers.setColorArgb(0, 0, 0, 180, canvas);
         canvas.fillRect(left, 88, 144, 22);
         canvas.setColor(Color2.WHITE);
         (new FontSpec(Typeface.SERIF, 0, 22)).applyTo(canvas.paint);
         canvas.drawText(this.label, TextUtil.centerX(canvas, this.label, (double)left, 5), 106.0D);
         // The shader spans the panel height from 88 to 110 with black, dark gray and black stops,
         // and it is cleared after the bar so later fills are plain.
         canvas.setShader(new ProxyHolder((float)left, 88.0F, (float)left, 110.0F, new float[]{0.0F, 0.5F, 1.0F}, new Color2[]{Color2.BLACK, Color2.DARK_GRAY, Color2.BLACK}));
         canvas.fillRect(baseDrawWidth - 272, 90, barWidth, 18);
         canvas.setShader((ProxyHolder)null);
      }
   }

   @Override
   public final void moveFrontTurret() {
      // The turret sits at point 6, moved 2·shakeAmount in the facing direction and a quarter of
      // hitHeight lower.
      int turretX = (int)(this.pointX(6) + (double)(2 * (this.flipped ? 1 : -1)) * this.shakeAmount);
      int turretY = (int)(this.pointY(6) + (double)(this.hitHeight / 4));
      this.frontGun.setPosition((double)turretX, (double)turretY);
      // Gun health is refilled to 10000 on each call, so damage does not carry from one call to
      // the next.
      this.frontGun.health = 10000;
      this.upperGun.health = 10000;
      this.lowerGun.health = 10000;
   }

   @Override
   public final void drawSprites(Canvas2 canvas) {
      canvas.setColor(this.strokeColor);
      this.drawBodyAt(canvas, this.drawX, this.drawY, this.shakeAmount, this.flipped);
   }

   @Override
   public final void updateSprite() {
      // Points 6 and 4 of the pose are scaled by shakeAmount, with x mirrored when flipped, and
      // offset by the position.
      double tipX = (double)((this.flipped ? -1 : 1) * this.pose[0][6]) * this.shakeAmount + this.posX;
      double tipY = (double)this.pose[1][6] * this.shakeAmount + this.posY;
      double baseX = (double)((this.flipped ? -1 : 1) * this.pose[0][4]) * this.shakeAmount + this.posX;
      double baseY = (double)this.pose[1][4] * this.shakeAmount + this.posY;
      int offsetY = 0;
      // With base (0, 0) and tip (50, 100) the box goes to (40, 80), or to (40, 40) in state 0.
      if (this.state == 0) {
         offsetY = -40;
      }

      // hit box sits four fifths of the way from point 4 to point 6
      this.mainBody.setPosition(baseX + (tipX - baseX) * 4.0D / 5.0D, baseY + (tipY - baseY) * 4.0D / 5.0D + (double)offsetY);
   }

   @Override
   public final void reset() {
      // The BGM is stopped on reset, keeping its track (stop(false)).
      Game.bgmPlayer.stop(false);
   }

   @Override
   public final void update() {
      // From age 30, each even age spawns one fish within 150 of the midpoint of points 5 and 6.
      if (30 <= this.age && this.age % 2 == 0) {
         int centerX = (int)((this.pointX(5) + this.pointX(6)) / 2.0D);
         int centerY = (int)((this.pointY(5) + this.pointY(6)) / 2.0D);
         int spawnX = Game.random.nextRandomInRange(centerX - 150, centerX + 150);
         int spawnY = Game.random.nextRandomInRange(centerY - 150, centerY + 150);
         // Only the fish spawned at age 140 uses the turkey images and has spawnsBoss set.
         boolean spawnsBoss = this.age == 140;
         TwinSpriteEnemy fish = new TwinSpriteEnemy(spawnX, spawnY, 6);
         fish.spawnsBoss = spawnsBoss;
         fish.leftImage = new Image(spawnsBoss ? "turkey_l.png" : "salmon_l.png");
         fish.rightImage = new Image(spawnsBoss ? "turkey_r.png" : "salmon_r.png");
         // The hit box is a square the size of the image height; the body's size is the combined
         // width of both images in each direction.
         fish.width = fish.leftImage.getWidth() + fish.rightImage.getWidth();
         fish.height = fish.leftImage.getHeight();
         fish.mainBody.hitWidth = fish.height;
         fish.mainBody.hitHeight = fish.height;
         fish.mainBody.width = fish.width;
         fish.mainBody.height = fish.width;
         fish.mainBody.disabled = true;
         fish.lifespan = 60;
         fish.ignoreBounds = true;
         fish.detached = true;
         fish.disabled = true;
         fish.spreadX = 0.05D + (double)Game.random.nextRandomBelow(30) / 100.0D;
         // Aimed at a point 600 left of the camera, moved by nextRandomSigned(500), and 1000 above
         // the screen top; speed is 50 on difficulty 2 and 30 otherwise.
         double topY = fish.triggerY = Game.world.getScreenTopY();
         double targetX = Game.world.getViewCamera().posX - 600.0D;
         double speed = fish.world.getDifficulty() == 2 ? 50.0D : 30.0D;
         fish.setVelocityPolar(fish.angleToPoint(targetX + (double)Game.random.nextRandomSigned(500), topY - 1000.0D), speed);
         this.world.onEnemyAdded(fish);
      }

      // Every 20 ticks, age 0 included, an explosion effect and the bomb sound land within 200 of
      // the same midpoint.
      if (this.age % 20 == 0) {
         int centerX = (int)((this.pointX(5) + this.pointX(6)) / 2.0D);
         int centerY = (int)((this.pointY(5) + this.pointY(6)) / 2.0D);
         double bombX = (double)Game.random.nextRandomInRange(centerX - 200, centerX + 200);
         double bombY = (double)Game.random.nextRandomInRange(centerY - 200, centerY + 200);
         this.world.addEffect(new FrameAnimation(bombX, bombY, 12.0D, 0));
         this.world.playSound("bomb");
      }

   }
}
