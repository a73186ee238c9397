/*
 * A callback that receives a Segment2 together with an int when an item is selected.
 */
package unnamed;

public interface ItemCallback {

    void onItemSelected(Segment2 s2, int i2);
}
