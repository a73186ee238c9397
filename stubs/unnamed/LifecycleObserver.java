// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Marks a class as an observer of a lifecycle (EventCallback.onEnter/onExit register and
 * unregister one). Declares no members: StateChangeListener adds the event callback, and
 * ObserverInfoCache finds the other kinds by reflection.
 */
public interface LifecycleObserver {
}
