// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat, not on Maven Central). The
// app's own activities extend android.app.Activity (SKMActivity), so no AppCompatActivity is ever
// created; RestorerBundleProvider (kind 0) and AppCompatStateSaver only keep one. Called members only:
// s() (getDelegate), which hands out the delegate an AppCompat activity would have set.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /**
     * The AppCompat delegate (an unnamed.AppCompatDelegate); this build has no implementation of
     * it, so it stays unset. Typed Object so that the stand-in does not drag the delegate's
     * obfuscated internals into the build.
     */
    protected Object delegate;

    /** getDelegate */
    public Object s() {
        return delegate;
    }
}
