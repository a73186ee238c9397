/*
 * Receives three outcomes from the User Messaging Platform consent flow: an info-update failure, a
 * form load success and a form load failure. Each outcome is passed to its own static method
 * together with the stored manager and callback, so one instance serves every step of a single
 * request.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentLoadListener implements ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
	
	/**
	 * Stored so that each callback reaches the same manager and caller that created this listener.
	 */
	public final com.applovin.impl.privacy.cmp.a consentManager;
    public final com.applovin.impl.privacy.cmp.a.a_2 callback;

    public ConsentLoadListener(com.applovin.impl.privacy.cmp.a consentManager, com.applovin.impl.privacy.cmp.a.a_2 callback) {
        this.consentManager = consentManager;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(final FormError formError) {
        com.applovin.impl.privacy.cmp.a.a(this.consentManager, this.callback, formError);
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a.d(this.consentManager, this.callback, consentForm);
    }

    @Override
    public void onConsentInfoUpdateFailure(final FormError formError) {
        com.applovin.impl.privacy.cmp.a.h(this.consentManager, this.callback, formError);
    }
}
