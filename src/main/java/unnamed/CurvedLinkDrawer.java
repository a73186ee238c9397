/*
 * Draws two short angled strokes at arc points 8 and 2 of an actor, then a bent four-point line
 * starting at each. showLeft and showRight choose which strokes appear, but both bent lines are
 * always drawn in LINE_COLOR.
 */
package unnamed;

public final class CurvedLinkDrawer extends ArrowRenderer {
   public boolean showLeft;
   public boolean showRight;

   @Override
   public final void drawArrow(Canvas2 canvas, Actor2 target, boolean activated, int offsetX, int offsetY) {
      int sx = (int)target.getArcX(8);
      int sy = (int)target.getArcY(8);
      // The stroke continues the line from arc point 7 through arc point 8 and is 20 × scale long,
      // so at scale 1.5 it runs 30 pixels.
      double angle = MathUtil.angleBetween(target.getArcX(7), target.getArcY(7), (double)sx, (double)sy);
      double scale = target.scale;
      double slashLen = 20.0D * scale;
      int ex = (int)(Math.cos(angle) * slashLen) + sx;
      int ey = (int)(Math.sin(angle) * slashLen) + sy;
      int sx2 = (int)target.getArcX(2);
      double bendAmount = scale * 5.0D;
      int sy2 = (int)target.getArcY(2);
      double angle2 = MathUtil.angleBetween(target.getArcX(3), target.getArcY(3), (double)sx2, (double)sy2);
      int ex2 = (int)(Math.cos(angle2) * slashLen) + sx2;
      int ey2 = (int)(Math.sin(angle2) * slashLen) + sy2;
      Color2 color = new Color2(red, green, blue);
      Helpers.applyColorWidth(canvas, color, 8.0F);
      if (this.showLeft) {
         canvas.drawLine(sx, sy, ex, ey);
      }

      if (this.showRight) {
         canvas.drawLine(sx2, sy2, ex2, ey2);
      }

      canvas.endDraw();
      double centerX = target.getArcX(5);
      // The bend side depends on whether arc point 5 lies left or right of the stroke start; the
      // second stroke uses the mirrored test.
      int bend1 = centerX < (double)sx ? 1 : -1;
      double bendAngle = Helpers.scaleDivideOffset(bend1, 3.141592653589793D, 2.0D, angle);
      int midX = sx + (int)(Math.cos(bendAngle) * bendAmount);
      int midY = sy + (int)(Math.sin(bendAngle) * bendAmount);
      int[][] polyline = new int[2][];
      // The points are the start, the start plus a sixth of the stroke vector, the bend point plus
      // that same sixth, and the bend point; a 30-pixel horizontal stroke shifts by 5.
      polyline[0] = new int[]{sx, sx + (ex - sx) / 6, midX + (ex - sx) / 6, midX};
      polyline[1] = new int[]{sy, sy + (ey - sy) / 6, midY + (ey - sy) / 6, midY};
      int bend2 = !((double)sx2 < centerX) ? 1 : -1;
      bendAngle = Helpers.scaleDivideOffset(bend2, 3.141592653589793D, 2.0D, angle2);
      int midX2 = sx2 + (int)(Math.cos(bendAngle) * bendAmount);
      int midY2 = sy2 + (int)(Math.sin(bendAngle) * bendAmount);
      int[][] polyline2 = new int[2][];
      polyline2[0] = new int[]{sx2, sx2 + (ex2 - sx2) / 6, midX2 + (ex2 - sx2) / 6, midX2};
      polyline2[1] = new int[]{sy2, sy2 + (ey2 - sy2) / 6, midY2 + (ey2 - sy2) / 6, midY2};
      canvas.setColor(Color2.LINE_COLOR);
      canvas.drawPolyline(polyline);
      canvas.drawPolyline(polyline2);
   }
}
