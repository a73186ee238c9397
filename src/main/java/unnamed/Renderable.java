/*
 * Marker interface that adds no members to those of Updatable3.
 */
package unnamed;

public interface Renderable
  extends Updatable3
{
}
