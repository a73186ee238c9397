/*
 * ThunderLevel variant that can hold a Tether in bonusSprite, keep it at anchor 2 and draw a
 * 6-wide line to its end. On death the tether is started. Once the tether's state reaches 1,
 * update clears the limited flag, sets stage10 when variant is nonzero and drops the tether.
 */
package unnamed;

public final class BonusScene extends ThunderLevel {
    public final Color2 highlightColor;
    public final int[][] pathOffsets;

    public Tether bonusSprite;

    public BonusScene() {
        Color2 color2 = new Color2(150, 40, 0);
        this.highlightColor = color2;
        this.pathOffsets = new int[][]{
                {3, -2, -9, 2, 0, 0, 0, 4, 5, -1, -3},
                {20, 10, -4, 1, 4, -8, -15, 0, 8, 10, 20}
        };
        Image image = this.boltImage;
        // Doubles the bolt image set up by the superclass; both sizes are read before setSize
        // runs.
        image.setSize(image.getWidth() * 2, this.boltImage.getHeight() * 2);
    }

    @Override
    public final void update() {
        super.update();
        if (this.bonusSprite != null) {
            if (this.bonusSprite.state == 1) {
                Game.profile.setFlag("limited", false);
                if (variant != 0) {
                    Game.profile.setFlag("stage10", true);
                }
                this.bonusSprite = null;
                return;
            }
            this.bonusSprite.setPosition(anchorX(2), anchorY(2));
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (this.bonusSprite != null) {
            canvas.setColor(this.highlightColor);
            canvas.drawLine((int) anchorX(2), (int) anchorY(2), this.bonusSprite.endX, this.bonusSprite.endY, 6.0d);
        }
    }

    @Override
    public final void resetToIdle() {
        // pathOffsets apply only while a tether is held.
        setFrames(this.bonusSprite == null ? patternStill : pathOffsets);
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        if (this.bonusSprite != null) {
            this.bonusSprite.start();
        }
    }
}
