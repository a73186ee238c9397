/*
 * An actor that, in state 0, raises vx toward targetY by 0.05 per tick and cycles frames, adding
 * speedX to vy every tick and stopping at a floor where bottomY reaches 0. Entering state 1 zeroes
 * speedX, plays a sound and switches to altFrames. A later collision detaches it and reverses its
 * vertical speed, and draw then spins it. Hit tests succeed only in state 0 near the getMine
 * actor. isOffscreen reports once it has passed left of the camera view.
 */
package unnamed;

public final class KemonoRunner extends ActorHost
{
    public StageScene9 game;
    public Image icon;
    public double speedX;
    public boolean mirrored;
    public int mode;
    public int[][][] frames;
    public double targetY;
    public int[][] altFrames;

    @Override
    public final boolean containsPoint(double x, double y)
    {
        // A point counts only in state 0, and only when the right edge is no further than 500 left
        // of getMine's drawX. width and height act as half extents, and the comparisons are
        // strict.
        if (state == 0 && drawX + width >= game.getMine().drawX - 500) {
            int centerX = drawX;
            int halfWidth = width;
            if (centerX - halfWidth < x && x < centerX + halfWidth) {
                int centerY = drawY;
                int halfHeight = height;
                if (centerY - halfHeight < y && y < centerY + halfHeight) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final boolean isOffscreen()
    {
        StageScene9 view = game;
        Vec2 camera = view.getViewCamera();
        int halfWidth = view.getDrawWidth() / 2;
        int x = drawX;
        // This is true once drawX plus twice the width lies left of the view's left edge, which is
        // camera posX minus half the draw width.
        return width * 2 + x < camera.posX - halfWidth;
    }

    @Override
    public final int resolveCollisions(ObjectList list)
    {
        StageScene9 world = game;
        double oldVx = vx;
        double oldVy = vy;
        // On any collision (a result other than -1), vx is kept and vy is negated; for example, vy
        // 4 becomes -4. The method always returns -1, so callers never see a collision.
        if (super.resolveCollisions(list) != -1) {
            detached = true;
            world.playSound("doon");
            world.shake(1);
            vx = oldVx;
            vy = -oldVy;
        }

        return -1;
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale)
    {
        int headX = xs[6];
        int headY = ys[6];
        boolean flipped;
        // In state 1, the head triangle is turned 180 degrees about joint 6.
        if (state == 1) {
            flipped = true;
        }
        else {
            flipped = false;
        }

        if (flipped) {
            canvas.save();
            canvas.rotate(3.141592653589793D, headX, headY);
        }

        int[][] polygon = new int[2][];
        polygon[0] = new int[]{headX - 8, headX - 16, headX};
        polygon[1] = new int[]{headY - 8, headY + 16, headY - 2};
        canvas.fillPolygon(polygon[0], polygon[1]);
        if (flipped) {
            canvas.restore();
        }

        int armX = xs[4];
        int armY = ys[4];
        int phase = age % 24;
        double armAngle;
        if (state == 0) {
            // In state 0, the arm swings from 0 up to 30 degrees at phase 12 and back over 24
            // ticks, never going negative. Otherwise it is held at 60 degrees. The line is 40 long
            // and starts at joint 4.
            armAngle = Math.sin(phase * 3.141592653589793D / 24.0D) * 0.5235987755982988D;
        }
        else {
            armAngle = 1.0471975511965976D;
        }

        canvas.drawLine(armX, armY, (int)(Math.cos(armAngle) * 40.0D) + armX, (int)(Math.sin(armAngle) * 40.0D) + armY);
    }

    @Override
    public final void onStateChange(int newState)
    {
        if (newState == 1) {
            speedX = 0.0D;
            detached = false;
            disabled = false;
            game.playSound("horse");
            setPose(altFrames);
        }

    }

    @Override
    public final void render(Canvas2 canvas)
    {
        draw(canvas);
    }

    @Override
    public final void draw(Canvas2 canvas)
    {
        boolean outlined = mirrored;
        // Spinning happens only in state 1 after a collision set detached. The canvas turns -π/10
        // per tick, one full turn every 20 ticks.
        boolean spinning = state == 1 && detached;
        if (outlined) {
            // pushState/popState wrap the save/restore pairs, and the restores run in reverse
            // order of the saves, so the nesting stays balanced.
            canvas.pushState();
            canvas.setLineWidth(5.0F);
        }

        if (spinning) {
            canvas.save();
            canvas.rotate(-age * 3.141592653589793D / 10.0D, renderX, renderY);
        }

        if (mode == 1) {
            // In mode 1, the icon bobs up to 3 pixels either way over a 24-tick cycle, and is
            // tilted 120 degrees in state 1.
            double wave = Math.cos(age * 3.141592653589793D / 12.0D);
            int bob = (int)(wave * 3.0D);
            if (state == 1) {
                canvas.save();
                canvas.rotate(2.0943951023931953D, renderX, renderY);
            }

            canvas.drawImage(icon, renderX - 20, renderY - 62 + bob);
            if (state == 1) {
                canvas.restore();
            }
        }

        super.draw(canvas);
        if (spinning) {
            canvas.restore();
        }

        if (outlined) {
            canvas.popState();
        }

    }

    @Override
    public final void update()
    {
        vy += speedX;
        // When bottomY is 0 or less, vertical speed is zeroed and y is set to -height/2.
        if (bottomY() <= 0) {
            vy = 0.0D;
            setY(-height / 2);
        }

        if (state == 0) {
            double currentVx = vx;
            double limit = targetY;
            // vx only rises toward targetY and is clamped there: vx 1.98 with targetY 2 becomes
            // 2.03, then 2. A vx already above targetY is left alone.
            if (currentVx < limit) {
                vx = currentVx + 0.05D;
                if (limit < vx) {
                    vx = limit;
                }
            }

            animate(frames, age, 6, true);
        }

    }

    public KemonoRunner(double x, double y, int type)
    {
        super(x, y, type);
    }
}
