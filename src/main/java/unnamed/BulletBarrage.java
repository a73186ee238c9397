/*
 * Row of paired polygons placed at horizontal offsets from the actor. The pairs appear one per
 * tick, and at age 250 each offset spawns an Effect2 before the actor explodes. Contact pauses a
 * MineLayerEnemy or forces a HammerBossLevel into state 4.
 */
package unnamed;

public final class BulletBarrage extends Actor2 {
    public int[] offsets;
    public int[] heights;
    public Color2 topSprite;
    public Color2 bottomSprite;

    @Override
    public final void beforeUpdate() {
        int[] offsets = this.offsets;
        int end = 50 * 5;
        // Equality test, so the burst happens once, on the tick that age reaches 250.
        if (this.age == end) {
            for (int i = offsets.length - 1; i >= 0; i--) {
                int headOffset = offsets[i];
                Effect2 b = new Effect2(this.drawX + headOffset, this.drawY, 0);
                Game.scene.addParticle(b);
            }
            this.explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 s) {
        int[] offsets = this.offsets;
        for (int i = offsets.length - 1; i >= 0; i--) {
            // Columns appear one per tick, starting from the last index. With three offsets, index
            // 2 shows at age 0, index 1 at age 1 and index 0 at age 2.
            if (this.age < offsets.length - i - 1) {
                continue;
            }
            int headOffset = offsets[i];
            int h = this.heights[i];
            // Fresh arrays are built on each draw because the loop below shifts their x rows in
            // place. The front shape spans -40..15 and the back 15..40, with height h at the
            // middle vertex.
            int[][] frontRect = {{-40, 0, 15}, {0, h, 0}};
            int[][] backRect = {{15, 0, 40}, {0, h, 0}};
            int sx = this.renderX + headOffset;
            for (int j = frontRect[0].length - 1; j >= 0; j--) {
                frontRect[0][j] += sx;
                backRect[0][j] += sx;
            }
            s.setColor(this.topSprite);
            s.fillPolygon(frontRect);
            s.setColor(this.bottomSprite);
            s.fillPolygon(backRect);
        }
        return;
    }

    @Override
    public final void onContact(Actor2 collider) {
        if (collider instanceof MineLayerEnemy) {
            MineLayerEnemy collision = (MineLayerEnemy) collider;
            // Repeat contact only refreshes phaseTimer. First contact stores a non-zero vx in
            // resumeVx and then stops horizontal motion.
            if (collision.phaseTimer != 0) {
                collision.phaseTimer = 1;
                return;
            }
            collision.phaseTimer = 1;
            double prev = collision.vx;
            if (prev != 0.0D) collision.resumeVx = prev;
            collision.vx = 0.0D;
        } else if (collider instanceof HammerBossLevel) {
            Actor2 collision = collider;
            int state = collision.state;
            // HammerBossLevel in states 5, 6 or 7 is left alone; any other state is forced to 4.
            if (state != 7 && state != 5 && state != 6) {
                collision.setState(4);
            }
        }
    }

    public BulletBarrage(double x, double y, int state) {
        super(x, y, state);
    }
}
