/*
 * A character that switches between idle and the left or right spit states. While in state -1 it
 * shows a blinking arrow with a label, and in state 8 it plays a falling animation that launches
 * it on an arc and drops meat at intervals.
 */
package unnamed;

import android.graphics.Typeface;

public final class SpitCharacter extends ArmedUnit implements Drawable2 {
   @Override
   public void reset() {
      this.setPose(this.MOTION_STAND);
   }
   
   @Override
   public void beforeUpdate() {
      super.beforeUpdate();
      // State 8 gives a kick of (6, -5) at age 2, then adds about 0.3 to vy each frame. On every
      // tenth age while on screen it also drops meat and plays a sound.
      if (this.state == 8) {
         this.animate(this.fallFrames, this.age, 10, false);
         int age = this.age;
         if (age == 2) {
            this.vx = 6.0;
            this.vy = -5.0;
         }

         if (2 < age) {
            this.vy += 0.30000000000000004;
            if (age % 10 == 0 && !this.isOffScreen()) {
               this.dropMeat();
               this.scene.playSound("throw_up");
            }
         }

         this.advance();
      }
   }
   
   @Override
   public void onStateEnter(int newState) {
      // Checked before super changes the state, so this runs when leaving state -1.
      if (this.state == -1) {
         this.scene.setSubPhase(999);
      }

      super.onStateEnter(newState);
      if (newState == 8) {
         // The fall animation starts from whatever pose the character held on entry.
         this.fallFrames[0] = this.pose;
      }
   }
   
   @Override
   public void applyColor(Color2 color) {
      this.baseColor = color;
      this.drawColor = color;
   }
   
   @Override
   public void drawBody(Canvas2 canvas) {
      super.drawBody(canvas);
      // blinking arrow with a label above the character
      if (this.state == -1 && this.age % 100 < 50) {
         Easing.applyColorWidth(canvas, Color2.HIGHLIGHT, 5.0F);
         int top = this.renderY - this.height / 2;
         int tipY = top - 10;
         canvas.drawLine(this.renderX, tipY, this.renderX, top - 50);
         canvas.drawLine(this.renderX, tipY, this.renderX - 10, top - 20);
         canvas.drawLine(this.renderX, tipY, this.renderX + 10, top - 20);
         canvas.endStroke();
         (new FontSpec(Typeface.SERIF, 1, 24)).applyTo(canvas.paint);
         canvas.drawText(this.label, this.renderX, top - 70);
      }

   }
   
   public void setLeftSpit(boolean enabled) {
      int state = this.state;
      // Only switches from idle state 0 into 4, and back only from 4; any other state is left
      // alone.
      if (enabled) {
         if (state == 0) {
            super.setState(4);
         }
      } else if (state == 4) {
         super.setState(0);
      }

   }
   
   public void setRightSpit(boolean enabled) {
      int state = this.state;
      if (enabled) {
         if (state == 0) {
            super.setState(3);
         }
      } else if (state == 3) {
         super.setState(0);
      }

   }
   
   @Override
   public void setState(int newState) {
      super.setState(newState);
      // States 1 and 2 always face right (direction 1).
      if (newState == 1 || newState == 2) {
         this.setDirRight(true);
      }

   }
   
   public SpitCharacter(double x, ObjectList actors) {
      super(x, actors);
   }
}
