/*
 * Runs a stage in which fuel pickups enter from beyond the right edge of the screen and a
 * KemonoBoss player is sent toward coordinates passed in by the caller. The constructor sets
 * inherited tuning values. spawnEnemies must run before the other methods, because it caches the
 * player, loads the item icons, places blocks and puts a phased enemy on one of them. After that,
 * onTick uses nextSpawnTime and spawnCount to schedule each pickup, with speed, spacing and type
 * depending on the count and the difficulty. drawInfo reads the player's fields and itemIcons to
 * draw a status panel.
 */
package unnamed;

import android.graphics.Typeface;

public final class AirshipUnit extends BattleStage2 {
    /**
     * Frame number on which onTick spawns the next pickup. spawnEnemies sets it to 1, and each
     * spawn advances it from its previous value.
     */
    public int nextSpawnTime;
    /**
     * Number of pickups onTick has spawned so far. It picks both the pacing phase and the pickup
     * type.
     */
    public int spawnCount;
    /**
     * Icons resized to 64x64 by spawnEnemies; drawInfo indexes them with attackType - 1.
     */
    public Image[] itemIcons;
    /**
     * 32x32 copies of the item icons, scaled from the original 96x96 tiles.
     */
    public Image[] smallIcons;
    /**
     * Null until spawnEnemies runs, so tryCycleMode, canSpawn, onTick-free paths and drawInfo all
     * depend on that call coming first.
     */
    public KemonoBoss player;

    /**
     * iconOffsetY set here is passed to every FuelPickup this class creates.
     */
    public AirshipUnit() {
        this.missCount = 1;
        this.battleType = 2;
        this.killCount = 3;
        this.iconOffsetY = -600;
        this.iconOffsetX = -400;
        this.progressRatio = 0.5;
        this.modeIndexes = new int[]{4, 3, 6};
        this.rangeBounds = new int[]{-2000, 2000};
        this.supplyTimer = true;
        this.isBossPhase = true;
        this.hasLabels = true;
        this.unitTag = "unit_airship";
        this.title = "umanage";
    }

    /**
     * Scales the new WallRow to 0.2, appends it to the given list and returns it so the caller can
     * read its position.
     */
    public static WallRow addBlock(int x, int y, int type, ObjectList enemies) {
        WallRow block = new WallRow(x, y, type);
        block.setScale(0.2d);
        enemies.add(block);
        return block;
    }

    @Override
    public final void spawnEnemies(ObjectList targetList, ObjectList sourceList, StageScene9 gameView) {
        // onTick spawns only when frameCount equals this value exactly, so the first scheduled
        // pickup is due on frame 1.
        this.nextSpawnTime = 1;
        this.player = (KemonoBoss) gameView.getMine();
        this.maxSpeed = this.player.posY;
        ResourceCache.getInstance();
        // Takes the first row of 96x96 tiles from the sheet.
        Image[] icons = ResourceCache.loadTilesByName("item76.png", 96, 96)[0];
        this.itemIcons = icons;
        this.smallIcons = new Image[icons.length];
        // Each small copy is made before its source is resized, so it is scaled from the 96x96
        // tile rather than the 64x64 one.
        for (int i = icons.length - 1; i >= 0; i--) {
            this.smallIcons[i] = this.itemIcons[i].scaled(32, 32);
            this.itemIcons[i].resize(64, 64);
        }
        StageScene9 gameContext = this.gameContext;
        // Three starting pickups of type 0 at fixed positions, each with speed -1.
        FuelPickup fuel1 = new FuelPickup(100.0d, -400.0d, -1.0d, this.iconOffsetY, 0);
        gameContext.onEnemyAdded(fuel1);
        FuelPickup fuel2 = new FuelPickup(400.0d, -500.0d, -1.0d, this.iconOffsetY, 0);
        gameContext.onEnemyAdded(fuel2);
        FuelPickup fuel3 = new FuelPickup(700.0d, -400.0d, -1.0d, this.iconOffsetY, 0);
        gameContext.onEnemyAdded(fuel3);

        // Only the second block is kept, as the anchor for the phased enemy.
        addBlock(-500, 1500, 3, targetList);
        Actor2 mainBlock = addBlock(-80, 220, 12, targetList);
        addBlock(-30, 1600, 3, targetList);
        addBlock(400, 4300, 4, targetList);
        double mainX = mainBlock.drawX;
        // Top edge of mainBlock, given that drawY is its vertical centre.
        double mainY = mainBlock.drawY - mainBlock.height / 2;
        PhasedEnemy2 enemy = new PhasedEnemy2(mainX, 0.0d, 0);
        // Each path is two rows of 11 entries. In pathCharge, the seven pairs mirror around the
        // middle: pairs 1 and 7, 2 and 6, and 3 and 5 are identical.
        enemy.pathIdle = new int[][]{
                new int[]{-3, -1, -17, -9, 0,
                        0, 2, 10, 21, 2, 4},
                new int[]{20, 10, -18, -12, 3,
                        -10, -15, -9, -11, 10, 20}};
        enemy.pathAttack = new int[][]{
                new int[]{-12, -6, -14, -7, 0,
                        0, 0, 7, 14, 6, 12},
                new int[]{20, 12, -23, -15, 4,
                        -8, -15, -15, -23, 12, 20}};
        enemy.pathCharge = new int[][][]{
                new int[][]{new int[]{-6, -6, -6, -8, -2,
                        0, 0, 9, 6, 9,
                        6}, new int[]{22, 8, -32, -16, 0,
                        -8, -15, -3, -15, 1,
                        13}},
                new int[][]{new int[]{-6, -8, -6, -11, -1,
                        0, 0, 10, 6, 10,
                        6}, new int[]{26, 13, -16, -7, 8,
                        -4, -9, 2, -10, 8, 23}},
                new int[][]{new int[]{-6, -10, -6, -10, 1,
                        0, 0, 11, 6, 8,
                        6}, new int[]{23, 8, -10, 2, 8,
                        -4, -9, -7, -16, 13, 26}},
                new int[][]{new int[]{-6, -9, -6, -9, 2,
                        0, 0, 8, 6, 6, 6}, new int[]{13, 1, -15,
                        -3, 0, -8, -15, -16, -32, 8, 22}},
                new int[][]{new int[]{-6, -10, -6, -10, 1,
                        0, 0, 11, 6, 8,
                        6}, new int[]{23, 8, -10, 2, 8,
                        -4, -9, -7, -16, 13, 26}},
                new int[][]{new int[]{-6, -8, -6, -11, -1,
                        0, 0, 10, 6, 10,
                        6}, new int[]{26, 13, -16, -7, 8,
                        -4, -9, 2, -10, 8, 23}},
                new int[][]{new int[]{-6, -6, -6, -8, -2,
                        0, 0, 9, 6, 9, 6}, new int[]{22, 8, -32,
                        -16, 0, -8, -15, -3, -15, 1,
                        13}}};
        // Centres enemy half its height above the block top, so it stands on the block.
        enemy.setY(mainY - enemy.height / 2);
        // Stores the resting position after setY, so it reflects the on-block placement.
        enemy.startX = mainX;
        enemy.restY = enemy.drawY;
        enemy.detached = true;
        // Uses the global Game.view list rather than the gameView parameter.
        enemy.enemyList = Game.view.getEnemies();
        enemy.setState(0);
        gameView.onEnemyAdded(enemy);
    }

    @Override
    public final double getSpeed() {
        return -450.0d;
    }

    @Override
    public final int computeScore(int killCount, int totalCount) {
        // totalCount is ignored. For example, 120 kills give 11, 75 give 10 and 49 give 1.
        if (100 <= killCount) {
            return 11;
        }
        return 50 <= killCount ? 10 : 1;
    }

    @Override
    public final boolean tryCycleMode(int lane, int subMode, int powerA, int powerB, boolean randomA, boolean randomB) {
        // Acts only when the player is left of powerA, is alive (nonzero health) and has timer 0.
        // Setting timer to 1 makes later calls do nothing until timer is 0 again. It returns true
        // in every case.
        KemonoBoss player = this.player;
        if (player.drawX < powerA) {
            double targetX = powerA;
            double targetY = powerB;
            if (0 != player.health && 0 == player.timer) {
                player.pendingBullet = null;
                player.timer = 1;
                player.targetX = targetX;
                player.targetY = targetY;
                player.setState(1);
            }
        }
        return true;
    }

    @Override
    public final boolean canSpawn(int subMode, int lane) {
        // Allowed only once the player's health has reached 0.
        return 0 == this.player.health;
    }

    @Override
    public final void onTick(int fc) {
        // Does nothing except on the single frame that matches nextSpawnTime.
        int frameCount = this.frameCount;
        int spawnTime = this.nextSpawnTime;
        if (frameCount == spawnTime) {
            int difficulty = this.difficulty;
            // Spawn counts at which the second and third phases begin
            int secondPhase;
            int thirdPhase;
            // Difficulty 2 moves both phase boundaries earlier (80/130 instead of 100/170).
            if (difficulty == 2) {
                secondPhase = 80;
                thirdPhase = 130;
            } else {
                thirdPhase = 170;
                secondPhase = 100;
            }
            int count = this.spawnCount;
            double baseSpeed;
            int minInterval;
            int intervalRange;
            int speedJitter;
            // Four pacing phases: below 30 spawns, below secondPhase, below thirdPhase, then an
            // open-ended phase that keeps speeding up.
            if (count < 30) {
                baseSpeed = -1.0d;
                minInterval = 90;
                intervalRange = 250;
                speedJitter = 0;
            } else {
                // This 70 is the default for the middle phases; for difficulty 2 the third phase
                // overrides it with 60.
                intervalRange = 70;
                if (count < secondPhase) {
                    baseSpeed = -2.0d;
                    intervalRange = difficulty == 2 ? 110 : 150;
                    minInterval = 70;
                    speedJitter = 1;
                } else if (count < thirdPhase) {
                    if (difficulty == 2) {
                        intervalRange = 60;
                    }
                    speedJitter = 2;
                    baseSpeed = -3.0d;
                    minInterval = 50;
                } else {
                    // Worked example at difficulty 1 with count 230: decay = 60, speedOffset = 3,
                    // baseSpeed = -8, interval = 28, intervalRange = 47, speedJitter = 3.
                    int decay = count - thirdPhase;
                    int speedOffset = decay / 20;
                    baseSpeed = -5 - speedOffset;
                    int interval = 30 - decay / 30;
                    // interval falls below 3 once decay reaches 840, so spawns never come closer
                    // than 3 frames plus the random part.
                    minInterval = interval < 3 ? 3 : interval;
                    intervalRange = 50 - speedOffset;
                    // The floor of 12 applies once speedOffset reaches 39, i.e. decay of at least
                    // 780. At difficulty 2 the range then drops to 2 after the subtraction below.
                    if (intervalRange < 12) {
                        intervalRange = 12;
                    }
                    if (difficulty == 2) {
                        intervalRange -= 10;
                        speedJitter = 4;
                    } else {
                        speedJitter = 3;
                    }
                }
            }
            ProxyHolder random = Game.random;
            // The next spawn frame is counted from the current one. For example, for the first 30
            // spawns it is 90 frames plus a random value below 250.
            this.nextSpawnTime = random.nextRandomBelow(intervalRange) + minInterval + spawnTime;
            StageScene9 gameContext = this.gameContext;
            double screenRightX = gameContext.getScreenRightX();
            // Subtracts a random number of tenths from the base. With speedJitter 2,
            // nextRandomBelow(20)/10 subtracts between 0.0 and 1.9.
            double speed = baseSpeed - (speedJitter == 0 ? 0.0d : random.nextRandomBelow(speedJitter * 10) / 10.0d);
            // Starting height is -500 minus a random value below 200 for the first 30 spawns, and
            // below 350 after that.
            double initialY = -500 - random.nextRandomBelow(this.spawnCount < 30 ? 200 : 350);
            int cnt = this.spawnCount;
            // Fixed pickup types for the first spawns, random ones afterwards
            int type;
            // Counts up to 29 use a fixed script; unlisted counts, including exactly 30, get type
            // 0.
            if (cnt == 2 || cnt == 3 || cnt == 8) {
                type = 1;
            } else if (cnt == 7 || cnt == 10 || cnt == 13) {
                type = 3;
            } else if (cnt == 15) {
                type = 2;
            } else if (cnt == 17 || cnt == 19 || cnt == 22) {
                type = 1;
            } else if (cnt == 24) {
                type = 4;
            } else if (cnt == 25 || cnt == 27 || cnt == 29) {
                type = 3;
            } else if (30 < cnt) {
                // For counts 31 to 99, rolls below 32 give a special type and the other 68 give
                // type 0.
                int roll = random.nextRandomBelow(100);
                int countCondition = this.spawnCount;
                if (30 < countCondition && countCondition < 100) {
                    if (roll < 8) {
                        type = 1;
                    } else if (roll < 16) {
                        type = 3;
                    } else if (roll < 18) {
                        type = 2;
                    } else if (roll < 20) {
                        type = 4;
                    } else if (roll < 24) {
                        type = 6;
                    } else if (roll < 28) {
                        type = 8;
                    } else if (roll < 32) {
                        type = 7;
                    } else {
                        type = 0;
                    }
                } else if (countCondition < 200) {
                    if (roll < 6) {
                        type = 1;
                    } else if (roll < 12) {
                        type = 3;
                    } else if (roll < 16) {
                        type = 2;
                    } else if (roll < 20) {
                        type = 4;
                    } else if (roll < 23) {
                        type = 6;
                    } else if (roll < 26) {
                        type = 7;
                    } else if (roll < 29) {
                        type = 8;
                    } else if (roll < 32) {
                        type = 11;
                    } else if (roll < 35) {
                        type = 9;
                    } else if (roll < 38) {
                        type = 10;
                    } else if (roll < 40) {
                        // Difficulty 0 replaces type 5 with type 1.
                        type = difficulty == 0 ? 1 : 5;
                    } else {
                        type = (difficulty == 2 && roll < 42 ? 5 : 0);
                    }
                } else {
                    if (roll < 4) {
                        type = 1;
                    } else if (roll < 8) {
                        type = 3;
                    } else if (roll < 12) {
                        type = 2;
                    } else if (roll < 16) {
                        type = 4;
                    } else if (roll < 20) {
                        // Same difficulty swap as above, but with a wider window of four rolls.
                        type = difficulty != 0 ? 5 : 1;
                    } else if (roll < 23) {
                        type = 6;
                    } else if (roll < 26) {
                        type = 7;
                    } else if (roll < 29) {
                        type = 8;
                    } else if (roll < 32) {
                        type = 11;
                    } else if (roll < 35) {
                        type = 9;
                    } else if (roll < 38) {
                        type = 10;
                    } else {
                        type = (difficulty == 2 && roll < 42 ? 5 : 0);
                    }
                }
            } else {
                type = 0;
            }
            // Pickups enter 100 units beyond the right edge of the screen.
            gameContext.onEnemyAdded(new FuelPickup(screenRightX + 100.0d, initialY, speed, this.iconOffsetY, type));
            // Incremented after the type is chosen, so the script above matches the number of
            // earlier spawns.
            this.spawnCount++;
        }
    }

    @Override
    public final int drawInfo(Canvas2 g, int offsetY) {
        // result is the y position after the base panel. Rows are drawn below it, and result + 102
        // is returned so callers can stack further content.
        int result = super.drawInfo(g, offsetY);
        Strings strings = Game.strings;
        BaseGameView view = this.gameContext;
        boolean cjk = BaseGameView.isCjkLanguage();
        int availableWidth = view.getBaseDrawWidth();
        Typeface typeface = Typeface.SERIF;
        Helpers.setFont(g.paint, 24, typeface, 0);
        g.setColor(Color2.label);

        // Power label
        String powerLabel = strings.get("power");
        String powerText = new StringBuilder(powerLabel).append(cjk ? "\uff1a" : " : ")
                .append((int) (this.player.power - 7.0d + 1.0d)).toString();
        g.drawString(powerText, Helpers.alignRight(g, powerText, availableWidth, 10), result + 12);

        // Speed label (level + 1)
        String speedLabel = strings.get("speed");
        String speedText = new StringBuilder(speedLabel).append(cjk ? "\uff1a" : " : ")
                .append(this.player.level + 1).toString();
        g.drawString(speedText, Helpers.alignRight(g, speedText, availableWidth, 10), result + 44);

        // Icon of the current attack type, if any
        int buff = this.player.attackType;
        // attackType 0 means no icon. Otherwise it must be between 1 and itemIcons.length to index
        // the array.
        if (0 != buff) {
            Image icon = this.itemIcons[buff - 1];
            g.drawImage(icon, availableWidth - icon.getWidth() - 10, result + 54);
        }

        return result + 102;
    }
}
