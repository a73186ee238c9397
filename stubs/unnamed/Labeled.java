// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A callback of the emoji scan (EmojiCompat's EmojiProcessCallback): matchesLabel is told of each emoji found
 * between start and end and answers whether the scan goes on; self() is what the scan returns when it is done.
 */
public interface Labeled {
    boolean matchesLabel(CharSequence text, int start, int end, MetadataEntry state);

    Object self();
}
