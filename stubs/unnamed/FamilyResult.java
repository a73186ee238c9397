// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.List;

/**
 * What the font providers answered for a font request: statusCode 0 = found (fontSets holds one FontFileInfo[] per
 * request), 1 = the provider's signature did not match.
 */
public final class FamilyResult {
    public final int statusCode;
    public final List fontSets;

    public FamilyResult(int statusCode, List fontSets) {
        this.statusCode = statusCode;
        this.fontSets = fontSets;
    }
}
