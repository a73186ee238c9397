/*
 * Scripted stage where the player travels toward negative x past a fixed wave of enemies.
 * spawnEnemies must run first: it stores the player and enemy list, sets the finish line, fills
 * the spawn points and places gunboats (kind 0), slimes (kind 1) and one elite slime (kind 2)
 * through spawnEnemy. onTick detects the player crossing clapThresholdX or dying and then counts
 * endTicks, which gates canSpawn. The finished flag switches computeScore and stops tryCycleMode
 * targeting. tryCycleMode hands the nearest live enemy under a touch point to the player.
 */
package unnamed;

public final class ScriptedStage3 extends BattleStage2
{
  /**
   * Set only when the player crosses the finish line, not on death.
   */
  public boolean finished;
  /**
   * Finish x. The player must reach it or go lower, and gunboat map bounds are derived from it.
   */
  public int clapThresholdX;
  /**
   * 0 while the stage is running; set to 1 on finish or death and incremented on every later tick.
   */
  public int endTicks;
  public ObjectList enemyList;
  public PlayerUnit player;

  public ScriptedStage3()
  {
    scrollX = -1000;
    scrollY = -700;
    unitTag = "unit_enemy";
    modeIndexes = new int[]{4, 1, 2};
    bannerText = gameContext.getStageName(8, false);
    title = "kemono";
    isGameOver = true;
    missCount = 1;
    battleType = 2;
    iconOffsetX = 0;
    // rangeBounds[1] becomes the upper end of every gunboat's mapBounds.
    rangeBounds = new int[]{-30000, 200};
  }

  @Override
  public final void spawnEnemies(ObjectList spawnPoints, ObjectList extraList, StageScene9 world)
  {
    player = (PlayerUnit)world.getMine();
    enemyList = world.getEnemies();
    // Must be set before the spawnEnemy calls below. Gunboat bounds use it: -27000 + 3000 =
    // -24000.
    clapThresholdX = -27000;

    // list of spawn coordinates
    spawnPoints.add(new SpawnPoint(-1000.0, -100.0, 3));
    spawnPoints.add(new SpawnPoint(-3400.0, -1000.0, 5));
    spawnPoints.add(new SpawnPoint(-6400.0, -4000.0, 4));
    spawnPoints.add(new SpawnPoint(-9400.0, -6400.0, 2));
    spawnPoints.add(new SpawnPoint(-12600.0, -10800.0, 5));
    spawnPoints.add(new SpawnPoint(-13800.0, -12600.0, 3));
    spawnPoints.add(new SpawnPoint(-15300.0, -13800.0, 2));
    spawnPoints.add(new SpawnPoint(-19600.0, -16600.0, 3));
    spawnPoints.add(new SpawnPoint(-22000.0, -19600.0, 5));
    spawnPoints.add(new SpawnPoint(-22900.0, -22000.0, 2));
    spawnPoints.add(new SpawnPoint(-30900.0, -27900.0, 3));

    // gunboats
    spawnEnemy(-1600, 0.0, 1, 4, 0);
    spawnEnemy(-1800, 0.0, 0.8, 4, 0);
    spawnEnemy(-2000, 0.0, 1, 4, 0);
    spawnEnemy(-3600.0, 0.0, 0.8, 4, 0);
    spawnEnemy(-3900.0, 0.0, 1.1, 4, 0);
    spawnEnemy(-4400.0, 0.0, 1, 4, 0);

    // slimes
    spawnEnemy(-5900.0, -1300.0, 0.0, 0.0, 1);
    spawnEnemy(-6100.0, -1200.0, 0.0, 0.0, 1);
    spawnEnemy(-7200.0, -1300.0, 0.0, 0.0, 1);
    spawnEnemy(-7400.0, -1100.0, 0.0, 0.0, 1);
    spawnEnemy(-7700.0, -1200.0, 0.0, 0.0, 1);

    // gunboats
    spawnEnemy(-9100.0, -300, 1, 4, 0);
    spawnEnemy(-9400.0, 0.0, 0.8, 4, 0);
    spawnEnemy(-9600.0, 0.0, 1, 4, 0);
    spawnEnemy(-9800.0, 0.0, 1.1, 4, 0);

    // slimes
    spawnEnemy(-9800.0, -1300.0, 0.0, 0.0, 1);
    spawnEnemy(-10100.0, -1100.0, 0.0, 0.0, 1);
    spawnEnemy(-10300.0, -1200.0, 0.0, 0.0, 1);
    spawnEnemy(-10400.0, -1000.0, 0.0, 0.0, 1);

    // gunboats
    spawnEnemy(-11500.0, -450, 1.1, 5, 0);
    spawnEnemy(-11700.0, 0.0, 0.9, 5, 0);
    spawnEnemy(-12000.0, 0.0, 1, 5, 0);
    spawnEnemy(-13000.0, 0.0, 1.1, 5, 0);
    spawnEnemy(-13400.0, 0.0, 1, 5, 0);
    spawnEnemy(-13400.0, -1200.0, 0.0, 0.0, 1);

    // slimes and gunboats
    spawnEnemy(-13800.0, -350, 0.9, 5, 0);
    spawnEnemy(-14000.0, -1100.0, 0.0, 0.0, 1);
    spawnEnemy(-14200.0, -1200.0, 0.0, 0.0, 1);
    spawnEnemy(-14200.0, 0.0, 1, 5.3, 0);
    spawnEnemy(-14400.0, -1300.0, 0.0, 0.0, 1);
    spawnEnemy(-14800.0, -1200.0, 0.0, 0.0, 1);

    // gunboats
    spawnEnemy(-16000.0, 0.0, 0.8, 5.5, 0);
    spawnEnemy(-16300.0, 0.0, 1.1, 5.5, 0);
    spawnEnemy(-16650.0, 0.0, 0.9, 5.5, 0);
    spawnEnemy(-16900.0, 0.0, 1.3, 5.5, 0);
    spawnEnemy(-17200.0, 0.0, 1, 5.5, 0);

    // slimes
    spawnEnemy(-19100.0, -1200.0, 0.0, 0.0, 1);
    spawnEnemy(-19300.0, -1100.0, 0.0, 0.0, 1);
    spawnEnemy(-19600.0, -1300.0, 0.0, 0.0, 1);
    spawnEnemy(-20000.0, -1200.0, 0.0, 0.0, 1);
    spawnEnemy(-20300.0, -1300.0, 0.0, 0.0, 1);

    // gunboats
    spawnEnemy(-20300.0, -480, 1.1, 5.5, 0);
    spawnEnemy(-20500.0, 0.0, 1, 5.5, 0);
    spawnEnemy(-20700.0, 0.0, 1.3, 5.5, 0);
    spawnEnemy(-20900.0, -480, 1.1, 5.5, 0);

    // slimes and gunboats
    spawnEnemy(-22000.0, -1200.0, 0.0, 0.0, 1);
    spawnEnemy(-22200.0, 0.0, 1, 5.5, 0);
    spawnEnemy(-22400.0, -1300.0, 0.0, 0.0, 1);
    spawnEnemy(-22700.0, -1000.0, 0.0, 0.0, 1);
    spawnEnemy(-22600.0, 0.0, 1.2, 5.5, 0);
    spawnEnemy(-22800.0, -900.0, 0.0, 0.0, 1);
    spawnEnemy(-23000.0, -600.0, 0.0, 0.0, 1);
    spawnEnemy(-23000.0, 0.0, 1, 5.5, 0);
    spawnEnemy(-23200.0, -1100.0, 0.0, 0.0, 1);
    spawnEnemy(-23600.0, -1300.0, 0.0, 0.0, 1);

    // final pair of gunboats
    spawnEnemy(-23400.0, 0.0, 0.9, 5.5, 0);
    spawnEnemy(-23700.0, 0.0, 1.1, 5.5, 0);

    // elite slime
    spawnEnemy(-23900.0, -600.0, 0.0, 0.0, 2);
  }

  /**
   * Adds one enemy of the given kind to the stage world. For a gunboat, speed is shifted by
   * difficulty: -2.5 on difficulty 0, +1 on difficulty 2. For example, 4 becomes 1.5 on difficulty
   * 0, and 5.5 becomes 6.5 on difficulty 2. Kinds other than 0, 1 and 2 add nothing but still
   * raise comboCount.
   */
  public final void spawnEnemy(double x, double y, double param, double speed, int kind)
  {
    double speedAdjust;
    switch (difficulty)
    {
      case 0: speedAdjust = -2.5; break;
      case 1: speedAdjust = 0.0; break;
      case 2: speedAdjust = 1.0; break;
      default: speedAdjust = 0.0; break;
    }

    StageScene9 world = gameContext;
    if (kind == 0)
    {
      GunBoat boat = new GunBoat(x, y, speed + speedAdjust, param);
      int hpStrength;
      // Boats with param below 1.0, such as 0.8 or 0.9, always use variant 1. The others take
      // nextRandomBelow(3), and variant 0 also doubles the main body's hit height.
      if (param < 1.0)
      {
        hpStrength = 1;
      }
      else
      {
        hpStrength = Game.random.nextRandomBelow(3);
        if (hpStrength == 0)
            boat.mainBody.hitHeight *= 2;
      }
      // The variant picks the path shape set and the step range: variant 0 uses 7, the others 12.
      boat.pathShapes = ((int[][][][])boat.frameSets)[hpStrength];
      if (hpStrength == 0)
          boat.stepRange = 7;
      else
          boat.stepRange = 12;
      // The boat's main body is registered separately, and before the boat itself.
      boat.world.onEnemyAdded(boat.mainBody);
      // With the constructor values this gives [-24000, 200].
      boat.mapBounds = new int[]{clapThresholdX + 3000, rangeBounds[1]};
      world.onEnemyAdded(boat);
    }
    else if (kind == 1 || kind == 2)
    {
      SlimeEnemy slime = new SlimeEnemy(x, y);
      // Every slime is enlarged and gets a doubled hitbox; the elite then gets extra overrides.
      slime.setBaseSize(1.5);
      slime.hitWidth *= 2;
      slime.hitHeight *= 2;
      if (kind == 2)
      {
        slime.elite = true;
        slime.wobbleOffset = 0.0;
        slime.savedWidth = 16.0;
        slime.savedX = 16.0;
        // Elite movement is slowed to four fifths, e.g. a speed of 5 becomes 4.
        slime.moveSpeedX = slime.moveSpeedX * 4 / 5;
        slime.moveSpeedY = slime.moveSpeedY * 4 / 5;
        slime.shotInterval = 30;
        slime.shotCooldown = 60;
        slime.health = 3;
        slime.drawScale = 3.0;
        slime.spawnDelay = 50;
      }
      world.onEnemyAdded(slime);
    }
    comboCount++;
  }

  @Override
  public final double getTimeScale() {
    return 0.0;
  }

  @Override
  public final double getSpeed() {
    return 0.0;
  }

  /**
   * Ignores its arguments: 11 after the finish line is crossed, otherwise 1, including after
   * death.
   */
  @Override
  public final int computeScore(int index, int other) {
    if (finished) {
      return 11;
    }
    return 1;
  }

  @Override
  public final String getLabel(int kind, int other)
  {
    // Only kind 1 has a label, and only while the player holds a charging PlayerShip; every other
    // case returns null.
    if (kind == 1)
    {
      Actor2 held = player.grabTarget;
      if (held instanceof PlayerShip && ((PlayerShip)held).charging)
      {
        Strings s = Game.strings;
        return s.get("tweet_text_lose") + "\n" + s.get("tweet_text_levi");
      }
    }
    return null;
  }

  /**
   * Scans the enemies from last to first. It skips PlayerShip2 instances and dead enemies, and
   * keeps the hit enemy with the smallest squared distance to the point. Because the comparison is
   * strict, a tie keeps the enemy with the higher index. The player is notified even when nothing
   * was hit (target null). The method returns true in every case.
   */
  @Override
  public final boolean tryCycleMode(int mode, int abilityIndex, int px, int py, boolean longPress, boolean alt)
  {
    if (!finished)
    {
      Actor2 target = null;
      double bestDist = 0;
      for (int i = enemyList.items.size() - 1; i >= 0; --i)
      {
        Actor2 e = (Actor2)enemyList.get(i);
        if (e instanceof PlayerShip2 || e.health <= 0)
            continue;
        // ShieldUnit uses its own hit test instead of the generic bounds check.
        boolean inside = e instanceof ShieldUnit
            ? ((ShieldUnit)e).hitTest(px, py)
            : e.containsPoint(px, py);
        if (inside)
        {
          double d = e.distanceSqTo(px, py);
          if (target == null || d < bestDist)
          {
            target = e;
            bestDist = d;
          }
        }
      }
      player.onTargetSet(px, py, target);
      if (target instanceof ShieldUnit)
          ((ShieldUnit)target).spawnPulse();
    }
    return true;
  }

  @Override
  public final boolean canSpawn(int mode, int param)
  {
    // Becomes true 30 ticks after the finish or death: endTicks starts at 1 and reaches 31 then.
    return 30 < endTicks;
  }

  @Override
  public final void onTick(int tick)
  {
    if (endTicks == 0)
    {
      // Progress runs toward negative x, so crossing means drawX at or below the threshold.
      if (player.drawX <= clapThresholdX)
      {
        finished = true;
        player.shieldRing.disabled = true;
        double vx = player.vx;
        // A positive x velocity is reversed so the player keeps moving toward negative x.
        if (0.0 < vx)
            player.vx = -vx;
        endTicks = 1;
        Game.bgmPlayer.stop(true);
        gameContext.getTimer().enabled = false;
        gameContext.queueSound("clap");
      }
      else if (player.health == 0)
      {
        // Death starts the end countdown but leaves finished false, so the score stays 1.
        endTicks = 1;
      }
    }
    else
    {
      ++endTicks;
    }
  }
}
