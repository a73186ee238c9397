// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment, not on Maven Central). The app's
// own activities extend android.app.Activity (SKMActivity and its dialogs), so nothing here is ever a
// FragmentActivity; the fragment host classes (ActivityHolder and its subclasses) only keep a reference
// to one. Called members only: none yet beyond those of Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
