/*
 * Callbacks for a Consumer item being added to or removed from a collection.
 */
package unnamed;

public interface ItemListener {

    void onItemAdded(Consumer item);

    void onItemRemoved(Consumer item);
}
