// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.View;

/** Window-insets requests of views. */
public abstract class ViewCompatUtils {

    /** Asks for a new insets pass for the view. */
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    /** Run when the view is first attached: its insets are dispatched to it again. */
    public static void applyOnAttach(View view) {
        view.requestApplyInsets();
    }
}
