/*
 * Holds a zero constant; its static initializer builds two pseudo-locales and discards them.
 */
package unnamed;

import java.util.Locale;

/**
 * Pseudo locale constants.
 */
public abstract class PseudoLocales {

    public static final int NONE;

    static {
        NONE = 0;
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
