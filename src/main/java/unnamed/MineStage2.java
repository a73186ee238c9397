package unnamed;

/**
 * 画面左へ進みながら障害物と敵を生み出し続けるステージ。
 * 制限時間を過ぎると終了する。
 */
public final class MineStage2 extends BaseScene {

    public ArmoredEnemy mine;
    public ObjectList hitTargets;

    public int nextSpawnX;
    public int nextEnemyAt;
    public int nextFlockAt;

    public ObjectList enemies;

    public MineStage2() {
        this.phaseCode = 2;
        this.killCount = 1;
        this.canDash = true;
        // canSpawn turns true once the timer reaches this value.
        this.startTime = 70000L;
        this.supplyTimer = true;
        this.title = "stage24";

        this.iconOffsetY = -100;
        this.iconOffsetX = 0;
        // The left bound is pushed far out so leftward scrolling has room; the right bound is 800.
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
    public final boolean tryCycleMode(int i, int i2, int i3, int i4, boolean z, boolean z2) {
        // Acts only when z is set, and always returns true. hitTargets is filled in reverse, so
        // each search below meets the earliest enemies in the list first. The priority is
        // ChasingUnit, then Chaser2, then any hit enemy.
        if (z) {
            this.hitTargets.clear();
            for (int size = this.enemies.items.size() - 1; size >= 0; size--) {
                Actor creature = (Actor) this.enemies.get(size);
                if (creature.containsPoint(i3, i4)) {
                    this.hitTargets.add(creature);
                }
            }
            Actor chaserUnit = null;
            for (int size2 = this.hitTargets.items.size() - 1; size2 >= 0; size2--) {
                Actor creature2 = (Actor) this.hitTargets.get(size2);
                if (creature2 instanceof ChasingUnit) {
                    chaserUnit = creature2;
                    break;
                }
            }
            if (chaserUnit == null) {
                for (int size3 = this.hitTargets.items.size() - 1; size3 >= 0; size3--) {
                    Actor creature3 = (Actor) this.hitTargets.get(size3);
                    if (creature3 instanceof Chaser2) {
                        chaserUnit = creature3;
                        break;
                    }
                }
            }
            if (chaserUnit == null && this.hitTargets.items.size() != 0) {
                chaserUnit = (Actor) this.hitTargets.get(this.hitTargets.items.size() - 1);
            }
            // The target is null when nothing was hit; the tap point is passed either way.
            this.mine.setTarget(i3, i4, chaserUnit);
        }
        return true;
    }

    @Override
    public final void spawnEnemies(ObjectList box, ObjectList object2, GameWorld gameWorld) {
        // mine, enemies and hitTargets are only set here, so this must run before any tap or tick.
        this.mine = (ArmoredEnemy) this.gameContext.getMine();
        this.enemies = gameWorld.getEnemies();

        this.hitTargets = new ObjectList();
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
        this.nextSpawnX = -500;
        spawnHazards();
    }

    /**
     * 画面左端の手前まで障害物を置いていく
     */
    public final void spawnHazards() {
        // Fills hazards leftward from nextSpawnX until past 600 left of the screen edge. Each step
        // is 300 per count, and a variant below 2 leaves the gap empty. nextSpawnX is kept, so a
        // later call resumes where this one stopped.
        int x = this.nextSpawnX;
        GameWorld gameContext = this.gameContext;
        double reft = gameContext.getScreenLeftX() - 600;
        Random2 random2 = Globals.random;
        while (x >= reft) {
            int count = random2.nextRandomInRange(1, 4);
            int size = 300 * count;
            int variant = random2.nextRandomInRange(0, 10);
            if (2 <= variant) {
                gameContext.onEnemyAdded(new VariantMonster(x - size, count, variant, 1));
            }
            x -= size;
            this.nextSpawnX = x;
        }
    }

    @Override
    public final int computeScore(int i, int i2) {
        // 1 below 1000, 10 from 1000 on.
        return i < 1000 ? 1 : 10;
    }

    @Override
    public final boolean canSpawn(int a, int b) {
        return this.startTime - this.gameContext.getTimer().time <= 0L;
    }

    @Override
    public final void onTick(int i) {
        GameWorld gameWorld = this.gameContext;
        double left = gameWorld.getScreenLeftX();
        if (left - 600 < this.nextSpawnX) {
            spawnHazards();
        }
        if (this.nextEnemyAt < this.frameCount) {
            Random2 random2 = Globals.random;
            // The next enemy delay is 150 on difficulty 2, 120 on difficulty 0 and 200 otherwise,
            // plus 0 to 199.
            this.nextEnemyAt = this.frameCount + (this.difficulty == 2 ? 150 : this.difficulty == 0 ? 120 : 200) + random2.nextRandomBelow(200);
            ChasingUnit chasingUnit = new ChasingUnit(gameWorld.getScreenLeftX() - 200, -600 - random2.nextRandomBelow(200));
            chasingUnit.noGravity = true;
            chasingUnit.noCollision = true;
            chasingUnit.hp = 10;
            chasingUnit.maxSpeed = 6.0d;
            chasingUnit.acceleration = 1.5d;
            GameWorld world = chasingUnit.world;
            chasingUnit.minY = world.getScreenTopY();
            chasingUnit.thresholdY = chasingUnit.minY + 200;
            chasingUnit.nextActionTick = Globals.random.nextRandomInRange(50, 100);
            chasingUnit.waitUntilTick = Globals.random.nextRandomInRange(100, 200);
            chasingUnit.target = world.getMine();
            double nextRandomInRange = (Globals.random.nextRandomBelow(10) / 10.0d) + 5;
            double nextRandomBelow = -3.0d - (Globals.random.nextRandomBelow(10) / 10.0d);
            chasingUnit.vx = nextRandomInRange;
            chasingUnit.vy = nextRandomBelow;
            world.playSound("bash");
            gameWorld.onEnemyRemoved(chasingUnit);
        }
        if (this.nextFlockAt < this.frameCount) {
            Random2 random22 = Globals.random;
            this.nextFlockAt = this.frameCount + random22.nextRandomInRange(100, 400);
            // Counts down from roll - 1 to 0, so it makes exactly as many as the roll.
            for (int nextRandomInRange2 = random22.nextRandomInRange(1, 6) - 1; nextRandomInRange2 >= 0; nextRandomInRange2 += -1) {
                gameWorld.onEnemyRemoved(new Chaser2(left - 30.0d - random22.nextRandomBelow(200)));
            }
        }
    }
}
