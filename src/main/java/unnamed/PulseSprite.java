/*
 * A debris piece that falls under gravity, bounces once at apexY and finishes on the second
 * contact, spinning while it is drawn.
 */
package unnamed;

public final class PulseSprite extends Sprite2 {

    public int width;

    public boolean facingLeft;
    public int apexY;
    public boolean hasBounced;

    public int height;

    @Override
    public final void onUpdate() {
        velocityY = velocityY + 0.6d;
        int ceiling = apexY;
        if(ceiling <= screenY) {
            if(hasBounced) {
                finished = true;
                return;
            }

            hasBounced = true;
            screenY = (int)(y = ceiling);
            // Each bounce keeps two thirds of the horizontal speed, so 6 becomes 4, while vertical
            // speed is reset to -4 whatever the impact speed was.
            velocityX = velocityX / 6d * 4d;
            velocityY = -4d;
        }
    }

    @Override
    public final void onDraw(Canvas2 canvas) {
        canvas.save();
        boolean flip = facingLeft;
        canvas.rotate(frameCount * (flip ? 1 : -1) * 0.4, drawX, drawY);
        canvas.setColor(Color2.DEBRIS);
        canvas.fillRect(drawX - 1, drawY - 1, width, height);
        canvas.restore();
    }

    public PulseSprite(double x, double y) {
        super(x, y);
    }
}
