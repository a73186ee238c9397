/*
 * Runs cleanup or setup when a view is attached to or detached from its window, and kind picks the
 * branch. For kind 0 and every kind other than 1, target holds a view tree observer and a global
 * layout listener. On detach, that listener comes off the observer and this object unregisters
 * itself. For kind 1, target is a view. On attach, this object unregisters from that view and
 * passes it to ViewCompatUtils.applyOnAttach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public AttachStateListener(Object any, int kind) {
        this.kind = kind;
        this.target = any;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                ObserverHolder inner = ((ObserverHolder) this.target);
                if (inner.observer != null) {
                    // A dead ViewTreeObserver can no longer be used, so the view's current
                    // observer replaces the stored one before the removal.
                    if (!inner.observer.isAlive()) {
                        inner.observer = view.getViewTreeObserver();
                    }
                    inner.observer.removeGlobalOnLayoutListener(inner.listener);
                }
                view.removeOnAttachStateChangeListener(this);
                break;
            case 1:
                break;
            default:
                ObserverOwner observer = ((ObserverOwner) this.target);
                if (observer.observer != null) {
                    if (!observer.observer.isAlive()) {
                        observer.observer = view.getViewTreeObserver();
                    }
                    observer.observer.removeGlobalOnLayoutListener(observer.listener);
                }

                view.removeOnAttachStateChangeListener(this);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                View targetView = (View) this.target;
                // Unregistering before the call means one registration runs this setup once.
                targetView.removeOnAttachStateChangeListener(this);

                WeakHashMap tags = CompatViewUtils.TAGS;
                ViewCompatUtils.applyOnAttach(targetView);

                break;
            default:
        }
    }
    public final int kind;
    public final Object target;

    private void attachHook(View v) {
    }
    private void layoutHook(View v) {
    }

    private void detachHook(View v) {
    }
}
