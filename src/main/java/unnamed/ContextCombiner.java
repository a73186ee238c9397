/*
 * A two-argument fold step chosen by kind. Kind 0 joins elements into a comma-separated string,
 * and any other kind adds an element to a context chain.
 */
package unnamed;

public final class ContextCombiner implements ObjectInvoker {
    public ContextCombiner(int kind) {
        this.kind = kind;
    }
    @Override
    public Object invoke(Object acc, Object elt) {
        switch (this.kind) {
            case 0:
                String acc2 = (String) acc;
                Element element = (Element) elt;

                // An empty accumulator takes the element alone, so folding "" with A and then B
                // gives "A, B".
                return acc2.length() == 0 ? element.toString() : acc2 + ", " + element;
            default:
                ContextChain acc1 = (ContextChain) acc;
                Element element1 = (Element) elt;
                ContextChain result = element1;
                // Dropping the old element with the same key lets the new one replace it.
                ContextChain remaining = acc1.minusKey(element1.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (remaining != emptyContext) {
                    FallbackProviderFactory coroutineInterceptor = FallbackProviderFactory.TYPE_DEFAULT;
                    Dispatcher2 interceptor = (Dispatcher2) remaining.get(coroutineInterceptor);
                    if (interceptor == null) {
                        result = new CombinedContext(remaining, element1);
                    } else {
                        // An interceptor found under TYPE_DEFAULT moves to the outermost place:
                        // adding Y to (X, I) gives ((X, Y), I).
                        ContextChain left = remaining.minusKey(coroutineInterceptor);
                        if (left == emptyContext) {
                            result = new CombinedContext(result, interceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(left, element1), interceptor);
                        }
                    }
                }
                return result;
        }
    }
    public final int kind;
}
