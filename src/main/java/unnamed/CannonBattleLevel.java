/*
 * Aims and fires a cannon shot at the owner actor, posing an 11-point skeleton from a two-frame
 * table and keeping a separate CannonBody at point 2. In state 0 each tick it turns the pose
 * toward the player, syncs the tank's barrel and holds the unfired shot near the muzzle until age
 * exceeds cannonTurns; it then launches the shot and enters state 1. State 1 waits past age 60 and
 * returns to state 0, or goes to state 2 once the player's health is zero. Each entry to state 0
 * builds a new held projectile and picks the next firing delay.
 */
package unnamed;

public final class CannonBattleLevel extends ActorBase {
   /**
    * Two frames, each an x-row and a y-row of 11 points; the post-firing frame differs from the
    * aiming frame only at points 7 and 8.
    */
   public final int[][][] poseTable = {new int[][]{new int[]{-5, -2, -16, 0, 0, 0, 0, 10, 4, 2, 5}, new int[]{20, 11, -8, -8, 4, -8, -12, -7, -8, 11, 20}}, new int[][]{new int[]{-5, -2, -16, 0, 0, 0, 0, 9, 15, 2, 5}, new int[]{20, 11, -8, -8, 4, -8, -12, -9, -15, 11, 20}}};
   /**
    * Kept so each new projectile can be sized at half the body scale.
    */
   public final double bodyScale;
   public final CannonBody tank;
   public boolean stalled;
   /**
    * Age threshold for firing in state 0; it is still zero only before the first delay is chosen,
    * which selects the shorter first delay.
    */
   public int cannonTurns = 0;
   /**
    * Non-null only while a shot is held, from entry to state 0 until launch or onDestroy.
    */
   public BarrierObstacle projectile;

   public CannonBattleLevel(double x, double y, double scale, double scale2, Actor2 target) {
      super(x, y, scale, scale2, target);
      this.bodyScale = scale;
      this.initFrames();
      this.facingLeft = true;
      // Difficulty 0 gives speed 20, difficulty 2 gives 28, any other value keeps 24.
      this.throwSpeed = 24.0D;

      int diff = gameWorld.getDifficulty();
      if (diff == 0){
         this.throwSpeed = 20.0D;
      } else if (diff == 2) {
         this.throwSpeed = 28.0D;
      }

      // The tank starts at pose point 2, which is read after initFrames has run.
      this.tank = new CannonBody(this.getPointX(2), this.getPointY(2), this.baseColor);
      // With scale 1 the tank scale is 0.5, so its width and height are both 100.
      this.tank.scale = 0.5D * scale;
      this.tank.height = this.tank.width = (int)(200.0D * this.tank.scale);
      this.gameWorld.addActor(this.tank);
      // Entering state 0 creates the first projectile and, since cannonTurns is still 0, uses the
      // 30-based delay.
      this.setState(0);
   }

      public final int getCollisionRadius() {
      return 100;
   }

   @Override
   public final void tick() {
      Actor2 player = this.owner;
      CannonBody body = this.tank;
      // While impacted and still off screen the whole tick is skipped; impacted is cleared only
      // once the actor is on screen again.
      if(this.impacted) {
         // visibility is checked with the size collapsed to zero
         int savedWidth = this.width;
         int savedHeight = this.height;
         this.height = 0;
         this.width = 0;
         boolean offScreen = this.isOffScreen();
         this.width = savedWidth;
         this.height = savedHeight;
         if(offScreen) {
            return;
         }

         this.impacted = false;
      }

      if(this.state == 0) {
         // Leaves aiming when the player is dead, or when not stalled and the player's drawX is
         // left of this actor's right edge.
         if (player.health == 0 || !this.stalled && player.drawX < this.drawX + this.width){
            this.setState(2);
            return;
         }

         int age = this.age;
         StageScene9 world = this.gameWorld;
         if(age == 1) {
            world.queueSound("set");
         }

         int[][][] poses = this.poseTable;
         this.setPoseFrame(poses[0]);
         // Angle runs from pivot point 5 to the player's posX and centerY; updatePose then swings
         // points 2, 7 and 8 around that pivot.
         double angle = MathUtil.angleBetween(this.getPointX(5), this.getPointY(5), player.posX, player.centerY);
         this.updatePose(angle);
         double baseX = this.getPointX(2);
         double baseY = this.getPointY(2);
         double muzzleX = this.getPointX(8);
         double muzzleY = this.getPointY(8);
         body.setPosition(baseX, baseY);
         body.barrelAngle = angle;
         // The barrel is drawn from the base to the rotated muzzle point, so its length follows
         // the pose.
         body.barrelLength = (int)MathUtil.distance(baseX, baseY, muzzleX, muzzleY);
         BarrierObstacle shot = this.projectile;
         shot.angle = angle;
         // The held shot sits 10% of the way from base to muzzle, e.g. base x 0 and muzzle x 50
         // give 5.
         muzzleX = baseX * 0.9D + muzzleX * 0.1;
         muzzleY = baseY * 0.9D + muzzleY * 0.1;
         shot.setPosition(muzzleX, muzzleY);
         // Fires once age passes the threshold, e.g. with cannonTurns 35 the shot leaves at age
         // 36.
         if(this.cannonTurns < this.age) {
            body.barrelLength = 0;
            Actor2 fired = this.projectile;
            fired.collisionDisabled = false;
            fired.setVelocityPolar(angle, this.throwSpeed);
            // Clearing the field stops later ticks from repositioning the fired shot and keeps
            // onDestroy from removing it.
            this.projectile = null;
            this.setPoseFrame(poses[1]);
            this.updatePose(angle);
            // updatePose rotated frame 1's points 7 and 8, so they are reset to the raw frame
            // values; only point 2 keeps the aim.
            int[][] points = this.pose;
            points[0][7] = poses[1][0][7];
            points[1][7] = poses[1][1][7];
            points[0][8] = poses[1][0][8];
            points[1][8] = poses[1][1][8];
            world.queueSound("cannon");
            this.setState(1);
         }
      } else if(this.state == 1 && 60 < this.age) {
         boolean offScreen = false;
         if(this.impacted) {
            int savedWidth = this.width;
            int savedHeight = this.height;
            this.height = 0;
            this.width = 0;
            offScreen = this.isOffScreen();
            this.width = savedWidth;
            this.height = savedHeight;
         }

         if (!offScreen) {
            if(player.health == 0) {
               this.setState(2);
            } else {
               this.setState(0);
            }
         }
      }

      // Outside state 0 the tank and any held shot follow point 2 here, since the aiming branch
      // did this itself.
      if(this.state != 0) {
         double baseX = this.getPointX(2);
         double baseY = this.getPointY(2);
         this.tank.setPosition(baseX, baseY);
         if(this.projectile != null) {
            double muzzleX = this.getPointX(8);
            baseX = baseX * 0.9D + muzzleX * 0.1;
            double muzzleY = this.getPointY(8);
            baseY = baseY * 0.9D + muzzleY * 0.1;
            this.projectile.setPosition(baseX, baseY);
         }
      }

   }

   /**
    * The first aim phase waits 30 plus a random offset below 10 before firing, later phases 80
    * plus the same offset.
    */
   @Override
   public final void onStateChange(int newState) {
      if(newState == 0) {
         if(this.cannonTurns == 0) {
            this.cannonTurns = Game.random.nextRandomBelow(10) + 30;
         } else {
            this.cannonTurns = Game.random.nextRandomBelow(10) + 80;
         }

         // Uses the aiming frame so the shot spawns midway between base point 2 and muzzle point
         // 8.
         this.setPoseFrame(this.poseTable[0]);
         double baseX = this.getPointX(2);
         double midX = this.getPointX(8);
         double baseY = this.getPointY(2);
         midX = (midX + baseX) / 2.0D;
         double midY = this.getPointY(8);
         midY = (midY + baseY) / 2.0D;
         StageScene9 world = this.gameWorld;
         Actor2 mine = world.getMine();
         // The shot starts angled at the world's mine actor with speed 0; speed is only given at
         // launch.
         BarrierObstacle shot = new BarrierObstacle(midX, midY, Actor2.angleBetween(midX, midY, mine.drawX, mine.drawY), 0.0D, this, this.baseColor);
         this.projectile = shot;
         // Held shots do not collide and ignore bounds; launch turns collision back on.
         shot.collisionDisabled = true;
         shot.ignoreBounds = true;
         shot.scale = this.bodyScale * 0.5D;
         // With bodyScale 1 the shot scale is 0.5, so its size is 70 and its hit box is 70 * 5 / 7 =
         // 50.
         int size = (int)(140.0D * this.projectile.scale);
         Actor2 sized = this.projectile;
         sized.width = size;
         sized.height = size;
         sized.hitWidth = sized.hitHeight = size * 5 / 7;
         world.addActor(this.projectile);
      }

   }

   /**
    * Rotates points 2, 7 and 8 about pivot 5, keeping their distances: point 2 goes to
    * targetAngle, while 7 and 8 get their current angle from the pivot plus targetAngle plus pi.
    * Facing left mirrors each angle as pi minus it. Each call truncates coordinates to ints.
    */
   public final void updatePose(double targetAngle) {
      double upperAngle = MathUtil.angleBetween((double)this.pose[0][5], (double)this.pose[1][5], (double)this.pose[0][7], (double)this.pose[1][7]) + targetAngle + 3.141592653589793D;
      double lowerAngle = MathUtil.angleBetween((double)this.pose[0][5], (double)this.pose[1][5], (double)this.pose[0][8], (double)this.pose[1][8]) + targetAngle + 3.141592653589793D;
      if(this.facingLeft) {
         targetAngle = 3.141592653589793D - targetAngle;
         upperAngle = 3.141592653589793D - upperAngle;
         lowerAngle = 3.141592653589793D - lowerAngle;
      }

      // Each distance is read before that point is overwritten, so lengths stay the same up to int
      // truncation.
      double dist2 = MathUtil.distance((double)this.pose[0][5], (double)this.pose[1][5], (double)this.pose[0][2], (double)this.pose[1][2]);
      this.pose[0][2] = this.pose[0][5] + (int)(Math.cos(targetAngle) * dist2);
      this.pose[1][2] = this.pose[1][5] + (int)(Math.sin(targetAngle) * dist2);
      dist2 = MathUtil.distance((double)this.pose[0][5], (double)this.pose[1][5], (double)this.pose[0][7], (double)this.pose[1][7]);
      this.pose[0][7] = this.pose[0][5] + (int)(Math.cos(upperAngle) * dist2);
      this.pose[1][7] = this.pose[1][5] + (int)(Math.sin(upperAngle) * dist2);
      dist2 = MathUtil.distance((double)this.pose[0][5], (double)this.pose[1][5], (double)this.pose[0][8], (double)this.pose[1][8]);
      this.pose[0][8] = this.pose[0][5] + (int)(Math.cos(lowerAngle) * dist2);
      this.pose[1][8] = this.pose[1][5] + (int)(Math.sin(lowerAngle) * dist2);
   }

   /**
    * Dead actors get rotation reset; otherwise they are detached and tilted 0.8 radians. The tank
    * is removed in both cases, as is a held shot, but a fired shot stays in the world.
    */
   @Override
   public final void onDestroy() {
      if(this.dead) {
         this.rotation = 0.0D;
      } else {
         this.detached = true;
         this.rotation = 0.8D;
      }

      this.tank.remove();
      Actor2 shot = this.projectile;
      if(shot != null) {
         shot.remove();
         this.projectile = null;
      }

   }
}
