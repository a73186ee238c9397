/*
 * Runs one stage in two forms picked by the constructor's mode, with each override branching on
 * variant. Variant 0 spawns shielded ball enemies on a timed schedule and raises a phase counter
 * as elapsed time passes. It treats one mirrored ball at a time as the boss, and spawnEnemies lays
 * out wall rows. In the other form, spawnEnemies builds the board sprite and an ArcadeShip boss,
 * and onTick then places four enemies and spawns more at a rising rate. Taps send the sprite at an
 * enemy. In that form nextSpawnTick, lastBossTick and phaseStartTick hold screen edges, and phase
 * holds the next spawn frame.
 */
package unnamed;

public final class StageScene7 extends BattleStage2 {

    /**
     * Constructor mode, fixed for the stage's life; every override below switches on it.
     */
    public final int variant;
    /**
     * Variant 0: frame at or after which the next ball spawns. Otherwise: the screen's left x,
     * read on frame 1.
     */
    public int nextSpawnTick;
    /**
     * Variant 0: step 0 to 2, raised by elapsed time, that shortens spawn gaps. Otherwise: the
     * exact frame of the next spawn.
     */
    public int phase;
    /**
     * Variant 0: frame the last boss ball died, 0 if none yet. Otherwise: the screen's right x.
     */
    public int lastBossTick;
    /**
     * Variant 0: frame the running phase change began, 0 while none is running. Otherwise: the
     * screen's top y.
     */
    public int phaseStartTick;
    /**
     * Variant 0: running count of balls spawned. Otherwise: cycles 0 to 3 and is passed as the new
     * enemy's type.
     */
    public int spawnCounter;
    /**
     * Variant 0: the scene's mine, fetched lazily in canSpawn. Otherwise: the ActorSprite built in
     * spawnEnemies.
     */
    public Actor3 board;
    /**
     * Variant 0: the live mirrored ball, or null. Otherwise: the ArcadeShip built in spawnEnemies.
     */
    public Actor2 boss;

    /**
     * Fills inherited stage settings for mode 1 or for any other mode; each branch returns once
     * done.
     */
    public StageScene7(int mode) {
        super();
        variant = mode;
        switch (mode) {
            case 1:
                isBossPhase = true;
                stageNo = 0;
                progressRatio = 1.4;
                bannerText = gameContext.getStageName(2, false);
                startTime = 60000L;
                killCount = 1;
                modeIndexes = new int[]{1, 3};
                title = "umanage";
                rangeBounds = new int[]{-2000, 2000};
                missCount = 2;
                scrollY = -300;
                iconOffsetX = -100;
                iconOffsetY = -50;
                battleType = 0;
                unitTag = "unit_point";
                supplyTimer = true;
                canFire = true;
                // In the non-zero tick path phase is the first spawn frame, so spawning starts at
                // frame 100.
                phase = 100;
                return;
            default:
                isBossPhase = true;
                hasDash = false;
                supplyTimer = true;
                progressRatio = 0.32;
                startTime = 90000L;
                // One more than the scene's stage index; for example, getStage() of 2 gives
                // "stage3".
                title = "stage" + (Game.scene.getStage() + 1);
                killCount = 1;
                modeIndexes = new int[]{1, 3, 6};
                clearTag = "Cleared";
                return;
        }
    }

    /**
     * Drives spawning each tick; the boss and phase state kept between calls decide the spawn
     * spacing.
     */
    @Override
    public final void onTick(int w) {
        switch (variant) {
            case 0:
                // spawnEnemies sets nextSpawnTick to 1, so the first ball appears at frame 1.
                if (nextSpawnTick <= this.frameCount) {
                    ++this.spawnCounter;
                    // x spreads evenly around the centre, inside half the draw width less 200; y
                    // falls in 250..299.
                    int x = Game.random.nextRandomSigned(gameContext.getDrawWidth() / 2 - 200);
                    int y = Game.random.nextRandomBelow(50) + 250;
                    // Mirrored only when no boss is alive and the count is a multiple of 10 (10,
                    // 20, ...); a skipped tenth waits for the twentieth.
                    boolean mirrored = (DualHandleActor) this.boss == null && this.spawnCounter % 10 == 0;
                    DualHandleActor ball = new DualHandleActor(x, y, 1);
                    ball.swingFrames = new int[][][]{{{-6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6}, {22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13}}, {{-6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6}, {22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13}}, {{-6, -8, -6, -11, -1, 0, 0, 10, 6, 10, 6}, {26, 13, -16, -7, 8, -4, -9, 2, -10, 8, 23}}, {{-6, -10, -6, -10, 1, 0, 0, 11, 6, 8, 6}, {23, 8, -10, 2, 8, -4, -9, -7, -16, 13, 26}}, {{-6, -9, -6, -9, 2, 0, 0, 8, 6, 6, 6}, {13, 1, -15, -3, 0, -8, -15, -16, -32, 8, 22}}, {{-6, -9, -6, -9, 2, 0, 0, 8, 6, 6, 6}, {13, 1, -15, -3, 0, -8, -15, -16, -32, 8, 22}}, {{-6, -10, -6, -10, 1, 0, 0, 11, 6, 8, 6}, {23, 8, -10, 2, 8, -4, -9, -7, -16, 13, 26}}, {{-6, -8, -6, -11, -1, 0, 0, 10, 6, 10, 6}, {26, 13, -16, -7, 8, -4, -9, 2, -10, 8, 23}}, {{-6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6}, {22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13}}, {{-6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6}, {22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13}}};
                    ball.leftFrames = new int[][]{{3, 2, 0, 1, 3, 3, 3, 5, 5, 4, 6}, {19, 10, 10, 1, 3, -5, -10, -16, -27, 9, 21}};
                    ball.restFrames = new int[][]{{-3, -7, -12, -6, 1, 0, 3, 10, 7, 6, 3}, {21, 9, -12, -2, 7, -4, -8, -14, -26, 11, 24}};
                    ball.throwUpFrames = new int[][]{{-5, -11, -7, -12, 0, 0, 0, 12, 7, 11, 5}, {17, 7, -25, -11, 4, -8, -13, -11, -25, 7, 17}};
                    ball.mirroredThrowUpFrames = new int[][]{{-1, -5, -18, -9, 1, 0, 0, 10, 19, 8, 3}, {12, -1, -8, -12, 2, -8, -10, -12, -6, 5, 21}};
                    ball.mirrored = mirrored;
                    ball.facingRight = Game.random.nextRandomBelow(2) == 0;
                    StageScene9 ballScene = ball.world;
                    // (The ball's turrets were registered with the world by the Enemy2 constructor.)
                    // Difficulty 0 gives the shield twice the multiplier: 24 times the ball's size
                    // factor against 12.
                    int shieldPower = ballScene.getDifficulty() == 0 ? 24 : 12;
                    ShieldUnit shield = new ShieldUnit((int) (ball.sizeFactor * shieldPower), ball);
                    ball.secondHandle = shield;
                    ballScene.onEnemyAdded(shield);
                    // Mirrored balls get the "megata" colour, a shorter frameCount (10..13 against
                    // 18..21) and health 2, copied to body and shield.
                    ball.lifespan = 300;
                    if (mirrored) {
                        ball.color = ball.tint = ballScene.getCharacterColor("megata", GameConstants.COLOR_DARK_GREEN_BROWN);
                        ball.frameCount = Game.random.nextRandomBelow(4) + 10;
                        ball.health = 2;
                        ball.mainBody.health = 2;
                        shield.health = ball.health;
                    } else {
                        ball.color = ball.tint = ballScene.getCharacterColor("enemies", GameConstants.COLOR_DARK_ORANGE);
                        ball.frameCount = Game.random.nextRandomBelow(4) + 18;
                    }
                    // Starts in the first swing pose, with a random age of 0..99 so balls are out
                    // of step.
                    ball.setPattern(ball.swingFrames[0]);
                    ball.age = Game.random.nextRandomBelow(100);
                    ball.moveSpeed = 0.4;
                    gameContext.onEnemyAdded(ball);
                    // Takes this ball as the boss only after it is added to the scene.
                    if (mirrored) {
                        this.boss = ball;
                    }
                    // Normal gap is 120 − 20·phase plus 0..59, so phase 1 gives 100..159. Within
                    // 400 frames of a boss death the gap is 30 − 10·phase plus 0..39, so phase 2
                    // gives 10..49.
                    if (this.lastBossTick == 0 || this.frameCount - this.lastBossTick >= 400) {
                        nextSpawnTick = this.frameCount + (120 - this.phase * 20) + Game.random.nextRandomBelow(60);
                    } else {
                        nextSpawnTick = this.frameCount + (30 - this.phase * 10) + Game.random.nextRandomBelow(40);
                    }
                }
                long elapsed = Game.scene.getTimer().elapsed;
                // A change starts once elapsed passes 30000 in phase 0 or 60000 in phase 1; phase
                // 2 starts none, so phase stops at 2.
                if (this.phaseStartTick == 0) {
                    if (this.phase == 0 && 30000L < elapsed || this.phase == 1 && 60000L < elapsed) {
                        this.phaseStartTick = this.frameCount;
                    }
                }
                // Each change lasts 80 frames and takes 0.0005 per frame from progressRatio, 0.04
                // per change, so 0.32 ends at 0.24.
                if (this.phaseStartTick != 0) {
                    progressRatio -= 5.0E-4;
                    if (this.frameCount - this.phaseStartTick == 80) {
                        this.phaseStartTick = 0;
                        ++this.phase;
                    }
                }
                // Clears the boss once it is dead and done finishing; the recorded frame opens the
                // 400-frame window of short gaps.
                Actor3 current = (DualHandleActor) this.boss;
                if (current != null && current.isDead() && !((DualHandleActor) this.boss).finishing) {
                    lastBossTick = this.frameCount;
                    boss = null;
                    return;
                }
                return;
            default:
                // On frame 1, stores the screen edges and places four enemies of types 0..3 at the
                // left and right edges at heights −150 and −100.
                if (this.frameCount == 1) {
                    nextSpawnTick = (int) gameContext.getScreenLeftX();
                    lastBossTick = (int) gameContext.getScreenRightX();
                    phaseStartTick = (int) gameContext.getScreenTopY();
                    EnemyActor leftHigh = new EnemyActor(nextSpawnTick, -150, 0, 1.0, (ActorSprite) board, (ArcadeShip) this.boss);
                    EnemyActor leftLow = new EnemyActor(nextSpawnTick, -100, 1, 1.0, (ActorSprite) board, (ArcadeShip) this.boss);
                    EnemyActor rightHigh = new EnemyActor(lastBossTick, -150, 2, 1.0, (ActorSprite) board, (ArcadeShip) this.boss);
                    EnemyActor rightLow = new EnemyActor(lastBossTick, -100, 3, 1.0, (ActorSprite) board, (ArcadeShip) this.boss);
                    int curBeat;
                    // Adds 120, 40 and 80 null children to three of the enemies and none to
                    // rightLow.
                    for (curBeat = 119; curBeat >= 0; --curBeat) {
                        leftHigh.addChild(null);
                    }
                    for (curBeat = 39; curBeat >= 0; --curBeat) {
                        leftLow.addChild(null);
                    }
                    for (curBeat = 79; curBeat >= 0; --curBeat) {
                        rightHigh.addChild(null);
                    }
                    gameContext.onEnemyAdded(leftHigh);
                    gameContext.onEnemyAdded(leftLow);
                    gameContext.onEnemyAdded(rightHigh);
                    gameContext.onEnemyAdded(rightLow);
                }
                // Spawns only on the exact frame held in phase, which is set again below after
                // each spawn.
                if (this.frameCount == this.phase) {
                    double spawnTime;
                    double gap;
                    int m = this.spawnCounter;
                    int spawnX;
                    int spawnY;
                    chooseSpawn:
                    {
                        // A middle spawn never happens before frame 1000, has a 2 in 3 chance
                        // until 2000, and a 1 in 2 chance after that. Short-circuiting means each
                        // range draws only the random numbers it tests.
                        if (this.frameCount >= 1000 && (this.frameCount >= 2000 || Game.random.nextRandomBelow(3) != 0) && (2000 > this.frameCount || Game.random.nextRandomBelow(2) != 0)) {
                            // Middle spawn: x between half the left and half the right edge, at
                            // the top y, strength base frameCount/2500 plus 0.6.
                            spawnX = Game.random.nextRandomInRange((int) ((double) (nextSpawnTick / 2)), (int) ((double) (lastBossTick / 2)));
                            ProxyHolder sharedRandom = MathUtil.random;
                            // keep spawns at least 40 away from the centre line
                            if ((spawnX >= 0 ? spawnX : -spawnX) < 40) {
                                spawnX += (spawnX > 0 ? 1 : -1) * 40;
                            }
                            spawnY = phaseStartTick;
                            spawnTime = (double) this.frameCount / 2500.0;
                            gap = 0.6;
                            break chooseSpawn;
                        }
                        // Edge spawn: left or right edge, y −80 or −170 plus up to ±30, strength
                        // base frameCount/1500 plus 0.8.
                        spawnX = Game.random.nextRandomBelow(2) == 0 ? nextSpawnTick : lastBossTick;
                        spawnY = (Game.random.nextRandomBelow(2) == 0 ? -80 : -170) + Game.random.nextRandomSigned(30);
                        spawnTime = (double) this.frameCount / 1500.0;
                        gap = 0.8;
                    }
                    // At frame 1500 an edge spawn gets 1.0 + 0.8 = 1.8. Difficulty 0 halves that
                    // to 0.9, and difficulty 2 scales it by nextRandomInRange(10, 16)/20.
                    double enemyHp = spawnTime + gap;
                    switch (this.difficulty) {
                        case 0:
                            enemyHp /= 2.0;
                            break;
                        case 2:
                            enemyHp *= (double) Game.random.nextRandomInRange(10, 16) / 20.0;
                            break;
                    }
                    gameContext.onEnemyAdded(new EnemyActor(spawnX, spawnY, m, enemyHp,
                            (ActorSprite) board, (ArcadeShip) boss));
                    // After the fourth spawn the counter returns to 0 and the board's autoAdvance
                    // is switched off, so m runs 0..3.
                    ++this.spawnCounter;
                    if (3 < this.spawnCounter) {
                        ((ActorSprite) board).autoAdvance = false;
                        this.spawnCounter = 0;
                    }
                    // The next spawn comes 50 frames later up to frame 700, then 40 up to 2000, 30
                    // up to 3000, and 25 after that. A spawn at frame 100 sets 150.
                    this.phase = this.frameCount + (3000 < this.frameCount ? 25 : 2000 < this.frameCount ? 30 : 700 < this.frameCount ? 40 : 50);
                }
                return;
        }
    }

    /**
     * Variant 1 returns 0; other variants keep the inherited scale.
     */
    @Override
    public double getTimeScale() {
        switch (variant) {
            case 1:
                return 0.0;
            default:
                return super.getTimeScale();
        }
    }

    @Override
    public final double getSpeed() {
        switch (variant) {
            case 0:
                return -600.0;
            default:
                return -100.0;
        }
    }

    /**
     * Only a decides: variant 0 gives 10 from 20 up, and other variants give 11 from 50 up; below
     * those thresholds both give 1.
     */
    @Override
    public final int computeScore(int a, int b) {
        switch (variant) {
            case 0:
                int score = a >= 20 ? 10 : 1;
                return score;
            default:
                score = a >= 50 ? 11 : 1;
                return score;
        }
    }

    /**
     * Variant 0 launches a jumper while the board's disabled count allows and returns true.
     * Otherwise a tap picks a target for the sprite.
     */
    @Override
    public final boolean tryCycleMode(int a, int b, int x, int y, boolean touchDown, boolean dragging) {
        int mode = variant;
        boolean handled = true;
        switch (mode) {
            case 0: {
                DifficultySprite sprite = (DifficultySprite) board;
                // Each tap uses one unit of disabled; at 0 the tap does nothing but still counts
                // as handled.
                if (sprite.disabled != 0) {
                    sprite.disabled -= 1;
                    Jumper bullet = new Jumper(x, y);
                    bullet.idleFrames = new int[][]{{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
                    bullet.springFrames = new int[][]{{-1, -6, -16, -9, 0, 0, -1, 7, 16, 2, 8}, {20, 12, 2, -2, 2, -8, -12, -1, 4, 13, 9}};
                    bullet.setPattern(new int[][]{{-13, -10, -18, -10, 0, 0, 0, 10, 19, 10, 14}, {0, 9, -16, -11, 4, -8, -15, -11, -15, 8, -1}});
                    bullet.timer = -10.0;
                    bullet.tint = Color2.JUMPER_TINT;
                    bullet.lifespan = 300;
                    // On screens that are not large the hit box grows 1.5×, for example 20 to 30,
                    // before computeShake runs on the new size.
                    if (!DeviceUtil.isLargeScreen()) {
                        bullet.hitWidth = (int) ((double) bullet.hitWidth * 1.5);
                        bullet.hitHeight = (int) ((double) bullet.hitHeight * 1.5);
                    }
                    bullet.computeShake();
                    sprite.attachJumper(bullet);
                    Game.scene.queueSound("bash");
                }
                return true;
            }
            default: {
                // Only while the sprite has no target; the first live EnemyActor under the tap
                // wins.
                if (((ActorSprite) board).target == null) {
                    ObjectList enemies = gameContext.getEnemies();
                    int size = enemies.items.size();

                    for (int i = 0; i < size; ++i) {
                        Actor2 enemy = (Actor2) enemies.get(i);
                        if (enemy.health != 0 && enemy instanceof EnemyActor && enemy.containsPoint(x, y)) {
                            ActorSprite sprite = (ActorSprite) board;
                            EnemyActor target = (EnemyActor) enemy;
                            if (sprite.target == null) {
                                sprite.target = target;
                                // Sends the sprite toward the target's main body at chaseSpeed,
                                // with a state one above the target's variant.
                                sprite.setVelocityPolar(sprite.angleTo(target.mainBody), sprite.chaseSpeed);
                                sprite.setState(target.variant + 1);
                                sprite.gameScene.setFpsSlow(false);
                            }
                            return handled;
                        }
                    }
                }
                // Reached when a target is already set or the tap hit no live EnemyActor.
                return false;
            }
        }
    }

    @Override
    public final void spawnEnemies(ObjectList primary, ObjectList secondary, StageScene9 scene) {
        switch (this.variant) {
            case 0: {
                // Makes the first ball spawn once frameCount reaches 1.
                this.nextSpawnTick = 1;
                // Each row is {left, right, type, y}; the seven rows are added in this order.
                int[][] rows = new int[][]{{-2580, -2280, 8, 200}, {-2280, -1980, 8, 200}, {-1980, -480, 8, 200}, {-500, 700, 5, 300}, {690, 1890, 7, 240}, {1890, 2190, 7, 240}, {2190, 2790, 7, 240}};

                for (int i = 0; i < 7; ++i) {
                    int[] row = rows[i];
                    double left = row[0];
                    double right = row[1];
                    int rowType = row[2];
                    WallRow wall = new WallRow(left, right, rowType);
                    wall.setY(rows[i][3]);
                    scene.addWallRow(wall);
                }

                return;
            }
            default: {
                Actor3 mine = (Actor3) scene.getMine();
                // Takes iconOffsetY first and iconOffsetX second; mode 1 sets these to −50 and
                // −100.
                ActorSprite sprite = new ActorSprite(this.iconOffsetY, this.iconOffsetX, 0);
                sprite.idleFrames = new int[][]{{3, -7, -18, -10, 0, -1, -3, 8, 16, -2, 3}, {12, 5, -9, -5, 4, -8, -10, -6, -9, 11, 19}};
                sprite.hitFrames = new int[][]{{10, -3, 11, 4, 0, -5, -8, 1, 11, 3, 11}, {14, 11, 1, -2, 4, -1, -2, -8, -9, 13, 17}};
                sprite.landFrames = new int[][]{{5, -7, -13, -18, 0, -7, -11, -7, -1, 4, 19}, {3, 15, 10, 4, 4, -2, -2, -13, -23, 10, 12}};
                sprite.ladderFrames = new int[][][]{{{-4, -6, 3, -6, 0, 3, 4, 4, 11, 1, 12}, {20, 12, -13, -2, 5, -5, -9, 4, -3, 13, 20}}, {{-4, -10, -11, -9, -3, -6, -7, 6, 0, 1, 12}, {20, 14, -7, 4, 6, -5, -8, -4, -12, 15, 20}}, {{-4, -14, -19, -16, -5, -12, -14, -1, -9, 1, 12}, {20, 14, -5, 4, 9, -2, -5, -11, -11, 16, 20}}, {{-4, -16, -10, -17, -8, -22, -27, -32, -28, 0, 12}, {20, 16, 7, 0, 7, 6, 8, 6, 20, 14, 10}}};
                sprite.altFrames = new int[][]{{5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9}, {20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9}};
                sprite.walkFrames = new int[][]{{11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1}, {20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7}};
                sprite.spinFrames = new int[][][]{{{-2, 2, 16, 9, 0, 0, 0, -3, 6, 10, -2}, {20, 11, -7, -10, 3, -8, -14, 1, -2, 7, 10}}, {{-2, 6, 13, 4, -1, -3, -4, -6, 4, 9, 1}, {20, 9, -9, -9, 5, -6, -10, 3, 3, -1, 10}}, {{-2, -2, 15, 7, -2, 3, 1, -9, -13, -10, -22}, {20, 11, 6, -1, 3, -6, -10, -7, -18, -4, -8}}, {{-2, -4, -3, 6, -2, 1, 0, -7, -13, -15, -7}, {20, 10, 1, 1, 3, -6, -10, -2, -7, 4, 11}}};
                sprite.finishFrames = new int[][][]{{{0, -10, 0, -17, -5, -10, -13, 0, 11, 2, 12}, {14, 9, -4, 1, 4, -6, -8, -12, -12, 12, 20}}, {{-4, -10, -19, -17, -1, -14, -18, -9, -15, 1, 12}, {20, 9, 21, 12, 11, 9, 7, 19, 20, 20, 20}}};
                sprite.fireDelay = 50;
                sprite.gravity = 0.1;
                sprite.chaseSpeed = 15.0;
                sprite.persistent = true;
                sprite.gameScene = Game.scene;
                sprite.autoAdvance = true;
                board = sprite;
                sprite.color = scene.getMainColor();
                // The mine holds the sprite, which becomes board for onTick and tryCycleMode.
                mine.attach((ActorSprite) board);
                ArcadeShip ship = new ArcadeShip(0.0, this.iconOffsetX, 0);
                ship.normalPattern = new int[][]{{2, 4, 0, -5, 0, 0, 3, 7, 0, 6, 12}, {20, 13, 7, 11, 12, 1, -2, 11, 7, 12, 20}};
                ship.fastPattern = new int[][]{{-3, 4, 2, -6, 0, 3, 8, 9, 1, 6, 10}, {20, 13, 8, 4, 12, -1, -4, 6, 8, 12, 20}};
                ship.slowPattern = new int[][]{{-2, 4, 0, -7, 0, -4, -6, 5, 0, 6, 13}, {20, 13, 7, 10, 12, -3, -6, 8, 7, 12, 20}};
                ship.setPattern(ship.normalPattern);
                ship.bullets = new ObjectList();
                StageScene9 currentScene = Game.scene;
                ship.game = currentScene;
                // A hidden helper 40 above the ship becomes ship.screen; canSpawn later sets it
                // moving.
                double sliderY = ship.drawY - 40;
                WanderingEnemy slider = new WanderingEnemy(0.0, sliderY, 0);
                slider.baseY = sliderY;
                slider.sprite = new Image("himei.png");
                slider.visible = false;
                ship.screen = slider;
                currentScene.addActor(slider);
                // Period is 100, or 60 on difficulty 2.
                ship.period = 100;
                if (currentScene.getDifficulty() == 2) {
                    ship.period = 60;
                }

                // onTick and canSpawn use this as boss through an ArcadeShip cast.
                boss = ship;
                scene.addActor(ship);
            }
        }

    }

    /**
     * Allows spawning once startTime minus elapsed reaches 0 or below. Variant 0 also allows it
     * while the board is not disabled and has no jumpers.
     */
    @Override
    public final boolean canSpawn(int w, int h) {
        boolean b;
        switch (variant) {
            case 0:
                DifficultySprite boss = (DifficultySprite) this.board;

                // Fills board from the scene's mine on the first call if it is still null.
                if (boss == null) {
                    boss = (DifficultySprite) gameContext.getMine();
                    this.board = boss;
                }

                b = boss.disabled == 0 && boss.jumpers.items.size() == 0;

                if (!b)
                    b = this.startTime - gameContext.getTimer().elapsed <= 0L;

                return b;

            default:
                b = startTime - gameContext.getTimer().elapsed <= 0L;
                // Once time is up, sets the ship's helper moving on each call that returns true.
                if (b) {
                    ((ArcadeShip) this.boss).screen.moving = true;
                }
                return b;
        }
    }
}
