// Stand-in for androidx.fragment.app.s (AndroidX Fragment, obfuscated name of SpecialEffectsController.Operation;
// not on Maven Central). Called members only: a() cancels the operation.
package androidx.fragment.app;

public class s {
    public boolean cancelled;
    /** The fragment this operation acts on (mFragment). */
    public Fragment c;
    /** The final state of the fragment's view (mFinalState): one of unnamed.ViewStates' constants. */
    public int a = unnamed.ViewStates.VISIBLE;

    /** Cancels the operation; later calls do nothing more. */
    public void a() {
        this.cancelled = true;
    }
}
