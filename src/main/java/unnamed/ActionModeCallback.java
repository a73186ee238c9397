/*
 * Tracks whether an animation on an ActionBarContextView has started. onStop passes the view to
 * ActionBarContextView.a and clears the flag. onUpdate acts only when no start is pending: it
 * clears the view's f field and passes animationState to ActionBarContextView.b.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCallback implements StateCallback {
    public int animationState;
    public final ActionBarContextView actionBar;
    public boolean isFinishing;

    public ActionModeCallback(ActionBarContextView actionBar) {
        this.actionBar = actionBar;
        this.isFinishing = false;
    }

    @Override
    public final void onStart() {
        this.isFinishing = true;
    }

    @Override
    public final void onStop() {
        ActionBarContextView.a(this.actionBar);
        this.isFinishing = false;
    }

    @Override
    public final void onUpdate() {
        // The flag is set by onStart and cleared by onStop, so updates in between are skipped. It
        // starts false, so an update before any start goes through.
        if (this.isFinishing) return;
        ActionBarContextView view = this.actionBar;
        view.f = null;
        ActionBarContextView.b(view, this.animationState);
    }
}
