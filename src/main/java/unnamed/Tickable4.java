/*
 * Interface that adds no members to Updatable3.
 */
package unnamed;

public interface Tickable4 extends Updatable3 {
}
