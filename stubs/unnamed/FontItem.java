// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * One &lt;font&gt; of a font-family resource (FontFileResourceEntry): weight, ttc index, font
 * resource id and its file name, variation settings and italic flag.
 */
public final class FontItem {
    public final int weight;
    public final int ttcIndex;
    public final int resourceId;
    public final String fileName;
    public final String variationSettings;
    public final boolean italic;

    public FontItem(int weight, int ttcIndex, int resourceId, String fileName, String variationSettings, boolean italic) {
        this.weight = weight;
        this.ttcIndex = ttcIndex;
        this.resourceId = resourceId;
        this.fileName = fileName;
        this.variationSettings = variationSettings;
        this.italic = italic;
    }
}
