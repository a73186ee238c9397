/*
 * Plain mutable holder for a width, a height and a 2D int cell array.
 */
package unnamed;

public final class GridData {
   public int width;
   public int height;
   public int[][] cells;
}
