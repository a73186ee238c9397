package unnamed;

/**
 * Identifies one kind of element in a ContextChain: lookups (get, minusKey) compare keys with
 * equals. Declares no members of its own.
 */
public interface Key {
}
