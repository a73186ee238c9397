package unnamed;

/**
 * A screen that waits for a store result: it shows message once one is set, state selects what it shows, and
 * refresh redraws it after a change.
 */
public interface StoreView {
    String getMessage();

    void setMessage(String message);

    int getState();

    void setState(int state);

    void refresh();
}
