/*
 * One enemy class whose behavior each override switches on variant. Variant 0 loops a frame
 * animation from extra, makes itself inactive at frame 500 and ignores contacts. Variant 1 loops
 * extra faster and, when dying, plays deathFrames and finishes the scene event. Other values fall
 * under gravity and die after 200 frames; variant 2 also draws a spinning sprite and pins mainBody
 * to its position. The constructor with three doubles always gives variant 0.
 */
package unnamed;

public final class VariantEnemy extends Enemy2 {
    /**
     * Cast to int[][][] by variants 0 and 1 in update and to SpinnerSprite by variant 2 in
     * drawBodyAt, so its type must match the variant.
     */
    public Object extra;
    public final int variant;
    // Death animation of variant 1; nothing in this version assigns it (no caller builds a VariantEnemy).
    public int[][][] deathFrames;

    public VariantEnemy(double startX, double startY, double sizeMultiplier, int type) {
        // the variant is set first because the base constructor may call overridden methods
        super(startX, startY, sizeMultiplier, type);
        variant = 0;
    }

    private final void ignoreContact(Actor2 actor) {
    }

    @Override
    public void drawBodyAt(Canvas2 g, int centerX, int centerY, double zoom, boolean highlighted) {
        switch (variant) {
            case 2:
                {
                    Sprite2 sprite = (SpinnerSprite) extra;
                    // Without a sprite, a filled circle of radius * zoom is drawn instead. For
                    // example, radius 10 at zoom 1.5 gives a 30 by 30 oval at (cx - 15, cy - 15).
                    if (sprite == null) {
                        int r = (int) (radius * zoom);
                        int size = r * 2;
                        g.fillOval(centerX - r, centerY - r, size, size);
                    } else {
                        // save and restore keep the rotation, frame * 0.03 about the center, from
                        // affecting later drawing.
                        g.save();
                        double angle = frame * 0.03;
                        double py = centerY;
                        double px = centerX;
                        g.rotate(angle, px, py);
                        sprite.setPosition(px, py);
                        sprite.draw(g);
                        g.restore();
                    }
                    return;
                }
            default:
                super.drawBodyAt(g, centerX, centerY, zoom, highlighted);
                return;
        }
    }

    @Override
    public void drawSprite(Canvas2 g, int[] xs, int[] ys, double zoom) {
        switch (variant) {
            case 0:
                drawHitbox(g, xs, ys, zoom);
                return;
            case 1:
                drawHitbox(g, xs, ys, zoom);
                return;
            default:
                super.drawSprite(g, xs, ys, zoom);
                return;
        }
    }

    @Override
    public final void update() {
        switch (variant) {
            case 0:
                {
                    super.update();
                    // Frames advance every 60 ticks, and the enemy goes inactive exactly at frame
                    // 500.
                    animate((int[][][]) extra, frame, 60, true);
                    if (frame == 500) {
                        active = false;
                    }
                    return;
                }
            case 1:
                {
                    // Unlike variant 0, this variant skips the base update.
                    animate((int[][][]) extra, frame, 10, true);
                    return;
                }
            default:
                // Other variants gain gravity in vy each tick and die once frame passes 200.
                vy += gravity;
                if (200 < frame) {
                    die();
                }
                return;
        }
    }

    @Override
    public void onContact(Actor2 actor) {
        switch (variant) {
            case 0:
                break;
            default:
                super.onContact(actor);
                break;
        }
    }

    @Override
    public void updateSprite() {
        switch (variant) {
            case 2:
                mainBody.moveTo(posX, posY);
                return;
            default:
                super.updateSprite();
                return;
        }
    }

    @Override
    public void onDeathTick() {
        switch (variant) {
            case 1:
                {
                    animate(deathFrames, frame, 7, false);
                    // The event finishes on the tick the last frame is reached; for example, 4
                    // frames at 7 ticks each finish at frame 21. deathFrames must be set before
                    // this runs.
                    if (frame == (deathFrames.length - 1) * 7) {
                        Game.scene.finishEvent();
                    }
                    updateMotion();
                    return;
                }
            default:
                super.onDeathTick();
                return;
        }
    }

    /**
     * Unlike the other constructor, this one takes the variant explicitly.
     */
    public VariantEnemy(double startX, double startY, int type, int variant) {
        super(startX, startY, type);
        this.variant = variant;
    }
}
