/*
 * Draws a tree image whose width is given or drawn at random. Its scale is exposed through
 * Shootable's setValue and getValue, which resize the image.
 */
package unnamed;

public final class TreeObject extends Actor2 implements Shootable {

    public final boolean randomSize;
    public double scale;
    public boolean mirrored;
    public final int baseWidth;
    public final int baseHeight;

    public TreeObject(int w, double p) {
        super(p, 0.0, 0);
        this.randomSize = (w == -1);
        this.scale = 1.0;
        ProxyHolder rng = Game.random;
        // -1 draws a value below 3 and multiplies it by 30, then 150 is added, so draws 0, 1 and 2
        // give 150, 180 and 210. The width also picks the image file.
        if (w == -1) {
            w = rng.nextRandomBelow(3) * 30;
        }
        w += 150;
        this.attachments = new Image[1][1];
        this.attachments[0][0] = new Image(Easing.concatWithInt(w, "forest_tree_", ".png"));
        this.mirrored = rng.nextRandomBelow(2) == 0;
        this.width = w;
        this.baseWidth = w;
        this.baseHeight = this.attachments[0][0].getHeight();
        int h2 = this.baseHeight;
        this.height = h2;
        // drawBody treats y as the centre, so -h/2 puts the tree's base at 0.
        this.setY(-h2 / 2);
    }

    @Override
    public final void drawBody(Canvas2 g) {
        Image t = this.attachments[0][0];
        g.drawImage(t, this.renderX - this.width / 2, this.renderY - this.height / 2, this.mirrored, false);
    }

    @Override
    public final void setValue(double v) {
        this.resize(v);
        this.scale = v;
    }

    @Override
    public final double getValue() {
        return this.scale;
    }

    /**
     * Scales from the stored base size, not the current one, so base 180 at 0.5 gives 90. Only
     * random-size trees re-seat their base at 0.
     */
    public final void resize(double s) {
        int w = (int) (this.baseWidth * s);
        this.width = w;
        int h = (int) (this.baseHeight * s);
        this.height = h;
        this.attachments[0][0].setSize(w, h);
        if (this.randomSize) {
            this.setY(-h / 2);
        }
    }
}
