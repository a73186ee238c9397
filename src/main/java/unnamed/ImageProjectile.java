/*
 * Moves an image-drawn shot that gains gravity in vy each tick and can explode after falling below
 * its launch height. drawBody clips to a box half the image's size, showing one part of the image.
 */
package unnamed;

public final class ImageProjectile extends ShotBase {

    public double floorY;
    public boolean explodeOnFloor;
    public final double gravity;
    public final Image image;
    public final boolean centeredY;
    public final boolean centeredX;

    public ImageProjectile(double x, double y, double vx, double vy, Actor2 source, double gravity, Image image, boolean centeredY, boolean centeredX) {
        super(x, y, vx, vy, 0, 1, source);
        // The launch y is kept as the line for exploding.
        floorY = y;
        this.gravity = gravity;
        this.image = image;
        this.centeredY = centeredY;
        this.centeredX = centeredX;
        disabled = true;
        detached = true;
        ignoreBounds = true;
        hitWidth = width = image.getWidth() / 2;
        hitHeight = height = image.getHeight() / 2;
    }

    @Override
    public final void tick() {
        vy += gravity;
        if (500 < age) {
            ignoreBounds = false;
        }
        // explodeOnFloor starts false, so this fires only if a caller sets it.
        if (explodeOnFloor && floorY + height / 2 < drawY) {
            explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // For a 40-wide image, width is 20: centred, the image starts at renderX - 10 and its left
        // half fills the clip; otherwise it starts at renderX - 30 and its right half shows.
        int offsetX = -halfWidth - (centeredX ? 0 : width);
        int offsetY = -halfHeight - (centeredY ? 0 : height);
        canvas.setClip(renderX - halfWidth, renderY - halfHeight, width, height);
        int imgX = renderX + offsetX;
        int imgY = renderY + offsetY;
        canvas.drawImage(image, imgX, imgY);
        canvas.resetClip();
    }
}
