/*
 * Holds its EditText only weakly and, on refresh, has EmojiEditTextWatcher reprocess that field's
 * text.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class InputHider extends RefreshCallback {
    public final WeakReference editTextRef;

    public InputHider(EditText editText) {
        this.editTextRef = new WeakReference(editText);
    }

    @Override
    public final void refresh() {
        // get returns null once the field has been collected, and that null is passed on as it is.
        EmojiEditTextWatcher.reprocessText((EditText) this.editTextRef.get(), 1);
    }
}
