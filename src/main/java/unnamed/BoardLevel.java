/*
 * An actor that, in state 1, plays windup frames (grid) and then throw frames (gridAlt), launching
 * a Boulder at target partway through the throw. It then returns to state 0, whose entry restores
 * startGrid. A higher tickCount shortens every frame, and hidden stops update from reaching the
 * parent.
 */
package unnamed;

public final class BoardLevel extends Actor2 {
    public int[][] startGrid;
    public int[][][] grid;
    public int[][][] gridAlt;
    public boolean hidden;
    public int tickCount;
    public int rowCount;
    public Actor2 target;
    public BossStage11 scene;

    public BoardLevel(double x, double y, int entityType) {
        super(x, y, entityType);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // The radius is 5 times the scale, truncated, around pose point 6. For example, scale=1.5
        // gives radius 7, a 14-pixel circle.
        int radius = (int) (5.0d * scale);
        canvas.fillOval(xs[6] - radius, ys[6] - radius, radius * 2, radius * 2);
    }

    @Override
    public final void update(ObjectList syncList) {
        if (this.hidden) {
            return;
        }
        super.update(syncList);
    }

    public final void launchProjectile() {
        // The boulder starts at pose part 2; target must be non-null here because its draw
        // position is read.
        double startX = partX(2);
        double startY = partY(2);
        Actor2 aim = this.target;
        double angleBetween = Actor2.angleBetween(startX, startY, aim.drawX, aim.drawY);
        Boulder boulder = new Boulder(startX, startY, angleBetween, this.team, this);
        boulder.target = this.target;
        // The boulder is passive and has no aim marker.
        boulder.passive = true;
        boulder.showsAim = false;
        this.scene.addEntity(boulder);
    }

    @Override
    public final void tick() {
        int[][][] throwFrames = this.gridAlt;
        int[][][] windupFrames = this.grid;
        int count = this.tickCount;
        if (this.state != 1) {
            return;
        }
        if (this.subState == 0) {
            // Windup frames last 21 minus tickCount ticks with a floor of 2; for example,
            // tickCount 5 gives 16 ticks per frame and 19 or more gives 2.
            int frameLength = 21 - count;
            if (frameLength < 2) {
                frameLength = 2;
            }
            animatePoses(windupFrames, this.age, frameLength, false);
            if (windupFrames.length * frameLength <= this.age) {
                setSubState(1);
                return;
            }
            return;
        }
        if (this.subState == 1) {
            // Throw frames last 6 minus tickCount/3 ticks with a floor of 2; for example,
            // tickCount 9 gives 3.
            int frameLength = 6 - (count / 3);
            if (frameLength < 2) {
                frameLength = 2;
            }
            animatePoses(throwFrames, this.age, frameLength, false);
            // Launches at the start of the third-from-last throw frame; with 8 frames of 3 ticks
            // that is age 15.
            if (this.age == (throwFrames.length - 3) * frameLength) {
                launchProjectile();
                // Clears target after the single launch.
                this.target = null;
                Game.audio.play("throw_ahead");
                return;
            }
            // Returns to state 0 once the frames plus rowCount extra frame lengths have passed;
            // with 8 frames, rowCount 2 and length 3, that is age 30.
            if ((throwFrames.length - 3) * frameLength < this.age && (throwFrames.length + this.rowCount) * frameLength <= this.age) {
                setState(0);
            }
        }
    }

    @Override
    public final void onStateEnter(int newState) {
        if (newState == 0) {
            setPose(this.startGrid);
        }
    }
}
