/*
 * Holds LinearLayout layout parameters with six extra per-child fields; each constructor only
 * forwards to the superclass, so those fields start at false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlagLayoutParams extends android.widget.LinearLayout.LayoutParams {
	public boolean endAligned;
	public boolean fillParent;
	public boolean startAligned;
	public boolean wrapBefore;
	public int columnSpan;
	public int rowIndex;

	public FlagLayoutParams(int w, int h) {
		super(w, h);
	}

	public FlagLayoutParams(Context c, AttributeSet s) {
		super(c, s);
	}

	public FlagLayoutParams(ViewGroup.LayoutParams p) {
		super(p);
	}
}
