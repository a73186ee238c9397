/*
 * Allocates two parallel arrays of the same given length, one of Objects and one of
 * ContextElements.
 */
package unnamed;

public final class PairedSlots {
	public final Object[] base;
	public final ContextElement[] elements;

	public PairedSlots(int size, ContextChain chain) { 
		base = new Object[size];
		elements = new ContextElement[size];
	}
}
