/*
 * Adds display-cutout support on top of ConsumedInsetsImpl. Consuming the cutout wraps the
 * platform's consumed copy in a new WindowInsetsCompat, and reading it wraps any cutout the
 * platform reports. Equality compares both the platform insets and the root-view visible insets.
 * The hash uses only the platform insets, which equal objects always share.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends ConsumedInsetsImpl {

    public DisplayCutoutWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutoutInsets() {
        WindowInsets windowInsets = platformInsets.consumeDisplayCutout();
        // The result is built with no view.
        return WindowInsetsCompat.forView(null, windowInsets);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // Without a cutout this returns null, not an empty wrapper.
        if (displayCutout == null) {
            return null;
        }
        else{
            return new DisplayCutoutCompat(displayCutout);
        }
    }

    @Override
    public boolean equals(Object o2) {
        if (this == o2) {
            return true;
        }
        if (!(o2 instanceof DisplayCutoutWindowInsets)) {
            return false;
        }
        InsetsImplBase insets = (DisplayCutoutWindowInsets) o2;
        return Objects.equals(platformInsets, insets.platformInsets)
            && Objects.equals(rootViewVisibleInsets, insets.rootViewVisibleInsets);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
