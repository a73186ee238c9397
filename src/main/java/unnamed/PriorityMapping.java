/*
 * Two-way mapping between Priority constants and fixed integers, built once in the static
 * initializer. The HashMap is filled first and the SparseArray reverse index is derived from it.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
   public static final SparseArray valueToPriority = new SparseArray();
   public static final HashMap priorityToValue = new HashMap();

   /**
    * A Priority absent from the map is reported through ExceptionThrower; 0 is returned only if
    * that call returns.
    */
   public static int toValue(Priority priority) {
      Integer value = (Integer)priorityToValue.get(priority);
      if(value == null) {
         ExceptionThrower.throwIllegalStateWithValue(priority, "PriorityMapping is missing known Priority value ");
         return 0;
      }
      return value.intValue();
   }

   /**
    * E.g. 2 maps to HIGHEST; an unknown value is reported, and null comes back if the reporter
    * returns.
    */
   public static Priority fromValue(int value) {
      Priority priority = (Priority)valueToPriority.get(value);
      if(priority == null) {
         ExceptionThrower.throwIllegalArgumentMessage(TextUtil.concatIntPrefix(value, "Unknown Priority for value "));
      }
      return priority;
   }

   static {
      priorityToValue.put(Priority.DEFAULT, Integer.valueOf(0));
      priorityToValue.put(Priority.VERY_LOW, Integer.valueOf(1));
      priorityToValue.put(Priority.HIGHEST, Integer.valueOf(2));

      // HashMap iteration order is arbitrary, but SparseArray.append keeps keys sorted even when
      // one arrives out of order.
      for(Priority priority : (Set<Priority>)priorityToValue.keySet()) {
         valueToPriority.append(((Integer)priorityToValue.get(priority)).intValue(), priority);
      }
   }
}
