/*
 * Static one-line wrappers, each forwarding a single call to a newer Android framework method so
 * callers reach them through one class. None of them checks the running API level; that check is
 * left to the caller. The Icon helpers take a plain Object and cast it themselves.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.concurrent.Executor;

public abstract class CompatUtils3 {
    /**
     * Matches the platform signature Typeface.create(family, weight, italic): i is the weight and
     * z the italic flag.
     */
    public static Typeface createTypeface(Typeface typeface, int i, boolean z) {
        return Typeface.create(typeface, i, z);
    }

    /**
     * This method and the next both call Handler.createAsync on the given looper, so they behave
     * identically. Messages posted to such a handler are asynchronous and are not held back by
     * synchronization barriers on that looper.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createMainAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * Casts the argument to Icon, so any other object throws ClassCastException; the other Icon
     * getters here do the same. getResId and getResPackage are only meaningful for resource icons,
     * which getIconType can check first.
     */
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    /**
     * Returns the text view's current measurement settings, in the form PrecomputedText uses to
     * lay out text ahead of display.
     */
    public static PrecomputedText.Params getTextMetricsParams(TextView textMetricsHolder) {
        return textMetricsHolder.getTextMetricsParams();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }

    /**
     * Always passes 0, the framework's SEMANTIC_ACTION_NONE, so the built action carries no
     * semantic action.
     */
    public static void setSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(0);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
