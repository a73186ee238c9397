/*
 * Shot that plays a looping frame animation on its own sprite each tick and places the sprite one
 * velocity step ahead. Collisions are passed to an optional listener.
 */
package unnamed;

public final class AnimatedBullet extends ShotBase implements UnitStateListener {
    public int[][][] frameData;
    public Actor2 sprite;
    public ShisoCharacter listener;

    @Override
    public final void beforeUpdate() {
        Actor2 sprite = this.sprite;
        int age = this.age;
        // At age 50 (60 * 5 / 6), bounds checking is switched back on; before that, ignoreBounds
        // keeps whatever value it was given.
        if (age == 60 * 5 / 6) {
            this.ignoreBounds = false;
        }

        int maxTime = 60;
        int[][][] frameData = this.frameData;
        boolean loop = true;
        // Plays frameData over a 60-tick cycle and loops, driven by the shot's age.
        sprite.animate(frameData, age, maxTime, loop);
        int x = this.drawX;
        // The sprite leads drawX/drawY by one step of vx/vy.
        sprite.setPosition(x + this.vx, this.drawY + this.vy);
    }

    @Override
    public final void drawBody(Canvas2 s) {
        this.sprite.render(s);
    }

    @Override
    public final void onCollide(Actor2 collider, boolean isSelf) {
        ShisoCharacter listener = this.listener;
        // With no listener set, collisions are dropped.
        if (listener != null) {
            listener.onCollide(collider, isSelf);
        }
    }

    public AnimatedBullet(double x, double y, double vxDelta, double vy, int state, int subState, Actor2 parent) {
        super(x, y, vxDelta, vy, state, subState, parent);
    }
}
