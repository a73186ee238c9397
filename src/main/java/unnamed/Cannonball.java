/*
 * A projectile that blocks other projectiles while canCollide is set, passes collisions on to its
 * owner when the owner is a UnitStateListener, and explodes on reaction when its health is 1. When
 * fireOnHit is set and it reacts to a ShieldUnit, it also adds a BulletHole sized by scale. draw
 * rotates the canvas by drawAngle around the render point and paints a rear oval, a body disc and
 * a half-ellipse nose.
 */
package unnamed;

public class Cannonball extends ShotBase implements Collidable, UnitStateListener
{
    public double scale;
    public boolean canCollide;
    public boolean fireOnHit;
    public UnitStateListener chained;
    public double drawAngle;

    /**
     * setScale multiplies the current sizes, not the constructor's, so repeated calls compound.
     * Each product is truncated by the int cast: width 18 at factor 0.5 gives 9, and hitWidth 10
     * at 0.15 gives 1.
     */
    public final void setScale(double factor)
    {
        scale = factor;
        width = (int)(width * factor);
        height = (int)(height * factor);
        hitWidth = (int)(hitWidth * factor);
        hitHeight = (int)(factor * hitHeight);
    }

    @Override
    public final boolean isBlocking(Projectile6 projectile)
    {
        return canCollide;
    }

    /**
     * Collisions are forwarded only when the owner was an UnitStateListener at construction.
     */
    @Override
    public final void onCollide(Actor2 other, boolean flag)
    {
        UnitStateListener listener = chained;
        if (listener != null) {
            listener.onCollide(other, flag);
        }

    }

    @Override
    public final void onReact(Actor2 other)
    {
        if (health == 1) {
            explode();
        }

        if (fireOnHit && other instanceof ShieldUnit) {
            Game.activeWorld.addEffect(new BulletHole((ShieldUnit)other, scale));
        }

    }

    @Override
    public void update()
    {
        // The equality test fires once, on the tick when age is exactly 200, and clears
        // ignoreBounds from then on.
        if (age == 200) {
            ignoreBounds = false;
        }

    }

    @Override
    public final void draw(Canvas2 canvas)
    {
        canvas.save();
        canvas.rotate(drawAngle, renderX, renderY);
        // barrel is 8 for the default 18x10 size, so the nose arc is 32 wide. It sweeps from -90
        // to 90 degrees, which draws the right half of an ellipse whose right edge is at renderX +
        // width - 2.
        int barrel = width - height;
        canvas.setColor(Color2.secondary);
        int x = renderX;
        int w = width;
        int h = height;
        // The rear oval starts height pixels right of the left edge. It is a fixed 20 wide and 80%
        // of height tall, centred vertically on renderY.
        canvas.fillOval(x - w / 2 + h, renderY - h * 4 / 10, 20, h * 8 / 10);
        canvas.setColor(Color2.primary);
        x = renderX;
        w = width;
        h = height;
        canvas.fillOval(x - w / 2, renderY - h / 2, h, h);
        x = renderX + width;
        w = 4 * barrel;
        h = renderY;
        canvas.fillArc(x - 2 - w, h - height / 2, w, height, -90, 180);
        canvas.restore();
    }

    public Cannonball(double x, double y, double angle, double speed, Actor2 owner)
    {
        super(x, y, angle, speed, 100, 1, owner);
        detached = true;
        canCollide = true;
        fireOnHit = true;
        drawAngle = angle;
        width = 18;
        height = 10;
        hitWidth = 10;
        hitHeight = 10;
        // scale is only passed on to BulletHole. The constructor does not call setScale, so the
        // sizes set above stay unscaled.
        scale = 0.1D;
        if (owner instanceof UnitStateListener) {
            chained = (UnitStateListener)owner;
        }

    }
}
