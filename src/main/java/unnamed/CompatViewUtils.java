package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

/**
 * View helpers of the AndroidX view compat layer. viewMap holds per-view compat state (such as
 * view property animators), weakly keyed so that views are not kept alive by it.
 */
public final class CompatViewUtils {
    public static WeakHashMap viewMap = new WeakHashMap();

    private CompatViewUtils() {
    }

    /**
     * ViewCompat.saveAttributeDataForStyleable: from API 29 the view keeps the attribute data it
     * was styled with (for the layout inspector); earlier versions have no such store, so nothing
     * is kept.
     */
    public static void saveAttributeData(View view, Context context, int[] styleable, AttributeSet attrs,
            TypedArray typedArray, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, 0);
        }
    }

    public static void saveAttributeDataForStyleable(View view, Context context, int[] styleable, AttributeSet attrs,
            TypedArray typedArray, int defStyleAttr) {
        saveAttributeData(view, context, styleable, attrs, typedArray, defStyleAttr);
    }
}
