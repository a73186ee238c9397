/*
 * Enumerates four coroutine start modes, in ordinal order from DEFAULT to UNDISPATCHED.
 */
package unnamed;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
