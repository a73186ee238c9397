/*
 * Models a shot that adds speedY to its vertical velocity on every update and is destroyed on a
 * hit or once posY reaches boundaryX minus half its height. Each destruction leaves a
 * FrameAnimation at its position.
 */
package unnamed;

public final class DropShot extends ShotBase {
    public Image sprite;
    public double boundaryX;
    public double speedY;

    public DropShot(double posX, double posY, double velX, double velY, int power, int kind, Actor2 owner) {
        super(posX, posY, velX, velY, power, kind, owner);
    }

    @Override
    public final void onDestroy() {
        FrameAnimation effect = new FrameAnimation(this.posX, this.posY);
        Game.world.addObject(effect);
    }

    @Override
    public final boolean checkHit(Actor2 target) {
        boolean hit = super.checkHit(target);
        if (hit) {
            this.destroy();
        }

        return hit;
    }

    @Override
    public final void update() {
        this.vy += this.speedY;
        // With height 20 and boundaryX 400, the shot is destroyed once posY reaches 390.
        if (this.boundaryX - (double)((this.height / 2)) <= this.posY) {
            this.destroy();
        }

    }

    @Override
    public final void draw(Canvas2 canvas) {
        canvas.drawImage(this.sprite, this.screenX, this.screenY, false, true);
    }
}
