// Stand-in for androidx.appcompat.widget.ActionMenuView (AndroidX AppCompat, served only as an AAR). R8 names kept as
// the app's code reads them: t = the presenter (unnamed.OverflowMenuPresenter), u = the menu callback
// (MenuBuilder.Callback), z = the item-click listener; i()/j() make this view's LayoutParams. Called members only.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.ActionModeDelegate;
import unnamed.MenuBuilder;
import unnamed.MenuListener;
import unnamed.MenuView;
import unnamed.OverflowMenuPresenter;

public class ActionMenuView extends LinearLayout implements MenuView {
    public MenuBuilder menu;
    public OverflowMenuPresenter t;
    public ActionModeDelegate u;
    public MenuListener z;
    public boolean overflowReserved;

    public ActionMenuView(Context context) {
        super(context);
        setBaselineAligned(false);
    }

    @Override
    public void initialize(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setOverflowReserved(boolean reserved) {
        this.overflowReserved = reserved;
    }

    /** generateDefaultLayoutParams: wrap content, centred vertically. */
    public static LayoutParams i() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }

    /** generateLayoutParams(ViewGroup.LayoutParams): converts foreign params, defaults for null. */
    public static LayoutParams j(ViewGroup.LayoutParams source) {
        if (source == null) {
            return i();
        }
        LayoutParams params = source instanceof LayoutParams ? new LayoutParams((LayoutParams) source) : new LayoutParams(source);
        if (params.gravity <= Gravity.NO_GRAVITY) {
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        return params;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /** Set on the overflow button's params (ActionMenuView.LayoutParams.isOverflowButton). */
        public boolean fillParent;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.fillParent = source.fillParent;
        }
    }
}
