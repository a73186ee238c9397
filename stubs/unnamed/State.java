// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Marker for the states a suspended continuation can be in before it completes (the kotlinx
 * NotCompleted role): ActiveState is the plain "still waiting" state.
 */
public interface State {
}
