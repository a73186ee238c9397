/*
 * Throws a BoulderBomb along an aim chosen while idle. In state 0 draw shows the aim, either as
 * the polyline that buildPath samples or as an arrow rotated by launchAngle. Entering state 1
 * creates the ball at joint 8 and spawns it. update then plays attackPatterns until endFrame and
 * patternSequences after that, keeping the ball at joint 8 until landFrame. At landFrame the ball
 * is released from posX + 90, posY - 40 with launchAngle and speed, and at resetFrame the boss
 * returns to state 0. The constructor takes every timing value from the stage difficulty.
 */
package unnamed;

public final class ThrowBoss extends Actor3 {
  /**
   * Each pose has two rows of eleven values, one value per joint; joint 8 is where the ball is
   * held.
   */
  public final int[][] initialPath = {
      { -1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3 },
      { 20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20 }
  }, attackPatterns[] = {
      {
          { -1, -2, -5, -3, 0, -1, -1, 6, 11, 0, 3 },
          { 20, 12, 19, -2, 6, -12, -14, -2, 8, 11, 20 }
      },
      {
          { -4, -4, -9, -3, 0, -1, -1, 3, -10, 0, 3 },
          { 20, 13, 7, -2, 6, -12, -14, -1, 7, 11, 20 }
      },
      {
          { -4, -4, -5, -9, 0, -1, -2, -3, -3, -1, 3 },
          { 20, 13, -8, 0, 8, -9, -11, 4, -7, 14, 20 }
      }
  }, patternSequences[] = {
      {},
      { { -4, 1, 18, 8, 0, -1, 2, -3, 2, 3, 3 }, { 20, 14, -22, -18, 8, -9, -10, 4, -7, 14, 20 } },
      { { -3, -2, 19, 14, 1, 8, 12, -5, 8, 3, 3 }, { -2, 6, 17, 7, 10, 1, 0, 4, 0, 14, 20 } },
      { { -3, -2, 19, 14, 1, 8, 12, -5, 8, 3, 3 }, { -2, 6, 17, 7, 10, 1, 0, 4, 0, 14, 20 } },
      { { -3, -2, 19, 14, 1, 8, 12, -5, 8, 3, 3 }, { -2, 6, 17, 7, 10, 1, 0, 4, 0, 14, 20 } },
      { { -9, -5, 16, 14, -1, 6, 10, -5, 5, 2, 3 }, { 1, 7, 16, 7, 9, -1, -1, 2, 0, 13, 20 } },
      { { -11, -7, -3, 4, -2, 3, 0, 6, -1, -2, 3 }, { 20, 13, 17, 8, 11, -2, -5, 4, -5, 14, 20 } },
      {
          { -11, -9, 0, 4, -5, -12, -14, -24, -32, -1, 3 }, { 20, 14, 7, -1, 10, -7, -8, -13, -16, 13, 20 }
      },
      {
          { -11, -9, 0, 4, -5, -12, -14, -24, -32, -1, 3 }, { 20, 14, 7, -1, 10, -7, -8, -13, -16, 13, 20 }
      },
      {
          { -11, -9, 9, 4, -5, -10, -11, -21, -20, -1, 3 }, { 20, 14, 8, -1, 10, -7, -11, -14, -26, 13, 20 }
      }
  };

  public final int phase0Length, phase1Length, endFrame, landFrame, resetFrame;
  public final ObjectList path;
  public BoulderBomb ball;
  public double gravity, launchAngle;
  public boolean showPath;

  public ThrowBoss() {
    super(0, 0, 0);

    setScale(2.4);
    visible = collidable = persistent = true;
    StageScene9 stage = Game.scene;
    color = stage.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);

    // The empty first sequence entry is replaced, so the throw animation starts from the last
    // attack pose.
    patternSequences[0] = attackPatterns[2];
    path = new ObjectList();
    setPose(initialPath);

    // Difficulty 0 uses shorter phases and a faster throw. It never assigns gravity, so gravity
    // stays 0 and both the throw and the sampled path are straight lines.
    if (stage.getDifficulty() == 0) {
      phase0Length = 10;
      endFrame = 25;

      phase1Length = 2;
      landFrame = 12;
      resetFrame = 30;
      speed = 24;
      return;
    }

    phase0Length = 40;
    endFrame = 100;

    phase1Length = 10;
    landFrame = 70;
    resetFrame = 200;
    speed = 14;
    gravity = 0.2;
  }

  @Override
  public final void update() {
    if (state == 1)
      switch (subState) {
        case 0:
          // Age advances through this subState; the switch to subState 1 happens exactly when age
          // equals endFrame.
          animate(attackPatterns, age, phase0Length, false);
          if (age == endFrame)
            setSubState(1);
          // The ball is moved every frame so it follows joint 8 as the pose changes.
          ball.setPosition(jointX(8), jointY(8));
          break;

        case 1:
          animate(patternSequences, age, phase1Length, false);

          if (age < landFrame)
            ball.setPosition(jointX(8), jointY(8));
          // The release point posX + 90, posY - 40 is the same origin that buildPath samples from
          // and that the aiming arrow is drawn from. rapidFire and activate are set only here,
          // once per throw.
          if (age == landFrame) {
            ball.setPosition(posX + 90, posY - 40);
            ball.setVelocityPolar(launchAngle, speed);
            ball.rapidFire = true;
            ball.activate();
            Game.scene.playSound("throw_ahead");
          } else if (age == resetFrame)
            setState(0);
      }

  }

  @Override
  public final void draw(Canvas2 g) {
    if (state == 0) {
      g.setColor(Color2.aimColor);
      if (showPath) {
        // buildPath must have run first, because an empty path makes this index -1. buildPath
        // always stores at least two points.
        int[] m = (int[]) path.get(path.items.size() - 1);
        for (int j = path.items.size() - 2; j >= 0; j--) {
          int[] n = (int[]) path.get(j);
          g.drawLine(m[0], m[1], n[0], n[1]);
          m = n;
        }
      } else {
        g.pushTransform();
        g.pushStroke();
        g.setLineWidth(8);
        // The arrow is drawn pointing along +x from the release point and then rotated about that
        // point by launchAngle. A tail also runs 80 pixels back from that point.
        g.rotate(launchAngle, posX + 90, posY - 40);
        g.drawLine(posX + 90, posY - 40, posX + 170, posY - 40);
        g.drawLine(posX + 170, posY - 40, posX + 150, posY - 54);
        g.drawLine(posX + 170, posY - 40, posX + 150, posY - 28 + 2);
        g.drawLine(posX + 90, posY - 40, posX + 10, posY - 40);
        g.popStroke();
        g.popTransform();
      }
    }
    super.draw(g);
  }

  // Samples the throw trajectory while it stays at or above y = 0 and between the screen edges.
  public final void buildPath(double direction) {
    this.launchAngle = direction;
    path.clear();
    double x = posX + 90, y = posY - 40;
    // speed is copied so the sampled path uses the same values the ball gets at release.
    double leftLimit = Game.scene.getScreenLeftX(), rightLimit = Game.scene.getScreenRightX(),
        speed = this.speed;
    ProxyHolder random = MathUtil.random;
    double stepX = Math.cos(direction) * speed, stepY = Math.sin(direction) * speed;
    int[] start = { (int) x, (int) y }, point;
    path.add(start);
    // Position moves before velocity, matching the ball's step order. Speed 14, gravity 0.2, angle
    // 0 gives a first step of +14, 0, and stepY then becomes 0.2. The do-while always adds the point
    // that left the range.
    do {
      x += stepX;
      y += stepY;
      stepY += gravity;
      path.add(point = new int[] { (int) x, (int) y });
    } while (!(0 < y) && !(x < leftLimit) && !(rightLimit < x));
  }

  @Override
  public final void setPosition(double x, double y) {
    // The stored y is half of height above the y passed in.
    super.setPosition(x, y - (height / 2));
  }

  @Override
  public final void enterState(int state) {
    switch (state) {
      case 0:
        setPose(initialPath);
        break;
      case 1:
        // The ball starts at the joint where update keeps it. It takes this boss's gravity, so its
        // flight matches the path that buildPath samples.
        ball = new BoulderBomb(jointX(8), jointY(8), 16, 0.1, this);
        ball.gravity = gravity;
        spawn(ball);
        break;
    }
  }
}
