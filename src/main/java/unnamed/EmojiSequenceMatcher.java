/*
 * Holds matching state for a walk through a RouteTree from its root, and decides whether the
 * matched node should use emoji presentation.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceMatcher {
   public final RouteTree start;
   public RouteTree current;
   public int lastCodepoint;
   public int state = 1;
   public int position;
   public RouteTree pending;

   public EmojiSequenceMatcher(RouteTree root) {
      this.start = root;
      this.current = root;
   }

   /**
    * Restores the root, state 1 and position 0, but leaves lastCodepoint and pending as they were.
    */
   public final void reset() {
      this.state = 1;
      this.current = this.start;
      this.position = 0;
   }

   public final boolean shouldUseEmojiPresentation() {
      MetadataItem entry = ((MetadataEntry)this.current.entry).getItem();
      // presentation flag from the metadata table, else a trailing variation selector 16
      int offset = entry.fieldOffset(6);
      // An offset of 0 is treated as the field being absent, and the flag byte is read at the
      // offset relative to the table position.
      if(offset != 0 && ((ByteBuffer)entry.buffer).get(offset + entry.tablePos) != 0) {
         return true;
      }

      return this.lastCodepoint == '\uFE0F';
   }
}
