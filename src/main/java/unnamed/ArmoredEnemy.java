/*
 * An enemy whose combat, ammo, pose and drawing depend on the world difficulty, which is read once
 * at construction and sets health, the blade cap and which ammo is refused. Two counters drive its
 * behaviour: shootTimer is started by addAmmo, and recoilTimer is started by a targeted fireHook.
 * tick advances both counters and updates the overlay's blade flags. updatePose reads the same
 * counters to pick or reshape the pose each frame. fireHook spends a blade and launches a homing
 * burst at the target.
 */
package unnamed;

public class ArmoredEnemy extends Bubble2 {
   /**
    * Zero means idle. addAmmo sets shootTimer to 1 and tick clears it after it passes 40, blocking
    * canShoot and fireHook meanwhile; recoilTimer is cleared after it passes 30.
    */
   public int shootTimer, recoilTimer;
   public final int worldDifficulty;
   /**
    * Row 0 holds x and row 1 holds y for 11 body points; updatePose uses this pose while boosting.
    */
   public final int swingFrames[][] =
   {
      {-7,-7,-12,-16,4,1,-3,10,8,8,2},
      {20,8,-7,3,3,-8,-8,5,-4,10,20}
   };
   /**
    * Used during recoil when the target lies on the side opposite to the direction of vx.
    */
   public final int hitFrames[][] =
   {
      {-13,-2,-1,17,11,17,14,16,-2,1,-14},
      {6,2,-8,-8,3,-8,-13,-8,-8,8,15}
   };
   public final boolean visible, altDraw;
   /**
    * The same object serves as overlay; its showRight and showLeft flags follow bladeCount, and
    * its red, green and blue values colour each burst.
    */
   public final CurvedLinkDrawer input;
   
   @Override public final boolean canShoot() {
      return super.canShoot() && shootTimer == 0;
   }
   /**
    * Unlike canShoot, this checks the blade cap and boosting and cooldown instead of
    * super.canShoot().
    */
   public final boolean canShoot2() {
      return bladeCount < getMaxBlades() && shootTimer == 0 && !boosting && cooldown == 0;
   }
   @Override public void onCollide(Actor2 a, boolean decolor) {}
   @Override public int getMaxBlades() {
      // Difficulty 0 gives 100 blades, 2 gives 2, and every other value gives 8.
      return (worldDifficulty == 0) ? 100 : (worldDifficulty == 2) ? 2 : 8;
   }
   /**
    * While boosting no damage is taken: the enemy turns to face the attacker and a spark appears
    * midway between them, perpendicular to the line joining them. In both cases it then takes on
    * half the attacker's velocity.
    */
   @Override public final void takeDamage(int dmg, Actor2 f) {
      if (boosting) {
         flipped = drawX < f.drawX;
         world.addEffect(new SparkEffect(
            (drawX + f.drawX) / 2, (drawY + f.drawY) / 2, angleTo(f) + Math.PI / 2, Color2.SPARK));
      } else {
         super.takeDamage(dmg, f);
         cooldown = 1;
      }
      vx = f.vx / 2;
      vy = f.getVy() / 2.0;
   }
   /**
    * The parameter named frozen cuts vx by 30% and switches the hit sound; clearing it restores
    * "hit".
    */
   @Override public final void setBoosting(boolean frozen) {
      super.setBoosting(frozen);
      if (frozen) {
         vx *= 0.7;
         hitSound = "freeze";
         return;
      }
      hitSound = "hit";
   }
   @Override public final void addAmmo(int i) {
      // states 1 and, on the easiest difficulty, 4 are ignored
      if (i != 1 && !(worldDifficulty == 0 && i == 4)) {
         super.addAmmo(i);
         // Starts the shoot pose and blocks shooting for the next 40 ticks.
         shootTimer = 1;
      }
   }
   @Override public final void drawSprite(Canvas2 canvas, int[] x, int[] y, double mult) {
      int rad = (int)(5 * mult);
      // cooldown and flipped combine like XOR: for example cooldown 1 with flipped true gives a
      // light ring, alpha 205 while alive.
      boolean dark = cooldown != 0;
      if (flipped) dark = !dark;
      int alpha = dark ? (health == 0 ? 50 : 25) : (health == 0 ? 180 : 205);
      // A 310-degree ring of radius 5*mult is drawn around point 6 even when the enemy is not
      // visible.
      canvas.drawArc(x[6] - rad, y[6] - rad, rad * 2, rad * 2, alpha, 310);
      if (!visible) return;
      double theta;
      // Both drawings below are rotated about point 6 by the angle toward point 4.
      theta = MathUtil.angleBetween(x[6], y[6], x[4], y[4]);
      if (altDraw) {
         // Built anew on each call because the loop overwrites it with screen coordinates; for
         // example, with mult 2 the offset 13 becomes x[6]+13, and y offsets are first shifted up
         // by 4.
         int[][] aFrames =
         {
            {-7,-2,13,17,11,8,-3},
            {-5,-11,-8,2,-3,2,-5}
         };
         for (int i = 0; i < aFrames[0].length; ++i) {
            aFrames[0][i] = (int)(x[6] + aFrames[0][i] * mult / 2);
            aFrames[1][i] = (int)(y[6] + (aFrames[1][i] - 4) * mult / 2);
         }
         canvas.save();
         canvas.rotate(theta, x[6], y[6]);
         canvas.setColor(Color2.HIGHLIGHT);
         canvas.fillOval(aFrames[0][3], aFrames[1][3], (int)(6 * mult / 2), (int)(6 * mult / 2));
         canvas.setColor(Color2.TRIM);
         canvas.fillPolygon(aFrames);
         canvas.restore();
      } else {
         int length = (int)(4 * mult);
         int cout = (int)(3 * mult);
         int s = (int)(rad * 1.3);
         
         canvas.setColor(Color2.OUTLINE);
         canvas.save();
         canvas.rotate(theta, x[6], y[6]);
         canvas.beginStroke();
         canvas.setStrokeWidth(2);
         canvas.drawLine(x[6] - length, y[6] - s, x[6] - length, y[6] + s);
         canvas.endStroke();
         
         canvas.fillRect(x[6] - length - cout, y[6] - s/2, cout, s);
         canvas.restore();
      }
   }
   public ArmoredEnemy() {
      visible = true;
      // world is read here, so it must already be set when the constructor body runs.
      worldDifficulty = world.getDifficulty();
      stageName = world.getStageName(9, false);
      // Difficulty 0 keeps the inherited health.
      if (worldDifficulty == 1) health = startHealth = 8;
      else if (worldDifficulty == 2) health = startHealth = 5;
      overlay = input = new CurvedLinkDrawer();
      input.showRight = input.showLeft = true;
      
      final int idle[][], walkA[][], walkB[][], dashA[][], dashB[][], swing[][];
      
      idle = new int[][]
      {
         {-8,-6,-10,-9,0,0,0,9,9,6,8},
         {20,12,-15,-5,4,-8,-15,-6,-17,12,20}
      };
      walkA = new int[][]
      {
         {5,-9,-16,-12,-5,-17,-21,-15,-19,-4,9},
         {20,11,9,10,1,0,-1,8,7,10,9}
      };
      walkB = new int[][]
      {
         {11,-2,-18,-13,-5,-17,-22,-17,-21,-16,-1},
         {20,9,10,11,3,1,0,9,8,9,7}
      };
      dashA = new int[][]
      {
         {2,-7,-16,-13,-1,-6,-9,5,17,5,12},
         {10,4,4,-4,1,-12,-13,-12,-7,8,16}
      };
      dashB = new int[][]
      {
         {2,-7,7,1,-1,-6,-7,3,9,5,12},
         {10,4,3,-4,1,-12,-15,-7,-2,8,16}
      };
      swing = new int[][]
      {
         {-13,-9,-23,-16,2,-3,-6,6,17,10,15},
         {20,12,13,5,10,2,2,-2,0,11,20}
      };
      // Copies values into the inherited pose arrays rather than replacing their references; every
      // array must have at least as many entries as dashA, which has 11.
      for (int i = dashA[0].length - 1; i >= 0; --i) {
         idlePose[0][i] = idle[0][i];
         idlePose[1][i] = idle[1][i];
         walkPoseA[0][i] = walkA[0][i];
         walkPoseA[1][i] = walkA[1][i];
         walkPoseB[0][i] = walkB[0][i];
         walkPoseB[1][i] = walkB[1][i];
         risePose[0][i] = dashA[0][i];
         risePose[1][i] = dashA[1][i];
         fallPose[0][i] = dashB[0][i];
         fallPose[1][i] = dashB[1][i];
         airPose[0][i] = swing[0][i];
         airPose[1][i] = swing[1][i];
      }
      altDraw = GameScene.isDecember() && !world.seasonalEffectDisabled;
   }
   
   /**
    * The checks run in priority order: dead, then boosting, then shooting, then recoil, then
    * cooldown. Only the recoil branch falls through without a return.
    */
   @Override public final void updatePose() {
      super.updatePose();
      if (health == 0) {
         setPose(hurtFrames);
         return;
      } else if (boosting) {
         setPose(swingFrames);
         return;
      } else if (shootTimer > 0) {
         // Shoot pose places points 2, 3, 7 and 8 relative to point 5.
         // Work on a copy, so the shared pose arrays keep their values (the older copyBody role).
         pose = new int[][] {pose[0].clone(), pose[1].clone()};
         // For example, with point 5 at (0,-8), point 3 lands at (-6,3), point 2 at (-10,11),
         // point 7 at (-4,6) and point 8 at (-7,13).
         pose[0][3] = pose[0][5] - 6;
         pose[1][3] = pose[1][5] + 11;
         
         pose[0][2] = pose[0][3] - 4;
         pose[1][2] = pose[1][5] + 19;
         
         pose[0][7] = pose[0][5] - 4;
         pose[1][7] = pose[1][5] + 14;
         
         pose[0][8] = pose[0][7] - 3;
         pose[1][8] = pose[1][5] + 21;
         return;
      } else if (recoilTimer > 0) {
         if (target != null) {
            // The product is negative when the target is on the side away from the direction of
            // motion.
            if ((target.drawX - drawX) * vx < 0) {
               setPose(hitFrames);
            }
            pose = new int[][] {pose[0].clone(), pose[1].clone()};
            double theta = angleTo(target);
            // Reflects right-facing aims into the left half-plane; for example, theta 0 becomes π,
            // which puts point 2 at (-22,0).
            if (-Math.PI / 2 < theta && theta < Math.PI / 2) {
               theta = Math.PI - theta;
            }
            // Point 2 sits 22 units along the aim, and point 3 is placed at the midpoint between
            // it and point 5.
            pose[0][2] = (int)(22 * Math.cos(theta));
            pose[1][2] = (int)(22 * Math.sin(theta));
            pose[0][3] = (pose[0][2] + pose[0][5]) / 2;
            pose[1][3] = (pose[1][2] + pose[1][5]) / 2;
            // With an even bladeCount, points 7 and 8 take a fixed raised offset; with an odd
            // count they aim π/36 (5 degrees) past the first arm.
            if (bladeCount % 2 == 0) {
               pose[0][7] = pose[0][5] + 10;
               pose[1][7] = pose[1][5] - 10;
               
               pose[0][8] = pose[0][7] - 15;
               pose[1][8] = pose[1][5] - 9;
            } else {
               theta += Math.PI / 36;
               pose[0][8] = (int)(22 * Math.cos(theta));
               pose[1][8] = (int)(22 * Math.sin(theta));
               pose[0][7] = (pose[0][8] + pose[0][5]) / 2;
               pose[1][7] = (pose[1][8] + pose[1][5]) / 2;
            }
         }
      } else if (cooldown > 0) {
         setPose(hurtFrames);
         return;
      }
   }
   
   @Override public final void tick() {
      // Facing is saved before super.tick so it can be restored while boosting.
      boolean face = flipped;
      if (shootTimer > 0) {
         // The blades reappear halfway through the 40-tick shoot window.
         if (shootTimer == 20) {
            input.showRight = input.showLeft = true;
            world.playSound("set");
         }
         if (++shootTimer > 40) {
            shootTimer = 0;
         }
      }
      if (recoilTimer > 0) {
         if (++recoilTimer > 30) {
            recoilTimer = 0;
            // For example, bladeCount 1 shows only the right blade, and 2 or more shows both.
            input.showRight = bladeCount > 0;
            input.showLeft = 1 < bladeCount;
         }
      }
      super.tick();
      if (boosting) {
         flipped = face;
         return;
      }
      if (recoilTimer > 0 && target != null) {
         // flipped becomes true when the target is to the right.
         flipped = drawX < target.drawX;
      }
   }
   /**
    * Any path that has a target returns false; only a call without a target gets the result of
    * super.fireHook.
    */
   @Override public final boolean fireHook(int lengthOffset, int color, Actor2 d, ObjectList b2sToSync) {
      if (shootTimer != 0 || cooldown != 0) {
         return false;
      }
      if (d != null) {
         target = d;
         recoilTimer = 1;
      } else {
         recoilTimer = 0;
         return super.fireHook(lengthOffset, color, d, b2sToSync);
      }
      // target and recoilTimer are already set, so the recoil pose plays even with no blade left.
      if (bladeCount == 0) {
         world.playSound("blade_empty");
         return false;
      }
      --bladeCount;
      // For example, going from 3 blades to 2 leaves showRight false.
      input.showRight = bladeCount % 2 == 1;
      input.showLeft = false;
      // launch a homing burst at the target
      double muzzleX = getPartX(2);
      double muzzleY = getPartY(2);
      Color2 col = new Color2(input.red, input.green, input.blue);
      SpinningChaser b = new SpinningChaser(muzzleX, muzzleY, 0, 50, 100, 1, this);
      b.startHealth = b.health = 10000;
      b.angle = b.angleTo(d);
      b.mode = worldDifficulty;
      b.target = d;
      // For an Enemy2, the burst homes on its mainBody.
      if (d instanceof Enemy2) {
         b.target = ((Enemy2)d).mainBody;
      }
      b.rimImage = col;
      b.bodyImage = col.darker();
      b.width = b.height = 50;
      b.hitWidth = b.hitHeight = 40;
      b.setVelocityPolar(b.angle, 50);
      b.frames = ResourceCache.getInstance().loadTilesByName("burst.png", 64, 64)[0];
      // With 8 frames the burst lives 16 ticks, so each frame shows twice.
      b.lifespan = 2 * b.frames.length;
      spawnChild(b);
      Effect2 effect = new Effect2(muzzleX, muzzleY);
      world.addEffect(effect);
      world.playSound("gun");
      return false;
   }
}
