/*
 * Abstract subtype of KeyedViewIterator that declares no members of its own.
 */
package unnamed;

public abstract class ContentView
extends KeyedViewIterator {
}
