/*
 * An Updatable3 subtype that adds no members of its own.
 */
package unnamed;

public interface Tickable2 extends Updatable3 {
}
