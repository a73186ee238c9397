/*
 * A column that rises 50 units per tick up to hitHeight and carries the attached actor on its top.
 * After age 200 lifeTime counts down by 3 per tick; the column explodes at zero, and lifeTime
 * doubles as the drawing alpha. drawBody clips to the risen part and draws two tinted triangles.
 */
package unnamed;

public final class Projectile extends Actor2 {
    public Projectile(double scaleX, double scaleY, int type) {
        super(scaleX, scaleY, type);
    }

    public boolean active;
    public int baseY;
    public int offsetY;
    public int lifeTime;
    public Actor2 attached;
    public Color2 outerColor;
    public Color2 innerColor;
    /**
     * Set when a hammer slam breaks this pillar (HammerBoss); a HammerBossLevel held up by a broken
     * pillar then starts the timer that throws off its hammer.
     */
    public boolean broken;

    @Override
    public final void update() {
        // Growth is not clamped, so height can overshoot hitHeight by up to 49.
        if (this.height < this.hitHeight) {
            this.height += 50;
        }
        // attached must be set before the first update, since the call runs whenever it is not a
        // HammerBossLevel; a HammerBossLevel is moved only while lifeTime is above 100. Example:
        // baseY 400, height 200 and offsetY 0 put it at 250.
        if (!(attached instanceof HammerBossLevel) || 100 < this.lifeTime) {
            attached.setY(this.baseY - this.height * 3 / 4 + this.offsetY);
        }
        if (200 < this.age) {
            // Example: lifeTime 150 reaches zero 50 ticks after age 200.
            this.lifeTime -= 3;
            if (this.lifeTime <= 0) {
                this.explode();
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        final int value = this.renderX - this.width / 2;
        final int offsetY1 = this.baseY;
        final int height = this.height;
        // Clips to the column's width, centred on renderX, from baseY - height down to baseY,
        // hiding the part not yet risen.
        canvas.clipRect(value, offsetY1 - height, this.width, height);

        int[][] vertices = new int[2][];
        vertices[0] = new int[]{-(this.width / 2), 0, this.width / 2};
        vertices[1] = new int[]{0, -this.hitHeight, 0};

        int[][] guard = new int[2][];
        // The inner triangle spans only the right quarter of the width, from width/4 right of
        // centre to width/2.
        guard[0] = new int[]{(this.width / 2) - (this.width / 2 / 2), 0, (this.width / 2)};
        guard[1] = new int[]{0, -this.hitHeight, 0};

        for (int i = vertices[0].length - 1; i >= 0; --i) {
            vertices[0][i] += this.renderX;
            int j = vertices[1][i];
            // Both shapes are shifted down by the unrisen part, hitHeight - height, so they slide
            // up as the column grows; at full height the shift is zero.
            final int n = this.hitHeight - this.height;
            vertices[1][i] = j + n;
            guard[0][i] += this.renderX;
            guard[1][i] += n;
        }

        // Alpha follows lifeTime, so the column fades as the countdown runs.
        canvas.setColor(Color2.withAlpha(this.outerColor, this.lifeTime));
        canvas.fillPolygon(vertices);

        canvas.setColor(Color2.withAlpha(this.innerColor, this.lifeTime));
        canvas.fillPolygon(guard);

        // Later drawing must not inherit this clip.
        canvas.resetClip();
    }
}
