package unnamed;

/**
 * Implementers must handle both selection and removal of a Consumer item.
 */
public interface Listener {
   void onSelected(Consumer item);
   
   void onRemoved(Consumer item);
}
