/*
 * Base runtime exception that keeps the related fragment with its message.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentRuntimeException extends RuntimeException {
    public final Fragment fragment;

    public FragmentRuntimeException(Fragment fragment, String message) {
        super(message);
        // getClass() throws NullPointerException for a null fragment before it is stored.
        fragment.getClass();
        this.fragment = fragment;
    }
}
