/*
 * Abstract base whose four generic fields take different roles depending on which methods a
 * subclass uses. As a byte reader, data is a ByteBuffer, offset is the start and expectedModCount
 * is the length. As an ArrayMapData iterator, index is the cursor, offset is the last returned
 * slot and expectedModCount is the expected mod count. As a view-tag accessor, data is a Class,
 * index is a tag key, offset is a minimum SDK level and expectedModCount is passed on to
 * notifyAccessibilityStateChanged. Each method casts data to the type its role needs.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class KeyedViewIterator {
    public Object data;
    public int expectedModCount;

    public int offset;

    public int index;

    public KeyedViewIterator() {
        // The shared cache is created with capacity 15, and only when none exists yet.
        if (ResourceCache.instance == null) {
            ResourceCache.instance = new ResourceCache(15);
        }
    }

    public int getShortAt(int index) {
        // Reads at offset + index only while index is below the stored length. Any later position
        // reads as 0, so a length of 4 gives 0 for index 4.
        if (index < this.expectedModCount) {
            return ((ByteBuffer)this.data).getShort(this.offset + index);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((ArrayMapData)this.data).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void advanceToValid() {
        while (true) {
            int i = this.index;
            ArrayMapData arrayMapData = (ArrayMapData)this.data;
            // Skips slots with a negative state and stops at the first non-negative state or at
            // size, so hasNext turns false when only such slots remain.
            if (i >= arrayMapData.size || arrayMapData.states[i] >= 0) {
                return;
            }
            this.index = i + 1;
        }
    }

    public abstract boolean isTagEqual(Object tv1, Object tv2);

    public abstract Object getTagValue(View view);

    public abstract void setTagValue(View view, Object obj);

    public void setTagAndDelegate(View view, Object obj) {
        // At or above the minimum SDK, the subclass stores the value itself and nothing below this
        // runs.
        if (Build.VERSION.SDK_INT >= this.offset) {
            setTagValue(view, obj);
            return;
        }
        int i = Build.VERSION.SDK_INT;
        int minSdk = this.offset;
        AccessibilityDelegateWrapper wrapper = null;
        Object current;
        if (i >= minSdk) {
            current = getTagValue(view);
        } else {
            // Below the minimum SDK the value is kept as a view tag of the expected type
            current = view.getTag(this.index);
            if (!((Class) this.data).isInstance(current)) {
                current = null;
            }
        }
        // The accessibility delegate is set up only when isTagEqual accepts the pair. An
        // AccessibilityDelegateTag's wrapper is reused, any other delegate is wrapped, and an
        // empty wrapper is created when there is none. Only after that is the tag stored and the
        // change announced.
        if (isTagEqual(current, obj)) {
            View.AccessibilityDelegate delegate = ViewCompatHelper.getAccessibilityDelegate(view);
            if (delegate != null) {
                if (delegate instanceof AccessibilityDelegateTag) {
                    wrapper = ((AccessibilityDelegateTag) delegate).wrapper;
                } else {
                    wrapper = new AccessibilityDelegateWrapper(delegate);
                }
            }
            ViewCompatHelper.setAccessibilityDelegate(view, wrapper == null ? new AccessibilityDelegateWrapper() : wrapper);
            view.setTag(this.index, obj);
            ViewCompatHelper.notifyAccessibilityStateChanged(this.expectedModCount, view);
        }
    }

    public boolean hasNext() {
        return this.index < ((ArrayMapData) this.data).size;
    }

    public void remove() {
        ArrayMapData mapData = (ArrayMapData) this.data;
        checkForComodification();
        // An offset of -1 means there is no current element. After a removal, offset goes back to
        // -1, so a second remove() without next() throws. expectedModCount is also resynced, so
        // this iterator's own removal is not reported as a concurrent change.
        if (this.offset != -1) {
            mapData.checkForComodification();
            mapData.removeEntry(this.offset);
            this.offset = -1;
            this.expectedModCount = mapData.modCount;
            return;
        }
        ExceptionThrower.throwIllegalStateMessage("Call next() before removing element from the iterator.");
    }

    /**
     * Skips the cache setup that the no-argument constructor performs.
     */
    public KeyedViewIterator(int ignored) {
    }
}
