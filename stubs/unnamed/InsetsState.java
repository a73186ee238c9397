// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * The per-API-level implementation behind a WindowInsetsCompat (its field a). This base holds no
 * platform insets: nothing is consumed, every inset is empty and the consume calls return the
 * host unchanged. InsetsImplBase and its subclasses override these with the platform's values.
 */
public class InsetsState {
    /** Insets with nothing in them, used as the consumed insets below API 30. */
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat();

    public final WindowInsetsCompat host;

    public InsetsState(WindowInsetsCompat host) {
        this.host = host;
    }

    public boolean isConsumed() {
        return false;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return host;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return host;
    }

    public WindowInsetsCompat consumeDisplayCutoutInsets() {
        return host;
    }

    public DisplayCutoutCompat getDisplayCutoutCompat() {
        return null;
    }

    public EdgeInsets getStableInsets() {
        return EdgeInsets.EMPTY;
    }

    public void setStableInsets(EdgeInsets stableInsets) {
    }

    /** typeMask uses the InsetsTypeMapper bits; this base has no insets of any type. */
    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.EMPTY;
    }

    /** Per-type insets a builder set explicitly (null when none were set). */
    public EdgeInsets[] overriddenInsets;

    public void setOverride(EdgeInsets[] overriddenInsets) {
        this.overriddenInsets = overriddenInsets;
    }

    /** Remembers the root view's insets; the base has nowhere to keep them. */
    public void setRootWindowInsets(WindowInsetsCompat rootWindowInsets) {
    }

    /** Reads the visible part of the root view; the base has nowhere to keep it. */
    public void copyRootViewBounds(View rootView) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetsState)) {
            return false;
        }
        InsetsState other = (InsetsState) o;
        return isConsumed() == other.isConsumed()
                && Objects.equals(getStableInsets(), other.getStableInsets())
                && Objects.equals(getDisplayCutoutCompat(), other.getDisplayCutoutCompat());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isConsumed(), getStableInsets(), getDisplayCutoutCompat());
    }
}
