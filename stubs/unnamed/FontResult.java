// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * What a parsed font-family resource describes (FontResourcesParserCompat.FamilyResourceEntry):
 * either a downloadable font (FontFamilyResult) or a list of font files (FontFamilyFiles).
 */
public interface FontResult {
}
