/*
 * Searches a view tree depth first for a tagged view, descending only through views recorded in
 * attachedViews and returning null when nothing matches.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTagFinder {
   public static final ArrayList items = new ArrayList();
   public WeakHashMap attachedViews;
   public SparseArray viewStates;
   public WeakReference owner;

   public final View findTaggedView(View v) {
      WeakHashMap views = this.attachedViews;
      // A null map or an unregistered view stops the search at this branch, even if views further
      // down are registered.
      if (views != null && views.containsKey(v)) {
         if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)v;

            // Children are tried from last to first, so a match in a later child wins over one in
            // an earlier child.
            for(int index = group.getChildCount() - 1; index >= 0; --index) {
               View found = this.findTaggedView(group.getChildAt(index));
               if (found != null) {
                  return found;
               }
            }
         }

         Object tag = v.getTag(2131230952);
         ArrayList tags = (ArrayList)tag;
         if (tags != null) {
            // An empty or missing tag list leaves the search to fall through to null.
            int last = tags.size() - 1;
            if (last >= 0) {
               // the last tagged entry cannot be used as a view here
               TypeCasts.fail();
            }
         }
      }

      return null;
   }
}
