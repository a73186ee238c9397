package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public final class TextViewEmojiDelegate extends TextViewEmojiHelper {

    public final EmojiFilterHelper helper;

    public TextViewEmojiDelegate(TextView textView) {
        this.helper = new EmojiFilterHelper(textView);
    }

    @Override
    public final InputFilter[] h(InputFilter[] inputFilterArr) {
        // Until EmojiCompat.sInstance is set, filters pass through unchanged and p does nothing.
        if (!(EmojiCompat.sInstance != null)) {
            return inputFilterArr;
        }
        return this.helper.h(inputFilterArr);
    }

    @Override
    public final void p(boolean z) {
        if (!(EmojiCompat.sInstance != null)) {
            return;
        }
        this.helper.p(z);
    }

    @Override
    public final void q(boolean z) {
        // Unlike h and p, q still takes effect without EmojiCompat.sInstance by storing enabled directly on the
        // helper.
        boolean configured = EmojiCompat.sInstance != null;
        EmojiFilterHelper emojiFilterHelper = this.helper;
        if (!configured) {
            emojiFilterHelper.enabled = z;
        } else {
            emojiFilterHelper.q(z);
        }
    }
}
