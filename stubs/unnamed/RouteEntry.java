// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * An entry stored in a RouteTree (the emoji codepoint trie): the tree files it under its codepoints,
 * one tree level per codepoint. The emoji metadata entries (HsdpShimHandler's MetadataEntry, once it exists)
 * are the entries.
 */
public interface RouteEntry {
    /** The codepoint at position index of the entry's sequence. */
    int keyAt(int index);
}
