/*
 * Keeps a popup in step with its adapter. A change refreshes the popup only if it is already
 * showing, so it is never opened by a change, and invalidation closes it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
	public final PopupPresenter popup;

	public PopupDataObserver(PopupPresenter presenter) {
		super();
		this.popup = presenter;
	}

	@Override
	public final void onChanged() {
		PopupPresenter presenter = this.popup;
		if (presenter.popup.isShowing()) {
			presenter.show();
		}

	}

	@Override
	public final void onInvalidated() {
		this.popup.dismiss();
	}
}
