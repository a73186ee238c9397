/*
 * Enemy that enters at a given x, starting half its height above y 0, and moves between a pause
 * state (1) and a sway state (2) whose lengths are drawn at random. While swaying it animates
 * through sway offsets and bounces off the stage's horizontal bounds. Once its health is gone it
 * fades out. Touching the boss controller spawns a beam and removes it.
 */
package unnamed;

import android.graphics.Color;

public final class FlyingEnemy extends Actor2 {
    public int stateTimer;
    public final int[][][] swayOffsets;
    public final int[][] idleOffsets;
    public final int[] stageRange;

    public FlyingEnemy(double x) {
        super(x, 0, 1);
        this.active = true;
        this.layer = 0;
        
        this.setY(-height / 2);
        this.stageRange = Game.scene.getStageInfo().rangeBounds;
        // Five frames of two rows of offsets, which updateMotion steps through with a frame step
        // of 5, looping.
        this.swayOffsets = new int[][][]{
            {
                {-12, -8, -16, -8, 0, 0, -1, 10, 16, 4, 14},
                {20, 10, -5, -3, 4, -8, -13, -4, 1, 13, 19}
            },
            {
                {0, -1, -1, 2, 0, 0, -1, 0, -3, -2, 0},
                {20, 12, 10, 1, 2, -9, -14, 1, 10, 12, 20}
            },
            {
                {14, 4, 16, 10, 0, 0, -1, -8, -16, -8, -12},
                {19, 13, 1, -4, 4, -8, -13, -3, -5, 10, 20}
            },
            {
                {0, -2, -3, 0, 0, 0, -1, 2, -1, -1, 0},
                {20, 12, 10, 1, 2, -9, -14, 1, 10, 12, 20}
            },
            {
                {-12, -8, -16, -8, 0, 0, -1, 10, 16, 4, 14},
                {20, 10, -5, -3, 4, -8, -13, -4, 1, 13, 19}
            },
        };

        this.idleOffsets = new int[][]{
            {-12, -6, -15, -8, 0, 0, 0, 7, 13, 6, 12},
            {20, 12, -24, -17, 4, -8, -15, -17, -24, 12, 20},
        };
        
        this.burstSound = "hofuru";
        this.setState(0);
        
    }

  @Override
  public final boolean onCollide(Actor2 withActor) {
      boolean collided = super.onCollide(withActor);
      if (collided) {
          // Contact with the player is reported as no collision, even though the base check found
          // one.
          if (withActor instanceof PlayerShip2) return false;
          if (withActor instanceof BossController) {
              Game.scene.addObject(new GradientBeam(posX, 0, 5, -Math.PI / 2));
              remove();
          }
      }
      return collided;
  }

  @Override
  public final void applyTint(Canvas2 canvas) {
      if (this.health > 0) {
          super.applyTint(canvas);
      } else {
          // Fades 5 alpha per tick of age: age 20 gives 155, and from age 51 on the alpha is
          // clamped to 0.
          var alpha = 255 - (this.age * 5);
          if (alpha < 0) alpha = 0;
          var trackedColor = this.baseColor.value;
          // Keeps the base colour's RGB and changes only its alpha.
          canvas.fillColor(new Color2(Color.red(trackedColor), Color.green(trackedColor), Color.blue(trackedColor), alpha));
      }
  }

    @Override
    public final void updateMotion() {
        this.tick();
        var localState = this.state;
        if (localState == 1) {
            // The test is exact equality, so the switch happens on the one tick where age matches
            // the timer.
            if (this.age == stateTimer) this.setState(2);
        } else if (localState == 2) {
            this.animate(swayOffsets, this.age, 5, true);
            var x = this.posX;
            // Bounce back when reaching the stage's horizontal bounds
            if (x <  stageRange[0] + this.width / 2) {
                this.setX(stageRange[0] + this.width / 2);
                this.vx *= -1;
            } else if (x > stageRange[1] - this.width / 2){
                this.setX(stageRange[1] - this.width / 2);
                this.vx *= -1;
            }
            if (this.age == this.stateTimer) this.setState(1);
        }
    }

        public final void skipDraw(Canvas2 canvas) {
    
        }

        @Override
        public final void setIdlePattern() {
            this.setOffsets(this.idleOffsets);
        }
    
    @Override
    public final void onStateChanged (int newState){
        final var rng = Game.random;
        if (newState == 1) {
            // Pause: lasts 10 to 50 ticks, the enemy stands still and shows its idle offsets.
            this.stateTimer = rng.nextRandomInRange(10, 50);
            this.vx = 0;
            this.setOffsets(idleOffsets);
        } else if (newState == 2) {
            this.stateTimer = rng.nextRandomInRange(40, 80);
            // Sway: speed is a value from 10 to 20 divided by 10, giving 1.0 to 2.0, and a coin
            // flip picks left or right.
            this.speed = rng.nextRandomInRange(10, 20) / 10.0;
            this.vx = (rng.nextRandomBelow(2) != 0 ? -1 : 1) * this.speed;
        }
    }
}
