/*
 * Runs one of two stage variants chosen by mode. The constructor sets the scrolling, timing and
 * text fields for mode 1 or for any other value, while every other method branches on mode 0
 * versus the rest. spawnEnemies builds the level and fills the shared fields, so it must run
 * before layout, ticking, drawing and touch handling use them. overlay holds the boss list in mode
 * 0 and the guard icon otherwise, and candidates holds tap hints or platforms in the same way.
 * touchLatched marks a cleared wave in mode 0; in the other mode it marks a charge press that the
 * next onTick turns into ammo.
 */
package unnamed;

import android.graphics.Typeface;

public final class StageScene2 extends BattleStage2 {
   public Player player;
   public LabelBox actionButton;
   public final int mode;
   public Object overlay;
   public ObjectList candidates;
   public boolean touchLatched;

   // Mode 1 is the gun stage; any other mode is the avoid stage.
   public StageScene2(int mode) {
      // Fields that a branch leaves unset keep their inherited values; for example, only the non-1
      // branch sets killCount, startTime and scrollY.
      this.mode = mode;
      switch(this.mode) {
      case 1:
         this.battleType = 1;
         this.rangeBounds = new int[]{-20000, 200};
         this.modeIndexes = new int[]{4, 1, 2};
         this.iconOffsetX = -700;
         this.scrollX = -600;
         this.minStep = 0.4D;
         this.speedScale = 1.2D;
         this.missCount = 5;
         this.hasTimer = true;
         this.unitTag = "unit_enemy";
         this.title = "stage9";
         this.bannerText = gameContext.getStageName(9, false);
         break;
      default:
         this.killCount = 1;
         this.unitTag = "unit_heidan";
         // canSpawn compares this with the timer's elapsed value in mode 0, so spawning opens once
         // elapsed reaches it, even if the wave is not yet cleared.
         this.startTime = 90000L;
         this.battleType = 1;
         this.scrollY = -30;
         this.scrollX = -200;
         // In mode 0, minStep and speedScale are the two ends of the range that getRatio
         // interpolates between.
         this.minStep = 0.7D;
         this.speedScale = 1.2D;
         this.rangeBounds = new int[]{-14000, 0};
         this.modeIndexes = new int[]{1, 2};
         this.bashTag = null;
         this.nerauTag = null;
         this.missCount = 1;
         this.title = "umanage";
         this.bannerText = gameContext.getStageName(11, false);
      }

   }

   /**
    * Mode 0 places only the action button, 10 px from the left and 10 px above the base draw
    * height. Otherwise the superclass layout runs first, and then both icons go to
    * LayoutItem.layoutHorizontally with a top that keeps the guard icon's bottom 20 px above the
    * base height.
    */
   @Override
   public final void layoutModeIcons() {
      StageScene9 world = this.gameContext;
      switch(this.mode) {
      case 0:
         // actionButton stays null until spawnEnemies creates it, so calls made before the level
         // is built do nothing.
         if (this.actionButton != null) {
            this.actionButton.setPosition(10, world.getBaseDrawHeight() - this.actionButton.getHeight() - 10);
         }
         break;
      default:
         // overlay is null until spawnEnemies runs, so layout is skipped before then.
         if ((LabelBox)this.overlay != null) {
            super.layoutModeIcons();
            LayoutItem.layoutHorizontally(20, world.getBaseDrawHeight() - 20 - ((LabelBox)this.overlay).getHeight(), 20, this.actionButton, (LabelBox)this.overlay);
         }
      }

   }

   /**
    * Mode 0 takes a WaveEnemy3 player and lays out walls, boosts and boss waves along negative x.
    * The other mode lays out platforms with ChaseEnemy2 groups and one ZigzagPlane, then shares
    * candidates with an ArmoredEnemy player. Each mode ends by adding its icons.
    */
   @Override
   public final void spawnEnemies(ObjectList walls, ObjectList enemies, StageScene9 world) {
      switch(this.mode) {
      case 0:
         WaveEnemy3 waveEnemy = (WaveEnemy3)world.getMine();
         // player must be set before any addEnemyWave call, because every GunBoss is built with it
         // cast to WaveEnemy3.
         this.player = waveEnemy;
         waveEnemy.setPosition(-100.0D, -300.0D);
         // Both lists must exist before addGateWithBoost and addEnemyWave add to them.
         this.candidates = new ObjectList();
         this.overlay = new ObjectList();
         this.addGateWithBoost(-400, 200, 3, walls);
         this.addEnemyWave(new int[]{-900, -1000}, -600);
         this.addGateWithBoost(-2300, -1700, 2, walls);
         this.addEnemyWave(new int[]{-2800, -2850}, -3100);
         this.addGateWithBoost(-3700, -3400, 4, walls);
         this.addEnemyWave(new int[]{-4100, -4200, -4260}, -4000);
         this.addGateWithBoost(-4700, -4400, 4, walls);
         this.addEnemyWave(new int[]{-5100, -5200}, -4900);
         this.addEnemyWave(new int[]{-5800, -5900}, -6100);
         this.addGateWithBoost(-7000, -6400, 2, walls);
         this.addEnemyWave(new int[]{-7100, -7200, -7600, -7700}, -7400);
         this.addGateWithBoost(-8600, -8000, 3, walls);
         this.addEnemyWave(new int[]{-8800, -9200, -9300, -9400}, -9000);
         this.addEnemyWave(new int[]{-10000, -10100, -10200, -10260}, -10350);
         this.addGateWithBoost(-10900, -10600, 4, walls);
         this.addEnemyWave(new int[]{-11200, -11400, -11500, -11700, -11800, -11900, -12200, -12260, -12320, -12400, -12720}, -12500);
         this.addGateWithBoost(-14000, -12800, 4, walls);
         this.actionButton = new LabelBox(new Image("avoid_icon.png"));
         this.actionButton.setVisible(true);
         this.addEntity(this.actionButton);
         break;
      default:
         // addPlatform writes into candidates, so the list is created before the first platform.
         this.candidates = new ObjectList();
         this.addPlatform(50, 100);
         this.addPlatform(-1600, 120);
         this.addPlatform(-2300, 90);
         this.addPlatform(-3900, 40);
         this.addPlatform(-5400, 100);
         world.onEnemyAdded(new ChaseEnemy2(-5400.0D, -1000.0D));
         world.onEnemyAdded(new ChaseEnemy2(-5400.0D, -600.0D));
         this.addPlatform(-6900, 40);
         this.addPlatform(-7400, 120);
         world.onEnemyAdded(new ChaseEnemy2(-7400.0D, -900.0D));
         world.onEnemyAdded(new ChaseEnemy2(-7400.0D, -500.0D));
         world.onEnemyAdded(new ChaseEnemy2(-7400.0D, -400.0D));
         this.addPlatform(-8800, 100);
         world.onEnemyAdded(new ChaseEnemy2(-8800.0D, -1000.0D));
         world.onEnemyAdded(new ChaseEnemy2(-8800.0D, -800.0D));
         world.onEnemyAdded(new ChaseEnemy2(-8800.0D, -400.0D));
         this.addPlatform(-9800, 80);
         world.onEnemyAdded(new ChaseEnemy2(-9800.0D, -400.0D));
         world.onEnemyAdded(new ChaseEnemy2(-9800.0D, -700.0D));
         this.addPlatform(-10100, 40);
         this.addPlatform(-11200, 40);
         this.addPlatform(-11800, 100);
         world.onEnemyAdded(new ChaseEnemy2(-11800.0D, -900.0D));
         world.onEnemyAdded(new ChaseEnemy2(-11800.0D, -700.0D));
         world.onEnemyAdded(new ChaseEnemy2(-11800.0D, -500.0D));
         this.addPlatform(-12600, 100);
         world.onEnemyAdded(new ChaseEnemy2(-12600.0D, -1000.0D));
         world.onEnemyAdded(new ChaseEnemy2(-12600.0D, -900.0D));
         world.onEnemyAdded(new ChaseEnemy2(-12600.0D, -800.0D));
         this.addPlatform(-13500, 80);
         this.addPlatform(-14100, 120);
         world.onEnemyAdded(new ChaseEnemy2(-14100.0D, -900.0D));
         world.onEnemyAdded(new ChaseEnemy2(-14100.0D, -700.0D));
         world.onEnemyAdded(new ChaseEnemy2(-14100.0D, -400.0D));
         world.onEnemyAdded(new ChaseEnemy2(-14100.0D, -300.0D));
         this.addPlatform(-14700, 60);
         world.onEnemyAdded(new ChaseEnemy2(-14700.0D, -800.0D));
         world.onEnemyAdded(new ChaseEnemy2(-14700.0D, -500.0D));
         this.addPlatform(-15500, 90);
         world.onEnemyAdded(new ChaseEnemy2(-15500.0D, -800.0D));
         world.onEnemyAdded(new ChaseEnemy2(-15500.0D, -500.0D));
         world.onEnemyAdded(new ZigzagPlane(-15500.0D, -400.0D));
         this.addPlatform(-16200, 40);
         this.addPlatform(-17300, 120);
         world.onEnemyAdded(new ChaseEnemy2(-17300.0D, -800.0D));
         world.onEnemyAdded(new ChaseEnemy2(-17300.0D, -700.0D));
         world.onEnemyAdded(new ChaseEnemy2(-17300.0D, -400.0D));
         world.onEnemyAdded(new ChaseEnemy2(-17300.0D, -300.0D));
         this.addPlatform(-17900, 120);
         world.onEnemyAdded(new ChaseEnemy2(-17900.0D, -800.0D));
         world.onEnemyAdded(new ChaseEnemy2(-17900.0D, -600.0D));
         world.onEnemyAdded(new ChaseEnemy2(-17900.0D, -500.0D));
         this.addPlatform(-18400, 120);
         world.onEnemyAdded(new ChaseEnemy2(-18400.0D, -900.0D));
         world.onEnemyAdded(new ChaseEnemy2(-18400.0D, -800.0D));
         world.onEnemyAdded(new ChaseEnemy2(-18400.0D, -700.0D));
         world.onEnemyAdded(new ChaseEnemy2(-18400.0D, -400.0D));
         this.addPlatform(-19400, 50);
         // The player is fetched after the platforms are added, but it receives the same list
         // object, so it sees every platform.
         ArmoredEnemy mine = (ArmoredEnemy)world.getMine();
         this.player = mine;
         mine.candidates = this.candidates;
         this.actionButton = new LabelBox(new Image("gun_charge_icon.png"));
         this.actionButton.setVisible(true);
         this.addEntity(this.actionButton);
         this.overlay = new LabelBox(new Image("gun_guard_icon.png"));
         ((LabelBox)this.overlay).setVisible(true);
         this.addEntity((LabelBox)this.overlay);
      }

   }

   /**
    * In mode 0, a count equal to comboCount scores 11, more than half scores 10, and anything else
    * scores 1. With comboCount 34, a count of 34 gives 11, 18 gives 10 (34 / 2 = 17 < 18), and 17
    * gives 1.
    */
   @Override
   public final int computeScore(int count, int total) {
      switch(this.mode) {
      case 0:
         // The caller's total is overwritten, so in mode 0 the total is always the number of
         // bosses added by addEnemyWave.
         total = this.comboCount;
         if (count == this.comboCount) {
            count = 11;
         } else if (total / 2 < count) {
            count = 10;
         } else {
            count = 1;
         }
         break;
      default:
         if (total == count) {
            count = 11;
         } else if ((double)(total / 2) < (double)count) {
            count = 10;
         } else {
            count = 1;
         }
      }

      return count;
   }

   /**
    * Adds one GunBoss per x position and groups them under a CompositeEntity at x centerX. The bosses
    * also go into overlay, which onTick scans to detect a cleared wave.
    */
   public void addEnemyWave(int[] positions, int centerX) {
      // bosses keeps the index order of positions even though the loop runs from the end, and it
      // becomes the composite's children.
      GunBoss[] bosses = new GunBoss[positions.length];
      int i = positions.length - 1;

      StageScene9 world;
      for(world = this.gameContext; i >= 0; --i) {
         // The cast only works for the mode 0 player, so this method relies on spawnEnemies having
         // set player first.
         GunBoss boss = new GunBoss(positions[i], (WaveEnemy3)this.player);
         // Bosses placed further out than centerX (more negative x) are flagged.
         boss.facingRight = positions[i] < centerX;
         bosses[i] = boss;
         ((ObjectList)this.overlay).add(bosses[i]);
         world.onEnemyAdded(bosses[i]);
      }

      CompositeEntity dboss = new CompositeEntity(centerX, null);
      dboss.pattern = new int[][]{{-5, -4, -7, -7, 1, 0, 2, 8, 8, 5, 6}, {20, 11, -22, -11, 3, -6, -11, -4, 6, 11, 20}};
      int[][] patterns = new int[][]{{-2, -4, -15, -7, 4, 1, -2, -5, -15, 0, 3}, {20, 12, -9, -4, 2, -8, -12, -2, -6, 11, 20}};
      dboss.children = bosses;
      dboss.targetOffset = centerX;
      dboss.label = "sakebi";
      dboss.color = (dboss.baseColor = new Color2(60, 140, 80));
      // The main body loses 60 px of width everywhere, but loses 60 px of height only when
      // DeviceUtil.isTablet is false.
      dboss.mainBody.tileCount = -2;
      dboss.mainBody.width -= 60;
      if (!DeviceUtil.isTablet()) {
         dboss.mainBody.height -= 60;
      }

      dboss.isGameRunning = false;
      dboss.setPatterns(patterns);
      world.onEnemyAdded(dboss);
      // comboCount accumulates over every wave, and computeScore in mode 0 compares the final
      // count against it.
      this.comboCount += bosses.length;
   }

   /**
    * Places a wall from startX to endX and puts a tap hint 10 px beyond each end, 10 px above the
    * wall's top. It also adds a boost item 100 px in from startX. The hints go into candidates so
    * tryCycleMode can find them.
    */
   public void addGateWithBoost(int startX, int endX, int var3, ObjectList list) {
      // For the first gate (startX -400, endX 200) the hints sit at x -410 and 210, and the boost
      // sits at -300.
      int boostX = startX + 100;
      WallRow wall = new WallRow(startX, endX, var3);
      list.add(wall);
      // list is reused to point at candidates, so the first hint goes into candidates and not into
      // the wall list passed in.
      list = this.candidates;
      StageScene9 world = this.gameContext;
      SwipeHint hint = new SwipeHint(startX - 10, -wall.height - 10, true);
      list.add(hint);
      world.addBackgroundEffect(hint);
      hint = new SwipeHint(endX + 10, -wall.height - 10, false);
      this.candidates.add(hint);
      world.addBackgroundEffect(hint);
      GasItem boost = new GasItem(boostX, -wall.height, 2);
      boost.ignoreBounds = true;
      Image icon = new Image("super_boost.png");
      boost.icon = icon;
      boost.width = icon.getWidth();
      var3 = icon.getHeight();
      boost.height = var3;
      // The hit box is three quarters of the icon size, using integer division, so a 50 px wide
      // icon gives a hit width of 37.
      boost.hitWidth = boost.width * 3 / 4;
      boost.hitHeight = var3 * 3 / 4;
      world.onEnemyAdded(boost);
   }

   /**
    * candidates must already exist. In the gun stage this list is the player's candidate set.
    */
   public void addPlatform(int position, int span) {
      StageScene9 world = this.gameContext;
      Enemy3 platform = new Enemy3(position, span, true);
      // Each platform is registered both as a background effect and as an entry in candidates.
      world.addBackgroundEffect(platform);
      this.candidates.add(platform);
   }

   /**
    * Mode 0 latches a cleared wave and enables the action button only while the player is idle.
    * The other mode turns a pending charge press into ammo and enables each icon from the player's
    * shoot checks.
    */
   @Override
   public final void onTick(int ticks) {
      boolean guardEnabled = false;
      boolean avoidEnabled = false;
      switch(this.mode) {
      case 0:
         // The wave is cleared once every boss in the list is defeated.
         if (!this.touchLatched) {
            // The scan runs from the last boss, and the first undefeated boss ends the check for
            // this tick. Only reaching index -1 sets the latch, so an empty list sets it at once.
            int i = ((ObjectList)this.overlay).items.size() - 1;

            while(true) {
               if (i < 0) {
                  // Once set, the latch stops later scans, makes canSpawn return true, and makes
                  // tryCycleMode take input without acting on it.
                  this.touchLatched = true;
                  break;
               }

               if (!((GunBoss)((ObjectList)this.overlay).get(i)).isDefeated()) {
                  break;
               }

               --i;
            }
         }

         LabelBox button = this.actionButton;
         WaveEnemy3 waveEnemy = (WaveEnemy3)this.player;
         // The button is focusable only while health is non-zero and there is no animation frame,
         // attack, cooldown, ramp or pending hint.
         if (waveEnemy.health != 0 && waveEnemy.animFrame == 0 && !waveEnemy.attacking && waveEnemy.cooldown == 0 && !waveEnemy.ramping && waveEnemy.pendingHint == null) {
            avoidEnabled = true;
         }

         button.setFocusable(avoidEnabled);
         break;
      default:
         // This flag is set by a press on the action button in tryCycleMode. It is cleared before
         // ammo is added, so one press gives one refill.
         if (this.touchLatched) {
            this.touchLatched = false;
            ((ArmoredEnemy)this.player).addAmmo(((ArmoredEnemy)this.player).getMaxBlades());
         }

         // canShoot2 decides whether the action button is focusable, and canShoot decides whether
         // the guard icon is.
         this.actionButton.setFocusable(((ArmoredEnemy)this.player).canShoot2());
         LabelBox guardIcon = (LabelBox)this.overlay;
         if (((ArmoredEnemy)this.player).canShoot()) {
            guardEnabled = true;
         }

         guardIcon.setFocusable(guardEnabled);
      }

   }

   @Override
   public int drawInfo(Canvas2 canvas, int offsetY) {
      switch(this.mode) {
      case 1:
         // The blade count and energy gauge are drawn only in phase 2. This branch returns offsetY
         // unchanged instead of the superclass result.
         if (this.gameContext.getPhase() == 2) {
            super.drawInfo(canvas, offsetY);
            Typeface typeface = Typeface.SERIF;
            Helpers.setTextStyle(canvas.paint, 24, typeface, 0);
            String countText = TextUtil.concat(((ArmoredEnemy)this.player).bladeCount, "x");
            int var6 = this.actionButton.getX();
            int var7 = this.actionButton.getWidth();
            int var8 = this.actionButton.getY();
            // The count text is right-aligned 4 px inside the action button's right edge, with its
            // y 5 px above the button's getY.
            int textX = var6 + var7 - 4 - canvas.textWidth(countText);
            var6 = var8 - 5;
            var7 = Color2.textColor.argb;
            int var9 = Color2.outlineColor.argb;
            canvas.drawOutlinedText(countText, textX, var6, var7, var9, 2);
            // Energy gauge under the guard icon.
            var6 = ((LabelBox)this.overlay).getWidth() - 20;
            // The gauge is centred on the guard icon's pixelX and drawn 13 px above its getY.
            var7 = ((LabelBox)this.overlay).pixelX - var6 / 2;
            var8 = ((LabelBox)this.overlay).getY() - 13;
            // The fill width is the gauge width scaled by boostEnergy / 80. For a 100 px icon the
            // gauge is 80 px wide, and an energy of 40 fills 40 px.
            var9 = (int)((double)var6 * ((double)((ArmoredEnemy)this.player).boostEnergy / 80.0D));
            if (((ArmoredEnemy)this.player).boosting) {
               // While boosting with less than a fifth of 80 left, the fill blinks: warningColor
               // on two frames out of every four and boostColor on the others.
               if ((double)((ArmoredEnemy)this.player).boostEnergy / 80.0D < 0.2D && this.frameCount % 4 < 2) {
                  canvas.setColor(Color2.warningColor);
               } else {
                  canvas.setColor(Color2.boostColor);
               }
            } else {
               canvas.setColor(StageScene9.gaugeColor);
            }

            canvas.fillRect(var7, var8, var9, 8);
            canvas.setColor(Color2.frameColor);
            canvas.drawRect(var7, var8, var6, 8);
         }

         return offsetY;
      default:
         return super.drawInfo(canvas, offsetY);
      }
   }

   /**
    * In mode 0, scores 10 and 11 from computeScore pick the good and perfect texts with the count
    * inserted. Any other score gets the plain text, without the count.
    */
   @Override
   public String getLabel(int score, int count) {
      switch(this.mode) {
      case 0:
         Strings strings = Game.strings;
         if (score == 10) {
            // $n in the text is replaced by the count.
            return TextUtil.formatCount("", count, strings.get("tweet_text35good"), "$n");
         } else {
            return score == 11 ? TextUtil.formatCount("", count, strings.get("tweet_text35perfect"), "$n") : strings.get("tweet_text35");
         }
      default:
         return super.getLabel(score, count);
      }
   }

   /**
    * In mode 0 the ratio falls linearly from speedScale to minStep as the camera moves from
    * scrollY to scrollX.
    */
   @Override
   public double getRatio() {
      switch(this.mode) {
      case 0:
         // With scrollY -30 and scrollX -200, a camera posY of -115 gives a progress of 0.5 and a
         // ratio of 0.5 × (1.2 − 0.7) + 0.7 = 0.95. Positions beyond that span extrapolate past
         // both ends.
         double progress = (this.gameContext.getViewCamera().posY - (double)this.scrollY) / (double)(this.scrollX - this.scrollY);
         double minRatio = this.minStep;
         return (1.0D - progress) * (this.speedScale - minRatio) + minRatio;
      default:
         return super.getRatio();
      }
   }

   /**
    * In mode 0, spawning is allowed when startTime minus the timer's elapsed value is zero or
    * less, or earlier once the wave-clear latch is set.
    */
   @Override
   public boolean canSpawn(int frame, int stageValue) {
      switch(this.mode) {
      case 0:
         if (this.startTime - this.gameContext.getTimer().elapsed <= 0L) {
            return true;
         }

         return this.touchLatched;
      default:
         return super.canSpawn(frame, stageValue);
      }
   }

   /**
    * The return value tells whether the touch was used. In mode 0 it returns true without acting
    * once the wave is cleared or while a hint is pending.
    */
   @Override
   public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean pressed, boolean dragging) {
      switch(this.mode) {
      case 0:
         if (!this.touchLatched && ((WaveEnemy3)this.player).pendingHint == null) {
            // Because && binds tighter, either a drag while the button is checked or a direct hit
            // on the button resets the player.
            if (dragging && this.actionButton.checked || this.actionButton.hitTest(x, y, true, false)) {
               ((WaveEnemy3)this.player).reset(true);
               return true;
            }

            // Hints are hit-tested with worldX and worldY, not with the button coordinates.
            int i = this.candidates.items.size() - 1;

            do {
               if (i < 0) {
                  return false;
               }

               // A tap on a visible hint sends the player towards it.
               SwipeHint hint = (SwipeHint)this.candidates.get(i);
               if (hint.isTapHintVisible() && hint.containsPoint(worldX, worldY)) {
                  // Setting pendingHint also keeps the action button unfocused in onTick and
                  // blocks further mode 0 input for as long as it stays set.
                  WaveEnemy3 waveEnemy = (WaveEnemy3)this.player;
                  waveEnemy.pendingHint = hint;
                  waveEnemy.gravity = 0.0D;
                  waveEnemy.setX(hint.drawX);
                  waveEnemy.reset(false);
                  waveEnemy.phase = 0;
                  waveEnemy.setTarget2(null);
                  waveEnemy.ramping = false;
                  StageScene9 scene = waveEnemy.scene;
                  scene.slowFpsCounter = 0;
                  scene.setRunFps(60);
                  scene.getTimer().restart();
                  return true;
               }

               --i;
            } while(true);
         }

         return true;
      default:
         LabelBox guardIcon;
         if ((guardIcon = (LabelBox)this.overlay) != null) {
            // With dragging set, this forwards a tap at a point 10 px inside the guard icon's top-left
            // corner, which toggles boosting. It returns false while the icon is hidden.
            if (dragging) {
               if (guardIcon.checked) {
                  return this.tryCycleMode(guardIcon.getX() + 10, ((LabelBox)this.overlay).getY() + 10, 0, 0, true, false);
               }
            } else {
               // Tapping the guard icon flips boosting, and the pressed parameter is reused to
               // hold the new value.
               if (pressed && ((LabelBox)this.overlay).hitTest(x, y, true, false)) {
                  ArmoredEnemy armored = (ArmoredEnemy)this.player;
                  if (((ArmoredEnemy)this.player).boosting) {
                     pressed = false;
                  } else {
                     pressed = true;
                  }

                  armored.setBoosting(pressed);
                  return true;
               }

               // A press on the action button only sets touchLatched; the next onTick consumes it
               // and refills the blades.
               if (pressed && this.actionButton.hitTest(x, y, true, false)) {
                  this.touchLatched = true;
                  return true;
               }

               // Touches that are not presses, or that hit neither icon, fall through to the
               // superclass.
               return super.tryCycleMode(x, y, worldX, worldY, pressed, dragging);
            }
         }
      }

      // Reached when the guard icon is missing, or when a drag happens while the icon is not
      // checked.
      return false;
   }
}
