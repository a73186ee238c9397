/*
 * Actor that turns 1.8 radians each tick in state 0, then, once its y is above -230, stops, plays
 * a sound and settles at about 65 degrees with a random offset before entering state 1.
 */
package unnamed;

public final class SpinningEnemy extends Actor2 {
    public double angle;
    public Image sprite;

    @Override
    public final void beforeUpdate() {
        if (state == 0) {
            angle += 1.8d;
            if (drawY < -230) {
                vx = 0.0d;
                vy = 0.0d;
                angle = (Game.random.nextRandomSigned(10) + 65) * 0.017453292519943295d;
                Game.game.playSound("dosu");
                setState(1);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.save();
        canvas.rotate(angle, renderX, renderY);
        canvas.drawImageAligned(sprite, renderX, renderY, true, false);
        canvas.restore();
    }

    public SpinningEnemy(double x, double y, int entityType) {
        super(x, y, entityType);
    }
}
