// Stand-in for com.google.android.ump.ConsentForm (User Messaging Platform SDK). No form is
// ever required in this build, so only the listener type is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
