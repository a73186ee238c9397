/*
 * Abstract source of Android views by index, with a readiness check.
 */
package unnamed;

import android.view.View;

public abstract class ViewHost {

    public abstract boolean isReady();

    public abstract View getView(int index);
}
