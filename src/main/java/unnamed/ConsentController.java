/*
 * Handles window insets and the outcome of a consent-information update for the activity. Insets
 * become left, right and bottom margins, plus a global top offset in density-independent units. A
 * failed update still starts ads when the stored consent allows it. A successful update requests
 * the consent form and records whether privacy options must be offered.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

public final class ConsentController
        implements InsetsListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SKMActivity activity;

    public ConsentController(SKMActivity skmActivity) {
        this.activity = skmActivity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int defaultValue = SKMActivity.DEFAULT_VALUE;
        EdgeInsets insets = windowInsetsCompat.a.getInsets(7);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Top is left out of the margins and is exported through Game.topInset instead.
        marginLayoutParams.leftMargin = insets.left;
        marginLayoutParams.bottomMargin = insets.bottom;
        marginLayoutParams.rightMargin = insets.right;
        view.setLayoutParams(marginLayoutParams);
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Pixels divided by density: a 48 px top inset at density 2.0 gives 24.
        Game.topInset = (int) (double) (insets.top / displayMetrics.density);
        return WindowInsetsCompat.b;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        int defaultValue = SKMActivity.DEFAULT_VALUE;
        Log.w("valrevex", formError.getErrorCode() + ": " + formError.getMessage());
        SKMActivity sKMActivity = this.activity;
        if (sKMActivity.consentInformation.canRequestAds()) {
            sKMActivity.initAdMob();
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        int defaultValue = SKMActivity.DEFAULT_VALUE;
        SKMActivity sKMActivity = this.activity;
        ConsentDismissListener3 consentDismissListener3 = new ConsentDismissListener3(sKMActivity);
        // The flag below is read right after the form is requested, not from the dismiss listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(sKMActivity, consentDismissListener3);
        if (sKMActivity.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            Game.privacyOptionsRequired = true;
        } else {
            Game.privacyOptionsRequired = false;
        }
    }
}
