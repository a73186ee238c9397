package unnamed;

/**
 * The big pickup of stage 46 (older Stage47Info's BigEnemy47): StageController spawns one at a time just
 * left of the screen. It walks in along the ground to the right. Once it is on the screen (state 2) the
 * player's gunship can take it (PlayerGunship state 2), which credits its tileCount once and zeroes it.
 * It dies when it has walked past the right edge of the screen, or shortly after it has been emptied,
 * after which StageController schedules the next one.
 */
public final class Drifter extends Actor2 {
    public static final int WIDTH = 60;
    public static final int HEIGHT = 90;
    /** Tiles credited to the stage when the gunship takes it. */
    public static final int TILES = 10;
    public static final double WALK_SPEED = 1.5;

    public Drifter(double x) {
        super(x, -HEIGHT / 2.0, 0);
        this.width = WIDTH;
        this.height = HEIGHT;
        this.hitWidth = WIDTH;
        this.hitHeight = HEIGHT;
        this.ignoreBounds = true;
        this.facingRight = true;
        this.tileCount = TILES;
        this.vx = WALK_SPEED;
        this.state = 0;
    }

    @Override
    public final void update() {
        if (this.health <= 0) {
            return;
        }
        // Actor2 moves it by vx each tick.
        StageScene9 stage = Game.world;
        if (stage == null) {
            return;
        }
        if (this.state == 0 && stage.getScreenLeftX() + WIDTH / 2.0 < this.posX) {
            // On the screen: it can be taken from now on.
            this.setState(2);
        }
        // Emptied pickups walk off too, but no longer pay; gone past the right edge, it dies.
        if (stage.getScreenRightX() + WIDTH < this.posX) {
            this.health = 0;
            this.remove();
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int left = this.drawX - WIDTH / 2;
        int top = this.drawY - HEIGHT / 2;
        canvas.setColor(this.tileCount != 0 ? Color2.DARK_GRAY : Color2.DARK);
        canvas.fillRect(left, top, WIDTH, HEIGHT);
    }
}
