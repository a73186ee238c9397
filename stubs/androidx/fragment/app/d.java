// Stand-in for androidx.fragment.app.d (AndroidX Fragment, obfuscated name of a special-effects info of
// DefaultSpecialEffectsController; not on Maven Central). The game adds no fragments. Called members
// only: a() (completeSpecialEffect), which completes the operation the effect belongs to.
package androidx.fragment.app;

public class d {
    public final s operation;
    public boolean completed;

    public d(s operation) {
        this.operation = operation;
    }

    /** Marks the effect complete once. */
    public void a() {
        completed = true;
    }
}
