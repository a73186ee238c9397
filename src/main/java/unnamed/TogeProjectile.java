/*
 * An actor with two modes chosen by constructor. Kind 0 is a coloured square that falls, lands
 * with a sound and slows down, and is released when its PhasedEnemy parent finishes. Kind 1 does
 * nothing on update; it draws its parent ObjectList of Swing items plus a bar with a spike
 * outline.
 */
package unnamed;

import android.graphics.Color;

public final class TogeProjectile extends Actor2 {
    public Color2 color;
    public int trailX;

    public TogeProjectile(final double x, final double y, final int width, final double targetY,
            final Color2 color, PhasedEnemy parent) {
        super(x, y, 0);
        this.kind = 0;
        // The size is twice the width argument; for example, 10 gives a 20 by 20 square that lands
        // at drawY -10.
        this.width = this.height = width * 2;
        this.vx = targetY;
        this.trailX = 255;
        this.color = color;
        this.parent = parent;
        this.ignoreBounds = true;
        this.detached = true;
    }

    @Override
    public void beforeUpdate() {
        switch (this.kind) {
        case 0:
            if (this.state == 0) {
                // 落下
                this.vy += 0.4;
                int sum = -this.height / 2;
                if (sum <= this.drawY) {
                    this.setY(sum);
                    this.vy = 0;
                    this.setState(1);
                    Game.instance.playSound("toge");
                }
            } else if (this.state == 1) {
                // 接触中
                if (this.decelerateX(0.05)) {
                    this.setState(2);
                }
            }
            if (((PhasedEnemy) this.parent).isFinished()) {
                this.release();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void drawBody(Canvas2 g) {
        switch (this.kind) {
        case 0:
            // trailX serves as the alpha here; the constructor sets it to 255, so the square
            // starts opaque.
            g.setColor(new Color2(
                    Color.red(this.color.value), Color.green(this.color.value),
                    Color.blue(this.color.value), this.trailX));
            g.fillRect(
                    this.renderX - this.width / 2,
                    this.renderY - this.height / 2,
                    this.width, this.height);
            break;
        default:
            int x = this.trailX;
            // For kind 1, parent must be a ObjectList. Its items are drawn last to first.
            ObjectList swings = ((ObjectList)this.parent);
            for (int i = swings.items.size() - 1; i >= 0; i--) {
                ((Swing)swings.get(i)).draw(g);
            }
            g.pushStyle();
            g.setStrokeWidth(20);
            g.setColor(this.color);
            int left = (int)Game.instance.getScreenLeftX();
            g.drawLine(left, this.renderY, this.renderX - 50, this.renderY);
            // Two lines start at x and at x - 80 and meet at a tip 80 above, at x - 50. For
            // example, x = 255 gives base points 255 and 175 and a tip at 205.
            int tipX = x - 50;
            g.drawLine(x, this.renderY, tipX, this.renderY - 80);
            x -= 80;
            g.drawLine(x, this.renderY, tipX, this.renderY - 80);
            g.popStyle();
        }
    }

    public final int kind;
    public Object parent;

    /**
     * This constructor leaves trailX at 0, so kind 1 draws the spike between x = 0 and x = -80
     * unless trailX is set later.
     */
    public TogeProjectile(final double x, final double y, final int maxY) {
        super(x, y, maxY);
        this.kind = 1;
    }
}
