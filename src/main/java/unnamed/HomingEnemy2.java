/*
 * An enemy whose motion after death depends on what killed it. takeDamage records the attacker and
 * an aimMode, resetMotion launches the enemy relative to that attacker, and onTick chooses the
 * movement for each mode.
 */
package unnamed;

public final class HomingEnemy2 extends EnemyCharacter {
  public int[][] waypoints;
  public int[][][] waypointGroups;
  public int aimMode;
  public Actor2 aimTarget;

  public HomingEnemy2(double x, double y, double hpMultiple, boolean centered) {
    super(x, y, hpMultiple, centered);
  }

  @Override
  public final void takeDamage(int damage, Actor2 attacker) {
    super.takeDamage(damage, attacker);
    // Only the killing blow is recorded. A PlayerShip2 hands over its owner and unusedCounter, a
    // FadingArcSprite sets mode 3, and any other attacker leaves aimMode unchanged.
    if (this.health == 0) {
      this.aimTarget = attacker;
      if (attacker instanceof PlayerShip2) {
        PlayerShip2 attackerShip = (PlayerShip2) attacker;
        this.aimTarget = attackerShip.owner;
        this.aimMode = attackerShip.unusedCounter;
      } else if (attacker instanceof FadingArcSprite) {
        this.aimMode = 3;
      }
    }
  }

  @Override
  public final void resetMotion() {
    int[][] pattern = this.waypoints;
    super.resetMotion();
    ProxyHolder random = Game.random;
    double speed = random.nextRandomBelow(30) + 60;
    if (this.aimMode == 1 && this.aimTarget != null) {
      double offsetY = 10;
      // Mode 1 uses -20 when the attacker is to the left and -160 otherwise; mode 3 moves along
      // the angle from the attacker to this enemy.
      double angleRange = this.aimTarget.drawX < this.drawX ? -20 : -160;
      this.setVelocityPolar(Helpers.divideOffsetScale(random.nextRandomSigned(100), offsetY, angleRange, 0.017453292519943295), speed);
      this.facingLeft = this.drawX < this.aimTarget.drawX;
      this.setPattern(pattern);
    } else if (this.aimMode == 3 && this.aimTarget != null) {
      this.setVelocityPolar(this.aimTarget.angleTo(this), speed);
      this.facingLeft = this.drawX < this.aimTarget.drawX;
      this.setPattern(pattern);
    }
  }

  @Override
  public final void onTick() {
    int aimMode = this.aimMode;
    if (aimMode == 1) {
      this.advance();
    } else if (aimMode == 3) {
      this.advance();
    } else if (aimMode == 2) {
      this.vy = this.vy + this.moveStep;
      this.advance();
      int ceiling = -this.height / 2;
      // A drawY above -height/2 is pulled back to that limit and vy is zeroed; height 40 gives a
      // limit of -20.
      if (ceiling < this.drawY) {
        this.setY(ceiling);
        this.vy = 0;
      }
      this.followPath(this.waypointGroups, this.age, 2, false);
    } else {
      super.onTick();
    }

  }
}
