// Stand-in for androidx.fragment.app.FragmentController (AndroidX Fragment, not on Maven Central): the activity's
// handle on its fragment host. The game adds no fragments. Called members only: v() (noteStateNotSaved), which
// tells the host's fragment manager that its state may change again after a save.
package androidx.fragment.app;

public class FragmentController {
    /** The host's fragment manager. */
    public final n mFragmentManager;

    public FragmentController(n fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    /** noteStateNotSaved. */
    public void v() {
        mFragmentManager.noteStateNotSaved();
    }
}
