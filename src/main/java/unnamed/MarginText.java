/*
 * Strips a "|" margin from multi-line text by splitting it into lines and dropping a blank first
 * or last line. Each line whose first non-whitespace character is "|" loses that whitespace and
 * the "|". The remaining lines are joined with "\n", and any other line, including a
 * whitespace-only middle line, passes through unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MarginText {
   public static String trimMarginPrefix(String text) {
      if (!MiscUtils.isBlank("|")) {
         List lines = MiscUtils.lines(text);
         int length = text.length();
         lines.size();
         int lastIndex = lines.size() - 1;
         ArrayList result = new ArrayList<>();
         Iterator iterator = lines.iterator();
         int index = 0;
         while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
               CollectionHelpers.throwIndexOverflow();
               throw null;
            }

            String line = (String)item;
            // Blank first and last lines are dropped.
            if (index != 0 && index != lastIndex || !MiscUtils.isBlank(line)) {
               int lineLength = line.length();
               int start = 0;
               // Finds the first non-whitespace character; start ends as -1 when the line is all
               // whitespace.
               while (true) {
                  if (start >= lineLength) {
                     start = -1;
                     break;
                  }

                  if (!MiscUtils.isWhitespaceOrSpace(line.charAt(start))) {
                     break;
                  }

                  start++;
               }

               String stripped;
               // For "  |abc", start is 2 and the result is "abc"; " x" keeps its space because it
               // has no "|".
               if (start == -1 || !StringUtils.startsWithAt(line, "|", start, false)) {
                  stripped = null;
               } else {
                  stripped = line.substring("|".length() + start);
               }

               if (stripped != null) {
                  line = stripped;
               }
            } else {
               line = null;
            }

            if (line != null) {
               result.add(line);
            }

            index = nextIndex;
         }

         StringBuilder builder = new StringBuilder(length);
         // A limit of -1 joins every line without truncation; the builder's initial capacity is
         // the input length.
         kotlin.collections.CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
         return builder.toString();
      }

      Errors.throwIllegalArgument("marginPrefix must be non-blank string.");
      return null;
   }
}
