/*
 * An abstract subtype of ResourceBase that adds no members of its own.
 */
package unnamed;

public abstract class ManagedResource extends ResourceBase
{
}
