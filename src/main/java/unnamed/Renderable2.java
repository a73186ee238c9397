/*
 * Marker interface that adds nothing to Updatable3.
 */
package unnamed;

public interface Renderable2 extends Updatable3 {
}
