/*
 * Applies a click in the popup's list to the anchor by selecting that position. If the anchor has
 * its own click listener, that listener is fired with the id from the popup's adapter, and the
 * popup is always dismissed last.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final SpinnerPopup owner;

    public DropdownItemClickListener(final SpinnerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        final SpinnerPopup owner = this.owner;
        final AdapterView anchor = owner.anchor;
        anchor.setSelection(position);
        if (anchor.getOnItemClickListener() != null) {
            anchor.performItemClick(view, position, owner.adapter.getItemId(position));
        }
        owner.dismiss();
    }
}
