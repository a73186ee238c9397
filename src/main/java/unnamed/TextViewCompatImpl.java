/*
 * Reads two TextView settings through TextViewReflection by method name, each with a default
 * value, then applies the text direction to a StaticLayout.Builder or returns the scrolling flag.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewCompatImpl {

    public void applyTextDirection(StaticLayout.Builder builder,
                            TextView textView) {
        // FIRSTSTRONG_LTR is passed as the default heuristic for the reflective call.
        builder.setTextDirection((TextDirectionHeuristic) TextViewReflection.invokeMethod(textView,
                "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR));
    }

    public boolean isHorizontallyScrolling(TextView textView) {
        // The result is cast and unboxed to a boolean, with Boolean.FALSE given as the default.
        return (Boolean) TextViewReflection.invokeMethod(textView,
                "getHorizontallyScrolling", Boolean.FALSE);
    }
}
