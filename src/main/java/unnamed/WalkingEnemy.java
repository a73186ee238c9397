/*
 * Runs a large enemy as a per-tick state machine over `state` and `subState`, with `age`
 * restarting at zero on each `setSubState` call. Until `phaseDone` is set, `tick` plays an intro:
 * a thunder flash while the body grows to the scale in `pendingX`, then an entry animation. After
 * that, `chooseAttack` picks a move at random from the target's height, `onStateEnter` gives each
 * move its starting pose and velocity, and the `tick` branch for that state steers it until it
 * calls `chooseAttack` again. `handleCollision` turns landings into recovery substates, and
 * `moveStep` is the vertical step that decides when the body counts as landed. During attacks the
 * upper and right guns are switched on with enlarged hitboxes, and `onStateEnter` shrinks them
 * back.
 */
package unnamed;

/**
 * Each pose table is two rows of 11 ints that go to `setFrames` or `stepAnimation`; nested tables
 * hold one pose per animation step.
 */
public final class WalkingEnemy extends PhasedEnemy {
  public WalkingEnemy(double x, double y, boolean isFirstBoss) {
    super(x, y, 2, isFirstBoss);
    startHealth = 30;

    setSpeedScale(1);
    // `pendingX` is the scale the intro grows to; `tick` caps the eased scale at this value and
    // ends the growth once the scale equals it.
    pendingX = 6.0;
    facingLeft = true;

    label = world.getStageName(3, false);

    int[][] startPose = {
        { 6, 2, 4, 4,   0, 1, 2, -2, -5, -2, -6 },
        { 20,10,7, 0,   4, -8,-12,0,  6, 10, 20 }
    };
    // Field initializers run before this body, so every frame table below already exists here and
    // at the two slot assignments further down.
    setFrames(startPose);

    mainBody.health = startHealth;
    frontGun.explode();

    animCycle = 100;
    dampingFactor = 0.9;

    // `moveStep` starts at the falling value; `tick` lowers it while rising and restores it while
    // falling.
    moveStep = dampingFactor;

    baseColor = bodyColor = world.getMainColor();
    thunderSprite = new Image("thunder.png");
    thunderSprite.alpha = 220;

    // Records the upper gun's base hitbox so that attacks can multiply it by 2, 3 or 4 and
    // `onStateEnter` can put it back.
    targetWidth = upperGun.hitWidth;
    targetHeight = upperGun.hitHeight;

    // The guns start disabled; the attack branches in `tick` enable only the upper and right guns.
    upperGun.disabled = true;
    lowerGun.disabled = true;
    rightGun.disabled = true;
    leftGun.disabled = true;

    // Fills the empty first strike pose with the last spell pose, so the throw starts from the
    // pose the spell ended on.
    strikeFrames[0] = spellFrames[3];

    // Fills the empty second entry slot, so the entry animation ends on the idle pose.
    entryFrames[1] = idleFrames;

    // A non-first boss skips the intro: `finishPhase` moves it to state 0, and `introPlayed` makes
    // `tick` return early until `isActive` turns false.
    if (!isFirstBoss) {
      finishPhase();
      introPlayed = true;
    }
  }

  /**
   * The second pose is empty until the constructor sets it to `idleFrames`.
   */
  public final int[][][] entryFrames = {
    {{ -13, -11, -27, -20, 0, -9, -11, 6, 13, 3, 15 },
    { 20, 7, -2, -5,  9, -2, -1, -7, -5, 17, 20 }},
    { }
  };

  public final int[][] idleFrames = {
      { 11, 1,-12, -10, 0, -2, -5,  4, -8, -8, -11 },
      { 20, 11,-6,  3,  5, -5, -8,  0, -1, 12,  20 }
  };
  public final int[][] stunFrames = {
      { 3, -9, -25, -13, 2, -3, -6, 2, 16, 7, 18 },
      { 12, 5,-13, -19,  1,-10,-11, -20,-17, 8, 18 }
  };
  public final int[][] hitFrames = {
      { -2, -13, -11, -8, -1, -5, -6, 1, -1, -2, 9, },
      {  20, 16,   1,  9, 10,  4,  1, 8,  1, 15, 21 }
  };
  public final int[][] deathFrames = {
      { 0,  -10, 3, 4,    0, -2,-2,   -9,-12,  4, 12 },
      { 11,  2, -9,-2,    1,-9,-13, -18,-29,    9, 19 }
  };
  public final double dampingFactor;
  public final int targetWidth;
  public final int targetHeight;

  public final int[][] recoverFrames = {
      { 6, 2, -9, 0,  6,  0,  1, 7,  -2, 7, 12 },
      { 20,11, 4, 2,  2, -5, -9,-1,  -4, 10, 20 }
  };
  public final int[][] fallFrames = {
      {  0, -9,-15,-25, -24, -37,-42, -25, -14, -12,   0 },
      { 23, 17, 16, 13,  15,  17, 20,  19,  14,  21,  16 }
  };
  public final int[][][] chargeFrames = {{
    {    11, 1,-23,-18, -4, -11, -12,   1,  8, -14,  -2 },
    {    20,11,  3,  2,  2,  -2,  -2,  -5,  1,   8,  10 }
  },{
    {    19, 8,-17,-14,  4,  -5,  -8,   4, 11,  -3, -11 },
    {20-14,14, -2,  6,  7,  -1,  -1,  -2,  0,  12, 20 }
  },{
    {  4,  -2, -11, -2, 1,  -6,  -9,  3,-4,  0,   1 },
    { 20-2, 13,  4,  6, 4,  -3,  -2,  1,  7, 11,  20 }
  },{
    {  -2, -14, 8, 1, -4, -11, -12,-12,-23,  1,  11 },
    { 10,  8, 1, -5,  2,  -2,  -2,  2,  3, 11,  20 }
  },{
    {   -11, -3, 11,  4,  4, -5, -8,-14,-17,   8,   19 },
    {   20, 12,  0, -2,  7, -1, -1,  6, -2,  14,   20-14 }
  },{
    {   1,  0, -4,  3,  1, -6, -9, -2,-11, -2,   4 },
    {  20, 11,  7,  1,  4, -3, -2,  4,  6, 13,   20-2 }
  },{
    {    11, 1,-23,-12, -4, -11, -12,   1,  8, -14,  -2 },
    {  20, 11,  3,  5,  2,  -2,  -2,  -5,  1,   8,  10 },
  }};

  public final int[][][] dashFrames = {{
      {  11,  2,-14, -7, -1, -7,-10,   7, -2,-14, -9 },
      { 20,10, -5,  3,  1,-8,-12,-12,-20,   6,  15 }
  },{
      {   21, 7, 3,  8, 0,-8, -11,-21,-31,  -11,   -1 },
      { 20-21,8,-5,-15, 4,-7, -5, -8, -6,   12,   20 }
  }};

  public final int[][][] jumpFrames = {{
      {   -3, -8,-10, -9,-2,  1, -1, 4, 7, -2,   4 },
      { 15,  8,-11, -1, 0, -7,-11,  1,-8, 11,  20 }
  },{
      {   -21,-10, -3, -9,1,   3,  1, 8, 9,  -4,  1 },
      {15, 8,-18, -6,3, -9,-11,-2,-11, 10, 20 }
  }};

  public final int[][] landFrames = {
      {   11, 1,-14,-11, 3, -4, -6, -4, -10, -8, -13,  },
      {  20, 14,-2,  6, 5, -2, -4,  6,   1, 11,  20 }
  };
  public final int[][][] swingFrames = {{
      {   11, -3, 16,  6, 3, -3, -5, -2,-15,   8,  16 },
      { 15, 10,-15,-19, 0, -9,-13,-27,-21,   5,  -5 }
  },{
      {   5, -3,  13, -1,  3,  -3,  -8,-15,-24,   12,  23 },
      { 20, 10, -24,-22,  0, -9, -9, -1, 8,   2,  -3 }
  },{
      {   5, -3, 2, -8,  3,  -4,  -9,-16,-23,   12,  23 },
      { 16, 10, -16,-14,  0,  -3,  -1, 5, 13,   2,  -3 }
  }};

  public final int[][][] summonFrames = {{
    {  2, -8, -16,-26,-22,-36,-42,  -24,  -13,  -11,   0 },
    { 22, 19, 11, 13, 20, 17, 18,   15,   14,   21,  27 }
  },{
    {  4, -7, -20,-28,-23,-40, -45,-32, -24, -10,   0 },
    { 9, 6,    3, 7,  10, 12,  15,  4, -2,   12,  18 }
  },{
    {  -1, -11, -18,-30,-25,-40,-44,-25, -16, -14, -1 , },
    { 20, 19,  21, 21, 20, 19, 21, 19,  19,   16,  19 }
  }};

  /**
   * Seven burst poses and then an empty slot, which `onStateEnter(5)` fills with `idleFrames`.
   */
  public final int[][][] burstFrames = {{
    { 1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1,},
    { 19,  16, 19, 19, 20, 19, 21, 21,  21, 19, 20 }
  },{
    {  1, 14, 16, 25, 25, 40, 44, 30, 18, 11,1,  },
    { 19,  16, 19, 19, 20, 19, 21, 21,  21, 19, 20 }
  },{
    {-2,  11, 14, 25, 22, 35, 38, 25, 16, 10, 1 },
    { 20,  7, 19, 18, 10, 16, 18, 20,21, 13, 20 },
  },{
    { -2,  5, 16, 26, 19, 33, 35, 27, 20,  9, 1, },
    {20,  8, 20, 13, 4, 4, 8, 14, 20, 10, 20 }
  },{
    { -4,  0, 18, 24, 10, 22,  26,  31, 27,  6, 5,},
    { 20, 7,  17, 6, -2, -6, -4, 8, 16, 9, 20 },
  },{
    { -4, -4,  5, 21,  3,  13,  18,  20,  5,  3, 9,},
    {20,  8, -6, -2,  0,-11,-12,  1, -3,  9, 20 }
  },{
    {-4, -4, -8,  8,  3,  3,  5,  8, -7,   3, 9, },
    {  20,  8,-9, -7,  0,-11,-14, -5, -1,  9, 20 }
  },{}};

  /**
   * The first slot is empty until the constructor copies `spellFrames[3]` into it.
   */
  public final int[][][] strikeFrames = {{
    }, {
    { -9, -9, -13, -11,  -2,  -4,  -3,   6,   1,   3,  10 },
    { 20, 12,  -7,   2,  11,   3,   2,   0,  -8,  13,  20 }
  },{
    { -9,-10,  -24,  -17,  -2, -10, -10, -14, -19,   1, 10 },
    { 20, 13,   -8,   -2,  11,   1,  -2,  -9, -16,  13, 20 }
  },{
    { -9,-10, -33, -20, -2, -10, -13, -22, -31,  1,  10 },
    { 20, 13,   2,   2, 11,   1,   1,  -4,  -8, 13,  20 }
  }};
  public final int[][][] spellFrames = {
    {
      {-8,  -6, -6, -4,   1,  -1,  1,   7,  11,  7,   8,  },
      { 20, 12, 20, 13,  18,   8,   3,  14,  20, 12,  20, }
    },{
      {-8, -7, -6, -4,   0, -1,  1,   5, 11, 8,   8,   },
      { 20,13, 20,11,  11,  1, -2,  10,  20,13,  20, }
    },{
      {-9,  -7, -6, -4,   0,  1,  3,  5, 8, 8, 10,  },
      { 20, 13,  6,  11,  12,  3,  0, 10,  7, 13,  20 }
    },{
      { -9, -7, -6, -5,   0, 0,  3,  9, 11,  8,  10,},
      { 20, 13, -4,  3,  12, 4,   2, 4, -4,  13, 20 }
    }};
  /**
   * `drawDefault` rewrites this sprite's alpha on every intro frame to make the flash flicker and
   * fade.
   */
  public final Image thunderSprite;

  /**
   * When true, `tick` stops after `super.tick()` while the enemy is active, and `endAttack` plays
   * no landing sound.
   */
  public boolean introPlayed;
  /**
   * Holds `vy` from the previous tick; a positive value with `vy` now 0 means the body has just
   * landed.
   */
  public double prevSpeed;
  /**
   * Horizontal reference point for the wall-stop check in `handleCollision` and for the knockback
   * direction in `onStateEnter(5)`.
   */
  public StageBoss reference;
  public BoulderBomb activeBolt;
  /**
   * Set to `world.getMine()` by `onStateEnter` and when the leap launches; the move branches aim
   * at it.
   */
  public Actor2 target;

  @Override
  public final boolean isActive() {
    // A body at zero health never counts as active, whatever the superclass reports.
    if (health == 0) return false;
    return super.isActive();
  }

  @Override
  public final int handleCollision(ObjectList entities) {
    // Velocities are saved before `super.handleCollision` changes them, so that landing and wall
    // stops can be detected by comparison afterwards.
    double oldVY = vy;
    // While the body is rising it skips collision entirely and returns -1, so upward leaps pass
    // through.
    if (oldVY < 0) return -1;
    double oldVX = vx;
    int hitIndex = super.handleCollision(entities);

    if (hitIndex == -1) return -1;
    if (health <= 0) return hitIndex;

    // A landing shows up as `vy` dropping to 0 from any value other than the resting step. A
    // landing in the charge or leap sends the enemy to recovery substate 2, except where that
    // state is already in a landing phase; a lunge landing only swaps the pose. The quake and
    // sound in `endAttack` fire only when the body actually had vertical speed.
    if (oldVY != moveStep && vy == 0) {
      if (state == 1 && oldVY != 0 && subState !=2 && subState  != 3) {
        setSubState(2);
      } else if (state == 2 && subState != 0 && subState  != 2) {
        setSubState(2);
      } else if (state == 3) {
        setFrames(landFrames);
      }
      if (oldVY != 0) endAttack();
    }

    // The dash was stopped by a wall. If it had already stopped on the previous tick and
    // `reference` lies behind the direction it faces, it turns this into a lunge (state 3);
    // otherwise it recovers.
    if (state == 1 && subState == 1 && vx == 0) {
      if (oldVX == 0 && reference != null) {
        if ((facingLeft && drawX < reference.drawX) ||
            (!facingLeft && reference.drawX < drawX)) {
          setState(3);
          return hitIndex;
        }
      }
      setSubState(2);
    }

    return hitIndex;
  }

  @Override
  public final void drawSprite(Canvas2 g, int[] idleSprX, int[] waveSprX, double self) {
    // Drawing is passed straight to `drawHitbox`.
    drawHitbox(g, idleSprX, waveSprX, self);
  }
  @Override
  public final void tick() {
    // The upper and lower guns are reset on every tick while `world.getMine()` still has health.
    if (world.getMine().health != 0) {
      upperGun.reset();
      lowerGun.reset();
    }
    super.tick();

    // A skipped intro keeps the enemy frozen here while it is active; once inactive, the flag
    // clears and normal updates resume.
    if (introPlayed) {
      if (!isActive()) {
        introPlayed = false;
      } else {
        return;
      }
    }

    if (!phaseDone) {
      if (subState == 0) {
        // At age 80 the thunder sound and a screen flash mark the start of the growth.
        if (age == 80) {
          world.playSound("thunder");
          world.flash(2);
        }
        if (age == 130) {
          setFrames(idleFrames);
        }
        if (80 <= age) {
          // rescale, then put the body back where it stood before the scale change
          int bottomY = drawY + height / 2;
          // Ticks alternate three at a time between full and half scale: age 80 gives (80-60)%6 =
          // 2, so the scale is halved, and age 81 gives 3, so it is not. Growth ends only on a
          // full-scale tick once the eased value has reached `pendingX` (6.0), because a halved
          // 3.0 never equals it.
          int blink = (age - 60) % 6;
          double scale = speedScale = Easing.ease(age - 80, 0.5, 6.0, 1.0);
          if (pendingX <= scale) {
            speedScale = pendingX;
          }
          if (blink < 3) {
            speedScale /= 2.0;
          }
          setSpeedScale(speedScale);
          setY(bottomY - height / 2);
          if (speedScale == pendingX) {
            // Goes to the entry animation, or to -1 when `phasesEnabled` is off.
            setSubState(phasesEnabled ? 10 : -1);
            return;
          }
        }
      }
      else if (subState == 10) {
        if (!notifyPhases && 30 < age) {
          // After a 30-tick pause the entry poses play, held for 40 ticks each, unless
          // `notifyPhases` is set.
          stepAnimation(entryFrames, age - 30, 40, false);
        }
        updateStep();
        return;
      }
      else if (subState == 1) {
        // Drops under `moveStep`. Because `drawY + height/2` is the body's bottom (see the rescale
        // step), `drawY` = -(height/2) puts the bottom at y = 0, where the fall stops.
        vy += moveStep;
        int topY = -(height / 2);
        if (topY <= drawY) {
          setY(topY);
          vy = 0.0;
          setFrames(entryFrames[0]);
          world.triggerEffect();
          setSubState(10);
          return;
        }
      }
    }
    else {
      // landed since the last tick
      if (0 < prevSpeed && vy == 0) {
        endAttack();
      }
      // The vertical speed before this tick's state logic, which the later landing checks compare
      // against.
      double oldVY = vy;
      prevSpeed = vy;

      if (state == 0) {
        if (80 < age) {
          chooseAttack();
        }
      }
      else if (state == 1) {
        if (subState == 0) { // ス テップ1
          if (isStunned()) {
            setSubState(2);
          } else {
            stepAnimation(chargeFrames, age, 4, true);
            if (target == null || target.health == 0) {
              chooseAttack();
            } else {
              double distX = MathUtil.abs(posX- target.posX);
              // Within 600 horizontal units, or once the charge has stopped, it goes to the dash;
              // beyond 1600 it gives up and recovers.
              if (distX <= 600  || vx == 0) {
                setSubState(1);
              } else if (1600 < distX) {
                setSubState(2);
              }
            }
          }
        }
        else if (subState == 1) { // ス テップ2
          if (isStunned()) {
            setSubState(2);
            setFrames(landFrames);
          } else if (age < 4) {
            // The first 4 ticks only animate the dash before any hit checks.
            stepAnimation(dashFrames, age, 3, false);
          } else if (target.health == 0 || !isInRange(target, 4)) {
            if (15 < MathUtil.abs(vx)) {
              vx = (0 < vx ? 1 : -1) * 15;
            }
            upperGun.disabled = false;
            upperGun.hitWidth = targetWidth * 3;
            upperGun.hitHeight = targetHeight * 3;
            setSubState(2);
          } else if (isInRange(target, 1) || 30 < age) {
            if (drawY < target.drawY) {
              setFrames(jumpFrames[jumpFrames.length-1]);

              rightGun.disabled = false;
              rightGun.hitWidth = targetWidth * 4;
              rightGun.hitHeight = targetHeight * 4;
            } else {
              upperGun.disabled = false;
              upperGun.hitWidth = targetWidth * 4;
              upperGun.hitHeight = targetHeight * 4;
            }
            setSubState(2);
          }
        }
        else if (subState == 2) { // リ カバリ
          if (world.getMine().health != 0) {
            if (MathUtil.abs(vx) < 15) {
              setFrames(landFrames);
            } else if (20 < age) {
              stepAnimation(chargeFrames, age, 4, true);
            }
          }
          // `approachZero` is only called while `vx` is nonzero; once the body stops, both attack
          // guns are switched off before the 20-tick wait in substate 3.
          if (vx == 0 || approachZero(0.4)) {
            upperGun.disabled = true;
            rightGun.disabled = true;
            setSubState(3);
          }
        }
        else if (subState == 3) {
          if (20 < age) {
            chooseAttack();
          }
        }
        else if (subState == 4) {
          // Waits until either horizontal speed or the previous tick's vertical speed is zero.
          if (vx == 0 || oldVY == 0) {
            setSubState(2);
          }
        }
      }
      else if (state == 2) { // ダ ンク
        if (subState == 0) { // ス テップ1
          // The leap launches at age 15, faster against a `Player` (40) than against other targets
          // (30). With no target it aims almost straight up (-π/2), tilted 0.1 radian toward the
          // facing side.
          if (age == 15) {
            target = world.getMine();
            double distance = 30.0;
            if (target instanceof Player) {
              distance = 40.0;
            }
            double angle;
            if (target != null) {
              angle = angleTo(target);
            } else {
              angle = (facingLeft ? 1 : -1) * 0.1 + -Math.PI / 2;
            }
            setVelocityPolar(angle, distance);
            // A launch that climbs slower than 1 is raised to -1; a steeper one gets no step, so
            // its climb is not slowed. Both then gain 2 more upward speed, and horizontal speed is
            // cut to a third.
            if (-1.0 < vy) {
              vy = -1.0;
            } else {
              moveStep = 0.0;
            }
            vy -= 2;
            vx /= 3;
            setFrames(stunFrames);
            setSubState(1);
          }
        }
        else if (subState == 1) {
          if (age == 10) {
            // Ten ticks after the launch, the normal falling step comes back.
            moveStep = dampingFactor;
          }
          // The ceiling is y = -2100: the body is pinned there and given a small downward speed so
          // the fall starts.
          if (drawY < -2100 && isActive()) {
            setY(-2100.0);
            vy = 0.1;
          }
          // Near the top of the arc, if the body is more than 100 above the target and within 800
          // horizontally, it dives at speed 50 with a fourfold upper hitbox.
          if (0 < vy && vy < moveStep * 2) {
            int posY = drawY + 100;
            if (posY < target.drawY) {
              int rollX = drawX - target.drawX;
              int range = rollX < 0 ? -rollX:rollX;
              if (range < 800) {
                setFrames(swingFrames[swingFrames.length-1]);
                setVelocityPolar(angleTo(target), 50.0);

                upperGun.disabled = false;
                upperGun.hitWidth = targetWidth * 4;
                upperGun.hitHeight = targetHeight * 4;
                setSubState(3);
              }
            }
          }

          // The `subState` recheck keeps a dive that started on this tick from being sent straight
          // to recovery by the landing test.
          if (subState == 1 && (vy == 0 || vy == moveStep)) {
            setSubState(2);
          }
        }
        else if (subState == 2) {

          // Friction of 0.2 per tick toward zero. For example, vx = -0.5 goes to -0.3, then -0.1,
          // then 0.1, which is clamped to 0 before the next move is picked. A vx of exactly 0
          // takes the second branch and picks a move at once.
          if (Math.abs(vx) < 16) {
            setFrames(landFrames);
          } else {
            stepAnimation(chargeFrames, age, 7, true);
          }
          if (vx < 0) {
            if (0 <= (vx += 0.2)) {
              vx = 0;
              chooseAttack();
            }
          } else {
            if ((vx -= 0.2) <= 0) {
              vx = 0;
              chooseAttack();
            }
          }
        }
        else if (subState == 3) {
          // The dive ends when the previous vertical speed shows a landing.
          if (oldVY == 0 || oldVY == moveStep) setSubState(2);
        }
      }
      else if (state == 3) {
        // The lunge starts at age 5: speed 40 and a fourfold hitbox against a `Player`, otherwise
        // speed 30 and a twofold hitbox. The body is lifted one unit before launch, and against a
        // `Player` `moveStep` becomes 0.
        if (age == 5) {
          if (target == null) chooseAttack();
          else {
            if (target instanceof Player) {
              upperGun.disabled = false;
              upperGun.hitWidth = targetWidth * 4;
              upperGun.hitHeight = targetHeight * 4;
              setY(drawY - 1);
              setVelocityPolar(angleTo(target), 40.0);
              moveStep = 0.0;
              setFrames(deathFrames);
            } else {
              upperGun.disabled = false;
              upperGun.hitWidth = targetWidth * 2;
              upperGun.hitHeight = targetHeight * 2;
              setY(drawY - 1);
              setVelocityPolar(angleTo(target), 30.0);
              setFrames(deathFrames);
            }
          }
        } else if (5 < age) {
          if (drawY < -2100 && isActive()) {
            setY(-2100.0);
            vy = 0.1;
          }
          // A step of 0 set at launch is restored after age 10; a near-zero or resting vertical
          // speed then hands over to the charge state.
          if (moveStep == 0.0 && 10 < age) {
            moveStep = dampingFactor;
          }
          if (MathUtil.nearlyEqual(vy, 0.0) || MathUtil.nearlyEqual(vy, moveStep)) {
            setState(1);
          }
        }
      }
      else if (state == 4) {
        if (60 < age) {
          chooseAttack();
        }
      }
      else if (state == 5) {
        if (subState == 0) {
          if (age < 20) {
            // For the first 20 ticks the pose flickers every 3 ticks between the first summon pose
            // and the fall pose.
            if (age % 6 < 3) {
              setFrames(summonFrames[0]);
            } else {
              setFrames(fallFrames);
            }
          }
          if (age == 20) {
            setFrames(summonFrames[0]);
          }

          if (isTimeUp()) {
            // When `isTimeUp` reports true, it hops up with a vertical speed of -6.
            setFrames(summonFrames[1]);
            vy = -6;
            setSubState(1);
          }
        }
        else if (subState == 1) {
          if (isTimeUp()) {
            setFrames(summonFrames[2]);
            // Slows horizontally on each expired tick and moves to the burst only once it has
            // stopped and still has health.
            approachZero(0.4);
            if (vx == 0 && health != 0) {
              setSubState(2);
            }
          }
        }
        else if (subState == 2) {
          if (age == 50) {
            // Turns around once, at age 50, before the burst poses play.
            facingLeft = !facingLeft;
          }
          if (50 <= age) {
            stepAnimation(burstFrames, age, 15, false);
            // The last burstFrames entry is empty until onStateEnter(5) fills it with idleFrames.
            // Reaching it at age 7×15 = 105 ends the move.
            if (age == (burstFrames.length-1) * 15) {
              chooseAttack();
            }
          }
        }
      }
      else if (state == 6) {
        if (subState == 0) {
          // Spell poses change every 10 ticks. At age 10 a bolt is spawned at the body's bottom
          // center, and substate 1 starts after (4+5)×10 = 90 ticks.
          stepAnimation(spellFrames, age, 10, false);
          if (age == 10) {
            activeBolt = new BoulderBomb(drawX, height/2 + drawY, 0, 0.8, this);
            activeBolt.rapidFire = true;
            spawn(activeBolt);
            world.triggerEffect();
          } else if ((spellFrames.length+5) * 10 < age) {
            setSubState(1);
          }
          if (activeBolt != null) {
            // The held bolt follows the height of point 8 on every tick until it is thrown.
            activeBolt.setY(pointY(8));
          }
        }
        else if (subState == 1) {
          facingLeft = drawX < target.drawX;

          // Strike poses change every 5 ticks. The bolt is thrown at age 4×5-2 = 18 toward the
          // target at speed 40, and the clear step starts after (4+5)×5 = 45 ticks.
          stepAnimation(strikeFrames, age, 5, false);
          if (activeBolt != null && age == (strikeFrames.length) * 5 - 2) {
            activeBolt.setVelocityPolar(angleTo(target), 40.0);
            activeBolt.activate();
            activeBolt.ignoreBounds = true;
            activeBolt = null;
            world.playSound("swing");
          } else if ((strikeFrames.length+5) * 5 < age) {
            setSubState(2);
          }
          if (activeBolt != null) {
            // While held, the bolt sits midway between points 2 and 8 horizontally.
            activeBolt.setPosition(
                (pointX(2) + pointX(8))/2.0, pointY(8)
            );
          }
        }
        else if (subState == 2) {
          if (age == 30) {
            setFrames(idleFrames);
          }
          if (60 < age) {
            chooseAttack();
          }
        }
      }
      else if (state == 20) {
        // Recovery from a `ThunderBoss4` hit lasts more than 40 ticks and ends only once the body
        // is not rising faster than one step.
        if (40 < age && oldVY <= moveStep) {
          chooseAttack();
        }
      }

      // Keeps the body at least `width` inside the map's x bounds and bounces it off an edge by
      // reversing `vx`.
      int[] xBounds = world.getMapMinMaxXs();
      if (drawX - width < xBounds[0]) {
        setX(xBounds[0] + width);
        vx *= -1;
      } else if (xBounds[1] < drawX + width) {
        setX(xBounds[1]-width);
        vx *= -1;
      }
      // A lighter step applies while rising and `dampingFactor` while falling; at `vy` = 0 the
      // step is left unchanged.
      if (vy < 0) {
        moveStep = 0.30000000000000004;
      }
      else if (vy > 0) {
        moveStep = dampingFactor;
      }
    }
  }
  @Override
  public final void drawDefault(Canvas2 g) {
    // During the growth the flash alternates every 2 ticks between base alphas of 220 and 110,
    // each reduced by the elapsed time. For example, fadeTime 2 gives 110-2 = 108 and fadeTime 4
    // gives 220-4 = 216. It is drawn 100 above the body until the value reaches 0.
    if (!phaseDone && subState == 0 && 80 <= age) {
      int fadeTime = (age - 80);
      int range = fadeTime % 4 < 2  ? 220 : 110;
      int maxRange = range - fadeTime;
      if (maxRange > 0) {
        thunderSprite.alpha = maxRange;
        g.draw(thunderSprite, renderX, renderY - 100);
      }
    }
    drawBase(g);
  }

  @Override
  public final void onStateEnter(int index) {
    // Every new state starts with the falling step and drops any held bolt. If `world.getMine()`
    // has no health, the gun and target resets below are skipped.
    moveStep = dampingFactor;
    clearBolt();
    if (world.getMine().health == 0) return;

    upperGun.disabled = true;
    upperGun.hitWidth = targetWidth;
    upperGun.hitHeight = targetHeight;
    rightGun.disabled = true;
    rightGun.hitWidth = targetWidth;
    rightGun.hitHeight = targetHeight;

    target = world.getMine();

    if (index == 0) {
      setFrames(idleFrames);
    }
    else if (index == 1) {
      if (state == 20) {
        rotation = 0;
      }
      // The charge always starts at speed 22 toward the target's side.
      int sign = drawX >= target.drawX ? -1:1;
      vx = sign * 22;
    }
    else if (index == 3) {
      setFrames(hitFrames);
    }
    else if (index == 6) {
      vx = 0;
      vy = 0;
    }
    else if (index == 4) {
      // Backs the body up by one tick of movement and then stops it.
      setPosition(posX - vx, posY - vy);
      vx = 0;
      vy = 0;
    }
    else if (index == 5) {
      setFrames(fallFrames);
      // Knockback: the body is raised by half its height and pushed away from `reference` at speed
      // 14, with an upward speed of 11. The end slot of the burst table is filled here, so the
      // move can finish.
      setY(drawY - height/2);

      int sign = drawX >= reference.drawX ? 1: -1;
      vx = sign * 14;
      vy = -11.0;
      burstFrames[burstFrames.length-1] = idleFrames;
    }
    else if (index == 20) {
      // The push is half the current horizontal speed, but never below 15, in the facing
      // direction. For example, vx = 40 gives 20 and vx = 10 gives 15.
      double speed = MathUtil.abs(vx) / 2;
      if (speed < 15.0) speed = 15.0;
      accX = facingLeft ? -speed : speed;
      vx = 0;
      vy = 0;
      setFrames(recoverFrames);
    }
  }
  @Override
  public final void setSubState(int value) {
    // A dead body keeps its substate and age.
    if (health == 0) return;
    subState = value;
    age = 0;
  }
  @Override
  public final void onCollision(int factor, Actor2 agent) {
    super.onCollision(factor, agent);
    if (health <= 0) return;

    // Hits whose source is `ThunderBoss4`, through a `Projectile6` or a `ShotBase`, force recovery
    // state 20; a moving shot first turns the body to face the way the shot travels.
    if (agent instanceof Projectile6 && ((Projectile6) agent).source instanceof ThunderBoss4) {
      setState(20);
    }
    else if (agent instanceof ShotBase && ((ShotBase) agent).parentShot instanceof ThunderBoss4) {
      if (agent.vx != 0) {
        facingLeft = agent.vx < 0;
      }
      setState(20);
    }
  }
  @Override
  public final void reset() {
    super.reset();
    // Releases any held bolt and clears the leftover push from state 20.
    clearBolt();
    accX = 0;
    accY = 0;
  }
  @Override
  public final void finishPhase() {
    super.finishPhase();
    // The substate and age are set directly, bypassing the health guard in `setSubState`.
    subState = 2;
    age = 0;
    setState(0);
  }
  @Override
  public final void onDeathTick() {
    super.onDeathTick();
    // Dying bodies slide to a stop at 0.2 per tick. The quake fires at age 45, or on landing from
    // a fall that was faster than the current step.
    approachZero(0.2);
    if (age == 45 || moveStep < prevSpeed && vy == 0) {
      endAttack();
    }
    prevSpeed = vy;
  }

  public final void endAttack() {
    if (state == 1 && subState == 4) {
      setFrames(landFrames);
    }
    // Landing feedback: a level-1 quake with argument 10, the land pose after substate 4 of the
    // charge, and a sound unless the intro was skipped.
    final int maxState = 10;
    world.quake(1, maxState, true);

    if (!introPlayed) {
      world.playSound("doon");
    }
  }
  public final void clearBolt() {
    if (activeBolt != null) {
      // Lets a held bolt fall: speed 10 at π/2, which points downward here because y grows
      // downward.
      activeBolt.setVelocityPolar(Math.PI / 2, 10);
      activeBolt.groundY = 0;
      activeBolt.offsetY = - activeBolt.height/4;
      activeBolt.activate();
      activeBolt = null;
    }
  }
  public final void chooseAttack() {
    int direction = drawY;

    boolean reachable = false;
    if (target != null) {
      // A target more than 500 units above the body counts as high.
      if (target.drawY < direction - 500) {
        reachable = true;
      }
    }
    if (reachable) {
      // Against a high `Player` while the body stands on the ground (bottom at y = 0), lunge,
      // spell and leap each get one of the three values. Otherwise a high target gets lunge or
      // leap, and a low target gets a leap only when the six-way roll returns 0, with a charge
      // otherwise.
      if (target instanceof Player && -(height / 2) - 1 < direction) {
        int nextCommand = Game.random.nextRandomBelow(3);
        if (nextCommand == 0) setState(3);
        else if (nextCommand == 1) setState(6);
        else setState(2);
      } else {
        if (Game.random.nextRandomBelow(2) == 0) setState(3);
        else setState(2);
      }
    } else {
      int nextCommand = Game.random.nextRandomBelow(6);
      if (nextCommand == 0) setState(2);
      else setState(1);
    }
  }
  public final boolean isInRange(Actor2 t, double distance) {
    // Checks the target's position one tick ahead against a radius of `distance`×300. For example,
    // 1 gives 300 and 4 gives 1200, compared as squares.
    double dx = t.drawX + t.vx;
    double dy = t.drawY + t.getVy();

    double displacement = distanceSqTo(dx, dy);
    return displacement <= distance * distance * 300.0 * 300.0;
  }
}
