/*
 * An actor whose behaviour is fixed by its variant. Variant 0 reacts only in state 1: it animates,
 * hits the stage's boulder at age 3 and returns to state 0 at age 50. Variant 1 loops its
 * animation and draws its sprite with a line width of 10. Every other variant falls with growing
 * speed and starts animating after age 10. Variant 2 also draws two short lines anchored at joints
 * before its sprite.
 */
package unnamed;

public final class TowerStage extends Actor2 {
   public final int variant;
   public int[][][] tileGrid;

   public TowerStage(double x, double y, int type, int variant) {
      super(x, y, type);
      this.variant = variant;
   }

   @Override
   public final void update() {
      switch (this.variant) {
         case 0: {
            int[][][] grid = this.tileGrid;
            if (state == 1) {
               animate(grid, this.age, 3, false);
               int timer = this.age;
               if (timer == 3) {
                  BoulderStage stageInfo = (BoulderStage) Game.current.getStageInfo();
                  WallBreakSprite wallBreak = stageInfo.boulder;
                  // The 10000-damage hit lands only while the boulder still has health, so later
                  // triggers do nothing.
                  if (wallBreak.health > 0) {
                     wallBreak.takeDamage(10000, this);
                     stageInfo.gameContext.playDoonSound();
                  }
               } else if (timer == 50) {
                  setPose(grid[0]);
                  setState(0);
               }
            }
            break;
         }
         case 1: {
            animate(this.tileGrid, this.age, 80, true);
            break;
         }
         default: {
            // vy grows by 0.1 per update, reaching 1.0 after ten updates. The animation clock is
            // shifted back by 10, so it reads 1 at age 11.
            this.vy += 0.1;
            int timer = this.age;
            if (10 < timer) {
               animate(this.tileGrid, timer - 10, 8, false);
            }
         }
      }

   }

   @Override
   public void draw(Canvas2 canvas) {
      switch (this.variant) {
         case 1:
            // The line width is changed inside a saved state, so the wider stroke applies only to
            // this sprite's drawing.
            canvas.saveState();
            canvas.setLineWidth(10.0F);
            super.draw(canvas);
            canvas.restoreState();
            break;
         case 2:
            canvas.setColor(Color2.LINE_COLOR);
            canvas.saveState();
            canvas.setLineWidth(2.0F);
            int startX = (int) jointX(2);
            int startY = (int) jointY(2);
            double endX = jointX(3);
            double endY = jointY(3);
            double fromX = (double) startX;
            double fromY = (double) startY;
            // Each line is rotated about its start joint by the angle toward the next joint plus
            // 0.1. It is then drawn from 30 ahead of that joint to 10 behind it along the rotated
            // axis.
            double angle = MathUtil.angleBetween(fromX, fromY, endX, endY) + 0.1;
            canvas.saveTransform();
            canvas.rotate(angle, fromX, fromY);
            canvas.drawLine(startX + 30, startY, startX - 10, startY);
            canvas.restoreTransform();
            int secondX = (int) jointX(8);
            int secondY = (int) jointY(8);
            double secondEndX = jointX(7);
            double secondEndY = jointY(7);
            double secondFromX = (double) secondX;
            double secondFromY = (double) secondY;
            double secondAngle = MathUtil.angleBetween(secondFromX, secondFromY, secondEndX, secondEndY) + 0.1;
            canvas.saveTransform();
            canvas.rotate(secondAngle, secondFromX, secondFromY);
            canvas.drawLine(secondX + 30, secondY, secondX - 10, secondY);
            canvas.restoreTransform();
            canvas.restoreState();
            // The sprite is drawn after the lines and outside the saved state, so it sits on top
            // with the normal line width.
            super.draw(canvas);
            break;
         default:
            super.draw(canvas);
      }

   }
}
