// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The metadata table of one emoji inside the emoji font's flat buffer (emoji2 MetadataItem): field
 * 4 its id, 6 emoji-style flag, 12 width, 14 height, 16 the vector of its codepoints.
 */
public final class MetadataItem extends BaseOverlay {
}
