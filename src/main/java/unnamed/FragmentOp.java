/*
 * Holds one fragment operation: the fragment, its container id, old and new lifecycle states and
 * four animation values. The two filled constructors differ only in keepOnStack, and both start
 * both states at RESUMED.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentOp {
    public Fragment fragment;
    public boolean keepOnStack;
    public LifecycleState oldState;
    public int containerId;
    public LifecycleState newState;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public FragmentOp(Fragment fragment1, int container) {
        this.containerId = container;
        this.fragment = fragment1;
        this.keepOnStack = false;
        this.oldState = LifecycleState.RESUMED;
        this.newState = LifecycleState.RESUMED;
    }

    public FragmentOp(Fragment fragment, int container, int expanded) {
        this.containerId = container;
        this.fragment = fragment;
        this.keepOnStack = true;
        this.oldState = LifecycleState.RESUMED;
        this.newState = LifecycleState.RESUMED;
    }

    /**
     * Leaves every field at its default: null references, false and 0.
     */
    public FragmentOp() {}
}
