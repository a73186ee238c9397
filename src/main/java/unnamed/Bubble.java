/*
 * Grey square particle that falls with gravity of 0.2 per update, spins by its frame count, and
 * finishes once it is more than 50 below the screen bottom read at construction.
 */
package unnamed;

public final class Bubble extends Sprite2 {
    public final double screenBottomY;
    public final int radius;
    public Color2 color;

    public Bubble(double x, double y, double velocityX, double velocityY, int size) {
        super(x, y);
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.frameCount = Game.random.nextRandomBelow(100);
        this.screenBottomY = Game.game.getScreenBottomY();
        // Half of size plus a random extra below size/3, using integer division. For size = 30 the radius
        // is 15 to 19.
        this.radius = (Game.random.nextRandomBelow(size / 3) + size) / 2;
        // Grey level from 110 to below 150, used for all three channels.
        int grey = Game.random.nextRandomBelow(40) + 110;
        this.color = new Color2(grey, grey, grey);
    }

    @Override
    public final void onUpdate() {
        this.velocityY += 0.2d;
        if (this.screenBottomY + 50.0d < this.screenY) {
            this.finished = true;
        }
    }

    @Override
    public final void onDraw(Canvas2 canvas) {
        canvas.save();
        // The random starting frameCount gives each bubble its own initial angle.
        canvas.rotate(this.frameCount * 0.3d, this.drawX, this.drawY);
        canvas.setColor(this.color);
        int x = this.drawX;
        int radius = this.radius;
        canvas.fillRect(x - radius, this.drawY - radius, radius * 2, radius * 2);
        canvas.restore();
    }
}
