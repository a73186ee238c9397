/*
 * Drives one enemy per frame in one of two behaviours chosen by kind. Kind 0 walks toward a bound,
 * grabs a close target onto its sprite and later flings it. Any other kind runs to a line of
 * obstacles, carries off the nearest ready minion and explodes with it once off screen. tick
 * advances the state machine, onStateEnter sets velocity, pose and tilt for each entered state,
 * and launchSpring releases a held target. controller and target are cast to different types per
 * kind, so they must be filled to match kind.
 */
package unnamed;

public final class EnemyUnit extends Enemy2 {
  public int limitX;
  public double savedSpeed;
  public int[][][] hitboxes;
  public Object controller;
  public Actor2 target;
  public int[][] hitboxRow;
  public int[][][] altHitboxes;
  public final int kind;

  public EnemyUnit(double x, double y, int z, int kind) {
    super(x, y, z);
    this.kind = kind;
  }

  @Override
  public final void tick() {
    int kind = this.kind;
    StageScene9 world = this.world;
    switch (kind) {
      case 0: {
        int[][][] hitboxes = this.hitboxes;
        super.tick();
        Critter sprite = (Critter) this.controller;
        // The grab sprite is pinned to joint 2 every frame, before the state logic reads or moves
        // it.
        sprite.setPosition(this.jointX(2), this.jointY(2));
        Projectile5 target = (Projectile5) this.target;
        int state = this.state;
        if (state == 1) {
          this.animate(hitboxes, this.age, 7, true);
          // State 1 walks until one of three stops: past the screen's right edge less half the
          // width, left of savedSpeed (read here as a position), or at limitX in the direction of
          // travel. Each stop snaps x there and returns to state 0.
          double margin = world.getScreenRightX() - this.width / 2;
          int drawX = this.drawX;
          if (margin < (double) drawX) {
            this.setPosX(margin);
            this.setState(0);
          } else if ((double) drawX < this.savedSpeed) {
            this.setPosX(this.savedSpeed);
            this.setState(0);
          } else {
            double vx = this.vx;
            drawX = this.drawX;
            if (0.0 < vx && this.limitX <= drawX || vx < 0 && drawX <= this.limitX) {
              this.setPosX(this.limitX);
              this.setState(0);
            }
          }
        } else if (state == 2) {
          double dx, a, dy, vy;
          int subState = this.subState;
          if (subState == 0) {
            this.animate(hitboxes, this.age, 5, true);
            if (target == null) {
              this.setState(0);
            } else {
              // Once the target is within 100 px horizontally, a target behind the unit makes it
              // jump to 50 px on its facing side, and dx then counts as 50 for the distance check.
              dx = target.drawX - this.drawX;
              a = MathUtil.abs(dx);
              if (a < 100) {
                boolean flag = this.facingRight;
                if (flag && dx < 0) {
                  this.setPosX((double) (target.drawX - 50));
                  dx = 50;
                } else if (!flag && 0.0 < dx) {
                  this.setPosX((double) (target.drawX + 50));
                  dx = 50;
                }
                this.vx = 0;
                sprite.rotation = this.facingRight ? 0.0 : Math.PI;
                dy = target.drawY - this.drawY;
                // A squared distance under 10000 means within 100 px. For example dx 60 and dy 70
                // give 8500, so the target is bound to the sprite; otherwise it is dropped. Either
                // way subState 1 follows.
                vy = dy * dy + dx * dx;
                if (vy < 10000) {
                  target.bindTo(1, sprite);
                  sprite.reset();
                  Actor2 anchor = sprite.parent;
                  target.setPosition(anchor.drawX, anchor.drawY);
                  target.setVelocity(0.0, 0.0);
                  world.addStageValue(1);
                  world.queueSound("hofuru");
                } else {
                  this.target = null;
                }
                this.setSubState(1);
              }
            }
          } else if (subState == 1) {
            // Hold phase: the sprite's rotation follows the angle between pose points 2 and 5,
            // mirrored when facing right, and a held target rides the sprite's point.
            this.animate(this.altHitboxes, this.age, 10, false);
            int[][] framePoints = this.pose;
            dx = MathUtil.angleBetween(0.0, 0.0,
                framePoints[0][2] - framePoints[0][5],
                framePoints[1][2] - framePoints[1][5]);
            if (this.facingRight) dx = Math.PI - dx;
            a = sprite.rotation = dx;
            if (target != null) {
              Point3 p = sprite.getPoint();
              target.setPosition(p.x, p.y);
              // state now holds the age. The target's tilt tracks the sprite for the first 10
              // frames, a sound plays at 10, and at 40 the target is flung and released.
              state = this.age;
              if (state <= 10) target.angle = a + Math.PI / 2;
              if (state == 10) {
                world.queueSound("yay");
              } else if (state == 40) {
                this.launchSpring();
                this.target = null;
                this.setState(0);
              }
            }
          }
        }
        break;
      }
      default: {
        // For these kinds limitX is the frame count of the catch animation in state 1, not a
        // position.
        int limitX = this.limitX;
        int endX = 0;
        int[][][] hitboxes = this.hitboxes;
        ChaseDashStage controller = (ChaseDashStage) this.controller;
        double vx = this.vx;
        // Facing follows the sign of vx and is kept unchanged while vx is 0.
        if (vx != 0.0) this.facingRight = 0.0 < vx;
        int state = this.state;
        if (state == 0) {
          this.animate(hitboxes, this.age, 7, true);
          // endX becomes the largest x among obstacles in state 0, the start x if none is in that
          // state, or 0 if the list is empty, and 120 is then added. For example, ready obstacles
          // at 300 and 500 give 620.
          if (controller.obstacles.items.size() != 0) {
            endX = -10000;
            for (int i = controller.obstacles.items.size() - 1; i >= 0; i--) {
              ChaseMinion h = (ChaseMinion) controller.obstacles.get(i);
              if (h.state != 0) continue;
              int w = h.drawX;
              if (endX < w) endX = w;
            }
            if (endX == -10000) endX = controller.startX;
          }
          // Once the unit is left of that line, it snaps onto the line if within two frames of
          // motion. It then enters state 1 if a ready minion exists, otherwise state 2, which
          // waits until age 100 before state 3.
          if (this.drawX < (endX += 120)) {
            if (endX - this.drawX < MathUtil.abs(this.vx) * 2) this.setPosX(endX);
            ChaseMinion h = controller.findNearestReadyEnemy();
            if (h == null) {
              this.setState(2);
            } else {
              this.setState(1);
            }
          }
        } else if (state == 2) {
          if (this.age == 100) {
            this.setState(3);
          }
        } else if (state == 1) {
          this.animate(this.altHitboxes, this.age, limitX, false);
          // At frame limitX the nearest ready minion is seized and switched to its state 1; at
          // twice limitX the unit leaves in state 3.
          if (this.age == limitX) {
            ChaseMinion found = controller.findNearestReadyEnemy();
            this.target = found;
            if (found != null) {
              found.setState(1);
              world.queueSound("hit");
            }
          } else if (this.age == limitX * 2) {
            this.setState(3);
          }
        } else if (state == 3) {
          this.animate(hitboxes, this.age, 7, true);
          // Leaving the screen destroys the unit and any carried minion.
          if (this.isOffScreen()) {
            this.explode();
            ChaseMinion hunter = (ChaseMinion) this.target;
            if (hunter != null) {
              hunter.explode();
              Game.view.queueSound("sakebi");
            }
          }
        }
        // Runs in every state, so a carried minion stays attached to joint 8.
        ChaseMinion carried = (ChaseMinion) this.target;
        if (carried != null) {
          carried.setPosition(this.jointX(8), this.jointY(8));
        }
        break;
      }
    }
  }

  @Override
  public void updateSprite() {
    switch (kind) {
      case 0:
        super.updateSprite();
        break;
      case 1:
        super.updateSprite();
        // Kind 1 draws its main body 50 lower while its health is nonzero.
        if (this.health != 0) {
          Actor2 sprite = this.mainBody;
          sprite.setY(sprite.drawY + 50);
        }
        break;
      default:
        super.updateSprite();
        break;
    }
  }

  @Override
  public final void onStateEnter(int i) {
    int kind = this.kind;
    switch (kind) {
      case 0:
        Critter sprite = (Critter) this.controller;
        // If state and subState read 2 and 1 when a new state is entered, a held target with no
        // health is launched first.
        if (this.state == 2 && this.subState == 1) this.launchSpring();
        // Each state tilts the sprite 5 degrees off straight up (-π/2) toward the facing or travel
        // side. State 1 walks toward limitX at half speed, and state 2 moves toward the target at
        // full speed.
        if (i == 0) {
          this.vx = 0;
          this.setPose(this.hitboxRow);
          sprite.rotation = -Math.PI / 2 + (this.facingRight ? 1 : -1) * 5 * (Math.PI / 180);
        } else if (i == 1) {
          this.vx = (this.drawX < this.limitX ? 1 : -1) * this.speed / 2.0;
          sprite.rotation = -Math.PI / 2 + (0.0 < this.vx ? 1 : -1) * 5 * (Math.PI / 180);
        } else if (i == 2) {
          Projectile5 target = (Projectile5) this.target;
          if (target != null) this.vx = (this.drawX < target.drawX ? 1 : -1) * this.speed;
          sprite.rotation = -Math.PI / 2 + (0.0 < this.vx ? 1 : -1) * 5 * (Math.PI / 180);
        }
        break;
      default:
        // Other kinds stop in states 1 and 2 and keep the prior vx in savedSpeed; state 3 runs off
        // at the opposite of that velocity.
        if (i == 2 || i == 1) {
          this.savedSpeed = this.vx;
          this.vx = 0;
          if (i == 2) this.setPose(this.hitboxRow);
        } else if (i == 3) this.vx = -this.savedSpeed;
        break;
    }
  }

  @Override
  public void onDeath() {
    switch (kind) {
      case 1:
        this.vx = 0;
        ChaseMinion target = (ChaseMinion) this.target;
        // On death, kind 1 stops and puts a living target into state 2.
        if (target != null && target.health != 0) target.setState(2);
        break;
    }
  }

  public void launchSpring() {
    // Flings the target only if its health is 0. It moves 10 per frame away from the facing side,
    // with vy of -10 plus a random 0 to 2.9 degrees expressed in radians, at most about 0.05.
    Projectile5 hunter = (Projectile5) this.target;
    if (hunter != null && hunter.health == 0) {
      hunter.launched = true;
      double vx = (this.facingRight ? -1 : 1) * 10;
      double vy = Game.random.nextRandomBelow(30) / 10d * (Math.PI / 180) + -10.0;
      hunter.vx = vx;
      hunter.vy = vy;
      this.world.queueSound("spring");
    }
  }

  @Override
  public void drawSprite(Canvas2 g, int[] points, int[] style, double scale) {
    // Kind 0 draws through drawHitbox in place of the inherited drawing.
    switch (kind) {
      case 0:
        this.drawHitbox(g, points, style, scale);
        return;
    }
    super.drawSprite(g, points, style, scale);
  }
}
