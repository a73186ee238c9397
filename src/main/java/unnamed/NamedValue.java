/*
 * Holds a single label string that is set once, in the constructor.
 */
package unnamed;

public final class NamedValue {
	public final String label;
	public NamedValue(String label) {
		this.label = label;
	}
}
