/*
 * Three device or network conditions that work can be made to wait for.
 */
package unnamed;

public enum ConstraintType {

    NETWORK_UNMETERED,

    DEVICE_IDLE,

    DEVICE_CHARGING,

}
