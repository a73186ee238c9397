/*
 * Exception built from a fragment and its target fragment's who value, both passed unchanged to
 * FragmentRuntimeException.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class TargetFragmentViolation extends FragmentRuntimeException {

    public TargetFragmentViolation(Fragment fragment, String targetFragmentWho) {
        super(fragment, targetFragmentWho);
    }
}
