/*
 * Base for shots: the layer flags always include 0x8000, lifespan starts at 32, and velocity comes
 * from angle and speed. Damage is baseDamage scaled by the parent's drawScale, with a minimum of
 * 1; for example, 3 × 0.3 gives 0.9, which truncates to 0 and becomes 1. On death the shot moves
 * one velocity step ahead and stops.
 */
package unnamed;

public abstract class ShotBase extends Actor2 {

    public final Actor2 parentShot;

    public ShotBase(double x, double y, double angle, double speed, int flags, int baseDamage, Actor2 parentShot) {
        super(x, y, 0x8000 | flags);
        this.lifespan = 32;
        this.parentShot = parentShot;
        this.speed = speed;
        setVelocityPolar(angle, speed);
        // A shot without a parent uses a scale of 1.0.
        double scale = (parentShot == null) ? 1.0 : parentShot.drawScale;
        this.damage = (int) (baseDamage * scale);
        if (this.damage == 0) {
            this.damage = 1;
        }
    }

    @Override
    public void onDeath() {
        super.onDeath();
        setPosition(drawX + vx, drawY + vy);
        vy = vx = 0.0;
    }
}
