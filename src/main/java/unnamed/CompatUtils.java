/*
 * Static wrappers, each around one Android platform call: a delegate-last class loader, showing an
 * activity over the lock screen, and giving a WebView the no-op text classifier. noOp does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;

import dalvik.system.DelegateLastClassLoader;

public abstract class CompatUtils {
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {
    }

    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void disableTextClassifier(WebView webView) {
        webView.setTextClassifier(TextClassifier.NO_OP);
    }
}
