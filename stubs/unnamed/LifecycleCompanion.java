// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Companion object of LifecycleEvent (LifecycleEvent.Companion). No caller in the tree uses a
 * member of it, so it holds none.
 */
public final class LifecycleCompanion {
}
