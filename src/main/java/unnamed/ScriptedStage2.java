/*
 * Runs several scripted battle stages picked by stageIndex. spawnEnemies lays out the opening:
 * wave rows and random enemies for 1, two walls for 2, a fixed cast for 0, and wall rows with
 * simple enemies otherwise. onTick then adds more as ticks pass: random drops after tick 1000 for
 * 1, a timed sequence of waves, walls and spread shots for 2, and simple drops plus suppliers for
 * 3. computeScore and canSpawn also branch on stageIndex, and the static spawnSimpleEnemy and
 * spawnRandomEnemy pick an enemy type and a y from Game.random.
 */
package unnamed;

public final class ScriptedStage2 extends BattleStage2 {

    /**
     * Chooses the branch in computeScore, canSpawn, onTick and spawnEnemies; values outside each
     * switch's cases fall to its default branch.
     */
    public final int stageIndex;

    public ScriptedStage2() {
        this.stageIndex = 0;
        this.battleType = 1;
        // rangeBounds is assigned inside the expression, so iconOffsetY becomes 20000 - 1000 =
        // 19000.
        this.iconOffsetY = (this.rangeBounds = new int[]{-20000, 20000})[1] - 1000;
        this.iconOffsetX = -900;
        this.scrollX = -1800;
        this.scrollY = -200;
        // The stage number in the title is one past Game.world.getStage(), so stage 0 gives
        // stage1.
        this.title = "stage" + (Game.world.getStage() + 1);
        this.bannerText = gameContext.getStageName(0, false);
        this.isGameOver = true;
        this.missCount = 4;
    }

    /**
     * Sets only stageIndex; battleType, rangeBounds and the other fields keep the values they have
     * before this body runs, and the onTick drops and spawnEnemies layouts read them.
     */
    public ScriptedStage2(int stageIndex) {
        this.stageIndex = stageIndex;
    }

    @Override
    public final int computeScore(int stageValue, int killCount) {
        // Maps stageValue to a tier of 0, 1, 10 or 11. Only stage 0 reads killCount.
        switch (this.stageIndex) {
            // Stage 1 and the default share one scale: below 15 gives 0, 15 to 29 give 1, and 30
            // up give 10.
            case 1:
                if (stageValue < 15) {
                    return 0;
                }
                return stageValue >= 30 ? 10 : 1;
            case 2:
                // Stage 2: 0 gives 0, 40 up give 11, 31 to 39 give 10, and everything else, 30
                // included, gives 1.
                return stageValue == 0 ? 0 : stageValue >= 40 ? 11 : stageValue > 30 ? 10 : 1;
            case 0:
                // Gives 11 when stageValue equals killCount, and 10 when stageValue is at least killCount - 8. For example, with
                // killCount = 50: 50 gives 11, 42 to 49 give 10, and 1 to 41 give 1.
                return stageValue == 0 ? 0 : killCount == stageValue ? 11 : killCount - 8 <= stageValue ? 10 : 1;
            default:
                if (stageValue < 15) {
                    return 0;
                }
                return stageValue >= 30 ? 10 : 1;
        }
    }

    @Override
    public boolean canSpawn(int tick, int stageValue) {
        // Every stage except 2 uses BattleStage2's rule.
        if (this.stageIndex != 2) {
            return super.canSpawn(tick, stageValue);
        }
        // Stage 2 ignores stageValue. With a draw height of 720, this needs (tick - 640) * 5 > 360, so tick of
        // 713 or more.
        return this.gameContext.getDrawHeight() / 2 < (tick - 640) * 5;
    }

    @Override
    public void onTick(int tick) {
        // Loop counter shared by the last four waves at tick 162 and the stage 3 drops; each path
        // uses it at most once per call.
        int index = 0;
        switch (this.stageIndex) {
            case 1:
                // Every 400 ticks after tick 1000, drops a batch of one plus a roll below 5. The
                // batch is capped so that getKyojinNum() plus the batch stays at most 49; at 49 or
                // more nothing drops and no sound plays. For example, 47 with a roll of 4 drops 2.
                if (1000 < tick && tick % 400 == 0) {
                    ProxyHolder random = Game.random;
                    int dropCount = random.nextRandomBelow(5) + 1;
                    if (49 - this.gameContext.getKyojinNum() < dropCount) {
                        dropCount = 49 - this.gameContext.getKyojinNum();
                    }
                    if (dropCount > 0) {
                        int[] bounds = this.rangeBounds;
                        // Slots are 200 apart, with 1000 kept free at each end; bounds of -20000
                        // and 20000 give 190 slots.
                        int slotCount = (bounds[1] - bounds[0] - 2000) / 200;
                        // One offset is rolled per batch, so every drop in a batch sits at the
                        // same place within its slot. For example, slot 3 with offset 50 and a
                        // left bound of -20000 gives x = -20000 + 1000 + 50 + 600 = -18350.
                        int slotOffset = random.nextRandomBelow(160);
                        for (int i = 0; i < dropCount; i++) {
                            int baseX = this.rangeBounds[0] + 1000 + slotOffset;
                            this.gameContext.onEnemyAdded(spawnRandomEnemy(random.nextRandomBelow(slotCount) * 200 + baseX, tick));
                        }
                        // The sound plays once per batch, after all drops are added.
                        this.gameContext.playSound("appear");
                        return;
                    }
                    return;
                }
                return;
            case 2:
                StageScene9 gameWorld = this.gameContext;
                int drawWidth = gameWorld.getDrawWidth();
                int drawHeight = gameWorld.getDrawHeight();
                // Each branch of stage 2 fires on one exact tick, except the span from 320 to 639.
                if (tick == 2) {
                    spawnWave(drawWidth / 3, drawHeight / 6, 2.0d, 0);
                    spawnWave((drawWidth * 9) / 10, (drawHeight * 2) / 5, 2.0d, 0);
                    return;
                } else if (tick == 42) {
                    spawnWave(drawWidth / 19, drawHeight / 6, 0.8d, 0);
                    spawnWave((drawWidth * 5) / 12, (drawHeight * 3) / 7, 0.8d, 0);
                    spawnWave((drawWidth * 12) / 13, (drawHeight * 3) / 5, 0.8d, 0);
                    return;
                } else if (tick == 82) {
                    // A single wave of base size 8.0, the largest in the timeline.
                    spawnWave((drawWidth * 5) / 9, (drawHeight * 6) / 11, 8.0d, 0);
                    return;
                } else if (tick == 160) {
                    // Tick 160 clears both the effects and the enemies before raising three
                    // FarWalls, so the earlier waves do not carry into the next step.
                    gameWorld.clearBackgroundEffects();
                    gameWorld.clearEnemies();
                    gameWorld.addBackgroundEffect(new FarWall(drawWidth / 11, drawHeight / 11));
                    gameWorld.addBackgroundEffect(new FarWall(drawWidth / 4, (drawHeight * 2) / 9));
                    gameWorld.addBackgroundEffect(new FarWall((drawWidth * 6) / 7, drawHeight / 5));
                    return;
                } else if (tick == 162) {
                    // column is incremented before use, so x runs from drawWidth/29 to 28*drawWidth/29
                    // and never reaches 0 or the full width.
                    int column = 0;
                    while (column < 28) {
                        column++;
                        spawnWave((column * drawWidth) / 29, drawHeight / 2, 0.3d, 1);
                    }
                    // This row starts at i = 0, so its first wave sits at x = 0. The rows climb
                    // from half the height to 32 percent while their sizes grow from 0.3 to 4.0,
                    // giving 88 waves, or 70 when difficulty 2 drops the row of 18.
                    for (int i = 0; i < 22; i++) {
                        spawnWave((i * drawWidth) / 22, (drawHeight * 49) / 100, 0.4d, 1);
                    }
                    if (this.difficulty != 2) {
                        for (int i = 1; i <= 18; i++) {
                            spawnWave((i * drawWidth) / 19, (drawHeight * 45) / 100, 0.5d, 1);
                        }
                    }
                    for (int i = 1; i <= 10; i++) {
                        spawnWave((i * drawWidth) / 11, (drawHeight * 41) / 100, 0.9d, 1);
                    }
                    for (int i = 1; i <= 6; i++) {
                        spawnWave((i * drawWidth) / 7, (drawHeight * 36) / 100, 1.3d, 1);
                    }
                    while (index < 4) {
                        // Four waves spread from drawWidth/10 in steps of a third of drawWidth -
                        // 100; with drawWidth 1200 they sit at 120, 486, 853 and 1220.
                        spawnWave((((drawWidth - 100) * index) / 3) + (drawWidth / 10), (drawHeight * 32) / 100, 4.0d, 1);
                        index++;
                    }
                    return;
                } else if (320 > tick || tick >= 640) {
                    if (tick == 640) {
                        gameWorld.clearBackgroundEffects();
                        gameWorld.clearEnemies();
                        return;
                    }
                    return;
                } else {
                    if (tick == 320) {
                        gameWorld.clearBackgroundEffects();
                        gameWorld.clearEnemies();
                    }
                    // Every 12 ticks a moving FarWall appears. The mod 36 check comes first
                    // because multiples of 72 also divide by 24: tick 360 takes the 36 case, 336
                    // the 24 case, and 348 the default at five twelfths of the width.
                    if (tick % 12 == 0) {
                        int wallX = (drawWidth * 5) / 12;
                        double vy = 20.0d;
                        double vx = 20.0d;
                        if (tick % 36 == 0) {
                            wallX = (drawWidth * 3) / 12;
                            vx = 14.0d;
                            vy = 25.0d;
                        } else if (tick % 24 == 0) {
                            wallX = drawWidth / 12;
                            vx = 8.0d;
                            vy = 32.0d;
                        }
                        gameWorld.addBackgroundEffect(new FarWall(vx, vy, wallX, 0));
                    }
                    // Two spread shots come every 7 ticks at difficulty 2 and every 10 otherwise,
                    // after the wall step on shared ticks. For example, tick 320 fires at
                    // difficulty 0 or 1, while difficulty 2 first fires at 322.
                    if (tick % (this.difficulty == 2 ? 7 : 10) == 0) {
                        fireSpreadShot();
                        fireSpreadShot();
                        return;
                    }
                    return;
                }
            case 3:
                // Stage 3 repeats the stage 1 drop rule with spawnSimpleEnemy and checks for a
                // supplier on the same tick.
                if (1000 < tick) {
                    if (tick % 400 == 0) {
                        ProxyHolder random = Game.random;
                        int dropCount = random.nextRandomBelow(5) + 1;
                        if (49 - this.gameContext.getKyojinNum() < dropCount) {
                            dropCount = 49 - this.gameContext.getKyojinNum();
                        }
                        if (dropCount > 0) {
                            int[] bounds = this.rangeBounds;
                            int slotCount = (bounds[1] - bounds[0] - 2000) / 200;
                            int slotOffset = random.nextRandomBelow(160);
                            while (index < dropCount) {
                                int baseX = this.rangeBounds[0] + 1000 + slotOffset;
                                this.gameContext.onEnemyAdded(spawnSimpleEnemy(random.nextRandomBelow(slotCount) * 200 + baseX, tick));
                                index++;
                            }
                            this.gameContext.playSound("appear");
                        }
                    }
                    // Suppliers need tick - 200 to be a multiple of 1600 past tick 1000, so they
                    // come at 1800, 3400, 5000 and so on, at the left or right bound chosen by a
                    // coin roll.
                    if ((tick - 200) % 1600 == 0) {
                        int side = Game.random.nextRandomBelow(2);
                        int[] bounds = this.rangeBounds;
                        int supplierX = side == 0 ? bounds[0] : bounds[1];
                        Supplier supplier = new Supplier(supplierX, -2000, 0);
                        this.gameContext.onEnemyAdded(supplier);
                        // The supplier is added to the world before startSupply receives it.
                        startSupply(supplier);
                        this.gameContext.playSound("supplier");
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void spawnEnemies(ObjectList syncList, ObjectList syncList2, StageScene9 gameWorld) {
        PatrolBoat jumpingEnemy;
        switch (this.stageIndex) {
            case 1:
                // Stage 1 builds its waves from -2500, then adds 15 random enemies at even
                // spacing.
                spawnWaves(syncList, syncList2, -2500, true);
                // spacing is a sixteenth of the range and x starts one spacing in, so the 15
                // enemies fill the interior points; bounds of -20000 and 20000 give -17500 up to
                // 17500.
                int spacing = (this.rangeBounds[1] - this.rangeBounds[0]) / 16;
                for (int i = 0; i < 15; i++) {
                    // Tick 0 makes each enemy's speed plus or minus 8.
                    gameWorld.onEnemyAdded(spawnRandomEnemy((this.rangeBounds[0] + (spacing * i)) + spacing, 0));
                }
                return;
            case 2:
                StageScene9 context = this.gameContext;
                int drawWidth = context.getDrawWidth();
                int drawHeight = context.getDrawHeight();
                context.addBackgroundEffect(new FarWall((drawWidth * 3) / 7, drawHeight / 5));
                context.addBackgroundEffect(new FarWall((drawWidth * 9) / 11, (drawHeight * 2) / 7));
                return;
            case 0:
                // Stage 0 places a fixed cast at hard-coded positions; the two enlarged
                // PatrolBoats and the RunningEnemy get 256 by 256 hit boxes on mainBody.
                spawnWaves(syncList, syncList2, -3600, true);
                PatrolBoat jumpingEnemy2 = new PatrolBoat(3000.0d, -1000.0d, 13.0d, 6.0d, true);
                jumpingEnemy2.isEnlarged = true;
                jumpingEnemy2.mainBody.hitWidth = 256;
                jumpingEnemy2.mainBody.hitHeight = 256;
                gameWorld.onEnemyAdded(jumpingEnemy2);
                gameWorld.onEnemyAdded(new PatrolBoat(17000.0d, -900.0d));
                gameWorld.onEnemyAdded(new PatrolBoat(14000.0d, -1900.0d, 8.0d, 1.5d, false));
                gameWorld.onEnemyAdded(new SeaBream(14000.0d, -1700.0d, 11.0d, 1.0d));
                gameWorld.onEnemyAdded(new SeaBream(11000.0d, -300.0d, 14.0d, 1.2d));
                gameWorld.onEnemyAdded(new PatrolBoat(13000.0d, -300.0d, -6.0d, 1.4d, false));
                gameWorld.onEnemyAdded(new PatrolBoat(12400.0d, -300.0d, -6.0d, 1.8d, false));
                gameWorld.onEnemyAdded(new PatrolFish(10000.0d, -2900.0d, 8.0d, 1.0d, false));
                gameWorld.onEnemyAdded(new PatrolFish(10500.0d, -2900.0d, 8.0d, 1.2d, false));
                gameWorld.onEnemyAdded(new SeaBream(7000.0d, -1100.0d, 12.0d, 1.3d));
                gameWorld.onEnemyAdded(new SeaBream(7400.0d, -2700.0d, 10.0d, 1.6d));
                gameWorld.onEnemyAdded(new PatrolFish(6900.0d, -200.0d, -6.0d, 1.0d, true));
                gameWorld.onEnemyAdded(new PatrolBoat(1500.0d, -1900.0d, 5.0d, 1.0d, true));
                gameWorld.onEnemyAdded(new EnemyCharacter(0.0d, -1900.0d, 1.4d, false));
                gameWorld.onEnemyAdded(new EnemyCharacter(-2500.0d, -2400.0d, 1.5d, false));
                gameWorld.onEnemyAdded(new EnemyCharacter(-2600.0d, -1000.0d, 1.0d, false));
                gameWorld.onEnemyAdded(new EnemyCharacter(-4100.0d, -1500.0d, 1.2d, false));
                gameWorld.onEnemyAdded(new EnemyCharacter(-7900.0d, -200.0d, 1.4d, false));
                gameWorld.onEnemyAdded(new PatrolFish(-9700.0d, -3100.0d, 8.0d, 1.4d, true));
                gameWorld.onEnemyAdded(new PatrolFish(-9400.0d, -3100.0d, 7.0d, 1.2d, true));
                gameWorld.onEnemyAdded(new PatrolFish(-9100.0d, -3100.0d, 6.0d, 1.1d, true));
                gameWorld.onEnemyAdded(new SeaBream(-15100.0d, -200.0d, -11.0d, 1.0d));
                gameWorld.onEnemyAdded(new SeaBream(-15100.0d, -1700.0d, 12.0d, 1.2d));
                gameWorld.onEnemyAdded(new SeaBream(-15100.0d, -1200.0d, 10.0d, 1.5d));
                gameWorld.onEnemyAdded(new EnemyCharacter(-19100.0d, -2100.0d, 1.7d, false));
                Enemy2 runningEnemy = new RunningEnemy(-19000.0d, -300.0d, 3.0d, false);
                gameWorld.onEnemyAdded(runningEnemy);
                runningEnemy.mainBody.hitWidth = 256;
                runningEnemy.mainBody.hitHeight = 256;
                jumpingEnemy = new PatrolBoat(-12600.0d, -1000.0d, 14.0d, 7.5d, true);
                jumpingEnemy.isEnlarged = true;
                jumpingEnemy.mainBody.hitWidth = 256;
                jumpingEnemy.mainBody.hitHeight = 256;
                gameWorld.onEnemyAdded(jumpingEnemy);
                return;
            default:
                // The default branch, which stage 3 also takes, lists wall rows from right to left
                // and a post near each end of rangeBounds, then places 15 simple enemies with the
                // same even spacing as stage 1.
                syncList.add(new WallRow(7900.0d, 10000.0d, 8));
                syncList.add(new WallRow(6100.0d, 7900.0d, 5));
                syncList.add(new WallRow(2000.0d, 3500.0d, 3));
                syncList.add(new WallRow(800.0d, 2000.0d, 6));
                syncList.add(new WallRow(-3000.0d, -900.0d, 4));
                syncList.add(new WallRow(-6100.0d, -4600.0d, 5));
                syncList.add(new WallRow(-8200.0d, -6100.0d, 4));
                syncList.add(new WallRow(-10000.0d, -8200.0d, 7));
                syncList.add(new CenteredRectShape(this.rangeBounds[0] - 100, 0.0d, 200, 2400));
                syncList.add(new CenteredRectShape(this.rangeBounds[1] - 100, 0.0d, 200, 2400));
                int step = (this.rangeBounds[1] - this.rangeBounds[0]) / 16;
                for (int i = 0; i < 15; i++) {
                    gameWorld.onEnemyAdded(spawnSimpleEnemy((this.rangeBounds[0] + (step * i)) + step, 0));
                }
                return;
        }
    }

    public void fireSpreadShot() {
        // index picks one of seven start points, from 8/24 down to 2/24 of the width; width 1200
        // with index 2 gives x = 300.
        int index = Game.random.nextRandomBelow(7);
        int x = Game.world.getDrawWidth() * (8 - index) / 24;
        double angle = Easing.scaleDivideOffset(index, 3.141592653589793d, 60.0d, 0.7853981633974483d);
        // The velocity has length 11 along the angle that Easing returns for this index.
        double cos = Math.cos(angle) * 11.0d;
        double sin = Math.sin(angle) * 11.0d;
        PatternBullet patternBullet = new PatternBullet(x, 0.0d);
        int[][] shape = {new int[]{2, -3, -4, -6, -2, -5, -4, 2, 5, 2, 7}, new int[]{20, 11, 7, -1, 3, -9, -14, -3, 6, 10, 19}};
        patternBullet.vx = cos;
        patternBullet.vy = sin;
        patternBullet.setShape(shape);
        // Difficulty 0 doubles the hit box and difficulty 2 cuts it to two thirds with integer
        // division, so 31 becomes 20.
        if (this.difficulty == 0) {
            patternBullet.hitWidth *= 2;
            patternBullet.hitHeight *= 2;
        } else if (this.difficulty == 2) {
            patternBullet.hitWidth = (patternBullet.hitWidth * 2) / 3;
            patternBullet.hitHeight = (patternBullet.hitHeight * 2) / 3;
        }
        this.gameContext.onEnemyAdded(patternBullet);
    }

    /**
     * A phase of 0 or 1 picks the first shape of patternA or patternB and moves y down by scale *
     * 50. Any other phase sets neither.
     */
    public void spawnWave(int x, int baseY, double baseSize, int phase) {
        double y = baseY;
        WaveEnemy waveEnemy = new WaveEnemy(x, y);
        int[][][] patternA = {new int[][]{new int[]{4, 2, -6, -3, 0, 0, 1, 4, 6, -2, -4}, new int[]{20, 9, 7, 0, 2, -7, -12, 0, 7, 9, 20}}, new int[][]{new int[]{-1, 5, -5, -5, -5, 2, 3, -3, 10, -3, -13}, new int[]{9, 1, -3, -3, -1, -8, -13, -9, -4, 6, 13}}};
        int[][][] patternB = {new int[][]{new int[]{4, 2, -11, -6, 0, 0, -1, 5, 11, -3, -2}, new int[]{20, 9, 6, -2, 2, -7, -12, -3, 5, 7, 14}}, new int[][]{new int[]{8, 2, -16, -11, 2, 0, -3, 7, 13, -5, 0}, new int[]{15, 9, -2, -9, 3, -6, -9, -9, -3, 10, 8}}};
        waveEnemy.patternA = patternA;
        waveEnemy.patternB = patternB;
        waveEnemy.phase = phase;
        waveEnemy.setBaseSize(baseSize);
        // The hit box is doubled after setBaseSize and doubled again at difficulty 0, so there it
        // ends at four times what setBaseSize left.
        waveEnemy.hitWidth *= 2;
        waveEnemy.hitHeight *= 2;
        waveEnemy.flying = true;
        if (phase == 0) {
            waveEnemy.setShape(patternA[0]);
            // setY reads scale after setBaseSize; for example, scale 2.0 adds 100 to baseY.
            waveEnemy.setY(y + ((int) (waveEnemy.scale * 50.0d)));
        } else if (phase == 1) {
            waveEnemy.setShape(patternB[0]);
            waveEnemy.setY(y + ((int) (waveEnemy.scale * 50.0d)));
        }
        // baseX records drawX once the shape and y are set.
        waveEnemy.baseX = waveEnemy.drawX;
        if (this.difficulty == 0) {
            waveEnemy.hitWidth *= 2;
            waveEnemy.hitHeight *= 2;
        }
        this.gameContext.onEnemyAdded(waveEnemy);
    }

    /**
     * y falls between -3700 and -4499. Of 12 rolls, 5 give a jumper, 4 a shield and 3 a runner.
     * The jumper's speed is 8 plus one per 2000 of tick, with a random sign, so tick = 4500 gives ±10.
     */
    public static Enemy2 spawnSimpleEnemy(int x, int tick) {
        ProxyHolder random = Game.random;
        int y = (-3700) - random.nextRandomBelow(800);
        int roll = random.nextRandomBelow(12);
        if (roll < 5) {
            return new PatrolBoat(x, y, (random.nextRandomBelow(2) == 0 ? -1 : 1) * ((tick / 2000) + 8));
        }
        if (roll < 9) {
            return new EnemyCharacter(x, y);
        }
        return new RunningEnemy(x, y, random.nextRandomBelow(2) == 0);
    }

    public static Enemy2 spawnRandomEnemy(int x, int tick) {
        ProxyHolder random = Game.random;
        double roll = random.nextRandomInRange(8, 22);
        // scale is the roll divided by 10, except that rolls above 20 jump to 6.0.
        double scale = roll > 20.0d ? 6.0d : roll / 10.0d;
        // For example, scale = 1.5 gives -3600 - 225 = -3825, less 0 to 199 more.
        int y = (-3600) - ((int) (scale * 300.0d * 0.5d)) - random.nextRandomBelow(200);
        // A kind below 5 gives SeaBream, 5 to 8 PatrolFish, 9 to 13 PatrolBoat, 14 to 17
        // EnemyCharacter, and 18 up RunningEnemy.
        int kind = random.nextRandomBelow(21);
        int sign = random.nextRandomBelow(2) == 0 ? -1 : 1;
        // Speed gains one for every 2000 ticks, so tick 0 gives plus or minus 8 and tick 6000
        // gives plus or minus 11.
        double speed = sign * ((tick / 2000) + 8);
        if (kind < 5) {
            // An archer with scale of 6.0 moves at double speed.
            return new SeaBream(x, y, speed * (scale == 6.0d ? 2 : 1), scale);
        }
        if (kind < 9) {
            return new PatrolFish(x, y, speed, scale, false);
        }
        if (kind < 14) {
            return new PatrolBoat(x, y, speed, scale, false);
        }
        if (kind < 18) {
            return new EnemyCharacter(x, y, scale, false);
        }
        return new RunningEnemy(x, y, scale, random.nextRandomBelow(2) == 0);
    }
}
