/*
 * Runnable that applies one fixed change to a holder's view: mode 0 makes it VISIBLE when enabled
 * is true and GONE otherwise, and any other mode passes the flag to setEnabled.
 */
package unnamed;

import android.view.View;

public final class ViewHolderUpdater implements Runnable {
    public final int mode;
    public final LayoutItem holder;
    public final boolean enabled;
    public ViewHolderUpdater(LayoutItem holder, boolean enabled, int mode) { this.mode = mode; this.holder = holder; this.enabled = enabled; }
    @Override
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        LayoutItem holder = this.holder;
        switch (mode) {
            case 0:
                // GONE, unlike INVISIBLE, also frees the view's layout space.
                int visibility = 8;
                View view = holder.view;
                if (enabled) {
                    visibility = 0;
                }
                view.setVisibility(visibility);
                return;
            default:
                holder.view.setEnabled(enabled);
                return;
        }
    }
}
