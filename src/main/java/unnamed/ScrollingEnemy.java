/*
 * Enemy drawn only as its hitbox. It rushes left at 20 while the boss is in phase 0, then stops at
 * stopX - 250; with stopX 600 it halts at 350.
 */
package unnamed;

public final class ScrollingEnemy extends Enemy2 {
    public BossEnemy10 boss;
    public double stopX;

    @Override
    public final void drawSprite(Canvas2 g2d, int[] xPoints, int[] yPoints, double scale) {
        drawHitbox(g2d, xPoints, yPoints, scale);
    }

    @Override
    public final void tick() {
        if (boss.phase == 0) {
            super.vx = -20;
            return;
        }
        double x = this.posX;
        if (x < stopX - 250.0) {
            super.setX(stopX - 250.0);
            super.vx = 0;
        }
    }

    public ScrollingEnemy(double x, double y, int enemyType) {
        super(x, y, enemyType);
    }
}
