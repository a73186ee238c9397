package unnamed;

public abstract class Defaults {
    public static final DefaultDispatcher defaultTextStyle = DefaultDispatcher.INSTANCE;
    /**
     * Assigned in the static block below, after RuntimeConfig has been initialized.
     */
    public static final Fonts defaultFont;

    static {
        // reading the field initializes RuntimeConfig before Fonts
        int flags = RuntimeConfig.flags;
        defaultFont = Fonts.DEFAULT;
    }
}
