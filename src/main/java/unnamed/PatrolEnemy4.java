/*
 * Runs five states: 0 patrols along spinFrames, 1 pauses, 2 rises, 3 hovers and 4 comes back down
 * to state 0. onStateEnter sets the velocity and timers for each state, and tick compares those
 * timers with age to move on. During the rise, drawSprite replaces the sprite with a square region
 * sized by attackRange.
 */
package unnamed;

/**
 * Patrols, dives upward when above a Enemy3 near the player, hovers, then comes back down.
 */
public final class PatrolEnemy4 extends AbstractPatternLevel {
  public int[][][] spinFrames;
  public int[][][] fireFrames;
  public int cooldown;
  public int waitTimer;
  public int diveTargetX;
  public ObjectList enemies;
  public Actor2 player;

  public PatrolEnemy4(double x, double y) {
    super(x, y);
  }

  @Override
  public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
    int sx;
    // The region's side is 2 * attackRange * scale, centred on the point at index 6. It is taken
    // from x 90 when dead and x 115 otherwise, at y 310.
    if (this.state == 2) {
      if (this.health == 0) {
        sx = 90;
      } else {
        sx = 115;
      }

      int w = (int) (this.attackRange * scale);
      canvas.drawRegion(xs[4 + 2] - w, ys[4 + 2] - w, 2 * w, 2 * w, sx, 310);
    } else {
      super.drawSprite(canvas, xs, ys, scale);
    }

  }

  @Override
  public final void tick() {
    int[][][] frontPattern = this.fireFrames;
    ObjectList usLongDudeStuck = this.enemies;
    super.tick();
    int state = this.state;
    if (state == 0) {
      this.followPath(this.spinFrames, this.age, 8, true);
      // Once age passes cooldown (100 to 200, set on entry) it pauses instead of checking for a
      // dive.
      if (this.cooldown < this.age) {
        this.setState(1);
      } else {
        int playerX = this.player.drawX;
        // Dives only within 200 horizontally of the player and over the middle half of a
        // Enemy3 (width / 4 either side).
        if (playerX - 200 < this.drawX && this.drawX < playerX + 200) {
          for (int enemyIndex = usLongDudeStuck.items.size() - 1; 0 <= enemyIndex; --enemyIndex) {
            Actor2 enemy = (Actor2) usLongDudeStuck.get(enemyIndex);
            if (enemy instanceof Enemy3) {
              Actor2 rocket = (Enemy3) enemy;
              if (rocket.drawX - rocket.width / 4 < this.drawX && this.drawX < rocket.drawX + rocket.width / 4) {
                this.setState(2);
                break;
              }
            }
          }
        }
      }
    } else if (state == 1) {
      if (this.waitTimer < this.age) {
        this.setState(0);
      }
    } else if (state == 2) {
      this.followPath(frontPattern, this.age, 8, true);
      // diveTargetX holds a negative y limit (-2000 to -3250) set on entering state 2; passing
      // above it starts the hover.
      if (this.drawY < this.diveTargetX) {
        this.setState(3);
      }
    } else if (state == 3) {
      if (this.waitTimer < this.age) {
        this.setState(4);
      }
    } else if (state == 4) {
      this.followPath(frontPattern, this.age, 8, true);
      // Returns to patrol once drawY reaches -height/2.
      if (-this.height / 2 <= this.drawY) {
        this.setState(0);
      }
    }

  }

  @Override
  public final void onStateEnter(int newState) {
    ProxyHolder random = Game.random;
    int mx;
    if (newState == 0) {
      this.moveStep = 0;
      this.cooldown = random.nextRandomInRange(100, 200);
      this.updateFacingToPlayer();
      if (this.facingLeft) {
        mx = 1;
      } else {
        mx = -1;
      }

      // vx is +speed when facingLeft is set and -speed otherwise.
      this.vx = mx * this.speed;
      this.vy = 0;
    } else if (newState == 1) {
      this.waitTimer = random.nextRandomBelow(150);
      this.vx = 0;
    } else if (newState == 2) {
      this.diveTargetX = -random.nextRandomInRange(2000, 3250);
      this.setY(this.drawY - 1);
      double diveVy = -this.speed;
      this.vx = 0;
      this.vy = diveVy;
    } else if (newState == 3) {
      this.waitTimer = random.nextRandomBelow(250);
      this.vy = 0;
    } else if (newState == 4) {
      this.vy = this.speed;
    }

  }

  @Override
  public final void resetMotion() {
    this.vx = 0;
    this.vy = 0;
    this.moveStep = 0.4;
  }
}
