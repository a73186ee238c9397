/*
 * Shakes a sprite in place while its ExclamationUnit controller has health, and lets it fall once
 * that health reaches 0.
 */
package unnamed;

public final class DiagonalMover extends DriftingSprite {
    public final int startY;

    public final int startX;

    public final ExclamationUnit controller;

    public DiagonalMover(int y, int x, ExclamationUnit mark) {
        super(y, x);
        final int[][] pose4 = { {-4, -3, -1, -6, -1, 0, 3, 5, -1, 0, 4},
                                {20, 9, 2, 1, 2, -8, -14, 0, -5, 10, 20} };
        controller = mark;
        // startX takes the first constructor argument (named y) and startY the second, and update
        // passes them to setPosition in that order.
        startX = y;
        startY = x;
        setBaseSize(1.0);
        setPose(pose4);
    }

    @Override
    public final void setFlipped(boolean flipped) {
        facingLeft = flipped;
        // Only true mirrors the pose, swapping the x offsets of joints 2 and 8 and of 3 and 7;
        // false just clears facingLeft.
        if (flipped) {
            final int[] pts = this.pose[0];
            // 左右反転
            int temp = pts[2];
            pts[2] = pts[8];
            pts[8] = temp;
            temp = pts[3];
            pts[3] = pts[7];
            pts[7] = temp;
        }
    }

    /** 制御元が倒れたら落下し、それまでは元の位置で小刻みに揺れる */
    @Override
    public final void update() {
        if (controller.health == 0) {
            // Adds 0.6 to vy on every frame, so vy runs 0.6, 1.2, 1.8 and so on.
            vy += 0.6000000000000001;
        }
        else if (age % 16 < 8) {
            setPosition(startX + 1, startY + 1);
        }
        else {
            setPosition(startX, startY);
        }
    }
}
