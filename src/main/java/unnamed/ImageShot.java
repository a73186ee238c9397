package unnamed;

/**
 * A picture fired along a straight line: BulletPatternBoss spawns a fan of these (bullet3.png at
 * 3x) about 180 units behind a ThunderBoss2 shield and sends them at it at 20 per tick. The picture
 * is drawn rotated to the flight angle; the shot is spent once it has covered that distance
 * (FLIGHT_TICKS ticks at 20 per tick reach the shield).
 */
public final class ImageShot extends Sprite2 {
    /** 190 units (the farthest spawn distance) at 20 per tick. */
    public static final int FLIGHT_TICKS = 10;

    /** Flight angle in radians; the picture is rotated by it. */
    public double angle;
    public Image sprite;

    public ImageShot(double x, double y) {
        super(x, y);
        this.lifetime = FLIGHT_TICKS;
    }

    @Override
    public void onDraw(Canvas2 canvas) {
        Image image = this.sprite;
        if (image == null) {
            return;
        }
        canvas.save();
        canvas.rotate(this.angle, this.drawX, this.drawY);
        canvas.drawImage(image, this.drawX - image.getWidth() / 2, this.drawY - image.getHeight() / 2);
        canvas.restore();
    }
}
