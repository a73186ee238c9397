package unnamed;

/**
 * Declares no members of its own; all behavior comes from CompatUtils2.
 */
public abstract class BaseComponent extends CompatUtils2 {
}
