// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Registered with EmojiCompat (its InitCallback role): refresh() runs once emoji data has loaded,
 * so text shown before then can be processed again.
 */
public abstract class RefreshCallback {
    public abstract void refresh();
}
