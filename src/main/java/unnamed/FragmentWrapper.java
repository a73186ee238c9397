package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Passes the fragment and tag straight to FragmentBridge and adds nothing.
 */
public final class FragmentWrapper extends FragmentBridge {

    public FragmentWrapper(Fragment fragment, String tag) {
        super(fragment, tag);
    }
}
