/*
 * Interface for a popup list window: its showing state and dismissal, width, height and size,
 * offsets, title, background drawable, and the ListAdapter that supplies its rows.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupMenuWindow {
    boolean isShowing();

    int getWidth();

    void setWidth(int width);

    void dismiss();

    CharSequence getTitle();

    Drawable getBackground();

    void setTitle(CharSequence title);

    void setBackground(Drawable background);

    void setHorizontalOffset(int offset);

    void setVerticalOffset(int offset);

    void setSize(int width, int height);

    int getHeight();

    void setAdapter(ListAdapter adapter);
}
