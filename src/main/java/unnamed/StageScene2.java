package unnamed;

import android.graphics.Typeface;

/**
 * Handles two stages in one class. The constructor tests for mode 1, while the other methods
 * branch on mode 0 for the avoid stage and use the default branch for the gun stage.
 */
public final class StageScene2 extends BattleStage2 {
   public Player player;
   public LabelBox actionButton;
   public final int mode;
   public Object overlay;
   public ObjectList entities3;
   public boolean touchLatched;

   // Mode 1 is the gun stage; any other mode is the avoid stage.
   public StageScene2(int var1) {
      this.mode = var1;
      int var2 = this.mode;
      switch(var2) {
      case 1:
         this.battleType = 1;
         // The gun stage's platforms run down to -19400, which stays inside the lower bound of
         // -20000.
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
         // canSpawn allows spawning once the timer's elapsed count reaches this value, even if
         // bosses are still standing.
         this.startTime = 90000L;
         this.battleType = 1;
         // getRatio maps camera y to a ratio. At -30 the ratio is 1.2, and it falls linearly to
         // 0.7 at -200. The value is not clamped past either end.
         this.scrollY = -30;
         this.scrollX = -200;
         this.minStep = 0.7D;
         this.speedScale = 1.2D;
         // The last gate in spawnEnemies starts at -14000, so the course ends on this bound.
         this.rangeBounds = new int[]{-14000, 0};
         this.modeIndexes = new int[]{1, 2};
         this.bashTag = null;
         this.nerauTag = null;
         this.missCount = 1;
         this.title = "umanage";
         this.bannerText = gameContext.getStageName(11, false);
      }

   }

   @Override
   public final void layoutModeIcons() {
      StageScene9 var1 = this.gameContext;
      switch(this.mode) {
      case 0:
         if (this.actionButton != null) {
            this.actionButton.setPosition(10, var1.getBaseDrawHeight() - this.actionButton.getHeight() - 10);
         }
         break;
      default:
         if ((LabelBox)this.overlay != null) {
            super.layoutModeIcons();
            // Lays out the charge icon and the guard icon left to right with 20 px margins,
            // sitting on the bottom edge.
            LayoutItem.layoutHorizontally(20, var1.getBaseDrawHeight() - 20 - ((LabelBox)this.overlay).getHeight(), 20, this.actionButton, (LabelBox)this.overlay);
         }
      }

   }

   @Override
   public final void spawnEnemies(ObjectList var1, ObjectList var2, StageScene9 var3) {
      switch(this.mode) {
      case 0:
         WaveEnemy3 var9 = (WaveEnemy3)var3.getMine();
         this.player = var9;
         var9.setPosition(-100.0D, -300.0D);
         this.entities3 = new ObjectList();
         this.overlay = new ObjectList();
         this.addGateWithBoost(-400, 200, 3, var1);
         this.addEnemyWave(new int[]{-900, -1000}, -600);
         this.addGateWithBoost(-2300, -1700, 2, var1);
         this.addEnemyWave(new int[]{-2800, -2850}, -3100);
         this.addGateWithBoost(-3700, -3400, 4, var1);
         this.addEnemyWave(new int[]{-4100, -4200, -4260}, -4000);
         this.addGateWithBoost(-4700, -4400, 4, var1);
         this.addEnemyWave(new int[]{-5100, -5200}, -4900);
         this.addEnemyWave(new int[]{-5800, -5900}, -6100);
         this.addGateWithBoost(-7000, -6400, 2, var1);
         this.addEnemyWave(new int[]{-7100, -7200, -7600, -7700}, -7400);
         this.addGateWithBoost(-8600, -8000, 3, var1);
         this.addEnemyWave(new int[]{-8800, -9200, -9300, -9400}, -9000);
         this.addEnemyWave(new int[]{-10000, -10100, -10200, -10260}, -10350);
         this.addGateWithBoost(-10900, -10600, 4, var1);
         this.addEnemyWave(new int[]{-11200, -11400, -11500, -11700, -11800, -11900, -12200, -12260, -12320, -12400, -12720}, -12500);
         this.addGateWithBoost(-14000, -12800, 4, var1);
         this.actionButton = new LabelBox(new Image("avoid_icon.png"));
         this.actionButton.setVisible(true);
         this.addEntity(this.actionButton);
         break;
      default:
         this.entities3 = new ObjectList();
         this.addPlatform(50, 100);
         this.addPlatform(-1600, 120);
         this.addPlatform(-2300, 90);
         this.addPlatform(-3900, 40);
         this.addPlatform(-5400, 100);
         var3.onEnemyAdded(new ChaseEnemy2(-5400.0D, (double)-1000));
         var3.onEnemyAdded(new ChaseEnemy2(-5400.0D, (double)-600));
         this.addPlatform(-6900, 40);
         this.addPlatform(-7400, 120);
         var3.onEnemyAdded(new ChaseEnemy2(-7400.0D, (double)-900));
         var3.onEnemyAdded(new ChaseEnemy2(-7400.0D, (double)-500));
         var3.onEnemyAdded(new ChaseEnemy2(-7400.0D, (double)-400));
         this.addPlatform(-8800, 100);
         var3.onEnemyAdded(new ChaseEnemy2(-8800.0D, (double)-1000));
         var3.onEnemyAdded(new ChaseEnemy2(-8800.0D, (double)-800));
         var3.onEnemyAdded(new ChaseEnemy2(-8800.0D, (double)-400));
         this.addPlatform(-9800, 80);
         var3.onEnemyAdded(new ChaseEnemy2(-9800.0D, (double)-400));
         var3.onEnemyAdded(new ChaseEnemy2(-9800.0D, (double)-700));
         this.addPlatform(-10100, 40);
         this.addPlatform(-11200, 40);
         this.addPlatform(-11800, 100);
         var3.onEnemyAdded(new ChaseEnemy2(-11800.0D, (double)-900));
         var3.onEnemyAdded(new ChaseEnemy2(-11800.0D, (double)-700));
         var3.onEnemyAdded(new ChaseEnemy2(-11800.0D, (double)-500));
         this.addPlatform(-12600, 100);
         var3.onEnemyAdded(new ChaseEnemy2(-12600.0D, (double)-1000));
         var3.onEnemyAdded(new ChaseEnemy2(-12600.0D, (double)-900));
         var3.onEnemyAdded(new ChaseEnemy2(-12600.0D, (double)-800));
         this.addPlatform(-13500, 80);
         this.addPlatform(-14100, 120);
         var3.onEnemyAdded(new ChaseEnemy2(-14100.0D, (double)-900));
         var3.onEnemyAdded(new ChaseEnemy2(-14100.0D, (double)-700));
         var3.onEnemyAdded(new ChaseEnemy2(-14100.0D, (double)-400));
         var3.onEnemyAdded(new ChaseEnemy2(-14100.0D, (double)-300));
         this.addPlatform(-14700, 60);
         var3.onEnemyAdded(new ChaseEnemy2(-14700.0D, (double)-800));
         var3.onEnemyAdded(new ChaseEnemy2(-14700.0D, (double)-500));
         this.addPlatform(-15500, 90);
         var3.onEnemyAdded(new ChaseEnemy2(-15500.0D, (double)-800));
         var3.onEnemyAdded(new ChaseEnemy2(-15500.0D, (double)-500));
         var3.onEnemyAdded(new ZigzagPlane(-15500.0D, (double)-400));
         this.addPlatform(-16200, 40);
         this.addPlatform(-17300, 120);
         var3.onEnemyAdded(new ChaseEnemy2(-17300.0D, (double)-800));
         var3.onEnemyAdded(new ChaseEnemy2(-17300.0D, (double)-700));
         var3.onEnemyAdded(new ChaseEnemy2(-17300.0D, (double)-400));
         var3.onEnemyAdded(new ChaseEnemy2(-17300.0D, (double)-300));
         this.addPlatform(-17900, 120);
         var3.onEnemyAdded(new ChaseEnemy2(-17900.0D, (double)-800));
         var3.onEnemyAdded(new ChaseEnemy2(-17900.0D, (double)-600));
         var3.onEnemyAdded(new ChaseEnemy2(-17900.0D, (double)-500));
         this.addPlatform(-18400, 120);
         var3.onEnemyAdded(new ChaseEnemy2(-18400.0D, (double)-900));
         var3.onEnemyAdded(new ChaseEnemy2(-18400.0D, (double)-800));
         var3.onEnemyAdded(new ChaseEnemy2(-18400.0D, (double)-700));
         var3.onEnemyAdded(new ChaseEnemy2(-18400.0D, (double)-400));
         this.addPlatform(-19400, 50);
         ArmoredEnemy mine = (ArmoredEnemy)var3.getMine();
         this.player = mine;
         // In the gun stage the player's candidates are exactly the platform bands added above.
         mine.candidates = this.entities3;
         this.actionButton = new LabelBox(new Image("gun_charge_icon.png"));
         this.actionButton.setVisible(true);
         this.addEntity(this.actionButton);
         this.overlay = new LabelBox(new Image("gun_guard_icon.png"));
         ((LabelBox)this.overlay).setVisible(true);
         this.addEntity((LabelBox)this.overlay);
      }

   }

   @Override
   public final int computeScore(int var1, int var2) {
      switch(this.mode) {
      case 0:
         var2 = this.comboCount;
         if (var1 == this.comboCount) {
            var1 = 11;
         } else if (var2 / 2 < var1) {
            var1 = 10;
         } else {
            var1 = 1;
         }
         break;
      default:
         if (var2 == var1) {
            var1 = 11;
         } else if ((double)(var2 / 2) < (double)var1) {
            var1 = 10;
         } else {
            var1 = 1;
         }
      }

      return var1;
   }

   /**
    * Adds one GunBoss per x position and groups them under a CompositeEntity at x var2. The bosses
    * also go into overlay, which onTick scans to detect a cleared wave.
    */
   public void addEnemyWave(int[] var1, int var2) {
      GunBoss[] var9 = new GunBoss[var1.length];
      int var8 = var1.length - 1;

      StageScene9 var3;
      for(var3 = this.gameContext; var8 >= 0; --var8) {
         GunBoss var6 = new GunBoss(var1[var8], (WaveEnemy3)this.player);
         // Bosses placed further out than var2 (more negative x) are flagged.
         var6.facingRight = var1[var8] < var2;
         var9[var8] = var6;
         ((ObjectList)this.overlay).add(var9[var8]);
         var3.onEnemyAdded(var9[var8]);
      }

      CompositeEntity dboss = new CompositeEntity(var2, null);
      dboss.pattern = new int[][]{{-5, -4, -7, -7, 1, 0, 2, 8, 8, 5, 6}, {20, 11, -22, -11, 3, -6, -11, -4, 6, 11, 20}};
      int[][] var5 = new int[][]{{-2, -4, -15, -7, 4, 1, -2, -5, -15, 0, 3}, {20, 12, -9, -4, 2, -8, -12, -2, -6, 11, 20}};
      dboss.children = var9;
      dboss.targetOffset = var2;
      dboss.label = "sakebi";
      dboss.color = (dboss.baseColor = new Color2(60, 140, 80));
      dboss.mainBody.tileCount = -2;
      dboss.mainBody.width -= 60;
      if (!DeviceUtil.isTablet()) {
         // Width always shrinks by 60, but height shrinks only on devices that are not tablets.
         dboss.mainBody.height -= 60;
      }

      dboss.isGameRunning = false;
      dboss.setPatterns(var5);
      var3.onEnemyAdded(dboss);
      // Each boss counts toward the perfect total used by computeScore.
      this.comboCount += var9.length;
   }

   /**
    * Places a wall from var1 to var2 and puts a tap hint 10 px beyond each end, 10 px above the
    * wall's top. It also adds a boost item 100 px in from var1. The hints go into entities3 so
    * tryCycleMode can find them.
    */
   public void addGateWithBoost(int var1, int var2, int var3, ObjectList var4) {
      int var5 = var1 + 100;
      WallRow var6 = new WallRow(var1, var2, var3);
      var4.add(var6);
      var4 = this.entities3;
      StageScene9 var7 = this.gameContext;
      SwipeHint var9 = new SwipeHint(var1 - 10, -var6.height - 10, true);
      var4.add(var9);
      var7.addBackgroundEffect(var9);
      var9 = new SwipeHint(var2 + 10, -var6.height - 10, false);
      this.entities3.add(var9);
      var7.addBackgroundEffect(var9);
      var1 = -var6.height;
      GasItem var8 = new GasItem(var5, var1, 2);
      var8.ignoreBounds = true;
      Image var10 = new Image("super_boost.png");
      var8.icon = var10;
      var8.width = var10.getWidth();
      var3 = var10.getHeight();
      var8.height = var3;
      // The hit box is three quarters of the image size. For example, a 64 px image gets a 48 px
      // hit box.
      var8.hitWidth = var8.width * 3 / 4;
      var8.hitHeight = var3 * 3 / 4;
      var7.onEnemyAdded(var8);
   }

   /**
    * entities3 must already exist. In the gun stage this list is the player's candidate set.
    */
   public void addPlatform(int var1, int var2) {
      StageScene9 var3 = this.gameContext;
      Enemy3 var4 = new Enemy3(var1, var2, true);
      var3.addBackgroundEffect(var4);
      this.entities3.add(var4);
   }

   @Override
   public final void onTick(int var1) {
      int var3 = this.mode;
      boolean var2 = false;
      boolean var4 = false;
      switch(var3) {
      case 0:
         // The wave is cleared once every boss in the list is defeated.
         if (!this.touchLatched) {
            // Scans from the end and stops at the first boss still standing. An empty list latches
            // at once. Mode 0 never clears the latch.
            var3 = ((ObjectList)this.overlay).items.size() - 1;

            while(true) {
               if (var3 < 0) {
                  this.touchLatched = true;
                  break;
               }

               if (!((GunBoss)((ObjectList)this.overlay).get(var3)).isDefeated()) {
                  break;
               }

               --var3;
            }
         }

         LabelBox var6 = this.actionButton;
         WaveEnemy3 var7 = (WaveEnemy3)this.player;
         // The avoid button is enabled only while the player is alive and idle: not stunned,
         // attacking, cooling down, ramping or heading to a hint.
         if (var7.health != 0 && var7.animFrame == 0 && !var7.attacking && var7.cooldown == 0 && !var7.ramping && var7.pendingTarget2 == null) {
            var4 = true;
         }

         var6.setFocusable(var4);
         break;
      default:
         // Here the latch is a one-shot request set by a tap on the charge button. It is consumed
         // on the next tick and refills blades to the maximum.
         if (this.touchLatched) {
            this.touchLatched = false;
            ((ArmoredEnemy)this.player).addAmmo(((ArmoredEnemy)this.player).getMaxBlades());
         }

         this.actionButton.setFocusable(((ArmoredEnemy)this.player).canShoot2());
         LabelBox var5 = (LabelBox)this.overlay;
         if (((ArmoredEnemy)this.player).canShoot()) {
            var2 = true;
         }

         var5.setFocusable(var2);
      }

   }

   @Override
   public int drawInfo(Canvas2 var1, int var2) {
      int var3 = this.mode;
      switch(var3) {
      case 1:
         // The blade count and energy gauge are drawn only in phase 2. This branch returns var2
         // unchanged instead of the superclass result.
         if (this.gameContext.getPhase() == 2) {
            super.drawInfo(var1, var2);
            Typeface var5 = Typeface.SERIF;
            Helpers.setTextStyle(var1.paint, 24, var5, 0);
            String var12 = TextUtil.concat(((ArmoredEnemy)this.player).bladeCount, "x");
            int var6 = this.actionButton.getX();
            int var7 = this.actionButton.getWidth();
            int var8 = this.actionButton.getY();
            // Right-aligns the count 4 px inside the charge icon's right edge.
            int var4 = var6 + var7 - 4 - var1.textWidth(var12);
            var6 = var8 - 5;
            var7 = Color2.textColor.argb;
            int var9 = Color2.outlineColor.argb;
            var1.drawOutlinedText(var12, var4, var6, var7, var9, 2);
            // Energy gauge under the guard icon.
            var6 = ((LabelBox)this.overlay).getWidth() - 20;
            var7 = ((LabelBox)this.overlay).pixelX - var6 / 2;
            var8 = ((LabelBox)this.overlay).getY() - 13;
            // Energy is out of 80. For example, a 60 px gauge at energy 40 fills 30 px.
            var9 = (int)((double)var6 * ((double)((ArmoredEnemy)this.player).energy2 / 80.0D));
            if (((ArmoredEnemy)this.player).boosting) {
               // Below 20% (energy under 16) while boosting, the gauge blinks, showing the warning
               // colour on two of every four frames.
               if ((double)((ArmoredEnemy)this.player).energy2 / 80.0D < 0.2D && this.frameCount % 4 < 2) {
                  var1.setColor(Color2.warningColor);
               } else {
                  var1.setColor(Color2.boostColor);
               }
            } else {
               var1.setColor(StageScene9.gaugeColor);
            }

            var1.fillRect(var7, var8, var9, 8);
            var1.setColor(Color2.frameColor);
            var1.drawRect(var7, var8, var6, 8);
         }

         return var2;
      default:
         return super.drawInfo(var1, var2);
      }
   }

   @Override
   public String getLabel(int var1, int var2) {
      switch(this.mode) {
      case 0:
         Strings var3 = Game.strings;
         if (var1 == 10) {
            // $n in the text is replaced by the var2 count.
            return TextUtil.formatCount("", var2, var3.get("tweet_text35good"), "$n");
         } else {
            return var1 == 11 ? TextUtil.formatCount("", var2, var3.get("tweet_text35perfect"), "$n") : var3.get("tweet_text35");
         }
      default:
         return super.getLabel(var1, var2);
      }
   }

   @Override
   public double getRatio() {
      switch(this.mode) {
      case 0:
         double var3 = (this.gameContext.getViewCamera().posY - (double)this.scrollY) / (double)(this.scrollX - this.scrollY);
         double var1 = this.minStep;
         return (1.0D - var3) * (this.speedScale - var1) + var1;
      default:
         return super.getRatio();
      }
   }

   @Override
   public boolean canSpawn(int var1, int var2) {
      switch(this.mode) {
      case 0:
         // Spawning opens when the time runs out or once every boss has fallen.
         if (this.startTime - this.gameContext.getTimer().elapsed <= 0L) {
            return true;
         }

         return this.touchLatched;
      default:
         return super.canSpawn(var1, var2);
      }
   }

   @Override
   public final boolean tryCycleMode(int var1, int var2, int var3, int var4, boolean var5, boolean var6) {
      int var7 = this.mode;
      switch(var7) {
      case 0:
         // Once the wave is cleared or a hint move is pending, the input is consumed with no
         // action.
         if (!this.touchLatched && ((WaveEnemy3)this.player).pendingTarget2 == null) {
            if (var6 && this.actionButton.checked || this.actionButton.hitTest((double)var1, (double)var2, true, false)) {
               ((WaveEnemy3)this.player).reset(true);
               return true;
            }

            // Hints are hit-tested with var3 and var4, not with the button coordinates.
            var7 = this.entities3.items.size() - 1;

            do {
               if (var7 < 0) {
                  return false;
               }

               // A tap on a visible hint sends the player towards it.
               SwipeHint var11 = (SwipeHint)this.entities3.get(var7);
               if (var11.isTapHintVisible() && var11.containsPoint(var3, var4)) {
                  WaveEnemy3 var9 = (WaveEnemy3)this.player;
                  var9.pendingTarget2 = var11;
                  var9.gravity = 0.0D;
                  var9.setX(var11.drawX);
                  var9.reset(false);
                  var9.phase = 0;
                  var9.setTarget2(null);
                  var9.ramping = false;
                  StageScene9 var10 = var9.scene;
                  // Restarts the pacing state for the new run toward the hint, which then runs at
                  // 60 fps with a fresh timer.
                  var10.slowFpsCounter = 0;
                  var10.setRunFps(60);
                  var10.getTimer().restart();
                  return true;
               }

               --var7;
            } while(true);
         }

         return true;
      default:
         LabelBox var8;
         if ((var8 = (LabelBox)this.overlay) != null) {
            // With var6 set, this forwards a tap at a point 10 px inside the guard icon's top-left
            // corner, which toggles boosting. It returns false while the icon is hidden.
            if (var6) {
               if (var8.checked) {
                  return this.tryCycleMode(var8.getX() + 10, ((LabelBox)this.overlay).getY() + 10, 0, 0, true, false);
               }
            } else {
               if (var5 && ((LabelBox)this.overlay).hitTest((double)var1, (double)var2, true, false)) {
                  ArmoredEnemy var15 = (ArmoredEnemy)this.player;
                  if (((ArmoredEnemy)this.player).boosting) {
                     var5 = false;
                  } else {
                     var5 = true;
                  }

                  var15.setBoosting(var5);
                  return true;
               }

               if (var5 && this.actionButton.hitTest((double)var1, (double)var2, true, false)) {
                  // onTick consumes this request on the next tick.
                  this.touchLatched = true;
                  return true;
               }

               return super.tryCycleMode(var1, var2, var3, var4, var5, var6);
            }
         }
      }

      return false;
   }
}
