/*
 * Watches edits to an EditText and hands newly inserted text to the shared EmojiCompat instance.
 * Depending on its load state, it processes the inserted range at once or registers an InputHider
 * built around the same field as an init callback. The static reprocessText reruns processing over
 * the whole text and keeps the selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiEditTextWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * When false, onTextChanged does nothing.
     */
    public boolean enabled;
    /**
     * Created lazily on first need and reused for every later registration.
     */
    public InputHider emojiHelper;
    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
        enabled = true;
    }

    /**
     * Does nothing unless status is 1 and the field is attached to a window; the selection bounds
     * are read before processing so they can be put back afterwards.
     */
    public static void reprocessText(EditText text, int status) {
        if(status == 1
                && text != null && text.isAttachedToWindow()) {
            Editable target = text.getEditableText();
            int selStart = Selection.getSelectionStart(target);
            int selEnd = Selection.getSelectionEnd(target);

            EmojiCompat emojiCompat = EmojiCompat.get();
            // A null editable gives the empty range 0..0.
            emojiCompat.process(target, 0, target == null ? 0 : target.length());

            // A bound of -1 means none, so a single valid bound becomes a collapsed cursor.
            if(selStart >= 0 && selEnd >= 0) {
                Selection.setSelection(target, selStart, selEnd);
            } else if(selStart >= 0) {
                Selection.setSelection(target, selStart);
            } else if(selEnd >= 0) {
                Selection.setSelection(target, selEnd);
            }
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.isInEditMode() && enabled) {
            if (EmojiCompat.sInstance == null) {
                return;
            }
            // Deletions are skipped, e.g. before=3, count=1 returns here.
            if (before > count) {
                return;
            }
            if (!(s instanceof Spannable)) {
                return;
            }
            // Load states 0 and 3 register the callback below; state 1 processes the new text at once.
            switch (EmojiCompat.get().getLoadState()) {
                case 3:
                    break;
                case 0:
                    break;
                case 1:
                    // Only the inserted range is processed, e.g. start=5, count=2 covers 5..7.
                    EmojiCompat.get().process((Spannable) s, start, start + count);
                    return;
                default:
                    return;
            }
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (emojiHelper == null) {
                emojiHelper = new InputHider(editText);
            }
            // Registration repeats on each qualifying change in states 0 or 3, always with the
            // same helper.
            emojiCompat.registerInitCallback(emojiHelper);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
