/*
 * Sets up one stage from an integer variant, then answers each of the base stage's hooks by
 * switching on that same variant. The constructor fills the inherited settings. spawnEnemies
 * builds the actors and stores them in stageObject and target. Every later hook (touch input,
 * ticks, scoring, the end check) casts those two fields back to the types its variant stored, so
 * the constructor and spawnEnemies must run before the other hooks. Variants 0 to 3 and 6 are boss
 * fights that share an end event and a score shape; variants 4, 5 and 7 are touch-driven scenes
 * with their own scoring.
 */
package unnamed;

/**
 * Scripted encounters and event-driven stage behaviors
 */
public final class StageSetup extends BattleStage2 {
    /**
     * Holds the variant's control object, read back through casts: the Player for variants 0 to 3,
     * an ObjectList of ShoutCharacter actors for 4, the BossEnemy17 for 5, the BulletPatternBoss
     * for 6 and the ChaserEnemy otherwise. A hook must cast to the type spawnEnemies stored for
     * the same variant, or the cast throws ClassCastException.
     */
    public Object target;
    /**
     * The main stage actor set by spawnEnemies: the boss for variants 0 to 3 and 6, the
     * PlayerStage for 4, the ScriptedStage for 5 and the ExclamationUnit otherwise. onStageChange,
     * createPlayer, canSpawn and tryCycleMode cast it by variant.
     */
    public Actor2 stageObject;
    /**
     * Set once in the constructor; every overridden hook switches on it, so one value selects both
     * the settings and the behaviour.
     */
    public final int variant;

    public StageSetup(int variant) {
        super();
        this.variant = variant;

        // Variant 0 and any value above 7 take the default settings. Variant 7 sets nothing and
        // keeps the BattleStage2 values.
        switch (variant) {
            // Variants 1 and 2 share every setting and differ only in title, which onStageChange
            // later uses as the name of the save-data flag.
            case 1 -> {
                stageNo = 2;
                battleType = 1;
                iconOffsetY = 500;
                iconOffsetX = -1200;
                scrollX = -1000;
                heightLimit = -200;
                widthLimit = -800;
                lastDamage = 20;
                modeIndexes = new int[]{1, 5};
                bannerText = gameContext.getStageName(0, false);
                isPaused = true;
                hasMine = true;
                hasTimer = true;
                showMineIcon = false;
                title = "cart";
            }
            case 2 -> {
                stageNo = 2;
                battleType = 1;
                iconOffsetY = 500;
                iconOffsetX = -1200;
                scrollX = -1000;
                heightLimit = -200;
                widthLimit = -800;
                lastDamage = 20;
                modeIndexes = new int[]{1, 5};
                bannerText = gameContext.getStageName(0, false);
                isPaused = true;
                hasMine = true;
                hasTimer = true;
                showMineIcon = false;
                title = "jinarashi";
            }
            // Variant 3 matches the default branch except for its title. On difficulty 2 it adds
            // mode 0 to the mode list and clears hasTimer, which lets onTick drop supplies.
            case 3 -> {
                battleType = 1;
                iconOffsetY = 500;
                iconOffsetX = -1600;
                scrollX = -1000;
                heightLimit = -200;
                widthLimit = -1200;
                lastDamage = 20;
                if (difficulty == 2) {
                    modeIndexes = new int[]{0, 1, 5};
                } else {
                    modeIndexes = new int[]{1, 5};
                }
                bannerText = gameContext.getStageName(0, false);
                isPaused = true;
                hasMine = true;
                hasTimer = difficulty != 2;
                showMineIcon = false;
                title = "huge";
            }
            case 4 -> {
                killCount = 1;
                unitTag = "unit_point";
                // Deadline for this variant: canSpawn subtracts the game timer's elapsed value
                // from it and reports true once the remainder is zero or below.
                this.startTime = 60000L;
                battleType = 0;
                canFire = true;
                iconOffsetY = 0;
                scrollY = -300;
                progressRatio = 1.4;
                rangeBounds = new int[]{-2000, 2000};
                modeIndexes = new int[]{1, 3};
                isBossPhase = true;
                supplyTimer = true;
                missCount = 2;
                title = "stage" + (Game.world.getStage() + 1);
                bannerText = gameContext.getStageName(1, false);
            }
            case 5 -> {
                killCount = 0;
                unitTag = "unit_point";
                battleType = 0;
                canFire = true;
                iconOffsetY = -50;
                iconOffsetX = -100;
                scrollY = -300;
                progressRatio = 1.4;
                rangeBounds = new int[]{-2000, 2000};
                modeIndexes = new int[]{3};
                isBossPhase = true;
                missCount = 3;
                clearTag = "Cleared";
                title = "umanage";
                bannerText = gameContext.getStageName(12, false);
            }
            case 6 -> {
                stageNo = 2;
                battleType = 1;
                iconOffsetY = 500;
                iconOffsetX = -10;
                scrollX = -1000;
                heightLimit = 200;
                widthLimit = -200;
                lastDamage = 20;
                // On difficulty 0 variant 6 also gets mode 3; its hasTimer is off only on
                // difficulty 2.
                if (difficulty == 0) {
                    modeIndexes = new int[]{0, 1, 5, 3};
                } else {
                    modeIndexes = new int[]{0, 1, 5};
                }
                clearTag = "Cleared";
                bannerText = gameContext.getStageName(0, false);
                isPaused = true;
                hasMine = true;
                hasTimer = difficulty != 2;
                isScoring = true;
                showMineIcon = false;
                hasWarning = true;
                title = "kemono";
            }
            case 7 -> {
            }
            default -> {
                battleType = 1;
                iconOffsetY = 500;
                iconOffsetX = -1600;
                scrollX = -1000;
                heightLimit = -200;
                widthLimit = -1200;
                lastDamage = 20;
                if (difficulty == 2) {
                    modeIndexes = new int[]{0, 1, 5};
                } else {
                    modeIndexes = new int[]{1, 5};
                }
                bannerText = gameContext.getStageName(0, false);
                isPaused = true;
                hasMine = true;
                hasTimer = difficulty != 2;
                showMineIcon = false;
                title = "stage59";
            }
        }
    }

    /**
     * Builds the variant's actors once, fills stageObject and target for the later hooks, and
     * registers the actors with world. Variants 1 to 3 also fill spawns with randomly sized
     * segments before their boss is made.
     */
    @Override
    public final void spawnEnemies(ObjectList spawns, ObjectList extraSpawns, StageScene9 world) {
        // Kind of the previous segment; starting at -1 lets the first draw be any kind.
        int lastKind = -1;

        switch (this.variant) {
            case 0 -> {
                // The player is put in mode 1 and kept as target, so canSpawn can read its
                // hookRemain and onTick can set its vy.
                Player mine = (Player) world.getMine();
                this.target = mine;
                mine.setMode(1);
                // Eight fixed spawn segments, each given as two x values and a kind, running from
                // the far right to the far left.
                spawns.add(new SpawnPoint(7300.0, 8200.0, 3));
                spawns.add(new SpawnPoint(4900.0, 7300.0, 5));
                spawns.add(new SpawnPoint(1900.0, 4300.0, 4));
                spawns.add(new SpawnPoint(-1100.0, 1900.0, 2));
                spawns.add(new SpawnPoint(-4300.0, -2500.0, 5));
                spawns.add(new SpawnPoint(-5500.0, -4300.0, 3));
                spawns.add(new SpawnPoint(-7000.0, -5500.0, 2));
                spawns.add(new SpawnPoint(-8500.0, -7900.0, 3));
                RoastBoss turret;
                this.stageObject = turret = new RoastBoss(-1000.0, -1500.0, true);
                turret.isBoss = true;
                // While the boss phase is not yet done, the boss starts in sub-state 1 with a
                // SpiralBurst intro effect added to the world and its collision turned off.
                if (!turret.phaseDone) {
                    turret.setSubState(1);
                    SpiralBurst chargeShot = new SpiralBurst(turret.posX, turret.posY);
                    turret.introEffect = chargeShot;
                    world.addEffect(chargeShot);
                    turret.collidable = false;
                }

                world.onEnemyAdded((RoastBoss) this.stageObject);
                this.setupModeIcons(5, 0);
            }
            case 1 -> {
                Player mine = (Player) world.getMine();
                this.target = mine;
                mine.setMode(1);

                // Segments are laid right to left, from 300 inside the right bound to 600 beyond
                // the left bound. Each pass draws a kind different from the last and a width that
                // is a multiple of 300; kinds 0 and 1 leave an empty gap. With bounds of -2000 and
                // 2000, a first draw of kind 4 and width factor 5 adds a segment from 200 to 1700,
                // and right becomes 200.
                int[] bounds = this.rangeBounds;
                int right = bounds[1] - 300;
                double left = bounds[0] - 600;
                while (true) {
                    double rightEdge = right;
                    // The loop ends once the right edge drops below left, and only then is the
                    // boss built and registered, so the boss always comes after all segments.
                    if (rightEdge < left) {
                        BossPlane swarm = new BossPlane(-1000.0, -1400.0, true);
                        this.stageObject = swarm;
                        swarm.setShielded(true);
                        world.onEnemyAdded((BossPlane) this.stageObject);
                        this.setupModeIcons(5, 0);
                        return;
                    }
                    int kind = Game.random.nextRandomInRange(0, 6);
                    // A repeat of the previous kind is redrawn before any width is drawn, so two
                    // neighbouring segments never share a kind.
                    if (kind == lastKind) {
                        continue;
                    }
                    int width = Game.random.nextRandomInRange(3, 7) * 300;
                    if (2 <= kind) {
                        spawns.add(new SpawnPoint(right - width, rightEdge, kind));
                    }
                    right -= width;
                    lastKind = kind;
                }
            }
            case 2 -> {
                Player mine = (Player) world.getMine();
                this.target = mine;
                mine.setMode(1);

                // Same segment layout as variant 1, ending in a walking boss at x -1000.
                int[] bounds = this.rangeBounds;
                int right = bounds[1] - 300;
                double left = bounds[0] - 600;
                while (true) {
                    double rightEdge = right;
                    if (rightEdge < left) {
                        WalkingEnemy walker = new WalkingEnemy(-1000.0, 0.0, true);
                        this.stageObject = walker;
                        walker.isBoss = true;
                        world.onEnemyAdded(walker);
                        this.setupModeIcons(5, 0);
                        return;
                    }
                    int kind = Game.random.nextRandomInRange(0, 6);
                    if (kind == lastKind) {
                        continue;
                    }
                    int width = Game.random.nextRandomInRange(3, 7) * 300;
                    if (2 <= kind) {
                        spawns.add(new SpawnPoint(right - width, rightEdge, kind));
                    }
                    right -= width;
                    lastKind = kind;
                }
            }
            case 3 -> {
                Player mine = (Player) world.getMine();
                this.target = mine;
                mine.setMode(1);

                // Same segment layout again; this boss is set bouncing, vulnerable and at scale 1,
                // and no mode icons are set up.
                int[] bounds = this.rangeBounds;
                int right = bounds[1] - 300;
                double left = bounds[0] - 600;
                while (true) {
                    double rightEdge = right;
                    if (rightEdge < left) {
                        ThunderBoss3 bomber = new ThunderBoss3(-300.0, -10.0, true);
                        bomber.bouncing = true;
                        bomber.invulnerable = false;
                        bomber.setScale(1.0);
                        bomber.isBoss = true;
                        this.stageObject = bomber;
                        world.onEnemyAdded(bomber);
                        return;
                    }
                    int kind = Game.random.nextRandomInRange(0, 6);
                    if (kind == lastKind) {
                        continue;
                    }
                    int width = Game.random.nextRandomInRange(3, 7) * 300;
                    if (2 <= kind) {
                        spawns.add(new SpawnPoint(right - width, rightEdge, kind));
                    }
                    right -= width;
                    lastKind = kind;
                }
            }
            case 4 -> {
                // target must become the ObjectList before spawnPickup runs, because spawnPickup
                // casts it to ObjectList to store the new actor. This first actor has kind 0 and
                // no delay; onTick adds the others.
                this.stageObject = new PlayerStage();
                world.getMine().attach((PlayerStage) this.stageObject);
                this.target = new ObjectList();
                this.spawnPickup(-15.0, 0.0, 0, false);
            }
            case 5 -> {
                // The script actor is frozen and attached to the player's actor, its three frame
                // tables are the poses it shows, and the boss built next keeps it as owner.
                ScriptedStage script = new ScriptedStage(-24.0, -100.0, 0);
                script.frontFrames = new int[][]{{-3, -1, -14, -6, 0, 0, -1, -6, -14, 1, 3},
                        {20, 11, -1, -1, 5, -5, -10, 2, 0, 11, 20}};
                script.successFrames = new int[][]{{-3, -1, 19, 9, 0, 0, -1, -6, -14, 1, 3},
                        {20, 11, -8, -5, 5, -5, -10, 1, 0, 11, 20}};
                script.failFrames = new int[][]{{-3, -1, 0, -5, 0, 0, -1, -6, -14, 1, 3},
                        {20, 11, -26, -18, 5, -5, -10, 1, 0, 11, 20}};
                script.setScale(1.2);
                script.frameCount = 1;
                script.anchored = true;
                script.targetFrame = 50;
                script.startY = script.height / 2 + script.drawY;
                script.sprite = Game.world;
                script.setState(0);
                this.stageObject = script;
                script.frozen = true;
                world.getMine().attach((ScriptedStage) this.stageObject);
                ScriptedStage owner = (ScriptedStage) this.stageObject;
                BossEnemy17 boss = new BossEnemy17(24.0, -100.0, 0);
                boss.pattern0 = new int[][]{{-3, -1, -14, -6, 0, 0, -2, -5, -14, 1, 3},
                        {20, 11, -1, -4, 3, -10, -15, -2, 0, 11, 20}};
                boss.wavePatterns = new int[][][]{{{-3, -1, -4, 6, 0, 0, -2, -5, -14, 1, 3},
                        {20, 11, -28, -22, 3, -10, -15, -2, 0, 11, 20}},
                        {{-3, -1, -14, -5, 0, 0, -2, -5, -14, 1, 3}, {20, 11, -22, -25, 3, -10, -15, -2, 0, 11, 20}},
                        {{-3, -1, -12, -9, 0, 0, -2, -5, -14, 1, 3}, {20, 11, -12, -19, 3, -10, -15, -2, 0, 11, 20}}};
                boss.pattern1 = new int[][]{{-3, -1, 21, 10, 0, 0, -2, -5, -14, 1, 3},
                        {20, 11, -11, -8, 3, -10, -15, -2, 0, 11, 20}};
                boss.pattern2 = new int[][]{{-3, -1, 8, -2, 0, 0, -2, -5, -14, 1, 3},
                        {20, 11, -33, -27, 3, -10, -15, -2, 0, 11, 20}};
                boss.pattern3 = new int[][]{{-12, -6, -18, -8, 0, 0, 0, 8, 18, 6, 12},
                        {20, 12, -24, -15, 4, -8, -15, -15, -24, 12, 20}};
                boss.setScale(1.2);
                boss.owner = owner;
                // The boss takes the difficulty from Game.world: difficulty 0 sets baseWave to
                // 200, difficulty 2 sets frameTimer to 200, and difficulty 1 sets neither.
                int level = (boss.game = Game.world).getDifficulty();
                boss.mode = level;
                if (level == 0) {
                    boss.baseWave = 200;
                } else if (level == 2) {
                    boss.frameTimer = 200;
                }

                boss.setState(0);
                // target holds the boss so tryCycleMode can read its state and game on each tap.
                this.target = boss;
                world.onEnemyAdded(boss);
            }
            case 6 -> {
                // The player actor is kept as a BulletPatternBoss so tryCycleMode can call
                // fireHook on it.
                this.target = (BulletPatternBoss) world.getMine();
                world.onEnemyAdded((ThunderBoss2) (this.stageObject = new ThunderBoss2(-100.0, -10.0, true)));
                double x = this.rangeBounds[0] + 200;
                Image bush = new Image("bush.png");

                // Bush spacing follows the decimal digits of pi, restarting when they run out
                restart:
                while (true) {
                    double digits = 3.141592653589793;
                    while (x < this.rangeBounds[1]) {
                        world.addBackgroundEffect(new FlippableSprite(x, 0.0, bush, true));
                        // Each pass takes the integer part as the digit and shifts the next
                        // decimal digit up; the gap is (digit + 2) times 300. The first bush sits
                        // 200 inside the left bound, the next 1500 further on for digit 3, then
                        // 900 for digit 1. The return ends the method once x reaches the right
                        // bound.
                        int digit = (int) digits;
                        x += (double) ((digit + 2) * 300);
                        digits = (digits - digit) * 10.0;
                        if (digits == 0.0) {
                            continue restart;
                        }
                    }
                    return;
                }
            }
            default -> {
                // Actors are placed relative to the centre of the draw area: the ExclamationUnit
                // at (+60, +84), the ChaserEnemy at (-60, +100) and a DiagonalMover linked to the
                // exclamation at (+95, +65).
                int drawWidth = world.getDrawWidth();
                int drawHeight = world.getDrawHeight();
                Actor2 mine = world.getMine();
                int centerX = drawWidth / 2;
                int centerY = drawHeight / 2;
                ExclamationUnit exclamation = new ExclamationUnit(centerX + 60, centerY + 84);
                this.stageObject = exclamation;
                mine.attach(exclamation);
                ExclamationUnit partner = (ExclamationUnit) this.stageObject;
                ChaserEnemy chaser = new ChaserEnemy(centerX - 60, centerY + 100);
                int[][] baseFrames = chaser.baseFrames = new int[][]{{-12, -6, 0, -6, 0, 0, 0, 7, 0, 6, 12},
                        {20, 12, 0, -2, 4, -8, -15, -2, -4, 12, 20}};
                chaser.frameSets = new int[][][]{{{-12, -4, 5, -1, 4, 7, 11, 15, 17, 10, 12},
                        {20, 11, 3, -3, 6, -4, -7, 1, 10, 9, 20}},
                        {{-12, -6, 3, -2, 2, 4, 7, 11, 17, 8, 12}, {20, 10, 2, -4, 5, -5, -9, 3, -1, 8, 20}},
                        {{-12, -6, 0, -6, 0, 0, -1, 7, 11, 6, 12}, {20, 12, 0, -2, 4, -8, -14, -2, -8, 12, 20}},
                        {{-12, -6, 0, -6, 0, 0, 3, 8, 8, 6, 12}, {20, 12, 0, -2, 4, -8, -13, -2, -8, 12, 20}}};
                chaser.partner = partner;
                // The chaser starts at step 2; tryCycleMode advances the step on each tap and
                // scores when it reaches 9.
                chaser.step = 2;
                chaser.setFrames(baseFrames);
                // Easy mode holds only when Game.world's difficulty is 0, and it makes each tap
                // jump to the next odd step.
                chaser.easyMode = Game.world.getDifficulty() == 0;
                this.target = chaser;
                mine.attach(chaser);
                centerX += 95;
                centerY += 65;
                mine.attach(new DiagonalMover(centerX, centerY, exclamation));
            }
        }

    }

    /**
     * Event 999 ends the boss phase. Variants 0, 1, 2 and 6 also set a save flag named by the
     * stage title, variant 3 sets none, and every other variant ignores all events.
     */
    @Override
    public void onStageChange(int event) {
        switch (this.variant) {
            case 0 -> {
                if (event == 999) {
                    ((RoastBoss) this.stageObject).finishPhase();
                    Game.saveData.setFlag(this.title, true);
                }
            }
            case 1 -> {
                if (event == 999) {
                    ((BossPlane) this.stageObject).finishPhase();
                    Game.saveData.setFlag(this.title, true);
                }
            }
            case 2 -> {
                if (event == 999) {
                    ((WalkingEnemy) this.stageObject).finishPhase();
                    Game.saveData.setFlag(this.title, true);
                }
            }
            case 3 -> {
                if (event == 999) {
                    ((ThunderBoss3) this.stageObject).finishPhase();
                }
            }
            case 6 -> {
                if (event == 999) {
                    ((ThunderBoss2) this.stageObject).finishPhase();
                    Game.saveData.setFlag(this.title, true);
                }
            }
        }
    }

    /**
     * Adds a PatrolBoat at height -50 whose third constructor argument is a speed of 8 plus a
     * tenth of a random draw below 20, so a draw of 5 gives 8.5. The speed is positive when x is
     * below iconOffsetY and negative otherwise. team and tileCount are set to 0 before the boat is
     * registered.
     */
    public void spawnEnemy(double x) {
        double speed = Game.random.nextRandomBelow(20) / 10.0 + 8.0;
        PatrolBoat jumper = new PatrolBoat(x, -50.0, (x < this.iconOffsetY ? 1 : -1) * speed, 1.5, false);
        jumper.team = 0;
        jumper.tileCount = 0;
        super.gameContext.onEnemyAdded(jumper);
    }

    /**
     * Valid only after variant 4's spawnEnemies has made target an ObjectList. The new
     * ShoutCharacter is stored there for hit tests in tryCycleMode and also registered with the
     * game context.
     */
    public void spawnPickup(double x, double y, int kind, boolean delayed) {
        ShoutCharacter shout;
        ((ObjectList) this.target).add(shout = new ShoutCharacter(x, y, kind, delayed));
        super.gameContext.onEnemyAdded(shout);
    }

    /**
     * Variants 0 to 3 keep 0 and turn any other value into 1. Variant 6 does the same except on
     * difficulty 0, where it falls through to the default and returns the value unchanged, as
     * every other variant does.
     */
    @Override
    public int adjustValue(int value) {
        switch (this.variant) {
            case 0:
                return value == 0 ? 0 : 1;
            case 1:
                return value == 0 ? 0 : 1;
            case 2:
                return value == 0 ? 0 : 1;
            case 3:
                return value == 0 ? 0 : 1;
            case 6:
                if (difficulty != 0) {
                    return value == 0 ? 0 : 1;
                }
            default:
                return value;
        }
    }

    /**
     * Boss variants hand back the boss built in spawnEnemies as the player actor, so spawnEnemies
     * must already have run; other variants use the base class's player.
     */
    @Override
    public Actor2 createPlayer() {
        switch (this.variant) {
            case 0:
                return (RoastBoss) this.stageObject;
            case 1:
                return (BossPlane) this.stageObject;
            case 2:
                return (WalkingEnemy) this.stageObject;
            case 3:
                return (ThunderBoss3) this.stageObject;
            case 6:
                return (ThunderBoss2) this.stageObject;
            default:
                return super.createPlayer();
        }
    }

    @Override
    public double getTimeScale() {
        // Variants 4 and 5 return a time scale of 0; the rest defer to the base class.
        switch (this.variant) {
            case 4:
                return 0.0;
            case 5:
                return 0.0;
            default:
                return super.getTimeScale();
        }
    }

    @Override
    public double getSpeed() {
        // Variant 4 reports a speed of 0 and variant 5 reports -100; the rest defer to the base
        // class.
        switch (this.variant) {
            case 4:
                return 0.0;
            case 5:
                return (double) (-1 * 100);
            default:
                return super.getSpeed();
        }
    }

    /**
     * Maps the stage value to a result code. Boss variants 0 to 3 give 11 for any non-zero value,
     * and variant 6 gives 10; all of them give 0 for 0.
     */
    @Override
    public final int computeScore(int stageValue, int detail) {
        switch (this.variant) {
            case 0:
                return stageValue == 0 ? 0 : 11;
            case 1:
                return stageValue == 0 ? 0 : 11;
            case 2:
                return stageValue == 0 ? 0 : 11;
            case 3:
                return stageValue == 0 ? 0 : 11;
            case 4:
                if (stageValue == 0) {
                    return 0;
                } else {
                    // Variant 4 gives 10 for any non-zero value below 200, negatives included, and
                    // 11 from 200 up.
                    return 200 > stageValue ? 10 : 11;
                }
            case 5:
                // Variant 5 has no zero case: 30 and above give 10, everything below, 0 included,
                // gives 1.
                return 30 <= stageValue ? 10 : 1;
            case 6:
                return stageValue == 0 ? 0 : 10;
            default:
                // 0 gives 0, 25 and above give 11, 21 to 24 give 10, and every other value,
                // negatives included, gives 1. For example 22 gives 10 and 5 gives 1.
                return stageValue == 0 ? 0 : 25 > stageValue ? (20 < stageValue ? 10 : 1) : 11;
        }
    }

    @Override
    public String getLabel(int rank, int detail) {
        // Boss variants return a text only for rank 0. Variant 6 also has one for rank 10 with
        // detail 3, and any other rank gives null.
        switch (this.variant) {
            case 0:
                return rank == 0 ? Game.texts.get("tweet_text108") : null;
            case 1:
                return rank == 0 ? Game.texts.get("tweet_text109") : null;
            case 2:
                return rank == 0 ? Game.texts.get("tweet_text110") : null;
            case 3:
                return rank == 0 ? Game.texts.get("tweet_text118") : null;
            case 6:
                String label = null;
                if (rank == 0) {
                    label = Game.texts.get("tweet_text49");
                } else if (rank == 10 && detail == 3) {
                    label = Game.texts.get("tweet_text49good_easy");
                }

                return label;
            default:
                return super.getLabel(rank, detail);
        }
    }

    /**
     * Handles a touch per variant. Variants 4 and 5 always return false and variants 6 and 7
     * always return true, whatever the touch did; other variants defer to the base class.
     */
    @Override
    public boolean tryCycleMode(int button, int action, int touchX, int touchY, boolean pressed, boolean released) {
        switch (this.variant) {
            case 4:
                if (pressed) {
                    // Scans the list from the newest actor backwards and acts on the first hit
                    // that is not in state 1. A hit in state 1 is skipped, and the scan goes on to
                    // older actors.
                    for (int index = ((ObjectList) this.target).items.size() - 1; index >= 0; --index) {
                        ShoutCharacter shout;
                        if ((shout = (ShoutCharacter) ((ObjectList) this.target).get(index)).containsPoint(touchX, touchY)) {
                            int shoutPhase = shout.state;
                            if (shoutPhase != 1) {
                                PlayerStage stage;
                                // States 2 and 5 accept a tap at once, and states 3 and 4 accept
                                // one only when the actor's age is above 3. Any other state of 2
                                // or more ignores the tap, while states below 2 fall through to
                                // the penalty below.
                                if (2 <= shoutPhase) {
                                    if (shoutPhase != 2 && (shoutPhase != 3 || 3 >= shout.age) && (shoutPhase != 4 || 3 >= shout.age) && shoutPhase != 5) {
                                        return false;
                                    }

                                    // Tapping the actor the stage already holds advances the
                                    // stage: 0 to 2, 2 to 3, 3 or 4 to 4, and state 1 stays as it
                                    // is. Tapping a different accepted actor selects it and puts
                                    // the stage in state 1.
                                    if ((stage = (PlayerStage) this.stageObject).playerState == shout) {
                                        int stagePhase = stage.state;
                                        if (stagePhase == 1) {
                                            return false;
                                        }

                                        if (stagePhase == 0) {
                                            stage.setState(2);
                                        } else if (stagePhase == 2) {
                                            stage.setState(3);
                                        } else if (stagePhase == 3 || stagePhase == 4) {
                                            stage.setState(4);
                                        }

                                        return false;
                                    } else {
                                        stage.playerState = shout;
                                        stage.setState(1);
                                        return false;
                                    }
                                }

                                // A tap on an actor in a state below 2 costs one stage value and a
                                // beep, then ends the scan.
                                super.gameContext.addStageValue(-1);
                                super.gameContext.playSound("beep");
                                return false;
                            }
                        }
                    }
                }

                return false;
            case 5:
                // Taps count only while the script is in state 0. A hit needs the boss in state 1,
                // and any other tap costs a point.
                if (((ScriptedStage) this.stageObject).state == 0) {
                    BossEnemy17 boss;
                    StageScene9 bossWorld = (boss = (BossEnemy17) this.target).game;
                    // parity stays -1 on a miss, so succeeded is false. On a hit the shared static
                    // counter in BossEnemy17 is incremented first, so successes alternate: counter
                    // 1 gives parity 1 and no success, counter 2 gives parity 0 and success.
                    int parity = -1;
                    if (boss.state == 1) {
                        boss.setState(2);
                        bossWorld.addStageValue(1);
                        bossWorld.playSound("pan");
                        parity = ++BossEnemy17.frameCounter % 2;
                    } else {
                        bossWorld.addStageValue(-1);
                        bossWorld.playSound("beep");
                    }

                    ScriptedStage script = (ScriptedStage) this.stageObject;
                    boolean succeeded = parity == 0;
                    if (2 > script.state) {
                        // succeeded first: setState(1) runs the state-entry hook at once, which picks the pose by it.
                        script.succeeded = succeeded;
                        script.setState(1);
                    }
                }

                return false;
            case 6:
                // Taps are handled only while no sequence is running. The nearest enemy must be a
                // Creature, which is swapped for its main body, or a ShieldUnit; otherwise the tap
                // does nothing.
                if (!((BulletPatternBoss) this.target).sequenceActive) {
                    Actor2 picked = super.gameContext.findNearestEnemy(touchX, touchY);
                    boolean isCreature = picked instanceof Creature;
                    if (!isCreature && !(picked instanceof ShieldUnit)) {
                        return false;
                    }

                    if (isCreature) {
                        picked = ((Creature) picked).mainBody;
                    }

                    // fireHook decides whether the shot happens, and weaponType then picks the
                    // sound. Type 1 on a body plays "pikin" and type 2 on a body plays nothing.
                    // Any other case plays bashTag when the picked body is null and nerauTag
                    // otherwise.
                    if (((BulletPatternBoss) this.target).fireHook(touchX, touchY, picked, super.gameContext.getMap().items)) {
                        int result = ((BulletPatternBoss) this.target).weaponType;
                        if (picked != null && result == 1) {
                            super.gameContext.playSound("pikin");
                        } else if (picked == null || result != 2) {
                            super.gameContext.playSound(picked == null ? bashTag : nerauTag);
                        }
                    }
                }

                return true;
            case 7:
                if (pressed) {
                    // In phase three the first tap flips the exclamation, stops the chaser and
                    // adds a PatrolBoat with damage 0 at y 122 less than the chaser's, moving at
                    // vx 5. Later taps in that phase do nothing.
                    if (((ExclamationUnit) this.stageObject).isPhaseThree()) {
                        if (!((ExclamationUnit) this.stageObject).shouldFlip) {
                            Game.world.playSound("beep");
                            ((ExclamationUnit) this.stageObject).shouldFlip = true;
                            ChaserEnemy chaser = (ChaserEnemy) this.target;
                            chaser.stopped = true;
                            PatrolBoat jumper = new PatrolBoat(0.0, chaser.posY - 122);
                            jumper.damage = 0;
                            jumper.vx = 5.0;
                            jumper.vy = 0.0;
                            Game.world.addObject(jumper);
                        }
                    } else {
                        ChaserEnemy chaser = (ChaserEnemy) this.target;
                        // Outside phase three a tap acts only on a chaser whose state is not 0; it
                        // sets frame 2 and advances the step.
                        if (chaser != null && chaser.state != 0) {
                            chaser.frame = 2;
                            boolean easyMode = chaser.easyMode;
                            int step = chaser.step;
                            // On easy difficulty every tap skips ahead to the next odd step
                            if (easyMode) {
                                // From step 3 easy mode goes to 4, which is even, so it lands on
                                // 5; from step 2 it goes to 3 and stays there.
                                if ((chaser.step = step + 1) % 2 == 0) {
                                    chaser.step = step + 2;
                                }
                            } else {
                                chaser.step = step + 1;
                            }

                            int currentStep = chaser.step;
                            // Reaching step 9 scores one stage value, and reaching 11 resets the
                            // step to 0. In normal mode a tap from 10 gives 11 and wraps to 0; in
                            // easy mode a tap from 9 skips 10 and also wraps.
                            if (currentStep == 9) {
                                Game.world.addStageValue(1);
                            } else if (currentStep == 11) {
                                chaser.step = 0;
                            }

                            int nextStep = chaser.step;
                            // Odd steps above 1 play "damaged", so a tap that wraps to 0 stays
                            // silent.
                            if (1 < nextStep && nextStep % 2 == 1) {
                                Game.world.playSound("damaged");
                            }
                        }
                    }
                }

                return true;
            default:
                return super.tryCycleMode(button, action, touchX, touchY, pressed, released);
        }
    }

    @Override
    public final boolean canSpawn(int tick, int state) {
        // Reports the end condition per variant. Boss variants end when the player's hookRemain is
        // exactly 0 or the boss is dead.
        switch (this.variant) {
            case 0:
                return ((Player) this.target).hookRemain == 0.0 || ((RoastBoss) this.stageObject).isDead();
            case 1:
                return ((Player) this.target).hookRemain == 0.0 || ((BossPlane) this.stageObject).isDead();
            case 2:
                return ((Player) this.target).hookRemain == 0.0 || ((WalkingEnemy) this.stageObject).isDead();
            case 3:
                return ((Player) this.target).hookRemain == 0.0 || ((ThunderBoss3) this.stageObject).isDead();
            case 4:
                boolean expired;
                // The check runs on every call. Once the 60000 startTime has run out, each call
                // stops the five sounds "shout0" to "shout4" and reports true.
                if (expired = this.startTime - super.gameContext.getTimer().elapsed <= 0L) {
                    for (int index = 0; index < 5; ++index) {
                        super.gameContext.stopSound("shout" + index);
                    }
                }

                return expired;
            case 5:
                ScriptedStage script;
                // True once the script has finished (older Stage38Info: cannon.isFinished()): it is destroyed at the end
                // of its pulsing state 3, after a throw hit it.
                return ((script = (ScriptedStage) this.stageObject).isDead());
            case 6:
                return ((BulletPatternBoss) this.target).hookRemain == 0.0 || ((ThunderBoss2) this.stageObject).isDead();
            default:
                // Other variants end when the exclamation reports done or startTime has run out on
                // the game timer.
                return ((ExclamationUnit) this.stageObject).isDone() || this.startTime - super.gameContext.getTimer().elapsed <= 0L;
        }
    }

    @Override
    public void onTick(int tick) {
        switch (this.variant) {
            case 0:
                // While the boss phase is not done, the player's vy is set to 0.1 on every tick.
                if (!((RoastBoss) this.stageObject).phaseDone) {
                    ((Player) this.target).vy = 0.1;
                }

                // Supplies drop only while hasTimer is false, on ticks 1999, 3999 and so on. Each
                // one comes from a random end of rangeBounds at height -1200, and it is
                // registered, started and announced with a sound.
                if (!this.hasTimer && tick % 2000 == 1999) {
                    int side = Game.random.nextRandomBelow(2);
                    int supplyX = side == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
                    Supplier supply = new Supplier(supplyX, -1200, 0);
                    super.gameContext.onEnemyAdded(supply);
                    this.startSupply(supply);
                    super.gameContext.playSound("supplier");
                }
                break;
            case 1:
                if (!((BossPlane) this.stageObject).phaseDone) {
                    ((Player) this.target).vy = 0.1;
                }

                // Variant 1 drops supplies twice as often, on ticks 999, 1999 and so on. Its
                // constructor sets hasTimer, so this branch stays off while that flag remains set.
                if (!this.hasTimer && tick % 1000 == 999) {
                    int side = Game.random.nextRandomBelow(2);
                    int supplyX = side == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
                    Supplier supply = new Supplier(supplyX, -1200, 0);
                    super.gameContext.onEnemyAdded(supply);
                    this.startSupply(supply);
                    super.gameContext.playSound("supplier");
                }
                break;
            case 2:
                if (!((WalkingEnemy) this.stageObject).phaseDone) {
                    ((Player) this.target).vy = 0.1;
                }

                if (!this.hasTimer && tick % 2000 == 1999) {
                    int side = Game.random.nextRandomBelow(2);
                    int supplyX = side == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
                    Supplier supply = new Supplier(supplyX, -1200, 0);
                    super.gameContext.onEnemyAdded(supply);
                    this.startSupply(supply);
                    super.gameContext.playSound("supplier");
                }
                break;
            case 3:
                if (!((ThunderBoss3) this.stageObject).phaseDone) {
                    ((Player) this.target).vy = 0.1;
                }

                if (!this.hasTimer && tick % 2000 == 1999) {
                    int side = Game.random.nextRandomBelow(2);
                    int supplyX = side == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
                    Supplier supply = new Supplier(supplyX, -1200, 0);
                    super.gameContext.onEnemyAdded(supply);
                    this.startSupply(supply);
                    super.gameContext.playSound("supplier");
                }
                break;
            case 4:
                // Variant 4 adds two delayed actors of kinds 1 and 2 at frame 500 and two of kinds
                // 3 and 4 at frame 900, mirrored left and right of the centre.
                if (this.frameCount == 500) {
                    this.spawnPickup(-100.0, -130.0, 1, true);
                    this.spawnPickup(100.0, -130.0, 2, true);
                } else if (this.frameCount == 900) {
                    this.spawnPickup(-170.0, 110.0, 3, true);
                    this.spawnPickup(170.0, 110.0, 4, true);
                }
                break;
            case 6:
                // On frame 1 eight boats spawn, four on each side of 0, and difficulty 2 adds one
                // more on each side at 7800.
                if (this.frameCount == 1) {
                    this.spawnEnemy(-6000.0);
                    this.spawnEnemy(-4900.0);
                    this.spawnEnemy(-4500.0);
                    this.spawnEnemy(-3000.0);
                    this.spawnEnemy(4000.0);
                    this.spawnEnemy(5500.0);
                    this.spawnEnemy(5900.0);
                    this.spawnEnemy(7000.0);
                    if (difficulty == 2) {
                        this.spawnEnemy(-7800.0);
                        this.spawnEnemy(7800.0);
                    }
                }

                if (!this.hasTimer) {
                    int frame = this.frameCount;
                    // Supplies here follow frameCount: the first comes at frame 4000, since frame
                    // 0 is below 2400, and then one every 4000 frames.
                    if (2400 <= frame && frame % 4000 == 0) {
                        int side = Game.random.nextRandomBelow(2);
                        int supplyX = side == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
                        Supplier supply = new Supplier(supplyX, -1200, 0);
                        super.gameContext.onEnemyAdded(supply);
                        this.startSupply(supply);
                        super.gameContext.playSound("supplier");
                    }
                }
                break;
            default:
                break;
        }

    }
}
