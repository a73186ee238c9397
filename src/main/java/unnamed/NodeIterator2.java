/*
 * Walks the owner's entries from head along their next links, and keeps the last returned entry so
 * that removing it can be absorbed.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates the owner's chain and returns the entries themselves. It survives removal of its
 * current entry through onNodeRemoved.
 */
public final class NodeIterator2 extends NodeBase implements Iterator {
    public final IterableLinkedMap owner;
    public ChainEntry current;
    public boolean atStart;

    public NodeIterator2(IterableLinkedMap iterableLinkedMap) {
        this.owner = iterableLinkedMap;
        this.atStart = true;
    }

    @Override
    public final void onNodeRemoved(final ChainEntry chainEntry) {
        ChainEntry current = this.current;
        if (chainEntry == current) {
            // Steps back so that the next call reaches the removed entry's successor through its
            // predecessor. This reads previous, so the removed entry's link must still be set;
            // with no predecessor, iteration restarts from the owner's head.
            this.current = current.previous;
            this.atStart = this.current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.atStart) {
            if (this.owner.head == null) {
                return false;
            }
            return true;
        } else {
            ChainEntry current = this.current;
            if (current == null || current.next == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final Object next() {
        if (this.atStart) {
            this.atStart = false;
            this.current = this.owner.head;
        } else {
            ChainEntry current;
            if ((current = this.current) != null)
                current = current.next;
            // Past the end this yields null rather than throwing.
            this.current = current;
        }
        return this.current;
    }
}
