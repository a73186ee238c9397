/*
 * Runs a Player whose shield runs while shieldTimer is positive. During that time it leaves a blue
 * afterimage every third tick, and collisions do not change its velocity. Damage knocks it away
 * from the source, or from a Projectile6's shooter, at speed 20. It spins while drawn, is
 * destroyed on finishFrame and never rises above the screen top.
 */
package unnamed;

public final class ShieldedRunner extends Player {

    public boolean touched;
    public int shieldTimer;
    public boolean shieldActive;
    public int[][] restFrames;
    public int[][] shieldFrames;

    @Override
    public final void tick() {
        int timer = shieldTimer;
        StageScene9 arena = stage;

        // The timer only runs once something sets it above 0. It then counts up to 60 and drops to
        // 0; starting from 1 that is 59 ticks.
        if (timer > 0) {
            if (age % 3 == 0) {
                Color2 carColor = new Color2(0, 0, 160);
                FloatingText shield = new FloatingText(drawX, drawY, pose, mirrored, carColor);
                shield.duration = 8;
                shield.setScale(2);
                arena.addBackgroundEffect(shield);
            }

            if (++shieldTimer == 60) {
                shieldTimer = 0;
            }
        }

        super.tick();

        // The clamp comes after super.tick, so this tick's movement cannot leave it above the top.
        double top = arena.getScreenTopY();
        if (drawY < top)
            setY(top);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void finishFrame() {
        destroy();
    }

    @Override
    public final void render(Canvas2 c) {
        c.save();
        c.rotate((vx < 0 ? 1 : -1) * .3 * age, screenX, screenY);
        drawAll(c);
        c.restore();
    }

    @Override
    public final boolean fireHook(int hookIndex, int kind, Actor2 actor,
            ObjectList targets) {
        // Clearing shieldActive makes updatePose drop the shield frames even while the timer still
        // runs.
        touched = true;
        shieldActive = false;
        return super.fireHook(hookIndex, kind, actor, targets);
    }

    @Override
    public final void takeDamage(int kind, Actor2 actor) {
        attachTo(kind, actor);
        // Adding PI turns the angle toward the source into one pointing away from it.
        double angle = actor instanceof Projectile6 ? angleTo(((Projectile6) actor).shooter) : angleTo(actor);
        setVelocityPolar(angle + Math.PI, 20);
    }

    @Override
    public final void onCollide(Actor2 actor, boolean attacking) {
        // The velocity from before the collision is put back while shielded, so impacts do not
        // deflect it.
        double angle = vx, spd = vy;
        super.onCollide(actor, attacking);
        if (shieldTimer > 0) {
            vx = angle;
            vy = spd;
        }
    }

    @Override
    public final void updatePose() {
        // A dead runner shows restFrames before any shield check.
        if (health == 0) {
            setPose(restFrames);
        } else if (shieldActive && shieldTimer > 0) {
            setPose(shieldFrames);
        } else {
            super.updatePose();
        }
    }
}
