package unnamed;

/**
 * A value computed on first use (Kotlin's Lazy): SynchronizedLazy is the locked implementation.
 */
public interface LazyValue {
    /** The value, computed on the first call and cached after. */
    Object getValue();
}
