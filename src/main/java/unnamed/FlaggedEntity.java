/*
 * Building actor that always adds flag 0x4000 and ignores bounds; isKindOne masks that bit off.
 */
package unnamed;

public abstract class FlaggedEntity extends BuildingActor {
    public FlaggedEntity(double x, double y, int flags) {
        super(x, y, flags | 0x4000);
        ignoreBounds = true;
    }
    public boolean isKindOne() { return (flags & (~0x4000)) == 1; }
}
