/*
 * Marker interface that adds nothing to Updatable3.
 */
package unnamed;

public interface Updatable4 extends Updatable3
{
}
