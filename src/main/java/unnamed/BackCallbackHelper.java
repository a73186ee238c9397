/*
 * Singleton wrapper over the platform OnBackInvokedDispatcher that builds a BackCallback around a
 * delegate and registers or unregisters callbacks.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper {

    public static final BackCallbackHelper INSTANCE = new BackCallbackHelper();

    public final OnBackInvokedCallback createCallback(gt delegate) {
        return new BackCallback(delegate, 2);
    }

    /**
     * Parameters are typed Object and cast here, so callers need not hold the dispatcher types; a
     * value of the wrong type throws ClassCastException.
     */
    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
