// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * One entry of a ContextChain; on its own it is a chain holding only itself, found under getKey().
 */
public interface Element extends ContextChain {
    Key getKey();
}
