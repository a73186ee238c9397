/*
 * An action mode bound to an ActionBarModeState. It owns its menu, forwards title, subtitle and
 * custom view to the bar's contextView, and routes menu item clicks to the BillingParams callback.
 * It acts only while actionBar.activeMode is this. hide() ends the mode, hands the callback over
 * to the bar or notifies it, and then clears callback so later invalidate and click calls do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionBarBase implements ActionModeDelegate {
    public final ActionBarModeState actionBar;
    public final Context context2;
    public final a90 menu;
    public BillingParams callback;
    /**
     * A weak reference, so the mode does not keep the custom view alive. getCustomView returns
     * null once the view is collected or when none was set.
     */
    public WeakReference viewRef;

    public ToolbarActionMode(ActionBarModeState actionBar, Context context, BillingParams callback) {
        this.actionBar = actionBar;
        context2 = context;
        this.callback = callback;

        a90 builder = new a90(context);
        builder.l = 1;
        menu = builder;
        menu.e = this;
    }

    @Override
    public final void finish() {
        // Re-prepares the menu through callback.onPrepare. menu.v() follows menu.w() even when
        // onPrepare throws.
        if (actionBar.activeMode != this) {
            return;
        }
        final a90 menu = this.menu;
        menu.w();
        try {
            callback.onPrepare(this, menu);
        } finally {
            menu.v();
        }
    }

    @Override
    public final a90 getMenu() {
        return menu;
    }

    @Override
    public final CharSequence getTitle() {
        return actionBar.contextView.getTitle();
    }

    @Override
    public final void setTitle(CharSequence title) {
        actionBar.contextView.setTitle(title);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public final CharSequence getSubtitle() {
        return actionBar.contextView.getSubtitle();
    }

    @Override
    public final void setSubtitle(CharSequence title) {
        actionBar.contextView.setSubtitle(title);
    }

    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setCustomView(View view) {
        actionBar.contextView.setCustomView(view);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public final View getCustomView() {
        return (viewRef != null) ? (View) viewRef.get() : null;
    }

    @Override
    public final void invalidate(a90 menu) {
        // After hide() the callback is null, so invalidation is skipped.
        if (callback == null) {
            return;
        }
        finish();
        OverflowMenuPresenter presenter = actionBar.contextView.d;
        if (presenter != null) {
            presenter.showOverflowMenu();
        }
    }

    @Override
    public final void hide() {
        if (actionBar.activeMode != this) {
            return;
        }
        // While the bar is hiding, the mode and callback are parked in pendingMode and
        // pendingCallback instead of notifying destruction now.
        if (actionBar.hiding) {
            actionBar.pendingMode = this;
            actionBar.pendingCallback = callback;
        } else {
            callback.notifyDestroyed(this);
        }
        // Clearing callback after its last use makes later clicks and invalidations no-ops.
        // activeMode is cleared last, so finish() and hide() ignore this mode afterwards.
        callback = null;
        actionBar.setEnabled(false);
        ActionBarContextView contextView = actionBar.contextView;
        if (contextView.k == null) {
            contextView.e();
        }
        actionBar.actionBarView.setHideOnContentScrollEnabled(actionBar.hideOnScroll);
        actionBar.activeMode = null;
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // Stores the flag in active, while isTitleOptional reads the context view instead.
        active = titleOptional;
        actionBar.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean isTitleOptional() {
        return actionBar.contextView.s;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Builds a new inflater on each call, on the mode's own context.
        return new ActionMenuInflater(context2);
    }

    @Override
    public final boolean onActionItemClicked(a90 menu, MenuItem item) {
        final BillingParams callback = this.callback;
        if (callback != null) {
            return ((ActionModeListener) callback.wrapped).onItemClicked(this, item);
        }
        return false;
    }
}
