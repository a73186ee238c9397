// Stand-in for androidx.fragment.app.Fragment.InstantiationException (AndroidX Fragment, not on Maven Central):
// thrown when a fragment class can't be found or made.
package unnamed;

public class FragmentLoadException extends RuntimeException {
    public FragmentLoadException(String message, Exception cause) {
        super(message, cause);
    }
}
