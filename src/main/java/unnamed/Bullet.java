package unnamed;

/**
 * A plain round shot. Built with (x, y, kind) it is a one-step strike at a point, as every
 * ShotBase (AimTracker leaves one where it comes out). Built with an angle and a speed it flies on
 * in a straight line in bulletColor (TurretEntity's coloured gun shots): it is spent once it has
 * passed screenTopY (or, with hasGravity, falls as it flies), and it hurts each target once (the targets hit so far are kept in children).
 */
public final class Bullet extends ShotBase {
    /** Colour of the round; the actor's own colour when unset. */
    public Color2 bulletColor;
    /** World y of the top of the view when fired; a shot above it (by its size) is spent. */
    public double screenTopY = Double.NEGATIVE_INFINITY;
    /** Flying shots keep their velocity; strikes stop after one step. */
    public final boolean flying;
    /** Diameter of the round. */
    public final int size;

    public Bullet(double x, double y, int flags) {
        super(x, y, 0.0, 0.0, flags, 1, null);
        flying = false;
        size = 10;
        width = height = size;
    }

    public Bullet(double x, double y, double angle, double speed, int flags, int damage, Actor2 owner, int sizeScale) {
        super(x, y, angle, speed, flags, damage, owner);
        flying = true;
        size = 8 * Math.max(1, sizeScale);
        width = height = size;
        lifespan = 0;
    }

    @Override
    public final void onDeath() {
        if (!flying) {
            super.onDeath();
        }
    }

    @Override
    public final void tick() {
        super.tick();
        // A shot with hasGravity (AirshipStage's bombs) falls: 0.1 is added to vy every tick.
        if (hasGravity) {
            vy += 0.1;
        }
        if (flying && drawY + size < screenTopY) {
            remove();
        }
    }

    @Override
    public final boolean checkHit(Actor2 target) {
        if (children.items.contains(target)) {
            return false;
        }
        boolean hit = super.checkHit(target);
        if (hit) {
            children.add(target);
        }
        return hit;
    }

    /**
     * The targets in children are only the ones already hit, not parts kept with the shot:
     * forget them first, so that Actor2.release() does not take them off the game's list too.
     */
    @Override
    public final void release() {
        children.clear();
        super.release();
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.setColor(bulletColor != null ? bulletColor : color);
        canvas.fillOval(renderX - size / 2, renderY - size / 2, size, size);
    }
}
