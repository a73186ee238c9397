/*
 * Builds a dialog from the DialogParams behind DeleteAction with a two-item adapter, shows it and
 * simulates a tap on the second row, expecting the dialog to be closed afterwards.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list dialog that DeleteAction builds: a tap on an item of a plain list closes it. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

    @Test
    public void tappingAnItemOfAPlainListClosesTheDialog() {
        DeleteAction builder = new DeleteAction(RuntimeEnvironment.getApplication());
        DialogParams params = (DialogParams) builder.target;
        params.adapter = new ArrayAdapter<>(params.context, android.R.layout.simple_list_item_1, new String[]{"a", "b"});
        // The listener does nothing, so any dismissal must come from the dialog itself.
        params.itemClickListener = (d, which) -> { };
        params.cancelable = true;
        DialogWrapper dialog = builder.build();
        dialog.show();
        dialog.controller.listView.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
    }
}
