package unnamed;

/**
 * Takes one value and acts on it (the support library's callback shape, used for configuration,
 * intent and result listeners).
 */
public interface Consumer {
    void accept(Object value);
}
