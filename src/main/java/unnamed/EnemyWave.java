package unnamed;

/** Group of chained creatures that ends once none of them is alive. */
public class EnemyWave extends Actor3 {
    public int nerauLeft;
    public Creature targetEnemy;
    public int bashesLeft;
    public int spawnDelay;
    public int spawnCount;

    public EnemyWave() {
        super(0.0, 0.0, 0);
        this.ignoreBounds = true;
        this.disabled = true;
        // Difficulty 0 gives 50 bashes and 30 summons, 2 gives 10 and 5, and any other value 15
        // and 8.
        int n = Game.scene.getDifficulty();
        this.bashesLeft = 15;
        this.nerauLeft = 8;
        if (n == 0) {
            this.bashesLeft = 50;
            this.nerauLeft = 30;
            return;
        }
        if (n == 2) {
            this.bashesLeft = 10;
            this.nerauLeft = 5;
        }
    }

    /** The stage-8 mine builds its chain on reset (older Mine9.reset); the world resets the mine at stage start. */
    @Override
    public void reset() {
        super.reset();
        spawnEnemies();
    }

    @Override
    public final void setPaused(boolean paused) {
        this.targetEnemy.setPaused(paused);
    }

    @Override
    public void updateState() {
        // Move on to the parent once the current target is dead.
        Creature current = this.targetEnemy;
        // The target moves up at most one link per frame.
        if (current.health == 0) {
            Creature parent = current.parent;
            if (parent != null) {
                this.targetEnemy = parent;
            }
        }
        ObjectList children = this.children;
        // Only living creatures count. With none left the wave restores the music and dies.
        int i = children.items.size() - 1;
        int alive = 0;
        while (true) {
            if (i < 0) {
                break;
            }
            Actor2 child = (Actor2) children.get(i);
            if ((child instanceof Creature) && child.health != 0) {
                alive++;
            }
            i--;
        }
        if (alive == 0) {
            Game.bgmPlayer.stop(true);
            this.die();
        }
    }

    @Override
    public void updateChildren() {
        ObjectList children = this.children;
        int i = children.items.size() - 1;
        int count = 0;
        while (true) {
            if (i < 0) {
                break;
            }
            // Dead creatures still count here, so the wave explodes only after they are removed
            // and lifespan is reached.
            if ((Actor2) children.get(i) instanceof Creature) {
                count++;
            }
            i--;
        }
        if (count == 0 && this.lifespan <= this.age) {
            this.explode();
        }
    }

    /** Spawns three ships while uses remain. */
    public void nerau() {
        int left = this.nerauLeft;
        if (left == 0) {
            return;
        }
        // The count drops before spawning; each call adds three ships.
        this.nerauLeft = left - 1;
        this.addChild(new EnemyShip());
        this.addChild(new EnemyShip());
        this.addChild(new EnemyShip());
        Game.scene.queueSound("nerau");
    }

    /** Sets the current target's launch speed to zero while bashes remain. */
    public void bash() {
        if (this.bashesLeft == 0) {
            return;
        }
        Game.scene.queueSound("bash");
        this.bashesLeft--;
        this.targetEnemy.setLaunchSpeed(0.0);
    }

    /** Chain depth of the current target, plus one while it is alive. */
    public int getAimHeight() {
        int depth = this.targetEnemy.chainDepth();
        // Depth 3 gives 4 while the target lives and 3 after it dies.
        int height = this.targetEnemy.health == 0 ? depth : depth + 1;
        return height;
    }

    public void resetTarget() {
        this.targetEnemy.spawnAt(0);
    }

    @Override
    public void spawnEnemies() {
        // Clearing first keeps repeated calls from stacking chains.
        this.children.clear();
        int[] offsets = new int[]{170, 110, 0, -80, -120};
        Creature creature = null;
        for (int i = 0; i < 5; i++) {
            // Each creature takes the one before it as parent. The x positions run 1320, 1260,
            // 1150, 1070, 1030.
            creature = new Creature(offsets[i] + 1150, -40.0, creature, i == 3, false);
            // Inserting at index 0 puts the last creature first in the list. That one is the
            // target, and the wave climbs back through parents from it.
            this.children.insert(0, creature);
        }
        this.targetEnemy = creature;
    }
}
