// Stand-in for androidx.appcompat.widget.MenuPopupWindow.MenuDropDownListView (AndroidX AppCompat internal, served
// only as an AAR): the drop-down list of a menu popup. It keeps the hover listener that MenuPopupWindow gives it;
// hovering over items is not reported here (the menus are shown through the framework popups, see
// FrameworkMenuPopup).
package unnamed;

import android.content.Context;

public final class HoverListView extends ListView2 {
    public MenuCallback hoverListener;

    public HoverListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public void setHoverListener(MenuCallback listener) {
        this.hoverListener = listener;
    }
}
