/*
 * Adds no members of its own; any Scene is simply an Updatable3.
 */
package unnamed;

public interface Scene extends Updatable3
{
}
