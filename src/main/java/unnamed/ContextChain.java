/*
 * Chain of keyed elements supporting combine, lookup, fold and key removal.
 */
package unnamed;

public interface ContextChain {
    ContextChain plus(ContextChain context);

    Element get(Key key);

    Object fold(Object initial, ObjectInvoker operation);

    ContextChain minusKey(Key key);
}
