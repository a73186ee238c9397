// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The object a StateListener is handed on entering and on exiting (as ActivityDelegate's host adds
 * and removes a menu source). Callers use no members of it; it is passed and stored only.
 */
public interface StateOwner {
}
