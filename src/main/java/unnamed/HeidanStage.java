/*
 * Sets up and runs one stage whose behaviour splits on variant: 0 takes one branch in every method
 * and any other value takes the default branch. spawnEnemies caches the player, applies difficulty
 * changes and lays out walls plus one sentry. onTick then refills enemies at the top of the camera
 * view whenever the sub-phase is 999, counting every spawn in spawnCount against comboCount.
 * tryCycleMode sends each input to the player along with the nearest enemy. spawnEnemies has to
 * run first, because player is only set there.
 */
package unnamed;

public final class HeidanStage extends BattleStage2 {
    public ThunderLevel player;
    /**
     * Counts spawns made by this stage. It starts at 1 after spawnEnemies, caps refilling at
     * comboCount, and is read by the default computeScore.
     */
    public int spawnCount;
    public final int variant;
    public HeidanStage(int m) {
        this.variant = m;
        // Assigned ahead of super() so variant is already set while the base constructor runs.
        // Only variant 1 sets stage fields here; other variants keep the base values. The methods
        // below split on 0 versus any other value.
        switch (variant) {
            case 1 -> {
                battleType = 2;
                missCount = 4;
                lastDamage = 20;
                comboCount = 1000;
                scrollX = -2000;
                scrollY = -400;
                iconOffsetX = 0;
                iconOffsetY = -1200;
                heightLimit = -500;
                widthLimit = -700;
                showEnemyArrows = true;
                stageNo = 0;
                title = "stage10";
                unitTag = "unit_heidan";
                rangeBounds = new int[] {
                    -5000, 5000
                };
                modeIndexes = new int[] {
                    4, 1, 2
                };
                isPaused = true;
            }
        }
    }

    @Override
    public final void spawnEnemies(ObjectList walls, ObjectList objects, StageScene9 world) {
        switch (variant) {
            default -> {
                // getMine() must return a ThunderLevel, or the cast throws.
                player = (ThunderLevel) gameContext.getMine();
                // Hard (2) sets mode 5 and start health 5 and halves the body's hit box; easy (0)
                // turns on the helper and turns the body left; difficulty 1 changes nothing.
                if (difficulty == 2) {
                    player.mode = 5;
                    Actor2 body = player.body;
                    body.startHealth = 5;
                    body.hitWidth /= 2;
                    body.hitHeight /= 2;
                } else if (difficulty == 0) {
                    player.hasHelper = true;
                    player.body.facingLeft = true;
                }
                // The default layout comes from spawnWaves, and its sentry starts higher than in
                // variant 0 (−840 versus −340).
                spawnWaves(walls, objects, -3600, true);
                Actor2 sentry = new SentryEnemy(100.0, -840.0);
                sentry.setState(-1);
                world.onEnemyAdded(sentry);
                spawnCount = 1;
            }
            case 0 -> {

                player = (ThunderLevel) world.getMine();

                if (difficulty == 2) {
                    player.mode = 5;
                    Actor2 body = player.body;

                    body.startHealth = 5;
                    body.hitWidth /= 2;
                    body.hitHeight /= 2;
                } else {
                    if (difficulty == 0) {
                        player.hasHelper = true;
                        player.body.facingLeft = true;
                    }
                }

                // The first two arguments of these rows cover −10200 to 10200, except for the gaps
                // 2700..4200, −3000..0 and −7500..−5700.
                walls.add(new WallRow(8100.0, 10200.0, 4));
                walls.add(new WallRow(5700.0, 8100.0, 2));
                walls.add(new WallRow(5400.0, 5700.0, 15));
                walls.add(new WallRow(4200.0, 5400.0, 6));
                walls.add(new WallRow(1200.0, 2700.0, 4));
                walls.add(new WallRow(0.0, 1200.0, 2));
                walls.add(new WallRow(-4200.0, -3000.0, 4));
                walls.add(new WallRow(-4800.0, -4200.0, 9));
                walls.add(new WallRow(-5700.0, -4800.0, 3));
                walls.add(new WallRow(-8700.0, -7500.0, 9));
                walls.add(new WallRow(-10200.0, -8700.0, 2));
                Actor2 sentry = new SentryEnemy(100.0, -340.0);
                sentry.setState(-1);
                world.onEnemyAdded(sentry);
                spawnCount = 1;
            }
        }
    }

    @Override
    public final boolean tryCycleMode(int downX, int downY, int x, int y, boolean pressed, boolean released) {

        switch (variant) {
            default -> {
                Actor2 nearest = gameContext.findNearestEnemy(x, y);
                player.onCommand(x, y, nearest);
                // Returns false here but true in variant 0; the command is sent in both cases.
                return false;
            }
            case 0 -> {

                Actor2 nearest = gameContext.findNearestEnemy(x, y);
                player.onCommand(x, y, nearest);
                return true;
            }

        }
    }

    @Override
    public final int computeScore(int step, int extra) {
        switch (variant) {

            default -> {
                // Step 0 scores 0; a step equal to spawnCount scores 11 and any other step scores
                // 10, e.g. spawnCount 5 and step 5 give 11.
                if (step == 0) {
                    return 0;
                }
                if (spawnCount == step) {
                    return 11;
                }

                return 10;
            }
            case 0 -> {

                if (step == 0) {
                    return 0;
                }
                // Apart from step 0, variant 0 scores by survival: 10 while the player's health is
                // above 0, otherwise 1.
                if (Game.world.getMine().health > 0) {
                    return 10;
                }
                return 1;
            }

        }
    }

    @Override
    public final void onTick(int frame) {
        switch (variant) {
            default -> {
                StageScene9 world = gameContext;
                if (world.getSubPhase() == 999) {

                    int enemyNum = world.getHeidanEnemyNum();
                    if (enemyNum < 50) {
                        int drawWidth = world.getDrawWidth();
                        int drawHeight = world.getDrawHeight();
                        ObjectList walls = world.getMap().items;

                        // Spawn x is random across the camera view's width, and y is the view's
                        // top edge.
                        int cameraX = (int) Game.world.getViewCamera().posX;
                        int left = cameraX - drawWidth / 2;
                        int right = cameraX + drawWidth / 2;
                        int cameraY = (int) Game.world.getViewCamera().posY;
                        int top = cameraY - drawHeight / 2;
                        // Tops up to 50 live enemies; e.g. 46 alive spawns 4, or fewer if
                        // spawnCount reaches comboCount partway through the loop.
                        int toSpawn = 50 - enemyNum;

                        for (int remaining = toSpawn; remaining > 0 && spawnCount < comboCount; --remaining) {
                            Actor2 enemy;
                            int spawnX = Game.random.nextRandomInRange(left, right);
                            // One spawn in every 50, at spawnCount 2, 52, 102 and so on, is a
                            // PlaneAttacker with randomised chance and detect ranges.
                            if (spawnCount % 50 == 2) {
                                PlaneAttacker plane = new PlaneAttacker(spawnX, top);
                                enemy = plane;
                                plane.moveState = 1;
                                plane.chanceRange = Game.random.nextRandomBelow(15) + 5;
                                plane.detectRange = Game.random.nextRandomBelow(200) + 300;
                            } else {
                                enemy = new SentryEnemy(spawnX, top);
                            }

                            // Move the new enemy up until it no longer overlaps the map.
                            while (enemy.handleCollision(walls) != -1) {
                                enemy.setY(enemy.drawY - 50);
                            }

                            if (enemy instanceof PlaneAttacker) {
                                world.onEnemyRemoved(enemy);
                            } else {
                                world.onEnemyAdded(enemy);
                            }

                            ++spawnCount;
                        }
                    }
                }


            }

            case 0 -> {

                StageScene9 world = gameContext;
                if (world.getSubPhase() == 999) {
                    int enemyNum = world.getHeidanEnemyNum();
                    // Variant 0 keeps 10 topped up and spawns only sentries, with the same
                    // placement and comboCount cap as the default branch.
                    if (enemyNum < 10) {
                        int drawWidth = world.getDrawWidth();
                        int drawHeight = world.getDrawHeight();
                        ObjectList walls = world.getMap().items;

                        int cameraX = (int) Game.world.getViewCamera().posX;
                        int left = cameraX - drawWidth / 2;
                        int right = cameraX + drawWidth / 2;
                        int cameraY = (int) Game.world.getViewCamera().posY;
                        int top = cameraY - drawHeight / 2;

                        int toSpawn = 10 - enemyNum;

                        for (int remaining = toSpawn; remaining > 0 && spawnCount < comboCount; --remaining) {
                            int spawnX = Game.random.nextRandomInRange(left, right);
                            SentryEnemy sentry = new SentryEnemy(spawnX, top);
                            while (sentry.handleCollision(walls) != -1) {
                                sentry.setY(sentry.drawY - 50);
                            }

                            world.onEnemyAdded(sentry);
                            ++spawnCount;
                        }
                    }
                }


            }

        }

    }
}
