// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A container of declarations that reflection can read (a class reference, see TypeProvider and
 * DualSource). Declares no members of its own.
 */
public interface ReadableSource {
}
