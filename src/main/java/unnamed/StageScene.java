/*
 * Runs one scrolling stage: spawnEnemies lays down tinted wall rows and a difficulty-dependent set
 * of obstacles, plus an invincible ship, a hunter aimed at it and a small overlay figure. onTick
 * then drives the stage from the shared timer and frame count, dropping dead obstacles, moving the
 * hunter into later states at fixed elapsed times, and ending the run once the player's target is
 * a GlowOwner. After the end, when the ship's health is zero, onPress lets a tap select the hunter
 * or the player, and getTimeScale and getSpeed report the selected unit's draw position.
 */
package unnamed;

public final class StageScene extends BattleStage2 {
    /**
     * Set by onTick once the obstacles are cleared and the player has moved far enough left; it
     * ends the top-of-screen clamp.
     */
    public boolean spawnComplete;
    public boolean phaseTwoStarted;
    /**
     * Set in onTick when the player's target becomes a GlowOwner; it also makes canSpawn return
     * true and gates onPress.
     */
    public boolean finished;
    /**
     * Camera centre recorded when the end sequence starts, so onPress can restore it after a
     * selection is cleared.
     */
    public double savedCameraX;
    public double savedCameraY;
    /**
     * Live obstacle list; onTick removes each entry whose health reaches zero and places the
     * markers when the last one goes.
     */
    public ObjectList obstacles;
    public ObjectList terrain;
    /**
     * Placed when the obstacles run out and exploded once the player passes y -1400; a non-null
     * topMarker tells onTick they are still pending.
     */
    public ModeSprite topMarker;
    public ModeSprite bottomMarker;
    public GlowOwner playerShip;
    public Hunter secondShip;
    public AnimatedIntroScene player;
    /**
     * Unit picked by a tap after the end; null means nothing is selected, and onPress toggles it.
     */
    public Actor2 selectedUnit;

    public StageScene() {
        battleType = 1;
        killCount = 1;
        modeIndexes = new int[]{1, 0, 2};
        iconOffsetY = 0;
        iconOffsetX = -200;
        scrollX = -400;
        // The range start -15000 is the base for later positions: the ship at -11000, the hunter
        // at -10000, the markers at -14600 and the spawnComplete threshold at -11500.
        rangeBounds = new int[]{-15000, 200};
        // canSpawn compares this against the timer's elapsed count, which must reach 50000 before
        // spawning is allowed unless the stage has finished.
        startTime = 50000L;
        isGameOver = true;
        isScoring = true;
        supplyTimer = true;
        missCount = 9;
        title = "stage59";
        // Reads gameContext during construction, so it must be non-null when a StageScene is
        // created.
        bannerText = gameContext.getStageName(0, false);
    }

    @Override
    public final int computeScore(int index, int value) {
        // Scores 11 only when both arguments are equal, e.g. (3, 3) gives 11 and (3, 4) gives 0.
        if (index == value) {
            return 11;
        }
        return 0;
    }

    @Override
    public final boolean canSpawn(int spawnWave, int missedWaves) {
        // True once startTime minus elapsed is zero or less, e.g. at elapsed 50000, or at any time
        // after finished is set.
        return startTime - gameContext.getTimer().elapsed <= 0L || finished;
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList waves, StageScene9 world) {
        // The cast requires the world's own unit to be an AnimatedIntroScene; onTick and onPress
        // read it through player.
        player = (AnimatedIntroScene) world.getMine();
        // New lists on each call, so onTick only counts the obstacles added below.
        obstacles = new ObjectList();
        terrain = new ObjectList();
        // The ranges chain from 1200 down to -16600, each maximum equal to the previous minimum,
        // so the rows follow one another without gaps.
        addTerrain(-900, 1200, 5);
        addTerrain(-2100, -900, 6);
        addTerrain(-3900, -2100, 4);
        addTerrain(-4800, -3900, 5);
        addTerrain(-6300, -4800, 7);
        addTerrain(-7500, -6300, 9);
        addTerrain(-9300, -7500, 8);
        addTerrain(-12400, -9300, 5);
        addTerrain(-14800, -12400, 4);
        addTerrain(-16600, -14800, 6);
        int difficulty = this.difficulty;
        // Difficulty 0 gets eight entries, runners and two boats; 2 gets twenty-three; any other
        // value gets a similar twenty-one-entry layout with different speeds.
        if (difficulty == 0) {
            addObstacle(new RunningEnemy(-2500.0, 0.0, true));
            addObstacle(new RunningEnemy(-5000.0, 0.0, false));
            addObstacle(new RunningEnemy(-5500.0, 0.0, true));
            addObstacle(new RunningEnemy(-8500.0, 0.0, false));
            addObstacle(new RunningEnemy(-10000.0, 0.0, true));
            addObstacle(new RunningEnemy(-11500.0, 0.0, true));
            addObstacle(new PatrolBoat(-12500.0, 0.0, 3.0, 1.0, true));
            addObstacle(new PatrolBoat(-13500.0, 0.0, 3.0, 1.1, true));
        } else if (difficulty == 2) {
            addObstacle(new PatrolBoat(-1100.0, 0.0, 6.0, 1.1, true));
            addObstacle(new PatrolBoat(-1300.0, 0.0, 6.0, 0.8, true));
            addObstacle(new PatrolBoat(-2400.0, 0.0, 6.0, 1.3, true));
            addObstacle(new PatrolBoat(-2700.0, 0.0, 6.0, 0.8, true));
            addObstacle(new PatrolBoat(-3000.0, 0.0, 5.5, 1.1, true));
            addObstacle(new SeaBream(-3700.0, 0.0, 5.0, 1.0, false, true));
            addObstacle(new EnemyCharacter(-5700.0, 0.0, 1.2, true));
            addObstacle(new PatrolFish(-7700.0, -800.0, 6.5, 0.9, true));
            addObstacle(new PatrolFish(-8100.0, -800.0, 6.2, 0.8, true));
            addObstacle(new PatrolFish(-9100.0, -800.0, 6.1, 1.6, true));
            addObstacle(new EnemyCharacter(-10100.0, 0.0, 1.0, true));
            addObstacle(new EnemyCharacter(-10400.0, 0.0, 1.2, true));
            addObstacle(new PatrolBoat(-11100.0, -800.0, 6.9, 1.3, true));
            addObstacle(new PatrolBoat(-11400.0, -800.0, 6.6, 0.9, true));
            addObstacle(new PatrolBoat(-11700.0, -800.0, 6.0, 1.1, true));
            addObstacle(new PatrolFish(-11700.0, 0.0, 9.0, 1.3, true));
            addObstacle(new PatrolFish(-12100.0, 0.0, 7.0, 1.0, true));
            addObstacle(new PatrolFish(-12400.0, 0.0, 6.0, 1.3, true));
            addObstacle(new PatrolBoat(-13200.0, 0.0, 9.0, 1.2, true));
            addObstacle(new SeaBream(-13700.0, 0.0, 8.0, 1.2, false, true));
            addObstacle(new SeaBream(-14200.0, 0.0, 7.5, 1.3, false, true));
            addObstacle(new SeaBream(-14500.0, 0.0, 7.0, 1.3, false, true));
            addObstacle(new PatrolBoat(-14600.0, 0.0, 9.0, 1.2, true));
        } else {
            addObstacle(new PatrolBoat(-1100.0, 0.0, 5.0, 1.1, true));
            addObstacle(new PatrolBoat(-1300.0, 0.0, 5.0, 0.8, true));
            addObstacle(new PatrolBoat(-2400.0, 0.0, 5.0, 1.3, true));
            addObstacle(new PatrolBoat(-2700.0, 0.0, 5.0, 0.8, true));
            addObstacle(new PatrolBoat(-3000.0, 0.0, 4.5, 1.1, true));
            addObstacle(new SeaBream(-3700.0, 0.0, 4.0, 1.0, false, true));
            addObstacle(new EnemyCharacter(-5700.0, 0.0, 1.0, true));
            addObstacle(new PatrolFish(-7700.0, -800.0, 5.5, 1.3, true));
            addObstacle(new PatrolFish(-9100.0, -800.0, 5.1, 1.5, true));
            addObstacle(new EnemyCharacter(-10100.0, 0.0, 1.0, true));
            addObstacle(new EnemyCharacter(-10400.0, 0.0, 1.0, true));
            addObstacle(new PatrolBoat(-11100.0, -800.0, 6.9, 1.3, true));
            addObstacle(new PatrolBoat(-11400.0, -800.0, 6.6, 0.9, true));
            addObstacle(new PatrolBoat(-11700.0, -800.0, 6.0, 1.1, true));
            addObstacle(new PatrolFish(-11700.0, 0.0, 10.0, 1.3, true));
            addObstacle(new PatrolFish(-12100.0, 0.0, 8.0, 1.0, true));
            addObstacle(new PatrolFish(-12400.0, 0.0, 7.0, 1.3, true));
            addObstacle(new SeaBream(-13700.0, 0.0, 8.0, 1.2, false, true));
            addObstacle(new SeaBream(-14200.0, 0.0, 7.5, 1.3, false, true));
            addObstacle(new SeaBream(-14400.0, 0.0, 7.5, 1.0, false, true));
            addObstacle(new PatrolBoat(-14600.0, 0.0, 9.0, 1.2, true));
        }
        // With the constructor's bounds this is -15000 + 4000 = -11000.
        double px = rangeBounds[0] + 4000;
        GlowOwner playerShip = new GlowOwner(px, 0.0, 3);
        // Two rows of eleven values for setPattern; sineCurve holds five more frames of the same
        // shape, assigned to poseFrames.
        int[][] pattern = new int[][]{
            {-2, -1, -2, -1, 0, 0, 0, 2, 3, 1, 2},
            {20, 12, 10, 0, 4, -11, -15, 0, 10, 11, 20}
        };
        int[][][] sineCurve = new int[][][]{
            {
                {-2, -1, -2, -1, 0, -3, 0, 2, 3, 1, 2},
                {20, 12, 10, 0, 4, -10, -15, 0, 10, 11, 20}
            },
            {
                {-2, -3, -2, -1, -3, -3, 0, 2, 3, -2, 2},
                {20, 12, 10, 0, 4, -10, -15, 0, 10, 12, 20}
            },
            {
                {-2, -6, -2, -2, -5, -2, 2, 2, 3, -4, 2},
                {20, 14, 10, 1, 7, -10, -14, 0, 10, 14, 20}
            },
            {
                {-2, -8, -2, -2, -4, -2, 3, 1, 2, -6, 2},
                {20, 17, 15, 5, 11, -7, -11, 4, 14, 16, 20}
            },
            {
                {-2, -10, -2, -2, -4, -2, 3, 1, 2, -6, 2},
                {20, 20, 18, 9, 11, -3, -7, 9, 19, 20, 20}
            }
        };

        playerShip.setBaseSize(60.0);
        // Each release comes before the null assignment, since afterwards the arm could no longer
        // be reached to release it.
        playerShip.leftArm.release();
        playerShip.leftArm = null;
        playerShip.rightArm.release();
        playerShip.rightArm = null;
        // Engine speed is multiplied by six and the main body's hit box cut to a quarter in each
        // dimension, e.g. a width of 80 becomes 20.
        playerShip.engine.speed *= 6;
        Actor2 actor = playerShip.mainBody;
        actor.hitWidth /= 4;
        actor.hitHeight /= 4;
        playerShip.invincible = true;
        playerShip.attackPattern = 3;
        playerShip.attackInterval = 20;
        // Sounds are cleared on both the ship and its main body.
        playerShip.burstSound = null;
        playerShip.hitSound = null;
        actor.burstSound = null;
        actor.hitSound = null;
        Color2 color = GameConstants.COLOR_CORAL;
        // Fill and outline share one colour, looked up from the world with the key big and the
        // coral constant.
        playerShip.color = playerShip.outlineColor = playerShip.world.getCharacterColor("big", color);
        // The glow starts at the ship's x, points back to it through owner, and is stored on the
        // ship so onTick can set highlighted in phase two.
        GlowEffect glowEffect = new GlowEffect(px, 0.0, 0);
        glowEffect.owner = playerShip;
        glowEffect.active = true;
        glowEffect.lifespan = 10000;
        glowEffect.radius = 100;
        playerShip.glowEffect = glowEffect;
        playerShip.world.addEntity(glowEffect);
        playerShip.poseFrames = sineCurve;
        playerShip.setPattern(pattern);
        this.playerShip = playerShip;
        world.onEnemyAdded(playerShip);

        // -15000 + 5000 = -10000, 1000 to the right of the ship.
        double hx = rangeBounds[0] + 5000;
        GlowOwner target = this.playerShip;
        Hunter hunter = new Hunter(hx, 0.0);
        int[][] hunterPattern1 = new int[][]{
            {25, 15, -8, -16, 6, -3, -5, -9, -13, 14, 23},
            {-1, 3, -7, 6, 0, 0, 1, 8, -6, 0, -3}
        };
        // Kept for onTick, which switches the hunter to these frames when phase two starts.
        hunter.alternateFrames = new int[][]{
            {21, 13, 27, 18, 0, 4, 13, 19, 30, 12, 21},
            {-1, 6, -18, -18, 0, -11, -14, -13, -15, 3, -4}
        };
        hunter.startX = hx;
        // The hunter is given the ship built above as its target.
        hunter.target = target;
        hunter.ignoreBounds = true;
        hunter.circular = true;
        hunter.height = 500;
        hunter.width = 500;
        hunter.color = hunter.outlineColor = Color2.DEFAULT;
        hunter.setPattern(hunterPattern1);
        secondShip = hunter;
        world.addEnemy(hunter);

        // Placed at x 100 and added as an overlay effect rather than through the enemy calls used
        // above.
        Enemy enemy2 = new Enemy(100.0, 0.0, 0, 0);
        int[][] enemy2Pattern = new int[][]{
            {-6, -11, -1, -1, 2, 1, -2, 4, 12, -4, 8},
            {20, 9, -2, -3, 12, -4, -4, 14, 20, 19, 20}
        };

        enemy2.ignoreBounds = true;
        enemy2.setBaseSize(6.0);
        enemy2.color = new Color2(200, 200, 255);
        enemy2.setPattern(enemy2Pattern);
        // After setBaseSize, moving y to minus half the height centres the figure on y 0, e.g. a
        // height of 6 gives y -3.
        enemy2.setY(-enemy2.height / 2);
        world.addOverlayEffect(enemy2);
    }

    /**
     * Keeps the obstacle in the local list that onTick scans for dead entries and also registers
     * it with the game context.
     */
    public final void addObstacle(Enemy2 enemy) {
        obstacles.add(enemy);
        gameContext.onEnemyAdded(enemy);
    }

    /**
     * Builds a row covering minY to maxY, adds it to terrain for the end-of-stage toggle, tints it
     * with the fixed factors 1.0, 0.6, 0.2 and registers it as an overlay effect.
     */
    public final void addTerrain(int minY, int maxY, int segments) {
        WallRow row = new WallRow(minY, maxY, segments);
        terrain.add(row);
        row.setTint(1.0, 0.6, 0.2);
        gameContext.addOverlayEffect(row);
    }

    @Override
    public final boolean onPress(double pressX, double pressY) {
        // Taps do nothing until the stage is finished and the ship's health is zero; every path
        // returns false.
        if (finished && playerShip.health == 0) {
            StageScene9 world = gameContext;
            Vec2 camera = world.getViewCamera();
            if (selectedUnit == null) {
                // Screen coordinates are converted through the current view camera before the hit
                // tests.
                double sx = world.screenToWorldX((int) pressX, camera);
                double sy = world.screenToWorldY((int) pressY, camera);
                // The hunter is tested first, so a tap that lands on both selects the hunter.
                if (secondShip.containsPoint(sx, sy)) {
                    selectedUnit = secondShip;
                } else if (player.containsPoint(sx, sy)) {
                    selectedUnit = player;
                }
                if (selectedUnit != null) {
                    // A selection sets progressRatio to 1.0 and the boss flag, then asks the world
                    // to reposition the camera and redraw.
                    progressRatio = 1.0;
                    isBossPhase = true;
                    world.setCameraPosition(true);
                    world.invalidateView();
                    return false;
                }
            } else {
                // A tap while something is selected clears it, wherever it lands, and puts the
                // camera back at the centre saved in onTick.
                selectedUnit = null;
                double saveX = savedCameraX;
                double saveY = savedCameraY;
                camera.posX = saveX;
                camera.posY = saveY;
                progressRatio = 0.0;
                isBossPhase = false;
                world.setCameraPosition(true);
                world.invalidateView();
            }
        }
        return false;
    }

    @Override
    public final void onTick(int waveIndex) {
        int frameCount = this.frameCount;
        StageScene9 world = gameContext;
        if (frameCount == 2) {
            // Plays the fire sound on the tick when the frame count equals 2.
            world.playSound("fire");
        }
        // Walks backwards so removeAt does not shift entries still to be visited.
        for (int idx = obstacles.items.size() - 1; idx >= 0; idx--) {
            if (((Enemy2) obstacles.get(idx)).health == 0) {
                obstacles.removeAt(idx);
                // Markers are placed only when a removal empties the list; with the constructor's
                // bounds they sit at x -14600, y -600 and -1400.
                if (obstacles.items.size() == 0) {
                    world.addEntity(topMarker = new ModeSprite(rangeBounds[0] + 400, -600.0));
                    world.addEntity(bottomMarker = new ModeSprite(rangeBounds[0] + 400, -1400.0));
                }
            }
        }
        // The flag makes this run once, on the first tick after elapsed passes 25000.
        if (!phaseTwoStarted && 25000L < world.getTimer().elapsed) {
            phaseTwoStarted = true;
            missCount = 10;
            playerShip.glowEffect.highlighted = true;
            Hunter second = secondShip;
            second.state = 1;
            second.setPattern(second.alternateFrames);
            world.playSound("fire");
        }
        // Checking for state 2 makes this run once, after 45000, setting an x speed of 14 whatever
        // state phase two left.
        if (secondShip.state != 2 && 45000L < world.getTimer().elapsed) {
            Hunter second = secondShip;
            second.state = 2;
            second.vx = 14.0;
            world.playSound("hofuru");
        }
        // finished is set in the else branch below; the end sequence then waits for the ship's
        // health to reach zero.
        if (finished) {
            // Setting missCount to 1 also marks the block as done, so it runs on one tick only;
            // the constructor sets 9 and phase two sets 10.
            if (playerShip.health == 0 && missCount != 1) {
                missCount = 1;
                // Toggle each wall row between its alternate and default look
                for (int idx = terrain.items.size() - 1; idx >= 0; idx--) {
                    WallRow row = (WallRow) terrain.get(idx);
                    // This compares references, so a row only counts as alternate when it holds
                    // that exact wallTinted image.
                    if (row.wallSprite == row.wallTinted) {
                        row.floorSprite = row.floorTexture;
                        row.wallSprite = row.wallTexture;
                    } else {
                        row.floorSprite = row.floorTinted;
                        row.wallSprite = row.wallTinted;
                    }
                }
                // The player is resized, made invincible and placed at the body's draw position,
                // with an idle pose.
                player.width = 500;
                player.height = 500;
                player.phase = 0;
                Actor2 mountBody = player.playerSprite.mainBody;
                player.elapsedOffset = -50;
                player.invincible = true;
                // The -50 matches elapsedOffset, so the position agrees with the offset.
                player.setPosition(mountBody.drawX - 50, mountBody.drawY);
                player.vx = 0.1;
                player.vy = 0.0;
                // The home point is read after setPosition, so it records the new position.
                player.homeX = player.drawX;
                player.homeY = player.drawY;
                player.setPattern(player.idlePose);
                // The camera is centred on the player and that centre saved for onPress to restore
                // after a deselect.
                Vec2 camera = world.getViewCamera();
                double centerX = player.centerX;
                double centerY = player.centerY;
                camera.posX = centerX;
                camera.posY = centerY;
                savedCameraX = centerX;
                savedCameraY = centerY;
                world.setTimeRag(2000);
                world.setFpsSlow(true);
            }
        } else if (player.target instanceof GlowOwner) {
            // Ending clears the ship's burst sound, disables the shared timer and stops the
            // background music.
            finished = true;
            playerShip.burstSound = null;
            world.getTimer().enabled = false;
            Game.bgmPlayer.stop(true);
        }
        ModeSprite top = topMarker;
        // Explodes both markers once the player's y drops below -1400, the bottom marker's height;
        // clearing topMarker stops this from running again.
        if (top != null && player.drawY < -1400) {
            top.explode();
            bottomMarker.explode();
            topMarker = null;
        }
        if (!spawnComplete) {
            // Until spawnComplete, the player's y is kept at no less than the screen's top y plus
            // 20, with vy set to 0.1 when clamped.
            double screenTop = world.getScreenTopY();
            double margin = screenTop + 20.0;
            if (player.drawY < margin) {
                player.setY(margin);
                player.vy = 0.1;
            }
            // Completes once every obstacle is gone and the player is at or left of x -11500, then
            // sets scrollX to -2000.
            if (obstacles.items.size() == 0 && player.drawX <= rangeBounds[0] + 3500) {
                spawnComplete = true;
                scrollX = -2000;
            }
        }
    }

    @Override
    public final double getTimeScale() {
        // Reports the selected unit's x draw position, or 0.0 when none is selected; getSpeed does
        // the same for y.
        Actor2 unit = selectedUnit;
        if (unit != null) {
            return unit.drawX;
        }
        return 0.0;
    }

    @Override
    public final double getSpeed() {
        Actor2 unit = selectedUnit;
        if (unit != null) {
            return unit.drawY;
        }
        return 0.0;
    }
}
