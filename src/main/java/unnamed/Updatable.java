/*
 * An interface that adds nothing to Updatable3.
 */
package unnamed;

public interface Updatable extends Updatable3 {
}
