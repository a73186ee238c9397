// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A font family given by its font files (FontFamilyFilesResourceEntry).
 */
public final class FontFamilyFiles implements FontResult {
    public final FontItem[] entries;

    public FontFamilyFiles(FontItem[] entries) {
        this.entries = entries;
    }
}
