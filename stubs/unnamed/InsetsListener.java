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
