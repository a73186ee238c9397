/*
 * Computes a value on the first getValue call and caches it, with FallbackProviderFactory.TYPE_4
 * marking the not-yet-computed state. The object itself serves as the lock. toString shows the
 * value only if it has already been computed and never starts the computation.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements LazyValue, Serializable {

    // Holds FallbackProviderFactory.TYPE_4 until the value has been computed
    public volatile Object cachedValue;

    public final Object lock;
    public ValueProducer initializer;

    public SynchronizedLazy(ValueProducer initializer) {
        this.initializer = initializer;
        cachedValue = FallbackProviderFactory.TYPE_4;
        lock = this;
    }

    public final Object getValue() {
        Object value = cachedValue;
        if (value != FallbackProviderFactory.TYPE_4)
            return value;

        // Re-checks under the lock so only one thread runs the producer, then drops the producer.
        // If invoke throws, nothing is cached and a later call tries again.
        synchronized (lock) {
            Object current = cachedValue;
            if (current == FallbackProviderFactory.TYPE_4) {
                ValueProducer producer = initializer;
                current = producer.invoke();

                cachedValue = current;
                initializer = null;
            }
            return current;
        }
    }


    @Override
    public final String toString() {
        return this.cachedValue != FallbackProviderFactory.TYPE_4 ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
