/*
 * Runs a side-scrolling stage that keeps laying hazards further left as the screen moves that way,
 * sends in ChasingUnit and Chaser2 enemies on frame schedules, and turns taps into targets for the
 * mine. spawnEnemies must run first: it fetches the mine and the enemy list and creates
 * hitTargets, all of which tryCycleMode reads. onTick extends the hazards once the screen's left
 * edge minus 600 drops below nextSpawnX, and compares nextEnemyAt and nextFlockAt with frameCount.
 * canSpawn turns true once the timer's elapsed value reaches startTime.
 */
package unnamed;

/**
 * 画面左へ進みながら障害物と敵を生み出し続けるステージ。
 * 制限時間を過ぎると終了する。
 */
public final class MineStage2 extends BattleStage2 {

    /**
     * Set in spawnEnemies from the game context; every tap is passed to it through onCommand.
     */
    public ArmoredMine mine;
    /**
     * Scratch list, refilled on each press with the enemies under the tap.
     */
    public ObjectList hitTargets;

    /**
     * World x where hazard placement resumes; it only decreases, by 300 times each rolled count.
     */
    public int nextSpawnX;
    /**
     * frameCount after which the next ChasingUnit appears.
     */
    public int nextEnemyAt;
    /**
     * frameCount after which the next group of Chaser2 appears.
     */
    public int nextFlockAt;

    public ObjectList enemies;

    public MineStage2() {
        this.battleType = 2;
        this.killCount = 1;
        this.canDash = true;
        this.startTime = 70000L;
        this.supplyTimer = true;
        this.title = "stage24";

        this.iconOffsetY = -100;
        this.iconOffsetX = 0;
        this.rangeBounds = new int[] { -1000000, 800};

        this.scrollX = -1100;
        this.scrollY = -400;
        this.modeIndexes = new int[] {4, 1, 3};
        this.unitTag = "unit_point";
        this.clearTag = "Cleared";
    }

    /**
     * タップ位置にいる対象を選び、自機に目標として渡す
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean pressed, boolean dragging) {
        // Acts only when pressed is set, and always returns true. hitTargets is filled in reverse, so
        // each search below meets the earliest enemies in the list first. The priority is
        // ChasingUnit, then Chaser2, then any hit enemy.
        if (pressed) {
            // Cleared first, so only hits from this press are considered.
            this.hitTargets.clear();
            for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
                Actor2 creature = (Actor2) this.enemies.get(i);
                if (creature.containsPoint(worldX, worldY)) {
                    this.hitTargets.add(creature);
                }
            }
            Actor2 chaserUnit = null;
            for (int i = this.hitTargets.items.size() - 1; i >= 0; i--) {
                Actor2 creature = (Actor2) this.hitTargets.get(i);
                if (creature instanceof ChasingUnit) {
                    chaserUnit = creature;
                    break;
                }
            }
            if (chaserUnit == null) {
                for (int i = this.hitTargets.items.size() - 1; i >= 0; i--) {
                    Actor2 creature = (Actor2) this.hitTargets.get(i);
                    if (creature instanceof Chaser2) {
                        chaserUnit = creature;
                        break;
                    }
                }
            }
            // With no ChasingUnit or Chaser2 hit, falls back to the last entry added; if nothing
            // was hit, chaserUnit stays null and is still passed to onCommand.
            if (chaserUnit == null && this.hitTargets.items.size() != 0) {
                chaserUnit = (Actor2) this.hitTargets.get(this.hitTargets.items.size() - 1);
            }
            this.mine.onCommand(worldX, worldY, chaserUnit);
        }
        return true;
    }

    @Override
    public final void spawnEnemies(ObjectList bullets, ObjectList enemyList, StageScene9 gameWorld) {
        this.mine = (ArmoredMine) this.gameContext.getMine();
        this.enemies = gameWorld.getEnemies();

        this.hitTargets = new ObjectList();
        // Difficulty 2 sends the first ChasingUnit soonest, after frame 140; difficulty 0 waits
        // for frame 200 and any other value for 300.
        switch (this.difficulty) {
            case 0:
                this.nextEnemyAt = 200;
                break;
            case 2:
                this.nextEnemyAt = 140;
                break;
            default:
                this.nextEnemyAt = 300;
                break;
        }
        this.nextFlockAt = 500;
        // Starting at -500, spawnHazards fills the ground out to 600 past the screen's left edge
        // before play begins.
        this.nextSpawnX = -500;
        spawnHazards();
    }

    /**
     * 画面左端の手前まで障害物を置いていく
     */
    public final void spawnHazards() {
        int x = this.nextSpawnX;
        StageScene9 gameContext = this.gameContext;
        double leftLimit = gameContext.getScreenLeftX() - 600;
        ProxyHolder random = Game.random;
        // Walks leftward in blocks of 300 times count. For example, x = -500 with count = 2 gives
        // size 600: a monster at -1100 if the variant allows one, and x moves on to -1100.
        while (x >= leftLimit) {
            int count = random.nextRandomInRange(1, 4);
            int size = 300 * count;
            int variant = random.nextRandomInRange(0, 10);
            // Variants below 2 leave that block empty, which leaves gaps among the hazards.
            if (2 <= variant) {
                gameContext.onEnemyAdded(new VariantMonster(x - size, count, variant, 1));
            }
            x -= size;
            this.nextSpawnX = x;
        }
    }

    @Override
    public final int computeScore(int i, int i2) {
        // Score tier is 1 below 1000 and 10 from 1000 up; the second argument is ignored.
        return i < 1000 ? 1 : 10;
    }

    @Override
    public final boolean canSpawn(int a, int b) {
        // True once elapsed reaches startTime (70000); both arguments are ignored.
        return this.startTime - this.gameContext.getTimer().elapsed <= 0L;
    }

    @Override
    public final void onTick(int ticks) {
        StageScene9 gameWorld = this.gameContext;
        double left = gameWorld.getScreenLeftX();
        if (left - 600 < this.nextSpawnX) {
            spawnHazards();
        }
        if (this.nextEnemyAt < this.frameCount) {
            ProxyHolder random = Game.random;
            // Next gap is 150 at difficulty 2, 120 at 0 and 200 otherwise, plus a roll below 200.
            // For example, frame 301 at difficulty 1 with a roll of 50 gives 551.
            this.nextEnemyAt = this.frameCount + (this.difficulty == 2 ? 150 : this.difficulty == 0 ? 120 : 200) + random.nextRandomBelow(200);
            // Starts 200 left of the screen's left edge, at a y of -600 less a roll below 200.
            ChasingUnit chasingUnit = new ChasingUnit(gameWorld.getScreenLeftX() - 200, -600 - random.nextRandomBelow(200));
            chasingUnit.noGravity = true;
            chasingUnit.detached = true;
            chasingUnit.health = 10;
            chasingUnit.maxSpeed = 6.0d;
            chasingUnit.acceleration = 1.5d;
            StageScene9 world = chasingUnit.world;
            // minY and thresholdY come from the unit's own world, read after construction; the
            // threshold is minY plus 200.
            chasingUnit.minY = world.getScreenTopY();
            chasingUnit.thresholdY = chasingUnit.minY + 200;
            chasingUnit.nextActionTick = Game.random.nextRandomInRange(50, 100);
            chasingUnit.waitUntilTick = Game.random.nextRandomInRange(100, 200);
            chasingUnit.target = world.getMine();
            // vx is 5 plus a tenth of a roll below 10, and vy is -3 less a tenth of such a roll.
            double speedX = (Game.random.nextRandomBelow(10) / 10.0d) + 5;
            double speedY = -3.0d - (Game.random.nextRandomBelow(10) / 10.0d);
            chasingUnit.vx = speedX;
            chasingUnit.vy = speedY;
            world.playSound("bash");
            gameWorld.onEnemyRemoved(chasingUnit);
        }
        if (this.nextFlockAt < this.frameCount) {
            ProxyHolder random = Game.random;
            this.nextFlockAt = this.frameCount + random.nextRandomInRange(100, 400);
            // remaining counts down from one less than the roll to 0, so the loop adds as many
            // Chaser2 as the roll gives, each placed 30 plus a roll below 200 left of the edge
            // read at the start of this tick.
            for (int remaining = random.nextRandomInRange(1, 6) - 1; remaining >= 0; remaining += -1) {
                gameWorld.onEnemyRemoved(new Chaser2(left - 30.0d - random.nextRandomBelow(200)));
            }
        }
    }
}
