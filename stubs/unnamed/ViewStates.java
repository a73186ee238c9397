// Stand-in for androidx.fragment.app.SpecialEffectsController.Operation.State (AndroidX Fragment, not on Maven
// Central): the final state of a fragment's view after an operation, and applyState, which puts the view in it.
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class ViewStates {
    // Numbered from 1, as the fragment code of this tree reads them (TransitionRecord: 2 is VISIBLE).
    public static final int REMOVED = 1;
    public static final int VISIBLE = 2;
    public static final int GONE = 3;
    public static final int INVISIBLE = 4;

    private ViewStates() {
    }

    /** Puts view in state: removed from its parent, or visible, gone or invisible. */
    public static void apply(int state, View view) {
        switch (state) {
            case REMOVED:
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    if (androidx.fragment.app.n.G(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parent);
                    }
                    parent.removeView(view);
                }
                return;
            case VISIBLE:
                view.setVisibility(View.VISIBLE);
                return;
            case GONE:
                view.setVisibility(View.GONE);
                return;
            default:
                view.setVisibility(View.INVISIBLE);
        }
    }
}
