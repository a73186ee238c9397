// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * The app's action mode (ActionBarBase) seen as a framework ActionMode (SupportActionModeWrapper),
 * for a framework ActionMode.Callback. ActionBarBase's hide() ends the mode and its finish()
 * re-prepares the menu, so finish/invalidate map onto those.
 */
public final class ActionBarWrapper extends ActionMode {
    public final Context context;
    public final ActionBarBase wrapped;

    public ActionBarWrapper(Context context, ActionBarBase wrapped) {
        this.context = context;
        this.wrapped = wrapped;
    }

    @Override
    public void finish() {
        wrapped.hide();
    }

    @Override
    public void invalidate() {
        wrapped.finish();
    }

    @Override
    public Menu getMenu() {
        return new MenuAdapter(context, (MenuBuilder) wrapped.getCallback());
    }

    @Override
    public View getCustomView() {
        return wrapped.getCustomView();
    }

    @Override
    public void setCustomView(View view) {
        wrapped.setCustomView(view);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return wrapped.getMenuInflater();
    }

    @Override
    public CharSequence getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        wrapped.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        wrapped.setTitleRes(resId);
    }

    @Override
    public CharSequence getSubtitle() {
        return wrapped.getSubtitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        wrapped.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        wrapped.setSubtitleRes(resId);
    }

    @Override
    public boolean isTitleOptional() {
        return wrapped.isTitleOptional();
    }

    @Override
    public boolean getTitleOptionalHint() {
        return wrapped.isTitleOptional();
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        wrapped.setTitleOptional(titleOptional);
    }
}
