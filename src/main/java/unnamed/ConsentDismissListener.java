/*
 * Handles dismissal of a consent form: when the dismissal reports an error, logs its message with
 * a fixed prefix; otherwise does nothing.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log2.log("AdMobConsent " + formError.getMessage());
        }
    }
}
