/*
 * Applies a resolved Typeface to a TextView held only through a weak reference; dispatchResult
 * posts DispatchRunnable5 on the main thread, and applyTypeface adjusts the typeface and hands it
 * to the view.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceResultApplier {
    public final WeakReference viewRef;

    public final CompoundDrawableHelper request;

    public final int weight;

    public final int flags;

    public TypefaceResultApplier(CompoundDrawableHelper request, int weight, int flags, WeakReference viewRef) {
        this.request = request;
        this.weight = weight;
        this.flags = flags;
        this.viewRef = viewRef;
    }

    public final void dispatchResult() {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable5(this));
    }

    public final void applyTypeface(Typeface typeface) {
        // A weight of -1 or an API below 28 skips the adjustment; bit value 2 of flags becomes the
        // boolean argument.
        if (Build.VERSION.SDK_INT >= 28 && this.weight != -1) {
            typeface = CompatUtils3.createTypeface(typeface, this.weight, (this.flags & 2) != 0);
        }

        CompoundDrawableHelper helper = this.request;

        // Nothing is applied once the helper is detached or the view has been collected; a view
        // attached to a window gets the change posted, otherwise it is applied at once.
        if (helper.attached) {
            helper.typeface = typeface;
            TextView view = (TextView) this.viewRef.get();

            if (view != null) {
                if (view.isAttachedToWindow()) {
                    view.post(new DispatchTask2(view, typeface, helper.gravity, 0));

                    return;
                }

                CompoundDrawableHelper.applyToView(view, typeface, helper.gravity);
            }
        }
    }
}
