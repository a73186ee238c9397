/*
 * Contract for objects that can store and return an ItemData value.
 */
package unnamed;

public interface ItemHolder {
    void setItemData(ItemData data);

    ItemData getItemData();
}
