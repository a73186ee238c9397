/*
 * Sprite pinned each frame to its owner's draw position that cycles fadeFrames by age and fades
 * out as it ages; onInit sets its frames and launch velocity and plays a sound.
 */
package unnamed;

public final class FadeOutEffect extends BossTurret {
    public TargetPanel owner;
    public int[][][] fadeFrames;
    public int[][] idleFrames;

    public FadeOutEffect(double X, double y, double vx, double vy) {
        super(X, y, vx, vy);
    }

    @Override
    public final void beforeUpdate() {
        animate(fadeFrames, age, 6, true);
        setPosition(owner.drawX, owner.drawY);
    }

    @Override
    public final void draw(Canvas2 g, int depth) {
        // For the first 40 frames alpha stays 255; from age 40 it is 255 - (3*age - 40), e.g. 175
        // at age 40 and 1 at age 98, and from age 99 nothing is drawn.
        int alpha = 255 - (age < 40 ? 0 : 3 * age - 40);
        if (alpha <= 0) return;

        // The remaining alpha is inverted before it reaches the colour call, so the colour values
        // climb as the effect fades.
        alpha = 255 - alpha;
        Helpers.setColorArgb(alpha, alpha, alpha, 255 - alpha, g);

        drawImage(g, drawX, drawY, frameImage, flipped);
    }

    @Override
    public final void onInit() {
        vy = -(vx = 2);
        setFrames(idleFrames);
        world.playSound("sakebi");
    }

    @Override
    public final void update() {
        int min = -(height / 2);
        if (min - 1 <= drawY) {
            setY(min - 1);
            vy = -2;
        }
        vy += 0.1;
        advance();
    }
}
