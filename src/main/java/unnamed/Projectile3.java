package unnamed;

/**
 * The load a stage-6 chaser (ChaseSprite) carries at its joint 2. The chaser pins it in place
 * every frame and keeps its run frozen until the load is launched; the PikinNest boss hooks a
 * launched load that is to its left (captured) and aims at it while catching.
 */
public final class Projectile3 extends Enemy2 {
    /** Set once the load has come into view; the carrier animates and the boss may aim at it. */
    public boolean launched;
    /** Set by PikinNest when its hook catches the load. */
    public boolean captured;
    /** Whether the load turns to face the player; Stage6Level clears it for carried loads. */
    public boolean tracking = true;

    public Projectile3(double x, double y, int type) {
        super(x, y, type);
    }

    @Override
    public final void beforeUpdate() {
        // A load is launched the first time it enters the view, and stays launched.
        if (!launched && !isOffScreen()) {
            launched = true;
        }
        if (tracking && !captured && world.getMine() != null) {
            facingRight = drawX < world.getMine().drawX;
        }
        super.beforeUpdate();
    }

    @Override
    public final boolean isOffScreen() {
        // While carried or caught it is never culled as off-screen; its carrier releases it.
        return !captured && !launched && super.isOffScreen();
    }
}
