/*
 * Callbacks for entering and leaving a state, each given the StateOwner involved.
 */
package unnamed;

public interface StateListener {
    void onEnter(StateOwner owner);
    void onExit(StateOwner owner);
}
