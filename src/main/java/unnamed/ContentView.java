package unnamed;

/**
 * Adds nothing to KeyedViewIterator; it exists only as its own type.
 */
public final class ContentView
extends KeyedViewIterator {
}
