/*
 * A singleton context element that serves as its own key, so get and minusKey match only this
 * instance.
 */
package unnamed;

public final class NoOpContext implements Element, Key {
    public static final NoOpContext INSTANCE = new NoOpContext();

    @Override
    public final Object fold(Object initial, ObjectInvoker operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final Element get(Key key) {
        // getClass() throws a NullPointerException when key is null.
        key.getClass();
        return Animator2.areEqual(this, key) ? this : null;
    }

    @Override
    public final Key getKey() {
        return this;
    }

    @Override
    public final ContextChain minusKey(Key key) {
        key.getClass();
        return (Animator2.areEqual(this, key) ? EmptyContext.INSTANCE : this);
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        context.getClass();
        // Adding the empty context returns this. Any other context is folded into a result through
        // ContextCombiner, with this as the starting value.
        if (context == EmptyContext.INSTANCE) {
            return this;
        } else {
            ContextCombiner combiner = new ContextCombiner(1);
            return (ContextChain)context.fold(this, combiner);
        }
    }
}
