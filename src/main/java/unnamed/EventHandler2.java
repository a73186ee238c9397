/*
 * A base handler whose drawing, rectangle, select and hover callbacks all do nothing; subclasses
 * override what they need.
 */
package unnamed;

public class EventHandler2 {
   public ObjectList items;

   public void onDrawBack(Canvas2 canvas, int v) {
   }

   public void onDrawFront(Canvas2 canvas, int v) {
   }

   public void onRect(int left, int top, int right, int bottom, Canvas2 canvas) {
   }

   public void onSelect(int index) {
   }

   public void onHover(int index) {
   }
}
