/*
 * Receives either a whole replacement list or a list of changed items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ListChangeListener {
    void onItemsReplaced(final ArrayList items);

    void onItemsChanged(final List items);
}
