/*
 * Thin wrappers over View methods for insets, tint, elevation, transition name, nested scroll and
 * accessibility. The insets listener code keeps two view tags in step: one holds the caller's
 * listener below API 30, and the other holds a platform listener that dispatchApplyWindowInsets
 * calls. The accessibility delegate lookup caches its reflected field in two static fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatHelper {

    public static void setWindowInsetsListener(View view, InsetsListener window_insets_listener2) {
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the caller's listener is also kept as a view tag, so later code can
            // read it back.
            view.setTag(2131230945, window_insets_listener2);
        }
        if (window_insets_listener2 == null) {
            // Passing null reinstates the platform listener held under the other tag, or clears
            // the listener if that tag is empty.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(2131230953));
        }
        else {
            view.setOnApplyWindowInsetsListener(new WindowInsetsApplier(view, window_insets_listener2));
        }
    }

    /**
     * These getters and setters pass straight through to the View methods of the same name.
     */
    public static ColorStateList getBackgroundTintList(View view) {
        return view.getBackgroundTintList();
    }

    public static PorterDuff.Mode getBackgroundTintMode(View view) {
        return view.getBackgroundTintMode();
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static void setBackgroundTintList(View view, ColorStateList color_state_list) {
        view.setBackgroundTintList(color_state_list);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setTransitionName(View view, String transition_name) {
        view.setTransitionName(transition_name);
    }

    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }

    public static WindowInsetsCompat consumeSystemInsets(View view, WindowInsetsCompat window_insets_compat, Rect insets) {
        WindowInsets platform_window_insets = window_insets_compat.getPlatformInsets();
        if (platform_window_insets != null) {
            // The platform fills the rect with the insets it consumed and returns what is left,
            // which is wrapped for this view.
            return WindowInsetsCompat.forView(view, view.computeSystemWindowInsets(platform_window_insets, insets));
        }
        // With no platform insets, nothing is consumed: the rect is emptied and the input is
        // returned unchanged.
        insets.setEmpty();
        return window_insets_compat;
    }

    public static void dispatchApplyWindowInsets(WindowInsets window_insets, View view) {
        // Only the listener stored under this tag is called; with no tag set, the call does
        // nothing.
        View.OnApplyWindowInsetsListener window_insets_listener = (View.OnApplyWindowInsetsListener) view.getTag(2131230953);
        if (window_insets_listener != null) {
            window_insets_listener.onApplyWindowInsets(view, window_insets);
        }
    }

    private static java.lang.reflect.Field accessibilityDelegateField;
    private static boolean accessibilityDelegateFieldLookedUp;

    /** The view's platform accessibility delegate (read by reflection before API 29), or null. */
    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            return view.getAccessibilityDelegate();
        }
        // The lookup runs only once per process. A failure is recorded as a null field, so it is
        // not retried and every later call returns null.
        if (!accessibilityDelegateFieldLookedUp) {
            accessibilityDelegateFieldLookedUp = true;
            try {
                accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
                accessibilityDelegateField.setAccessible(true);
            } catch (Throwable t) {
                accessibilityDelegateField = null;
            }
        }
        if (accessibilityDelegateField == null) {
            return null;
        }
        try {
            Object delegate = accessibilityDelegateField.get(view);
            return delegate instanceof View.AccessibilityDelegate ? (View.AccessibilityDelegate) delegate : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Installs the wrapper's bridge as the view's accessibility delegate (null removes it). */
    public static void setAccessibilityDelegate(View view, AccessibilityDelegateWrapper wrapper) {
        view.setAccessibilityDelegate(wrapper == null ? null : wrapper.bridge);
    }

    /**
     * Tells accessibility services that the view's content of the given change types changed
     * (a window-content-changed event); nothing is sent while accessibility is off.
     */
    public static void notifyAccessibilityStateChanged(int changeType, View view) {
        android.view.accessibility.AccessibilityManager manager = (android.view.accessibility.AccessibilityManager)
                view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        // An event is built only when accessibility is on, so nothing is allocated while it is
        // off.
        android.view.accessibility.AccessibilityEvent event = android.view.accessibility.AccessibilityEvent.obtain();
        event.setEventType(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setContentChangeTypes(changeType);
        view.sendAccessibilityEventUnchecked(event);
    }
}
