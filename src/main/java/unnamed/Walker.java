package unnamed;

/**
 * A beast ("kemono") of StageLevel3's swing stage: it is dropped onto a swing slot (slotIndex),
 * falls with its weight, then walks toward the player, stepping through frameOffsets every
 * walkSpeed ticks. An aggressive walker with a positive attackInterval leaps at the player every
 * attackInterval ticks, with a big "!" (in typeface) shown for the 20 ticks before the leap. Its
 * main body is its shield, the part the player's shots hit.
 */
public final class Walker extends Enemy2 {
    public static final int WARN_TICKS = 20;

    public int[][][] frameOffsets;
    /** The swing it was dropped on (StageLevel3 keeps one walker per swing). */
    public int slotIndex;
    /** Body size, applied by initFrames(). */
    public double sizeScale = 1.0;
    public Color2 drawColor;
    /** Ticks between leaps; -1 never leaps. */
    public int attackInterval = -1;
    public boolean aggressive;
    /** Ticks per walk frame. */
    public int walkSpeed = 20;
    public FontStyle typeface;
    public int attackTimer;

    public Walker(double x, double y, int type) {
        super(x, y, type);
        shield = mainBody;
        scene = world;
    }

    /** Gravity per tick (Enemy2's moveStep). */
    public void setWeight(double weight) {
        moveStep = weight;
    }

    @Override
    public void initFrames() {
        setBaseSize(sizeScale);
        width = (int) (20 * sizeScale);
        height = (int) (40 * sizeScale);
        if (frameOffsets != null) {
            setPose(frameOffsets[0]);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (health == 0) {
            return;
        }
        if (drawColor != null) {
            color = drawColor;
        }
        Actor2 player = world.getMine();
        if (player == null) {
            return;
        }
        facingRight = drawX < player.drawX;
        facingLeft = !facingRight;
        if (state == 0) {
            // Walks on the ground toward the player.
            if (vy == 0.0) {
                vx = (facingRight ? 1 : -1) * sizeScale * 2.0;
            }
            if (frameOffsets != null) {
                animate(frameOffsets, age, Math.max(1, walkSpeed / 4), true);
            }
            if (aggressive && 0 < attackInterval) {
                attackTimer++;
                if (attackInterval <= attackTimer + WARN_TICKS) {
                    attackTimer = 0;
                    setState(1);
                }
            }
        } else if (state == 1) {
            // Stops and warns, then leaps.
            vx = 0.0;
            if (WARN_TICKS <= age) {
                vx = (facingRight ? 1 : -1) * 8.0;
                vy = -10.0;
                world.queueSound("bash");
                setState(2);
            }
        } else if (state == 2) {
            if (age > 5 && vy == 0.0) {
                setState(0);
            }
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (state == 1 && health != 0 && typeface != null) {
            canvas.setFont(typeface);
            canvas.setColor(Color2.HIGHLIGHT);
            canvas.drawTextCentered("!", renderX, renderY - height);
        }
    }
}
