package unnamed;

/**
 * One entry of a ContextChain; on its own it is a chain holding only itself, found under getKey().
 */
public interface Element extends ContextChain {
    Key getKey();
}
