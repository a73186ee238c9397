// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.ext.SdkExtensions;

/** SDK extension levels (Android R and later). */
public abstract class SdkExtensionLevels {

    /** The extension version of the given SDK level (0 when that extension is absent). */
    public static int getVersion(int sdk) {
        return SdkExtensions.getExtensionVersion(sdk);
    }
}
