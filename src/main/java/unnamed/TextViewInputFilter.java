/*
 * Runs text typed into a TextView through EmojiCompat once it reports load state 1, and returns it
 * unchanged in every other state. In states 0 and 3 it lazily creates a single FilterRefresher and
 * registers it for the init callback, so the view can be refreshed later.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An {@link InputFilter} that passes the entered text through {@link EmojiCompat} once it has loaded.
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
        // The editor preview does not run EmojiCompat, so text passes through there.
        if (textView.isInEditMode()) {
            return source;
        }

        // The text that is returned replaces the range from start to end of source.
        switch (EmojiCompat.get().getLoadState()) {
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
                return EmojiCompat.get().process(string, 0, string.length());
            case 0:
            case 3:
                final EmojiCompat instance = EmojiCompat.get();
                // One listener is built on first need and reused for all later registrations.
                if (listener == null) {
                    listener = new FilterRefresher(textView, this);
                }
                instance.registerInitCallback(listener);
                return source;
            default:
                return source;
        }
    }
}
