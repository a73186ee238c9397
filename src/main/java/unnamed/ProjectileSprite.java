/*
 * Moves a sprite image each tick, adding speedY to vy and speedX to positionX, and explodes it
 * once drawY passes 0.
 */
package unnamed;

public final class ProjectileSprite extends Actor2 {
    public Image sprite;
    public double positionX;
    public double speedX, speedY;

    public ProjectileSprite(double x, double y, int drawX) {
        super(x, y, drawX);
    }

    @Override
    public final void tick() {
        vy += speedY;
        positionX += speedX;

        if (drawY > 0) {
            explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 c) {
        c.save();
        // positionX is used as the rotation around the render point.
        c.rotate(positionX, renderX, renderY);
        c.drawImage(sprite, renderX, renderY);
        c.restore();
    }
}
