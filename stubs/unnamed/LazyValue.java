// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A value computed on first use (Kotlin's Lazy): SynchronizedLazy is the locked implementation.
 */
public interface LazyValue {
    /** The value, computed on the first call and cached after. */
    Object getValue();
}
