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
        this.callback.onCancel();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.callback.onEnd();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callback.onStart();
    }
}
