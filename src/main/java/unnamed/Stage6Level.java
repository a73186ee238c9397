/*
 * Runs a leftward-scrolling stage with a bridge of chained swings, random ground enemies and a
 * boss. spawnEnemies builds the boss and the swing bridge and sets the spawn counters. onTick then
 * runs a scripted intro until the boss has passed the left screen edge, which triggers sub-phase
 * 999. onStageChange then switches to free play. In free play onTick spawns enemies ahead of the
 * scrolling view, recycles swings from the right end to the left end, and counts the timer once
 * the player or the boss has died.
 */
package unnamed;

//Chained swing bridge scrolling stage with enemy spawning and boss battle.
public final class Stage6Level extends BattleStage2 {
   
   /**
    * True from spawnEnemies until onStageChange receives phase 999; while true, onTick only drives
    * the intro.
    */
   public boolean scripted;
   //Timing and spawn counters.
   public int timer;
   /**
    * Total length of the bridge (20 segment widths), used to shift a recycled swing from the right
    * end to the left end.
    */
   public int spacing;
   /**
    * Lower bound of the random gap between ordinary enemy spawns; halved on difficulty 2.
    */
   public int minGap;
   /**
    * Upper bound of that gap; it shrinks by 5 per spawn until it equals minGap.
    */
   public int maxGap;
   /**
    * X at or left of which the next chaser appears; lowered by stepDistance after each chaser.
    */
   public int nextSpawnX;
   /**
    * Distance between chaser spawns: 7900, or 3950 on difficulty 0.
    */
   public int stepDistance;
   //Bound pushed further left while the player moves left.
   public double cameraLimit;
   //Horizontal threshold for enemy spawning.
   public double nextEnemyX;
   //Swing pieces arranged into a scrolling bridge.
   public ObjectList pieces;
   //Current player controlled by the stage.
   public PikinNest mine;
   /**
    * Makes the end-of-fight step in onTick run only once.
    */
   public boolean isEnded;
   //Boss actor controlled by the stage.
   public ShisoSprite boss;
   
   /**
    * Fixed stage settings; spawn counters are reset separately in spawnEnemies.
    */
   public Stage6Level() {
      this.battleType = 1;
      this.iconOffsetY = 0;
      this.iconOffsetX = -600;
      this.missCount = 12;
      this.killCount = 2;
      this.rangeBounds = new int[] {-100000000, 3000};
      this.modeIndexes = new int[] {1};
      this.progressRatio = 0.36;
      this.clearTag = "Cleared";
      this.title = "stage6";
      this.isPaused = true;
      this.hasMine = true;
      this.isBossPhase = true;
      this.showMineIcon = false;
   }
   
   /**
    * Builds the boss and the bridge and resets the counters, so it must run before onTick or
    * onStageChange read mine, boss or pieces.
    */
   @Override
   public final void spawnEnemies(ObjectList enemies, ObjectList targets, 
           StageScene9 stage) {
      this.scripted = true;
      this.minGap = 700;
      this.maxGap = 4000;
      this.stepDistance = 7900;
      this.nextSpawnX = -10000;
      this.nextEnemyX = -2000.0;
      this.mine = (PikinNest)stage.getMine();
      int difficultyLv = this.difficulty;
      // On difficulty 0, chasers come half as often (7900 becomes 3950) and maxGap widens from
      // 4000 to 6000; on difficulty 2 the gaps halve to 350 and 2000.
      if(difficultyLv == 0) {
         this.stepDistance /= 2;
         this.maxGap = (int)(this.maxGap * 1.5);
      } else if(difficultyLv == 2) {
         this.minGap /= 2;
         this.maxGap /= 2;
      }
      ShisoSprite shiso = new ShisoSprite(2000.0, 0.0, 0);
      shiso.tileGrid = new int[][][] { { { 7, 2, -15, -5, 8, -8, -10, -5,
                 -13, 6, 12 }, { 20, 17, 19, 16, 9, 9, 7, 17, 20, 16, 20 } }, { { 15, 10, -27
                 , -18, 8, -8, -11, -16, -24, 12, 19 }, { 19, 14, 13, 10, 9,
                 5, 3, 12, 14, 14, 20 } }, { { 21, 13, -28, -19, 9, -9, -13
                 , -18, -27, 14, 22 }, { 16, 13, 8, 7, 7, 4, 4, 9, 11, 11,
                 14 } }, { { 23, 15, -24, -16, 8, -6, -11, -13, -20, 14, 24
                 }, { 12, 11, 17, 14, 5, 10, 9, 15, 20, 9, 9 } }, { { 13, 5
                 , -12, -9, 7, -6, -9, -8, -10, 7, 17 }, { 16, 14, 20, 14, 7
                 , 8, 7, 15, 20, 14, 15 } }, { { 4, -3, -8, -3, 6, -6, -7,
                 -3, -6, -3, 6 }, { 20, 13, 20, 15, 8, 11, 8, 16, 20, 16, 20
                 } }, { { 7, 2, -15, -5, 8, -8, -10, -5, -13, 6, 12 }, { 20,
                 17, 19, 16, 9, 9, 7, 17, 20, 16, 20 } } };
      int[][][] shisoFrames = new int[][][] { { { 13, 5, -9, -5, 7, -15, -17, -24,
                 -32, 16, 18 }, { 18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14 } },
                 { { 13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18 }, { 18,
                 10, 16, 7, 2, 5, 8, 0, 1, 2, 14 } }, { { 13, 4, -9, -5, 5
                 , -15, -17, -26, -33, 15, 18 }, { 18, 10, 16, 7, 2, 5, 8, 0
                 , 1, 2, 14 } }, { { 13, 2, -9, -5, 4, -13, -16, -27, -35, 14
                 , 19 }, { 18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5 } }, { { 13, 
                 1, -9, -7, 4, -15, -17, -29, -39, 10, 20 }, { 18, 14, 16, 5
                 , 5, 10, 6, 2, -1, -2, 0 } }, { { 13, 2, -10, -9, 0, -20, -21
                 , -32, -40, 8, 23 }, { 18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7
                 } }, { { 13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20 }, {
                 20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14 } }, { { 13, 1, -10
                 , -14, 5, -17, -21, -34, -41, 4, 17 }, { 20, 20, 20, 8, 16
                 , 20, 17, 18, 20, 11, 20 } } };
      shiso.setBaseSize(3.0);
      // Centres the boss vertically on y = 0 after scaling, since setBaseSize changes its height.
      shiso.setY(-(shiso.height / 2));
      // Negative speed, so the boss runs left; onTick watches for it to pass the screen's left
      // edge.
      shiso.vx = -6.0 * 3.0;
      shiso.setEnlarged(true);
      Actor2 shisoBody = shiso.mainBody;
      shisoBody.width *= 2;
      shisoBody.height *= 2;
      shiso.pikinNest = shiso.world.getMine();
      shiso.sprite = shiso.mainSprite =
              shiso.world.createSprite("shiso", GameConstants.COLOR_SHISO);
      shiso.frameData = shisoFrames;
      this.boss = shiso;
      stage.onEnemyAdded(shiso);
      // The first swing sits at x = 2000; the rest are built to its left.
      Swing swing1 = new Swing(0.0, 80.0, -1.7453292519943295, 1200.0);
      swing1.flashing = true;
      int segmentWidth = swing1.width;
      // Read before setX, so every segment uses this width.
      this.spacing = segmentWidth * 20;
      swing1.setX(2000.0);
      this.pieces = new ObjectList();
      this.pieces.add(swing1);
      stage.addObject(swing1);
      int swingX = 2000;

      //Remaining swings are chained leftwards from the first one.
      for(int count = 1; count < 20; count++) {
         swingX -= segmentWidth;
         Swing swing = 
                 new Swing(swingX, 80.0, -1.7453292519943295, 1200.0);
         swing.flashing = true;
         // Inserting at index 0 keeps the list ordered left to right: index 0 is the leftmost
         // swing and the last index is the swing at x = 2000.
         this.pieces.insert(0, swing);
         stage.addObject(swing);
      }

   }

   @Override
   public final void onStageChange(int phase) {
   // Only sub-phase 999, which onTick requests when the intro ends, has an effect here.
   if(phase == 999) {
      this.scripted = false;
      // Returns the player to normal control; during the intro onTick forced mode 1 every tick.
      this.mine.setState(1);
      Actor2 boss = this.boss;
      StageScene9 context = this.gameContext;
      // Places the boss 100800 units left of the visible screen's left edge.
      boss.setX(context.getScreenLeftX() - 100800.0);
      context.onEnemyAdded(new FollowEffect(this.boss.drawX + 190, this.boss.vx, 1.4));
      context.onEnemyAdded(new FollowEffect(this.boss.drawX + 280, this.boss.vx, 1.2));
      // Records under the stage title that this point was reached.
      Game.saveData.saveBoolean(this.title, true);
   }

   }

   @Override
   public final int adjustValue(int value) {
   // Any positive value becomes 1; zero and negatives become 0.
   return value > 0?1:0;
   }

   @Override
   public final double getTimeScale() {
   // Returns the camera bound that onTick pushes left, not a fixed scale.
   return this.cameraLimit;
   }

   @Override
   public final double getSpeed() {
   return -330.0;
   }

   @Override
   public final int computeScore(int mode, int index) {
   // The score of 10 is paid only once the boss has no health left.
   return this.boss.health == 0?10:0;
   }

   @Override
   public final boolean canAct() {
   return this.mine.health > 0;
   }

   @Override
   public final boolean canSpawn(int mode, int index) {
   // True once the timer has risen past 100, that is about 100 ticks after the player or boss
   // died.
   return 100 < this.timer;
   }

   @Override
   public final void onTick(int frame) {
   boolean scripted = this.scripted;
   StageScene9 context = this.gameContext;
   if(scripted) {
      this.mine.mode = 1;
      // Once the boss is more than 500 units past the screen's left edge, the intro ends;
      // returning skips this tick's spawning and recycling.
      if(this.boss.drawX < context.getScreenLeftX() - 500.0) {
         context.setSubPhase(999);
         return;
      }
   } else {
      int timer = this.timer;
      // The timer starts at 1 on the first tick that finds either side dead, then counts up on
      // every later tick.
      if(timer == 0) {
         if(this.mine.health == 0 || this.boss.health == 0) {
            this.timer = 1;
         }
      } else {
         this.timer = timer + 1;
      }

      Actor2 player = this.mine;
      // While both sides live and the player moves left past the bound, the bound shifts by the
      // player's velocity, so it trails the player leftward.
      if(player.health > 0 && this.boss.health > 0) {
         double vx = player.vx;
         if(vx < 0.0) {
            double playerX = player.drawX;
            double limit = this.cameraLimit;
            if(playerX < limit) {
               this.cameraLimit = limit + vx;
            }
         }
      }

      // Enemies appear 200 units beyond the left screen edge, out of view.
      double spawnX = context.getScreenLeftX() - 200.0;
      if(this.timer == 0) {
         if(spawnX <= this.nextEnemyX) {
            ProxyHolder random = Game.random;
            // If the spawn point is within 1000 of the next chaser point, a seeker is moved 1000
            // further left so the two do not overlap.
            int offset = MathUtil.abs(spawnX - this.nextSpawnX) < 1000.0 ? -1000 : 0;
            BackgroundActor enemy;
            // A coin flip chooses between a slider placed on the bridge and a seeker.
            if(random.nextRandomBelow(2) != 0) {
               ObjectList pieces = this.pieces;
               // Scale is 1.0 minus a random 0 to 40 hundredths, so about 0.6 to 1.0.
               double scale = 1.0 - Game.random.nextRandomInRange(0, 40) / 100.0;
               SlideActor slider = new SlideActor(spawnX, scale);
               enemy = slider;
               slider.idleFrames = new int[][] { { 16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9 }, { 20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20 } };
               slider.walkFrames = new int[][] { { 12, 8, -4, -1, 6, -6, -8, -2, -9, 1, 7 }, { -1, -7, -15, -8, 0, -1, 0, 6, 9, 4, 7 } };
               slider.jumpFrames = new int[][] { { 16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14 }, { 14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9 } };
               slider.fallFrames = new int[][] { { 19, 14, -26, -18, 5, -6, -10, 1, -1, 7, 20 }, { -12, -4, -1, -2, -4, 3, 7, 12, 21, -11, -20 } };
               slider.attackFrames = new int[][][] { { { 16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14 }, { 14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9 } }, { { 16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14 }, { 14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9 } }, { { 16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14 }, { 14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9 } }, { { 16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14 }, { 14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9 } } };
               slider.hitFrames = new int[][][] { { { 19, 17, -16, -16, 6, -5, -7, 1, 3, 13, 13 }, { -8, 2, -10, 0, 5, 5, 0, 0, -7, 0, -8 } }, { { 26, 13, -27, -18, 5, -9, -12, -5, -17, 14, 26 }, { 20, 23, 24, 21, 20, 20, 20, 23, 24, 20, 19 } } };
               enemy.scrollEnabled = false;
               slider.collider = enemy.world.getMine();

               //Place the enemy on the first swing left of the spawn point.
               for(int index = pieces.items.size() - 1; index >= 0; --index) {
                  Swing swing = (Swing)pieces.get(index);
                  if(swing.drawX < spawnX) {
                     Point3 anchor = swing.createAnchor();
                     enemy.setPosition(anchor.x, anchor.y);
                     break;
                  }
               }

               enemy.world.onEnemyAdded(enemy.rightGun);
               enemy.world.onEnemyAdded(enemy.leftGun);
               slider.sprite = new Image("slash_big_1.png");
               enemy.setState(0);
            } else {
               // Scale is 1.0 plus a random -20 to 140 hundredths, so about 0.8 to 2.4.
               double scale = Game.random.nextRandomInRange(-20, 140) / 100.0 + 1.0;
               SeekerEnemy seeker = new SeekerEnemy(offset + spawnX, scale);
               enemy = seeker;
               seeker.pathPoints = new int[][] { { -9, -7, -12, -12, -2, -7, -10, 0, 5, 0, 6 }, { 20, 12, 8, 3, 5, -4, -5, -2, 3, 12, 20 } };
               seeker.chaseFrames = new int[][][] { { { -2, -11, -18, -7, -1, -6, -10, 2, 12, 4, 14 }, { 14, 12, -13, -10, 7, -3, -4, -5, -2, 14, 20 } }, { { 2, 0, -19, -7, -1, -6, -11, 1, 11, -2, 3 }, { 20, 15, -15, -12, 5, -5, -6, -8, -6, 14, 19 } }, { { 14, 4, -18, -7, -1, -6, -10, 2, 12, -11, -2 }, { 20, 14, -13, -10, 7, -3, -4, -5, -2, 12, 14 } }, { { 3, -2, -19, -7, -1, -6, -11, 1, 11, 0, 2 }, { 19, 14, -15, -12, 5, -5, -6, -8, -6, 15, 20 } }, { { -2, -11, -18, -7, -1, -6, -10, 2, 12, 4, 14 }, { 14, 12, -13, -10, 7, -3, -4, -5, -2, 14, 20 } } };
               seeker.attackFrames = new int[][][] { { { -9, -7, -27, -17, -1, -6, -9, -1, 7, 4, 11 }, { 20, 13, -6, -8, 5, -4, -4, -8, -4, 13, 20 } }, { { -7, -10, -11, -18, -3, -8, -11, -1, 7, 1, 11 }, { 20, 12, 7, 4, 6, -3, -3, -7, -7, 13, 20 } } };
               enemy.width *= 4;
               enemy.setY(-(enemy.height / 2));
               enemy.speed = 16.0;
               seeker.hitRange = 600;
               seeker.stepSize = enemy.lowerGun.hitWidth;
               enemy.world.onEnemyAdded(enemy.frontGun);
               seeker.player = enemy.world.getMine();
               enemy.setState(0);
            }

            context.onEnemyAdded(enemy);
            // The next ordinary spawn waits until the view scrolls a random gap further left; for
            // example, spawnX -3000 with a gap of 1500 gives -4500.
            this.nextEnemyX = spawnX - random.nextRandomInRange(this.minGap, this.maxGap);
            //Narrow the random gap range a little after each spawn.
            int minGap = this.minGap;
            int maxGap = this.maxGap;
            // With the starting 700 and 4000, maxGap becomes 3995 after one spawn; the check
            // clamps it so it never drops below minGap.
            if(minGap < maxGap) {
               maxGap -= 5;
               this.maxGap = maxGap;
               if(maxGap < minGap) {
                  this.maxGap = minGap;
               }
            }
         }

         if(spawnX <= this.nextSpawnX) {
            // The same 1000-unit separation applies the other way: a pending ordinary spawn that
            // is too close is pushed 1000 further left.
            if(MathUtil.abs(spawnX - this.nextEnemyX) < 1000.0) {
               this.nextEnemyX -= 1000.0;
            }

            // Chaser scale is 1.0 plus -20 to 100 hundredths, so about 0.8 to 2.0.
            double scale = Game.random.nextRandomInRange(-20, 100) / 100.0 + 1.0;
            ChaseSprite chaser = new ChaseSprite(spawnX, 0.0, scale, 1);
            int[][][] tileGrid = chaser.tileGrid = new int[][][] { { { -5, -4, 13, 10, 0, -1, 1, -4, -8, 2, 9 }, { 20, 12, -23, -13, 4, -9, -12, 1, 7, 12, 20 } }, { { -5, -6, 7, 8, 0, -2, -3, -9, -17, 0, 6 }, { 20, 12, -18, -10, 6, -5, -8, -3, 1, 12, 20 } }, { { -13, -9, 7, -3, -3, -9, -10, -8, -17, -2, 6 }, { 20, 13, -14, -11, 6, -3, -8, 3, 1, 13, 20 } }, { { -13, -12, -12, -17, -5, -11, -13, -3, -1, -2, 6 }, { 20, 13, -15, -11, 7, -4, -7, 0, 7, 13, 20 } }, { { -13, -14, -29, -23, -8, -12, -15, -3, 6, -2, 8 }, { 20, 12, 8, 2, 8, -1, -3, -6, -3, 13, 11 } }, { { -13, -16, -11, -18, -10, -15, -17, -9, -1, -2, 7 }, { 20, 14, 14, 8, 9, -1, 0, -8, -9, 9, 4 } } };
            chaser.waypoints = new int[][] { { -5, -4, 9, 5, 0, 0, 1, -3, -7, 2, 6 }, { 20, 12, 7, -1, 4, -8, -13, 0, 8, 12, 20 } };
            chaser.isVisible = false;
            chaser.setEnlarged(true);
            chaser.setY(-(chaser.height / 2));
            chaser.world.onEnemyAdded(chaser.mainBody);
            chaser.color = chaser.world.createSprite("megata", GameConstants.COLOR_DARK_GREEN_BROWN);
            chaser.setFrames(tileGrid[0]);
            chaser.boss = (PikinNest)chaser.world.getMine();
            // The projectile starts at the chaser's point 2, so setFrames must come first for that
            // point to reflect the first frame.
            double tileX = chaser.pointX(2);
            double tileY = chaser.pointY(2);
            Projectile3 projectile = new Projectile3(tileX, tileY, 1);
            projectile.tracking = false;
            projectile.setEnlarged(true);
            Actor2 projectileBody = projectile.mainBody;
            projectileBody.width = 300;
            projectileBody.height = 200;
            // The projectile body is made large (300 by 200) and ghosted.
            projectileBody.ghost = true;
            chaser.player = projectile;
            chaser.world.onEnemyAdded(projectile);
            context.onEnemyAdded(chaser);
            this.nextSpawnX -= this.stepDistance;
         }
      }

      //Move swings that scrolled past the right edge to the left end of the bridge.
      if(context.getDrawScale() != 1.0) {
         double rightX = context.getScreenRightX() + 200.0;
         int index = this.pieces.items.size() - 1;

         // Index is not lowered after a move: the removed swing's slot is taken by the next one to
         // its left, so the loop checks the new rightmost swing until one lies left of rightX.
         while(index >= 0) {
            Swing swing = (Swing)this.pieces.get(index);
            int swingX = swing.drawX;
            if(swingX < rightX) {
               break;
            }

            // Moving by one full bridge length puts the swing just left of the current leftmost
            // one, and the insert at index 0 keeps the list sorted.
            swing.setX(swingX - this.spacing);
            ObjectList pieces = this.pieces;
            pieces.insert(0, (Swing)pieces.items.remove(index));
         }
      }

      // On the first tick the boss has zero health, the scene timer is stopped; isEnded keeps this
      // from repeating.
      if(!this.isEnded && this.boss.health == 0) {
         this.isEnded = true;
         context.getTimer().enabled = false;
      }
   }

   }
}
