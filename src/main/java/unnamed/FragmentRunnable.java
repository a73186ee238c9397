/*
 * Runs a deferred fragment call chosen by mode: mode 0 starts the fragment's postponed enter
 * transition, and any other mode calls its start-transition listener with false.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentRunnable implements Runnable {
    public final Fragment fragment;
    public final int mode;

    public FragmentRunnable(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.startPostponedEnterTransition();
                return;
            default:
                this.fragment.callStartTransitionListener(false);
                return;
        }
    }
}
