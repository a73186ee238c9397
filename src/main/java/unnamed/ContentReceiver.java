/*
 * Inserts clip content into a TextView's editable text. A payload whose source is 2 is returned
 * unchanged. Otherwise each clip item is coerced to text, plain when flag bit 1 is set and styled
 * when it is not. The first non-null item replaces the current selection, each later one is
 * inserted after a newline at the selection end, and null is returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

public final class ContentReceiver {
   public static ContentWrapper receiveContent(android.widget.TextView target, ContentWrapper payload) {
      if(Log.isLoggable("ReceiveContent", 3)) {
         Log.d("ReceiveContent", "onReceive: " + payload);
      }

      ClipContentSource source = payload.compat;
      if(source.getSource2() == 2) {
         return payload;
      } else {
         ClipData clip = source.getClipData();
         int flags = source.getFlags2();
         Editable text = (Editable)target.getText();
         Context context = target.getContext();
         boolean didFirst = false;

         for(int i = 0; i < clip.getItemCount(); ++i) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence itemText;
            // With flag bit 1 set, Spanned results are turned into plain Strings so their styling
            // is dropped.
            if((flags & 1) != 0) {
               itemText = item.coerceToText(context);
               if(itemText instanceof Spanned) {
                  itemText = itemText.toString();
               }
            } else {
               itemText = item.coerceToStyledText(context);
            }

            // Null items are skipped and do not count as the first item.
            if(itemText != null) {
               if(!didFirst) {
                  int selStart = Selection.getSelectionStart(text);
                  int selEnd = Selection.getSelectionEnd(text);
                  // Orders and clamps the selection bounds at 0, e.g. a selection from 5 back to 2
                  // gives start 2 and end 5.
                  int start = Math.max(0, Math.min(selStart, selEnd));
                  int end = Math.max(0, Math.max(selStart, selEnd));
                  // The cursor is put at the end of the replaced range so it moves past the new
                  // text and later items append after it.
                  Selection.setSelection(text, end);
                  text.replace(start, end, itemText);
                  didFirst = true;
               } else {
                  text.insert(Selection.getSelectionEnd(text), "\n");
                  text.insert(Selection.getSelectionEnd(text), itemText);
               }
            }
         }

         return null;
      }
   }
}
