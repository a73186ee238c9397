package unnamed;

import java.util.ArrayList;

/**
 * The scripted path of BossStageScene2 (source absent; written from its one caller): an unseen
 * marker that walks through a list of x keyframes, speedScale keyframes per tick, easing between
 * neighbouring keys. The stage freezes it while a guard or the final attack plays; it stops on the
 * last key. The stage builds it from startX to endX in steps, applying each key as it adds it,
 * then rewinds the time and plays it back at twice the speed.
 */
public final class Timeline extends Actor2 {
   public final ArrayList<Double> keyframes = new ArrayList<>();
   public double step;
   public double endX;
   /** Playback position in keyframes. */
   public double offsetTime;
   /** Playback position of the previous apply. */
   public double lastTime;

   public Timeline(double startX, double y, double step, double endX) {
      super(startX, y, 0);
      this.step = step;
      this.endX = endX;
      makeScenery();
      visible = false;
   }

   public void addKeyframe(double x) {
      keyframes.add(x);
   }

   /**
    * Advances the playback by speedScale keys and moves to the x there (interpolated between the
    * two keys around it). With loop the time wraps to the start after the last key; otherwise it
    * stays on the last key.
    */
   public void apply(boolean loop) {
      int count = keyframes.size();
      if (count == 0) {
         return;
      }
      lastTime = offsetTime;
      offsetTime += speedScale;
      if (offsetTime > count - 1) {
         offsetTime = loop ? offsetTime % count : count - 1;
      }
      int index = (int) offsetTime;
      double x = keyframes.get(index);
      if (index + 1 < count) {
         double t = offsetTime - index;
         x += (keyframes.get(index + 1) - x) * t;
      }
      setX(x);
   }

   @Override
   public void tick() {
      if (!frozen) {
         apply(false);
      }
   }
}
