/*
 * Marker interface that adds nothing to Updatable3.
 */
package unnamed;

public interface Updatable2 extends Updatable3 {
}
