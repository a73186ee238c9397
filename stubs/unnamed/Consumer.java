// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Takes one value and acts on it (the support library's callback shape, used for configuration,
 * intent and result listeners).
 */
public interface Consumer {
    void accept(Object value);
}
