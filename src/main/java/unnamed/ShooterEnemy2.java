/*
 * Moves a board left to a stop point and back right to a turn point, using two sub-states of state
 * 1. Entering state 1 sets the stop point and speed. On arrival the board reverses, may spawn a
 * bullet that then rides 70 px ahead of it, and reveals a shield target that follows it each tick
 * and falls when it dies.
 */
package unnamed;

/** Board that moves out to a stop point, optionally spawning a bullet there, and then moves back. */
public final class ShooterEnemy2 extends AbstractBoard {

    public double approachDistance;
    public boolean shooting;
    public BoulderBomb bullet;
    public BarrelBomb shieldTarget;
    public double stopX;
    public double turnPoint;

    public ShooterEnemy2(double startX, double groundTop) {
        super(startX, groundTop);
    }

    @Override public final void beforeUpdate() {
        if (state == 1) {
            updateFacing();
            applyFrames(stanceFrames, age, 4, true);
            final BarrelBomb shieldShot = shieldTarget;
            if (subState == 0) {
                // Arrival is detected by posX falling to or below stopX, so stopX must lie left of
                // the start; setX removes any overshoot.
                if (posX <= stopX) {
                    vx *= -1;
                    setX(stopX);
                    if (shooting) spawnBullet();
                    if (null != shieldShot) shieldShot.visible = true;
                    setSubState(1);
                }
            } else if (subState == 1) {
                if (shooting) {
                    bullet.setX(drawX + 70);
                }
                if (turnPoint <= posX) {
                    setX(turnPoint);
                    if (shooting) bullet.setX(drawX + 70);
                    setState(0);
                }
            }
            if (null != shieldShot) shieldShot.setPosition(drawX, drawY - 8);
        }
    }

    @Override public final void onStateEnter(int state) {
        if (state == 0) {
            vx = 0d;
            applyPose(stanceFrames[0]);
        } else if (state == 1) {
            // A zero stopX means unset and defaults to two widths left of the screen edge; e.g.
            // posX 100, stopX -40, approachDistance 20 gives vx -7.
            if (stopX == 0d) stopX = world.getScreenLeftX() - width * 2;
            vx = (stopX - posX) / approachDistance;
        }
    }

    public final void spawnBullet() {
        bullet = new BoulderBomb(drawX + 70, drawY, 0d, 0.1, this);
        // Centres the bullet vertically on this board.
        bullet.setY(drawY + (height / 2) - (bullet.height / 2));
        bullet.disabled = true;
        bullet.ignoreBounds = true;
        addChild(bullet);
    }

    @Override public final void onDeath() {
        final BarrelBomb shieldShot = shieldTarget;
        if (null != shieldShot) {
            double targetY = drawY + (height / 2);
            shieldShot.falling = true;
            shieldShot.floorY = targetY;
            shieldShot.fallSpeed = 0.1;
        }
    }

}
