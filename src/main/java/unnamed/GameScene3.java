/*
 * Enemy keyed "muku" built on ThunderBoss4, run by a small state machine: 1 walks or idles, 2
 * moves toward a shield target, 3 is a hurt pause. onCommand steers the unit toward a pointed
 * position or a ShieldUnit. update animates the current state and then keeps the unit inside the
 * camera view. Collisions with defeated units add to the stage value and are forwarded to
 * attachListener. Defeat on stage -1 stops the music and the timer.
 */
package unnamed;

public final class GameScene3 extends ThunderBoss4 implements UnitStateListener {
  public GameScene3() {
    super(0.0D, 6.0D);
    this.startHealth = 1;
    this.health = 1;
    // Difficulty 0 raises health from 1 to 10. The shield ring copies health afterwards, so it
    // picks up the adjusted value.
    if (this.gameScreen.getDifficulty() == 0) {
      this.startHealth = 10;
      this.health = 10;
    } 
    this.width /= 2;
    this.animCycle = 100;
    this.moveSpeed = 20.0D;
    this.decayRate = 0.4D;
    this.hitRadius = 5.0D;
    this.shieldRing.health = this.health;
    this.label = this.gameScreen.getEnemyKeyName("muku", false);
    Actor2 part = this.shieldRing;
    // The shield ring's hitbox is quartered. The legs and fins are scaled by 3.5 and truncated by
    // the int cast, so a width of 10 becomes 35 and a width of 7 becomes 24.
    part.hitWidth /= 4;
    part.hitHeight /= 4;
    part = this.frontLeg;
    part.hitWidth = (int)(part.hitWidth * 3.5D);
    part.hitHeight = (int)(part.hitHeight * 3.5D);
    part = this.rearLeg;
    part.hitWidth = (int)(part.hitWidth * 3.5D);
    part.hitHeight = (int)(part.hitHeight * 3.5D);
    part = this.leftFin;
    part.hitWidth = (int)(part.hitWidth * 3.5D);
    part.hitHeight = (int)(part.hitHeight * 3.5D);
    part = this.rightFin;
    part.hitWidth = (int)(part.hitWidth * 3.5D);
    part.hitHeight = (int)(part.hitHeight * 3.5D);
    this.color = this.baseColor = this.gameScreen.getCharacterColor("muku", null);
    boolean atRest = isAtRest();
    int[][][] idle = this.idleFrames;
    int[][] fallback = this.fallbackFrames;
    // The starting frame depends on isAtRest: the first idle frame when it is true, the single
    // fallback frame otherwise.
    int[][] firstFrame = atRest ? idle[0] : fallback;
    setFrames(firstFrame);
    setState(1);
  }
  
  @Override
  public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
    boolean facingRight = this.facingRight;
    int health = this.health;
    // Arc around point 6; where its gap starts depends on facing and on health
    int startAngle = facingRight ? (health == 0 ? 50 : 25) : (health == 0 ? 180 : 205);
    int radius = (int) (this.hitRadius * scale);
    int size;
    // Radius is hitRadius times scale, so 5 at scale 2 gives a 20-unit bounding square. The arc
    // covers 310 of 360 degrees and leaves a 50-degree gap after its end. A start of 25 puts the
    // gap at 335..25, a start of 205 at 155..205, a start of 50 at 0..50, and a start of 180 at
    // 130..180.
    canvas.fillArc(xs[6] - radius, ys[6] - radius, size = radius * 2, size, startAngle, 310);
  }
  
  @Override
  public final void update() {
    // Base update runs first, so the state checks below see this tick's state and age.
    super.update();
    int currentState = this.state;
    if (currentState == 1) {
      // In state 1, frames follow motion: the fallback frame when isAtRest is false, the first
      // idle frame when vx is exactly 0, and idle frames cycled every 8 ticks while moving.
      approachZero(0.2D);
      if (!isAtRest()) {
        setFrames(this.fallbackFrames);
      } else if (this.vx == 0.0D) {
        setFrames(this.idleFrames[0]);
      } else {
        playFrames(this.idleFrames, this.age, 8, true);
      } 
    } else if (currentState == 2) {
      approachZero(0.2D);
      playFrames(isAtRest() ? this.jumpFrames : this.fallFrames, this.age, 10, true);
    } else if (currentState == 3) {
      approachZero(0.2D);
      // Checked with ==, so the hurt pause ends only on the one update where age equals 40.
      if (this.age == 40)
        setState(1); 
    } 
    Vec2 camera = this.gameScreen.getViewCamera();
    if (camera != null) {
      int halfViewWidth = this.gameScreen.getDrawWidth() / 2;
      int halfWidth = this.width / 2;
      // The unit is clamped to [posX - half view + half width, posX + half view - half width]. For
      // example, posX 500, draw width 800 and width 40 give 120..880. The early return skips the
      // left check after a right clamp.
      double d2 = camera.posX + halfViewWidth - halfWidth;
      double d1 = this.drawX;
      if (d2 < d1) {
        setX(d2);
        this.vx = 0.0D;
        return;
      } 
      d1 = (camera.posX - halfViewWidth + halfWidth);
      d2 = this.drawX;
      if (d2 < d1) {
        setX(d1);
        this.vx = 0.0D;
      } 
    } 
  }
  
  @Override
  public final void drawSprite(Canvas2 canvas) {
    // While alive and stunned, the sprite is hidden whenever animFrame % 15 is below 3, which
    // blinks it for 3 of every 15 frames.
    if (this.health <= 0 || !isStunned() || this.animFrame % 15 >= 3)
      super.drawSprite(canvas); 
  }
  
  @Override
  public final void setMode(int mode) {
    // All four parts are re-enabled first, so only mode 2 leaves them disabled. Modes 1 and 3 also
    // change frames, and any other mode just enables the parts.
    this.frontLeg.enabled = true;
    this.rearLeg.enabled = true;
    this.leftFin.enabled = true;
    this.rightFin.enabled = true;
    if (mode == 1) {
      setFrames(this.idleFrames[0]);
      return;
    } 
    if (mode == 2) {
      this.frontLeg.enabled = false;
      this.rearLeg.enabled = false;
      this.leftFin.enabled = false;
      this.rightFin.enabled = false;
      return;
    } 
    if (mode == 3)
      setFrames(this.hurtFrames); 
  }
  
  @Override
  public final void drawOverlay(Canvas2 canvas) {
    drawHealthGauge(canvas, this.color);
  }
  
  @Override
  public final void onCommand(int x, int y, Actor2 actor) {
    Actor2 target = actor;
    // SpriteBase actors are treated as no target and fall through to plain movement.
    if (actor instanceof SpriteBase)
      target = null; 
    boolean bool = false;
    // Commands are ignored while health is 0 or during the hurt state.
    if (this.health != 0 && this.state != 3) {
      if (target == null || target.health == 0 || target.finished || !(target instanceof ShieldUnit))
        bool = true; 
      // A live, unfinished ShieldUnit target skips movement entirely: the unit turns toward it and
      // enters state 2.
      if (!bool) {
        if (this.drawX < target.drawX) {
          bool = true;
        } else {
          bool = false;
        } 
        this.facingRight = bool;
        setState(2);
        return;
      } 
      this.lockedTarget = null;
      // A moving unit within 200 of x stops. Otherwise vx is a tenth of the distance, capped at
      // moveSpeed: a distance of 300 gives 30, capped to 20, and a distance of 100 gives 10.
      if (this.vx != 0.0D && Math.abs(this.drawX - x) < 200) {
        this.vx = 0.0D;
      } else {
        int currentX = this.drawX;
        if (currentX < x) {
          this.facingRight = true;
          double speed = (x - currentX) * 0.1D;
          this.vx = speed;
          if (this.moveSpeed < speed)
            this.vx = this.moveSpeed; 
        } else if (x < currentX) {
          this.facingRight = false;
          double speed = (x - currentX) * 0.1D;
          this.vx = speed;
          if (speed < -this.moveSpeed)
            this.vx = -this.moveSpeed; 
        } 
      } 
      // A jump happens only at rest, when y is at or above 140 over drawY. With drawY 400 and y
      // 200 the top is 260, so vy is -60, clamped to -20.
      if (isAtRest()) {
        double pointY = y;
        double top = this.drawY - 140.0D;
        if (pointY <= top) {
          this.vy = (pointY - top) * 1.0D;
          if (this.vy < -20.0D)
            this.vy = -20.0D; 
          setY(this.posY - 1.0D);
        } 
      } 
      setState(1);
    } 
  }
  
  @Override
  public final void onCollide(Actor2 other, boolean flag) {
    // Only collisions with flag set are scored or forwarded.
    if (flag) {
      if (other instanceof ShieldUnit) {
        if (other.health == 0) {
          Actor2 owner = ((ShieldUnit)other).owner;
          if (owner != null) {
            // The owner's tileCount is zeroed after being added, so repeated hits on the same
            // defeated shield add nothing more.
            this.gameScreen.addStageValue(owner.tileCount);
            owner.tileCount = 0;
          } 
        } 
      } else if (other.health == 0) {
        this.gameScreen.addStageValue(1);
      } 
      UnitStateListener listener = this.attachListener;
      if (listener != null)
        listener.onCollide(other, flag); 
    } 
  }
  
  @Override
  public final void onHitBy(int amount, Actor2 source) {
    super.onHitBy(amount, source);
    // A hit that leaves health above 0 turns the unit toward the source and restarts the hurt
    // state.
    if (this.health > 0) {
      boolean facing;
      if (this.drawX < source.drawX) {
        facing = true;
      } else {
        facing = false;
      } 
      this.facingRight = facing;
      setState(3);
    } 
  }
  
  @Override
  public final void onDefeat() {
    super.onDefeat();
    // Only stage -1 switches the frame rate mode to 45, stops the background music and disables
    // the game timer on defeat.
    if (this.stage == -1) {
      this.gameScreen.setFpsMode(45, true);
      Game.bgmPlayer.stop(true);
      this.gameScreen.getTimer().enabled = false;
    } 
  }
  
  /**
   * Each frame is a pair of 11-value rows, x then y. drawSprite uses point 6 as the arc centre.
   */
  public final int[][][] idleFrames = new int[][][] { { { -5, -6, -18, -11, -5, 0, 4, 10, 22, -7, -4 }, { 20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20 } }, { { -22, -13, -24, -15, -5, -4, -2, 5, 17, -5, 7 }, { 12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20 } }, { { -4, -7, -18, -11, -5, 0, 4, 10, 22, -6, -5 }, { 20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20 } }, { { 7, -5, -24, -15, -5, -4, -2, 5, 17, -13, -22 }, { 20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12 } }, { { -5, -6, -18, -11, -5, 0, 4, 10, 22, -7, -4 }, { 20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20 } } };
  
  public final int[][] fallbackFrames = new int[][] { { 18, 8, -15, -12, 0, -3, -1, 11, 17, -7, -6 }, { 4, -4, -25, -14, 1, -9, -13, -14, -24, 5, 15 } };
  
  public final int[][][] jumpFrames = new int[][][] { { { 6, 1, -18, -11, -2, -5, -3, 7, 4, -7, -9 }, { 20, 13, 8, -1, 4, -7, -10, -1, -9, 12, 20 } }, { { 6, 1, -19, -12, -2, 0, 0, 9, 5, -10, -16 }, { 20, 13, -10, -11, 4, -5, -10, -12, -19, 2, 11 } }, { { 6, 1, -4, 1, -2, -2, -5, -13, -20, -8, -9 }, { 20, 13, -20, -13, 4, -5, -6, -8, -10, 10, 20 } }, { { 12, 4, 1, -1, -2, -10, -12, -21, -25, -8, -9 }, { 7, 8, -17, -8, 4, -4, -2, 4, 11, 10, 20 } }, { { 3, -3, -19, -14, 1, -5, -6, -2, -14, -11, -9 }, { 20, 14, -10, -4, 10, 0, -1, 9, 7, 10, 20 } }, { { 6, 1, -18, -11, -2, -5, -3, 7, 4, -7, -9 }, { 20, 13, 8, -1, 4, -7, -10, -1, -9, 12, 20 } } };
  
  public final int[][][] fallFrames = new int[][][] { { { 8, 5, -18, -11, -2, -5, -3, 7, 4, -10, -7 }, { 16, 9, 8, -1, 4, -7, -10, -1, -9, 8, 15 } }, { { 6, 1, -19, -12, -2, 0, 0, 9, 5, -10, -16 }, { 20, 13, -10, -11, 4, -5, -10, -12, -19, 2, 11 } }, { { 8, 7, -4, 1, -2, -2, -5, -13, -20, -11, -5 }, { 17, 7, -20, -13, 4, -5, -6, -8, -10, 10, 16 } }, { { 12, 7, 1, -1, -2, -10, -12, -21, -25, -8, 1 }, { 7, -1, -17, -8, 4, -4, -2, 4, 11, 10, 16 } }, { { 5, 8, -19, -14, 1, -5, -6, -2, -14, -11, -6 }, { 14, 6, -10, -4, 10, 0, -1, 9, 7, 10, 15 } }, { { 8, 5, -18, -11, -2, -5, -3, 7, 4, -10, -7 }, { 16, 9, 8, -1, 4, -7, -10, -1, -9, 8, 15 } } };
  
  public final int[][] hurtFrames = new int[][] { { 6, 7, -6, -7, 0, 5, 7, 16, 25, -9, -15 }, { 20, 11, -29, -16, 1, -11, -15, -16, -22, 2, 12 } };
  
  /**
   * Set to 5 in the constructor and multiplied by the draw scale for the arc radius.
   */
  public final double hitRadius;
}
