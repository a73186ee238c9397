/*
 * Returns the basic ActivityOptions from ActivityOptions.makeBasic, with nothing else configured.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public static ActivityOptions makeBasicOptions() {
        return ActivityOptions.makeBasic();
    }
}
