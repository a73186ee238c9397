// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.View;

/**
 * Listener for window insets reaching a view (androidx OnApplyWindowInsetsListener), set through
 * ViewCompatHelper.setWindowInsetsListener and called by WindowInsetsApplier. It returns the
 * insets left for the view's children.
 */
public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
