/*
 * An abstract subclass of CompatUtils2 that declares no members of its own.
 */
package unnamed;

public abstract class BaseHandler extends CompatUtils2 {
}
