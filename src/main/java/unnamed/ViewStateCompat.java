/*
 * Reads a view's accessibility state description straight from View.getStateDescription.
 */
package unnamed;

import android.view.View;

public abstract class ViewStateCompat {
    public static CharSequence getStateDescription(View v) {
        return v.getStateDescription();
    }
}
