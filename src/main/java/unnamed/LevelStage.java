/*
 * Sets up a level: the constructor fixes its layout values, spawnEnemies lays out sprites, a wall
 * and eight enemies, and addEnemy parks each enemy in state -10 after saving its real state.
 * onStageChange 101 turns on a per-tick ramp in onTick that lowers speedScale toward minScrollX
 * and raises maxSpeed toward maxScrollY. Stage 999 jumps both to their limits and gives the parked
 * enemies back their saved states. Scoring and pointer input both go through the ThunderStage kept
 * in score, so spawnEnemies must run before computeScore or tryCycleMode.
 */
package unnamed;

public final class LevelStage extends BattleStage2 {

    public ThunderStage score;
    public boolean spawnEnabled;

    /**
     * Floor for speedScale; maxScrollY below is the ceiling for maxSpeed.
     */
    public final double minScrollX = 0.1d;
    public final double maxScrollY = 1000.0d;

    @Override
    public final void onTick(int arg) {
        // While the sub-phase is 999 the ramp does not advance.
        if (this.gameContext.getSubPhase() == 999) {
            return;
        }
        if (this.spawnEnabled) {
            // Starting, say, at speedScale 1.0 and maxSpeed 0, the floor of 0.1 is reached after
            // 45 ticks and the cap of 1000 after 50.
            this.speedScale -= 0.02d;
            if (this.speedScale < this.minScrollX) {
                this.speedScale = this.minScrollX;
            }
            this.maxSpeed += 20.0d;
            if (this.maxScrollY < this.maxSpeed) {
                this.maxSpeed = this.maxScrollY;
            }
        }
    }

    public final void addEnemy(PhasedEnemy g) {
        g.moveStep = 0.1d;
        g.phasesEnabled = false;
        g.moveSpeed = 4.0d;
        g.drawEnabled = false;
        g.finishPhase();
        // The current state is saved in spawnTimer before the enemy is parked at -10;
        // onStageChange 999 restores it from there.
        g.spawnTimer = g.state;
        g.setState(-10);
        g.vx = 0.0d;
        g.vy = 0.0d;
        if (g instanceof ThunderBoss2) {
            ((ThunderBoss2) g).phase = 1;
        }
        if (g instanceof JawBoss) {
            ((JawBoss) g).layer = 3;
        }
        if (g instanceof Flyer) {
            Flyer boss = (Flyer) g;
            // Cuts a Flyer's health to a third, truncated: 100 becomes 33.
            boss.setStartHealth((int) (((double) boss.startHealth) / 3.0d));
            boss.health = boss.startHealth;
            boss.mode = 2;
            boss.phase = 1;
        }
        this.gameContext.onEnemyAdded(g);
    }

    /**
     * 101 starts the ramp in onTick; 999 jumps straight to its end values and gives every
     * PhasedEnemy enemy back the state saved by addEnemy.
     */
    @Override
    public final void onStageChange(int from) {
        if (from == 101) {
            this.spawnEnabled = true;
        } else if (from == 999) {
            this.speedScale = this.minScrollX;
            this.maxSpeed = this.maxScrollY;
            ObjectList enemies = this.gameContext.getEnemies();
            int len = enemies.items.size();
            for (int idx = len - 1; idx >= 0; idx--) {
                Actor2 target = (Actor2) enemies.get(idx);
                if (target instanceof PhasedEnemy) {
                    PhasedEnemy g1 = (PhasedEnemy) target;
                    g1.setState(g1.spawnTimer);
                }
            }
        }
    }

    @Override
    public final int computeScore(int stageValue, int killCount) {
        // Returns 11 while the ThunderStage from spawnEnemies still has health and 0 once it is at
        // 0; neither argument is read.
        if (this.score.health == 0) {
            return 0;
        }
        return 11;
    }

    @Override
    public final boolean tryCycleMode(int x, int y, int mx, int my, boolean isDown, boolean isMove) {
        // Hands the pointer position and the enemy nearest it to the ThunderStage, and always
        // reports the input as taken.
        Actor2 enemy = this.gameContext.findNearestEnemy(mx, my);
        this.score.chooseAction(mx, my, enemy);
        return true;
    }

    @Override
    public final boolean canSpawn(int counter, int height) {
        // Allows spawning only while getKyojinNum reports 0.
        return this.gameContext.getKyojinNum() == 0;
    }

    @Override
    public final void spawnEnemies(ObjectList items, ObjectList items2, StageScene9 world) {
        // world.getMine must be a ThunderStage, or the cast throws; on difficulty 2 its health
        // becomes 15.
        this.score = (ThunderStage) world.getMine();
        if (this.difficulty == 2) {
            ThunderStage h = this.score;
            h.startHealth = 15;
            h.health = 15;
        }

        // Trace: the row {4, 9} puts sprites at -8700, -8400, -8100 and -7800, leaving x at -7500,
        // and {1800} moves it to -5700. The ten two-value rows place 42 sprites in all, so the
        // last one lands at 9900.
        int x = -8700;
        // rows of {count, arg} place that many sprites 300 apart; single-value rows skip ahead
        var data = new int[][]{
                {4, 9},
                {1800},
                {3, 3},
                {2, 9},
                {4, 4},
                {3000},
                {4, 2},
                {5, 4},
                {1500},
                {4, 6},
                {1, 15},
                {8, 2},
                {7, 4}
        };
        for(int i = 0; i < data.length; i++) {
            var a = data[i];
            if(a.length == 1) x+= a[0];
            else {
                int n = a[0];
                int y = a[1];
                for(int j = 0; j < n; j++) {
                    TranslatedSprite sprite = new TranslatedSprite(x, y);
                    sprite.tileCount = 0;
                    sprite.anchored = true;
                    sprite.collidable = false;
                    items.add(sprite);
                    x+= 300;
                }
            }
        }

        // The wall sits 700 units past the first range bound.
        items.add(new WallBreakSprite(this.rangeBounds[0] + 700, 0.0, 80, 1500, 1));
        this.addEnemy(new ThunderBoss2(-4000.0, 0.0, false));
        this.addEnemy(new RoastBoss(-3000.0, 0.0, false));
        this.addEnemy(new HeavyEnemy(-2000.0, 0.0, false));
        this.addEnemy(new WalkingEnemy(-1000.0, 0.0, false));
        this.addEnemy(new ThunderBoss(1000.0, 0.0, false));
        this.addEnemy(new Flyer(2000.0, 0.0, false));
        this.addEnemy(new JawBoss(3000.0, false));
        this.addEnemy(new BossPlane(4000.0, 0.0, false));
    }

    public LevelStage() {
        this.stageNo = 0;
        this.battleType = 2;
        this.iconOffsetY = 0;
        this.iconOffsetX = -20;
        this.scrollX = -1500;
        this.scrollY = -400;
        this.heightLimit = 0;
        this.widthLimit = -200;
        this.lastDamage = 20;
        this.minStep = 0.01d;
        this.modeIndexes = new int[]{4, 1, 2};
        this.title = "huge";
        this.isPaused = true;
    }
}
