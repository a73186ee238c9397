// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Intent;

/**
 * Receives an intent together with the code it came with (DispatchTask2 kind 4 delivers one on the thread it is
 * posted to).
 */
public interface IntentCallback {
    void onIntentResult(int code, Intent intent);
}
