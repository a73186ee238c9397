// Stand-in for androidx.appcompat.widget.ActionBarContextView (AndroidX AppCompat, served only as an AAR): the bar
// an action mode shows in place of the action bar. The game starts no action modes. Called members only, with the
// R8 names the app code reads: f, the running visibility animation; a and b, the accessors its animation
// listener (unnamed.ActionModeCallback) uses to show the bar at the start and set the final visibility at the end.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    /** The running visibility animation (mVisibilityAnim), or null. */
    public ViewPropertyAnimator f;

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the bar visible as its show/hide animation starts. */
    public static void a(ActionBarContextView view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Gives the bar its final visibility as the animation ends. */
    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
