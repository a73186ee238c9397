/*
 * Fragment error that names the rejected container; the int picks the message: 1 for a container
 * that is not a FragmentContainerView, any other value for a <fragment> tag.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class InvalidContainerException extends FragmentRuntimeException {
    public final ViewGroup container;

    public InvalidContainerException(Fragment fragment, ViewGroup container, int i) {
        super(fragment, i == 1 ? "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView" : "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
        this.container = container;
    }
}
