package unnamed;

import java.util.List;

/**
 * A request for a downloadable font family (read from a font-family resource by CompatUtils2): the font provider's
 * authority and package, the query naming the font, and the provider's signing certificates. identifier
 * ("authority-package-query") keys the loaded typeface in FontLoader's cache.
 */
public final class FontFileEntry {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List certificates;
    public final String identifier;

    public FontFileEntry(String providerAuthority, String providerPackage, String query, List certificates) {
        if (providerAuthority == null || providerPackage == null || query == null || certificates == null) {
            throw new NullPointerException();
        }
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.identifier = providerAuthority + "-" + providerPackage + "-" + query;
    }
}
