/*
 * Player variant that plays a scripted volley after an airborne hit finishes off a shield owned by
 * a ThunderBoss2. onCollide records the shield and the angle toward it, saves and zeroes velocity,
 * stops music and the stage timer, and lets only this actor move. tick then counts sequenceTick,
 * fires a tripled-size bullet at the shield every 6 ticks after tick 80, and on the first shot
 * past 200 ends the sequence and restores velocity. updatePose shows the idle pose until tick 80
 * and cycles shotPatterns after that.
 */
package unnamed;

public final class BulletPatternBoss extends Player
{
  // pattern: [5][2][11]
  public final int[][][] shotPatterns = {
    { { 0, -8,  -5, -13,  -1,  -3,  -6,  8,  16,   6,  13 },
      {15,  8, -16,   0,   9,  -5,  -8, -11, -21,  15,  21, } },
    { { 0, -8, -25, -19,  -1,  -7, -10, -13,   6,   6,  13, },
      {15,  8,  16,   9,   9,  -4,  -3, -13, -14,  15,  21 } },
    { { 0, -9,  12,   2,  -1,  -5,  -7, -21,  -9,   7,  12 },
      {15,  9,   8,   4,   9,  -4,  -7,  -7, -13,  15,  21 } },
    { { 0, -9,  10,   1,  -1,  -8, -10, -17, -23,   7,  12 },
      {15,  9, -17,  -5,   9,  -2,  -2,   7,  15,  15,  21 } },
    { { 0, -8,  -5, -13,  -1,  -3,  -6,   8,  16,   6,  13, },
      {15,  8, -16,   0,   9,  -5,  -8, -11, -21,  15,  21 } } };

  public boolean sequenceActive;
  /**
   * Counted only while the volley runs. The thresholds 80 and 200 decide when firing starts and
   * when the end is checked.
   */
  public int sequenceTick;
  public double savedVelX;
  public double savedVelY;
  public double targetAngle;
  public ShieldUnit targetShield;

  public BulletPatternBoss()
  {
    // Difficulty 0 draws this actor at 3x scale, and every other difficulty at 2x.
    if (Game.currentScene.getDifficulty() == 0)
      this.drawScale = 3.0;
    else
      this.drawScale = 2.0;
  }

  @Override
  public final void tick()
  {
    if (this.sequenceActive)
    {
      // Y軸の移動のみ
      this.vy = 0.0;
      // Vertical speed is dropped, and posY is instead shifted by minus gravity each tick.
      this.setY(this.posY - this.gravity);

      this.sequenceTick += 1;
      int tick = this.sequenceTick;
      var stage = this.stage;

      // Shots fire at ticks 83, 89, 95 and so on, the ticks past 80 that leave remainder 3 when
      // divided by 6.
      if (80 < tick && tick % 6 == 3)
      {
        // The parity of this index, taken from age rather than sequenceTick, decides the sign of
        // the angle spread below.
        var groupIndex = this.age / 6;
        var effector = Game.random;

        // 角度のゆらぎ
        double angleDiff = Helpers.divideOffsetScale(effector.nextRandomSigned(500), 100.0, 15.0, 0.017453292519943295);
        if ((groupIndex % 2) != 0)
          angleDiff = -angleDiff;

        // 発射位置までの距離のゆらぎ
        double speed = effector.nextRandomBelow(10) + 180.0;

        // シールドの位置から角度の逆方向に離れた位置に出す
        var target2 = this.targetShield;
        double newFacingAngle = this.targetAngle - angleDiff;
        // The spawn point lies 180 plus the random value back from the shield along the firing
        // angle. For example, angle 0 and distance 185 put it at shield x minus 185, at the same
        // y.
        var newFacingVx = target2.drawX - speed * Math.cos(newFacingAngle);
        var newFacingVy = target2.drawY - speed * Math.sin(this.targetAngle - angleDiff);
        ImageShot shot = new ImageShot(newFacingVx, newFacingVy);
        shot.angle = this.targetAngle - angleDiff;

        // 見た目を変更
        var newTarget = new Image("bullet3.png");
        shot.sprite = newTarget;
        shot.sprite = newTarget.scale(newTarget.getWidth() * 3, newTarget.getHeight() * 3);

        // A velocity of 20 per tick along the same angle sends the shot toward the shield.
        double velXAdd = Math.cos(this.targetAngle - angleDiff) * 20.0;
        double velYAdd = Math.sin(this.targetAngle - angleDiff) * 20.0;
        shot.velocityX = velXAdd;
        shot.velocityY = velYAdd;

        stage.addParticle(shot);
        stage.playSound("hofuru");

        // The check runs only on firing ticks, so the sequence ends at tick 201, after the
        // twentieth shot (83 to 201 in steps of 6).
        if (200 < this.sequenceTick)
        {
          this.sequenceActive = false;
          stage.setOnlyMineMove(false);

          // 保存しておいた移動量に戻す
          this.vx = this.savedVelX;
          this.vy = this.savedVelY;
        }
      }
    }
    super.tick();
  }

  @Override
  public final void clampToCamera()
  {
    super.clampToCamera();

    var scene = this.stage;
    // This triggers only when the bottom edge is above the screen top. The actor is then placed
    // with its bottom at the top and given a tiny nonzero vy.
    if (this.drawY + this.height / 2 < scene.getScreenTopY())
    {
      // 画面上端より上に出たら上端に戻す
      this.vy = 0.01;
      this.setY(scene.getScreenTopY() - this.height / 2);
    }
  }

  @Override
  public final void applyCarryEffect(Actor2 carrier)
  {
    int tileCount;
    // Shields owned by a ThunderBoss2 score with the boss's tileCount instead of their own, and a
    // count of 0 adds nothing.
    if (carrier instanceof ShieldUnit && ((ShieldUnit)carrier).owner instanceof ThunderBoss2)
      tileCount = ((ShieldUnit)carrier).owner.tileCount;
    else
      tileCount = carrier.tileCount;
    if (tileCount != 0)
      this.stage.addScore(tileCount);
  }

  @Override
  public final void onCollide(Actor2 carrier, boolean rangeOut)
  {
    super.onCollide(carrier, rangeOut);

    if (this.airborne && carrier.health == 0)
    {
      if (carrier instanceof ShieldUnit)
      {
        var shield = (ShieldUnit)carrier;
        Actor2 owner = shield.owner;
        if (owner instanceof ThunderBoss2)
        {
          // Set before sequenceActive, since tick reads targetShield on every shot.
          this.targetShield = shield;
          var thunderBoss = (ThunderBoss2)owner;
          thunderBoss.setPose(thunderBoss.animationFrames[0]);
          thunderBoss.restoreSavedFrames();
          thunderBoss.updateSprite();

          // 接触した位置で向きを決める
          this.facingRight = this.drawX < carrier.drawX;
          // Every shot in the volley uses this angle as its base direction.
          this.targetAngle = this.angleTo(carrier);

          this.sequenceActive = true;

          // 移動量を保存して止める
          this.savedVelX = this.vx;
          this.savedVelY = this.vy;
          this.vx = 0.0;
          this.vy = 0.0;

          Game.bgmPlayer.stop(true);
          this.stage.getTimer().enabled = false;
          this.stage.setOnlyMineMove(true);
        }
      }
    }
  }

  @Override
  public final void updatePose()
  {
    if (this.sequenceActive)
    {
      // 切り替わりの判定
      if (80 < this.sequenceTick)
        this.animate(this.shotPatterns, this.age, 3, true);
      else
        this.setPose(this.idlePose);
      return;
    }
    super.updatePose();
  }
}
