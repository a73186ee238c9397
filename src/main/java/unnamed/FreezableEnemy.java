/*
 * Defines a BossTurret variant whose poses are pairs of 11-value coordinate rows. It starts in one
 * of two alert poses and copies a fixed rest pose into restFrames. It also randomizes its three
 * attack times. When a ChaserShip touches it, it knocks the ship away and kills it, plays "freeze"
 * and enters state 10. tick returns it to state 1 at age 40. drawSprite adds an arm to the
 * inherited sprite, or a different figure when the seasonal flag is set.
 */
package unnamed;

public final class FreezableEnemy extends BossTurret {
    public final int[][] alertPose;
    public final int[][] restPose;
    public final boolean detailedDraw;

    public FreezableEnemy(double x, double y, int gridX, int gridY) {
        super(gridX, gridY, x, y);
        final int[][][] ALERT = {
            {{-15, -13, -12, 10, 1, 10, 8, 10, -10, -8, -12}, {-24, -11, 9, 9, -10, 9, 12, 9, 20, -19, -34}},
            {{-12, -2, -4, 11, -1, 11, 13, 11, -1, -9, -18}, {10, 2, -15, 1, 10, 1, -4, 1, -18, 14, 23}}
        };
        this.restPose = new int[][]{{23, 12, -1, -7, 2, -10, -13, 2, 15, 13, 26},
                {-21, -16, -16, -5, -3, 5, 8, 7, 0, -7, -10}};
        this.alertPose = new int[][]{{-5, -9, 8, -7, 0, 0, -3, 10, 19, 8, 1}, {19, 6, 2, 1, 4, -8, -7, -7, 0, 11, 15}};
        this.mainBody.tileCount = 2;
        this.bodyColor = this.outlineColor = new Color2(50, 120, 20);
        // The starting pose depends on whether the enemy spawns above or below the anchor.
        int poseIndex = gridY < this.target.drawY ? 0 : 1;
        this.setFrames(ALERT[poseIndex]);
        this.currentFrames = ALERT[poseIndex];
        this.attackCooldown = 20.0D;
        this.firstAttackTime = 20 + Game.random.nextRandomBelow(20);
        int delay = Game.random.nextRandomBelow(30);
        // The third attack always comes at least 10 ticks after the second. For example, delay 12
        // gives a second attack at 42 and a third at 52-71.
        this.secondAttackTime = delay + 30;
        this.thirdAttackTime = Game.random.nextRandomBelow(20) + (delay + 40);
        // The values are copied into the existing restFrames rows, so those rows must already hold
        // at least 11 entries.
        for (int i = 0; i < 11; i++) {
            this.restFrames[0][i] = this.restPose[0][i];
            this.restFrames[1][i] = this.restPose[1][i];
        }
        GameScene scene = this.world;
        // Evaluated once, so the draw style is fixed for the enemy's lifetime.
        this.detailedDraw = GameScene.isDecember() && !scene.seasonalEffectDisabled;
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] baseY, int[] height, double scale) {
        super.drawSprite(canvas, baseY, height, scale);
        // The arm angle runs from point 6 towards point 4 of the two coordinate arrays passed in.
        double rot = MathUtil.angleBetween(baseY[6], height[6], baseY[4], height[4]);
        double armRot = rot;
        if (this.detailedDraw) {
            int[][] walkMesh = new int[][]{{-7, -2, 13, 17, 11, 8, -3}, {-5, -11, -8, 2, -3, 2, -5}};
            final int meshCx = baseY[6], meshCy = height[6];
            // The mesh is scaled by half the draw scale around point 6, with y shifted up 4 before
            // scaling.
            for (int i = 0; i < walkMesh[0].length; i++) {
                walkMesh[0][i] = (int) (meshCx + walkMesh[0][i] * scale / 2.0);
                walkMesh[1][i] = (int) (meshCy + (walkMesh[1][i] - 4) * scale / 2.0);
            }
            // save and restore keep the rotation from leaking into later drawing. The early return
            // skips the plain arm.
            canvas.save();
            canvas.rotate(armRot - 1.5707963267948966, meshCx, meshCy);
            canvas.setColor(Color2.TEXT_COLOR);
            int palmOffset = (int) (6 * scale / 2.0);
            canvas.fillOval(walkMesh[0][3], walkMesh[1][3], palmOffset, palmOffset);
            canvas.setColor(Color2.HIGHLIGHT_COLOR);
            canvas.drawPolyline(walkMesh);
            canvas.restore();
            return;
        }
        int arm = (int) (4 * scale);
        // At scale 2 the arm line sits 8 px left of point 6 and spans 13 px each way. The hand is
        // a 6x13 block just left of it.
        int armHeight = (int) ((int) (5 * scale) * 1.3);
        int hand = (int) (3 * scale);
        canvas.setColor(Color2.ARM_COLOR);
        canvas.save();
        canvas.rotate(armRot, baseY[6], height[6]);
        // A vertical bar with a square hand on its left side.
        canvas.beginStroke();
        canvas.setStrokeWidth(2.0f);
        canvas.drawLine(baseY[6] - arm, height[6] - armHeight, baseY[6] - arm, height[6] + armHeight);
        canvas.endStroke();
        canvas.fillRect(baseY[6] - arm - hand, height[6] - armHeight / 2, hand, armHeight);
        canvas.restore();
    }

    @Override
    public final void tick() {
        super.tick();
        if (this.state == 0) {
            this.updateFrames();
        } else if (this.state == 10) {
            // State 10 lasts until age 40, then the enemy goes to state 1.
            if (this.age == 40) {
                this.setState(1);
            }
        }
    }

    @Override
    public final void onStateChange(int pose) {
        if (pose == 10) {
            this.setFrames(this.alertPose);
        }
        if (this.state == 10) {
            // The bash frames also become currentFrames, so they are what the enemy keeps showing.
            this.setFrames(this.currentFrames = this.bashFrames);
        }
    }

    @Override
    public final boolean isBullet(Actor2 actor2) {
        if (actor2 instanceof ChaserShip) {
            ((ChaserShip) actor2).isAccelerating = true;
            // The ship is pushed 3 units horizontally away from this enemy, with vy -4, before die
            // is called.
            actor2.vx = 3 * (this.drawX < actor2.drawX ? 1 : -1);
            actor2.vy = -4.0;
            actor2.die();
            this.world.queueSound("freeze");
            this.setState(10);
            return true;
        }
        return false;
    }
}
