// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Short identities of objects for toString. */
public abstract class ObjectIds {

    /** The identity hash code in hex, e.g. "1b6d3586". */
    public static String hexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
