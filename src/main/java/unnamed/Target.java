package unnamed;

/**
 * A piece of food in StageController's variant 0: it flies in from a screen edge to its slot
 * (targetX, targetY) at speed, waits there stayTime ticks and then drops away. kind is the food
 * type (1 pineapple, 2 apple, 3 pie, else melon) and sprite its picture; a guest (BossAi) that
 * reaches it takes the picture (sprite becomes null, kind -1). StageController keeps the live ones
 * in a list sorted by depth and treats a slot as free from state 2 on.
 */
public class Target extends Actor2 {
    public double targetX;
    public double targetY;
    public int kind;
    public int stayTime;
    public Image sprite;
    public int boxWidth;
    /** Set by StageController for every piece; the piece keeps its place in the slot list. */
    public boolean pinned;

    public Target(double x, double y, int entityType) {
        super(x, y, entityType);
        ignoreBounds = true;
    }

    @Override
    public void update() {
        if (state == 0) {
            // Flying in: snaps onto the slot once it is within one step, so it never overshoots.
            if (distanceSqTo(targetX, targetY) <= speed * speed) {
                moveTo(targetX, targetY);
                vx = vy = 0;
                setState(1);
            }
        } else if (state == 1) {
            if (stayTime <= age) {
                setState(2);
            }
        } else if (state == 2) {
            // Leaving: falls off the bottom of the screen and then dies, which expires it.
            vy += 0.5;
            if (isOffScreen()) {
                health = 0;
            }
        }
        depth = drawY;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        if (sprite != null) {
            canvas.drawImage(sprite, renderX - boxWidth / 2, renderY - height / 2);
        }
    }
}
