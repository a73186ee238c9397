/*
 * Runs a timed stage. spawnEnemies adds a WallRow, sets projectile odds and speed by difficulty,
 * and attaches an ArrowStage boss to the stage's mine. onTick drives spawning by frameCount:
 * Bombers come through spawnEnemy early on, and from frame 1200 Bombers and KemonoRunner
 * projectiles both spawn on independent random schedules. spawnProjectile records each projectile
 * in projectiles, and tryCycleMode lets a tap on a projectile send the boss after it. canSpawn
 * opens once the timer reaches startTime. spawnEnemies must run first, because the other methods
 * use the boss, mine and list it creates.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class KemonoStage
        extends BattleStage2 {
    /**
     * Frame numbers at which onTick next spawns a Bomber and a projectile; both are set to 1200
     * when that frame arrives.
     */
    public int nextSpecialWave;
    public int nextTackleWave;
    /**
     * Denominator for the mirrored roll in spawnProjectile. It is 8, or 4 on difficulty 0, so
     * mirrored projectiles are likelier there.
     */
    public int tackleOdds;
    /**
     * Base horizontal velocity for projectiles: -11, or -7 on difficulty 0 and -16 on difficulty
     * 2.
     */
    public double targetY;
    public ArrowStage kemonoBoss;
    /**
     * Holds live KemonoRunners, which spawnProjectile appends and tryCycleMode prunes of dead
     * ones.
     */
    public ObjectList projectiles;
    public ProxyHolder random;
    public FixedBody stateMine;
    /**
     * Returned by getTimeScale. It is -840 after spawnEnemies and is recomputed on each tick.
     */
    public double cameraOffset;

    public KemonoStage() {
        this.rangeBounds = new int[]{-3000, 2000};
        this.canDash = true;
        this.startTime = 50000L;
        this.bannerText = gameContext.getStageName(8, false);
        this.title = "umanage";
        this.modeIndexes = new int[]{1, 3};
        this.clearTag = "Cleared";
        this.supplyTimer = true;
        this.unitTag = "unit_heidan";
        this.missCount = 1;
        this.iconOffsetY = -100;
        this.canFire = true;
        this.killCount = 1;
        this.isBossPhase = true;
        this.stageNo = 0;
    }

    @Override
    public final void spawnEnemies(ObjectList list, ObjectList list2, StageScene9 game) {
        list.add(new WallRow(-2100.0, -1500.0, 4));
        this.tackleOdds = 8;
        this.targetY = -11.0;
        if (this.difficulty == 0) {
            this.tackleOdds = 4;
            this.targetY = -7.0;
        } else if (this.difficulty == 2) {
            this.targetY = -16.0;
        }
        this.projectiles = new ObjectList();
        this.stateMine = (FixedBody)game.getMine();
        ArrowStage boss = new ArrowStage(-200.0, 0.0, 1);
        boss.pathA = new int[][] {{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3},{20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}};
        boss.pathFrames = new int[][][]{{{-1, -2, 18, 6, 0, 1, 0, -2, -9, 0, 3}, {20, 12, -1, -2, 6, -10, -13, 1, 15, 11, 20}}, {{-5, -5, 6, 16, 0, 3, 2, -6, -16, 0, 9}, {20, 11, 0, -8, 6, -10, -13, -2, 2, 11, 20}}, {{-5, -3, 32, 16, 2, 7, 5, -10, -24, 2, 9}, {20, 13, -10, -4, 6, -10, -14, -10, -8, 12, 20}}, {{-5, -5, 4, 4, 0, -3, -5, -16, -28, 0, 9}, {20, 13, -37, -18, 6, -9, -11, -4, 8, 14, 20}}, {{-7, -8, -30, -17, -2, -3, -5, 4, 21, 0, 9}, {20, 14, -27, -12, 8, -9, -11, 1, 16, 16, 20}}, {{-7, -10, -40, -19, -4, -8, -11, 2, 20, -1, 9}, {20, 15, -2, -8, 9, -5, -7, -5, 7, 15, 20}}, {{-7, -10, 5, -16, -4, -8, -11, 2, 23, -1, 9}, {20, 15, -4, 4, 9, -5, -7, -8, -2, 15, 20}}, {{-7, -10, 5, -16, -4, -8, -11, 2, 23, -1, 9}, {20, 15, -4, 4, 9, -5, -7, -8, -2, 15, 20}}};
        boss.setBaseSpeed(16.0);
        StageScene9 game2 = Game.currentScene;
        boss.bodyColor = game2.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
        boss.mainBody.disabled = true;

        boss.frontGun.release();
        boss.upperGun.release();
        boss.threshold = 3;
        // Uses the current scene's difficulty rather than this.difficulty. threshold scales how
        // long tryCycleMode ignores taps while the boss is busy.
        if (game2.getDifficulty() == 0) {
            boss.threshold = 1;
        }

        boss.setState(0);
        this.kemonoBoss = boss;
        this.stateMine.attach(boss);

        this.random = Game.random;
        this.cameraOffset = -840.0;
    }

    /**
     * Scans from the end and stops once 10 living Bombers are counted, so at most 10 are alive.
     * New ones start at x -1800, y -500 to -559, moving right at 4.
     */
    public final void spawnEnemy() {
        StageScene9 stage = this.gameContext;
        ObjectList list = stage.getEnemies();
        int tally = 0;
        int index = list.items.size() - 1;
        while (index >= 0) {
            Actor2 actor = (Actor2) list.get(index);
            // Only living Bombers count, so with fewer than 10 the scan covers the whole list
            // before a new one spawns.
            if (actor instanceof Bomber && actor.health != 0 && 10 == ++tally) return;
            --index;
        }
        int spawnY = -500 - Game.random.nextRandomBelow(60);
        Actor2 enemy = new Bomber(-1800.0, spawnY);
        enemy.ignoreBounds = false;
        enemy.vx = 4.0;
        stage.onEnemyAdded(enemy);
    }

    public final KemonoRunner spawnProjectile() {
        int mode;
        int spawnX = Game.random.nextRandomBelow(100) + 600;
        // Before frame 1501 the mode is always 0. From 1501 to 2200 it is 1 when a draw below 4 is
        // 0, and after 2200 it is 1 unless that draw is 0.
        if (2200 < this.frameCount ? this.random.nextRandomBelow(4) != 0 : 1500 < this.frameCount && this.random.nextRandomBelow(4) == 0) {
            mode = 1;
        } else {
            mode = 0;
        }
        // A mirrored projectile also needs frame 1501 or later and a zero draw below tackleOdds.
        boolean mirrored = 1500 < this.frameCount && this.random.nextRandomBelow(this.tackleOdds) == 0;
        double y2 = 0.0;
        if (mode == 1) {
            // For example, with draw height 800, halfHeight is 400. A mirrored projectile gets
            // posY - 400 plus a draw below 133, and other mode-1 projectiles get posY minus a draw
            // below 400; both then add 20. Mode-0 projectiles keep y 0.
            int halfHeight = this.gameContext.getDrawHeight() / 2;
            y2 = mirrored ? this.gameContext.getViewCamera().posY - halfHeight + this.random.nextRandomBelow(halfHeight / 3) : this.gameContext.getViewCamera().posY - this.random.nextRandomBelow(halfHeight);
            y2 += 20.0;
        }
        KemonoRunner proj = new KemonoRunner(spawnX, y2, 0);
        proj.frames = new int[][][]{{{17, 25, -3, -17, 17, -17, -27, -7, 3, 18, 9}, {9, 0, 5, 8, -5, -5, -21, 6, 20, 3, 11}}, {{0, 10, -17, -18, 13, -11, -22, -23, -30, 19, 14}, {12, 8, 10, 2, -5, -7, -22, 2, 11, 10, 20}}, {{32, 25, -18, -18, 15, -16, -25, -28, -37, 27, 37}, {20, 9, 20, 6, -3, -6, -21, 2, 11, 5, 8}}, {{31, 24, -3, -9, 15, -14, -27, -19, -24, 28, 37}, {13, 2, 20, 9, -3, -4, -20, 9, 20, 1, 8}}, {{17, 25, -3, -17, 17, -17, -27, -7, 3, 18, 9}, {9, 0, 5, 8, -5, -5, -21, 6, 20, 3, 11}}};
        proj.altFrames = new int[][]{{-7, -1, -14, -7, 2, 1, 13, -4, -6, -12, -15},{17, 14, -5, -9, 4, -8, -12, -19, -12, 1, 10}};
        proj.mode = mode;
        proj.targetY = this.targetY;
        proj.mirrored = mirrored;
        proj.game = Game.currentScene;
        proj.vx = 0.1;
        if (mode == 1) {
            proj.vx = 0.0;
            proj.icon = new Image(R.raw.kemono_projectile);
        }
        proj.health = 10000;
        proj.detached = true;
        proj.disabled = true;
        proj.setPattern(proj.frames[0]);
        proj.width = 80;
        proj.hitWidth = 80;
        proj.height = 60;
        proj.hitHeight = 60;
        if (mirrored) {
            proj.bodyColor = proj.deadColor = new Color2(250, 120, 20);
        } else {
            proj.deadColor = Color2.DEFAULT_COLOR;
        }
        // This is the vx the projectile keeps. For example, targetY -11 and a draw of 3 give -14.
        proj.vx = this.targetY - (double)Game.random.nextRandomBelow(6);
        proj.setState(0);
        this.projectiles.add(proj);
        this.stateMine.attach(proj);
        return proj;
    }

    @Override
    public final double getTimeScale() {
        return this.cameraOffset;
    }

    @Override
    public final double getSpeed() {
        return -500.0;
    }

    /**
     * Returns 0 for 0, 10 above 100, and 1 for everything else, negatives included.
     */
    @Override
    public final int computeScore(int stageValue, int killCount) {
        if (stageValue == 0) return 0;
        if (100 < stageValue) return 10;
        return 1;
    }

    /**
     * Always returns false. While the boss is in a nonzero state, taps are ignored until its age
     * exceeds (pathFrames.length - 3) * threshold + 1. With 8 path frames, that limit is 16 at
     * threshold 3 and 6 at threshold 1.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean isDown, boolean isMove) {
        ArrowStage boss = this.kemonoBoss;
        if (boss.state != 0) {
            if ((boss.pathFrames.length - 3) * boss.threshold + 1 >= boss.age) return false;
        }

        // Walks from the end so that removing a dead projectile does not shift entries still to be
        // visited. The first live projectile containing the point, which is the newest such one,
        // is set to state 1 and becomes the boss's target.
        int index = this.projectiles.items.size() - 1;
        while (index >= 0) {
            KemonoRunner tackle = (KemonoRunner)this.projectiles.get(index);
            if (tackle.isDead()) {
                this.projectiles.removeAt(index);
            } else if (tackle.containsPoint(worldX, worldY)) {
                tackle.setState(1);
                boss = this.kemonoBoss;
                boss.target = tackle;
                boss.setState(1);
                return false;
            }
            --index;
        }
        return false;
    }

    /**
     * True once the timer's elapsed value reaches startTime (50000).
     */
    @Override
    public final boolean canSpawn(int counter, int height) {
        if (this.startTime - this.gameContext.getTimer().elapsed <= 0L) return true;
        return false;
    }

    @Override
    public final void onTick(int ticks) {
        // Uses integer halving: a draw width of 1280 gives 640 - 1800 = -1160.
        this.cameraOffset = this.gameContext.getDrawWidth() / 2 - 1800;
        // Before frame 1200, Bombers come at frames 150 and 500 and then every 100 frames from
        // 800, that is 800, 900, 1000 and 1100. At frame 1200 the method returns before the modulo
        // check.
        if (150 == this.frameCount || 500 == this.frameCount) {
            this.spawnEnemy();
        }
        // Setting both schedules to the current frame makes the checks below fire at once, so
        // frame 1200 spawns a Bomber and a projectile.
        if (this.frameCount == 1200) {
            this.nextSpecialWave = this.frameCount;
            this.nextTackleWave = this.frameCount;
        }
        if (1200 <= this.frameCount) {
            if (this.frameCount == this.nextSpecialWave) {
                this.spawnEnemy();
                // Each wave schedules its next one nextRandomInRange(7, 15) frames ahead, and the
                // two schedules run independently.
                this.nextSpecialWave = this.frameCount + this.random.nextRandomInRange(7, 15);
            }
            if (this.frameCount == this.nextTackleWave) {
                this.spawnProjectile();
                this.nextTackleWave = this.frameCount + this.random.nextRandomInRange(7, 15);
            }
            return;
        }
        if (800 <= this.frameCount && this.frameCount % 100 == 0) {
            this.spawnEnemy();
        }
    }
}
