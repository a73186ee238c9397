/*
 * Declares an abstract action-bar-style mode. Subclasses supply the title, subtitle, custom view,
 * menu and inflater, and handle hide and finish. The Context constructor stores the context and
 * sets active to true. The no-argument constructor leaves active false and context null.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public abstract class ActionBarBase {
	public boolean active;
	public Object context;
	public ActionBarBase() {}
	public ActionBarBase(Context context) {
		this.context = context;
		active = true;
	}
	public abstract void hide();
	public abstract View getCustomView();
	public abstract Menu getCallback();
	public abstract MenuInflater getMenuInflater();
	public abstract CharSequence getTitle();
	public abstract CharSequence getSubtitle();
	public abstract void finish();
	public abstract boolean isTitleOptional();
	public abstract void setCustomView(View customView);
	public abstract void setSubtitleRes(int resId);
	public abstract void setTitle(CharSequence title);
	public abstract void setTitleRes(int resId);
	public abstract void setSubtitle(CharSequence subtitle);
	public abstract void setTitleOptional(boolean titleOptional);
}
