/*
 * Runs when the consent form closes: it logs any form error with its code and message, then starts
 * ad setup only if the activity's consent information now allows ad requests.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

public final class ConsentDismissListener3
		implements ConsentForm.OnConsentFormDismissedListener {

	public final SKMActivity activity;

	public ConsentDismissListener3(SKMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsentFormDismissed(FormError formError) {
		if (formError != null) {
			int defaultValue = SKMActivity.DEFAULT_VALUE;
			Log.w("example_app", formError.getErrorCode() + ": " + formError.getMessage());
		}
		SKMActivity activity = this.activity;

		// This check runs even after an error, so ads can still start.
		if (activity.consentInformation.canRequestAds()) {
			activity.initAdMob();
		}
	}
}
