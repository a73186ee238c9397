package unnamed;

/** A short-lived impact effect that follows an actor's position plus an offset. */
public final class BulletHole extends Effect {
    public int targetOffsetX;
    public int targetOffsetY;
    /** The actor this hole follows. */
    public final Actor2 target;
    /** The hole image, resized by the given scale. */
    public final Image holeImage;

    public BulletHole(Actor2 target, double scale) {
        super(target.drawX, target.drawY);
        this.target = target;
        // Each hole gets its own Image object, so resizing and fading touch only this hole.
        this.holeImage = new Image("bullet_hole1.png");

        this.holeImage.resize(
            (int) (((double) this.holeImage.width()) * scale),
            (int) (scale * ((double) this.holeImage.height()))
        );
    }

    @Override
    public final void onUpdate() {
        Actor2 target = this.target;
        // The hole is shifted 10 px left and 10 px down from the followed actor plus its own
        // offset.
        this.setPosition(
            (double) (target.drawX + this.targetOffsetX - 10),
            (double) (target.drawY + this.targetOffsetY + 10)
        );
        // Alpha falls by 6 per frame, reaching 3 at frame 42. The hole finishes at frame 43.
        int alpha = 255 - this.frameCount * 6;
        if (alpha < 0) {
            this.finished = true;
        } else {
            this.holeImage.alpha = alpha;
        }
    }

    @Override
    public final void onDraw(Canvas2 canvas) {
        int x = this.drawX;
        int y = this.drawY;
        canvas.drawImage(this.holeImage, x, y);
    }
}
