/*
 * Hands each window-insets callback straight to the static TestSuiteActivity.j helper from the
 * ironSource mediation SDK and returns what it returns.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class WindowInsetsListener implements android.view.View.OnApplyWindowInsetsListener {
	@Override public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		return TestSuiteActivity.j(view, insets);
	}
}
