package unnamed;

/**
 * The winged slime of the forest stage (older world: stage62.WingSlime(x, -90, speed); its source is
 * absent). ForestStage spawns waves of them left of the view; each flaps through flapPoses at
 * flightY, drifts right at its speed (vx) and, on reaching the gate of the stage (ForestStage.player),
 * clings to it (latched) and wears it down. When the stage ends they are stopped and retreat (fly
 * up and away).
 */
public final class Minion2 extends Enemy2 {
    /** Ticks between the blows of a latched slime on the gate. */
    public static final int BITE_PERIOD = 30;
    public int[][][] flapPoses;
    /** Set when the stage ends: the slime flies up and away. */
    public boolean retreating;
    /** Set while it clings to the gate. */
    public boolean latched;
    /** Height it flies at. */
    public int flightY;

    public Minion2(double x, double y, int type) {
        super(x, y, type);
        this.isGameRunning = false;
        this.ignoreBounds = true;
    }

    private Actor2 gate() {
        BattleStage2 info = world.getStageInfo();
        return info instanceof ForestStage ? ((ForestStage) info).player : null;
    }

    @Override
    public void tick() {
        if (flapPoses != null) {
            animate(flapPoses, age, 4, true);
        }
        updateSprite();
        if (health == 0) {
            return;
        }
        if (retreating) {
            latched = false;
            vy = -4.0;
            if (drawY < world.getScreenTopY() - 200) {
                destroy();
            }
            return;
        }
        // Rises or sinks toward its flying height.
        vy = (flightY - posY) / 10.0;
        Actor2 gate = gate();
        if (gate != null && gate.health > 0 && (latched || overlapsBox(gate))) {
            latched = true;
            vx = 0.0;
            if (age % BITE_PERIOD == 0) {
                gate.health--;
            }
        } else {
            latched = false;
        }
    }
}
