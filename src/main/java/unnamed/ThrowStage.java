/*
 * Runs a throw stage in which the mine object, cast to YoroiBoss as runner, faces waves of horses;
 * spawnEnemies fills horseQueue with wave sizes and creates the throw button. onTick returns early
 * while that button is null. After that, each onTick advances a two-phase wave cycle, scrolls
 * bushes, and eases cameraX and the zoom that progressRatio, getTimeScale and getSpeed expose.
 * onPress starts charging throwProgress, adjustHud draws the charge as a gauge, and onEnd turns it
 * into runner.spinRate and a large Enemy that the runner targets.
 */
package unnamed;

public final class ThrowStage extends BattleStage2
{
  /**
   * Bushes still on screen; onTick moves them right by 14 per tick while the runner lives.
   */
  public ObjectList bushes;
  /**
   * 0 while a wave is spawned and slides in, 1 while it is being fought.
   */
  public int phase;
  public ObjectList horses;
  /**
   * Stays 0 until the last wave is cleared, then counts up from 1; canSpawn is true once it passes
   * 100.
   */
  public int afterThrowTimer;
  public FramedBox throwButton;
  public YoroiBoss runner;
  /**
   * Returned by getSpeed and recomputed each tick from the zoom.
   */
  public double cameraTop;
  /**
   * Returned by getTimeScale; eases toward the midpoint of the runner and horseStopX.
   */
  public double cameraX;
  /**
   * Reference x of the current wave; phase 0 advances it by 8 per tick until it reaches
   * horseStopX.
   */
  public double horseX;
  public double horseStopX;
  /**
   * Ticks until the next bush; it starts at 0, so the first tick makes one.
   */
  public int bushCooldown;
  /**
   * Horse counts for the remaining waves, taken from the front one wave at a time.
   */
  public ObjectList horseQueue;
  /**
   * 0 when idle; onPress sets it to 1, and onTick then raises it by one up to maxThrowProgress.
   */
  public int throwProgress;
  public int maxThrowProgress;

  public ThrowStage() {
    missCount = 1;
    iconOffsetY = 0;
    iconOffsetX = 0;
    modeIndexes = new int[] {6, 4, 1, 3};
    iconSpacing = 100;
    progressRatio = .6D;
    title = "stage23";
    isBossPhase = true;
    bannerText = gameContext.getStageName(5, false);
  }

  @Override
  public final void spawnEnemies(ObjectList obstacles, ObjectList enemies, StageScene9 game)
  {
    runner = (YoroiBoss)game.getMine();
    // The initial camera and stop line sit 800 and 1600 left of the runner; phase 0 sets a new
    // stop line when each wave starts.
    cameraX = runner.drawX - 800;
    cameraTop = -230;
    horseStopX = cameraX - 800;
    maxThrowProgress = 100;
    horses = new ObjectList();
    bushes = new ObjectList();
    game.addEntity(new ScrollLayer(.6D, 0, runner));
    game.addEntity(new ScrollLayer(.9D, 1, runner));
    horseQueue = new ObjectList();
    for(int i = 0; i < 9; i++)
      horseQueue.add(new int[] {
          1, 2, 2, 3, 3, 3, 4, 5, 6
      }[i]);

    // The result of MathUtil.reverse replaces the queue, and a 1 is appended after it, so the
    // final wave taken has one horse.
    horseQueue = MathUtil.reverse(horseQueue);
    horseQueue.add(1);
    throwButton = new FramedBox(new Image("throw_icon.png"));
    throwButton.setEnabled(true);
    addEntity(throwButton);
  }

  @Override
  public final int adjustHud(Canvas2 c, int y)
  {
    if(throwButton == null)
      return y;
    // The gauge is 80 percent of the button width; compact layouts center it on the button's
    // pixelX, and others place it 10 left of the button.
    int width = (int)(throwButton.getWidth() * 0.8000000000000000D);
    int x;
    int gy;
    if(DeviceUtil.isCompactLayout())
    {
      x = throwButton.pixelX - width / 2;
      gy = Geometry.centerVertically(throwButton, throwButton.getY(), 5);
    }
    else
    {
      x = throwButton.getX() - 10 - width;
      gy = throwButton.pixelY - 4;
    }
    // Fill fraction: a throwProgress of 50 out of 100 on an 80-wide gauge fills 40.
    double prop = (double)throwProgress / maxThrowProgress;
    int wid = (int)(width * prop);
    if(prop < 1)
      c.setColor(StageScene9.gaugeColor);
    else
      c.setColor(new Color2(255, 128 + (int)(MathUtil.abs(Math.sin(frameCount * Math.PI / 120D)) * 127D), 0));
    c.fillRect(x, gy, wid, 8);
    c.setColor(Color2.OUTLINE);
    c.drawRect(x, gy, width, 8);
    return y;
  }

  @Override
  public final void layoutModeIcons()
  {
    if(throwButton != null)
    {
      LayoutItem.layoutHorizontallyRight(gameContext.getBaseDrawWidth() - 10, 10, 20, throwButton);
    }
  }

  /**
   * Makes one horse at x with its body hook pinned and its motion zeroed, then adds it to horses
   * and reports it to the scene; on the last wave a marker entity is also created and set as the
   * horse's owner.
   */
  public final void spawnHorse(double x, boolean lastWave)
  {
    ExitPortal horse = new ExitPortal(x, 0D, null, false, true);
    horse.spawnAt(0);
    horse.detached = true;
    horse.ignoreBounds = true;
    horse.lifespan = 80;
    horse.tileCount = 1;
    Hook hook = horse.body;
    hook.detached = true;
    hook.pinned = true;
    hook.setState(1);
    hook.vx = -.0000001D;
    hook.setPosition(x, -horse.height / 2);

    horse.vx = 0D;
    horse.vy = 0D;
    if(hook != null)
      hook.knockback = 0;

    horse.secondaryColor = Color2.ENEMY;
    // the horses of the last wave carry a marker
    if(lastWave)
    {
      TutorialScene2 marker = new TutorialScene2(horse);
      horse.owner = marker;
      marker.secondaryColor = marker.color = Game.view.getMainColor();
      marker.facingLeft = false;
      Game.view.addEntity(marker);
    }

    horses.add(horse);
    gameContext.onEnemyAdded(horse);
  }

  @Override
  public final double getTimeScale()
  {
    return cameraX;
  }

  @Override
  public final double getSpeed()
  {
    return cameraTop;
  }

  @Override
  public final int computeScore(int combo, int bonus)
  {
    // Returns 11 only when the runner lives and every queued wave has been taken, otherwise 1;
    // both arguments are ignored.
    if(runner.health > 0 && horseQueue.items.size() == 0)
      return 11;
    return 1;
  }

  @Override
  public final boolean canSpawn(int state, int mode)
  {
    // True once the runner has expired, or 100 ticks after the last wave cleared, when
    // afterThrowTimer reaches 101.
    return runner.isExpired() || 100 < afterThrowTimer;
  }

  @Override
  public final boolean onPress(double x, double y) {
    if(throwButton != null)
    {
      BaseGameView activity = gameContext;
      // The press arrives in screen coordinates and is converted to world coordinates before the
      // button is hit-tested.
      x = activity.screenToWorldX(x, null);
      y = activity.screenToWorldY(y, null);
      if(throwButton.hitTest(x, y, true, false))
      {
        // Starts a new charge from 1, even if one is already under way.
        throwProgress = 1;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onEnd() {
    // Does nothing unless a charge is running or full; throwProgress is zeroed at the end, so a
    // second call does nothing.
    if(throwProgress > 0)
    {
      // Charge fraction; 40 out of 100 gives 0.4.
      runner.spinRate = (double)throwProgress / maxThrowProgress;
      // dif reads the runner's difficultyLevel, while the scale choice below reads Game.view's
      // difficulty.
      double dif = runner.difficultyLevel == 2 ? 0.7000000000000000D : 1.2000000000000000D;
      Enemy big = new Enemy(runner.pointX(2), runner.pointY(2), 0, 3);
      int shapes[][][] = {
          new int[][] {
              new int[] {
                  11, 6, 14, 7, 0, -5, -5, 4, 13, 12, 23
              },
              new int[] {
                  13, 3, -9, -6, 7, -6, -9, -12, -17, 5, 11
              }
          },
          new int[][] {
              new int[] {
                  0, -6, 3, -3, 0, -5, -8, -10, -11, 7, 21
              },
              new int[] {
                  22, 11, -26, -12, 8, -6, -6, -13, -26, 3, 4
              }
          }
      };

      big.ignoreBounds = true;
      big.health = 10000;
      if(Game.view.getDifficulty() == 0)
      {
        // At difficulty 0 the scale is 30 times dif, which is 36 with dif 1.2; otherwise it is 5
        // times dif, which is 6 or 3.5.
        big.setScale(5D * 6D * dif);
        big.color = Game.view.getCharacterColor("big", GameConstants.COLOR_CORAL);
      } else
      {
        big.setScale(5D * dif);
      }
      // Applied after setScale, doubling each hit dimension less 10.
      big.hitWidth = big.hitWidth * 2 - 10;
      big.hitHeight = big.hitHeight * 2 - 10;
      big.setShape(shapes[Game.random.nextRandomBelow(2)]);
      // The runner holds and targets the new enemy and enters state 1; onTick uses that state to
      // keep the throw button unfocusable until runner.age reaches attackEndTick.
      runner.heldTarget = big;
      runner.setTarget(big);
      runner.setState(1);
      throwProgress = 0;
    }
  }

  @Override
  public final void onTick(int tick)
  {
    // A null button means spawnEnemies has not run yet, so frameCount is stepped back and nothing
    // else happens.
    if(throwButton == null)
    {
      frameCount--;
      return;
    }
    // Charging from 1 to 100 takes 99 ticks and then stops.
    if(throwProgress > 0 && throwProgress < maxThrowProgress)
      throwProgress++;
    if(afterThrowTimer > 0)
      afterThrowTimer++;
    bushCooldown--;
    StageScene9 game = gameContext;
    // The next bush comes after 20 + nextRandomBelow(250) ticks, scaled by nextRandomInRange(10,
    // 20) / 10 (15 gives 1.5), and is placed half a width left of the screen's left edge.
    if(bushCooldown <= 0)
    {
      ProxyHolder random = Game.random;
      bushCooldown = 20 + random.nextRandomBelow(250);
      Image bitmap = new Image("bush.png");
      double scale = random.nextRandomInRange(10, 20) / 10D;
      bitmap.setSize((int)(bitmap.getWidth() * scale), (int)(scale * bitmap.getHeight()));
      FlippableSprite bush = new FlippableSprite(game.getScreenLeftX() - bitmap.getWidth() / 2, 0, bitmap, true);
      game.addEntity(bush);
      bushes.add(bush);
    }
    double rightX;
    // Bushes move only while the runner lives; after that, surviving horses move left by 8 per
    // tick instead.
    if(runner.health > 0)
    {
      rightX = (game).getScreenRightX();
      for(int i = bushes.items.size() - 1; i >= 0; i--)
      {
        FlippableSprite bush = (FlippableSprite)bushes.get(i);
        int x = bush.drawX + 14;
        // A bush is removed once its left edge passes the screen's right edge.
        if(rightX < x - bush.width / 2)
        {
          bush.explode();
          bushes.removeAt(i);
        } else
        {
          bush.setX(x);
        }
      }

    }
    else
    {
      for(int i = horses.items.size() - 1; i >= 0; i--)
      {
        ExitPortal horse = (ExitPortal)horses.get(i);
        if(horse.health > 0)
          horse.setX(horse.drawX - 8);
      }

    }
    switch(phase) {
      case 0:
        // fireCounter is held at 0 for the whole of phase 0.
        runner.fireCounter = 0;
        if(frameCount == 1)
        {
          ProxyHolder random = Game.random;
          // With the runner at 0 and a distance of 2000, the stop line is at -1000 and the start
          // at -2100.
          int distance = random.nextRandomInRange(1500, 3400);
          int runnerX = runner.drawX;
          horseStopX = runnerX - distance / 2;
          horseX = runnerX - distance - 100;
          double left = game.getScreenLeftX() - 100D - 100D;
          // Keeps the start at least 200 left of the visible left edge.
          if(left < horseX)
            horseX = left;
          // The front entry is this wave's horse count; the wave counts as the last when the queue
          // is then empty.
          int horsesToGo = (Integer)horseQueue.items.remove(0);
          boolean lastWave = horseQueue.items.size() == 0;
          if(horsesToGo == 1)
          {
            spawnHorse(horseX, lastWave);
          } else
          {
            // For more than one horse, two go 100 either side of horseX and the rest are jittered
            // by nextRandomSigned(100).
            spawnHorse(horseX - 100D, lastWave);
            spawnHorse(horseX + 100D, lastWave);
            for(int i = 2; i < horsesToGo; i++)
              spawnHorse(horseX + random.nextRandomSigned(100), lastWave);

          }
          game.queueSound("horse");
        }
        // Each tick after frame 1, the wave moves 8 right until it reaches horseStopX.
        if(1 < frameCount && horseX < horseStopX)
        {
          horseX += 8;
          double adjust = 8;
          boolean reached = false;
          if(horseStopX <= horseX)
          {
            // Trims the last step so the horses stop on the line: from -1004 with a stop at -1000,
            // horseX becomes -996 and the horses move only 4.
            adjust -= horseX - horseStopX;
            reached = true;
          }
          for(int i = horses.items.size() - 1; i >= 0; i--)
          {
            ExitPortal horse = (ExitPortal)horses.get(i);
            if(horse.health > 0)
              horse.setX(horse.drawX + adjust);
          }

          if(reached)
            phase++;
        }
        break;
      case 1:
        // Dead horses leave the list, and only health above 0 counts as alive, so a horse that is
        // not dead but has no health stays listed without counting.
        boolean anyAlive = false;
        for(int i = horses.items.size() - 1; i >= 0; i--)
        {
          if(((ExitPortal)horses.get(i)).isDead())
          {
            horses.removeAt(i);
            runner.fireCounter = 0;
            if(horses.items.size() == 0)
            {
              // Once the last horse is removed, a non-empty queue restarts phase 0 with frameCount
              // 0 so its frame-1 setup can run again; otherwise afterThrowTimer starts.
              if(horseQueue.items.size() > 0)
              {
                phase = 0;
                frameCount = 0;
              } else
              {
                afterThrowTimer = 1;
              }
            }
          } else
          if(((ExitPortal)horses.get(i)).health > 0)
            anyAlive = true;
        }

        if(!anyAlive)
          runner.fireCounter = 0;
        break;
    }
    // The camera moves at most 4 per tick toward the midpoint of the runner and the stop line, so
    // going from -900 to -1000 takes 25 ticks.
    double to = (runner.drawX + horseStopX) / 2;
    if(cameraX < to)
      cameraX = Math.min(to, cameraX + 4);
    else  if(to < cameraX)
      cameraX = Math.max(to, cameraX - 4);
    // With a draw width of 1600 and a camera-to-runner gap of 500, the ratio is 1600 / ((500 +
    // 300) * 2) = 1.
    progressRatio = game.getBaseDrawWidth() / ((MathUtil.abs(cameraX - runner.drawX) + 300) * 2);
    // With a height of 900 and a ratio of 1 this gives -450 + 50 = -400; halving the ratio gives
    // -800.
    cameraTop = -(game.getBaseDrawHeight() / progressRatio) / 2 + 50 / progressRatio;
    // Throwing is offered only in phase 1, and not while the runner is in state 1 before
    // attackEndTick.
    throwButton.setFocusable(phase == 1 && !(runner.state == 1 && runner.age < runner.attackEndTick));
  }
}
