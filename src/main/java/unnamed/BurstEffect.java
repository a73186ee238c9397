/*
 * A homing shot that plays a burst animation from a sprite sheet and carries an arrow outline.
 * Each update steers it toward burstSprite at its own speed while that target still has health. It
 * dies when a collision resolves or when it reaches the ground line (drawY 0 or lower). The
 * constructor builds the arrow offsets once; draw fills the box and arrow, and renderDefault plays
 * the frames.
 */
package unnamed;

public final class BurstEffect extends ShotBase {
    public Actor2 burstSprite;
    public final Image[] frames;
    public final int[][] offsets;
    public boolean animate;
    public boolean showOffsets;
    /** Set on the doubled-size shots a GunBoss fires. */
    public boolean enhanced;

    @Override
    public final int resolveCollisions(ObjectList items) {
        int result = super.resolveCollisions(items);
        // Any result other than -1 counts as a hit and ends the shot.
        if (result != -1) {
            die();
        }
        return result;
    }

    @Override
    public final void update() {
        // Screen bounds apply again from age 50; until then the constructor's ignoreBounds keeps
        // the shot alive off screen.
        if (age == 50) {
            ignoreBounds = false;
        }
        Actor2 burst = this.burstSprite;
        if (burst != null && burst.health > 0) {
            this.setVelocityPolar(this.angleTo(burst), this.speed);
        }
        if (drawY >= 0) {
            die();
        }
    }

    public BurstEffect(double x, double y, double angle, double speed, Actor2 parent) {
        super(x, y, angle, speed, 1, 1, parent);
        this.width = 14;
        this.height = 14;
        this.hitWidth = 10;
        this.hitHeight = 10;
        this.ignoreBounds = true;
        this.showOffsets = true;
        this.animate = true;
        ResourceCache assetLoader = ResourceCache.getInstance();
        // Uses row 0 of the sheet cut into 64 by 64 tiles.
        this.frames = assetLoader.loadTilesByName("burst.png", 64, 64)[0];
        // Two ticks per frame, matching renderDefault's age / 2 index; for example, 8 frames give
        // a lifespan of 16 ticks.
        this.lifespan = this.frames.length * 2;
        int[][] iArr = new int[2][];
        iArr[0] = new int[]{0, 50, 0};
        iArr[1] = new int[]{-this.height / 2, 0, this.height / 2};
        this.offsets = iArr;
        // Rotating by angle plus pi turns the tip (50, 0) opposite the flight direction, 50 px
        // behind the centre.
        double radians = angle + 3.141592653589793;
        ProxyHolder random = MathUtil.random;
        double sinA = Math.sin(radians);
        double cosA = Math.cos(radians);
        // rotate the arrow points by the flight direction
        for (int i = 0; i < 3; i++) {
            int x0 = this.offsets[0][i];
            int y0 = this.offsets[1][i];
            this.offsets[0][i] = (int) ((((double) x0) * cosA) - (((double) y0) * sinA));
            this.offsets[1][i] = (int) ((((double) y0) * cosA) + (((double) x0) * sinA));
        }
    }

    @Override
    public final void draw(Canvas2 g) {
        int[][] points = new int[][]{new int[3], new int[3]};
        for (int i = 0; i < 3; i++) {
            points[0][i] = this.renderX + this.offsets[0][i];
            points[1][i] = this.renderY + this.offsets[1][i];
        }
        g.setColor(Color2.FILL);
        g.fillRect(this.renderX - (this.width / 2), this.renderY - (this.height / 2), this.width, this.height);
        g.setColor(Color2.OUTLINE);
        g.drawRect(this.renderX - (this.width / 2), this.renderY - (this.height / 2), this.width, this.height);
        if (this.showOffsets) {
            g.setColor(Color2.FILL);
            g.fillPolygon(points);
        }
    }

    @Override
    public final void renderDefault(Canvas2 g) {
        if (this.animate) {
            int frameIdx = (int) (((double) this.age) / 2.0d);
            // Once age reaches twice the frame count, nothing more is drawn.
            if (frameIdx < this.frames.length) {
                g.drawImage(this.frames[frameIdx], this.renderX, this.renderY);
            }
        }
    }
}
