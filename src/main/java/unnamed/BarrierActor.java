/*
 * Arms a barrier around a target actor and consumes it in afterCollide. beforeCollide arms it
 * (animFrame and barrierTicks set to 1) when an actor with nonzero health is a PlayerShip2, or,
 * with blockOnMove set, deals positive damage and is not a BombMissile, and shouldBlock agrees;
 * afterCollide then disarms it, resets animFrame to 0 and hands the actor to a BarrierOwner
 * target's onBarrierHit.
 */
package unnamed;

public class BarrierActor extends ShieldUnit {

    public final Actor2 target;
    public boolean barrierActive;
    public boolean blockOnMove;

    public BarrierActor(int worldIndex, Actor2 target) {
        super(worldIndex, target);
        this.target = target;
    }

    @Override
    public final boolean shouldBlock() {
        // Blocking is left to the target only when it is a BarrierOwner; any other target always
        // blocks.
        if (target instanceof BarrierOwner) {
            return ((BarrierOwner) target).shouldBlock();
        }
        return true;
    }

    @Override
    public final void afterCollide(Actor2 actor) {
        if (barrierActive) {
            barrierActive = false;
            animFrame = 0;

            if (target instanceof BarrierOwner) {
                ((BarrierOwner) target).onBarrierHit(actor);
            }
        }
    }

    @Override
    public void beforeCollide(Actor2 actor) {
        if (actor.health != 0) {

            // actor can collide
            if (
                actor instanceof PlayerShip2 ||
                blockOnMove && actor.damage > 0 && !(actor instanceof BombMissile)
            ) {

                if (shouldBlock()) {
                    barrierActive = true;
                    animFrame = 1;
                    barrierTicks = 1;

                    Log2.log("barrier");
                }
            }
        }
    }

    @Override
    public final boolean canBlock(Actor2 actor) {
        return !(actor instanceof BombMissile);
    }
}
