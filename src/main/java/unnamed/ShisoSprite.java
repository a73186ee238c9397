package unnamed;

/**
 * The stage-6 boss (Stage6Level.boss). It runs left across the swing bridge at its set speed,
 * cycling tileGrid while alive and frameData once its health is gone. Its main body is the
 * ShieldUnit that PikinNest recognises by its owner; pikinNest is the player it chases.
 */
public final class ShisoSprite extends Enemy2 {
    /** Run cycle, one pose per step. */
    public int[][][] tileGrid;
    /** Poses played once after the health reaches 0. */
    public int[][][] frameData;
    /** The player unit (world.getMine()) this boss chases. */
    public Actor2 pikinNest;
    /** The colour sheet the boss is drawn with; sprite and mainSprite are set to the same one. */
    public Color2 sprite;
    public Color2 mainSprite;

    public ShisoSprite(double x, double y, int type) {
        super(x, y, type);
    }

    @Override
    public final void beforeUpdate() {
        Color2 sheet = mainSprite != null ? mainSprite : sprite;
        if (sheet != null) {
            color = sheet;
        }
        if (health == 0) {
            // The death poses play once and hold on the last one.
            if (frameData != null) {
                animate(frameData, age, 3, false);
            }
        } else if (tileGrid != null) {
            animate(tileGrid, age, 3, true);
        }
        super.beforeUpdate();
    }

    @Override
    public final boolean isOffScreen() {
        // The boss is never culled: the stage moves it off to the left itself (phase 999).
        return false;
    }
}
