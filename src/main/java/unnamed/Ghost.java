/*
 * A winged actor, drawn turned a quarter turn, that flies vertically toward a target height and
 * can spend a charge meter on an attack that leaves fading copies of itself behind. The
 * constructor builds three pose tables and two tinted wing images. Each frame, onFrame drains or
 * refills the charge, places the actor exactly on targetY when it arrives, and lowers the alpha of
 * any ghost that has a fadeAmount until it explodes. Trail copies are Ghost instances built with a
 * non-null color and a fadeAmount of 8, so they run this same code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public final class Ghost extends ActorHost {
   public final double speed;
   public final int[][] idlePoses;
   public final int[][] attackPoses;
   public final int[][] resetPoses;
   /**
    * Attack meter: it drops by one on every even age while attacking and rises by one on every
    * fourth age otherwise, up to maxCharge.
    */
   public int charge;
   /**
    * Starts at 160, the same as charge, but difficulty 0 raises the cap to 640.
    */
   public int maxCharge;
   public final StageScene9 game;
   /**
    * Color given to every trail copy spawned during an attack.
    */
   public final Color2 bounds;
   public int tick;
   public double targetY;
   public boolean attacking;
   /**
    * Alpha removed per frame; zero means the ghost does not fade.
    */
   public int fadeAmount;
   public final Image wingHead;
   public final Image wingTail;
   
   public Ghost(double x, double y, double speed, double accelY, int[][] pose, Color2 color) {
      super(x, y, 0);
      int[][] idle = new int[][]{new int[]{22, 11, -11, -11, 3, -11, -13, -11, -11, 11, 22}, new int[]{4, 4, -5, -5, -2, -5, -5, -5, -5, 5, 6}};
      this.idlePoses = idle;
      int[][] attack = new int[][]{new int[]{23, 13, 3, 3, 3, -10, -13, 3, 3, 12, 23}, new int[]{-1, 1, -2, -2, -2, -3, -5, -2, -2, 4, 2}};
      this.attackPoses = attack;
      int[][] reset = new int[][]{new int[]{21, 14, 8, 8, 8, -5, -9, 8, 8, 17, 25}, new int[]{-9, -3, 0, 0, 0, 2, -2, 0, 0, 0, -11}};
      this.resetPoses = reset;
      this.speed = speed;
      this.accY = accelY;
      this.setScale(2.0);
      this.game = Game.host;
      this.charge = 160;
      this.maxCharge = 160;
      if (this.game.getDifficulty() == 0) {
         this.maxCharge = 640;
      }
      
      this.bounds = new Color2(0, 0, 160, 180);
      if (pose == null) {
         pose = idle;
      }
      
      this.setPose(pose);
      Color2 bodyColor;
      // A null color marks the main ghost, which takes the configured character color and one set
      // of wing tints; trail copies keep their given color and get the mirrored tint values.
      if (color == null) {
         bodyColor = this.game.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
      } else {
         bodyColor = color;
      }
      
      this.baseColor = bodyColor;
      this.drawColor = bodyColor;
      ColorFilter filter;
      if (color == null) {
         filter = new ColorFilter(0.6, 0.4, 0.0);
      } else {
         filter = new ColorFilter(0.0, 0.4, 0.6);
      }

      Context activity = Game.host.getActivity();
      int resId = activity.getResources().getIdentifier("wing", "raw", activity.getPackageName());
      if (resId == 0) {
         Game.host.logError(new Exception("Error: SKMImage(): cannot find resId of " + "wing"));
      }
      ResourceCache.getInstance();

      Bitmap bitmap = ResourceCache.loadBitmap(resId, true);
      if (bitmap == null) {
         Log2.log("null2 " + "wing");
      }

      Bitmap tinted = filter.apply(bitmap);
      Image texture = new Image();
      texture.alpha = 255;
      texture.bitmap = tinted;
      texture.setSize(bitmap.getWidth(), bitmap.getHeight());
      this.wingHead = texture;
      // Both wings are shrunk to half the bitmap width and a third of its height.
      this.wingHead.setSize(this.wingHead.getWidth() / 2, this.wingHead.getHeight() / 3);
      if (color == null) {
         filter = new ColorFilter(0.4, 0.1, 0.0);
      } else {
         filter = new ColorFilter(0.0, 0.1, 0.4);
      }

      activity = Game.host.getActivity();
      resId = activity.getResources().getIdentifier("wing", "raw", activity.getPackageName());
      if (resId == 0) {
         Game.host.logError(new Exception("Error: SKMImage(): cannot find resId of " + "wing"));
      }
      ResourceCache.getInstance();

      bitmap = ResourceCache.loadBitmap(resId, true);
      if (bitmap == null) {
         Log2.log("null2 " + "wing");
      }

      tinted = filter.apply(bitmap);
      texture = new Image();
      texture.alpha = 255;
      texture.bitmap = tinted;
      texture.setSize(bitmap.getWidth(), bitmap.getHeight());
      this.wingTail = texture;
      this.wingTail.setSize(this.wingTail.getWidth() / 2, this.wingTail.getHeight() / 3);
   }
   
   @Override
   public void drawBodyAt(Canvas2 canvas, int offsetX, int offsetY, double scale, boolean reverse) {
      double vy = this.vy;
      int bob = 0;
      // While moving vertically, the wings bob 4 pixels on three frames out of every six of tick.
      if (vy != 0.0 && this.tick % 6 >= 3) {
         bob = 4;
      }

      // The tail wing is drawn before the body so it sits behind it, and the head wing after it so
      // it sits in front.
      if (vy == 0.0) {
         canvas.drawImage(this.wingTail, this.drawX - 34, this.drawY - this.wingHead.getHeight() + 10 + bob, true, false);
      } else {
         canvas.drawImage(this.wingTail, this.drawX - 34, this.drawY - 50 + bob, true, true);
      }

      super.drawBodyAt(canvas, offsetX, offsetY, scale, reverse);
      canvas.drawImage(this.wingHead, this.drawX - 24, this.drawY - this.wingHead.getHeight() + 14 + bob, true, false);
   }
   
   @Override
   public void draw(Canvas2 canvas) {
      canvas.save();
      // Turns the whole body by -π/2 radians about the render point, then restores the canvas.
      canvas.rotate(-1.5707963267948966, this.renderX, this.renderY);
      this.drawBody(canvas);
      canvas.restore();
   }
   
   @Override
   public void onFrame() {
      ++this.tick;
      if (this.attacking) {
         // With 160 charge, an attack lasts 320 ages, spawning one trail copy and spending one
         // charge point on each even age.
         if (this.age % 2 == 0) {
            double x = (double)this.drawX;
            double y = (double)this.drawY;
            double speed = this.speed;
            double accelY = this.accY;
            int[][] pose = this.pose;
            Color2 trailColor = this.bounds;
            Ghost trail = new Ghost(x, y, speed, accelY, pose, trailColor);
            trail.fadeAmount = 8;
            this.game.addOverlayEffect(trail);
         }

         if (this.age % 2 == 0) {
            --this.charge;
            if (this.charge <= 0) {
               this.attacking = false;
               this.disabled = false;
            }
         }
      } else if (this.charge < this.maxCharge && this.age % 4 == 0) {
         ++this.charge;
      }

      // Once the distance left to targetY is smaller than one frame's movement, the ghost is
      // placed exactly on it and stopped, so it cannot overshoot.
      if (this.vy != 0.0 && MathUtil.abs(this.targetY - this.posY) < MathUtil.abs(this.vy)) {
         this.setY(this.targetY);
         this.vy = 0.0;
         this.accY = 0.0;
         this.setPose(this.idlePoses);
      }

      if (this.fadeAmount != 0) {
         // For example, a copy starting at alpha 200 with fadeAmount 8 explodes after 25 frames.
         int alpha = Color.alpha(this.drawColor.argb) - this.fadeAmount;
         if (alpha <= 0) {
            this.explode();
         } else {
            this.drawColor = Color2.withAlpha(this.drawColor, alpha);
            this.wingHead.alpha = alpha;
            this.wingTail.alpha = alpha;
         }

      }
   }
   
   @Override
   public void accelerate() {
      this.vy += 0.8;
      this.advance();
   }
   
   @Override
   public void reset() {
      this.vy = 0.0;
      this.setPose(this.resetPoses);
   }
}
