package unnamed;

public class DelayedDrop2 extends DropBase {
    public double startOffset;
    public final double savedY;
    public final double savedX;
    public boolean ignoreSpecial;

    public DelayedDrop2(double X, double y) {
        super(X, y);
        startOffset = y;
        disabled = false;
        active = false;
        ignoreSpecial = true;
        tileCount = 1;
        minTimer = 280;
        maxTimer = 360;
        // The first timer falls within the same 280 to 360 bounds as minTimer and maxTimer.
        age = Game.random.nextRandomInRange(280, 360);


        // Keeps the velocity set by the base class, then holds it at zero during the state 100
        // spawn delay.
        savedX = vx;
        savedY = vy;
        vx = vy = 0;

        setState(100); // spawn delay state
        // State 100 waits off screen until the drop comes into view (beforeUpdate), so it must not
        // die out there (Actor2.update explodes actors off screen unless persistent).
        persistent = true;
    }

    @Override
    public final boolean canCollide(Actor2 otherActor) {
        // PlayerShip2 is excluded from collisions while ignoreSpecial is set; this class never
        // clears it.
        return !ignoreSpecial || !(otherActor instanceof PlayerShip2)
                ? super.canCollide(otherActor)
                : false;
    }

    @Override
    public void beforeUpdate() {
        if (state == 100) {
            // Pinned to its starting Y until it comes on screen.
            setY(startOffset);
            if (!isOffScreen()) {
                activate();
                setState(0);
                // restore velocity
                vx = savedX;
                vy = savedY;
            }
        } else
            super.beforeUpdate();
    }
}
