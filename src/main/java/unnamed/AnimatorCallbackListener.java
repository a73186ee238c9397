package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final StateCallback callback;
    public final View view;

    public AnimatorCallbackListener(StateCallback stateCallback, View view) {
        this.callback = stateCallback;
        this.view = view;
    }

    /**
     * Android calls onAnimationEnd after a cancel too, so the callback sees onCancel followed by
     * onEnd.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        // StateCallback's hooks carry other names: onStart is the cancel hook, onStop the start
        // hook and onUpdate the end hook (see ActionModeCallback, TransitionListener).
        this.callback.onStart();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.callback.onUpdate();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callback.onStop();
    }
}
