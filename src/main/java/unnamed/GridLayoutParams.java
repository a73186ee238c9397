/*
 * Margin layout params that also carry a row index and a span index for grid placement.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    public int rowIndex;
    public int spanIndex = 0;

    public GridLayoutParams(int width, int height) {
        super(width, height);
    }

    public GridLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public GridLayoutParams(GridLayoutParams gridLayoutParams) {
        super(gridLayoutParams);
        // Only this copy constructor carries spanIndex over, and it does not copy rowIndex. The
        // other constructors leave spanIndex at 0.
        this.spanIndex = gridLayoutParams.spanIndex;
    }

    public GridLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
