// Stand-in for androidx.fragment.app.strictmode.FragmentReuseViolation (AndroidX Fragment, not on Maven Central):
// the strict-mode violation of adding a fragment instance again under another id.
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentHandler extends FragmentRuntimeException {
    public FragmentHandler(Fragment fragment, String message) {
        super(fragment, message);
    }
}
