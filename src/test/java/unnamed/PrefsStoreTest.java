/*
 * Checks that PrefsStore.removeKey only stages a removal on the store's editor: before the commit
 * getAllKeys still reports both stored keys, and after it only user_id remains.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;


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
        // The store uses this preferences instance, so the two keys written above are what
        // getAllKeys sees.
        store.prefs = prefs;

        store.removeKey("isSoundEnabled");
        assertEquals(2, store.getAllKeys().length);
        store.editor.commit();
        assertArrayEquals(new String[]{"user_id"}, store.getAllKeys());
    }
}
