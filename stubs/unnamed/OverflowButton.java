// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The overflow ("more") button an OverflowMenuPresenter adds after the action buttons; a click
 * opens the overflow menu.
 */
public final class OverflowButton extends ImageView {
    public final OverflowMenuPresenter presenter;

    public OverflowButton(OverflowMenuPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
        setClickable(true);
        setFocusable(true);
        setVisibility(VISIBLE);
        setEnabled(true);
        setContentDescription("More options");
    }

    @Override
    public boolean performClick() {
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(0);
        presenter.showOverflowMenu();
        return true;
    }
}
