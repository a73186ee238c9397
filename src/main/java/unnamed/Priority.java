package unnamed;

/**
 * Delivery priority of a transport event. PriorityMapping gives each one its stored int
 * (DEFAULT 0, VERY_LOW 1, HIGHEST 2); TaskDispatcher walks values() in this order.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
