package unnamed;

/**
 * An actor that owns a BarrierActor (its shield) and has a say in it: whether the shield blocks
 * an incoming hit right now, and what happens to the owner when the shield is struck.
 */
public interface BarrierOwner {
    /** Whether the shield blocks now. Owners that do not decide always block. */
    default boolean shouldBlock() {
        return true;
    }

    /** The raised shield was struck by actor (heard at most once per raising). */
    void onBarrierHit(Actor2 actor);
}
