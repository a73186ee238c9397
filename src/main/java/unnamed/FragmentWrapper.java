package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Passes the fragment and tag straight to FragmentRuntimeException and adds nothing.
 */
public final class FragmentWrapper extends FragmentRuntimeException {

    public FragmentWrapper(Fragment fragment, String tag) {
        super(fragment, tag);
    }
}
