// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Base of the string-to-number helpers (NumberParser, then StringUtils): one link of the text
 * utility chain whose own members no caller in the tree uses, so it holds none.
 */
public abstract class NumberBase {
}
