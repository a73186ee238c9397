/*
 * A Runnable that passes a stored message and Bundle to the callback of a CallbackStub. The mode
 * number set at construction decides which callback method receives them.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {
    public final CallbackStub holder;
    public final String message;
    public final Bundle extras;
    public final int mode;

    @Override  // java.lang.Runnable
    public final void run() {
        // Mode 0 calls extraCallback; every other mode value falls through to onPostMessage.
        switch(this.mode) {
            case 0: {
                this.holder.callback.extraCallback(this.message, this.extras);
                return;
            }
            default: {
                this.holder.callback.onPostMessage(this.message, this.extras);
            }
        }
    }

    public CallbackRunnable(CallbackStub holder, String message, Bundle extras, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.message = message;
        this.extras = extras;
    }
}
