/*
 * Helper over a SharedPreferences instance. prefs must be assigned before either method is used,
 * and the editor is created lazily and then reused across removals.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public final class PrefsStore {
   public SharedPreferences prefs;
   public SharedPreferences.Editor editor;

   public final String[] getAllKeys() {
      Map<String,?> all = prefs.getAll();
      ArrayList<String> keys = new ArrayList<>();
      for(Map.Entry<String,?> entry : all.entrySet()) {
         keys.add(entry.getKey());
      }
      String[] result = new String[keys.size()];
      for(int i = 0; i < result.length; ++i) {
         result[i] = keys.get(i);
      }
      return result;
   }

   public final void removeKey(String key) {
      if(editor == null) {
         editor = prefs.edit();
      }
      // The removal is only staged on the editor; this method neither commits nor applies it.
      editor.remove(key);
   }
}
