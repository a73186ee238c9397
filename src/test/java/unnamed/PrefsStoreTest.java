package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void removedKeysStayUntilTheEditorIsCommitted() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("game", Context.MODE_PRIVATE);
        prefs.edit().putString("user_id", "abc").putBoolean("isSoundEnabled", false).commit();
        PrefsStore store = new PrefsStore();
        store.prefs = prefs;

        store.removeKey("isSoundEnabled");
        assertEquals(2, store.getAllKeys().length);
        store.editor.commit();
        assertArrayEquals(new String[]{"user_id"}, store.getAllKeys());
    }

    @Test
    public void tappingAnItemOfAPlainListClosesTheDialog() {
        DeleteAction builder = new DeleteAction(RuntimeEnvironment.getApplication());
        DialogParams params = (DialogParams) builder.target;
        params.adapter = new ArrayAdapter<>(params.context, android.R.layout.simple_list_item_1, new String[]{"a", "b"});
        params.itemClickListener = (d, which) -> { };
        params.cancelable = true;
        DialogWrapper dialog = builder.build();
        dialog.show();
        dialog.controller.listView.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
    }
}
