package unnamed;

import androidx.fragment.app.Fragment;

public final class ks extends FragmentRuntimeException {

    /**
     * Both arguments are passed to the superclass unchanged.
     */
    public ks(Fragment fragment, String targetFragmentWho) {
        super(fragment, targetFragmentWho);
    }
}
