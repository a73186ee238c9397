/*
 * Reads one boolean from a text view's styled attributes and forwards it to the emoji delegate
 * wrapped by a CompatWrapper, which both setters reach through a cast.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewStyler {

    public final TextView textView;
    public final CompatWrapper delegate;


    public TextViewStyler(TextView textView) {
        this.textView = textView;
        delegate = new CompatWrapper(textView);
    }

    /**
     * An absent attribute at index 14 counts as true. The array is recycled in finally even if
     * reading throws.
     */
    public final void applyAttributes(AttributeSet attrs, int style) {
        TypedArray array = this.textView.getContext().obtainStyledAttributes(attrs, R.styleable.GridAttributes, style, 0);
        boolean value;
        try {
            value = !array.hasValue(14) || array.getBoolean(14, true);
        } finally {
            array.recycle();
        }

        setSecondary(value);
    }

    public final void setPrimary(boolean bold) {
        // The inner delegate has to be a TextViewEmojiDelegate (as CompatWrapper(TextView) builds it), or the cast throws.
        final TextViewEmojiDelegate internal = (TextViewEmojiDelegate) this.delegate.delegate;
        internal.p(bold);
    }

    /**
     * Forwards the flag to the delegate's q, as applyAttributes does after reading attributes.
     */
    public final void setSecondary(boolean bold) {
        final TextViewEmojiDelegate internal = (TextViewEmojiDelegate) this.delegate.delegate;
        internal.q(bold);
    }

}
