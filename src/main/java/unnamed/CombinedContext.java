/*
 * Linked chain of context elements: each node holds a left chain plus one element, and the
 * leftmost link is a bare Element. get searches from the newest element leftward, so a later
 * element shadows an earlier one with the same key. minusKey drops the nearest match and rebuilds
 * only the nodes to its right. fold visits left before element, so plus and toString see elements
 * oldest first.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements ContextChain, Serializable {
    public final ContextChain left;
    public final Element element;

    public CombinedContext(ContextChain left, Element element) {
        java.util.Objects.requireNonNull(left);
        java.util.Objects.requireNonNull(element);
        this.left = left;
        this.element = element;
    }

    /**
     * Two chains are equal when they have the same node count and every element of this one is
     * found, by key, as an equal element in the other; order does not matter.
     */
    public final boolean equals(Object obj) {
        CombinedContext candidate;
        CombinedContext lastNode;
        int count;
        if (this == obj) {
            return true;
        }
        if ((obj instanceof CombinedContext) == false) {
            return false;
        }
        CombinedContext that = (CombinedContext) obj;
        candidate = that;
        // Starts at 2 because a single node already holds two elements, its own and the bare leaf
        // on its left.
        count = 2;
        while (true) {
            ContextChain next = candidate.left;
            candidate = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (candidate != null) {
                count++;
            } else {
                lastNode = this;
                candidate = that;
                int index2 = 2;
                while (true) {
                    next = lastNode.left;
                    lastNode = next instanceof CombinedContext ? (CombinedContext) next : null;
                    if (lastNode != null) {
                        index2++;
                    } else if (count != index2) {
                        return false;
                    } else {
                        CombinedContext node = this;
                        while (true) {
                            Element element = node.element;
                            if (!Animator2.areEqual(candidate.get(element.getKey()), element)) {
                                return false;
                            }
                            next = node.left;
                            if (!(next instanceof CombinedContext)) {
                                // A left link that is not a node is the leaf element, which must
                                // be checked too before the chains count as equal.
                                java.util.Objects.requireNonNull(next);
                                Element leaf = (Element) next;
                                return Animator2.areEqual(candidate.get(leaf.getKey()), leaf);
                            }
                            node = (CombinedContext) next;
                        }
                    }
                }
            }
        }
    }

    public final Object fold(Object initial, ObjectInvoker invoker) {
        Object acc = left.fold(initial, invoker);
        return invoker.invoke(acc, element);
    }

    /**
     * Walks node by node instead of recursing, asking each node's element first; the leftmost link
     * answers for itself.
     */
    public final Element get(Key key) {
        CombinedContext current = this;
        java.util.Objects.requireNonNull(key);
        while (true) {
            Element element = current.element.get(key);
            if (element != null) {
                return element;
            }
            ContextChain left = current.left;
            if (!(left instanceof CombinedContext)) {
                return left.get(key);
            }
            current = (CombinedContext) left;
        }
    }

    public final int hashCode() {
        // Because this recurses through every link, the result is the sum of all element hashes,
        // which ignores order just as equals does.
        return left.hashCode() + element.hashCode();
    }

    public final ContextChain minusKey(Key key) {
        java.util.Objects.requireNonNull(key);
        Element element = this.element;
        Element found = element.get(key);
        ContextChain left = this.left;
        // The key belongs to this node's element, so dropping it leaves just the left chain.
        if (found != null) {
            return left;
        }
        ContextChain stripped = left.minusKey(key);
        if (stripped != left) {
            // If removal emptied the rest, the lone element stands as the whole chain instead of a
            // node around EmptyContext.
            return stripped == EmptyContext.INSTANCE ? element : new CombinedContext(stripped, element);
        }
        // Returning the same instance when nothing matched lets callers detect "unchanged" by
        // identity, as the check above does.
        return this;
    }

    public final ContextChain plus(ContextChain context) {
        java.util.Objects.requireNonNull(context);
        // Adding EmptyContext is a no-op; otherwise the argument's elements are folded onto this
        // chain by a ContextCombiner.
        return context == EmptyContext.INSTANCE ? this : (ContextChain) context.fold(this, new ContextCombiner(1));
    }

    public final String toString() {
        return "[" + (String) fold("", new ContextCombiner(0)) + "]";
    }
}
