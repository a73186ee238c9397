package unnamed;

public final class Bubble extends Sprite2 {
    public final double screenBottomY;
    public final int radius;
    public Color2 color;

    public Bubble(double d, double d2, double d3, double d4, int i) {
        super(d, d2);
        this.velocityX = d3;
        this.velocityY = d4;
        this.frameCount = Game.random.nextRandomBelow(100);
        this.screenBottomY = Game.game.getScreenBottomY();
        // Half of i plus a random extra below i/3, using integer division. For i = 30 the radius
        // is 15 to 19.
        this.radius = (Game.random.nextRandomBelow((int) (double) (i / 3)) + i) / 2;
        // Grey level from 110 up to 149.
        int nextRandomBelow = Game.random.nextRandomBelow(40) + 110;
        this.color = new Color2(nextRandomBelow, nextRandomBelow, nextRandomBelow);
    }

    @Override
    public final void onUpdate() {
        // Gravity adds 0.2 per update. The bubble finishes once it is more than 50 below the
        // screen bottom.
        this.velocityY += 0.2d;
        if (this.screenBottomY + 50.0d < this.screenY) {
            this.finished = true;
        }
    }

    @Override
    public final void onDraw(Canvas2 canvas2) {
        canvas2.save();
        canvas2.rotate(this.frameCount * 0.3d, this.drawX, this.drawY);
        canvas2.setColor(this.color);
        int i = this.drawX;
        int i2 = this.radius;
        canvas2.fillRect(i - i2, this.drawY - i2, i2 * 2, i2 * 2);
        canvas2.restore();
    }
}
