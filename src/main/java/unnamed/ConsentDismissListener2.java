/*
 * Turns the consent form's dismissal callback into one static call on the owner's class. The three
 * references captured at construction are passed to it, together with the error the form reports.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener2 implements ConsentForm.OnConsentFormDismissedListener {
	public final com.applovin.impl.privacy.cmp.a owner;
	public final com.applovin.impl.m0 listener;
	public final com.applovin.impl.privacy.cmp.a.a_2 callback;


	public ConsentDismissListener2(com.applovin.impl.privacy.cmp.a owner, com.applovin.impl.m0 listener, com.applovin.impl.privacy.cmp.a.a_2 callback) {
		this.owner = owner;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public final void onConsentFormDismissed(FormError error) {
		com.applovin.impl.privacy.cmp.a.g(this.listener, this.callback, owner, error);
	}
}
