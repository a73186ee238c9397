// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.View;

/** The accessibility properties of a view (Android P and later): screen-reader focus, pane title, heading. */
public abstract class ViewPropertyAccess {

    public static Boolean getFirstBooleanProperty(View view) {
        return view.isScreenReaderFocusable();
    }

    public static void setFirstBooleanProperty(View view, Boolean value) {
        view.setScreenReaderFocusable(value);
    }

    public static CharSequence getTextProperty(View view) {
        return view.getAccessibilityPaneTitle();
    }

    public static void setTextProperty(View view, CharSequence value) {
        view.setAccessibilityPaneTitle(value);
    }

    public static Boolean getSecondBooleanProperty(View view) {
        return view.isAccessibilityHeading();
    }

    public static void setSecondBooleanProperty(View view, Boolean value) {
        view.setAccessibilityHeading(value);
    }
}
