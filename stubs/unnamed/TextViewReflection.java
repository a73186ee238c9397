// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.widget.TextView;

import java.lang.reflect.Method;

/** Calls a hidden no-argument TextView method by name. */
public abstract class TextViewReflection {

    /** The result of textView.name(), or fallback when the method is missing or fails. */
    public static Object invokeMethod(TextView textView, String name, Object fallback) {
        try {
            Method method = TextView.class.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(textView);
        } catch (Exception e) {
            return fallback;
        }
    }
}
