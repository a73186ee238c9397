package unnamed;

/**
 * A small figure that walks back and forth between leftLimit and rightLimit at speed, stepping
 * through poseFrames while it walks. BossStage8 scatters a few of them (tag "hofuru") in front of
 * the wall; the caller sets pose, poseFrames, the two limits, scale and speed.
 */
public final class WalkingFigure extends Actor2 {
   public double leftLimit;
   public double rightLimit;

   public WalkingFigure(double x, double y, int variant) {
      super(x, y, variant);
   }

   @Override
   public void tick() {
      // A figure at rest starts walking left, toward leftLimit.
      if (vx == 0.0) {
         vx = facingRight ? speed : -speed;
      }
      // It turns at each limit, and only when still heading out of the range, so it does not
      // flip back and forth while it stands on the limit.
      if (posX < leftLimit && vx < 0.0) {
         vx = speed;
      } else if (rightLimit < posX && 0.0 < vx) {
         vx = -speed;
      }
      facingRight = 0.0 < vx;
      if (poseFrames != null) {
         animate(poseFrames, age, 8, true);
      }
   }
}
