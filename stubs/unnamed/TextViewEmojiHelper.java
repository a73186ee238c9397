// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.text.InputFilter;

/**
 * Base of the per-TextView emoji helpers (AndroidX EmojiTextViewHelper's internal helper): by
 * itself it leaves the filters as they are and ignores the all-caps and enabled switches.
 */
public abstract class TextViewEmojiHelper {
    /** The filters to install on the view (getFilters). */
    public InputFilter[] h(InputFilter[] filters) {
        return filters;
    }

    /** setAllCaps. */
    public void p(boolean allCaps) {
    }

    /** setEnabled. */
    public void q(boolean enabled) {
    }
}
