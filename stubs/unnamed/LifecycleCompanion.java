package unnamed;

/**
 * Companion object of LifecycleEvent (LifecycleEvent.Companion). No caller in the tree uses a
 * member of it, so it holds none.
 */
public final class LifecycleCompanion {
}
