/*
 * Abstract handler that subclasses implement for an object plus a CompatWrapper.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void handle(Object obj, CompatWrapper compatWrapper);
}
