/*
 * A Boulder that refuses collisions with any ShotBase, so shots pass through it; every other actor
 * gets Boulder's rules.
 */
package unnamed;

public final class NoHitBody extends Boulder {
    public NoHitBody(double x, double y, double w, double h, Actor2 owner) {
        super(x, y, w, h, owner);
    }

    @Override
    public final boolean canCollide(Actor2 actor) {
        if(actor instanceof ShotBase) {
            return false;
        }

        return super.canCollide(actor);
    }
}
