package unnamed;

/**
 * Base of the string-to-number helpers (NumberParser, then StringUtils): one link of the text
 * utility chain whose own members no caller in the tree uses, so it holds none.
 */
public abstract class NumberBase {
}
