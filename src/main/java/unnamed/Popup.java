/*
 * A popup that can be shown, dismissed and queried, and that exposes its list view.
 */
package unnamed;

public interface Popup {
    boolean isShowing();

    void dismiss();

    ListView2 getView();

    void show();
}
