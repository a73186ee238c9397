/*
 * Runs a timed boss stage in which a PushBlock rolls from x 800 toward a fixed ColorWheelPanel.
 * The player slows the block by pressing the push icon, and taps elsewhere steer a TargetSeeker at
 * enemies or at points. spawnEnemies builds the actors and difficulty settings that onTick reads
 * each frame. onTick raises volley size and projectile speed, shortens the spawn gap, releases
 * PatternEnemy volleys from off-screen edges, and plays a scripted shot sequence near the end of
 * the timer. Once time runs out or the block finishes, enemies freeze, the timer and music stop,
 * and phaseCounter counts the frames that drive the closing animation and canSpawn.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class BossStageScene extends BattleStage2 {
   /**
    * Frame number at which the next volley is released, not a gap; onTick moves it forward after
    * each volley.
    */
   public int fireInterval;
   /**
    * Upper bound passed to the random volley size; it grows by one every burstPeriod frames.
    */
   public int volleyCount;
   public int speedUpPeriod;
   public int burstPeriod;
   public int rampPeriod;
   public double projectileSpeed;
   /**
    * Base gap in frames between volleys, lowered by one per speedUpPeriod down to a floor of 30.
    */
   public int spawnInterval;
   public PushBlock player;
   public TargetSeeker mount;
   public ColorWheelPanel target;
   public FramedBox pushIcon;
   /**
    * Frames elapsed in the closing shot script; it stays 0 until the remaining time drops under
    * 7000.
    */
   public int scriptTick;
   /**
    * Muzzle point, plus the point where the aimed line crosses the screen top; both are fixed on
    * the first script frame.
    */
   public double fireX;
   public double fireY;
   public double targetX;
   public double targetY;
   public double aimAngle;
   /**
    * Set to 1 once the panel has fallen to y 150, which stops the fall.
    */
   public int finalPhaseFlag;
   /**
    * 0 during play. From 1 onward it counts frames since the stage ended, which blocks input and
    * volleys and gates canSpawn.
    */
   public int phaseCounter;
   /**
    * Speed removed from the PushBlock per push; it is largest on difficulty 0, so each push does
    * more there.
    */
   public double ammoCost;

   public BossStageScene() {
      this.killCount = 1;
      this.missCount = 9;
      // Timer length compared against the scene timer's elapsed value in onTick; the closing
      // script starts when less than 7000 of it remains.
      this.startTime = 90000L;
      this.canFire = true;
      this.hasDash = false;
      this.progressRatio = 1.0;
      this.iconSpacing += 30;
      this.rangeBounds = new int[]{-2000, 2000};
      this.modeIndexes = new int[]{6, 1};
      this.isBossPhase = true;
      this.supplyTimer = true;
      this.title = "stage59";
   }

   @Override
   public final void layoutModeIcons() {
      // pushIcon is created only in spawnEnemies, so layout can run before it exists.
      if (this.pushIcon != null) {
         LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth() - 10, 10, 20, this.pushIcon);
      }

   }

   @Override
   public final void spawnEnemies(ObjectList allies, ObjectList enemies, StageScene9 scene) {
      // Volleys start at frame 50 with a volleyCount of 1; these are starting values that onTick
      // escalates.
      this.fireInterval = 50;
      double pushSpeed = 0.2;
      this.spawnInterval = 140;
      this.volleyCount = 1;
      this.ammoCost = 1.0;
      this.projectileSpeed = 0.8;
      this.speedUpPeriod = 3000;
      this.burstPeriod = 3000;
      this.rampPeriod = 1800;
      int difficulty = this.difficulty;
      // Only difficulty 0 and 2 override the defaults above, so any other value keeps them.
      if (difficulty == 0) {
         this.ammoCost = 2.0;
         this.projectileSpeed = 0.5;
         this.speedUpPeriod = 4000;
         this.burstPeriod = 5000;
         pushSpeed = 0.1;
      } else if (difficulty == 2) {
         this.ammoCost = 0.5;
         this.projectileSpeed = 1.2;
         this.speedUpPeriod = 2200;
         this.burstPeriod = 2700;
         pushSpeed = 0.3;
      }

      TargetSeeker seeker = new TargetSeeker(0.0);
      seeker.shootFrames = new int[][][]{
         {{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}},
         {{-13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11}, {20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20}}
      };
      seeker.hitFrames = new int[][]{{-11, -3, -20, -11, 7, -2, -5, -13, -23, -1, -9}, {13, 8, 4, 1, 4, -6, -6, -6, -3, 11, 18}};
      // Centers the seeker vertically on y 120, the same line the PushBlock starts on.
      seeker.setY(120.0 - seeker.height / 2);
      seeker.anchored = true;
      seeker.childList = new ObjectList();
      this.mount = seeker;
      scene.addBoss(seeker);
      ColorWheelPanel panel = new ColorWheelPanel(-210.0, -200.0);
      this.target = panel;
      panel.mirrored = true;
      panel.ignoreBounds = true;
      panel.baseSize = 4.0;
      panel.setScale(12.0);
      scene.addEntity(this.target);
      Actor2 panelActor = this.target;
      double panelY = panelActor.drawY;
      TogeProjectile toge = new TogeProjectile(panelActor.drawX, panelY, 0);
      toge.color = Game.instance.getCharacterColor("shiso", GameConstants.COLOR_SHISO);
      toge.parent = new ObjectList();
      toge.trailX = toge.drawX - 100;

      for(int i = 0; i < 5; ++i) {
         // Five Swings sit 50 apart leftward, starting 100 left of the projectile (with drawX 0:
         // -100, -150 … -300), each at -1.396 rad, which is -80 degrees.
         int swingX = toge.trailX - i * 50;
         Swing swing = new Swing(swingX, panelY, -1.3962634015954636, 200.0, 0.3);
         swing.flashing = true;
         ((ObjectList)toge.parent).add(swing);
      }

      scene.addEntity(toge);
      // The block starts at (800, 120) and is given the panel's x with the difficulty's pushSpeed
      // of 0.1, 0.2 or 0.3.
      scene.onEnemyAdded(this.player = new PushBlock(800.0, 120.0, pushSpeed, this.target.drawX));
      (this.pushIcon = new FramedBox(new Image("push_back_icon.png"))).setEnabled(true);
      this.addEntity(this.pushIcon);
   }

   @Override
   public final int drawInfo(Canvas2 canvas, int y) {
      canvas.setColor(Color2.TEXT_COLOR);
      Typeface typeface = Typeface.SERIF;
      Paint paint = canvas.paint;
      paint.setTextSize(24);
      paint.setTypeface(Typeface.create(typeface, 0));
      // Shows the current block-to-panel distance, right-aligned 26 px in from the draw width; y
      // is returned unchanged.
      String text = this.adjustValue(0) + "m";
      canvas.drawText(text, this.gameContext.getBaseDrawWidth() - 26 - canvas.measureText(text), y - 34);
      return y;
   }

   @Override
   public final int adjustValue(int index) {
      int distance;
      // Gives 0 once the block is finished, otherwise the signed x gap between block and panel
      // truncated to int; index is ignored.
      if (this.player.isFinished()) {
         distance = 0;
      } else {
         distance = (int)(this.player.posX - this.target.posX);
      }

      return distance;
   }

   @Override
   public final int computeScore(int index, int wave) {
      byte score;
      // Index 0 scores 0 and every other index scores 11, whatever the wave.
      if (index == 0) {
         score = 0;
      } else {
         score = 11;
      }

      return score;
   }

   @Override
   public final boolean tryCycleMode(int touchX, int touchY, int worldX, int worldY, boolean tapped, boolean held) {
      // Input acts only during play (phaseCounter 0) while the block is unfinished, and every path
      // returns true.
      if (this.phaseCounter <= 0 && !this.player.isFinished()) {
         if (this.pushIcon.hitTest(touchX, touchY, true, false)) {
            Actor2 block = this.player;
            // A press subtracts ammoCost and clamps at 0; e.g. on difficulty 2 a speed of 0.3
            // minus 0.5 gives -0.2, stored as 0.
            if ((block.speed -= this.ammoCost) < 0.0) {
               block.speed = 0.0;
               return true;
            }
         } else if (held && this.pushIcon.checked) {
            Actor2 block = this.player;
            if ((block.speed -= this.ammoCost) < 0.0) {
               block.speed = 0.0;
               return true;
            }
         } else if (tapped) {
            // The exclusion zone reaches 30 px beyond the icon's bounds on each side.
            int iconX = this.pushIcon.getX();
            int iconY = this.pushIcon.getY();
            // taps on or around the push icon do not pick a target
            if (iconX - 30 >= touchX || touchX >= this.pushIcon.getWidth() + iconX + 30 || iconY - 30 >= touchY || touchY >= TextUtil.belowY(this.pushIcon, iconY, 30)) {
               double x = worldX;
               double y = worldY;
               // Target choice uses world coordinates, while the icon test above uses screen
               // coordinates.
               Actor2 picked = this.gameContext.findNearestEnemy(x, y);
               if (picked == null) {
                  // While children are attached the seeker ignores a new point. Otherwise it drops
                  // any locked target, clearing its alert, and heads to the tapped point in state
                  // 1.
                  if (this.mount.childList.items.size() > 0) {
                     return true;
                  }

                  TargetSeeker seeker = this.mount;
                  PlayerTarget locked = seeker.target;
                  if (locked != null) {
                     locked.setAlerted(false);
                     seeker.target = null;
                  }

                  seeker.targetX = x;
                  seeker.targetY = y;
                  seeker.setState(1);
                  return true;
               }

               if (picked instanceof PatternEnemy) {
                  this.mount.engage((PatternEnemy)picked);
                  return true;
               }

               if (picked instanceof ShieldUnit) {
                  // A shield redirects the seeker to the PatternEnemy that owns it.
                  this.mount.engage((PatternEnemy)((ShieldUnit)picked).owner);
                  return true;
               }

               if (picked instanceof PushBlock) {
                  if (this.mount.childList.items.size() > 0) {
                     return true;
                  }

                  TargetSeeker seeker = this.mount;
                  PlayerTarget chosen = (PlayerTarget)picked;
                  PlayerTarget locked = seeker.target;
                  // Re-tapping the already locked block changes nothing; only a different block
                  // replaces the lock, and the previous one is un-alerted.
                  if (locked != chosen) {
                     if (locked != null) {
                        locked.setAlerted(false);
                     }

                     seeker.target = chosen;
                     seeker.setState(1);
                  }
               }
            }
         }
      }

      return true;
   }

   @Override
   public final boolean canSpawn(int index, int wave) {
      // True only after more than 200 frames of the ending phase, since phaseCounter stays 0
      // during play.
      return 200 < this.phaseCounter;
   }

   @Override
   public final double getTimeScale() {
      return 0.0;
   }

   @Override
   public final double getSpeed() {
      return 0.0;
   }

   @Override
   public final void onTick(int tick) {
      // spawnEnemies must set the three periods before the first tick, because a modulo by an
      // unset period of 0 throws ArithmeticException.
      int frame = this.frameCount;
      int burstPeriod = this.burstPeriod;
      // Fires on the last frame of each period; e.g. with burstPeriod 3000 it fires at frames
      // 2999, 5999 and so on.
      if (frame % burstPeriod == burstPeriod - 1) {
         ++this.volleyCount;
      }

      int rampPeriod = this.rampPeriod;
      if (frame % rampPeriod == rampPeriod - 1) {
         this.projectileSpeed += 0.05;
      }

      int speedUpPeriod = this.speedUpPeriod;
      if (frame % speedUpPeriod == speedUpPeriod - 1) {
         int spawnInterval = this.spawnInterval;
         // Keeps the gap from dropping below 30.
         if (30 < spawnInterval) {
            this.spawnInterval = spawnInterval - 1;
         }
      }

      int nextSpawn = this.fireInterval;
      StageScene9 scene = this.gameContext;
      // Volleys stop once phaseCounter leaves 0.
      if (frame == nextSpawn && this.phaseCounter == 0) {
         ProxyHolder random = Game.random;
         int count = random.nextRandomBelow(this.volleyCount);
         int left = (int)scene.getScreenLeftX();
         int right = (int)scene.getScreenRightX();
         int bottom = (int)scene.getScreenBottomY();
         int top = (int)scene.getScreenTopY();

         // Runs count + 1 times.
         for(; count >= 0; --count) {
            double x;
            double y;
            // A roll of 0 from nextRandomBelow(4) places the enemy 100 past the right edge at a
            // random height. Other rolls place it within the horizontal span, 100 above or below
            // the screen.
            if (random.nextRandomBelow(4) == 0) {
               x = right + 100;
               y = random.nextRandomInRange(top, bottom);
            } else {
               x = random.nextRandomInRange(left + 100, right - 100);
               y = random.nextRandomBelow(3) == 0 ? top - 100 : bottom + 100;
            }

            // Size factor drawn from 90..110 and scaled to about 0.9–1.1.
            double size = random.nextRandomInRange(90, 110) / 100.0;
            double speed = this.projectileSpeed;
            TargetSeeker seeker = this.mount;
            scene.onEnemyRemoved(new PatternEnemy(x, y, size, speed, seeker));
         }

         int interval = (int)(double)this.spawnInterval;
         int previous = this.fireInterval;
         // The next volley frame is previous + interval + 1 + a roll below interval; e.g. from 50
         // with interval 140 and a roll of 0..139, it lands on frame 191..330.
         this.fireInterval = random.nextRandomBelow(interval) + (interval + 1) + previous;
      }

      long elapsed = scene.getTimer().elapsed;
      // remaining counts down from startTime, and the script below runs on every tick once it is
      // under 7000.
      long remaining = this.startTime - elapsed;
      if (remaining < 7000L) {
         if (this.scriptTick == 0) {
            Actor2 target = this.target;
            this.fireX = target.drawX + 100;
            this.fireY = target.drawY + 10;
            this.targetY = scene.getScreenTopY();
            // -0.0873 rad is -5 degrees.
            this.aimAngle = -0.08726646259971647;
            ProxyHolder mathRandom = MathUtil.random;
            double slope = Math.tan(-0.08726646259971647);
            // This is the muzzle line y = slope * x + intercept.
            double intercept = this.fireY - this.fireX * slope;
            // where the line of fire crosses the top of the screen
            this.targetX = (this.targetY - intercept) / slope;
         }

         int scriptTick = this.scriptTick + 1;
         this.scriptTick = scriptTick;
         // Every 10th frame from 1 to 191 fires a Spirit along the aim line at speed 20, 20 shots
         // in all.
         if (scriptTick > 0 && scriptTick < 200) {
            if (scriptTick == 1) {
               scene.playSound("fire");
            }

            if (this.scriptTick % 10 == 1) {
               double startX = this.fireX;
               double startY = this.fireY;
               double angle = this.aimAngle;
               Spirit spirit = new Spirit(startX, startY, 0);
               spirit.width = 40;
               spirit.height = 60;
               spirit.angle = angle;
               spirit.setVelocityPolar(angle, 20.0);
               spirit.color = new Color2(110, 60, 0, 120);
               Image bullet = new Image("bullet16.png");
               spirit.content = bullet;
               bullet.alpha = 180;
               scene.addActor(spirit);
            }
         }

         if (this.scriptTick == 100) {
            double startX = this.targetX;
            double startY = this.targetY;
            // At frame 100 a GunStage appears where the aim line meets the screen top and travels
            // back along the line (angle + PI) at speed 5. It carries a BombMissile with fuse 1.
            double angle = this.aimAngle + Math.PI;
            ColorWheelPanel target = this.target;
            GunStage gun = new GunStage(startX, startY, 0);
            int[][] path = gun.gunPath = new int[][]{{26, 14, -20, -12, 6, -3, -5, 3, 10, 10, 19}, {-1, 1, 0, -1, 1, -1, -4, -8, -11, 7, 2}};
            gun.gunPaths = new int[][][]{
               {{-1, 1, 0, -1, 1, -1, -4, -8, -11, 7, 2}, {-1, 1, -10, -11, 1, -1, -4, 3, 4, 7, 2}},
               {{26, 14, -23, -14, 6, -3, -5, 8, 8, 10, 19}, {-1, 1, 0, -1, 1, -1, -4, -4, 0, 7, 2}},
               {{26, 14, -19, -14, 6, -5, -6, 6, -4, 10, 19}, {-1, 1, 16, 9, 1, 1, 1, -4, -5, 7, 2}}
            };
            gun.setBaseSize(0.5);
            gun.gunWidth = angle;
            gun.target = target;
            gun.speed = 5.0;
            gun.range = 20.0;
            gun.setVelocityPolar(angle, 5.0);
            gun.ignoreBounds = true;
            gun.gunSpeed = 0.4;
            BombMissile missile = new BombMissile(0.0, 0.0, angle, 0.0, gun, null);
            gun.player = missile;
            missile.setScale(0.4);
            missile.ignoreBounds = true;
            missile.fuseTime = 1;
            gun.mainColor = Game.instance.getMainColor();
            gun.setPattern(path);
            scene.addActor(gun);
            scene.playSound("bash");
         }

         // At frame 200 a HomingShot heads from that same top-edge point to 20 right of the panel.
         if (this.scriptTick == 200) {
            double startX = this.targetX;
            double startY = this.targetY;
            Actor2 target = this.target;
            double toX = target.drawX + 20;
            double toY = target.drawY;
            scene.addActor(new HomingShot(startX, startY, toX, toY));
            scene.playSound("bash");
         }

         if (this.scriptTick == 350) {
            scene.playSound("pikin");
         }
      }

      int phase = this.phaseCounter;
      if (phase == 0) {
         // Ends play when time is up or the block is finished; afterwards phaseCounter is nonzero,
         // so this block runs once.
         if (remaining <= 0L || this.player.isFinished()) {
            ObjectList enemies = scene.getEnemies();

            // Enemies with health 0 are skipped. Live blocks go to state 5, and live
            // PatternEnemies stop in place in state 2.
            for(int i = enemies.items.size() - 1; i >= 0; i--) {
               Actor2 enemy = (Actor2)enemies.get(i);
               if (enemy.health != 0) {
                  if (enemy instanceof PushBlock) {
                     ((PushBlock)enemy).setState(5);
                  } else if (enemy instanceof PatternEnemy) {
                     Actor2 stopped = (PatternEnemy)enemy;
                     stopped.vx = 0.0;
                     stopped.vy = 0.0;
                     stopped.setState(2);
                  }
               }
            }

            Actor2 seeker = this.mount;
            // A seeker already in state 2 keeps that state; any other state resets to 0.
            if (seeker.state != 2) {
               seeker.setState(0);
            }

            scene.getTimer().enabled = false;
            Game.bgmPlayer.stop(true);
            this.phaseCounter = 1;
         }
      } else {
         // From here phaseCounter grows by one per tick.
         this.phaseCounter = phase + 1;
         if (this.player.isFinished()) {
            // After the block finishes, every 5th frame sends a TrackingUnit rightward at vx 6
            // from 100 left of the screen. It flies at height 140 offset by nextRandomSigned(80)
            // and targets the seeker. Every 15th frame also plays the doon sound.
            if (this.phaseCounter % 5 == 0) {
               int groundY = Game.random.nextRandomSigned(80) + 140;
               double startX = scene.getScreenLeftX() - 100.0;
               TargetSeeker seeker = this.mount;
               TrackingUnit unit = new TrackingUnit(startX, 0.0, 0);
               unit.cells = new int[][][]{
                  {
                     {-4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6},
                     {20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}
                  },
                  {
                     {-1, -1, -2, 0, 0, 0, 0, 1, -1, 0, 0},
                     {20, 12, 9, 3, 3, -9, -16, 3, 9, 12, 20}
                  },
                  {
                     {6, 2, 6, 4, 0, 0, 0, -3, -6, -3, -4},
                     {20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}
                  },
                  {
                     {0, 0, -1, 1, 0, 0, 0, 0, -2, -1, -1},
                     {20, 12, 9, 3, 3, -9, -16, 3, 9, 12, 20}
                  },
                  {
                     {-4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6},
                     {20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}
                  }
               };
               unit.target = seeker;
               unit.setBaseSize(3.0);
               unit.setY((double)groundY - unit.height / 2);
               unit.vx = 6.0;
               unit.anchored = true;
               unit.ignoreBounds = true;
               // Half of 24 times the size factor, truncated; e.g. a sizeFactor of 3.0 gives 72 /
               // 2 = 36.
               unit.hitWidth = (int)(unit.sizeFactor * 24.0) / 2;
               unit.hitHeight *= 2;
               unit.speed = 12.0F;
               unit.units = unit.world.getEnemies();
               Color2 fallback = GameConstants.COLOR_RED_BROWN;
               unit.bodyColor = unit.world.getCharacterColor("jinarashi", fallback);
               // The unit is handed to onEnemyRemoved, just as the volley enemies are.
               scene.onEnemyRemoved(unit);
               if (this.phaseCounter % 15 == 0) {
                  scene.playDoonSound();
               }
            }
         } else if (this.finalPhaseFlag == 0) {
            // Otherwise the panel falls, gaining 0.4 vy per tick until drawY passes 150. It then
            // snaps to 150, stops, and sets finalPhaseFlag so the fall runs once.
            Actor2 target = this.target;
            target.vy += 0.4;
            if (150 < target.drawY) {
               scene.playDoonSound();
               this.target.setY(150.0);
               this.target.vy = 0.0;
               this.finalPhaseFlag = 1;
            }
         }
      }

      // The push icon is focusable only while the seeker is in state 2.
      this.pushIcon.setFocusable(this.mount.state == 2);
   }
}
