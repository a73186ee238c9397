/*
 * Static helpers that register callbacks on an Android OnBackInvokedDispatcher. They use either
 * PRIORITY_DEFAULT or the fixed priority 1000000, which ranks above the default.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class OnBackInvokedCompat {
   public static OnBackInvokedCallback toCallback(Object callback) {
      // Only casts, so the argument must already implement OnBackInvokedCallback.
      return (OnBackInvokedCallback) callback;
   }

   public static void registerOverlayCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
      dispatcher.registerOnBackInvokedCallback(1000000, callback);
   }

   public static void registerDefaultCallback(OnBackInvokedDispatcher dispatcher, BackInvokeHandler handler) {
      // The handler is passed where an OnBackInvokedCallback is expected.
      dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, handler);
   }

   public static void registerCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
      dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
   }
}
