/*
 * A mutable holder for a sprite's name, path, enabled flag, x and y bounds, and related objects.
 */
package unnamed;

public final class SpriteInfo {
    public String name;
    public String path;
    public boolean enabled;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public ObjectList texture;
    public LabelBox shape;
    public FontStyle startPoint;
    public FontStyle endPoint;
    public HudButton bounds;
}
