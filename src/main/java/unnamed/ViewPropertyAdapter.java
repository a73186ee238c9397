/*
 * Adapter for one of three View properties picked by kind: 0 and any value other than 0 or 1
 * select two boolean properties, 1 a text property. getTagValue and setTagValue forward to the
 * matching ViewPropertyAccess getter or setter, and isTagEqual decides whether a new value counts
 * as a change.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends KeyedViewIterator {
    public final int kind;

    public ViewPropertyAdapter(int index, Class data, int expectedModCount, int offset, int kind) {
        // The base is built with 0, then the remaining arguments are written into inherited
        // fields.
        super(0);
        this.kind = kind;
        this.index = index;
        this.data = data;
        this.expectedModCount = expectedModCount;
        this.offset = offset;
    }

    @Override
    public final Object getTagValue(View view) {
        switch (kind) {
            case 0:
                return ViewPropertyAccess.getFirstBooleanProperty(view);
            case 1:
                return ViewPropertyAccess.getTextProperty(view);
            default:
                return ViewPropertyAccess.getSecondBooleanProperty(view);
        }
    }

    @Override
    public final void setTagValue(View view, Object value) {
        switch (kind) {
            case 0:
                // The value must match the property type; a wrong type throws ClassCastException
                // before the setter runs.
                ViewPropertyAccess.setFirstBooleanProperty(view, (Boolean) value);
                return;
            case 1:
                ViewPropertyAccess.setTextProperty(view, (CharSequence) value);
                return;
            default:
                ViewPropertyAccess.setSecondBooleanProperty(view, (Boolean) value);
        }
    }

    // Returns true when the two values differ; a null Boolean counts as false
    @Override
    public final boolean isTagEqual(Object oldValue, Object newValue) {
        switch (kind) {
            case 0: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return (oldFlag != null && oldFlag.booleanValue()) != (newFlag != null && newFlag.booleanValue());
            }
            case 1:
                // Text compares by characters through TextUtils.equals, so a String and a
                // StringBuilder both holding "abc" are not a change, and neither are two nulls.
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default: {
                Boolean oldFlag = (Boolean) oldValue;
                Boolean newFlag = (Boolean) newValue;
                return (oldFlag != null && oldFlag.booleanValue()) != (newFlag != null && newFlag.booleanValue());
            }
        }
    }
}
