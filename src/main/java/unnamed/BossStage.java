/*
 * Runs a boss stage. spawnEnemies places a large ColorWheelPanel as mainBoss, a BombThrowerBoss
 * owned by it, a row of flashing Swing actors, randomly spaced walkers, chasers and cannons, and
 * finally the three icon boxes. tryCycleMode turns a tap on one of those icons into a fast,
 * high-health enemy attached to playerState. onTick watches mainBoss health; once it reaches zero,
 * onTick disables playerState and starts the elapsedFrames count that canSpawn reads. computeScore
 * and adjustValue also depend on the boss's health, and getSpeed moves cameraY toward -600 on each
 * call.
 */
package unnamed;

public final class BossStage
        extends BattleStage2 {
    /**
     * Stays 0 while mainBoss lives. onTick sets it to 1 on the first tick that sees the boss at
     * zero health and adds 1 on every tick after that.
     */
    public int elapsedFrames = 0;
    /**
     * Set in spawnEnemies to rangeBounds[0] + 1800, which is -38200 with the constructor's bounds.
     * It is copied into the limit fields of spawned actors and is where both placement loops stop.
     */
    public int spawnX;
    public int baseY;
    public ColorWheelPanel mainBoss;
    /**
     * Holds the Swing actors in ascending x order and is passed to every Walker2 that spawnEnemies
     * creates.
     */
    public ObjectList enemyList;
    public double cameraY;
    public double cameraOffset;
    public Fukidashi playerState;
    public FramedBox jawIcon;
    public FramedBox tackleIcon;
    public FramedBox boardIcon;

    public BossStage() {
        // rangeBounds[0] anchors spawnX and the boss position, and rangeBounds[1] is the x where
        // the Swing row starts.
        this.rangeBounds = new int[]{-40000, 1000};
        this.isPaused = false;
        this.iconOffsetX = -800;
        this.iconOffsetY = 800;
        this.hasTimer = true;
        this.scrollX = -800;
        this.modeIndexes = new int[]{6, 1};
        this.title = "jan";
        this.missCount = 12;
        this.isScoring = true;
        this.clearTag = "Cleared";
        this.bannerText = gameContext.getStageName(21, false);
        this.battleType = 1;
        this.killCount = 2;
    }

    @Override
    public final void layoutModeIcons() {
        // The icons are created at the end of spawnEnemies, so layout before then is skipped.
        // Checking jawIcon alone is enough because all three icons are created together.
        if (this.jawIcon == null) {
            return;
        }
        LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth() - 10, 10, 10, this.jawIcon, this.tackleIcon, this.boardIcon);
    }

    /**
     * Maps a tap on one of the three icons to a new enemy attached to playerState. Icons are
     * tested in the order tackle, jaw, board, so a point inside more than one icon picks the
     * first. Every spawn path returns true whatever the difficulty; false comes back only when the
     * point misses all three icons.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean isDown, boolean isMove) {
        StageScene9 scene;
        // During the boss phase, or while playerState has zero health, the input is consumed with
        // true but nothing spawns.
        if (this.isBossPhase) return true;
        if (this.playerState.health == 0) {
            return true;
        }
        if (this.tackleIcon.hitTest(x, y, true, false)) {
            scene = this.gameContext;
            // The enemy starts 100 units past the right screen edge, and vx = -speed then sends it
            // left at 40.
            TurningEnemy tackleEnemy = new TurningEnemy(scene.getScreenRightX() + 100.0, 0.0, 0);
            tackleEnemy.flightPattern = new int[][][]{{{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}, {{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, {{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}}, {{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}};
            tackleEnemy.leftBound = this.spawnX;
            tackleEnemy.ignoreBounds = true;
            // Each icon-spawned enemy gets health 10000.
            tackleEnemy.health = 10000;
            tackleEnemy.setBaseSpeed(6.0);
            tackleEnemy.hitWidth *= 2;
            tackleEnemy.hitHeight *= 2;
            tackleEnemy.setY(-(tackleEnemy.height / 2));
            tackleEnemy.lifespan = 200;
            tackleEnemy.speed = 40.0;
            tackleEnemy.vx = -tackleEnemy.speed;
            tackleEnemy.color = Game.currentScene.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
            this.playerState.attach(tackleEnemy);
            scene.playSound("roar");
            // On a difficulty other than 0 the used icon is set non-focusable; on difficulty 0 the
            // icon is left as it is. Both paths return true.
            if (this.difficulty != 0) {
                this.tackleIcon.setFocusable(false);
                return true;
            }
        } else if (this.jawIcon.hitTest(x, y, true, false)) {
            scene = this.gameContext;
            AimingEnemy3 jawEnemy = new AimingEnemy3(scene.getScreenRightX() + 100.0, scene.getScreenTopY() + 100.0, 0);
            jawEnemy.idlePattern = new int[][]{{15, 5, -5, 1, 8, -5, -9, -4, -9, 7, 13}, {12, 7, 15, 7, -1, -1, -1, -12, -25, -9, -14}};
            jawEnemy.leftPattern = new int[][]{{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
            jawEnemy.rightPattern = new int[][]{{19, 14, -26, -18, 5, -6, -10, 1, -1, 7, 20}, {-12, -4, -1, -2, -4, 3, 7, 12, 21, -11, -20}};
            jawEnemy.setBaseSpeed(4.0);
            jawEnemy.hitHeight *= 2;
            jawEnemy.lostRange = this.spawnX;
            jawEnemy.ignoreBounds = true;
            jawEnemy.health = 10000;
            jawEnemy.speed = 60.0;
            // The assignment inside the parentheses stores the current scene in stage before the
            // colour is read from it.
            jawEnemy.color = (jawEnemy.stage = Game.currentScene).getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
            jawEnemy.vx = -jawEnemy.speed;
            jawEnemy.vy = 10.0;
            // Of the three patterns set above, the enemy starts with rightPattern.
            jawEnemy.setPattern(jawEnemy.rightPattern);
            this.playerState.attach(jawEnemy);
            scene.playSound("roar");
            if (this.difficulty != 0) {
                this.jawIcon.setFocusable(false);
                return true;
            }
        } else {
            if (!this.boardIcon.hitTest(x, y, true, false)) return false;
            scene = this.gameContext;
            SeekerShip boardEnemy = new SeekerShip(scene.getScreenRightX() + 100.0, 0.0, 0);
            boardEnemy.idlePath = new int[][]{{10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16}, {20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20}};
            boardEnemy.tileGrid = new int[][][]{{{20, 11, -27, -18, 9, -9, -12, -19, -28, 11, 22}, {20, 13, 11, 9, 7, 6, 4, 8, 9, 14, 20}}, {{27, 16, -21, -16, 9, -9, -11, -17, -23, 16, 25}, {16, 13, 20, 16, 7, 11, 9, 16, 20, 11, 13}}, {{16, 7, -9, -4, 9, -9, -11, -6, -12, 5, 18}, {20, 18, 20, 17, 12, 12, 12, 17, 20, 17, 20}}, {{20, 11, -27, -18, 9, -9, -12, -19, -28, 11, 22}, {20, 13, 11, 9, 7, 6, 4, 8, 9, 14, 20}}};
            boardEnemy.leftPath = new int[][]{{28, 17, -22, -13, 10, -5, -6, -14, -22, 15, 28}, {15, 13, -1, 2, 10, 5, 3, 0, -4, 15, 18}};
            boardEnemy.rightPath = new int[][]{{28, 21, -22, -15, 10, -6, -7, -16, -24, 20, 28}, {-3, 5, 19, 15, 4, 10, 9, 15, 18, 2, -6}};
            boardEnemy.hitPath = new int[][]{{1, 5, -8, 0, 10, -3, -5, -11, -9, 1, -5}, {21, 13, 10, 8, 9, 1, 0, 3, 8, 10, 16}};
            boardEnemy.stopY = this.spawnX;
            boardEnemy.ignoreBounds = true;
            boardEnemy.health = 10000;
            boardEnemy.setBaseSpeed(5.0);
            boardEnemy.setY(-(boardEnemy.height / 2));
            boardEnemy.hitHeight *= 2;
            boardEnemy.tileValue = 7;
            boardEnemy.speed = 33.0;
            boardEnemy.color = (boardEnemy.stage = Game.currentScene).getCharacterColor("board", GameConstants.COLOR_CREAM);
            boardEnemy.setState(0);
            this.playerState.attach(boardEnemy);
            scene.playSound("roar");
            if (this.difficulty != 0) {
                this.boardIcon.setFocusable(false);
                return true;
            }
        }
        return true;
    }

    /**
     * elapsedFrames reaches 151 only 150 ticks after the tick on which the boss is found defeated,
     * so this returns true from then on. While the boss lives, the counter stays 0 and this
     * returns false.
     */
    @Override
    public final boolean canSpawn(int counter, int height) {
        if (150 < this.elapsedFrames) {
            return true;
        }
        return false;
    }

    @Override
    public final void onTick(int ticks) {
        // Until the boss dies, each tick only polls its health. The defeat tick sets the counter
        // to 1 and disables playerState, and each later tick adds 1 unconditionally.
        if (this.elapsedFrames == 0) {
            if (this.mainBoss.health == 0) {
                this.playerState.disabled = true;
                this.elapsedFrames = 1;
            }
            return;
        }
        ++this.elapsedFrames;
    }

    @Override
    public final double getTimeScale() {
        return this.cameraOffset;
    }

    @Override
    public final double getSpeed() {
        // Calling this getter moves cameraY by -2 and clamps it at -600. From 0 that takes 300
        // calls, and after that the value no longer changes.
        if (-600.0 < this.cameraY && (this.cameraY -= 2.0) <= -600.0) {
            this.cameraY = -600.0;
        }
        return this.cameraY;
    }

    /**
     * Gives 10 only when the boss has exactly zero health and the stage timer shows at most 60000
     * elapsed. Any other case, including a later win, gives 0.
     */
    @Override
    public final int computeScore(int param1, int param2) {
        if (this.mainBoss.health == 0 && this.gameContext.getTimer().elapsed <= 60000L) {
            return 10;
        }
        return 0;
    }

    /**
     * Uses health > 0, so a boss at negative health also yields 1, unlike the == 0 checks
     * elsewhere in this class.
     */
    @Override
    public final int adjustValue(int score) {
        if (this.mainBoss.health > 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Builds the whole stage and must run before the other methods, which dereference mainBoss,
     * playerState and the icons created here.
     */
    @Override
    public final void spawnEnemies(ObjectList list, ObjectList enemyList, StageScene9 stage) {
        this.spawnX = this.rangeBounds[0] + 1800;
        this.baseY = -700;
        // With rangeBounds[0] = -40000, the boss sits at x -39200, y -700, which is 1000 units
        // left of spawnX.
        this.mainBoss = new ColorWheelPanel(this.rangeBounds[0] + 800, this.baseY);
        this.mainBoss.ignoreBounds = true;
        this.mainBoss.rotating = false;
        this.mainBoss.baseSize = 20.0;
        this.mainBoss.setScale(5.0);
        this.mainBoss.drawOffscreen = true;
        stage.addActor(this.mainBoss);
        // The stage's mine is cast to Fukidashi, and every icon-spawned enemy is attached to it.
        this.playerState = (Fukidashi)stage.getMine();
        this.playerState.triggerLevel = this.spawnX;
        // centerX lies two thirds of the way from spawnX toward the boss's drawX, and centerY is
        // two thirds of the boss's drawY. Both are truncated to int for the enemy's centre fields.
        double centerX = this.spawnX - (this.spawnX - this.mainBoss.drawX) * 2 / 3;
        double centerY = this.mainBoss.drawY * 2 / 3;
        BombThrowerBoss enemy = new BombThrowerBoss(centerX, 0.0, 6);
        enemy.centerX = (int)centerX;
        enemy.centerY = (int)centerY;
        enemy.owner = this.mainBoss;
        enemy.ignoreBounds = true;
        enemy.tileCount = 0;
        enemy.angleOffset = 300;
        // Sets orbitAngle to π/2 radians.
        enemy.orbitAngle = 1.5707963267948966;
        // Places the enemy at a y 300 greater than centerY.
        enemy.setY(centerY + 300.0);
        enemy.height = 60;
        enemy.width = 60;
        enemy.mainBody.width = 140;
        enemy.mainBody.height = 140;
        enemy.mainBody.hitWidth = 122;
        enemy.mainBody.hitHeight = 122;
        enemy.mainBody.hitSound = null;
        enemy.spriteSet = new Color2(150, 40, 0);
        stage.onEnemyAdded(enemy);
        this.enemyList = new ObjectList();
        int n = this.rangeBounds[1];
        // Steps left by 300 from x 1000 while x stays above spawnX + 300, which is -37900. That
        // gives 130 actors, from x 1000 down to -37700. insert(0, …) puts each new, further-left
        // actor first, so enemyList ends up in ascending x order.
        while (this.spawnX + 300 < n) {
            Swing enemy2 = new Swing(n, 80.0, -1.7453292519943295, 1600.0);
            enemy2.flashing = true;
            this.enemyList.insert(0, enemy2);
            stage.addActor(enemy2);
            n -= 300;
        }
        ProxyHolder rng = Game.random;
        n = -3000;
        // Places one random enemy at each step, moving left from -3000 by 500 plus a draw below
        // 800, until x would reach spawnX + 500 (-37700).
        while (this.spawnX + 500 < n) {
            // A kind below 2 makes a Walker2, 2 or 3 makes a ChaseEnemy, and anything else makes a
            // cannon.
            int kind = rng.nextRandomBelow(6);
            // speedScale is a draw below 10 divided by 10, plus 1. For example, a draw of 4 gives
            // 1.4, and the cannon then uses three times that, 4.2.
            double speedScale = (double)rng.nextRandomBelow(10) / 10.0 + 1.0;
            if (2 > kind) {
                // walkerY is -500 minus a draw below 500, so it is never greater than -500.
                int walkerY = -500 - rng.nextRandomBelow(500);
                Walker2 walker = new Walker2(n, walkerY, 1.0, this.enemyList);
                walker.tileCount = 0;
                walker.waitTicks = 10;
                walker.jumpDistance = 12.0;
                walker.mainBody.disabled = false;
                walker.chasing = true;
                walker.active = true;
                walker.setState(10);
                stage.onEnemyAdded(walker);
            } else if (4 > kind) {
                ChaseEnemy chaser = new ChaseEnemy((double)n, 0.0, speedScale);
                // Moves drawY by minus half the height, with the half computed by int division.
                chaser.setY(chaser.drawY - (double)(chaser.height / 2));
                // Body size and hit box are cut to a third here. The cannon branch cuts only the
                // body size, to a sixth, and leaves its hit box alone.
                chaser.mainBody.width /= 3;
                chaser.mainBody.height /= 3;
                chaser.mainBody.hitWidth /= 3;
                chaser.mainBody.hitHeight /= 3;
                chaser.tileCount = 0;
                chaser.nextState = 10;
                chaser.mainBody.disabled = false;
                chaser.primaryFlag = true;
                chaser.secondaryFlag = true;
                chaser.minXOverride = this.spawnX;
                chaser.active = true;
                // Both states are applied in order, so 11 is the last one set.
                chaser.setState(10);
                chaser.setState(11);
                stage.onEnemyAdded(chaser);
            } else {
                CannonBattleLevel cannon = new CannonBattleLevel(n, 0.0, speedScale * 3.0, 0.0, this.playerState);
                cannon.setY(cannon.drawY - (double)(cannon.height / 2));
                cannon.mainBody.width /= 6;
                cannon.mainBody.height /= 6;
                cannon.tileCount = 0;
                cannon.isChasing = true;
                cannon.facingLeft = true;
                cannon.stalled = true;
                cannon.active = true;
                stage.onEnemyAdded(cannon);
            }
            n -= rng.nextRandomBelow(800) + 500;
        }
        // The icons are created last. Until then layoutModeIcons returns early, and tryCycleMode
        // needs these fields to be non-null.
        this.jawIcon = new FramedBox(new Image("jaw_icon.png"));
        this.jawIcon.setEnabled(true);
        this.addEntity(this.jawIcon);
        this.tackleIcon = new FramedBox(new Image("tackle_icon.png"));
        this.tackleIcon.setEnabled(true);
        this.addEntity(this.tackleIcon);
        this.boardIcon = new FramedBox(new Image("board_icon.png"));
        this.boardIcon.setEnabled(true);
        this.addEntity(this.boardIcon);
    }
}
