/*
 * Abstract subclass of CompatUtils2 that declares no members of its own.
 */
package unnamed;

public abstract class BaseSceneNode extends CompatUtils2 {

}
