/*
 * A single click listener that serves four kinds of target, selected by kind. Kind 0 calls a
 * SoundScreen. Kind 1 posts a dismiss message for a dialog. Kind 2 collapses a Toolbar's expanded
 * action view. Any other kind, including the 3 set by the ClassMap constructor, calls onClicked on
 * a ClassMap. The target is cast when the click arrives, so a kind that does not match the
 * target's type throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    public ClickHandler(ClassMap owner) {
        this.kind = 3;
        // A null owner fails here, at construction, rather than on the first click.
        Objects.requireNonNull(owner);
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        ItemData actionView;
        int i = this.kind;
        Object t = this.target;
        switch (i) {
            case 0:
                ((SoundScreen) t).handleClick();
                return;
            case 1:
                DialogController holder = (DialogController) t;
                // Posts message 1 with the holder's dialog to the holder's handler.
                holder.handler.obtainMessage(DialogController.MSG_DISMISS_DIALOG, holder.dialog).sendToTarget();
                return;
            case 2:
                // Collapses the toolbar's expanded action view, if any
                NavHolder presenter = ((Toolbar) t).mExpandedMenuPresenter;
                // If there is no presenter or no expanded item, the toolbar is left as it is.
                if (presenter == null) {
                    actionView = null;
                } else {
                    actionView = presenter.expandedItem;
                }
                if (actionView != null) {
                    actionView.collapseActionView();
                    return;
                }
                return;
            default:
                ((ClassMap) t).onClicked();
        }
    }
}
