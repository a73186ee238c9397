/*
 * Runs a find-the-target stage. spawnEnemies builds a large patrolling arena actor and the block
 * lists. onTick lays out a new grid of small clickable FollowerEnemy blocks whenever (frameCount -
 * 10) is a multiple of waveInterval, and marks a random few of them as targets. Taps go through
 * tryCycleMode, which hands a hit target block to the arena as its host or charges up to 5 stage
 * points for a wrong block. Once every target block has reached state 3, onTick retires the wave
 * and brings the next one forward; grids and target counts grow with waveCount.
 */
package unnamed;

public final class HeidanStage3 extends BattleStage2 {

    public PatrolEnemy arena;
    public ObjectList blocks;
    public int blockDelay;
    public int blockDuration;
    public int waveInterval;
    public int waveCount;
    public ObjectList availableSlots;
    public ObjectList pickedSlots;

    public HeidanStage3() {
        this.battleType = 0;
        this.killCount = 1;
        this.modeIndexes = new int[]{1, 3};
        this.iconOffsetY = 0;
        this.iconOffsetX = 0;
        this.progressRatio = 1.0D;
        this.rangeBounds = new int[]{-2000, 2000};
        this.unitTag = "unit_heidan";
        this.clearTag = "Cleared";
        // canSpawn subtracts the timer's elapsed value from this, so spawning is allowed once
        // elapsed reaches 90000.
        this.startTime = 90000L;
        this.canFire = true;
        this.hasDash = false;
        this.isBossPhase = true;
        this.supplyTimer = true;
        this.missCount = 3;
        this.title = "umanage";
        this.bannerText = gameContext.getStageName(0, false);
    }

    @Override
    public final void spawnEnemies(ObjectList allEnemies, ObjectList stageEnemies, StageScene9 gameContext) {
        // The block and slot lists are created here, not in the constructor, so onTick and
        // tryCycleMode depend on spawnEnemies having run first.
        this.blocks = new ObjectList();
        this.availableSlots = new ObjectList();
        this.pickedSlots = new ObjectList();
        Actor3 stageState = (Actor3)gameContext.getMine();
        this.arena = new PatrolEnemy(50.0D, 50.0D, 0);
        int[] arena_addMode = new int[]{-2, -1, 0, -6, 0, 0, 0, 7, 0, 1, 2};
        int[] arena_addMode2 = new int[]{20, 11, 3, 3, 5, -8, -12, 3, 3, 11, 20};
        this.arena.tileMapLayers = new int[][]{arena_addMode, arena_addMode2};
        this.arena.frameTables = new int[][][]{{{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}, {{1, -1, -3, -1, 0, 0, -1, 1, 0, -2, -1}, {20, 12, 9, 2, 2, -10, -14, 2, 10, 11, 18}}, {{7, 3, 6, 3, 0, 0, -1, -3, -6, -3, -4}, {20, 13, 8, 0, 4, -8, -13, 1, 9, 11, 20}}, {{-1, -2, 0, 1, 0, 0, -1, -1, -3, -1, 1}, {18, 11, 10, 2, 2, -10, -14, 2, 9, 12, 20}}, {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}};
        this.arena.altFrameTable = new int[][]{{-6, -4, -18, -15, 0, 0, -2, -10, -16, 4, 6}, {20, 12, -17, -9, 3, -8, -13, -17, -17, 12, 20}};
        this.arena.setBodyScale(2.2D);
        this.arena.speed = 10.0D;
        this.arena.color = new Color2(180, 180, 0);
        // Starts the arena in the two-row pose held in tileMapLayers; frameTables and
        // altFrameTable are only assigned here.
        this.arena.applyPose(this.arena.tileMapLayers);
        stageState.attach(this.arena);
        // Every new block copies blockDelay and blockDuration, and waveInterval is the wave period
        // counted in frameCount.
        this.blockDelay = 30;
        this.blockDuration = 150;
        this.waveInterval = 210;
    }

    @Override
    public final boolean tryCycleMode(int screenX, int screenY, int mapX, int mapY, boolean addRemove, boolean force) {
        // Scans from the newest block down and acts only on the first block under the map point,
        // so overlapping blocks never both respond.
        for(int i = this.blocks.items.size() - 1; i >= 0; --i) {
            FollowerEnemy block = (FollowerEnemy)this.blocks.get(i);
            if (block != null && block.containsPoint(mapX, mapY)) {
                int cost;
                if (block.isTarget) {
                    // Clears selected on the previous host before the hit block replaces it and
                    // the arena moves to state 1.
                    if (this.arena.host != null) {
                        this.arena.host.selected = false;
                    }

                    this.arena.host = block;
                    this.arena.setState(1);
                } else {
                    // a wrong block costs up to 5 points
                    cost = this.gameContext.getStageValue(this.gameContext.getStage());
                    // Subtracting min(value, 5) keeps a non-negative stage value from going below
                    // zero: a value of 3 drops to 0, and a value of 12 drops to 7.
                    if (cost < 5) {
                        this.gameContext.addStageValue(-cost);
                    } else {
                        this.gameContext.addStageValue(-5);
                    }

                    this.gameContext.playSound("beep");
                }
                break;
            }
        }

        // Reports the tap as handled whether or not any block was hit.
        return true;
    }

    @Override
    public final boolean canSpawn(int spawned, int total) {
        return this.startTime - this.gameContext.getTimer().elapsed <= 0L;
    }

    @Override
    public final void onTick(int elapsed) {
        int i;
        // Skipped while no wave is on the field.
        if (this.blocks.items.size() != 0) {
            // the wave ends once no target block is left outside state 3
            boolean waiting = false;
            for(i = this.blocks.items.size() - 1; i >= 0; --i) {
                FollowerEnemy block = (FollowerEnemy)this.blocks.get(i);
                if (block.isTarget && block.state != 3) {
                    waiting = true;
                    break;
                }
            }

            if (!waiting) {
                // All targets are done, so blocks still in state 1 move to state 2 before the list
                // is emptied.
                for(i = this.blocks.items.size() - 1; i >= 0; --i) {
                    Actor2 block = (FollowerEnemy)this.blocks.get(i);
                    if (block.state == 1) {
                        block.setState(2);
                    }
                }

                this.blocks.clear();
                // Brings the next wave forward: with waveInterval 210, frameCount becomes 208, and
                // (frameCount - 10) next reaches a multiple of 210 when frameCount is 220.
                this.frameCount = this.waveInterval - 2;
            }
        }

        if ((this.frameCount - 10) % this.waveInterval == 0) {
            int row;
            int count;
            // Chooses targets (row) and grid size (count) by wave. Waves 0-9 give 3 blocks, 10-19
            // give 5, 20-39 give 10, and 40 and later give 15. There is 1 target, except elapsed %
            // 3 + 1 for waves 30-39 and elapsed % 5 + 1 from wave 50; an elapsed of 7 gives 2 and
            // 3 targets.
            if (this.waveCount >= 50) {
                row = elapsed % 5 + 1;
                count = 15;
            } else if (this.waveCount >= 40) {
                row = 1;
                count = 15;
            } else if (this.waveCount >= 30) {
                row = elapsed % 3 + 1;
                count = 10;
            } else if (this.waveCount >= 20) {
                row = 1;
                count = 10;
            } else if (this.waveCount >= 10) {
                row = 1;
                count = 5;
            } else {
                row = 1;
                count = 3;
            }

            this.availableSlots.clear();
            this.pickedSlots.clear();

            int n;
            // Fills the pool with slots 0 to count-1. Each pick removes its slot, so no slot is
            // drawn twice, and row never exceeds count, so the pool never runs empty.
            for(n = count - 1; n >= 0; --n) {
                this.availableSlots.add(n);
            }

            ProxyHolder rnd = Game.random;

            int j;
            for(j = row - 1; j >= 0; --j) {
                this.pickedSlots.add((Integer)this.availableSlots.items.remove(rnd.nextRandomBelow(this.availableSlots.items.size())));
            }

            // row and j are reused as columns and rows: five columns and count/5 rows for 5 or
            // more blocks, otherwise one row. For 10 blocks, n is drawWidth/6, left is -2n and top
            // is -60, giving x from -2n to 2n and rows at y -60 and 60.
            row = 5 <= count ? 5 : count;
            j = 5 <= count ? count / 5 : 1;
            n = this.gameContext.getDrawWidth() / (row + 1);
            int left = n * (1 - row) / 2;
            int top = 5 <= count ? -(j - 1) * 120 / 2 : 0;
            this.blocks.clear();

            for(int k = count - 1; k >= 0; --k) {
                int x = (5 <= count ? k % 5 : k) * n + left;
                int y = top;
                boolean isGood = this.pickedSlots.items.contains(k);
                if (isGood) {
                    this.pickedSlots.remove(k);
                }

                FollowerEnemy f = new FollowerEnemy(x, y, 0);
                f.standPose = new int[][]{{-3, -1, 3, -9, 0, 0, 0, 7, 0, 1, 3}, {20, 11, -4, -1, 3, -8, -14, 2, 2, 11, 20}};
                f.standPoseAlt = new int[][]{{-3, -1, -5, -6, 0, 0, 0, 7, 0, 1, 3}, {20, 11, -7, 2, 3, -8, -14, 2, 2, 11, 20}};
                f.walkFrames = new int[][][]{{{-3, -5, -6, -8, 0, 0, 0, 6, 9, 4, 1}, {12, 2, -3, -11, 1, -8, -12, 0, -6, 10, 20}}, {{0, -1, -5, -3, 0, 0, 0, 3, 4, 2, 1}, {20, 12, 5, -2, 6, -7, -9, -2, 5, 12, 19}}, {{-1, -4, -9, -6, 0, 0, 0, 8, 6, 5, 3}, {20, 10, -6, 0, 1, -8, -12, -11, -3, 2, 12}}, {{-1, -2, -4, -3, 0, 0, 0, 3, 5, 1, 0}, {19, 12, 5, -2, 6, -7, -9, -2, 5, 12, 20}}, {{-3, -5, -6, -8, 0, 0, 0, 6, 9, 4, 1}, {12, 2, -3, -11, 1, -8, -12, 0, -6, 10, 20}}};
                f.attackFrames = new int[][][]{{{5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9}, {20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9}}, {{11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1}, {20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7}}};
                f.guardPose = new int[][]{{-4, -3, -1, -6, -1, 0, 3, 5, -1, 0, 4}, {20, 9, 2, 1, 2, -8, -14, 0, -5, 10, 20}};
                f.guardPoseAlt = new int[][]{{-4, 0, 1, -5, 1, 0, -3, 6, 1, 3, 4}, {20, 10, 2, 1, 2, -8, -14, 0, -5, 9, 20}};
                f.fallFrames = new int[][][]{new int[0][], {{17, 2, -34, -26, 2, -12, -15, -10, -25, 6, 20}, {18, 20, 18, 14, 6, 19, 17, 24, 23, 21, 19}}};
                f.delay = this.blockDelay;
                f.duration = this.blockDuration;
                f.isTarget = isGood;
                f.clickable = true;
                f.anchored = true;
                f.minSpeed = 0.3D;
                f.maxSpeed = 1.8D;
                f.alpha = 255;
                // Targets get the hint color only at difficulty 0. At every difficulty but 2 they
                // also get a lower maxSpeed and a drawY 9 below their row. From wave 50 a target
                // becomes tricky when nextRandomBelow(4) returns 0.
                if (isGood) {
                    int difficulty = Game.renderer.getDifficulty();
                    if (difficulty == 0) {
                        f.color = Color2.HINT.copy();
                    }

                    if (difficulty != 2) {
                        f.maxSpeed = 1.5D;
                        f.setDrawY((double)y + 9.0D);
                    }

                    if (this.waveCount >= 50 && rnd.nextRandomBelow(4) == 0) {
                        f.tricky = true;
                    }
                }

                f.setBodyScale(0.3D);
                this.blocks.add(f);
                this.gameContext.onEnemyAdded(f);
                // k counts down, so after each slot with k % 5 == 0 the remaining lower slots move
                // 120 down, stacking rows of five.
                if (k % 5 == 0) {
                    top += 120;
                }
            }

            ++this.waveCount;
            // Wave 30 is the one point where the arena gains shooting and its speed doubles from
            // 10 to 20.
            if (this.waveCount == 30) {
                this.arena.canShoot = true;
                this.arena.speed = 20.0D;
            }
        }

    }

    @Override
    public final double getSpeed() {
        return 0.0D;
    }

    @Override
    public final double getTimeScale() {
        return 0.0D;
    }

    @Override
    public final int computeScore(int comboIndex, int mapY) {
        // Scores 0 at comboIndex 0, 1 from 1 to 40, and 10 above 40.
        return comboIndex == 0 ? 0 : (40 < comboIndex ? 10 : 1);
    }
}
