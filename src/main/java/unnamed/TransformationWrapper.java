/*
 * Decorates another TransformationMethod so that text also passes through EmojiCompat.
 * getTransformation applies the wrapped method first. It then runs EmojiCompat.process over the
 * whole result when the load state equals 1. Focus changes are forwarded. The wrapped method may
 * be null, in which case the text is used as given.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod wrapped;

    public TransformationWrapper(TransformationMethod transformationMethod) {
        wrapped = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Layout-editor previews get the raw text and skip both steps.
        if (view.isInEditMode()) return charSequence;

        TransformationMethod transformationMethod = wrapped;
        if (transformationMethod != null) charSequence = transformationMethod.getTransformation(charSequence, view);

        // A null result, or emoji data whose load state is not 1, returns the text unchanged.
        if (charSequence != null && EmojiCompat.get().getLoadState() == 1) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            return emojiCompat.process(charSequence, 0, charSequence.length());
        }
        return charSequence;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = wrapped;
        if (transformationMethod != null)
            transformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
    }
}
