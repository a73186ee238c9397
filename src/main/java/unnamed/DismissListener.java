/*
 * Forwards the popup window's dismiss callback to the owning helper's dismiss().
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissListener
    implements PopupWindow.OnDismissListener
{
    public final PopupMenuHelper owner;

    public DismissListener(PopupMenuHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.dismiss();
    }
}
