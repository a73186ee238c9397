// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

/**
 * The working emoji helper of one TextView: while enabled, a TextViewInputFilter is kept in the
 * view's filters (added once, in front); when disabled it is taken out again.
 */
public final class EmojiFilterHelper extends TextViewEmojiHelper {
    public final TextView textView;
    public final TextViewInputFilter filter;
    public boolean enabled = true;

    public EmojiFilterHelper(TextView textView) {
        this.textView = textView;
        this.filter = new TextViewInputFilter(textView);
    }

    @Override
    public InputFilter[] h(InputFilter[] filters) {
        if (!enabled) {
            return withoutFilter(filters);
        }
        for (InputFilter f : filters) {
            if (f instanceof TextViewInputFilter) {
                return filters;
            }
        }
        InputFilter[] result = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, result, 1, filters.length);
        result[0] = filter;
        return result;
    }

    private static InputFilter[] withoutFilter(InputFilter[] filters) {
        int count = 0;
        for (InputFilter f : filters) {
            if (!(f instanceof TextViewInputFilter)) count++;
        }
        if (count == filters.length) {
            return filters;
        }
        InputFilter[] result = new InputFilter[count];
        int i = 0;
        for (InputFilter f : filters) {
            if (!(f instanceof TextViewInputFilter)) result[i++] = f;
        }
        return result;
    }

    /** All-caps needs no change of filters; the filters are reapplied so the view stays consistent. */
    @Override
    public void p(boolean allCaps) {
        textView.setFilters(h(textView.getFilters()));
    }

    @Override
    public void q(boolean enabled) {
        this.enabled = enabled;
        textView.setFilters(h(textView.getFilters()));
    }
}
