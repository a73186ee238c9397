// Stand-in for androidx.activity.OnBackPressedDispatcher (AndroidX Activity, shipped with obfuscated
// member names; not on Maven Central). Called members only. Nothing in the app registers a back
// callback with it, so a back press always goes to the fallback the owner gave (the dialog's own
// onBackPressed), and no platform back callback is ever needed.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class OnBackPressedDispatcher {
    /** Runs when no enabled callback takes the back press. */
    public final Runnable fallbackOnBackPressed;
    /** The platform dispatcher (API 33+), set by the owner. */
    public OnBackInvokedDispatcher e;
    /** Whether any registered callback is enabled; always false here (none are registered). */
    public boolean g;
    /** Whether the platform back callback is registered with e. */
    public boolean backInvokedCallbackRegistered;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    /** onBackPressed: no callback is registered, so the fallback handles the press. */
    public void b() {
        if (fallbackOnBackPressed != null) {
            fallbackOnBackPressed.run();
        }
    }

    /** updateBackInvokedCallbackState: keeps the platform callback wanted only while some callback is enabled. */
    public void c(boolean shouldBeRegistered) {
        backInvokedCallbackRegistered = shouldBeRegistered && e != null;
    }

    /** updateEnabledCallbacks: recounts the enabled callbacks (there are none) and updates the platform state. */
    public void d() {
        g = false;
        c(g);
    }
}
