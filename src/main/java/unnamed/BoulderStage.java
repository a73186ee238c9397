/*
 * Runs a boulder stage. spawnEnemies sets up the player, a tether point, a boulder, an oni and
 * three buttons. onTick then moves the throw gauge, spawns enemy waves and ground tiles, and
 * replaces the tether each frame. tryCycleMode turns clicks on the buttons into throw, jump and
 * kick actions, and adjustHud draws the gauge under the throw button. The difficulty read in
 * spawnEnemies sets the boulder radius and the swing range and speed, which onTick and adjustHud
 * both use. spawnEnemies must run first, because the other methods use the objects it creates.
 */
package unnamed;

public final class BoulderStage extends BattleStage2 {
   /**
    * Set once the single yoroi has been spawned, so it never spawns again.
    */
   public boolean yoroiSpawned;
   /**
    * Zero until the stage value reaches 30, then counts up by one each tick; canSpawn compares it
    * against 80.
    */
   public int warmupFrames;
   public int spawnBaseX;
   public int swingTick;
   /**
    * Zero while watching the tether. Once the tether dies it counts ticks toward dropping a new
    * tether.
    */
   public int resetCounter;
   public int boulderRadius;
   /**
    * Compared against frameCount, so it holds a frame number. It advances by 140 after each wave
    * check.
    */
   public int nextEnemySpawnX;
   /**
    * Counts every wave check, including checks skipped because five runners were already present.
    */
   public int enemySpawnCount;
   /**
    * Frame after which dead ground tiles are pruned and a new tile may be added.
    */
   public int nextSpawnPoint;
   /**
    * The gauge sweeps between these bounds. The default is -40 to 100, easy uses 1 to 100 and hard
    * uses -60 to 100.
    */
   public double swingMin, swingMax;
   /**
    * swingStep is the phase the gauge advances per tick, in radians.
    */
   public double gaugeValue, swingStep;
   public ObjectList sceneObjects;
   public ObjectList groundTiles;
   public FramedBox throwButton;
   public FramedBox jumpButton;
   public FramedBox kickButton;
   public DoonEnemy tetherPoint;
   public WallBreakSprite boulder;
   public TowerStage oniEnemy;
   public BowEnemy player;

   {
      this.battleType = 2;
      this.killCount = 2;
      this.iconOffsetY = 1000;
      this.iconOffsetX = 0;
      this.scrollY = -300;
      this.progressRatio = 0.3;
      this.rangeBounds = new int[]{-2000, 2000};
      this.modeIndexes = new int[]{6, 1, 3};
      this.isBossPhase = true;
      this.iconSpacing = 120;
      this.missCount = 1;
      this.title = "umanage";
   }

   @Override
   public final void layoutModeIcons() {
      // Only throwButton is null-checked; all three buttons are created together in spawnEnemies.
      final LabelBox[] buttons = {kickButton, jumpButton, throwButton};
      if (!(throwButton == null)) {
         LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth() - 10, 10, 20, buttons);
      }
   }

   @Override
   public final void spawnEnemies(ObjectList entities, ObjectList otherEntities, StageScene9 gameContext) {
      // Places the player so its bottom edge sits at y zero.
      this.player = (BowEnemy)gameContext.getMine();
      this.player.setY(-this.player.height / 2);
      this.spawnBaseX = -300;
      this.boulderRadius = 80;
      this.swingMin = -40.0;
      this.swingMax = 100.0;
      this.swingStep = 0.06;
      final int easy = 0;
      final int hard = 2;
      // Easy shrinks the boulder and lifts swingMin to 1, so the swung gauge stays positive. Hard
      // widens the range downward and speeds up the swing.
      if (this.difficulty == easy) {
         this.boulderRadius = 20;
         this.swingMin = 1.0;
      } else if (this.difficulty == hard) {
         this.swingMin = -60.0;
         this.swingStep = 0.08;
      }
      // Starts the phase at a quarter turn, where the sine is near 1, so the first swing begins
      // near swingMin. With step 0.06 this is (int)26.18 = 26, and with 0.08 it is 19.
      this.swingTick = (int)(Math.PI / 2 / this.swingStep);
      this.nextSpawnPoint = 100 + Game.random.nextRandomBelow(100);
      this.groundTiles = new ObjectList();
      // The tether starts at the player's position, half a player height up, and becomes both the
      // player's target and its child.
      this.tetherPoint = new DoonEnemy(this.player.drawX, this.player.drawY - this.player.height / 2);
      this.player.target = this.tetherPoint;
      this.player.addChild(this.tetherPoint);
      // Two wall rows are laid out left of spawnBaseX, spanning -1200 to -600 and -2700 to -1200
      // at the default base of -300.
      gameContext.addWallRow(new WallRow(this.spawnBaseX - 900, this.spawnBaseX - 300, 2));
      gameContext.addWallRow(new WallRow(this.spawnBaseX - 2400, this.spawnBaseX - 900, 3));
      this.sceneObjects = entities;
      this.boulder = new WallBreakSprite(this.spawnBaseX, 0.0, this.boulderRadius);
      entities.add(this.boulder);
      // Places the oni 140 units right of the boulder's right edge.
      TowerStage oni = new TowerStage(this.boulder.width / 2 + this.spawnBaseX + 140, 0.0, 0, 0);
      final int[][][] oniPoses = oni.tileGrid = new int[][][]{
         {{-2, -2, -7, -4, 0, 0, -1, -1, -4, 1, 2}, {20, 12, -7, -1, 4, -8, -15, -1, -7, 11, 20}},
         {{-1, -6, -7, -4, 0, 0, -1, -1, -5, 1, 2}, {18, 9, -7, -1, 4, -8, -15, -1, -7, 11, 20}},
         {{-21, -9, -7, -4, 0, 0, -1, -1, -5, 1, 2}, {-1, 2, -7, -1, 4, -8, -15, -1, -7, 11, 20}}
      };
      oni.setScale(25.0);
      oni.setY(-oni.height / 2);
      oni.disabled = true;
      oni.detached = true;
      // Starts the oni in the first of its three poses.
      oni.setPose(oniPoses[0]);
      oni.color = Game.scene.createLabel("big", GameConstants.COLOR_LABEL_BIG);
      this.oniEnemy = oni;
      this.player.addChild(this.oniEnemy);
      this.throwButton = new FramedBox(new Image("boulder_throw_ahead_icon.png"));
      this.throwButton.setEnabled(true);
      this.jumpButton = new FramedBox(new Image("boulder_jump_icon.png"));
      this.jumpButton.setEnabled(true);
      this.kickButton = new FramedBox(new Image("kick_icon.png"));
      this.kickButton.setEnabled(true);
      this.addEntity(this.throwButton);
      this.addEntity(this.jumpButton);
      this.addEntity(this.kickButton);
   }

   @Override
   public final int adjustValue(int difficulty) {
      final int limit = 30;
      return limit < difficulty ? limit : difficulty;
   }

   @Override
   public final double getTimeScale() {
      return 0.0;
   }

   @Override
   public final double getSpeed() {
      return -700.0;
   }

   @Override
   public final int computeScore(int stage, int baseScore) {
      final int limit = 30;
      return limit <= stage ? 11 : 1;
   }

   @Override
   public final boolean tryCycleMode(int mouseX, int mouseY, int button, int pointer, boolean pressed, boolean dragged) {
      // Buttons are tested in order throw, jump, kick, and the first hit wins.
      if (this.throwButton.hitTest(mouseX, mouseY, true, false)) {
         BowEnemy player = this.player;
         final double value = this.gaugeValue;
         // With no target the click is still consumed, but nothing is thrown.
         if (player.target == null) {
            return true;
         }
         player.shotFrame = 0;
         player.shooting = true;
         player.armed = false;
         // The cast truncates toward zero, so a gauge of -39.8 becomes -39.
         player.target.shotCount = (int)value;
         return true;
      }
      if (this.jumpButton.hitTest(mouseX, mouseY, true, false)) {
         this.player.setState(1);
         return true;
      }
      if (this.kickButton.hitTest(mouseX, mouseY, true, false)) {
         this.oniEnemy.setState(1);
         // onTick never sets the kick button focusable again, so the kick stays unavailable after
         // one use.
         this.kickButton.setFocusable(false);
         return true;
      }
      return false;
   }

   @Override
   public final boolean canSpawn(int stage, int baseScore) {
      final int limit = 80;
      // Spawning is allowed once the player's health is zero or more than 80 warmup frames have
      // passed.
      return this.player.health == 0 || limit < this.warmupFrames;
   }

   @Override
   public final int adjustHud(Canvas2 renderer, int nextY) {
      if (this.throwButton == null) {
         return nextY;
      }
      final int gaugeWidth = (int)(this.throwButton.getWidth() * 0.8);
      final int gaugeX = this.throwButton.pixelX - gaugeWidth / 2;
      final int gaugeY = TextUtil.alignBelow(this.throwButton, this.throwButton.getY(), 5);
      // Maps the gauge onto the bar width. With a range of -40 to 100 and a gauge of 30, (70 /
      // 140) fills half the bar.
      int value = (int)((this.gaugeValue - this.swingMin) / (this.swingMax - this.swingMin) * gaugeWidth);
      // Values at or below zero are drawn in the low colour. On easy the swung gauge never reaches
      // zero.
      if (this.gaugeValue <= 0.0) {
         renderer.setColor(Color2.LOW_VALUE);
      } else {
         renderer.setColor(Color2.HIGH_VALUE);
      }
      renderer.fillRect(gaugeX, gaugeY, value, 8);
      renderer.setColor(Color2.OUTLINE);
      renderer.drawRect(gaugeX, gaugeY, gaugeWidth, 8);
      // The gauge is drawn beside the button, so the next HUD row position is returned unchanged.
      return nextY;
   }

   @Override
   public final void onTick(int stage) {
      final Color2 COLOR_GREEN = GameConstants.COLOR_GREEN;
      // On frame 1, two ground tiles are placed at 80 and 150 units right of the screen's left
      // edge.
      if (this.frameCount == 1) {
         final double screenLeftX = this.gameContext.getScreenLeftX();
         BouncingEnemy tile0 = new BouncingEnemy(screenLeftX + 80.0, screenLeftX, this.spawnBaseX - 100);
         this.gameContext.onEnemyAdded(tile0);
         this.groundTiles.add(tile0);
         BouncingEnemy tile1 = new BouncingEnemy(screenLeftX + 150.0, screenLeftX, this.spawnBaseX - 100);
         this.gameContext.onEnemyAdded(tile1);
         this.groundTiles.add(tile1);
      }
      final int CS_RUNNING = 30;
      // Warmup does not start until the stage value reaches 30. After that it increments every
      // tick.
      if (this.warmupFrames == 0) {
         final int maxWaveLevel = this.gameContext.getStageValue(this.gameContext.getStage());
         if (CS_RUNNING <= maxWaveLevel) {
            this.warmupFrames = 1;
         }
      } else {
         this.warmupFrames += 0x1;
      }
      // While armed, the throw gauge swings between swingMin and swingMax
      if (this.player.armed) {
         final double amplitude = this.swingMax - this.swingMin;
         // Subtracting the absolute sine from swingMax keeps the gauge within the range, bouncing
         // between the two ends. A full sweep takes about pi / swingStep ticks, roughly 52 at
         // 0.06.
         this.gaugeValue = this.swingMax - MathUtil.abs(Math.sin(++this.swingTick * this.swingStep) * amplitude);
      }
      // A destroyed boulder is handed to addWallRow, and a replacement is dropped from the top of
      // the screen, raised by half its height.
      if (this.boulder.health == 0) {
         this.sceneObjects.remove(this.boulder);
         this.gameContext.addWallRow(this.boulder);
         this.boulder = new WallBreakSprite(this.spawnBaseX, this.gameContext.getScreenTopY(), this.boulderRadius);
         this.boulder.setY(this.boulder.drawY - this.boulder.height / 2);
         this.sceneObjects.add(this.boulder);
      }
      // The first wave check runs at frame 1, because the threshold starts at zero.
      if (this.nextEnemySpawnX < this.frameCount) {
         int runnerCount = 0;
         // Only PursuitStage children are counted toward the cap of five runners.
         for (int idx = this.player.children.items.size() - 1; 0 <= idx; --idx) {
            if (this.player.children.get(idx) instanceof PursuitStage) {
               ++runnerCount;
            }
         }
         final int runnerLimit = 5;
         if (runnerCount < runnerLimit) {
            // The release point for runners and the yoroi lies 80 units left of the boulder's left
            // edge.
            final int runnerX = this.boulder.drawX - this.boulder.width - 80;
            boolean spawnRunner = true;
            // On the sixteenth wave check, if the cap was not hit, the yoroi replaces that check's
            // runner. If the cap is hit on that check, no yoroi appears.
            if (!this.yoroiSpawned && this.enemySpawnCount == 15) {
               spawnRunner = false;
               PlayerCharacter2 yoroi = new PlayerCharacter2(this.gameContext.getScreenRightX() + 50.0, 0.0, 2);
               yoroi.approachFrames = new int[][][]{
                  {{-2, -12, 3, 1, -3, -9, -12, -9, -18, 2, 11}, {13, 8, 6, -2, 5, -2, -3, 7, 5, 12, 20}},
                  {{-11, -8, 9, 0, -1, -9, -12, -21, -19, 6, 17}, {20, 10, -3, -5, 6, -2, -3, 4, -5, 12, 15}},
                  {{0, -3, 5, 1, 0, -5, -7, -4, -8, -5, 2}, {20, 13, 11, 4, 7, 0, -2, 7, 14, 12, 18}},
                  {{11, 2, -18, -9, -3, -9, -12, 1, 3, -12, -2}, {20, 12, 5, 7, 5, -2, -3, -2, 6, 8, 13}},
                  {{17, 6, -19, -21, -1, -9, -12, 0, 9, -8, -11}, {15, 12, -5, 4, 6, -2, -3, -5, -3, 10, 20}},
                  {{2, -5, -8, -4, 0, -5, -7, 1, 5, -3, 0}, {18, 12, 14, 7, 7, 0, -2, 4, 11, 13, 20}},
                  {{-2, -12, 3, 1, -3, -9, -12, -9, -18, 2, 11}, {13, 8, 6, -2, 5, -2, -3, 7, 5, 12, 20}}
               };
               yoroi.upFrames = new int[][]{
                  {-3, -13, 8, -2, -4, -10, -13, -10, 0, 2, 11},
                  {17, 15, -5, -4, 8, 2, 2, 10, 1, 12, 20}
               };
               yoroi.downFrames = new int[][]{
                  {-14, -12, -6, 1, -1, -9, -11, -7, -4, 0, 12},
                  {20, 11, -5, -8, 8, 3, 2, 10, 19, 18, 20}
               };
               yoroi.threshold = runnerX;
               yoroi.setY(-yoroi.height / 2);
               yoroi.hitWidth = yoroi.width;
               yoroi.hitHeight = yoroi.height;
               // On difficulty 0 the yoroi is marked blocked.
               yoroi.blocked = yoroi.scene.getDifficulty() == 0;
               yoroi.speed = 18.0;
               yoroi.tileCount = 3;
               // The yoroi enters 50 units past the right edge of the screen and moves left at 18
               // per tick.
               yoroi.vx = -yoroi.speed;
               Game.scene.loadSpriteSheet("yoroi", COLOR_GREEN);
               yoroi.updatePose();
               yoroi.color = yoroi.baseColor = yoroi.scene.createLabel("yoroi", COLOR_GREEN);
               this.player.addChild(yoroi);
               this.yoroiSpawned = true;
            }
            if (spawnRunner) {
               PursuitStage runner = new PursuitStage(this.gameContext.getScreenRightX() + 50.0, 0.0, 2);
               runner.idleFrames = new int[][][]{
                  {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}},
                  {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0}, {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}},
                  {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4}, {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}},
                  {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1}, {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}},
                  {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}
               };
               runner.attackFrames = new int[][][]{
                  {{8, 0, -14, -15, 0, -11, -13, -5, -12, -7, -10}, {20, 10, 18, 8, 2, -5, -6, 6, 17, 11, 20}},
                  {{8, 0, -10, -15, 0, -2, -2, 0, -9, -7, -10}, {20, 10, 1, -1, 2, -6, -9, 0, 1, 11, 20}},
                  {{8, 0, -1, -8, 0, 3, 4, 4, -1, -7, -10}, {20, 10, -10, -1, 2, -7, -12, -1, -10, 11, 20}}
               };
               runner.gasThreshold = runnerX;
               runner.setY(-runner.height / 2);
               runner.disabled = false;
               runner.speed = 8.0;
               // Runners start at the same place as the yoroi but move left more slowly, at 8 per
               // tick.
               runner.vx = -runner.speed;
               runner.hitWidth = runner.width;
               runner.hitHeight = runner.height;
               runner.updatePose();
               Game.scene.loadSpriteSheet("enemies", GameConstants.COLOR_DARK_ORANGE);
               this.player.addChild(runner);
            }
         }
         this.nextEnemySpawnX += 140;
         ++enemySpawnCount;
      }
      if (this.nextSpawnPoint < this.frameCount) {
         // Iterating backwards keeps the indices valid while dead tiles are removed.
         for (int idx = this.groundTiles.items.size() - 1; 0 <= idx; --idx) {
            if (((BouncingEnemy)this.groundTiles.get(idx)).health == 0) {
               this.groundTiles.removeAt(idx);
            }
         }
         // Adds at most one tile per check, 50 units off the left edge, keeping up to three tiles
         // alive.
         if (this.groundTiles.items.size() < 3) {
            final double screenLeftX = this.gameContext.getScreenLeftX();
            BouncingEnemy tile = new BouncingEnemy(screenLeftX - 50.0, screenLeftX, this.spawnBaseX - 200);
            this.gameContext.onEnemyAdded(tile);
            this.groundTiles.add(tile);
         }
         // The next check comes 100 to 199 frames later.
         this.nextSpawnPoint = this.frameCount + 100 + Game.random.nextRandomBelow(100);
      }
      // Once the tether is gone, wait a short delay before dropping a new one from the top
      final boolean readyToSwing;
      // Counting starts at 1 on the tick the tether is found dead. The counter reaches 31 thirty
      // ticks later, and the new tether is delayed further if the player is dead or still
      // shooting.
      if (0 < this.resetCounter) {
         this.resetCounter++;
         final int resetLimit = 30;
         readyToSwing = resetLimit < this.resetCounter && this.player.health > 0 && !this.player.shooting;
      } else {
         readyToSwing = this.tetherPoint.health == 0;
      }
      if (readyToSwing) {
         if (0 < this.resetCounter) {
            this.tetherPoint = new DoonEnemy(this.player.drawX, this.gameContext.getScreenTopY());
            this.tetherPoint.setY(this.tetherPoint.drawY - this.tetherPoint.height / 2);
            this.player.addChild(this.player.target = this.tetherPoint);
            this.resetCounter = 0;
            // Resets the swing phase and the gauge so each new tether starts its sweep from
            // swingMin.
            this.swingTick = (int)(Math.PI / 2 / this.swingStep);
            this.gaugeValue = this.swingMin;
         } else {
            this.resetCounter = 1;
         }
      }
      // The throw button is focusable only while the player is armed. The jump button is focusable
      // unless the player is already in state 1.
      this.throwButton.setFocusable(this.player.armed);
      this.jumpButton.setFocusable(!(this.player.state == 1));
   }
}
