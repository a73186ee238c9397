/*
 * Hands every key event to the wrapped ActivityKeyHandler and returns its result unchanged.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder
    implements KeyEventHandler {

    public final ActivityKeyHandler handler;

    public KeyEventForwarder(ActivityKeyHandler activityKeyHandler) {
        this.handler = activityKeyHandler;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent ev) {
        return handler.dispatchKeyEvent(ev);
    }
}
