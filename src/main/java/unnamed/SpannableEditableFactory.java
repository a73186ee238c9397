package unnamed;

import android.text.Editable;

/**
 * Builds a MarkupText for editableClass when it is set, otherwise the platform default.
 */
public final class SpannableEditableFactory extends Editable.Factory {
    public static volatile SpannableEditableFactory instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence source) {
        // Read once, so the check and the construction see the same class.
        Class clazz = editableClass;
        if (clazz != null) {
            return new MarkupText(clazz, source);
        }
        return super.newEditable(source);
    }
}
