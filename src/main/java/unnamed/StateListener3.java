/*
 * Contract for listeners that report whether they handle a MenuBuilder and are told when it
 * changes.
 */
package unnamed;

public interface StateListener3 {
    void notifyChanged(MenuBuilder holder, boolean changed);

    boolean canHandle(MenuBuilder holder);
}
