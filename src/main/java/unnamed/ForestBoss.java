package unnamed;

/**
 * The boss of the forest stage (older world: stage62.Boss(140, gate); its source is absent). A type
 * 6 Enemy2: no guns, only its weak point (mainBody), which ForestStage gives the same health as the
 * boss. It guards the gate (target), facing the hero; start() sets it going. While not stopped it
 * steps toward the hero and back every STEP_PERIOD ticks, and each blow on the gate's side of the
 * field is kept in blows. ForestStage stops it (stopped) when the stage ends.
 */
public final class ForestBoss extends Enemy2 {
    public static final int STEP_PERIOD = 120;
    /** Actors (thrown jars, arrows) that have struck the boss; ForestStage makes the list. */
    public ObjectList blows;

    public ForestBoss(double x, double y, int type) {
        super(x, y, type);
        this.isGameRunning = false;
    }

    /** Puts the boss in its guard state. */
    public void start() {
        setState(0);
        animationFrames = null;
    }

    @Override
    public void tick() {
        updateSprite();
        if (health == 0 || stopped) {
            vx = 0.0;
            return;
        }
        Actor2 hero = world.getMine();
        if (hero != null) {
            facingRight = drawX < hero.drawX;
        }
        // A short step toward the hero, then back to the guard spot.
        int phase = age % STEP_PERIOD;
        if (phase < 10) {
            vx = facingRight ? 1.0 : -1.0;
        } else if (phase >= STEP_PERIOD / 2 && phase < STEP_PERIOD / 2 + 10) {
            vx = facingRight ? -1.0 : 1.0;
        } else {
            vx = 0.0;
        }
    }

    @Override
    public void onContact(Actor2 other) {
        super.onContact(other);
        if (blows != null && other != null && !blows.items.contains(other)) {
            blows.add(other);
        }
    }
}
