/*
 * Keeps BarrierActor's collision rule but excludes PlayerShip2 contacts while player is in state
 * 10 with a nonzero subState below 3. player is read only when the base check passes against a
 * PlayerShip2.
 */
package unnamed;

public final class CollisionFreeScene extends BarrierActor {
    public ThunderBoss5 player;

    public CollisionFreeScene(int waveNo, Actor2 parent) {
        super(waveNo, parent);
    }


    @Override
    public final boolean canCollide(Actor2 b) {
        boolean base = super.canCollide(b);
        if (base && b instanceof PlayerShip2) {
            final ThunderBoss5 player = this.player;
            if (player.state == 10) {
                if (player.subState != 0 && player.subState < 3) {
                    return false;
                }
            }
        }
        return base;
    }
}
