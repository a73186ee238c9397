/*
 * Contract for adding and removing Consumer listeners.
 */
package unnamed;

public interface RequestCallbacks {
    public void register(Consumer listener);

    public void unregister(Consumer listener);
}
