/*
 * A projectile that, on a successful collision with a BombMissile, sends the missile away from
 * this projectile's source at speed 30, marks it turning and plays the barrier sound.
 */
package unnamed;

public final class Meteor extends Projectile6
{
    @Override
    public final boolean canCollide(Actor2 a)
    {
        boolean result = super.canCollide(a);
        Actor2 t = source;
        if (result && (a instanceof BombMissile))
        {
            BombMissile b = (BombMissile) a;
            // Adding pi reverses the bearing toward the source.
            double angle = angleToPoint(t.posX, t.posY) + 3.141592653589793D;
            b.setVelocityPolar(angle, 30.0D);
            b.turning = true;
            Game.sound.play("barrier");
        }
        return result;
    }

    public Meteor(int x, int y, Actor2 t)
    {
        super(x, y, t);
    }
}
