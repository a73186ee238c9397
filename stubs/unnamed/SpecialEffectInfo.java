// Stand-in for androidx.fragment.app's SpecialEffectsInfo (DefaultSpecialEffectsController; AndroidX Fragment, not on
// Maven Central): one animation or transition of a fragment operation. The game shows no fragments. Called members
// only: complete() marks the effect finished.
package unnamed;

public class SpecialEffectInfo {
    public final androidx.fragment.app.s operation;
    public boolean completed;

    public SpecialEffectInfo(androidx.fragment.app.s operation) {
        this.operation = operation;
    }

    public void complete() {
        this.completed = true;
    }
}
