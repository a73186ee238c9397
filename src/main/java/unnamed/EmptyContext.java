/*
 * A serializable singleton context chain with no elements. Folding returns the seed, lookups find
 * nothing, removing a key changes nothing, and adding a context yields that context itself.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements ContextChain, Serializable {
    public static final EmptyContext INSTANCE;
    
    @Override
    public final Object fold(Object initial, ObjectInvoker operation) {
        return initial;
    }
    
    @Override
    public final Element get(Key key) {
        return null;
    }
    
    @Override
    public final int hashCode() {
        // The hash is constant because the chain holds no elements to hash.
        return 0;
    }
    
    @Override
    public final ContextChain minusKey(Key key) {
        return this;
    }
    
    @Override
    public final ContextChain plus(ContextChain context) {
        return context;
    }
    
    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        INSTANCE = new EmptyContext();
    }
}
