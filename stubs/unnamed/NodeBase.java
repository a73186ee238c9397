// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Stands in for androidx.arch.core.internal.SafeIterableMap.SupportRemove (androidx.arch.core:core-common, not served
 * on Maven Central): an iterator of IterableLinkedMap that is told about each entry removed from the map while it
 * iterates, so it can step over that entry.
 */
public abstract class NodeBase {
    public abstract void onNodeRemoved(ChainEntry node);
}
