/*
 * Holds the androidx fragment host activity passed to its constructor.
 */
package unnamed;

public final class FragmentHost2 {
    public final androidx.fragment.app.n activity;

    public FragmentHost2(androidx.fragment.app.n hostActivity) {
        activity = hostActivity;
    }
}
