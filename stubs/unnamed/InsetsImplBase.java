// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * An InsetsState backed by platform WindowInsets. It also keeps the root view's insets and the
 * visible insets of the root view (read once from the view's attach info).
 */
public class InsetsImplBase extends InsetsState {
    public final WindowInsets platformInsets;
    public WindowInsetsCompat rootWindowInsets;
    /** Visible insets of the root view; null until copyRootViewBounds runs. */
    public EdgeInsets rootViewVisibleInsets;

    public InsetsImplBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public void setRootWindowInsets(WindowInsetsCompat rootWindowInsets) {
        this.rootWindowInsets = rootWindowInsets;
    }

    /**
     * The visible insets live in the hidden View.mAttachInfo.mVisibleInsets; when they cannot be
     * read (not attached, or the fields are not reachable) the visible insets are empty.
     */
    @Override
    public void copyRootViewBounds(View rootView) {
        EdgeInsets visible = readVisibleInsets(rootView);
        rootViewVisibleInsets = visible != null ? visible : EdgeInsets.EMPTY;
    }

    private static EdgeInsets readVisibleInsets(View rootView) {
        try {
            Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
            attachInfoField.setAccessible(true);
            Object attachInfo = attachInfoField.get(rootView);
            if (attachInfo == null) {
                return null;
            }
            Field visibleField = attachInfo.getClass().getDeclaredField("mVisibleInsets");
            visibleField.setAccessible(true);
            Rect rect = (Rect) visibleField.get(attachInfo);
            if (rect == null) {
                return null;
            }
            return EdgeInsets.of(rect.left, rect.top, rect.right, rect.bottom);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        return o instanceof InsetsImplBase
                && Objects.equals(rootViewVisibleInsets, ((InsetsImplBase) o).rootViewVisibleInsets);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
