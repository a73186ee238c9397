// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode.Policy (AndroidX Fragment, not on Maven
// Central): which fragment strict-mode checks are on. Only the default policy (no checks, no penalty) exists.
package unnamed;

public final class StrictModePolicy {
    public static final StrictModePolicy DEFAULT = new StrictModePolicy();

    private StrictModePolicy() {
    }
}
