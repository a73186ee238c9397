package unnamed;

/**
 * The wire of the bonus stage (BonusScene, the older world's Mine14 Wire): when the player's shot
 * hits the plane's carried shot (PlaneAttacker), a tether is made at the plane, along the angle
 * from the mine to it. Its far end (endX, endY) stays where it was made, while BonusScene keeps the
 * tether itself on the mine's hand and draws the line between the two. State 0 lasts lifespan
 * ticks (or until retire()); state 1 means it is over, which BonusScene reads to grant the stage
 * flags, and the tether is then removed.
 */
public final class Tether extends Actor2 {
    public final int endX;
    public final int endY;
    /** Angle from the mine to the far end, in radians. */
    public double angle;
    /** When set, the tether passes through terrain. */
    public boolean ignoreCollision;
    public boolean started;

    public Tether(double x, double y, int type) {
        super(x, y, type);
        this.endX = (int) x;
        this.endY = (int) y;
    }

    /** Called when the mine dies holding the tether (BonusScene.onDeath): the lifespan count restarts. */
    public void start() {
        started = true;
        age = 0;
    }

    /** Ends the tether at once, as when a newer one replaces it. */
    public void retire() {
        if (state == 0) {
            setState(1);
        }
    }

    @Override
    public int resolveCollisions(ObjectList actors) {
        return ignoreCollision ? -1 : super.resolveCollisions(actors);
    }

    @Override
    public void onTick() {
        super.onTick();
        if (state == 0) {
            if (0 < lifespan && lifespan <= age) {
                setState(1);
            }
        } else if (state == 1 && 1 <= age) {
            // One tick in state 1 lets BonusScene see the end before the tether goes.
            explode();
        }
    }
}
