/*
 * A small effect actor whose mode, fixed at construction, selects its motion, drawing and
 * visibility. The two-argument constructor sets mode 3 and ignores bounds; the other takes the
 * mode from the caller. beforeUpdate changes velocity for modes 0 and 2, and drawBody has six
 * looks. Mode 4 never reports itself off screen, and mode 0 draws its body directly instead of
 * using the inherited rendering.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class ModeSprite extends Actor2 {
   public final int mode;

   public ModeSprite(double x, double y) {
      super(x, y, 0);
      this.mode = 3;
      this.ignoreBounds = true;
   }

   public ModeSprite(double x, double y, int type, int spriteMode) {
      super(x, y, type);
      this.mode = spriteMode;
   }

   @Override
   public boolean isOffScreen() {
      boolean offScreen;
      // Mode 4 always counts as on screen; every other mode uses the inherited check.
      switch(this.mode) {
      case 4:
         offScreen = false;
         break;
      default:
         offScreen = super.isOffScreen();
      }

      return offScreen;
   }

   @Override
   public void beforeUpdate() {
      switch(this.mode) {
      case 0:
         // Mode 0 stops vertical motion when age reaches 6; mode 2 adds 0.8 to vy every update.
         if(this.age == 6) {
            this.vy = 0.0D;
         }
         break;
      case 2:
         this.vy += 0.8D;
      }

   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      int renderX;
      int renderY;
      switch(this.mode) {
      case 0:
         // renderX is reused as the fourth colour value: 255 normally, and 255 - 3 × age once
         // health is 0 and the sprite is still. At age 50 that is 105, and from age 85 nothing is
         // drawn.
         renderX = 255;
         // fade out once the sprite has come to rest
         if(this.health == 0 && this.vx == 0.0D && this.vy == 0.0D) {
            renderY = 255 - this.age * 3;
            renderX = renderY;
            if(renderY <= 0) {
               return;
            }
         }

         // A fixed twelve-vertex shape around the render point, shifted in place before filling.
         int[][] shape = new int[][]{{0, 6, 1, 1, 6, 6, 0, -6, -6, -1, -1, -6}, {0, -10, -6, -20, -28, -40, -32, -40, -28, -20, -6, -10}};

         for(int index = shape[0].length - 1; index >= 0; --index) {
            shape[0][index] += this.renderX;
            shape[1][index] += this.renderY;
         }

         Helpers.setColorArgb(255, 255, 150, renderX, canvas);
         canvas.fillPolygon(shape);
         break;
      case 1:
         renderX = this.drawX;
         renderY = this.drawY;
         Color2 startColor = Color2.BASE;
         Color2 endColor = new Color2(255, 255, 255, 0);
         // The gradient runs from BASE at the draw position to transparent white at (drawX - 480,
         // drawY - 120), clamped past the ends, and fills an 800 by 300 rectangle.
         LinearGradient gradient = new LinearGradient((float)renderX, (float)renderY, (float)(renderX - 480), (float)(renderY - 120), startColor.value, endColor.value, Shader.TileMode.CLAMP);
         canvas.paint.setColor(Color.rgb(0, 0, 0));
         canvas.paint.setShader(gradient);
         canvas.fillRect(this.drawX - 440, this.drawY - 200, 800, 300);
         canvas.setPaint(null);
         break;
      case 2:
         Helpers.setColorRgb(180, 160, 160, canvas);
         canvas.fillOval(this.renderX - 20, this.renderY - 20, 40, 40);
         break;
      case 3:
         // blinking arrow
         if(this.age % 40 >= 5) {
            int[][] arrow = new int[][]{{0, 80, 30, 30, -30, -30, -80}, {-80, -10, -10, 80, 80, -10, -10}};

            for(renderY = arrow[0].length - 1; renderY >= 0; --renderY) {
               int[] xs = arrow[0];
               xs[renderY] += this.renderX;
               arrow[1][renderY] += this.renderY;
            }

            canvas.setColor(Color2.ACCENT);
            canvas.fillPolygon(arrow);
         }
         break;
      case 4:
         // blinking arrow, rotated
         if(this.age % 40 >= 5) {
            // The same arrow with its x and y rows swapped, which mirrors it across the diagonal.
            int[][] arrow = new int[][]{{-80, -10, -10, 80, 80, -10, -10}, {0, 80, 30, 30, -30, -30, -80}};

            for(renderY = arrow[0].length - 1; renderY >= 0; --renderY) {
               int[] xs = arrow[0];
               xs[renderY] += this.renderX;
               arrow[1][renderY] += this.renderY;
            }

            canvas.setColor(Color2.ACCENT);
            canvas.fillPolygon(arrow);
         }
         break;
      default:
         // stretch the image vertically as the sprite ages
         canvas.save();
         renderY = this.age;
         // The target height grows as 5 × age² up to a cap of 530, for example 500 at age 10;
         // dividing by the image height turns it into a scale factor.
         double scaleY = (double)(renderY * renderY * 5);
         if(530.0D < scaleY) {
            scaleY = 530.0D;
         }

         scaleY /= (double)this.attachments[0][0].getHeight();
         // Scaling about the render point keeps that point fixed. Drawing at renderY - 500 /
         // scaleY puts the image's top at renderY - 500 after scaling, whatever the factor.
         canvas.translate(this.renderX, this.renderY);
         canvas.scale(1.0D, scaleY);
         canvas.translate(-this.renderX, -this.renderY);
         Image image = this.attachments[0][0];
         canvas.drawImage(image, this.renderX - image.getWidth() / 2, this.renderY - (int)(500.0D / scaleY));
         canvas.restore();
      }

   }

   @Override
   public void renderDefault(Canvas2 canvas) {
      // Mode 0 skips the inherited rendering and draws only its body.
      switch(this.mode) {
      case 0:
         this.drawBody(canvas);
         break;
      default:
         super.renderDefault(canvas);
      }

   }
}
