/*
 * Boss actor whose update runs a small state machine: state 0 loops the idle poses, state 1 waits
 * for the stun to end and then returns to 0, and state 2 loops the attack poses and fires one shot
 * at age 50. A non-lethal hit plays a sound and enters state 1. A lethal hit by a ShotBase, with
 * blood enabled, hides the body and adds a blood effect and a beam; from then on, updateAnimation
 * keeps that beam on joint 5 each frame. While stunned it blinks, and in state 2 it skips physics
 * and lets the parent place the shield ring.
 */
package unnamed;

public final class BossStage11 extends ThunderBoss4 implements Tintable {

  /**
   * Four idle poses, each two rows of eleven numbers in the layout setPose takes; the first and
   * the last are equal.
   */
  public final int[][][] idlePatterns = {
    {
      {-5, -5, -3, -2, 0, -1, -2, 2, 3, 1, 2}, 
      {20, 11, 10, 1, 4, -9, -12, 1, 8, 13, 20} 
    }, 
    {
      {-1, -2, -3, -2, 0, -1, -1, 2, 3, -1, 0}, 
      {20, 11, 9, -1, 3, -10, -13, 0, 7, 12, 20} 
    }, 
    {
      {4, 1, -2, -2, 0, -1, -2, 2, 3, -1, 0}, 
      {20, 11, 10, 0, 3, -9, -12, 0, 8, 12, 20} 
    }, 
    {
      {-5, -5, -3, -2, 0, -1, -2, 2, 3, 1, 2}, 
      {20, 11, 10, 1, 4, -9, -12, 1, 8, 13, 20} 
    } 
  };

  /**
   * The single pose set when phase 1 begins.
   */
  public final int[][] hitPattern = {
    {
      0, -6, -12, -6, -3, -5, 0, 4, 12, -1, 7 
    }, 
    {
      20, 12, 4, -2, 3, -10, -15, -6, 2, 13, 20 
    } 
  };

  /**
   * Attack poses in the same layout as idlePatterns; again the first and the last are equal.
   */
  public final int[][][] attackPatterns = {
    {
      {-5, -5, -10, -10, 0, -1, 0, 9, 12, 1, 2}, 
      {20, 11, -27, -12, 4, -9, -12, -13, -26, 13, 20} 
    }, 
    {
      {-1, -2, -10, -10, 0, -1, 0, 9, 11, -1, 0}, 
      {20, 11, -28, -14, 3, -10, -13, -14, -27, 12, 20} 
    }, 
    {
      {4, 1, -11, -10, 0, -1, 0, 9, 12, -1, 0}, 
      {20, 11, -27, -12, 3, -9, -13, -13, -26, 12, 20} 
    }, 
    {
      {-5, -5, -10, -10, 0, -1, 0, 9, 12, 1, 2}, 
      {20, 11, -27, -12, 4, -9, -12, -13, -26, 13, 20} 
    } 
  };

  /**
   * Cleared by a lethal ShotBase hit with blood enabled, so drawSprite then skips the body while
   * the effects play.
   */
  public boolean drawEnabled;

  /**
   * Beam created by that hit; while it is non-null, updateAnimation re-anchors it.
   */
  public GradientBeam pendingShot;

  public BossStage11() {
    super(0.0, 2.0);

    this.detached = true;
    this.drawEnabled = true;
    this.startHealth = 8;
    this.health = 8;
    this.animCycle = 60;
    this.lifespan = 210;

    this.shieldRing.health = 8;
    this.shieldRing.animCycle = 60;
    this.shieldRing.hitWidth = this.width;
    this.shieldRing.hitHeight = this.height;

    this.frontLeg.disabled = true;
    this.rearLeg.disabled = true;
    this.leftFin.disabled = true;
    this.rightFin.disabled = true;

    this.speed = 0.1;
    // Difficulty 0 doubles the leftward drift to 0.2.
    if (gameScreen.getDifficulty() == 0) {
      this.speed = 0.2;
    }
    // Starts moving toward lower x; onPhaseChanged restores this same value.
    this.vx = -this.speed;
    this.label = gameScreen.getStageName(3, false);
  }

  @Override
  public void drawSprite(Canvas2 canvas, int[] camera, int[] screenSize, double scale) {
    if (this.drawEnabled) {
      super.drawSprite(canvas, camera, screenSize, scale);
    }
  }

  @Override
  public void update() {
    // Runs while drawY is still 0 and sets y to minus half the height, e.g. -20 for a height of
    // 40.
    if (this.drawY == 0) {

      this.setY(-this.height / 2);
    }
    int state = this.state;
    if (state == 0) {
      this.animatePattern(this.idlePatterns, this.age, 44, true);
      return;
    }
    if (state == 1) {
      // Stays in state 1, with no pose animation, until isStunned turns false.
      if (!this.isStunned()) {
        this.setState(0);
        return;
      }
    } else if (state == 2) {
      this.animatePattern(this.attackPatterns, this.age, 44, true);
      if (this.age == 50) {
        FlashingShot shot = new FlashingShot(-550.0, 0.0, 0);
        int[][] pattern = {
          {
            -8, -8, -14, -6, 1, -1, -2, 11, 3, 1, 12 
          }, 
          {
            20, 13, 2, 7, 12, 2, 0, 3, 5, 20, 20 
          } 
        };
        shot.detached = true;
        shot.ignoreBounds = true;
        shot.setY(-shot.height / 2);
        shot.color = new Color2(190, 50, 0);
        shot.setPose(pattern);
        // The shot is placed 20 units from joint 2, along the angle angleBetween gives for joints
        // 8 and 2; for angle 0 it lands at targetX + 20, targetY.
        int emitX = (int) shot.getJointX(8);
        int emitY = (int) shot.getJointY(8);
        int targetX = (int) shot.getJointX(2);
        int targetY = (int) shot.getJointY(2);
        double angle = Actor2.angleBetween(emitX, emitY, targetX, targetY);
        ProxyHolder rnd = MathUtil.random;
        int rad = (int) (Math.cos(angle) * 20.0);
        shot.posX = targetX + rad;
        rad = (int) (Math.sin(angle) * 20.0);
        shot.posY = targetY + rad;
        Game.scene.addActor(shot);
      }
    }
  }

  public void drawIfVisible(Canvas2 canvas) {
    if (this.health > 0) {
      if (this.isStunned()) {
        // While alive and stunned, the boss is hidden on 3 of every 15 frames (e.g. animFrame 15
        // to 17), which gives the blink.
        if (this.animFrame % 15 < 3) {
          return;
        }
      }
    }
    super.render(canvas);
  }

  @Override
  public void onPhaseChanged(int phase) {
    // Each phase change restores the leftward drift; phase 1 then stops it and shows the hit pose.
    this.vx = -this.speed;
    if (phase == 1) {
      this.vx = 0.0;
      this.setPose(this.hitPattern);
    }
  }

  @Override
  public void drawBody(Canvas2 canvas) {
    this.drawHealthGauge(canvas, this.color);
  }

  @Override
  public void updateShieldPose() {
    // Outside state 2 the ring only follows the draw position.
    if (this.state == 2) {
      super.updateShieldPose();
      return;
    }

    this.shieldRing.setPosition(this.drawX, this.drawY);
  }

  @Override
  public void applyColor(Color2 color) {
    this.baseColor = color;
    this.color = color;
  }

  @Override
  public void render(Canvas2 canvas) {
    this.drawIfVisible(canvas);
  }

  @Override
  public void updatePhysics(ObjectList events) {
    // In state 2 the parent physics step is skipped entirely.
    if (this.state == 2) {

      return;
    }
    super.updatePhysics(events);
  }

  @Override
  public void onCollide(int power, Actor2 attacker) {
    super.onCollide(power, attacker);

    // At health 0 a ShotBase hit returns without the hit sound and adds effects only when blood is
    // enabled; any other killing hit plays the sound.
    if (this.health == 0) {
      if (attacker instanceof ShotBase) {
        StageScene9 scene = Game.scene;
        if (!scene.bloodDisabled) {
          this.drawEnabled = false;
          // Raises lifespan to 260, from the 210 set in the constructor.
          this.lifespan = 260;

          Effect blood = new Effect(this.getJointX(6), this.getJointY(6), -Math.PI / 4, (int) (this.scale * 5.0), this.color);
          Game.scene.addParticle(blood);

          this.pendingShot = new GradientBeam(this.getJointX(5), this.getJointY(5), 5.0, 2.827433388230814);
          Game.scene.addParticle(this.pendingShot);
        }

        return;
      }

      Game.scene.playSound("hit");
      return;
    }

    Game.scene.playSound("hit");
    // Non-lethal hit: stays in state 1 until isStunned turns false.
    this.setState(1);
  }

  @Override
  public void halt() {
    // Stops only the horizontal drift.
    this.vx = 0;
  }

  @Override
  public void updateAnimation() {
    super.updateAnimation();
    // The sound plays when age equals (frames - 1) * 5, e.g. age 15 for 4 frames.
    if (this.age == (this.frames.length - 1) * 5) {
      StageScene9 scene = Game.scene;
      scene.playDoonSound();
    }
    // Keeps the death beam on joint 5 as the body animates.
    if (this.pendingShot != null) {
      this.pendingShot.moveTo(this.getJointX(5), this.getJointY(5));
    }
  }
}
