/*
 * Actor that draws a two-segment line hint near a horizontal position, plus a blinking tap sprite
 * when the current game state allows it. The constructor fixes a span of 12 on either side of x
 * and a size based on screen size. drawHint strokes the line and asks isTapHintVisible whether to
 * show the sprite.
 */
package unnamed;

public final class SwipeHint extends Actor2 {
    public final Color2 swipeStyle;
    public final Image tapSprite;
    public final WaveEnemy3 gameState;
    public final int leftBound;
    public final int rightBound;
    public final int baseY;
    public final boolean mirrored;

    public SwipeHint(int x, int y, boolean mirrored) {
        // Starts 12 right of x, or 12 left when mirrored, at y -100: for x 200 mirrored, the start
        // x is 188.
        super((mirrored ? -1 : 1) * 12 + x, -100.0, 0);
        this.leftBound = x - 12;
        this.rightBound = x + 12;
        this.baseY = y;
        this.mirrored = mirrored;
        this.ignoreBounds = true;
        this.detached = true;
        // 60 on small screens and 120 otherwise, used for both the drawn size and the hit size.
        int horizontalSize = DeviceUtil.isSmallScreen() ? 60 : 120;
        this.hitWidth = horizontalSize;
        this.width = horizontalSize;
        int verticalSize = DeviceUtil.isSmallScreen() ? 60 : 120;
        this.hitHeight = verticalSize;
        this.height = verticalSize;
        this.swipeStyle = new Color2(120, 70, 40);
        this.tapSprite = new Image("tap.png");
        this.gameState = (WaveEnemy3) Game.gameView.getMine();
    }

    @Override
    public final void drawHint(Canvas2 g) {
        g.save();
        g.setStrokeWidth(5.0F);
        g.setColor(this.swipeStyle);
        if (this.mirrored) {
            // The mirrored stroke runs from rightBound at baseY to 10 inward and 50 down, then on
            // to leftBound at y 0.
            g.drawLine(this.rightBound, this.baseY, this.rightBound - 10, this.baseY + 50);
            g.drawLine(this.rightBound - 10, this.baseY + 50, this.leftBound, 0);
        } else {
            g.drawLine(this.leftBound, this.baseY, this.leftBound + 10, this.baseY + 50);
            g.drawLine(this.leftBound + 10, this.baseY + 50, this.rightBound, 0);
        }

        g.restore();
        // The sprite blinks: it shows when age modulo 60 is 0 to 49 and is hidden for the other 10
        // frames of each 60.
        if (this.isTapHintVisible() && this.age % 60 < 50) {
            g.drawImage(this.tapSprite, this.renderX, this.renderY);
        }

    }

    public final boolean isTapHintVisible() {
        // True only with no pending target, when above triggerY and within 40 px horizontally of        // anchorX.
        if (this.gameState.pendingHint == null && this.renderY < this.gameState.drawY) {
            // For example, renderX 130 and drawX 100 give dx 30, which is under 40, so the hint
            // shows.
            int dx = this.renderX - this.gameState.drawX;
            if ((dx < 0 ? -dx : dx) < 40) {
                return true;
            }
        }
        return false;
    }
}
