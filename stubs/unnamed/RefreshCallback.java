package unnamed;

/**
 * Registered with EmojiCompat (its InitCallback role): refresh() runs once emoji data has loaded,
 * so text shown before then can be processed again.
 */
public abstract class RefreshCallback {
    public abstract void refresh();
}
