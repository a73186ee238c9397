package unnamed;

/**
 * What a parsed font-family resource describes (FontResourcesParserCompat.FamilyResourceEntry):
 * either a downloadable font (FontFamilyResult) or a list of font files (FontFamilyFiles).
 */
public interface FontResult {
}
