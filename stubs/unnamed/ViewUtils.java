// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** View helpers. */
public abstract class ViewUtils {

    /** Runs action once, just before the view is next drawn, then stops listening. */
    public static void runOnPreDraw(final View view, final Runnable action) {
        final ViewTreeObserver[] observer = {view.getViewTreeObserver()};
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (observer[0].isAlive()) {
                    observer[0].removeOnPreDrawListener(this);
                } else {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                action.run();
                return true;
            }
        };
        observer[0].addOnPreDrawListener(listener);
    }
}
