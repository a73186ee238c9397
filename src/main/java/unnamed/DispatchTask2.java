/*
 * Packages one deferred call as a Runnable, where kind chooses which action run() performs with
 * target, argument and code. Kinds 0 to 4 do these in order: apply a typeface to a TextView;
 * deliver an activity result to its registered callback, or park it as pending; report an
 * intent-sender failure as a result; forward a navigation event; pass an intent result to an
 * IntentCallback. Any other kind posts a notification through a SystemForegroundService. The casts
 * in run() fix which object each kind expects in target and which in argument.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.work.impl.foreground.SystemForegroundService;

public final class DispatchTask2
implements Runnable {
    public final Object target;
    public final Object argument;
    public final int code;
    public final int kind;

    /**
     * Takes target before argument; the second constructor stores the same fields with the order
     * swapped.
     */
    public DispatchTask2(Object target, int code, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ActivityResultCallback callback;
        switch (this.kind) {
            default: {
                ((SystemForegroundService)this.target).mNotificationManager.notify(this.code, (Notification)this.argument);
                return;
            }
            case 0: {
                CompoundDrawableHelper.applyTypeface((TextView)this.argument, (Typeface)this.target, this.code);
                return;
            }
            case 1: {
                androidx.activity.result.a resultRegistry = (androidx.activity.result.a)this.target;
                Response response = (Response)this.argument;
                Object result = response.value;
                // The request code is mapped to its key, and a code with no key drops the result
                // silently.
                String key = (String)resultRegistry.mRcToKey.get(this.code);
                if (key == null) {
                    return;
                }
                ViewModelPair viewModelPair = (ViewModelPair)resultRegistry.mKeyToCallback.get(key);
                if (viewModelPair != null && (callback = viewModelPair.view) != null) {
                    // The callback fires only when removing the key from d succeeds; otherwise the
                    // result is dropped even though a callback exists.
                    if (resultRegistry.d.remove(key)) {
                        callback.onActivityResult(result);
                    }
                    return;
                }
                // no callback registered yet: keep the result until one is
                resultRegistry.mPendingResults.remove(key);
                resultRegistry.mParsedPendingResults.put(key, result);
                return;
            }
            case 2: {
                ((androidx.activity.result.a)this.target).dispatchResult(this.code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException)this.argument));
                return;
            }
            case 3: {
                ((CallbackStub)this.target).callback.onNavigationEvent(this.code, (Bundle)this.argument);
                return;
            }
            // Kind 4 leaves the switch and reaches the IntentCallback call below, with target used
            // as the Intent.
            case 4: 
        }
        ((IntentCallback)this.argument).onIntentResult(this.code, (Intent)this.target);
    }

    /**
     * Same fields as the first constructor, but it takes argument before target.
     */
    public DispatchTask2(Object argument, Object target, int code, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
        this.code = code;
    }
}
