// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Provider helpers of the transport runtime's object graph (Dagger's DoubleCheck).
 */
public final class Providers {
    private Providers() {
    }

    /**
     * A provider that asks source once, on the first get, and then always returns that object;
     * the first get is synchronized, so concurrent callers share one instance.
     */
    public static ValueProvider cached(final ValueProvider source) {
        if (source == null) {
            throw new NullPointerException("source");
        }
        return new ValueProvider() {
            private final Object unset = new Object();
            private volatile Object instance = unset;
            private ValueProvider provider = source;

            @Override
            public Object get() {
                Object result = instance;
                if (result == unset) {
                    synchronized (this) {
                        result = instance;
                        if (result == unset) {
                            result = provider.get();
                            instance = result;
                            provider = null;
                        }
                    }
                }
                return result;
            }
        };
    }
}
