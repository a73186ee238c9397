// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

/**
 * Wraps the platform DisplayCutout of a set of insets (see DisplayCutoutWindowInsets).
 */
public final class DisplayCutoutCompat {
    public final DisplayCutout displayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    public int getSafeInsetTop() {
        return displayCutout.getSafeInsetTop();
    }

    public int getSafeInsetBottom() {
        return displayCutout.getSafeInsetBottom();
    }

    public int getSafeInsetLeft() {
        return displayCutout.getSafeInsetLeft();
    }

    public int getSafeInsetRight() {
        return displayCutout.getSafeInsetRight();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof DisplayCutoutCompat && Objects.equals(displayCutout, ((DisplayCutoutCompat) o).displayCutout);
    }

    @Override
    public int hashCode() {
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }
}
