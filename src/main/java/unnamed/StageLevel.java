/*
 * Builds one scrolling stage and runs its timed rule each frame. The constructor fixes the stage
 * settings, and spawnEnemies lays out the level once: it stores the scene's ship and enemy list,
 * picks timeLimit from difficulty, and places enemies, panels, colour bars, tinted platforms, a
 * boss and two icons. spawnEnemies must run before canSpawn, onTick or drawInfo, since they read
 * playerShip, enemies and the icons it sets. onTick and drawInfo share startTick and timeLimit:
 * onTick records the frame a reload begins, and drawInfo turns the frames elapsed since then into
 * an arc.
 */
package unnamed;

public final class StageLevel extends BattleStage2 {

    /**
     * Frames allowed after a reload starts before the carrier sprite is hidden; spawnEnemies sets
     * it to 200 on difficulty 0, 50 on difficulty 2, and 100 otherwise.
     */
    public int timeLimit;
    /**
     * frameCount captured when the ship's reloadTimer is 1, and reset to 0 whenever that timer is
     * 0.
     */
    public int startTick;
    public Image hitIcon;
    public Image pointIcon;
    /**
     * Set once by canSpawn, so the bgmPlayer stop runs only the first time the check passes.
     */
    public boolean achievementUnlocked;

    /**
     * Both are null until spawnEnemies copies them from the scene.
     */
    public EnemyGunship playerShip;
    public ObjectList enemies;

    public StageLevel() {
        this.battleType = 1;
        this.rangeBounds = new int[]{-20000, 1000};
        this.iconOffsetY = 800;
        this.iconOffsetX = 0;
        this.progressRatio = 0.8;
        this.scrollX = -800;
        this.hasTimer = true;
        this.supplyTimer = true;
        this.isScoring = true;
        this.modeIndexes = new int[]{1, 2};
        this.bashTag = null;
        this.nerauTag = null;
        this.title = "stage59";
        this.bannerText = gameContext.getStageName(17, false);
    }

    // Adds a tinted wall segment spanning the given range.
    public static void addPlatform(int pX, int x1, int y, ObjectList gameObjects) {
        WallRow wall = new WallRow(pX, x1, y);
        // Every platform gets the same tint, so all segments of the stage look alike.
        wall.applyTint(0.7, 0.7, 0.7, 160);
        gameObjects.add(wall);
    }

    @Override
    public final void spawnEnemies(ObjectList addedObjects, ObjectList backgroundObjects, StageScene9 scene) {
        // The cast throws ClassCastException if the scene's mine is not an EnemyGunship.
        playerShip = (EnemyGunship) scene.getMine();
        enemies = scene.getEnemies();
        // Difficulty 1 or any value other than 0 and 2 keeps the default of 100.
        timeLimit = 100;
        int difficulty = this.difficulty;
        if (difficulty == 0)
            timeLimit = 200;
        else if (difficulty == 2)
            timeLimit = 50;
        // Kinds 0, 1 and 2 pick the PointBody, PendulumEnemy and BarrelSpawnerEnemy branches of
        // spawnEnemy; on difficulty 0 every one becomes kind 0.
        spawnEnemy(-200.0, 0.0, 0, scene);
        spawnEnemy(-1400.0, -80.0, 0, scene);
        spawnEnemy(-2500.0, -80.0, 0, scene);
        spawnEnemy(-3700.0, 0.0, 1, scene);
        spawnEnemy(-4600.0, -80.0, 2, scene);
        spawnEnemy(-6100.0, -80.0, 2, scene);
        spawnEnemy(-7400.0, 0.0, 1, scene);
        spawnEnemy(-7500.0, 0.0, 1, scene);
        spawnEnemy(-7600.0, 0.0, 1, scene);
        spawnEnemy(-8100.0, 0.0, 0, scene);
        spawnEnemy(-9300.0, 0.0, 0, scene);
        spawnEnemy(-9500.0, 0.0, 0, scene);
        spawnEnemy(-9700.0, 0.0, 2, scene);
        spawnEnemy(-11600.0, -240.0, 2, scene);
        spawnEnemy(-12100, 0, 1, scene);
        spawnEnemy(-12300, 0, 0, scene);
        spawnEnemy(-12500, 0, 1, scene);
        spawnEnemy(-12700, 0, 0, scene);
        spawnEnemy(-12900, 0, 1, scene);
        spawnEnemy(-14000.0, -80.0, 2, scene);
        spawnEnemy(-14500.0, 0.0, 2, scene);
        spawnEnemy(-15200.0, -80.0, 2, scene);
        spawnEnemy(-15700.0, 0.0, 2, scene);
        spawnEnemy(-16700.0, -80.0, 0, scene);
        spawnEnemy(-17200.0, -160.0, 0, scene);
        spawnEnemy(-17700.0, -240.0, 2, scene);
        spawnEnemy(-18200.0, -160.0, 0, scene);
        spawnEnemy(-18600.0, 0.0, 2, scene);
        spawnEnemy(-19700.0, -80.0, 0, scene);
        // The panels at -2200/-2260 and -19500/-19560 come in pairs 60 apart, with third values 40
        // and 80.
        addedObjects.add(new PanelWidget(-2200.0, -80.0, 40));
        addedObjects.add(new PanelWidget(-2260.0, -80.0, 80));
        addedObjects.add(new PanelWidget(-5800.0, -80.0, 40));
        addedObjects.add(new PanelWidget(-7900.0, -80.0, 40));
        addedObjects.add(new PanelWidget(-12100.0, 0.0, 40));
        addedObjects.add(new PanelWidget(-19500.0, 0.0, 40));
        addedObjects.add(new PanelWidget(-19560.0, 0.0, 80));
        // Each ColorBar takes a smaller and a larger x; the third value steps 80, 160, 240 over
        // -10300 to -11800 and 80, 160, 240, 160 over -16300 to -18300.
        addedObjects.add(new ColorBar(-3100, -1000, 80));
        addedObjects.add(new ColorBar(-8800, -3900, 80));
        addedObjects.add(new ColorBar(-10800, -10300, 80));
        addedObjects.add(new ColorBar(-11300, -10800, 160));
        addedObjects.add(new ColorBar(-11800, -11300, 240));
        addedObjects.add(new ColorBar(-14200, -13700, 80));
        addedObjects.add(new ColorBar(-15400, -14900, 80));
        addedObjects.add(new ColorBar(-16800, -16300, 80));
        addedObjects.add(new ColorBar(-17300, -16800, 160));
        addedObjects.add(new ColorBar(-17800, -17300, 240));
        addedObjects.add(new ColorBar(-18300, -17800, 160));
        addedObjects.add(new ColorBar(-20500, -19650, 80));
        // Segments run from 1600 down to -20900, and most start where the previous one ends; the
        // gaps are -1900 to -1700, -10500 to -10300 and -11900 to -11700.
        addPlatform(400, 1600, 3, backgroundObjects);
        addPlatform(-200, 400, 2, backgroundObjects);
        addPlatform(-1700, -200, 3, backgroundObjects);
        addPlatform(-3100, -1900, 4, backgroundObjects);
        addPlatform(-4600, -3100, 2, backgroundObjects);
        addPlatform(-6100, -4600, 4, backgroundObjects);
        addPlatform(-7900, -6100, 3, backgroundObjects);
        addPlatform(-8500, -7900, 1, backgroundObjects);
        addPlatform(-10300, -8500, 4, backgroundObjects);
        addPlatform(-11700, -10500, 4, backgroundObjects);
        addPlatform(-14000, -11900, 3, backgroundObjects);
        addPlatform(-16100, -14000, 4, backgroundObjects);
        addPlatform(-17900, -16100, 2, backgroundObjects);
        addPlatform(-19100, -17900, 3, backgroundObjects);
        addPlatform(-20900, -19100, 4, backgroundObjects);
        Enemy enemy = new Enemy(-19400.0, 0.0, 0, 2);
        int[][] width = {
                {-32, -16, 10, -4, -12, 9, 7, 7, 17, -11, -27},
                {19, 21, 21, 20, 15, 11, 7, 19, 20, 20, 22}};
        // Shifts the boss back by half its size.
        enemy.setOffset(-enemy.size / 2);
        enemy.ignoreBounds = true;
        enemy.color = new Color2(250, 250, 250);
        enemy.setPose(width);
        scene.addBoss(enemy);
        // Loaded here and drawn by drawInfo.
        this.hitIcon = new Image("hit_icon.png");
        this.pointIcon = new Image("point.png");
    }

    /**
     * Kind 1 builds a PendulumEnemy, kind 2 a BarrelSpawnerEnemy, and any other value a PointBody;
     * every branch ends by registering the enemy through scene.onEnemyAdded.
     */
    public final void spawnEnemy(double x, double y, int kind, StageScene9 scene) {
        if (difficulty == 0)
            kind = 0;
        if (kind == 1) {
            PendulumEnemy enemy = new PendulumEnemy(x, y);
            // Five patterns, of which the first and last are identical.
            enemy.shootPatterns = new int[][][] {
                    {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
                            {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}},
                    {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0},
                            {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}},
                    {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4},
                            {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}},
                    {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1},
                            {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}},
                    {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
                            {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}
            };
            enemy.facingRight = true;
            enemy.moveStep = 0.4;
            ProxyHolder random = Game.random;
            enemy.phaseOneTicks = random.nextRandomInRange(40, 80);
            enemy.phaseTwoTicks = random.nextRandomInRange(100, 180);
            // Uses the world's difficulty, not this stage's field; a draw of 7 gives 3.7 normally
            // and 5.7 on difficulty 2.
            if (enemy.world.getDifficulty() == 2)
                enemy.speed = random.nextRandomBelow(20) / 10.0 + 5.0;
            else
                enemy.speed = random.nextRandomBelow(20) / 10.0 + 3.0;
            // Starts moving at full speed in the positive direction, matching facingRight.
            enemy.vx = enemy.speed;
            // Gun size is scale times 5 cut to an int; a scale of 1.5 gives 7.
            enemy.leftGun = new Projectile6((int)(enemy.scale * 5), (int)(enemy.scale * 5), enemy);
            enemy.rightGun = new Projectile6((int)(enemy.scale * 5), (int)(enemy.scale * 5), enemy);
            // The guns are registered through the enemy's world, while the enemy itself goes
            // through the scene.
            enemy.world.onEnemyAdded(enemy.leftGun);
            enemy.world.onEnemyAdded(enemy.rightGun);
            scene.onEnemyAdded(enemy);
            return;
        }
        if (kind == 2) {
            BarrelSpawnerEnemy enemy = new BarrelSpawnerEnemy(x, y);
            enemy.spawnFrames = new int[][] {
                    {-7, -6, -7, -6, 0, -1, 1, 6, 8, 6, 8},
                    {20, 12, 7, -2, 4, -9, -13, -2, 5, 12, 20}
            };
            enemy.volleyFrames = new int[][][] {
                    {},
                    {{-7, -6, -15, -3, 0, 6, 7, 16, 23, 6, 8},
                            {20, 12, -7, -8, 4, -10, -13, -5, 2, 12, 20}}
            };
            enemy.wallFrames = new int[][][] {
                    {},
                    {{-7, -6, -8, 4, -1, 0, -2, -1, 2, 6, 8},
                            {20, 12, 4, -3, 5, -10, -11, -3, 2, 12, 20}},
                    {{-7, -8, 13, 4, -1, -5, -1, -14, -23, 5, 8},
                            {20, 11, 3, -3, 5, -8, -12, -6, -3, 12, 20}}
            };
            // The chained assignment stores the difficulty on the enemy and in the local at once.
            int difficulty = enemy.difficulty = enemy.world.getDifficulty();
            enemy.volleyInterval = 30;
            enemy.wallInterval = 4;
            if (difficulty == 2) {
                enemy.volleyInterval = 10;
                enemy.wallInterval = 2;
            }
            // Widens the enemy to six times its width.
            enemy.width *= 6;
            // Slot 0 of each array is declared empty and filled here by reference, so
            // volleyFrames[0] is the same array as spawnFrames and wallFrames[0] is the same array
            // as volleyFrames[1].
            enemy.volleyFrames[0] = enemy.spawnFrames;
            enemy.wallFrames[0] = enemy.volleyFrames[1];
            Image objectImage = new Image("barrel.png");
            // Two barrels sit side by side at y and a third rests on them at y minus the image
            // height; with renderX 100 and width 30, their x values are 160, 200 and 180.
            int barrelX = enemy.renderX;
            int barrelWidth = objectImage.getWidth();
            int barrelHeight = objectImage.getHeight();
            FlippableSprite bg = new FlippableSprite(barrelX + 60, y, objectImage, true);
            enemy.world.addBackgroundEffect(bg);
            FlippableSprite bg2 = new FlippableSprite(barrelX + barrelWidth + 10 + 60, y, objectImage, true);
            enemy.world.addBackgroundEffect(bg2);
            FlippableSprite bg3 = new FlippableSprite(barrelX + 80, y - barrelHeight, objectImage, true);
            enemy.world.addBackgroundEffect(bg3);
            // Copy of the spawn pose with two points pulled relative to point 6
            enemy.savedLayout = new int[2][11];
            // Copies values one by one, so the edits below leave spawnFrames unchanged.
            for (int i = 0; i < 11; i++) {
                enemy.savedLayout[0][i] = enemy.spawnFrames[0][i];
                enemy.savedLayout[1][i] = enemy.spawnFrames[1][i];
            }
            // Point 6 is (1, -13), so point 3 becomes (-7, -2) and point 2 becomes (-6, -12).
            enemy.savedLayout[0][3] = enemy.savedLayout[0][6] - 8;
            enemy.savedLayout[1][3] = enemy.savedLayout[1][6] + 11;
            enemy.savedLayout[0][2] = enemy.savedLayout[0][6] - 7;
            enemy.savedLayout[1][2] = enemy.savedLayout[1][6] + 1;
            enemy.setState(0);
            scene.onEnemyAdded(enemy);
            return;
        }
        // Reached for kind 0, or for any kind other than 1 or 2.
        PointBody enemy3 = new PointBody(x, y);
        int[][] pose = {
                new int[]{20, 5, -15, -11, 7, -3, -6, 2, 3, 11, 20},
                new int[]{21, 22, 20, 11, 11, 1, -1, 11, 20, 20, 20}};
        // Eight frames of two rows of 11; the second and third are identical.
        int[][][] motionFrames = {
                {new int[]{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18},
                        new int[]{18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}},
                {new int[]{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18},
                        new int[]{18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
                {new int[]{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18},
                        new int[]{18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
                {new int[]{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19},
                        new int[]{18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}},
                {new int[]{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20},
                        new int[]{18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}},
                {new int[]{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23},
                        new int[]{18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}},
                {new int[]{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20},
                        new int[]{20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}},
                {new int[]{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17},
                        new int[]{20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}
        };
        // Differs from pose only at points 2, 3, 7 and 8 of the first row and point 2 of the
        // second.
        enemy3.savedLayout = new int[][] {
                new int[]{20, 5, -10, 2, 7, -3, -6, -11, -16, 11, 20},
                new int[]{21, 22, 2, 11, 11, 1, -1, 11, 20, 20, 20}};

        enemy3.animationFrames = motionFrames;
        enemy3.applyPose(pose);
        scene.onEnemyAdded(enemy3);
    }

    @Override
    public final int computeScore(int current, int target) {
        // Gives 11 when target equals current and 1 otherwise.
        int score = 1;
        if (target == current) {
            score = 11;
        }

        return score;
    }

    @Override
    public final boolean canSpawn(int first, int second) {
        // Walks the enemy list from its end; every entry must be an Actor2, or the cast throws.
        int index = enemies.items.size() - 1;
        Enemy2 creature = null;
        int creatureCount = 0;

        for (; index >= 0; --index) {
            Actor2 entity = (Actor2) enemies.get(index);
            if (entity instanceof Enemy2) {
                // As soon as a second Enemy2 is counted, spawning is refused.
                if (2 <= ++creatureCount) {
                    return false;
                }
                creature = (Enemy2) entity;
            }
        }

        // No Enemy2 at all allows spawning; exactly one allows it only once it is dead and its age
        // passes 100.
        if (creature != null) {
            if (creature.health > 0) {
                return false;
            }

            int age = creature.age;
            // At age 1 the music stops once; the flag keeps later calls from stopping it again.
            if (age == 1 && !this.achievementUnlocked) {
                this.achievementUnlocked = true;
                Game.bgmPlayer.stop(true);
            }

            // An age of 100 still refuses, and 101 allows.
            if (100 >= age) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void onTick(int tick) {
        EnemyGunship ship = this.playerShip;
        int reloadTimer = ship.reloadTimer;
        // A reloadTimer of 0 clears the start, and 1 marks the frame it began; any other value is
        // checked against the limit.
        if (reloadTimer == 0) {
            this.startTick = 0;
            return;
        }
        if (reloadTimer == 1) {
            this.startTick = frameCount;
            return;
        }
        // With startTick 500 and timeLimit 100, the carrier sprite is hidden from frame 600 on,
        // and again on every later tick.
        if (this.timeLimit <= frameCount - this.startTick) {
            PlayerStage2 carrier = ship.carrierMount;
            if (carrier != null) {
                carrier.setSpriteVisible(false);
            }
        }
    }

    @Override
    public final int drawInfo(Canvas2 canvas, int value) {
        EnemyGunship ship = this.playerShip;
        // The timer is drawn only while a reload is running and the ship is alive.
        if (ship.reloadTimer > 0 && ship.health > 0) {
            // The sweep is the elapsed share of timeLimit in degrees; 25 frames of 100 gives 90.
            int sweep = (int)((double)(frameCount - this.startTick) / (double)this.timeLimit * 360.0D);
            Helpers.setColorArgb(255, 0, 0, 150, canvas);
            int baseDrawWidth = gameContext.getBaseDrawWidth();
            canvas.fillArc(baseDrawWidth - 150, 300, 120, 120, 90, sweep);
            // Alternates every 4 frames: first the point icon alone at y 345, then the hit icon
            // with the point icon at y 355.
            if (frameCount % 8 < 4) {
                canvas.drawImage(this.pointIcon, baseDrawWidth - 100, 345);
                return value;
            }
            canvas.drawImage(this.hitIcon, baseDrawWidth - 120, 330);
            canvas.drawImage(this.pointIcon, baseDrawWidth - 100, 355);
        }

        // Every path returns value unchanged.
        return value;
    }
}
