/*
 * A boss made of child GunBosses. Each tick it shakes one unit either side of targetOffset on a
 * 10-tick cycle. Once every child has health 0, it starts its pattern a single time and then stops
 * ticking. It draws through drawHitbox.
 */
package unnamed;

public final class CompositeEntity extends GunBoss {
    public GunBoss[] children;
    public boolean allDone;
    public int[][] pattern;
    public double targetOffset;

    public CompositeEntity(int v, WaveEnemy3 wave) {
        super(v, wave);
    }

    @Override
    public final void tick()
    {
        GunBoss[] children = this.children;
        if(allDone) {
            return;
        }

        // Ages 0 to 4 of each 10 place it at targetOffset + 1, and ages 5 to 9 at targetOffset -
        // 1.
        setX(targetOffset + ((age % 10 < 5) ? 1 : -1));

        allDone = true;

        // Stops at the first child still alive; an empty children array counts as done on the
        // first tick.
        for(int i = children.length - 1; i >= 0; i--) {
            if(children[i].health != 0) {
                allDone = false;
                break;
            }
        }

        if(allDone) {
            startPattern(pattern);
        }
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] matrixA, int[] matrixB, double visibility)
    {
        super.drawHitbox(canvas, matrixA, matrixB, visibility);
    }
}
