/*
 * Builds the measurement futures wrapper for a context when the device's AdServices extension
 * version is high enough, after logging that version; otherwise it returns null, so callers must
 * check before using registerSource.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

public abstract class AdServicesHelper {
    public abstract ListenableFuture registerSource(Uri uri, InputEvent inputEvent);

    public static final MeasurementFuturesImpl fromContext(Context context) {
        StringBuilder builder = new StringBuilder("AdServicesInfo.version=");
        // Below API 30 the version counts as 0 and is never queried, so the check below fails and
        // null results.
        int sdkInt = Build.VERSION.SDK_INT;
        AdServicesInfoProvider info = AdServicesInfoProvider.INSTANCE;
        Log.d("MeasurementManager", builder.append(sdkInt >= 30 ? info.version() : 0).toString());
        MeasurementManagerImpl manager;
        // The measurement API needs AdServices extension version 5 or later.
        if ((sdkInt >= 30 ? info.version() : 0) >= 5) {
            manager = new MeasurementManagerImpl(context);
        } else {
            manager = null;
        }
        if (manager != null) {
            return new MeasurementFuturesImpl(manager);
        }
        return null;
    }
}
