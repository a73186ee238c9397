/*
 * Runs one of two stage variants picked by the constructor argument, sharing the same fields with
 * different types and meanings per variant. Variant 0 hangs nine swings, then on a shrinking tick
 * interval spawns waves of walkers onto free swings until a timer runs out. The other variant
 * drives the scene's YoroiEnemy past a long line of cannons, releases bombers as it crosses fixed
 * x positions, and turns taps into targeted commands or a guard state through a label icon.
 * spawnEnemies must run before onTick, getTimeScale, tryCycleMode, canSpawn and onStageChange,
 * because those cast mineUnit, marker, enemies and pendingSpawns without null checks.
 */
package unnamed;

public final class StageLevel3 extends BattleStage2 {
   /**
    * Variant 0: walkers spawned per wave (1, or 3 on difficulty 2), growing over time. Other
    * variant: incremented once per cannon and per bomber, so it ends up as the total number of
    * enemies placed.
    */
   public int waveSize;
   /**
    * Variant 0: ticks between waves, decremented after each wave with a floor of 20. Other
    * variant: fixed at 300 and reused as the ground offset for cannons.
    */
   public int spawnInterval;
   /**
    * Variant 0: scratch list of swing indexes rebuilt each wave. Other variant: queue of bomber
    * drop x positions, consumed from the head.
    */
   public ObjectList pendingSpawns;
   /**
    * Variant 0 keeps its own list of live walkers; the other variant points this at the scene's
    * enemy list so taps can search it.
    */
   public ObjectList enemies;
   /**
    * Variant 0 holds a Point3[9] of swing anchor points; the other variant holds the scene's
    * YoroiEnemy.
    */
   public Object mineUnit;
   /**
    * Variant 0 stores the ObjectList of swings here; every other path casts this to LabelBox.
    */
   public Object marker;
   public final int variant;

   /**
    * The constructor's default branch covers every value except 1, while the other methods switch
    * on 0 and send everything else to their default branch.
    */
   public StageLevel3(int variant) {
      this.variant = variant;
      switch (this.variant) {
         default:
            this.stageNo = 0;
            this.missCount = 12;
            this.killCount = 1;
            this.battleType = 1;
            // For variant 0, canSpawn returns true once the timer's elapsed value reaches this.
            this.startTime = 60000L;
            this.iconOffsetY = 0;
            this.modeIndexes = new int[]{1, 3};
            this.rangeBounds = new int[]{-1500, 1500};
            this.bannerText = this.gameContext.getStageName(0, false);
            this.isBossPhase = true;
            this.isScoring = true;
            this.hasTimer = true;
            this.supplyTimer = true;
            this.clearTag = "Cleared";
            this.unitTag = "unit_time";
            this.title = "kemono";
            break;
         case 1:
            this.missCount = 7;
            this.battleType = 2;
            this.iconOffsetY = 200;
            this.iconOffsetX = -3000;
            this.scrollX = -4000;
            // getSpeed returns this scrollY for the non-zero variant.
            this.scrollY = -450;
            this.modeIndexes = new int[]{4, 1, 2};
            // getTimeScale clamps the camera inside these bounds for the non-zero variant.
            this.rangeBounds = new int[]{-40000, 700};
            this.isPaused = true;
            this.supplyTimer = true;
            this.isBossPhase = true;
            this.hasLabels = true;
            this.unitTag = "unit_battery";
            this.title = "armor";
      }

   }

   @Override
   public void layoutModeIcons() {
      switch (this.variant) {
         case 1:
            if (this.marker != null) {
               LabelBox label = (LabelBox)this.marker;
               label.setCenter(label.getWidth() / 2 + 10, this.gameContext.getBaseDrawHeight() - ((LabelBox)this.marker).getHeight() / 2 - 10);
            }
            break;
         default:
            super.layoutModeIcons();
      }

   }

   /**
    * Builds the stage content for the active variant and must run before the tick and input
    * handlers that cast the fields it sets.
    */
   @Override
   public final void spawnEnemies(ObjectList units, ObjectList extraUnits, StageScene9 scene) {
      switch (this.variant) {
         case 0:
            StageScene9 context = this.gameContext;
            this.waveSize = 1;
            this.spawnInterval = 120;
            // Difficulty 2 gives waves of 3 every 90 ticks, difficulty 0 gives 1 every 150,
            // anything else 1 every 120.
            if (this.difficulty == 2) {
               this.waveSize = 3;
               this.spawnInterval = 90;
            } else if (this.difficulty == 0) {
               this.spawnInterval = 150;
            }

            this.enemies = new ObjectList();
            this.pendingSpawns = new ObjectList();
            Player player = (Player)scene.getMine();
            // The player's speed and both hitbox dimensions are scaled by 4 for this stage.
            player.speedMul = 4.0;
            player.hitWidth *= 4;
            player.hitHeight *= 4;
            player.assisted = true;
            player.aimAssist = false;
            this.marker = new ObjectList();
            int[] lengths = new int[]{800, 600, 400, 900, 1000, 400, 700, 900, 600};
            this.mineUnit = new Point3[9];

            // Swings are built at x = i*200 - 750, from 850 at i=8 down to -750 at i=0. Because
            // the loop counts down, index k in the marker list holds the swing built with i = 8 -
            // k, while mineUnit[i] uses i directly.
            for (int i = 8; i >= 0; i--) {
               Swing swing = new Swing(i * 200 - 750, 30.0, -1.6580627893946132, (double)lengths[i]);
               // Anchor point 50 units below the swing's top, projected along its slope.
               double anchorY = swing.topY + 50.0;
               double centerX = swing.centerX;
               double slope = swing.slope;
               // Solves y = slope*x + (topY - centerX*slope), the swing's line through (centerX,
               // topY), for x at anchorY, which reduces to centerX + 50/slope. With slope 2 the
               // anchor lies 25 units to the right of centerX.
               double anchorX = (anchorY - (swing.topY - centerX * slope)) / slope;
               ((Point3[])this.mineUnit)[i] = new Point3(anchorX, anchorY);
               ((ObjectList)this.marker).add(swing);
               context.addObject(swing);
            }

            this.setupModeIcons(1, 0);
            break;
         default:
            this.mineUnit = (YoroiEnemy)scene.getMine();
            ((YoroiEnemy)this.mineUnit).vy = 30.0;
            // enemies shares the scene's list, so tryCycleMode sees cannons, mascots and bombers
            // added later through onEnemyAdded.
            this.enemies = scene.getEnemies();
            this.spawnInterval = 300;
            // Each entry is {x, elevation}: 87 cannons running from x -500 to -32000, with
            // elevations from 0 to 130.
            int[][] cannonSpots = new int[][]{
               {-500, 0},
               {-1200, 30},
               {-2100, 60},
               {-2300, 0},
               {-4100, 0},
               {-4600, 0},
               {-5100, 0},
               {-5600, 100},
               {-6200, 30},
               {-6500, 0},
               {-7800, 120},
               {-8300, 90},
               {-8800, 60},
               {-9300, 30},
               {-10300, 30},
               {-10800, 60},
               {-11300, 90},
               {-11800, 120},
               {-13000, 0},
               {-13400, 130},
               {-14000, 0},
               {-14400, 130},
               {-15500, 0},
               {-15900, 60},
               {-16300, 0},
               {-16700, 100},
               {-17100, 130},
               {-17500, 30},
               {-17900, 0},
               {-18300, 130},
               {-18700, 0},
               {-19100, 90},
               {-19300, 130},
               {-19800, 90},
               {-20000, 130},
               {-20500, 0},
               {-20500, 40},
               {-20500, 80},
               {-20500, 120},
               {-21500, 0},
               {-21500, 40},
               {-21500, 80},
               {-21500, 120},
               {-22300, 0},
               {-22700, 60},
               {-23500, 0},
               {-23900, 120},
               {-24700, 0},
               {-25000, 60},
               {-25300, 0},
               {-25600, 100},
               {-25900, 30},
               {-26200, 130},
               {-26500, 30},
               {-26800, 100},
               {-27100, 0},
               {-27400, 60},
               {-27700, 0},
               {-29000, 0},
               {-29000, 30},
               {-29000, 60},
               {-29000, 90},
               {-29600, 0},
               {-29600, 30},
               {-29600, 60},
               {-29600, 90},
               {-29600, 120},
               {-30200, 0},
               {-30200, 30},
               {-30200, 60},
               {-30200, 90},
               {-30200, 120},
               {-30800, 0},
               {-30800, 30},
               {-30800, 60},
               {-30800, 90},
               {-30800, 120},
               {-31400, 0},
               {-31400, 30},
               {-31400, 60},
               {-31400, 90},
               {-31400, 120},
               {-32000, 0},
               {-32000, 30},
               {-32000, 60},
               {-32000, 90},
               {-32000, 120}
            };

            for (int i = 0; i < cannonSpots.length; i++) {
               int[] spot = cannonSpots[i];
               int x = spot[0];
               double elevation = spot[1];
               // Ground height is -300 plus elevation, so elevation 60 gives groundY -240.
               double groundY = -this.spawnInterval + elevation;
               boolean flat = elevation == 0.0;
               CannonEnemy cannon = new CannonEnemy(x, 0.0, 0);
               cannon.ignoreBounds = true;
               StageScene9 current = Game.scene;
               cannon.scene = current;
               cannon.mode = current.getDifficulty();
               cannon.level = (YoroiEnemy)current.getMine();
               cannon.bodySprite = new Color2(150, 140, 100);
               cannon.barrelSprite = new Color2(180, 170, 130);
               cannon.wheelSprite = new Color2(150, 150, 140);
               cannon.hitWidth = cannon.width = 100;
               cannon.height = 60;
               cannon.hitHeight = 300;
               // The cannon's y is offset 30, half its 60 height, from groundY.
               cannon.setY(groundY - 30.0);
               cannon.damage = 0;
               cannon.tiltAngle = 1.2;
               cannon.targetTicks = 50;
               // Difficulty 0 lengthens the cannon's targeting delay from 50 to 150 ticks.
               if (cannon.mode == 0) {
                  cannon.targetTicks = 150;
               }

               Mascot mascot = new Mascot(0.0, 0.0, 1.2);
               cannon.tank = mascot;
               // The mascot sits 24 units left of the cannon, offset by half its height from
               // groundY, and is registered with the scene as its own enemy.
               mascot.setPosition((double)x - 24.0, groundY - (double)(mascot.height / 2));
               current.onEnemyAdded(mascot);
               cannon.hitSound = null;
               cannon.burstSound = "bomb_burst";
               cannon.setState(0);
               if (!flat) {
                  // Raised cannons stand on a pillar reaching down to the ground.
                  int drawY = cannon.drawY;
                  // The pillar spans from 0 to the cannon's lower edge (drawY + height/2), so its
                  // center is half of that edge. If drawY is -270, the edge is -240, giving
                  // pillarY -120 and a pillar height of 240.
                  int pillarY = (cannon.height / 2 + drawY) / 2;
                  Effect pillar = new Effect((double)x, (double)pillarY, 0, 2);
                  pillar.width = 60;
                  pillar.height = -(drawY + cannon.height / 2);
                  pillar.color = new Color2(220, 140, 80);
                  pillar.ignoreBounds = true;
                  current.addObject(pillar);
               }

               this.gameContext.onEnemyAdded(cannon);
               // Counting each cannon here lets canSpawn compare spawnedCount against the full
               // enemy total.
               this.waveSize++;
            }

            this.pendingSpawns = new ObjectList();
            // Drop positions decrease, so the head of the queue is always the next one the unit
            // reaches as its drawX falls.
            int[] dropXs = new int[]{-3000, -6000, -10000, -12000, -15000, -16000, -17000, -19000, -20000, -21500, -23000, -25500, -27500};

            for (int i = 0; i < dropXs.length; i++) {
               this.pendingSpawns.add(dropXs[i]);
            }

            // With waveSize starting at 0, this is 87 cannons plus 13 bomber drops, or 100.
            this.comboCount = this.waveSize + this.pendingSpawns.items.size();
            // The guard icon becomes marker, which layoutModeIcons, onStageChange, tryCycleMode
            // and onTick cast to LabelBox.
            LabelBox guardIcon = new LabelBox(TextUtil.loadImage("meat_upper_guard_icon.png", 90, 90));
            this.marker = guardIcon;
            this.addEntity(guardIcon);
      }

   }

   @Override
   public void onStageChange(int phase) {
      switch (this.variant) {
         case 1:
            // Phase 999 is the subphase onTick sets once the unit leaves state 0. It lands the
            // unit by placing its center half its height above y 0, stops its vertical speed,
            // switches it to state 1 and shows the guard icon.
            if (phase == 999) {
               ((YoroiEnemy)this.mineUnit).setY(-((YoroiEnemy)this.mineUnit).height / 2);
               ((YoroiEnemy)this.mineUnit).vy = 0.0;
               ((YoroiEnemy)this.mineUnit).setState(1);
               ((LabelBox)this.marker).setVisible(true);
            }
      }

   }

   @Override
   public final double getTimeScale() {
      switch (this.variant) {
         case 0:
            return 0.0;
         default:
            double cameraX = ((YoroiEnemy)this.mineUnit).posX - 200.0;
            int drawWidth = this.gameContext.getDrawWidth();
            int left = this.rangeBounds[0];
            int right = this.rangeBounds[1];
            // Keep the view inside the stage bounds.
            if (right - drawWidth / 2 < cameraX) {
               cameraX = right - drawWidth / 2;
            } else if (cameraX < left + drawWidth / 2) {
               cameraX = left + drawWidth / 2;
            }

            return cameraX;
      }
   }

   @Override
   public final double getSpeed() {
      switch (this.variant) {
         case 0:
            return -500.0;
         default:
            return (double)this.scrollY;
      }
   }

   @Override
   public final int computeScore(int count, int bonus) {
      switch (this.variant) {
         case 0:
            return 50 <= count ? 10 : 1;
         default:
            return count == this.waveSize ? 11 : ((int)(this.waveSize / 2.0) <= count ? 10 : 1);
      }
   }

   @Override
   public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean tap, boolean hold) {
      switch (this.variant) {
         case 0:
            return super.tryCycleMode(x, y, worldX, worldY, tap, hold);
         default:
            // The guard branch runs when the icon is hit, or when it is checked and hold is set;
            // any other tap goes to targeting, and a non-tap returns false.
            if (!((LabelBox)this.marker).hitTest(x, y, true, false) && (!((LabelBox)this.marker).checked || !hold)) {
               if (tap) {
                  Actor2 target = null;
                  double bestDistance = 0.0;

                  // Finds the live enemy containing the tap with the smallest squared distance.
                  // The strict comparison keeps the highest-index candidate on ties, because the
                  // scan runs downward.
                  for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
                     Actor2 candidate = (Actor2)this.enemies.get(i);
                     if (candidate.health > 0
                        && candidate.containsPoint((double)worldX, (double)worldY)
                        && (target == null || candidate.distanceSqTo((double)worldX, (double)worldY) < bestDistance)) {
                        target = candidate;
                        bestDistance = candidate.distanceSqTo((double)worldX, (double)worldY);
                     }
                  }

                  // An explosion is inserted at the front of the particle list over the chosen
                  // enemy.
                  if (target != null) {
                     ExplosionEffect explosion = new ExplosionEffect(target.drawX, target.drawY, 10.0, target);
                     this.gameContext.particles.insert(0, explosion);
                  }

                  ((YoroiEnemy)this.mineUnit).onCommand(worldX, worldY, target);
                  return true;
               } else {
                  return false;
               }
            } else {
               ((YoroiEnemy)this.mineUnit).setState(5);
               return true;
            }
      }
   }

   @Override
   public final boolean canSpawn(int tick, int spawnedCount) {
      switch (this.variant) {
         case 0:
            return this.startTime - this.gameContext.getTimer().elapsed <= 0L;
         default:
            return ((YoroiEnemy)this.mineUnit).health == 0
               || spawnedCount == this.waveSize && this.pendingSpawns.items.size() == 0;
      }
   }

   @Override
   public void onEnd() {
      switch (this.variant) {
         case 1:
            // The null check covers onEnd running before spawnEnemies. A unit left in guard state
            // 5 is returned to state 1.
            if (this.mineUnit != null && ((YoroiEnemy)this.mineUnit).state == 5) {
               ((YoroiEnemy)this.mineUnit).setState(1);
            }
      }

   }

   @Override
   public final void onTick(int tick) {
      StageScene9 context = this.gameContext;
      switch (this.variant) {
         case 0:
            // Finished walkers are pruned first so their swings count as free in this tick's wave.
            for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
               if (((Walker)this.enemies.get(i)).isFinished()) {
                  this.enemies.removeAt(i);
               }
            }

            // Waves fire on the last tick of each interval, e.g. ticks 119, 239, and so on for
            // 120. Because spawnInterval shrinks after each wave, the cadence drifts.
            if (tick % this.spawnInterval == this.spawnInterval - 1 && !this.canSpawn(tick, 0)) {
               this.pendingSpawns.clear();

               // Starts from every swing index in the marker list, 0 to 8.
               for (int i = ((ObjectList)this.marker).items.size() - 1; i >= 0; i--) {
                  this.pendingSpawns.add(i);
               }

               // Skip swings that already have a walker on them.
               for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
                  this.pendingSpawns.remove(((Walker)this.enemies.get(i)).slotIndex);
               }

               ProxyHolder random = Game.random;
               // When more swings are free than waveSize, exactly waveSize indexes are drawn at
               // random without replacement: with 7 free and waveSize 3, three remain.
               if (this.waveSize < this.pendingSpawns.items.size()) {
                  ObjectList picked = new ObjectList();

                  for (int i = this.waveSize - 1; i >= 0; i--) {
                     int pick = random.nextRandomBelow(this.pendingSpawns.items.size());
                     picked.add((Integer)this.pendingSpawns.items.remove(pick));
                  }

                  this.pendingSpawns = picked;
               }

               // One walker is spawned per remaining index, taken in random order, at the same
               // anchor formula used in spawnEnemies.
               for (int i = this.pendingSpawns.items.size() - 1; i >= 0; i--) {
                  int pick = random.nextRandomBelow(this.pendingSpawns.items.size());
                  int slot = (Integer)this.pendingSpawns.items.remove(pick);
                  Swing swing = (Swing)((ObjectList)this.marker).get(slot);
                  double spawnY = swing.topY + 50.0;
                  double centerX = swing.centerX;
                  double slope = swing.slope;
                  double spawnX = (spawnY - (swing.topY - centerX * slope)) / slope;
                  Walker walker = new Walker(spawnX, spawnY, 0);
                  int[][][] frames;
                  walker.frameOffsets = frames = new int[][][]{
                     {{-1, -1, -4, 2, 0, 9, 8, 17, 23, 0, 0}, {3, 3, -6, -10, 0, -14, -18, -23, -30, 3, 3}},
                     {{-1, -1, -4, 2, 0, 9, 8, 11, 11, 0, 0}, {3, 3, -6, -10, 0, -14, -18, -27, -36, 3, 3}},
                     {{-1, -1, -4, 2, 0, 9, 8, 10, 4, 0, 0}, {3, 3, -7, -10, 0, -14, -18, -27, -31, 3, 3}},
                     {{-1, -1, -4, 2, 0, 9, 8, 11, 11, 0, 0}, {3, 3, -6, -10, 0, -14, -18, -27, -36, 3, 3}},
                     {{-1, -1, -4, 2, 0, 9, 8, 17, 23, 0, 0}, {3, 3, -6, -10, 0, -14, -18, -23, -30, 3, 3}}
                  };
                  // slotIndex ties the walker to its swing so later waves skip that swing while
                  // the walker is alive.
                  walker.slotIndex = slot;
                  walker.sizeScale = 1.8;
                  walker.setWeight(0.1);
                  walker.lifespan = 100;
                  ShieldUnit shield = walker.shield;
                  shield.disabled = true;
                  shield.width *= 2;
                  shield.height *= 2;
                  StageScene9 walkerScene = walker.scene;
                  // The shield's effect scale is 2 when blood is disabled and 8 otherwise.
                  if (walkerScene.bloodDisabled) {
                     shield.setEffectScale(2.0);
                  } else {
                     shield.setEffectScale(8.0);
                  }

                  walker.rotation = 0.0;
                  walker.initFrames();
                  Color2 color = walkerScene.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
                  walker.drawColor = color;
                  walker.baseColor = color;
                  int walkerDifficulty = walkerScene.getDifficulty();
                  // The attack interval is 70 on difficulty 2 and -1 on difficulty 0, with 200 as
                  // the base.
                  walker.attackInterval = 200;
                  if (walkerDifficulty == 2) {
                     walker.attackInterval = 70;
                  } else if (walkerDifficulty == 0) {
                     walker.attackInterval = -1;
                  }

                  walker.aggressive = true;
                  // Walk speed is 20 plus a signed random offset from nextRandomSigned(3).
                  walker.walkSpeed = 20 + Game.random.nextRandomSigned(3);
                  walker.setFrame(frames[0]);
                  FontStyle typeface = new FontStyle(60, 0);
                  walker.typeface = typeface;
                  this.enemies.add(walker);
                  context.onEnemyAdded(walker);
               }

               // From 120, the interval drops by one per wave; each time it lands on a multiple of
               // 5 (115, 110, ...), waveSize grows by one, up to the 9 swings.
               this.spawnInterval--;
               if (this.spawnInterval < 20) {
                  this.spawnInterval = 20;
               }

               if (this.waveSize < ((ObjectList)this.marker).items.size() && this.spawnInterval % 5 == 0) {
                  this.waveSize++;
               }
            }
            break;
         default:
            // Switches the scene to subphase 999 the first time the unit is seen outside state 0.
            if (context.getSubPhase() == 0 && ((YoroiEnemy)this.mineUnit).state != 0) {
               context.setSubPhase(999);
            }

            // Releases one bomber per tick at most, once the unit's drawX passes below the head
            // drop position.
            if (this.pendingSpawns.items.size() != 0 && ((YoroiEnemy)this.mineUnit).drawX < (Integer)this.pendingSpawns.get(0)) {
               this.pendingSpawns.removeAt(0);
               FlyingEnemy2 bomber = new FlyingEnemy2(0.0, 0.0, 0);
               bomber.vx = -30.0;
               bomber.ignoreBounds = true;
               bomber.disabled = true;
               bomber.width = 300;
               bomber.hitHeight = bomber.height = 140;
               bomber.lifespan = 200;
               StageScene9 current = Game.scene;
               bomber.scene = current;
               bomber.difficulty = current.getDifficulty();
               bomber.target = (YoroiEnemy)current.getMine();
               // The bomber starts half its 300 width beyond the screen's right edge at y -80,
               // then moves left at 30 per tick.
               bomber.setPosition((current.getScreenRightX() + bomber.width / 2), -10.0 - (double)(bomber.height / 2));
               bomber.startX = bomber.drawX;
               bomber.targetTicks = 50;
               // Difficulty 0 lengthens the bomber's targeting delay from 50 to 150 ticks.
               if (bomber.difficulty == 0) {
                  bomber.targetTicks = 150;
               }

               bomber.bodyColor = new Color2(160, 160, 180);
               bomber.edgeColor = new Color2(100, 100, 120);
               bomber.shadeColor = new Color2(80, 80, 100);
               bomber.destroySound = "bomb";
               context.onEnemyAdded(bomber);
               // Counting each bomber keeps canSpawn's total in step with the enemies actually
               // placed.
               this.waveSize++;
            }

            ((LabelBox)this.marker)
               .setFocusable(!(((YoroiEnemy)this.mineUnit).health <= 0) && ((YoroiEnemy)this.mineUnit).keepArms && ((YoroiEnemy)this.mineUnit).state != 4);
      }

   }
}
