/*
 * Context element that stands for a one-entry context holding only itself under its key. Lookups
 * and removals compare keys with Animator2.areEqual, and combining with another context folds this
 * element through that context with a ContextCombiner.
 */
package unnamed;

/**
 * A context element identified by its key.
 */
public abstract class AbstractContextElement implements Element {

  private final Key key;
  public AbstractContextElement(Key key) {
    this.key = key;
  }

  @Override
  public Key getKey() {
    return key;
  }

  @Override
  public Element get(Key key) {
    // Matches only this element's own key; any other key gives null.
    if (Animator2.areEqual(getKey(), key)) {
      return this;
    }
    return null;
  }

  @Override
  public Object fold(Object initial, ObjectInvoker operation) {
    return operation.invoke(initial, this);
  }

  @Override
  public ContextChain plus(ContextChain context) {
    if (context == EmptyContext.INSTANCE) {
      return this;
    }
    // A non-empty context is folded with this element as the starting value.
    return (ContextChain) context.fold(this, new ContextCombiner(1));
  }

  @Override
  public ContextChain minusKey(Key key) {
    // Removing its own key leaves the empty context; any other key leaves this unchanged.
    return Animator2.areEqual(getKey(), key) ? EmptyContext.INSTANCE : this;
  }
}
