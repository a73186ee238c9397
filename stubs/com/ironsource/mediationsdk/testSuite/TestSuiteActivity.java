// Stand-in for com.ironsource.mediationsdk.testSuite.TestSuiteActivity, the ironSource/LevelPlay SDK's
// integration test-suite screen, which is not available here. Without the SDK the test suite is never
// opened, so no instance of this activity exists. Called members only: h() handles the back gesture
// (BackInvokeHandler), j() receives window insets (WindowInsetsListener).
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

public class TestSuiteActivity extends Activity {
    /** Back gesture on the test-suite screen: there is no open test-suite screen to go back in. */
    public static void h() {
    }

    /** The test-suite screen pads nothing here: the insets pass through unconsumed. */
    public static WindowInsets j(View view, WindowInsets insets) {
        return insets;
    }
}
