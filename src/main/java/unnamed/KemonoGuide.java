package unnamed;

/**
 * The kemono man who walks ahead in stage 71 (older world: stage71.Guide71Arm, built at (-4400, 0);
 * its source is absent). KemonoStage2 gives it its walk cycle (frames), a walking speed (vx), its
 * colours and the speech bubble it shows over its head (bubble), and explodes it when the stage
 * ends. It walks at its own speed and plays frames at 6 ticks per pose.
 */
public final class KemonoGuide extends Actor2 {
    /** Speech bubble drawn above the head. */
    public Image bubble;

    public KemonoGuide(double x, double y) {
        super(x, y, 0);
        this.facingLeft = true;
    }

    @Override
    public void update() {
        if (frames != null) {
            animate(frames, age, 6, true);
        }
        setX(posX + vx);
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        Image b = bubble;
        if (b != null && health != 0) {
            // Above the head, bobbing by 2 every 20 ticks.
            int bob = (age / 20) % 2 == 0 ? 0 : 2;
            canvas.drawImage(b, renderX - b.getWidth() / 2, renderY - height / 2 - b.getHeight() - 10 + bob);
        }
    }
}
