/*
 * Runs one boss-stage part whose behaviour is chosen by kind, and counter, data and target hold
 * different things for each kind. Kind 0 waits, plays the poses in data once and stops in state 2,
 * while reset and previews restore the pose held in target. Kind 1 loops the poses in data while
 * animated is set and has the StageScene9 in target play a sound twice per loop. Kind 2 draws
 * spikes and arcs along its pose, places the ThrowerUnit in data once, and lets the
 * ColorWheelPanel in target draw its sprite.
 */
package unnamed;

public final class BossPhase extends Actor2 {
  public final int kind;
  public int counter;
  public Object data, target;
  /** Kind 1: the poses in data loop only while this is set (StageScene10's wall sets it). */
  public boolean animated;

  public BossPhase(double startX, double startY, int phaseLength, int kind) {
    super(startX, startY, phaseLength);
    this.kind = kind;
  }

  @Override
  public final void update() {
    switch (kind) {
      case 0:
        int[][][] array = (int[][][]) data;
        switch (state) {
          // State 0 holds until counter drops below frame, so counter serves as the start delay
          // here.
          case 0:
            if (counter < frame)
              setState(1);
            break;
          case 1:
            animate(array, frame, 3, false);
            // Leaves state 1 once frame reaches three times the pose count; for 4 poses that is
            // frame 12.
            if (frame == 3 * array.length)
              setState(2);
            break;
        }
        break;
      case 1:
        array = (int[][][]) data;
        if (!animated)
          break;
        animate(array, frame, counter, true);
        // One loop lasts counter frames times one less than the pose count. With counter 5 and 11
        // poses the loop is 50 frames and the sound plays at 10 and 40. A zero counter or a single
        // pose makes this modulo divide by zero.
        int curFrame = frame % (counter * (array.length - 1));
        if (curFrame == counter * 2 || curFrame == counter * 8)
          ((StageScene9) target).playDoonSound();
        break;
      default:
        super.update();
        break;
    }
  }

  @Override
  public final void draw(Canvas2 g) {
    switch (kind) {
      case 1:
        g.pushStroke();
        g.setLineWidth(8);
        super.draw(g);
        g.popStroke();
        break;
      case 2:
        g.pushStroke();
        g.setLineWidth(20);
        g.setColor(color);
        int x = drawX + (int) (pose[0][5] * scale);
        int y = drawY + (int) (pose[1][5] * scale);
        // Slope from joint 4 to joint 5 of the pose; the spikes and arcs below are stepped along
        // that line.
        double m = (pose[1][5] - pose[1][4]) / (double) (pose[0][5] - pose[0][4]);
        int leftEnd = drawX + (int) (pose[0][4] * scale);
        for (int i = x + 100, j = 0; i < leftEnd; i += 100, j++) {
          int startX = x + i;
          int endX = (int) (i * m - pose[0][5]) + y;
          int qx = startX - (20 - j) * 4;
          int qy = endX - (j + 4) * 30;
          double angle = MathUtil.angleBetween(startX, endX, qx, qy);
          double sin = Math.sin(angle), cos = Math.cos(angle);
          int ax = -(int) (sin * 10);
          int ay = (int) (cos * 10);
          g.fillPolygon(new int[][] { { qx, startX + ax, startX - ax },
              { qy, endX + ay, endX - ay } });
          // Place the linked unit on the fourth spike, once.
          if (counter == 0 && j == 3) {
            // Storing qx makes counter non-zero, so later draws leave the unit where it is.
            counter = qx;
            ThrowerUnit unit = (ThrowerUnit) data;
            unit.targetX = qx;
            unit.targetY = qy;
            unit.setPosition(qx, (double) qy + unit.offsetY);
            unit.radiusStep = (int) MathUtil.distance(unit.targetX, unit.targetY, unit.jointX(5),
                unit.jointY(5));
          }
        }
        // Arcs are drawn every 60 pixels up to the same left end, still under the 20-wide stroke
        // that is popped after the actor itself is drawn.
        for (int i = x + 60; i < leftEnd; i += 60) {
          g.drawArc(x + i, y + (int) (i * m - pose[0][5]), 60, 400, -90, 180);
        }
        super.draw(g);
        g.popStroke();
        break;
      default:
        super.draw(g);
        break;
    }
  }

  @Override
  public final void drawSprite(Canvas2 g, int[] x, int[] y, double angle) {
    switch (kind) {
      case 2:
        ((ColorWheelPanel) target).render(g);
        break;
      default:
        super.drawSprite(g, x, y, angle);
        break;
    }
  }

  @Override
  public final void reset() {
    switch (kind) {
      case 0:
        // Only kind 0 restores a pose on reset; every other kind keeps its current pose.
        setPose((int[][]) target);
        break;
    }
  }

  @Override
  public final void renderPreview(Canvas2 gc) {
    switch (kind) {
      case 0:
        setPose((int[][]) target);
        draw(gc);
        break;
      default:
        super.renderPreview(gc);
    }
  }
}
