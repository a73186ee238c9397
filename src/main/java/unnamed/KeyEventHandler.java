package unnamed;

import android.view.KeyEvent;

/**
 * Receives key events.
 */
public interface KeyEventHandler {

    /**
     * Handle a key event.
     *
     * @param event The KeyEvent object that represents the hardware key event.
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
