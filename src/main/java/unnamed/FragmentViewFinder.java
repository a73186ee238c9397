/*
 * Finds views by id: once the wrapped ViewHost reports ready it answers, and until then the
 * fragment is asked directly. It counts as ready when either source has a view.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends ViewHost {
    public final androidx.fragment.app.g fragment;
    public final ViewHost fallback;
    public FragmentViewFinder(androidx.fragment.app.g fragment, ViewHost viewHost) { this.fragment = fragment; this.fallback = viewHost; }
    @Override
    public final View getView(int i) {
        ViewHost viewHost = this.fallback;
        if (viewHost.isReady()) {
            return viewHost.getView(i);
        }
        return this.fragment.onFindViewById(i);
    }
    @Override
    public final boolean isReady() {
        return this.fallback.isReady() || this.fragment.onHasView();
    }
}
