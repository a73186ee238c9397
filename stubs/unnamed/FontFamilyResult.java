// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A font family fetched from a font provider (ProviderResourceEntry): the request, an optional
 * fallback request, the fetch strategy (0 blocking, 1 async), the timeout in ms and the name of a
 * system family to use meanwhile.
 */
public final class FontFamilyResult implements FontResult {
    public final FontFileEntry request;
    public final FontFileEntry fallbackRequest;
    public final int strategy;
    public final int timeoutMs;
    public final String systemFontFamilyName;

    public FontFamilyResult(FontFileEntry request, FontFileEntry fallbackRequest, int strategy, int timeoutMs, String systemFontFamilyName) {
        this.request = request;
        this.fallbackRequest = fallbackRequest;
        this.strategy = strategy;
        this.timeoutMs = timeoutMs;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
