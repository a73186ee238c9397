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
