package unnamed;

/**
 * Plain field holder with no behaviour; unset fields stay null, false or 0.
 */
public final class SpriteInfo {
    public String name;
    public String path;
    public boolean enabled;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public SyncList texture;
    public LabelBox shape;
    public TypefaceSpec startPoint;
    public TypefaceSpec endPoint;
    public HudButton bounds;
}
