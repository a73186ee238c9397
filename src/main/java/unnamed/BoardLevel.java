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

    public BoardLevel(double d, double d2, int i) {
        super(d, d2, i);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] iArr, int[] iArr2, double d) {
        // The radius is 5 times the scale, truncated, around pose point 6. For example, d=1.5
        // gives radius 7, a 14-pixel circle.
        int i = (int) (5.0d * d);
        canvas.fillOval(iArr[6] - i, iArr2[6] - i, i * 2, i * 2);
    }

    @Override
    public final void update(ObjectList syncList) {
        // Nothing is frozen while hidden.
        if (this.hidden) {
            return;
        }
        super.update(syncList);
    }

    public final void launchProjectile() {
        double startX = partX(2);
        double startY = partY(2);
        Actor2 aim = this.target;
        double angleBetween = Actor2.angleBetween(startX, startY, aim.drawX, aim.drawY);
        Boulder boulder = new Boulder(startX, startY, angleBetween, this.team, this);
        boulder.target = this.target;
        boulder.passive = true;
        boulder.showsAim = false;
        this.scene.addEntity(boulder);
    }

    @Override
    public final void tick() {
        int[][][] iArr = this.gridAlt;
        int[][][] iArr2 = this.grid;
        int i = this.tickCount;
        if (this.state != 1) {
            return;
        }
        // The frame length shrinks as tickCount grows, with a floor of 2. For example, tickCount 5
        // gives 16 ticks per frame. Sub-state 1 uses 6 minus tickCount/3.
        if (this.subState == 0) {
            int i2 = 21 - i;
            if (i2 < 2) {
                i2 = 2;
            }
            animatePoses(iArr2, this.age, i2, false);
            if (iArr2.length * i2 <= this.age) {
                setSubState(1);
                return;
            }
            return;
        }
        if (this.subState == 1) {
            int i3 = 6 - (i / 3);
            if (i3 < 2) {
                i3 = 2;
            }
            animatePoses(iArr, this.age, i3, false);
            // Fires exactly once, three frames before the sequence ends. launchProjectile reads
            // target, so target must be non-null at this tick. It is cleared right after.
            if (this.age == (iArr.length - 3) * i3) {
                launchProjectile();
                this.target = null;
                Game.audio.play("throw_ahead");
                return;
            }
            // Returns to state 0 once rowCount frames have passed after the sequence ends.
            if ((iArr.length - 3) * i3 < this.age && (iArr.length + this.rowCount) * i3 <= this.age) {
                setState(0);
            }
        }
    }

    @Override
    public final void onStateEnter(int i) {
        if (i == 0) {
            setPose(this.startGrid);
        }
    }
}
