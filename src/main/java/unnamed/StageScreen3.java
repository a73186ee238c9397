/*
 * A boss whose behaviour and animation tables depend on the world difficulty read at construction.
 * On difficulty 2 it remaps state 5 to 1, slows state 2, ignores grab targets that are far away,
 * and pins its held front leg to fixed body points. On difficulty 0 it swaps in its own charge and
 * throw frames. In gun mode it is clamped to a horizontal arena and pushed out of state 4 every
 * frame.
 */
package unnamed;

public final class StageScreen3 extends BossEnemy7 {
   public final int difficulty;
   
   @Override
   public void setState(int requested) {
      int difficulty = this.difficulty;
      int newState = requested;
      // On difficulty 2, a request for state 5 is turned into state 1 before super sees it.
      if (difficulty == 2) {
         newState = requested;
         if (requested == 5) {
            newState = 1;
         }
      }
      
      super.setState(newState);
      if (newState == 2 && difficulty == 2) {
         // Applied after super.setState, so it divides whatever vx holds once the state change has
         // run.
         this.vx /= 4.0;
      }
      
   }
   
   @Override
   public void onCommand(int grabX, int grabY, Actor2 actor) {
      if (this.difficulty == 2 && actor != null && !this.gunMode) {
         int reach = this.width * 3;
         int drawX = this.drawX;
         int otherX = actor.drawX;
         int distance = drawX - otherX;
         ProxyHolder random = MathUtil.random;
         // With width 100 the reach is 300, so an actor 350 pixels away is dropped and super
         // receives null.
         if (reach < (distance < 0 ? -distance : distance)) {
            actor = null;
         }
      }
      
      super.onCommand(grabX, grabY, actor);
   }
   
   @Override
   public int findTarget(ObjectList actors) {
      // keep the boss inside the horizontal arena bounds
      if (this.gunMode && -420 < this.drawY) {
         int drawX = this.drawX;
         int halfWidth = this.width / 2;
         double vx = this.vx;
         // Looks one frame ahead using vx. With halfWidth 50, the right clamp puts x at 2560 and
         // the left clamp at -2560. Returning -1 skips the inherited target search for that frame.
         if (2610.0 < halfWidth + drawX + vx) {
            this.setX(2610 - halfWidth);
            return -1;
         }
         
         if (drawX - halfWidth + vx < -2610.0) {
            halfWidth -= 2610;
            this.setX(halfWidth);
            return -1;
         }
      }
      
      return super.findTarget(actors);
   }
   
   @Override
   public void onFrame() {
      super.onFrame();
      // Gun mode sends the boss from state 4 back to state 1 every frame.
      if (this.gunMode && this.state == 4) {
         this.setState(1);
      }
      
      // On difficulty 0, the front leg is re-enabled every frame while targetRight is set and the
      // left fin is active.
      if (this.difficulty == 0 && this.targetRight && !this.leftFin.disabled) {
         this.frontLeg.disabled = false;
      }
      
   }
   
   @Override
   public void updateFrontLegPose() {
      if (this.difficulty != 2) {
         super.updateFrontLegPose();
      } else {
         int state = this.state;
         Actor2 held = this.frontLeg;
         // On hard, the held actor is pinned to body point 4 in state 4. In state 2 sub-state 1 it
         // goes to point 6 or point 3, depending on targetRight. Other states leave it where it
         // is.
         if (state == 4) {
            held.setPosition(this.pointX(4), this.pointY(4));
         } else if (this.state == 2 && this.subState == 1) {
            if (this.targetRight) {
               held.setPosition(this.pointX(6), this.pointY(6));
            } else {
               held.setPosition(this.pointX(3), this.pointY(3));
            }
         }

      }
   }
   
   public StageScreen3() {
      // Each frame is two rows of 11 offsets; in the charge tables the first and last frames are
      // equal.
      int[][][] easyCharge = new int[][][]{new int[][]{new int[]{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, new int[]{11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}, new int[][]{new int[]{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, new int[]{20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}}, new int[][]{new int[]{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, new int[]{20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}}, new int[][]{new int[]{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, new int[]{20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}}, new int[][]{new int[]{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, new int[]{11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
      int[][][] easyThrow = new int[][][]{new int[][]{new int[]{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, new int[]{15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}, new int[][]{new int[]{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, new int[]{20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, new int[][]{new int[]{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, new int[]{20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}}, new int[][]{new int[]{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, new int[]{20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, new int[][]{new int[]{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, new int[]{15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}};
      int[][][] hardCharge = new int[][][]{new int[][]{new int[]{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, new int[]{20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}, new int[][]{new int[]{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12}, new int[]{12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}}, new int[][]{new int[]{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0}, new int[]{20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}}, new int[][]{new int[]{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17}, new int[]{20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}}, new int[][]{new int[]{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, new int[]{20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}};
      int[][] hardWalk = new int[][]{{10, -1, -13, -6, 0, 5, 9, 15, 27, -9, 5}, new int[]{6, 13, -23, -12, 1, -10, -14, -6, -10, 6, 3}};
      int[][][] hardThrow = new int[][][]{new int[][]{new int[]{-6, -9, 6, 0, 2, 5, 9, 13, 23, 10, 6}, new int[]{20, 8, -27, -16, 5, -4, -8, -3, -10, 13, 20}}, new int[][]{new int[]{-10, -2, -5, -11, -11, -4, 1, 11, 10, 2, 6}, new int[]{20, 13, -22, -12, 5, -4, -7, -9, -21, 10, 20}}};
      int[][][] hardThrowAlt = new int[][][]{new int[][]{new int[]{-7, -6, 14, 3, 0, 4, 8, 20, 19, 9, 8}, new int[]{20, 10, -25, -20, 1, -7, -10, -12, -23, 9, 20}}, new int[][]{new int[]{-17, -13, -37, -26, -3, -18, -22, -5, 4, -1, 8}, new int[]{20, 12, 5, 3, 14, 8, 14, 1, 3, 8, 20}}};
      int[][][] hardAttack = new int[][][]{new int[][]{new int[]{-19, -15, -10, -3, -1, 5, 0, 7, 11, -9, -12}, new int[]{6, -2, -14, -5, 3, -10, -12, -2, -12, -4, 5}}};

      this.addShieldToScreen();
      this.isBoss = true;
      // Difficulty 1 keeps the inherited tables; only 0 and 2 replace them.
      this.difficulty = this.world.getDifficulty();
      if (this.difficulty == 0) {
         this.chargeAnim = easyCharge;
         this.throwAnimAlt = easyThrow;
         this.throwAnim = easyThrow;
      } else if (this.difficulty == 2) {
         this.idleAnim = hardCharge[0];
         this.chargeAnim = hardCharge;
         this.walkAnim = hardWalk;
         this.throwAnim = hardThrow;
         this.throwAnimAlt = hardThrowAlt;
         this.attackAnim = hardAttack;
      }

      // Set last so the pose comes from whichever idle table was chosen.
      this.setPose(this.idleAnim);
   }
}
