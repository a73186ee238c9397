/*
 * Implements an action mode that passes title, subtitle and custom view changes to an
 * ActionBarContextView and sends menu events to a callback. Menu item clicks go to the
 * HsdpShimHandler held in the callback's target. hide notifies the callback's onDestroy, guarded
 * by the finished flag.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionBarBase implements ActionModeDelegate {
	public Strings callback;
	public boolean finished;
	public Context context3;
	public ActionBarContextView contextView;
	public MenuBuilder menu;
	public WeakReference customViewRef;

	@Override
	public final void hide() {
		// Repeated hide calls notify the callback only once, because finished is never cleared
		// here.
		if(!finished) {
			finished = true;
			callback.onDestroy(this);
		}
	}

	@Override
	public final View getCustomView() {
		return customViewRef != null? (View)customViewRef.get() : null;
	}

	@Override
	public final MenuBuilder getCallback() {
		return menu;
	}

	@Override
	public final boolean onMenuItemClicked(MenuBuilder menu, MenuItem item) {
		// The cast throws ClassCastException if the callback's target is not an HsdpShimHandler.
		return ((HsdpShimHandler)callback.target).onMenuItemClicked(this, item);
	}

	@Override
	public final MenuInflater getMenuInflater() {
		// Each call builds a new inflater from the context view's context.
		return new ActionMenuInflater(contextView.getContext());
	}

	@Override
	public final CharSequence getTitle() {
		return contextView.getTitle();
	}

	@Override
	public final CharSequence getSubtitle() {
		return contextView.getSubtitle();
	}

	@Override
	public final void finish() {
		callback.onPrepare(this, menu);
	}

	@Override
	public final boolean isTitleOptional() {
		return contextView.s;
	}

	@Override
	public final void setCustomView(View view) {
		contextView.setCustomView(view);
		// Only a weak reference is kept, so getCustomView can return null once the view is
		// collected; passing null clears the reference.
		customViewRef = view != null? new WeakReference(view) : null;
	}

	@Override
	public final void setSubtitleRes(int subtitleId) {
		setSubtitle(context3.getString(subtitleId));
	}

	@Override
	public final void setTitle(CharSequence title) {
		contextView.setTitle(title);
	}

	@Override
	public final void setTitleRes(int titleId) {
		setTitle(context3.getString(titleId));
	}

	@Override
	public final void setSubtitle(CharSequence subtitle) {
		contextView.setSubtitle(subtitle);
	}

	@Override
	public final void setTitleOptional(boolean didSet) {
		// The flag is stored in the inherited active field as well as being passed to the view.
		active = didSet;
		contextView.setTitleOptional(didSet);
	}

	@Override
	public final void onMenuModeChange(MenuBuilder menu) {
		this.finish();
		OverflowMenuPresenter present = contextView.d;
		// If there is no presenter, the menu change still runs finish but no overflow menu is
		// shown.
		if(present == null) return;
		present.showOverflowMenu();
	}
}
