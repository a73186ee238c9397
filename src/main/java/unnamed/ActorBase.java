package unnamed;

public abstract class ActorBase extends Enemy2 {
    public final double startY;
    public final Actor2 owner;
    public boolean canRetreat;
    public boolean isLocked;
    public int retreatTimer;
    public boolean hasExploded;

    public ActorBase(double x, double y, double prevX, double prevY, Actor2 parent) {
        super(x, y, prevX, 0);
        this.startY = prevY;
        this.owner = parent;
        this.isGameRunning = false;
        // vx is taken from prevY (the ground's scroll speed) only while the parent lives, and is
        // otherwise left as the superclass set it (StageScreen2 takes the scroll off at its death).
        if (0 < parent.health) {
            this.vx = prevY;
        }
        final Actor2 body = mainBody;
        // The hitbox grows to 7 times its width and 5 times its height.
        body.width *= 7;
        body.height *= 5;
        this.damage = 0;
        this.color = this.baseColor = world.loadSheet("shiso", GameConstants.leaf);
    }

    @Override
    public void drawSprite(final Canvas2 canvas, final int[] xs, final int[] ys, final double scale) {
        this.drawHitbox(canvas, xs, ys, scale);
    }

    @Override
    public final void update(final ObjectList frames) {
        super.update(frames);
        // Removed once older than 80 ticks and more than 100 past the screen's right edge, unless
        // it has exploded.
        if (!this.hasExploded && 80 < this.age && world.getScreenRightX() + 100.0 < this.drawX) {
            this.remove();
        }
    }
}
