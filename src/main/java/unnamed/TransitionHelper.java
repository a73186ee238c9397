/*
 * Holds two shared transition helpers made once when the class loads, one built directly and one
 * created by reflection that is null when creation fails, plus a helper that sets the visibility
 * of a list of views.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public abstract class TransitionHelper {

    public static final TransitionHelper2 defaultSupport;
    public static final TransitionHelper2 reflectedSupport;

    static {
        defaultSupport = new TransitionHelper2();
        // May be null, so callers must check it before use.
        reflectedSupport = reflectSupport();
    }

    /**
     * Creates androidx.transition.FragmentTransitionSupport by reflection,
     * or returns null when it cannot be created.
     */
    private static TransitionHelper2 reflectSupport() {
        TransitionHelper2 support;
        try {
            Class<?> clazz = Class.forName("androidx.transition.FragmentTransitionSupport");
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            // A failed cast is caught like any other exception and also yields null.
            support = (TransitionHelper2) constructor.newInstance();
        } catch (Exception e) {
            support = null;
        }
        return support;
    }

    public static void setViewsVisibility(ArrayList<View> views, int visibility) {
        // Walks the list from its end; a null list or element throws.
        for (int i = views.size() - 1; i >= 0; i--) {
            views.get(i).setVisibility(visibility);
        }
    }
}
