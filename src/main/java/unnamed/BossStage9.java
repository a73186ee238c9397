/*
 * Runs a stage with two bosses, a floor of wall segments and four turrets that the player steers
 * through four mode buttons. spawnEnemies must run first: it builds both bosses, the walls and the
 * turrets, shares the wall and turret lists with both bosses, and creates the buttons, so the
 * other methods find their fields null before it. Button taps, or key codes through onTap, reach
 * tryCycleMode, which sends a command to every living turret; the spear button also sets
 * spellActive, which isFinished reports. onStageChange(999) ends the intro, and onTick then keeps
 * the player on screen, drops spear mode once no turret attacks, and runs the end sequence once
 * both bosses reach zero health.
 */
package unnamed;

public final class BossStage9 extends BattleStage2 {
  public BossLevel2 megataBoss;

  public BossStageScene3 yoroiBoss;

  /**
   * Same list object as the bosses' targets and walls fields, filled once by spawnEnemies.
   */
  public ObjectList wallList;

  public OutlinedButton freeButton;

  public OutlinedButton dodgeButton;

  public OutlinedButton followButton;

  public OutlinedButton spearButton;

  /**
   * Same list object as yoroiBoss.turrets and megataBoss.objects; every method here walks it from
   * the last index down.
   */
  public ObjectList optionList;

  public BashingPlayer player;

  /**
   * Set by spawnEnemies and cleared only by onStageChange(999); while true, onTick does nothing
   * but hold the player's vy.
   */
  public boolean introPlaying;

  /**
   * True only after the spear button is chosen; the other buttons and the end sequence clear it.
   */
  public boolean spellActive;

  /**
   * Latch so the end sequence in onTick runs only once.
   */
  public boolean finishing;

  /**
   * Its size also serves as the vertical offset for the key labels in adjustHud.
   */
  public FontStyle keyHud;

  public BossStage9() {
    this.stageNo = 2;
    this.battleType = 1;
    this.iconOffsetY = 0;
    this.iconOffsetX = -900;
    this.scrollX = -800;
    this.scrollY = -400;
    this.heightLimit = -500;
    this.widthLimit = -700;
    this.lastDamage = 20;
    // Horizontal span that the wall loop in spawnEnemies covers.
    this.rangeBounds = new int[] { -6000, 6000 };
    this.modeIndexes = new int[] { 6, 1, 3 };
    this.isPaused = true;
    this.hasMine = true;
    this.hasShield = true;
    this.hasTimer = true;
    this.isScoring = true;
    this.showMineIcon = false;
    this.missCount = 7;
    // Also the settings key under which onStageChange(999) saves true.
    this.title = "despair";
  }

  @Override
  public final void onStart() {
    int index;
    for (index = optionList.items.size() - 1; index >= 0; index--) {
      TurretUnit2 item = (TurretUnit2) optionList.get(index);

      // Only turrets with nonzero health and nonzero stageDifficulty become grounded.
      if (item.health != 0 && item.stageDifficulty != 0) {
        item.grounded = true;
      }
    }
  }

  /**
   * Right-aligns the label 6 pixels inside the button's right edge, at the button's bottom plus
   * yOffset; e.g. x 100, width 40, text width 30 gives textX 104, and y 10, height 40, offset 14
   * gives textY 64.
   */
  public static void drawKeyLabel(final Canvas2 canvas, final String label, final OutlinedButton button, final int yOffset) {
    int textX = button.getWidth() + button.getX() - 6 - canvas.measureText(label);
    int textY = button.getHeight() + button.getY() + yOffset;

    canvas.drawText(label, textX, textY, Color2.LABEL_COLOR, Color2.SHADOW_COLOR, 2);
  }

  @Override
  public final void layoutModeIcons() {
    // Buttons exist only after spawnEnemies, so earlier calls skip even the super layout.
    if (freeButton == null) {
      return;
    }

    super.layoutModeIcons();

    // The spacing passed on is a quarter of the button width, e.g. 48 gives 12.
    final int halfButtonSize = freeButton.getWidth() / 2;

    LayoutItem.layoutHorizontallyRight(Game.view.getBaseDrawWidth() - 20, 5, halfButtonSize / 2, freeButton,
        dodgeButton, followButton, spearButton);
  }

  @Override
  public final void spawnEnemies(final ObjectList underEnemies, final ObjectList overEnemies,
      final StageScene9 gameContext) {
    this.introPlaying = true;
    this.player = (BashingPlayer) gameContext.getMine();
    this.player.mode = 1;

    // Created here, so adjustHud needs spawnEnemies to have run.
    this.keyHud = new FontStyle(14);

    {

      BossStageScene3 yoroi = new BossStageScene3(-1300, -500, true);
      int[][] frames = new int[][] { { 7, 2, -14, -9, -2, 0, 2, 9, 17, 7, 0 },
          { 20, 11, 2, -5, 4, -8, -10, -9, -4, 8, 10 } };
      yoroi.approachPath = new int[][] { { -3, -6, -7, -6, 0, 0, -2, -3, -4, -1, 1 },
          { 13, 4, -11, -2, 4, -8, -12, 0, -10, 12, 20 } };
      yoroi.retreatPath = new int[][] { { -6, -8, -10, -5, 1, -4, -7, 7, 3, 2, 12 },
          { 20, 12, 15, 9, 9, -1, -3, 0, 7, 18, 20 } };
      yoroi.waveFrames = new int[][][] {
          { { -8, -6, -5, 3, 2, -3, -4, 7, 14, 3, 10 }, { 20, 11, 7, 2, 6, -5, -7, -3, 1, 13, 20 } },
          { { -8, -8, 1, 5, -1, -3, -4, 1, -5, 3, 10 }, { 20, 11, 5, 0, 6, -5, -7, 5, 12, 13, 20 } },
          { { -9, -10, -1, 4, -2, -5, -7, -16, -22, 3, 10 }, { 20, 11, 1, 4, 7, -3, -5, 1, 5, 13, 20 } },
          { { -8, -14, -1, 0, -5, -8, -7, -18, -21, 3, 10 }, { 20, 12, 1, 6, 8, -3, -6, -6, -16, 13, 20 } } };
      yoroi.idlePaths = new int[][][] {
          { { 1, -9, -19, -14, -1, -6, -8, 7, 11, 5, 14 }, { 16, 9, -13, -6, 5, -3, -5, -8, -14, 11, 20 } },
          { { -12, -10, -19, -14, 0, -5, -7, 7, 11, 6, 14 }, { 20, 11, -13, -6, 8, 0, -4, -8, -14, 14, 20 } },
          { { -7, -11, -17, -8, 0, 2, 4, 11, 19, -4, 5 }, { 20, 12, -7, -6, 8, -4, -7, -1, -6, 12, 20 } } };
      yoroi.cycleFrames = new int[][][] { new int[0][], {
          { -8, -7, -2, -1, 0, 0, -2, 2, 3, 1, 12 },
          { 20, 13, 20, 8, 11, 0, -1, 10, 20, 20, 20 } } };

      yoroi.isBoss = true;
      yoroi.frozen = false;
      yoroi.firing = false;

      yoroi.energy = 100;
      yoroi.animationSpeed = 30;
      yoroi.moveStep = 0;
      ((BarrierActor) yoroi.shield).blockOnMove = true;
      yoroi.phase = 0;
      yoroi.setSpeedScale(1.2);

      yoroi.burstSegments = new int[6][4][2];
      yoroi.sinkFrames = new int[2][][];
      // These slots hold the same arrays as cycleFrames[1] and basePose, not copies, so editing
      // one edits both.
      yoroi.sinkFrames[0] = yoroi.cycleFrames[1];
      yoroi.sinkFrames[1] = yoroi.basePose;
      yoroi.setFrames(frames);
      ResourceCache cache = ResourceCache.getInstance();
      // Takes only the tile at index [0][0] of the loaded sheet.
      yoroi.texture = cache.loadTilesByName("house_wall.png", 200, 60)[0][0];
      // Health is overridden to 60 only at difficulty level 2.
      if (yoroi.difficultyLevel == 2) {
        yoroi.health = 60;
      }

      yoroiBoss = yoroi;
      gameContext.onEnemyAdded(yoroi);
    }

    {

      BossLevel2 megata = new BossLevel2(-400, -500, true);
      int[][] frames = new int[][] { { 7, 2, -14, -9, -2, 0, 2, 9, 17, 7, 0 },
          { 20, 11, 2, -5, 4, -8, -10, -9, -4, 8, 10 } };
      megata.pathOpen = new int[][] { { -1, -5, -9, -7, 0, -1, -3, 5, 9, -2, 2 },
          { 16, 12, 9, 2, 6, -6, -8, 0, 6, 12, 21 } };
      megata.pathClose = new int[][] { { -8, -6, -10, -2, 2, -2, -4, 5, 10, 3, 9 },
          { 20, 12, 11, 6, 7, -3, -6, -2, 4, 14, 20 } };
      megata.wallFrames = new int[][][] {
          { { -8, -5, -2, 7, 1, -1, -1, 9, 17, 4, 12 }, { 20, 11, -3, -6, 4, -7, -9, -10, -15, 11, 20 } },
          { { -10, -6, -2, 7, -1, -3, -3, -1, 4, 4, 12 }, { 20, 11, -3, -6, 4, -7, -9, -3, 1, 11, 20 } },
          { { -10, -6, 2, 6, -2, -2, -2, -11, -21, 1, 12 }, { 20, 11, -1, -5, 4, -8, -11, -6, -5, 12, 20 } },
          { { -10, -6, 1, 6, -2, -2, -3, -14, -10, 1, 12 }, { 20, 11, -3, -5, 4, -8, -9, -10, -17, 12, 20 } } };

      megata.sequenceFrames = new int[][][] {
          { { -12, -8, -12, -7, 0, 1, 5, 10, 20, 4, 12 }, { 20, 9, -10, -3, 11, -3, -5, 3, 3, 19, 20 } },
          { { -12, -6, -12, -8, 0, -3, -6, 4, 7, 4, 12 }, { 20, 19, 21, 11, 11, 3, 5, 10, 19, 19, 20 } } };

      megata.isBoss = true;
      megata.frozen = false;
      megata.animationSpeed = 30;
      megata.moveStep = 0;
      megata.alpha = 0;
      megata.startPhase = 2;
      megata.setSpeedScale(1.2);

      megata.trailFrames = null;
      megata.ringShape = new int[6][4][2];
      megata.spriteFrames = new int[2][][];
      megata.spriteFrames[1] = megata.sequenceFrames[1];

      megata.setFrames(frames);
      // Reads the player back through the boss's own stage reference.
      megata.home = megata.stage.getMine();
      ResourceCache cache = ResourceCache.getInstance();
      megata.trajectory = cache.loadTilesByName("house_wall.png", 200, 60)[0][0];
      if (megata.stage.getDifficulty() == 2) {
        megata.health = 60;
      }

      megataBoss = megata;
      gameContext.onEnemyAdded(megata);
    }

    // Links the bosses after both exist, since the partner must be built first.
    yoroiBoss.partner = megataBoss;

    wallList = new ObjectList();
    // Segment widths follow the successive decimal digits of pi.
    double digits = Math.PI;
    // Walks leftward from 6800 until a segment's right edge reaches -6000 or less; each step moves
    // at least 300, so the loop ends, and the last segment may stick out past -6000.
    for (int right = rangeBounds[1] + 800; rangeBounds[0] < right;) {
      int digit = (int) digits;
      digits = (digits - digit) * 10.0;
      // Once the float runs out of fraction the sequence restarts at pi; past the first digits the
      // values are whatever the repeated double arithmetic gives.
      if (digits == 0.0) {
        digits = Math.PI;
      }
      // A digit is clamped to 1..3 and scaled by 300: with pi, 3 gives width 900 and third
      // argument 2, 1 gives 300 and 1, 4 gives 900 and 2, and 0 gives 300 and 1.
      final int power = digit < 1 ? 1 : 3 < digit ? 3 : digit;
      final int left = right - power * 300;
      final SpawnPoint ceil = new SpawnPoint(left, right, (digit / 3) + 1);
      ceil.tileCount = 0;
      wallList.add(ceil);
      // Each segment is kept both in wallList and in the under-layer enemies.
      underEnemies.add(ceil);
      right = left;
    }
    megataBoss.targets = wallList;
    yoroiBoss.walls = wallList;

    optionList = new ObjectList();
    ProxyHolder rng = Game.random;
    Color2[] colors = { new Color2(180, 40, 40), new Color2(60, 80, 120), new Color2(210, 180, 0),
        new Color2(80, 80, 80) };
    int rank;
    // slot runs 0 to 3 while rank is slot + 1, so the first position argument is 70, 140, 210 and
    // 280, and the second is -1000 minus a random amount.
    for (int slot = 0; slot < 4; slot = rank) {
      rank = slot + 1;
      TurretUnit turret = new TurretUnit(this.iconOffsetY + rank * 70, this.iconOffsetX - 100 - rng.nextRandomBelow(80),
          slot);
      turret.tint = colors[slot];
      turret.tileCount = 0;
      optionList.add(turret);
      // Each turret is also registered on the player through addBullet.
      player.addBullet(turret);
      // Slot 0 keeps its default speed; slot 2 is changed only at difficulty 0.
      if (slot == 1) {
        turret.setSpeedScale(1.1);
      } else if (slot == 2) {
        if (difficulty == 0) {
          turret.setSpeedScale(1.05);
          turret.hasLockedOn = true;
        }
      } else if (slot == 3) {
        turret.setSpeedScale(0.8);
      }
    }

    yoroiBoss.turrets = optionList;
    megataBoss.objects = optionList;

    this.freeButton = new OutlinedButton(new Image("corp_free_icon.png"));

    dodgeButton = new OutlinedButton(new Image("corp_dodge_icon.png"));

    followButton = new OutlinedButton(new Image("corp_follow_icon.png"));

    spearButton = new OutlinedButton(new Image("spear_icon.png"));

    this.freeButton.setEnabled(true);
    dodgeButton.setEnabled(true);
    followButton.setEnabled(true);
    spearButton.setEnabled(true);

    // All four buttons share one holder, and free starts checked, so tryCycleMode ignores it until
    // another mode is chosen.
    ProxyHolder modeGroup = new ProxyHolder(2);
    modeGroup.attachTo(this.freeButton);
    modeGroup.attachTo(dodgeButton);
    modeGroup.attachTo(followButton);
    modeGroup.attachTo(spearButton);
    this.freeButton.checked = true;
    addEntity(this.freeButton);
    addEntity(dodgeButton);
    addEntity(followButton);
    addEntity(spearButton);
    setupModeIcons(5, 0);
  }

  @Override
  public final void onStageChange(final int bossIndex) {
    // No other index does anything here.
    if (bossIndex == 999) {
      this.introPlaying = false;

      yoroiBoss.finishPhase();

      megataBoss.finishPhase();

      // Returns every turret, living or dead, to state 0.
      for (int index = optionList.items.size() - 1; index >= 0; index--) {
        GunnerEnemy item = (GunnerEnemy) optionList.get(index);

        item.setState(0);
      }

      Game.settings.saveBoolean(this.title, true);
    }
  }

  /**
   * Skips turrets at zero health, so dead turrets keep their last state.
   */
  public final void sendCommandToOptions(final int command) {
    int index;
    for (index = optionList.items.size() - 1; index >= 0; index--) {
      TurretUnit2 item = (TurretUnit2) optionList.get(index);

      if (item.health != 0) {
        item.setState(command);
      }
    }
  }

  @Override
  public final int adjustValue(final int currentValue) {
    int adjusted = currentValue;
    if (adjusted < 2) {
      return 0;
    } else if (2 < adjusted) {
      adjusted = 2;
    }

    int index;
    for (index = optionList.items.size() - 1; index >= 0; index--) {
      TurretUnit item = (TurretUnit) optionList.get(index);

      if (item.health != 0) {
        adjusted += 1;
      }
    }

    return adjusted;
  }

  @Override
  public final int computeScore(final int currentValue, final int threshold) {
    int score = currentValue;
    if (score < 2) {
      score = 1;
    } else {
      score = 11;
      int index;
      for (index = optionList.items.size() - 1; index >= 0; index--) {
        TurretUnit item = (TurretUnit) optionList.get(index);

        if (item.health == 0) {
          score = 10;
          break;
        }
      }
    }
    return score;
  }

  @Override
  public final String getLabel(final int kind, final int index) {
    if (kind == 1) {
      Actor2 carrier = player.carrier;

      Strings strings = Game.strings;
      if (carrier == yoroiBoss) {
        return strings.get("tweet_text_lose") + "\n" + strings.get("tweet_text_yoroi");
      }

      if (carrier == megataBoss) {
        return strings.get("tweet_text_lose") + "\n" + strings.get("tweet_text_megata");
      }
    }
    return null;
  }

  @Override
  public final boolean tryCycleMode(final int screenX, final int screenY, final int worldX, final int worldY,
      final boolean advanceLabel, final boolean countTurrets) {
    if (super.tryCycleMode(screenX, screenY, worldX, worldY, advanceLabel, countTurrets))
      return true;

    BaseGameView gameContext = this.gameContext;
    if (!this.freeButton.checked && this.freeButton.hitTest(screenX, screenY, true, false)) {
      sendCommandToOptions(0);
      spellActive = false;
      gameContext.addSound("dosu");
      return true;
    }

    if (!dodgeButton.checked && dodgeButton.hitTest(screenX, screenY, true, false)) {
      sendCommandToOptions(4);
      spellActive = false;
      gameContext.addSound("dosu");
      return true;
    }

    if (!followButton.checked && followButton.hitTest(screenX, screenY, true, false)) {
      sendCommandToOptions(1);
      spellActive = false;
      gameContext.addSound("dosu");
      return true;
    }

    if (!spearButton.checked && spearButton.hitTest(screenX, screenY, true, false)) {
      sendCommandToOptions(10);
      // The player is put into state 10 only while alive.
      if (this.player.health > 0) {
        this.player.setState(10);
      }
      spellActive = true;
      gameContext.addSound("dosu");
      return true;
    }
    return false;
  }

  @Override
  public final boolean isFinished() {
    return spellActive;
  }

  @Override
  public final boolean canSpawn(final int itemId, final int threshold) {
    return megataBoss.isDefeated() && yoroiBoss.isDefeated();
  }

  @Override
  public final boolean onTap(final int actionCode) {
    if (gameContext.getSubPhase() == 999) {
      OutlinedButton button;

      if (actionCode == 54) {
        button = this.freeButton;
      } else if (actionCode == 52) {
        button = dodgeButton;
      } else if (actionCode == 31) {
        button = followButton;
      } else {
        if (actionCode != 50)
          return false;

        button = spearButton;
      }

      // Presses one pixel inside the button's corner so its hit test passes, then unchecks the
      // button again.
      tryCycleMode(button.getX() + 1, button.getY() + 1, 0, 0, false, false);
      button.setChecked(false);
      return true;
    }
    return false;
  }

  @Override
  public final int adjustHud(final Canvas2 canvas, final int dy) {
    if (DeviceUtil.isTablet()) {
      canvas.setFont(this.keyHud);

      drawKeyLabel(canvas, "Z key", this.freeButton, this.keyHud.style.size);

      drawKeyLabel(canvas, "X key", dodgeButton, this.keyHud.style.size);

      drawKeyLabel(canvas, "C key", followButton, this.keyHud.style.size);

      drawKeyLabel(canvas, "V key", spearButton, this.keyHud.style.size);
    }

    return iconSpacing;
  }

  @Override
  public final void onTick(final int dt) {
    if (this.introPlaying) {
      this.player.vy = 0.1;
      return;
    }

    int index;
    StageScene9 gameContext;
    // Respawns the player before the top clamp below.
    if (this.player.isFallenOut()) {
      this.player.respawn();
    }

    gameContext = this.gameContext;

    double minY = gameContext.getScreenTopY();
    Actor2 actor = this.player;
    // Pushes a living player down so its top edge meets the screen top; e.g. height 40, top 100
    // and posY 110 gives a top of 90, so y becomes 120.
    if (actor.health > 0 && actor.posY - actor.height / 2 < minY) {
      actor.setY(actor.height / 2 + minY);
      this.player.vy = 0.1;
    }

    // While a turret is still attacking, the spear mode stays on.
    spear:
    if (this.spearButton.toggledOn) {
      Actor2 item;
      for (index = optionList.items.size() - 1; index >= 0; index--) {
        item = (TurretUnit2) optionList.get(index);

        // A living turret in state 10 or 5 keeps spear mode and skips the fallback below.
        if (item.health != 0 && (item.state == 10 || item.state == 5)) {
          break spear;
        }
      }
      // Falls back to the dodge button, which happens only in sub-phase 999, but the player is
      // reset to state 0 either way.
      this.onTap(52);
      if (this.player.health > 0) {
        this.player.setState(0);
      }
    }

    if (!this.finishing && megataBoss.health == 0 && yoroiBoss.health == 0) {
      this.finishing = true;
      Game.bgmPlayer.stop(true);
      gameContext.getTimer().enabled = false;
      // Cuts the player's horizontal speed to a fifth and orders every living turret to follow.
      this.player.vx = this.player.vx / 5;
      sendCommandToOptions(1);
      spellActive = false;
    }

    // Spear can be chosen only while at least one boss is inactive.
    this.spearButton.setFocusable(!megataBoss.isActive() || !yoroiBoss.isActive());
    if (this.spearButton.focusable) {
      // Looks only at the last living turret: if a boss is alive and the player is alive, the
      // buttons stay usable; if no turret lives, or both bosses or the player are dead, all four
      // are disabled.
      for (index = optionList.items.size() - 1; index >= 0; index--) {
        Actor2 turret = (TurretUnit) optionList.get(index);

        if (turret.health != 0) {
          if ((megataBoss.health != 0 || yoroiBoss.health != 0) && this.player.health != 0) {
            return;
          }
          break;
        }
      }
      this.freeButton.setFocusable(false);
      dodgeButton.setFocusable(false);
      followButton.setFocusable(false);
      this.spearButton.setFocusable(false);
    }
  }
}
