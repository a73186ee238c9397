/*
 * Callback receiving a colliding actor and a boolean flag.
 */
package unnamed;

public interface UnitStateListener {
    void onCollide(Actor2 actor, boolean flag);
}
