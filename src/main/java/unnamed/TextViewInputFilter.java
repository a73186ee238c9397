package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An {@link InputFilter} that passes the entered text through {@link qn} once it has loaded.
 */
public final class TextViewInputFilter implements InputFilter {
    public final TextView textView;
    public FilterRefresher listener;
    public TextViewInputFilter(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start,
                               final int end, final Spanned dest, final int dstart, final int dend) {
        if (textView.isInEditMode()) {
            return source;
        }

        switch (qn.a().b()) {
            case 1:
                // the view's own current text being set again into an empty view is returned unchanged
                if (dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) {
                    return source;
                }

                final CharSequence string;
                if (source == null) {
                    return source;
                } else if (start == 0 && end == source.length()) {
                    string = source;
                } else {
                    string = source.subSequence(start, end);
                }
                return qn.a().e(string, 0, string.length());
            case 0:
            case 3:
                final qn instance = qn.a();
                if (listener == null) {
                    listener = new FilterRefresher(textView, this);
                }
                instance.f(listener);
                return source;
            default:
                return source;
        }
    }
}
