// Stand-in for androidx.appcompat.app.AppCompatDialog (AndroidX AppCompat, served only as an AAR), as the app code
// names it: a dialog whose key events the menu dialog helper
// and KeyEventForwarder pass through. Called members only.
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class ActivityKeyHandler extends Dialog {
    public ActivityKeyHandler(Context context, int theme) {
        super(context, theme);
    }
}
