/*
 * Abstract horizontal scroll view base that also receives adapter item-selection callbacks for
 * subclasses.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableHorizontalScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    protected SelectableHorizontalScrollView() {
        super(null);
    }
}
