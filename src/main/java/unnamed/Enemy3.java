/*
 * Draws an enemy as a filled vertical column that follows the camera's vertical position, coloured
 * by its large flag. Large ones also get triangular flares on both sides: one pair between y -200
 * and 0, and one pair hanging from the highest top edge drawn so far.
 */
package unnamed;

public final class Enemy3 extends Actor2 {
    public int minY;
    public final boolean large;
    public final Color2 color;

    /**
     * Both hit and draw width come from normalWidth. For large enemies only the draw width grows
     * by 100, so each flare reaches 50 beyond the column.
     */
    public Enemy3(int hitWidth, int normalWidth, boolean large) {
        super(hitWidth, 0.0, 0);
        this.hitWidth = normalWidth;
        this.width = normalWidth;
        this.hitHeight = 1000;
        this.height = 1000;
        this.ignoreBounds = true;
        this.large = large;
        if (large) {
            this.color = new Color2(150, 214, 244);
            this.width = this.width + 100;
        } else {
            this.color = new Color2(190, 185, 160);
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        Vec2 camera = Game.instance.getViewCamera();
        if (camera == null) return;
        int cameraY = (int) camera.posY;
        int drawHeight = Game.instance.getDrawHeight();
        int halfHeight = drawHeight / 2;
        int topY = cameraY - halfHeight;
        // Column height: with drawHeight 600 and cameraY 100, topY is -200 and height is 200,
        // ending at y 0.
        int bottomY = halfHeight < -cameraY ? drawHeight : -cameraY + halfHeight;
        setY(cameraY);
        canvas.setColor(color);
        canvas.fillRect(drawX - hitWidth / 2, topY, hitWidth, bottomY);
        if (large) {
            // minY only decreases here, so the upper flares stay at the highest point reached.
            if (topY < minY) minY = topY;
            int left = drawX - width / 2;
            int centerLeftX = Geometry.leftEdge(hitWidth, 2, drawX, 1);
            int centerRightX = Geometry.rightEdge(hitWidth, 2, drawX, 2);
            int right = drawX + width / 2;
            canvas.fillPolygon(new int[][]{{centerLeftX, left, centerLeftX}, {-200, 0, 0}});
            canvas.fillPolygon(new int[][]{{centerRightX, right, centerRightX}, {-200, 0, 0}});
            int peakY = minY + 200;
            int baseY = minY;
            canvas.fillPolygon(new int[][]{{centerLeftX, left, centerLeftX}, {peakY, baseY, baseY}});
            canvas.fillPolygon(new int[][]{{centerRightX, right, centerRightX}, {peakY, baseY, baseY}});
        }
    }
}
