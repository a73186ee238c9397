package unnamed;

/**
 * The armoured giant of the "shiso" stage (older world: hunting.Ship, built at x -600; its source
 * is absent). It runs in place at the left while YoroiStage scrolls the ground under it, and the
 * shiso enemies (Swing2, WalkerSprite) run at it and cling to its body. Each clinging enemy wears
 * its life down; at life 0 it collapses through actionPoses, the ground stops and the stage ends.
 * life is mirrored in energy, which the clinging enemies read.
 */
public final class ArmoredRunner extends Enemy2 {
    public static final int START_LIFE = 100;
    /** Ticks between the life losses caused by each clinging enemy. */
    public static final int DRAIN_INTERVAL = 10;
    public int[][][] walkPoses;
    public int[][][] actionPoses;
    public int life = START_LIFE;

    public ArmoredRunner(double x, double y, int type) {
        super(x, y, type);
        this.ignoreBounds = true;
        this.isGameRunning = false;
        this.energy = life;
        this.facingRight = true;
    }

    /**
     * Called once the runner is scaled and placed: it keeps only its body (no guns), takes the body
     * off the enemy list (it is the player's side; YoroiStage hands it to the mine members), and
     * sizes the body to a third of the figure.
     */
    public void initParts() {
        releaseTurrets();
        world.removeEnemy(mainBody);
        mainBody.hitWidth = mainBody.width = Math.max(1, width / 3);
        mainBody.hitHeight = mainBody.height = Math.max(1, height / 3);
    }

    /** Number of living enemies clinging to this runner. */
    public int countClinging() {
        int count = 0;
        ObjectList enemies = world.getEnemies();
        for (int i = enemies.items.size() - 1; i >= 0; i--) {
            Object o = enemies.get(i);
            if (o instanceof SatelliteUnit) {
                SatelliteUnit unit = (SatelliteUnit) o;
                if (unit.parentUnit == this && unit.state == 1 && unit.health != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void tick() {
        if (life > 0) {
            if (walkPoses != null) {
                animate(walkPoses, age, 4, true);
            }
            if (age % DRAIN_INTERVAL == 0) {
                life = Math.max(0, life - countClinging());
                if (life == 0) {
                    world.playSound("doon");
                    setState(1);
                }
            }
        } else if (actionPoses != null) {
            animate(actionPoses, age, 8, false);
        }
        energy = life;
        updateSprite();
    }
}
