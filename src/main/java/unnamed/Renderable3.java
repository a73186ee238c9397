/*
 * Subtype of ValueProvider that declares no members of its own.
 */
package unnamed;

public interface Renderable3 extends ValueProvider {
}
