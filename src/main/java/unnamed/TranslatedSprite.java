/*
 * Thin block raised to a height set by py; when drawn, it shifts the canvas back by the same
 * amount its drawY moved.
 */
package unnamed;

public final class TranslatedSprite extends Block {

    public final int heightOffset;

    public TranslatedSprite(int px, int py) {
        super(px, 1, py);
        int preHeight = this.drawY;
        // For py 1 this is setY(-188); heightOffset keeps the resulting change in drawY.
        this.setY(-(py * 60 + 130) + 2);
        this.heightOffset = this.drawY - preHeight;
        this.flags = 16385;
        this.height = 4;
        this.hitHeight = 4;
        this.groundOffset = -(this.drawY - 2);
    }

    @Override
    public void drawIfVisible(Canvas2 canvas) {
        canvas.save();
        canvas.translate(0.0, -this.heightOffset);
        super.drawIfVisible(canvas);
        canvas.restore();
    }
}
