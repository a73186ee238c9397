/*
 * Declares a final, empty subclass of androidx.fragment.app.n with no added members.
 */
package unnamed;

public final class HostFragment extends androidx.fragment.app.n {
}
