// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Editable text built by the emoji processor (emoji2 SpannableBuilder); ResourceCache.isMarkup
 * tells such text apart from plain char sequences.
 */
public final class MarkupText extends SpannableStringBuilder {
    /** The span-watcher class whose watchers this text belongs with (SpannableBuilder's mWatcherClass), or null. */
    public Class watcherClass;

    public MarkupText() {
        super();
    }

    public MarkupText(CharSequence text) {
        super(text);
    }

    public MarkupText(Class watcherClass, CharSequence text) {
        super(text);
        this.watcherClass = watcherClass;
    }

    public MarkupText(CharSequence text, int start, int end) {
        super(text, start, end);
    }
}
