/*
 * Patrol boat with two variants fixed by the constructor used: the five-argument one builds mode
 * 1, an enlarged hull whose three guns are removed from the world, and the three-argument one
 * builds mode 0. Every override checks mode; mode 1 defers to PatrolBoat everywhere except
 * targetBullet, which it ignores. In mode 0, releaseTurrets sets drawStyle to 1, after which
 * takeDamage launches the boat on a random arc, while tick, update and handleCollision add
 * moveStep to vy, cap y at -400 and bounce x between ±2610.
 */
package unnamed;

public final class GunBoat extends PatrolBoat {
   // 0 for the detachable gun, 1 for the enlarged hull without its guns
   public final int mode;
   /**
    * A four-level array in mode 1 and three poses in mode 0; the int[][][] casts below run only in
    * mode 0.
    */
   public final Object[][] frameSets;

   public GunBoat(double x, double y, double level, double levelScaled) {
      super(x, 0.0, level, levelScaled, true);
      this.mode = 1;
      this.frameSets = new int[][][][]{
         {{{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}, {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0}, {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}}, {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4}, {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}}, {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1}, {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}}, {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}},
         {{{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}, {{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12}, {12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}}, {{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0}, {20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}}, {{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17}, {20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}}, {{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}},
         {{{11, 2, -19, -8, -1, -1, 1, -10, -18, -9, -14}, {20, 12, -8, -7, 4, -9, -13, -13, -17, 8, 17}}, {{-2, -3, -18, -8, -1, -2, 1, -10, -19, -2, 0}, {20, 12, -9, -8, 2, -10, -14, -11, -14, 12, 20}}, {{-14, -9, -18, -10, -1, -1, 1, -8, -19, 2, 11}, {17, 8, -17, -13, 4, -9, -13, -7, -8, 12, 20}}, {{0, -2, -19, -10, -1, -2, 1, -8, -18, -3, -2}, {20, 12, -14, -11, 2, -10, -14, -8, -9, 12, 20}}, {{11, 2, -19, -8, -1, -1, 1, -10, -18, -9, -14}, {20, 12, -8, -7, 4, -9, -13, -13, -17, 8, 17}}}
      };
      // Offsets y by half the height once it is known, e.g. height 50 and y 100 give 75; super was
      // given 0.0 for y.
      this.setY(y - (double)((int)((double)(this.height / 2))));
      Actor2 mainBody = this.mainBody;
      // The hull's size is doubled in both dimensions.
      mainBody.width *= 2;
      mainBody.height *= 2;
      this.world.removeEnemy(this.leftGun);
      this.world.removeEnemy(this.rightGun);
      this.world.removeEnemy(this.frontGun);
   }

   public GunBoat(int x, int y, double speedFactor) {
      super(x, y, speedFactor);
      this.mode = 0;
      this.frameSets = new int[][][]{
         {{-18, -7, -18, -7, 0, 2, 7, -6, -16, -8, -14}, {10, 7, -5, -4, 9, -6, -7, -9, -11, 11, 18}},
         {{2, -7, 23, 17, -7, 1, 10, 8, 20, -2, 8}, {18, 11, -10, -13, 3, -8, -8, -1, 4, 12, 16}},
         {{-11, -3, -20, -11, 7, -2, -5, -13, -23, -1, -9}, {13, 8, 4, 1, 4, -6, -6, -6, -3, 11, 18}}
      };
   }

   @Override
   public void takeDamage(int damage, Actor2 source) {
      if (this.mode == 0) {
         super.takeDamage(damage, source);
         if (this.drawStyle == 1) {
            ProxyHolder rng = Game.random;
            int frameIndex = rng.nextRandomBelow(3);
            // Picks one of the three poses at random.
            this.setFrames(((int[][][])this.frameSets)[frameIndex]);
            GameScene scene = this.world;
            boolean left = scene.getMine().isDirRight();
            this.facingRight = !left;
            // Sign is 1 when isDirRight() is true and -1 otherwise, scaled by 2.0 and combined
            // with a roll by divideOffsetScale.
            double dir = 2.0 * (double)(!left ? -1 : 1);
            double vx = Helpers.divideOffsetScale(rng.nextRandomBelow(90), 10.0, 50.0, dir);
            // The integer roll times 4 is divided by 10.0: a roll of 15 gives 6.0, so vy is -14.0.
            double vy = -8.0 - rng.nextRandomBelow(20) * 4 / 10.0;
            scene.shake(2);
            this.vx = vx;
            this.vy = vy;
            // Adding pi turns the body to face opposite its launch velocity.
            this.mainBody.setRotation(Actor2.angleBetween(0.0, (double)0.0F, vx, vy) + 3.14159265358979323846);
         }
      } else {
         super.takeDamage(damage, source);
      }
   }

   @Override
   public void update() {
      if (this.mode == 0) {
         if (this.drawStyle == 1) {
            this.updateSprite();
            this.advance();
         } else {
            this.animateFrames(this.animationFrames, this.age, 5, false);
            this.updateSprite();
            this.vy += moveStep;
            // Holds the boat at -400 where the next step would go past it, zeroing vy so it rests
            // there.
            if ((double)-400.0F < this.drawY + this.vy) {
               this.setY((double)-400.0F);
               this.vy = (double)0.0F;
            }
            this.advance();
         }
      } else {
         super.update();
      }
   }

   @Override
   public int handleCollision(ObjectList bullets) {
      if (this.mode == 0) {
         if (this.health != 0) {
            double nextX = this.drawX + this.vx;
            // E.g. drawX 2600 with vx 20 would reach 2620, so the boat is set to 2610 and vx
            // becomes -20.
            if ((double)2610.0F < nextX) {
               this.setX((double)2610.0F);
               this.vx *= (double)-1.0F;
            } else if (nextX < (double)-2610.0F) {
               this.setX((double)-2610.0F);
               this.vx *= (double)-1.0F;
            }

            if ((double)-400.0F < this.drawY + this.vy) {
               this.setY((double)-400.0F);
               this.vy = (double)0.0F;
            }
         }

         // Mode 0 returns -1 without reading bullets.
         return -1;
      } else {
         return super.handleCollision(bullets);
      }
   }

   @Override
   public void releaseTurrets() {
      if (this.mode == 0) {
         this.drawStyle = 1;
         this.mainBody.hitSound = "gun";
      } else {
         super.releaseTurrets();
      }
   }

   @Override
   public void tick() {
      if (this.mode == 0) {
         this.facingRight = this.vx > (double)0.0F;
         this.vy += moveStep;
         this.animateFrames((int[][][])this.frameSets, this.age, 7, true);
      } else {
         super.tick();
      }
   }

   @Override
   public void reset() {
      if (this.mode == 0) {
         // Once released, with drawStyle 1, the base reset is skipped.
         if (this.drawStyle == 0) {
            super.reset();
         }
      } else {
         super.reset();
      }

   }

   @Override
   public void targetBullet(Actor2 hit) {
      if (this.mode != 1) {
         super.targetBullet(hit);
      }

   }

   @Override
   public boolean isFinished() {
      // Mode 0 never reports finished.
      return this.mode != 0 ? super.isFinished() : false;
   }

   private final void onTargetHit(Actor2 target) {
   }
}
