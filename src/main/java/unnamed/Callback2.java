/*
 * Single-method listener that is handed a MenuBuilder when an event fires.
 */
package unnamed;

public interface Callback2 {
    void onEvent(MenuBuilder event);
}
