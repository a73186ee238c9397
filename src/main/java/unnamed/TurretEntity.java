/*
 * Creature whose attached body moves along y between two stops and fires colored bullets. Each
 * updateState tick counts down recoilTimer and advances fireTimer, refreshing barrel angles for 80
 * ticks after a shot. When turnTimer expires it launches the body toward facingLeft's side. When
 * age reaches fireDelay it fires gunIndex. It then stops the body at the limit for its direction
 * and emits a wave particle every 6 ticks. draw adds a flash image during recoil and a rotated
 * stroke while fireTimer runs.
 */
package unnamed;

public final class TurretEntity extends Creature
{
  public int gunIndex;
  public int fireDelay;
  public int recoilTimer;
  public boolean jammed;
  public final Image flashImage;
  public int turnTimer;
  public int fireTimer;
  public boolean facingLeft;
  public final double leftLimit;
  public final double rightLimit;
  /**
   * Bullet colors indexed by the gun index passed to fireGun, 0 to 3.
   */
  public final Color2[] gunColors;

  public TurretEntity(double startX, double rightLimit, double leftLimit)
  {
    super(startX, rightLimit, null, false, false);

    // The second constructor argument becomes leftLimit, the stop for positive body speed. The
    // third becomes rightLimit, the stop for negative speed.
    this.leftLimit = rightLimit;
    this.rightLimit = leftLimit;
    spawnAt(0);
    ignoreBounds = true;
    lifespan = 80;
    gunIndex = -1;

    Hook fusion = body;
    fusion.twin = true;
    fusion.setState(1);
    // The body starts at the second argument, raised by half its height.
    body.setPosition(startX, rightLimit - height / 2);

    vx = 0.0;
    vy = 0.0;
    fusion.vx = 0.0;
    fusion.vy = 0.0;
    if (fusion != null)
      fusion.recoilSpeed = 0.0;

    color = Color2.DEFAULT;

    gunColors = new Color2[] {
      new Color2(255, 35, 10),
      new Color2(82, 82, 82),
      new Color2(35, 168, 8),
      new Color2(174, 46, 155)
    };

    flashImage = new Image("bikkuri.png");
  }

  /**
   * Sends the hero off along its track at the given speed (the older world's leave(-20) when the
   * last turret is lost): any pending turn is dropped, and updateState moves the body until it
   * reaches the limit on that side (negative speed: rightLimit).
   */
  public final void fall(double speed)
  {
    turnTimer = 0;
    body.vy = speed;
  }

  @Override
  public final double getVy() {
    return body.vy;
  }

  @Override
  public final void updateState() {
    super.updateState();

    if (recoilTimer > 0)
      --recoilTimer;

    // fireTimer counts up from 1 after firing. Barrel angles are refreshed each tick until it
    // passes 80, then it resets to 0.
    if (fireTimer > 0)
    {
      ++fireTimer;
      if (80 < fireTimer)
          fireTimer = 0;
      else
          updateBarrelAngles();
    }

    int tt = turnTimer;
    Hook fusion = body;
    if (tt > 0)
    {
      turnTimer = tt - 1;
      tt = turnTimer;
      if (tt <= 0)
      {
        tt = 0;
        turnTimer = tt;
        // Speed grows with age, e.g. age 2000 gives 10.0, negated when facing left.
        double speed = age / 1000.0 + 8.0;
        fusion.vy = (facingLeft ? -1 : 1) * speed;
      }
    }

    tt = fireDelay;
    // fireDelay is an absolute age; 0 means nothing is pending, and it fires once.
    if (tt > 0 && tt <= age)
    {
      fireDelay = 0;
      fireGun(gunIndex);
    }

    // stop the body once it reaches the limit in its direction of travel
    double v = fusion.vy;
    if (v != 0.0)
    {
      double ly;
      // Example: moving at +8 with leftLimit 300, the body snaps to 300 and stops once drawY
      // reaches 300.
      if (0.0 < v)
      {
        ly = leftLimit;
        if (ly <= drawY)
        {
          setY(ly);
          fusion.vy = 0.0;
        }
      }

      if (v < 0.0)
      {
        ly = rightLimit;
        if (drawY <= ly)
        {
          setY(ly);
          fusion.vy = 0.0;
        }
      }
    }

    if (age % 6 == 0)
    {
      double spawnX = fusion.pointX(0) + Game.random.nextRandomSigned(20);
      double spawnY = TextUtil.computeOffset(fusion.height, 2, fusion.drawY, 10);
      Sprite2 sp = new WaveSprite(spawnX, spawnY);
      sp.velocityX = 12.0;
      Game.scene.addParticle(sp);
    }
  }

  @Override
  public final void draw(Canvas2 canvas)
  {
    if (recoilTimer > 0)
    {
      // Flash centered vertically on drawY and shifted 40 right of drawX.
      int bx = drawX - flashImage.width() / 2 + 40;
      int by = drawY - flashImage.height() / 2;
      canvas.drawImage(flashImage, bx, Geometry.computeOffset(height, 2, by, 70));
    }

    super.draw(canvas);

    if (health > 0 && fireTimer > 0)
    {
      int x1 = (int)pointX(2);
      int y1 = (int)pointY(2);
      double px = x1;
      double py = y1;
      // The stroke is rotated to the angle from pose point 5 to point 2, so it follows the barrel.
      double angle = MathUtil.angleBetween(pointX(5), pointY(5), px, py);
      canvas.setColor(Color2.STROKE);
      canvas.save();
      canvas.setStrokeWidth(8.0F);
      canvas.rotate(angle, px, py);
      canvas.drawLine(x1, y1, x1 + 4, y1 + 6);
      canvas.drawLine(x1 + 4, y1 + 6, x1 + 18, y1 + 6);
      canvas.stroke();
      canvas.flush();
      canvas.restore();
    }
  }

  /**
   * Takes each barrel's pose slot 5 relative to the first pose frame and sets slots 2 and 3 at
   * fixed offsets from it. For example, a change of 30 gives barrel 0 the values 10 and 15.
   */
  public final void updateBarrelAngles() {
    int[][] barrels = this.pose;
    int[] g0 = barrels[0];
    int angle0 = g0[5] - poseFrames[0][0][5];
    int[] g1 = barrels[1];
    int angle1 = g1[5] - poseFrames[0][1][5];
    g0[2] = angle0 - 20;
    g0[3] = angle0 - 15;
    g1[2] = angle1 - 36;
    g1[3] = angle1 - 25;
  }

  public final boolean fireGun(int index) {
    // A dead turret fires nothing but still reports success.
    if (health == 0)
        return true;
    recoilTimer = 0;
    fireTimer = 1;
    updateBarrelAngles();
    int angleDeg = index == 2 ? -40 : 10;
    // Measured from straight up (-π/2): index 2 tilts 40 degrees one way, other guns 10 degrees
    // the other way, e.g. about -1.396 rad.
    double velX = -1.5707963267948966 + angleDeg * 0.017453292519943295;
    double spawnX = pointX(2) - 13.0;
    double spawnY = pointY(2) - 32.0;
    Color2 col = gunColors[index];
    Bullet bullet = new Bullet(spawnX, spawnY, velX, 10.0, 0, 0, null, 1);
    bullet.bulletColor = col;
    bullet.ignoreBounds = true;
    bullet.drawOffscreen = true;
    bullet.screenTopY = Game.scene.getScreenTopY();
    bullet.children.clear();
    spawnChild(bullet);
    Game.scene.queueSound("gun");
    // A mismatched gun still fires before being reported as jammed with false.
    if (gunIndex != -1 && gunIndex != index)
    {
        jammed = true;
        Game.scene.queueSound("beep");
        return false;
    }
    return true;
  }

  @Override
  public final void renderWithRotation(Canvas2 canvas) {
    // Without horizontal speed the rotation pass is skipped.
    if (vx == 0.0)
    {
      draw(canvas);
      return;
    }
    super.renderWithRotation(canvas);
  }

  @Override
  public final void resetState()
  {
    super.resetState();
    Actor2 b = body;
    b.resetState();
    // After reset the body moves at x speed 20 with no y speed.
    b.vx = 20.0;
    b.vy = 0.0;
  }
}
