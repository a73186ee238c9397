/*
 * Scripts a three-phase stage whose progress is driven by repeated onTick calls and the phase
 * field. In phase 0 the player slides in and, at tick 90, a row of allies is placed ahead of it.
 * In phase 1 the bushes scroll until the player nears the closest ally, which switches to phase 2
 * and requests sub-phase 999. Phase 2 drops dead allies, turns a tap stored by tryCycleMode into a
 * target for the nearest eligible ally, and spawns enemy waves. From tick stageTicks on, it also
 * spawns a boss and then offscreen enemies. onStageChange(999) runs the intro and march at once by
 * calling onTick until phase 2 is reached.
 */
package unnamed;

public final class StageScene8 extends BattleStage2 {

  /**
   * Stage step: 0 intro, 1 march, 2 battle; only onTick advances it, and only forward.
   */
  public int phase;
  public int spawnX;
  public int nextWaveTick;
  public int nextBossTick;
  public int pendingTapX;
  public int pendingTapY;
  public int stageTicks;
  public double targetSpeed;

  public TitleScene2 playerUnit;
  public TitleScene2 targetUnit;
  public TutorialScene2 bossUnit;
  public ObjectList allies;
  public ObjectList bushes;
  public ObjectList sortedEnemies;

  public StageScene8() {
    this.battleType = 0;
    this.killCount = 0;
    this.missCount = 8;
    this.iconOffsetY = 0;
    this.iconOffsetX = 0;
    this.progressRatio = 2.5;
    this.modeIndexes = new int[] { 1, 3 };
    this.rangeBounds = new int[] { -3000, 800 };
    this.canFire = true;
    this.isPaused = true;
    this.hasMine = true;
    this.canDash = true;
    this.hasDash = false;
    this.supplyTimer = true;
    this.isBossPhase = true;
    this.title = "stage31";
  }

  @Override
  public final void spawnEnemies(ObjectList enemies, ObjectList bullets, StageScene9 stage) {
    this.allies = new ObjectList();
    this.bushes = new ObjectList();
    this.sortedEnemies = stage.getEnemies();
    this.targetSpeed = 0.5;
    this.spawnX = 1200;
    this.stageTicks = 5000;
    // -100000 means no tap is pending
    this.pendingTapX = -100000;

    TitleScene2 player =
        new TitleScene2(0.0, 0.0, 0.0);
    this.playerUnit = player;
    player.body.setState(3);
    player.setState(4);
    player.showTitle = true;
    ArrowRenderer arrow = player.renderer;
    arrow.showTail = true;
    arrow.showShaft = false;
    player.lifespan = 8000;
    player.setFrames(player.poseFrames[0]);
    Game.currentScene.playSound("horse");
    this.allies.add(this.playerUnit);
    ((Actor3) stage.getMine()).addUnit(this.playerUnit);

    ProxyHolder random = Game.random;
    Image image = new Image("bush.png");

    // Runs eleven times; each bush is either 400 above or 400 below the middle, offset by 50 plus
    // up to 80 of jitter, e.g. side -400 and jitter 10 give -340.
    for (int i = 10; i >= 0; i--) {
      int posX = random.nextRandomSigned(this.spawnX);
      int side = (random.nextRandomBelow(2) == 0 ? 1 : -1) * 400;
      int posY = random.nextRandomSigned(80) + side + 50;
      FlippableSprite bush = new FlippableSprite(posX, posY, image, true);
      bush.disabled = true;
      this.bushes.add(bush);
      stage.onEnemyAdded(bush);
    }
  }

  @Override
  public final void onStageChange(int code) {
    // A phase-0 call first drops progressRatio straight to targetSpeed, so the ramp inside
    // onTick(90) has nothing left to do, and that call places the allies and enters phase 1.
    if (code == 999) {
      if (this.phase == 0) {
        this.progressRatio = this.targetSpeed;
        this.onTick(90);
      }

      // Allies are paused while their body and unit updates are driven by hand below, then
      // unpaused once phase 2 is reached.
      for (int k = this.allies.items.size() - 1; k >= 0; k--) {
        ((TitleScene2) this.allies.get(k)).paused = true;
      }

      // Fast-forward the march until the battle phase starts
      while (this.phase < 2) {
        for (int k = this.allies.items.size() - 1; k >= 0; k--) {
          ((TitleScene2) this.allies.get(k)).body.update(null);
          ((TitleScene2) this.allies.get(k)).update(null);
        }
        // Tick 0 is fine here because the phase-1 branch never reads the tick.
        this.onTick(0);
      }

      for (int k = this.allies.items.size() - 1; k >= 0; k--) {
        ((TitleScene2) this.allies.get(k)).paused = false;
      }
    }
  }

  public final void spawnEnemy(boolean offscreen) {
    ProxyHolder random = Game.random;
    StageScene9 ctx = this.gameContext;
    int halfWidth = ctx.getDrawWidth() / 2;
    int baseY = ctx.getDrawHeight() / 2 + 200;
    int x;
    int y;
    double speed = 6.0;

    // Offscreen enemies start 200 past the left edge, at 50 to 100 above or below the middle, and
    // keep the base speed of 6 without the time bonus.
    if (offscreen) {
      x = -halfWidth - 200;
      int side = random.nextRandomBelow(2) == 0 ? 1 : -1;
      y = random.nextRandomInRange(50, 100) * side;
    } else {
      x = random.nextRandomSigned(halfWidth);
      // The enemy starts at the bottom offset only when nextRandomBelow(4) returns 0, otherwise at
      // the top offset.
      y = baseY * (random.nextRandomBelow(4) == 0 ? 1 : -1);
      int difficulty = this.difficulty;
      if (difficulty == 0) {
        speed = 3.0;
      } else if (difficulty == 2) {
        speed = 7.0;
      }
      // Speed grows with frameCount, e.g. 10000 frames add 1.0, so difficulty 2 becomes 8.0.
      speed += this.frameCount * 0.0001;
    }

    // Scale is 1 plus a signed jitter of up to 20 hundredths, e.g. 15 gives 1.15.
    double scale = random.nextRandomSigned(20) / 100.0 + 1.0;
    ctx.onEnemyAdded(new BossEnemy4(x, y, speed, scale, this.allies, offscreen));
  }

  // Scrolls the bushes and wraps them around past the edge
  public final void updateBushes() {
    for (int k = this.bushes.items.size() - 1; k >= 0; k--) {
      Actor2 bush = (FlippableSprite) this.bushes.get(k);
      double newX = bush.drawX + 10.0;
      int edge = this.spawnX;
      // With spawnX 1200, a bush moved to 1205 is shifted by 2400 to -1195, so bushes cycle
      // through a band twice spawnX wide.
      if (edge < newX) {
        newX -= edge * 2;
      }
      bush.setDrawX(newX);
    }
  }

  @Override
  public final double getTimeScale() {
    return 0.0;
  }

  @Override
  public final double getSpeed() {
    return 0.0;
  }

  @Override
  public final int computeScore(int first, int second) {
    Actor3 boss = this.bossUnit;
    if (boss != null && boss.isFinished()) {
      return 11;
    }
    if (100 <= first) {
      return 10;
    }
    return 1;
  }

  @Override
  public final boolean tryCycleMode(int modeA, int modeB, int tapX, int tapY, boolean flagA, boolean flagB) {
    // Only the latest tap is kept; it is consumed and cleared by the next phase-2 onTick.
    if (this.phase == 2 && this.allies.items.size() != 0) {
      this.pendingTapX = tapX;
      this.pendingTapY = tapY;
      return true;
    }
    return false;
  }

  @Override
  public final boolean canSpawn(int first, int second) {
    if (this.allies.items.size() == 0) {
      return true;
    }
    Actor3 boss = this.bossUnit;
    return boss != null && boss.isFinished();
  }

  @Override
  public final void onTick(int tick) {
    int phase = this.phase;
    int difficulty = this.difficulty;
    int maxCount = 8;
    StageScene9 ctx = this.gameContext;

    if (phase == 0) {
      if (50 < tick) {
        double target = this.targetSpeed;
        double progress = this.progressRatio;
        // progressRatio drops by 0.05 per tick and is clamped at targetSpeed, e.g. from 2.5 to 0.5
        // takes 40 ticks.
        if (target < progress && (this.progressRatio = progress - 0.05) < target) {
          this.progressRatio = target;
        }

        if (tick <= 90) {
          double width = ctx.getDrawWidth();
          // The player moves from 0 to 0.4 of the draw width over ticks 51 to 90.
          this.playerUnit.setDrawX(width * (tick - 50) / 100.0);

          if (tick == 90) {
            this.playerUnit.setVelocity(-2.0, 0.0);
            this.playerUnit.setState(1);

            int baseX = this.playerUnit.drawX + 500;
            int spacing;
            // Difficulty 0 places 16 allies 35 apart, difficulty 2 places 4 allies 150 apart, and
            // any other difficulty places 8 allies 70 apart, all starting 500 ahead of the player.
            if (difficulty == 0) {
              maxCount = 16;
              spacing = 35;
            } else if (difficulty == 2) {
              maxCount = 4;
              spacing = 150;
            } else {
              spacing = 70;
            }

            ProxyHolder random = Game.random;
            Actor3 mine = (Actor3) ctx.getMine();
            int bestDelta = 10000;

            for (int slot = maxCount - 1; slot >= 0; slot--) {
              int x = random.nextRandomSigned(20) + (slot * spacing + baseX);
              int y = random.nextRandomSigned(70);
              TitleScene2 unit = new TitleScene2(x, y, 2.5);
              this.allies.add(unit);
              mine.addUnit(unit);
              int delta = x - baseX;
              // delta is the slot offset plus jitter, so the lowest slots win and the ally nearest
              // the player becomes targetUnit.
              if (delta < bestDelta) {
                this.targetUnit = unit;
                bestDelta = delta;
              }
            }

            Game.saveData.setFlag(this.title, true);
            this.phase = 1;
            return;
          }
        }
      }
    } else if (phase != 1) {
      for (int k = this.allies.items.size() - 1; k >= 0; k--) {
        // Dead allies are removed before the tap is handled, so they can never be chosen as
        // shooters.
        if (((TitleScene2) this.allies.get(k)).health == 0) {
          this.allies.removeAt(k);
        }
      }

      int tapX = this.pendingTapX;
      if (tapX != -100000) {
        Enemy2 enemy = ctx.findKyojinAt(tapX, this.pendingTapY);
        if (enemy != null) {
          int onlyAlly = this.allies.items.size() == 1 ? 1 : 0;
          ShieldUnit mainBody = enemy.mainBody;
          Creature nearest = null;
          double bestDist = 0.0;

          for (int k = this.allies.items.size() - 1; k >= 0; k--) {
            TitleScene2 ally = (TitleScene2) this.allies.get(k);
            // Allies with showTitle set, such as the player, are picked only when they are the
            // last ally left; squared distance is enough to compare.
            if (ally.health > 0 && ally.state == 1 && (!ally.showTitle || onlyAlly != 0)) {
              double dist = ally.distanceSqToActor(mainBody);
              if (nearest == null || dist < bestDist) {
                nearest = ally;
                bestDist = dist;
              }
            }
          }

          if (nearest == null) {
            ctx.playSound("beep");
          } else {
            nearest.attachTarget(enemy);
            ctx.playSound("nerau");
          }
        }
        // The sentinel is restored whether or not an enemy was found, so a missed tap is simply
        // dropped.
        this.pendingTapX = -100000;
      }

      if (tick == this.stageTicks) {
        TiledSprite tiles =
            new TiledSprite(
                -ctx.getDrawWidth() / 2 - 200, -80.0, 0);
        tiles.tileGrid =
            new int[][][] {
              {
                {1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18},
                {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}
              },
              {
                {1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2},
                {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}
              },
              {
                {18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1},
                {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}
              },
              {
                {2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1},
                {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}
              },
              {
                {1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18},
                {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}
              }
            };
        tiles.setScale(5.0);
        tiles.ignoreBounds = true;
        tiles.disabled = true;
        tiles.color = Game.currentScene.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        tiles.vx = 0.5;
        tiles.hitWidth *= 2;
        tiles.hitHeight = (int) (tiles.hitHeight * 1.5);
        this.bossUnit = new TutorialScene2(tiles);
        // Boss tiles are created when tick equals stageTicks, and nextBossTick schedules the first
        // offscreen enemy 1200 ticks later.
        this.bossUnit.hitCount = tiles.height / 2 + tiles.drawY;
        ((Actor3) ctx.getMine()).addUnit(tiles);
        ctx.onEnemyAdded(this.bossUnit);
        this.nextBossTick = tick + 1200;
      }

      int threshold = this.stageTicks * 50;
      // Works out to half of stageTicks, i.e. tick 2500 with the value set in spawnEnemies.
      int halfWay = threshold / 100;
      if (tick == halfWay) {
        ctx.playSound("supplier");
      }

      if (tick == this.nextWaveTick) {
        int minDelay = 60;
        int maxDelay = 120;
        int calc;

        // Before halfWay every wave has one enemy; afterwards the count grows by one per 4000
        // ticks, e.g. tick 10500 gives (10500-2500)/4000+1 = 3. Once calc exceeds 8, maxCount
        // keeps its initial 8, so the count stays at 8.
        if (difficulty == 1) {
          if (1500 < tick) {
            minDelay = 40;
            maxDelay = 80;
          }
          if (halfWay >= tick) {
            maxCount = 1;
          } else {
            calc = (tick - halfWay) / 4000 + 1;
            if (8 >= calc) {
              maxCount = calc;
            }
          }
        } else if (difficulty == 2) {
          if (1500 < tick) {
            maxDelay = 60;
            minDelay = 30;
          }
          if (halfWay >= tick) {
            maxCount = 1;
          } else {
            // Difficulty 2 uses the same growth but stops at 6, while difficulty 0 grows every
            // 2000 ticks and stops at 12.
            maxCount = (tick - halfWay) / 4000 + 1;
            calc = 6;
            if (6 < maxCount) {
              maxCount = calc;
            }
          }
        } else if (difficulty == 0) {
          if (1500 < tick) {
            minDelay = 50;
            maxDelay = 100;
          } else {
            maxDelay = 120;
          }
          if (halfWay >= tick) {
            maxCount = 1;
          } else {
            maxCount = (tick - halfWay) / 2000 + 1;
            if (12 < maxCount) {
              maxCount = 12;
            }
          }
        } else {
          maxCount = 1;
        }

        for (int k = maxCount - 1; k >= 0; k--) {
          this.spawnEnemy(false);
        }
        // Waves happen only when tick hits this value exactly, so the next wave comes a random
        // delay later and the first comes at tick 200, set when phase 2 starts.
        this.nextWaveTick = Game.random.nextRandomInRange(minDelay, maxDelay) + tick;
      }

      if (this.bossUnit != null && tick == this.nextBossTick) {
        // After the first offscreen enemy, further ones follow every 150 to 400 ticks.
        this.nextBossTick = Game.random.nextRandomInRange(150, 400) + tick;
        this.spawnEnemy(true);
      }

      // Bubble-sort the enemies by descending drawY
      int last = this.sortedEnemies.items.size() - 1;
      boolean swapped = true;
      while (swapped) {
        swapped = false;
        for (int k = last; k > 0; k--) {
          int currentY = ((Actor2) this.sortedEnemies.get(k)).drawY;
          int prev = k - 1;
          if (currentY > ((Actor2) this.sortedEnemies.get(prev)).drawY) {
            // Moving element k in front of k-1 whenever its drawY is larger, and repeating passes
            // until none moves, leaves the list ordered by descending drawY.
            this.sortedEnemies.insert(
                prev, (Actor2) this.sortedEnemies.items.remove(k));
            swapped = true;
          }
        }
      }

      this.updateBushes();
    } else {
      // March until the player is close to the nearest ally
      this.updateBushes();
      TitleScene2 player = this.playerUnit;
      int playerX = player.drawX;
      // The player stops at drawX -100 instead of marching further left.
      if (playerX < -100) {
        player.setDrawX(-100.0);
        player.setVelocity(0.0, 0.0);
      }

      // The march ends once the target ally is less than 220 to the right of the player; the stop
      // loop starts at the last ally and ends before index 0.
      if (this.targetUnit.drawX - playerX < 220) {
        for (int k = this.allies.items.size() - 1; k > 0; k--) {
          ((TitleScene2) this.allies.get(k)).setVelocity(0.0, 0.0);
        }
        this.nextWaveTick = 200;
        this.phase = 2;
        ctx.setSubPhase(999);
      }
    }
  }
}
