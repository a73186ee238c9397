/*
 * Runs an enemy AI as a state machine on state and subState, with tick advancing it and
 * onStateEnter setting up each state. State 99 drifts slowly down. State 4 periodically steers
 * toward an aim point offset from the target by a fixed orbit point. State 5 waits, follows
 * pathTable, turns its pose toward the target and launches a BombMissile before returning to state
 * 0. fireVolley enters state 5 once locked on, and on stage 85 only living ShieldUnit enemies are
 * targeted.
 */
package unnamed;

public class GunnerEnemy extends TurretUnit2 {
  /**
   * Holds a squared distance, 40000 for range 200, so it can be compared with distanceSqTo without
   * a square root.
   */
  public final double detectRangeSq;
  public int bulletDelay;
  public boolean hasLockedOn;
  public final double orbitX;
  public final double orbitY;
  public final int[][][] pathTable = {
      {
        { 4, -6, -3, 8, 0, -8, -9, 0, -14, 7, 21 },
        { 15, 12, -3, -5, 4, 3, 3, 13, 15, 10, 15 }
      }, {
        { 4, -6, -32, -21, 0, -10, -11, 7, 17, 8, 21 },
        { 13, 10, 10, 7, 4, 4, 4, 2, 6, 10, 14 }
      }
  };
  public Actor2 targetActor;
  public int idleTimer;
  public double lastAngle;
  public int attackTimer;

  public GunnerEnemy(double x, double y, int type) {
    super(x,y,type);
    this.tileCount = 0;
    this.moveStep = 2;
    this.bulletDelay = 50;
    ProxyHolder random = MathUtil.random;
    // The orbit point lies 1100 from the target at an angle set by type; type 5 makes that angle
    // 0, which gives an offset of (1100, 0).
    this.orbitX = 1100 * Math.cos(type * 0.4487989505128276 + -2.243994752564138);
    this.orbitY = 1100 * Math.sin(type * 0.4487989505128276 + -2.243994752564138);
    this.detectRangeSq = 200 * 200.0;
    setState(99);
  }

  @Override
  public void tick() {
    super.tick();
    int aiPhase = this.state;
    if (aiPhase == 99) {
      this.vy = 0.1;
    } else if (aiPhase == 4) {
      // attackTimer is the age at which the next aim may happen. It only advances after a steer,
      // so an aim point within range is checked again each tick.
      if (this.attackTimer <= this.age) {
        if (this.target != null) {
          double targetX = this.target.drawX + this.orbitX;
          double targetY = this.target.drawY + (this.target.height / 2) + this.orbitY;
          double distance = this.distanceSqTo(targetX, targetY);
          // Only steers when farther than 200 from the aim point; 150 away gives 22500, which is
          // not above 40000, so nothing happens.
          if (this.detectRangeSq < distance) {
            double angle = this.angleToPoint(targetX, targetY);
            // Jitters the angle by a random amount scaled with the degrees-to-radians factor.
            angle += this.rng.nextRandomSigned(10) * 0.017453292519943295;
            double speed = this.rng.nextRandomBelow(5) + 5;
            ProxyHolder random = MathUtil.random;
            double bulletVx = speed * Math.cos(angle);
            double bulletVy = speed * Math.sin(angle);
            // never shoot downward while well below the aim point
            if (0.0 < bulletVy && targetY + 200 < this.drawY) {
              bulletVy = -10.0;
            }

            // Steers this enemy toward a point one velocity step from its position, then moves the
            // next aim time on by nextRandomInRange(40, 50).
            steerToward(drawX + bulletVx, drawY + bulletVy, null);
            this.attackTimer += this.rng.nextRandomInRange(40, 50);
          }
        } else {
          // Without a target it pushes nextWanderTick back instead and leaves attackTimer as it
          // is.
          this.nextWanderTick += this.rng.nextRandomInRange(30, 60);
        }
      }
    } else if (aiPhase == 5) {
      int chargePhase = this.subState;
      if (chargePhase == 0) {
        // Waits until age equals idleTimer, which is set between 20 and 50 on entering state 5.
        if (this.age == this.idleTimer) {
          this.setSubState(1);
        }
      } else if (chargePhase == 1) {
        if (this.target == null) {
          this.setState(0);
        } else {
          this.followPath(this.pathTable, this.age, 6, false);
          double sourceX = this.posX;
          double sourceY = this.posY;
          double targetAngle;
          if (this.target instanceof Enemy2) {
            Point3 bounds = ((Enemy2) this.target).getBounds();
            targetAngle = Actor2.angleBetween(sourceX, sourceY, bounds.x, bounds.y);
          } else {
            targetAngle = Actor2.angleBetween(sourceX, sourceY, this.target.drawX, this.target.drawY);
          }

          // lastAngle keeps the unmirrored angle for the missile; only the pose rotation is
          // mirrored when facing left.
          this.lastAngle = targetAngle;
          if (this.facingLeft) {
            targetAngle = 3.141592653589793 - targetAngle;
          }

          ProxyHolder random = MathUtil.random;
          double rotated = Math.sin(targetAngle);
          double rotatedCos = Math.cos(targetAngle);

          // rotate the shape points toward the aim angle
          for (int point = this.pose[0].length - 1; 0 <= point; --point) {
            // Rotated coordinates are truncated to int and written back over pose.
            double rotatedX = -this.pose[0][point] * rotatedCos + this.pose[1][point] * rotated;
            double rotatedY = -this.pose[0][point] * rotated - this.pose[1][point] * rotatedCos;
            this.pose[0][point] = (int) rotatedX;
            this.pose[1][point] = (int) rotatedY;
          }

          int chargeAge = this.age;
          // The missile goes out when age is 6, with lockRange taken from bulletDelay (50); age 32
          // ends the charge.
          if (chargeAge == 6) {
            if (this.isFiringEnabled()) {
              Game.view.queueSound("gun");
              BombMissile missile = new BombMissile(sourceX, sourceY, this.lastAngle, 23.0, this, this.targetActor);
              missile.phase = 1;
              missile.lockRange = this.bulletDelay;
              this.player.addBullet(missile);
            }
          } else if (chargeAge == 32) {
            this.setState(0);
          }
        }
      }
    }

  }

  @Override
  public void onStateEnter(int newState) {
    super.onStateEnter(newState);
    int phase = newState;
    if (phase == 99) {
      this.setPattern(this.fallFrames);
      this.phaseTimer = 1;
    } else if (phase == 4) {
      this.attackTimer = 1;
    } else if (phase == 5) {
      ProxyHolder random = Game.random;
      // Entering state 5 while moving down steers to a point at least 5 units above the current
      // position.
      if (0.0 < this.vy) {
        this.steerToward(this.drawX, this.drawY - 5 - random.nextRandomBelow(30) / 10.0, null);
      }

      this.idleTimer = random.nextRandomInRange(20, 50);
    }

  }

  @Override
  public void updateAnimation() {
    // State 5 skips the base animation, leaving pose as followPath and the rotation in tick set
    // it.
    if (this.state != 5) {
      super.updateAnimation();
    }

  }

  @Override
  public final void fireVolley() {
    // Once locked on, age 120 switches to the missile attack; otherwise the volley.
    if (this.hasLockedOn && this.age == 120) {
      this.setState(5);
    } else {
      super.fireVolley();
    }

  }

  /**
   * On stage 85 the target becomes the nearest ShieldUnit with non-zero health by squared
   * distance, or null if there is none, and maxY is not used. Other stages use the inherited
   * search.
   */
  @Override
  public void findNearestEnemy(int maxY) {
    StageScene9 gameScene = this.scene;
    if (gameScene.getStage() != 85) {
      super.findNearestEnemy(maxY);
    } else {
      double nearestDistance = 0.0;
      ShieldUnit nearestTarget = null;
      ObjectList enemies = gameScene.getEnemies();

      for (int index = enemies.items.size() - 1; 0 <= index; --index) {
        Actor2 enemy = (Actor2) enemies.get(index);
        if (enemy.health != 0 && enemy instanceof ShieldUnit) {
          double distance = this.distanceSqToActor(enemy);
          if (nearestTarget == null || distance < nearestDistance) {
            nearestDistance = distance;
            nearestTarget = (ShieldUnit) enemy;
          }
        }
      }

      this.target = nearestTarget;
    }

  }

  @Override
  public void setState(int newState) {
    // While in state 1 with a dead target (health 0), every state change is ignored. The change
    // goes through TurretUnit2's state entry (setPhase), which picks the nearest target first.
    if (this.state != 1 || this.target == null || this.target.health != 0) {
      super.setPhase(newState);
    }

  }

  /**
   * Checked before launching the missile; it returns true in this class.
   */
  public boolean isFiringEnabled() {
    return true;
  }
}
