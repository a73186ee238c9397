// Stand-in for androidx.fragment.app.s (AndroidX Fragment, obfuscated name of SpecialEffectsController.Operation;
// not on Maven Central). Called members only: a() cancels the operation.
package androidx.fragment.app;

public class s {
    public boolean cancelled;

    /** Cancels the operation; later calls do nothing more. */
    public void a() {
        this.cancelled = true;
    }
}
