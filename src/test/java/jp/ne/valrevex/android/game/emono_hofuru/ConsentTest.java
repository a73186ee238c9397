/*
 * Launches the game under Robolectric with a shadow of UserMessagingPlatform that always reports
 * privacy options as required, opens the help page and taps its privacy option button. The shadow
 * and the test share the static counter formsShown: the shadow adds one for each privacy options
 * form shown, and the test checks it afterwards. The shadow's replacement methods reach the real
 * UMP code through the reflector interface Ump. Its direct calls run the unshadowed bodies, so the
 * shadow can wrap the real behaviour and change one answer.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import unnamed.Game;
import unnamed.HudButton;
import unnamed.MenuScreen;
import unnamed.StageScene9;

/**
 * Consent: when UMP says privacy options are required, the help page shows the privacy option
 * button and its tap opens the privacy options form (the stand-in dismisses it at once).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayGame.FrameSurface.class, ConsentTest.RequiredUmp.class}, instrumentedPackages = "com.google.android.ump")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsentTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    // Static because the shadow's static methods must reach it; it outlives one test, so the test
    // sets it to zero before launching.
    static int formsShown;

    @Test
    public void privacyOptionButtonOpensTheForm() throws Exception {
        formsShown = 0;
        // selectedStage is static and survives from earlier tests in the same process, so it is
        // reset before launch.
        MenuScreen.selectedStage = 0;
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        // Set by the game from the consent answer, which the shadow forces to REQUIRED.
        assertTrue("UMP answered required", Game.privacyOptionsRequired);

        // The help button of the stage select page, which opens menu page 4.
        PlayGame.step(a, v, "tap 565 376"); // help
        assertEquals(4, PlayGame.page(v));
        HudButton privacy = v.menuScreen.helpScreen.privacyOptionButton;
        assertTrue("privacy option shown", privacy.enabled && privacy.getX() > 0 && privacy.getY() > 0);
        // Taps the button's centre, computed from its bounds: for example, x 600 with width 100
        // and y 300 with height 40 gives "tap 650 320".
        PlayGame.step(a, v, "tap " + (privacy.getX() + privacy.getWidth() / 2) + " " + (privacy.getY() + privacy.getHeight() / 2));
        assertEquals("its tap opens the privacy options form", 1, formsShown);
    }

    /** The stand-in UMP, except that it answers that privacy options are required and counts the forms shown. */
    @Implements(UserMessagingPlatform.class)
    public static class RequiredUmp {
        @Implementation
        protected static ConsentInformation getConsentInformation(Context context) {
            // A plain call to UserMessagingPlatform.getConsentInformation would re-enter this
            // shadow and recurse. The @Direct reflector call runs the real method instead.
            ConsentInformation real = reflector(Ump.class).getConsentInformation(context);
            // Delegates the update request and canRequestAds to the real object and overrides only
            // the privacy options status.
            return new ConsentInformation() {
                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                        OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                    real.requestConsentInfoUpdate(activity, params, onSuccess, onFailure);
                }

                @Override
                public boolean canRequestAds() {
                    return real.canRequestAds();
                }

                @Override
                public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
                    // Ignores the real status, so the game always sees privacy options as
                    // required.
                    return PrivacyOptionsRequirementStatus.REQUIRED;
                }
            };
        }

        @Implementation
        protected static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
            // Counts the call, then shows the real form through the direct call.
            formsShown++;
            reflector(Ump.class).showPrivacyOptionsForm(activity, listener);
        }
    }

    // Binds these static methods to UserMessagingPlatform's real implementations. Robolectric can
    // only shadow this class because @Config lists com.google.android.ump in instrumentedPackages.
    @ForType(UserMessagingPlatform.class)
    interface Ump {
        @Static @Direct
        ConsentInformation getConsentInformation(Context context);

        @Static @Direct
        void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener);
    }
}
