// Stand-in for androidx.fragment.app's SpecialEffectsInfo (DefaultSpecialEffectsController; AndroidX Fragment, not on
// Maven Central): one animation or transition of a fragment operation. The game shows no fragments. Called members
// only: complete() marks the effect finished.
package unnamed;

public class SpecialEffectInfo {
    public final androidx.fragment.app.s operation;
    public boolean completed;

    /** The signal that cancels this effect (null when made without one). */
    public final CancelHandle signal;

    public SpecialEffectInfo(androidx.fragment.app.s operation) {
        this(operation, null);
    }

    public SpecialEffectInfo(androidx.fragment.app.s operation, CancelHandle signal) {
        this.operation = operation;
        this.signal = signal;
    }

    public void complete() {
        this.completed = true;
    }
}
