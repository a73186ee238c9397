/*
 * Holds the fragment transitions for one special-effect operation. At construction it picks the
 * enter, reenter, exit or return transition and the overlap flag from the operation kind and the
 * returning direction. It also takes the shared-element transition when there are shared elements.
 * wrapTransition then picks the helper able to handle a given transition object.
 */
package unnamed;

import android.transition.Transition;

import androidx.fragment.app.Fragment;

public final class TransitionRecord extends SpecialEffectInfo {
    public final boolean allowOverlap;
    public final Object primaryTransition;
    public final Object sharedTransition;

    public final TransitionHelper2 wrapTransition(Object transition) {
        // A null transition yields a null helper rather than an error.
        if(transition == null) {
            return null;
        }

        // Framework Transition objects use the default helper. Anything else needs the reflected
        // helper, and the object is rejected with IllegalArgumentException when that helper is
        // null.
        TransitionHelper2 helper = TransitionHelper.defaultSupport;
        if(!(transition instanceof Transition)) {
            helper = TransitionHelper.reflectedSupport;
            if(helper == null) {
                String message = "Transition " + transition + " for fragment " + this.operation.c + " is not a valid framework Transition or " + "AndroidX Transition";
                throw new IllegalArgumentException(message);
            }
        }

        return helper;
    }

    public TransitionRecord(androidx.fragment.app.s operation, CancelHandle signal, boolean isReturning, boolean hasSharedElements) {
        super(operation, signal);
        boolean overlap = true;
        Fragment fragment = operation.c;
        // Kind 2 takes the enter or reenter transition and its own overlap setting; every other
        // kind takes exit or return and leaves overlap true.
        if(operation.a != 2) {
            this.primaryTransition = isReturning ? fragment.getReturnTransition() : fragment.getExitTransition();
        }
        else {
            this.primaryTransition = isReturning ? fragment.getReenterTransition() : fragment.getEnterTransition();
            overlap = isReturning ? fragment.getAllowReturnTransitionOverlap() : fragment.getAllowEnterTransitionOverlap();
        }

        this.allowOverlap = overlap;
        // The shared-element choice follows the same returning flag: return transition when
        // returning, enter transition otherwise.
        if(hasSharedElements) {
            this.sharedTransition = isReturning ? fragment.getSharedElementReturnTransition() : fragment.getSharedElementEnterTransition();

            return;
        }

        this.sharedTransition = null;
    }
}
