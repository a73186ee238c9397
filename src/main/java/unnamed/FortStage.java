/*
 * Runs a battle defending a fort. spawnEnemies sets up five opening enemies, four soldiers around
 * the player, a fort whose health depends on difficulty, and three order buttons. onTick then
 * sends waves of five enemies at rising speed and hides the buttons once the squad or player is
 * lost. Orders come from tapping a button or pressing Z, X or C; onTap turns a key into a tap
 * routed through tryCycleMode, and setEnemyStates pushes the chosen state to each living soldier.
 * elapsedFrames counts frames after the fort or player falls, and canSpawn depends on it.
 */
package unnamed;

import android.view.KeyEvent;

public final class FortStage extends BattleStage2 {
  public int elapsedFrames;
  public Color2 enemyColor;
  public PlayerBase player;
  public RaceHud fort;
  public ObjectList soldiers;
  public FontStyle textStyle;
  public OutlinedButton followButton;
  public OutlinedButton attackButton;
  public OutlinedButton dodgeButton;
  public int nextSpawnAt;
  public int spawnCounter;

  public FortStage() {
    super();
    this.battleType = 1;
    this.missCount = 1;
    this.iconOffsetY = 0;
    this.iconOffsetX = -690;
    this.scrollX = -600;
    this.scrollY = -600;
    this.rangeBounds = new int[] { -2000, 2000 };
    this.modeIndexes = new int[] { 6, 1, 3 };
    this.supplyTimer = true;
    this.hasShield = true;
    this.isScoring = true;
    this.hasTimer = true;
    this.canDash = true;
    this.showMineIcon = false;
    this.clearTag = "Cleared";
    this.title = "stage31";
  }

  @Override
  public final boolean onTap(int keyCode) {
    // Keys are only handled while the context's sub-phase is 999; otherwise this returns false and
    // leaves the key unhandled.
    if (this.gameContext.getSubPhase() != 999) return false;
    OutlinedButton button;
    if (keyCode == KeyEvent.KEYCODE_Z) {
      button = this.followButton;
    } else if (keyCode == KeyEvent.KEYCODE_X) {
      button = this.attackButton;
    } else {
      if (keyCode != KeyEvent.KEYCODE_C) return false;
      button = this.dodgeButton;
    }
    // A point one pixel inside the button's top-left corner makes the hit test in tryCycleMode
    // pick exactly that button, as if it had been tapped.
    int touchX = button.getX() + 1, touchY = button.getY() + 1;
    this.tryCycleMode(touchX, touchY, 0, 0, false, false);
    button.setChecked(false);
    return true;
  }

  @Override
  public final void spawnEnemies(ObjectList enemies, ObjectList bullets, StageScene9 world) {
    // The first wave is due at frame 100.
    this.nextSpawnAt = 100;
    this.player = (PlayerBase) world.getMine();
    this.textStyle = new FontStyle(14);
    this.enemyColor = world.getCharacterColor("enemies", Color2.DARK);
    world.onEnemyAdded(new BossEnemy9(-1800.0, 2.5d, 0.9d, this.enemyColor, this));
    world.onEnemyAdded(new BossEnemy9(-1400.0, 2.8d, 0.9d, this.enemyColor, this));
    world.onEnemyAdded(new BossEnemy9(-1000.0, 3d, 0.7d, this.enemyColor, this));
    world.onEnemyAdded(new BossEnemy9(1300.0, 2.8d, 0.9d, this.enemyColor, this));
    world.onEnemyAdded(new BossEnemy9(1600.0, 2.5d, 0.8d, this.enemyColor, this));
    // spawnCounter starts at 5 and grows by 5 per wave; when it is 95, that wave carries one
    // special enemy.
    this.spawnCounter = 5;
    // baseX comes from iconOffsetY and baseY from iconOffsetX; with the constructor's values these
    // are 0 and -690.
    int baseX = iconOffsetY;
    double baseY = iconOffsetX;
    this.soldiers = new ObjectList();
    Color2[] colors = new Color2[] {
        new Color2(100, 100, 100),
        new Color2(30, 140, 35),
        new Color2(60, 110, 150),
        new Color2(255, 170, 190)
    };
    for (int i = 0; i < 4; i++) {
      // soldiers alternate left and right of the base, widening every second one
      double offset = ((i % 2 == 0) ? 1 : -1) * 70 * ((i + 2) / 2);
      PlayerCharacter soldier = new PlayerCharacter(baseX + offset, baseY, i);
      soldier.waypointPath = new int[][] {
          { 31, 17, 13, 3, 5, -13, -14, 3, 14, 17, 27 },
          { -3, -2, -8, -7, -3, -2, -4, -5, -6, -4, -6 }
      };
      soldier.targetX = baseX + offset;
      soldier.targetY = baseY;
      soldier.hasLockedOn = true;
      soldier.bulletDelay = 100;
      soldier.gasAmount = 10;
      // Difficulty level 0 gives each soldier 50 gas instead of 10.
      if (this.player.diffLevel == 0) soldier.gasAmount = 50;
      soldier.state = 10;
      soldier.setSubState(1);
      soldier.stageState = (PlayerBase) soldier.player;
      soldier.color = colors[i];
      soldier.tileCount = 0;
      this.soldiers.add(soldier);
      this.player.addChild(soldier);
      if (i == 0) soldier.isLeader = true;
    }
    RaceHud fort = new RaceHud(0.0, -650.0, 1);
    // Kind 1, a platform the soldiers stand on (FlaggedEntity keeps bit 0x4000), as the constructor
    // already sets it.
    fort.flags = 1 | 0x4000;
    fort.digitSprites = new Image[3];
    for (int i = 0; i < 3; i++) {
      fort.digitSprites[i] = new Image(Easing.concatWithInt(i, "fort", ".png"));
    }
    fort.centerSprite = new Image("fort_roof.png");
    fort.hitWidth = fort.width = fort.digitSprites[1].getSize();
    fort.hitHeight = 5;
    fort.height = 5;
    fort.effects = new ObjectList();
    this.fort = fort;
    // Fort health depends on difficulty: 2 gives 30, 0 gives 100 and any other value 50.
    int scale;
    if (this.difficulty == 2) {
      scale = 30;
    } else if (this.difficulty == 0) {
      scale = 100;
    } else {
      scale = 50;
    }
    fort.startHealth = fort.health = scale;
    enemies.add(fort);
    this.setupModeIcons(3, 3);
    this.followButton = new OutlinedButton(new Image("corp_follow_icon.png"));
    this.attackButton = new OutlinedButton(new Image("corp_attack_icon.png"));
    this.dodgeButton = new OutlinedButton(new Image("corp_dodge_icon.png"));
    this.followButton.setEnabled(true);
    this.attackButton.setEnabled(true);
    this.dodgeButton.setEnabled(true);
    ProxyHolder group = new ProxyHolder(2);
    group.attachTo(this.followButton);
    group.attachTo(this.attackButton);
    group.attachTo(this.dodgeButton);
    // Dodge starts toggled on, so its order cannot fire until another button is chosen.
    this.dodgeButton.toggledOn = true;
    this.addEntity(this.followButton);
    this.addEntity(this.attackButton);
    this.addEntity(this.dodgeButton);
  }

  @Override
  public final void layoutModeIcons() {
    super.layoutModeIcons();
    // Returns early when layout runs before spawnEnemies has created the buttons.
    if (this.followButton == null) return;
    int iconHalfWidth = this.followButton.getWidth() / 2;
    LayoutItem.layoutHorizontallyRight(Game.view.getBaseDrawWidth() - 20, 2, iconHalfWidth / 2, this.followButton, this.attackButton, this.dodgeButton);
  }

  @Override
  public final void onTick(int tick) {
    // elapsedFrames advances only once the fort or the player has no health left.
    if (this.fort.health == 0 || this.player.health == 0) {
      this.elapsedFrames++;
    }
    if (this.player.isFallenOut()) {
      this.player.halt();
    }
    // While attack is on, once no living soldier is in state 2 or 5, key code 54
    // (KeyEvent.KEYCODE_Z) is sent as if the follow key were pressed.
    if (this.attackButton.toggledOn) {
      boolean allDone = true;
      for (int i = this.soldiers.items.size() - 1; i >= 0; i--) {
        PlayerCharacter soldier = (PlayerCharacter) this.soldiers.get(i);
        if (soldier.health == 0) continue;
        if (soldier.state == 2 || soldier.state == 5) {
          allDone = false;
          break;
        }
      }
      if (allDone) {
        this.onTap(54);
      }
    }
    // A wave fires when frameCount reaches nextSpawnAt. Difficulty 2 gives shorter gaps, a higher
    // base speed and faster speed growth.
    if (this.frameCount == this.nextSpawnAt) {
      ProxyHolder rng = Game.random;
      int baseInterval, variance;
      double baseSpeed, speedJitter;
      int coordRange;
      if (this.difficulty == 2) {
        baseInterval = 180;
        variance = 80;
        speedJitter = 12d;
        baseSpeed = 4d;
        coordRange = 1600;
      } else {
        baseInterval = 200;
        variance = 100;
        speedJitter = 10d;
        baseSpeed = 3d;
        coordRange = 2000;
      }
      // The gap shrinks by 2 frames per 2000 elapsed frames and never drops below 50, then random
      // jitter is added. For example, at frame 6000 on normal difficulty it is 194 plus 0 to 99.
      int intervalDelta = (int)((double)(this.frameCount / 2000) * 2);
      int nextInterval = baseInterval - intervalDelta;
      if (nextInterval < 50) nextInterval = 50;
      int interval = nextInterval + rng.nextRandomBelow(variance);
      this.nextSpawnAt += interval;
      // Each wave has five enemies, each starting at the left or right bound, -2000 or 2000.
      for (int rank = 4; rank >= 0; rank--) {
        boolean reducedSpeed = this.spawnCounter == 95 && rank == 0;
        double originX = this.rangeBounds[rng.nextRandomBelow(2)];
        // Speed adds a random number of tenths whose range grows with time. For example, normal
        // difficulty at frame 4000 gives 4000*10/2000+5 = 25, so speeds run from 3.0 to 5.4.
        double speed = (double) rng.nextRandomBelow((int)((double) this.frameCount * speedJitter / (double) coordRange) + 5) / 10d + baseSpeed;
        // When spawnCounter is 95, the rank 0 enemy is drawn at scale 1.1 with its tint passed
        // through Color2.darken; the others get 0.7 to 1.09.
        double displayScale = this.spawnCounter == 95 && rank == 0 ? 1.1 : rng.nextRandomBelow(40) / 100d + 0.7d;
        Color2 tint = this.enemyColor;
        if (reducedSpeed) {
          tint = Color2.darken(tint, -80, -80, -80);
        }
        BossEnemy9 shot = new BossEnemy9(originX, speed, displayScale, tint, this);
        this.gameContext.onEnemyAdded(shot);
      }
      this.spawnCounter += 5;
    }
    if (this.attackButton.enabled) {
      // The loop stops at the first living soldier. If the player also lives, the method returns
      // and the buttons stay; if every soldier has fallen or the player has, all three buttons are
      // hidden.
      for (int i = this.soldiers.items.size() - 1; i >= 0; i--) {
        PlayerCharacter soldier = (PlayerCharacter) this.soldiers.get(i);
        if (soldier.health == 0) continue;
        if (this.player.health != 0) return;
        break;
      }
      this.followButton.setVisible(false);
      this.attackButton.setVisible(false);
      this.dodgeButton.setVisible(false);
    }
  }

  @Override
  public final int adjustHud(Canvas2 canvas, int offset) {
    // Key hints are drawn only when DeviceUtil.isAvailable() holds; the HUD offset is returned
    // unchanged either way.
    if (!DeviceUtil.isAvailable()) return offset;
    canvas.applyStyle(this.textStyle);
    drawKeyHint(canvas, "Z key", this.followButton, textStyle.metrics.lineHeight);
    drawKeyHint(canvas, "X key", this.attackButton, textStyle.metrics.lineHeight);
    drawKeyHint(canvas, "C key", this.dodgeButton, textStyle.metrics.lineHeight);
    return offset;
  }

  /**
   * Right-aligns the label 6 px inside the button's right edge and places its text one line height
   * below the button's bottom.
   */
  public static void drawKeyHint(Canvas2 canvas, String label, OutlinedButton button, int fontHeight) {
    int labelWidth = canvas.measureText(label);
    int buttonWidth = button.getWidth();
    int buttonX = button.getX();
    int labelX = buttonX + buttonWidth - 6 - labelWidth;
    int labelY = button.getY() + button.getHeight();
    canvas.drawText(label, labelX, labelY + fontHeight, Color2.LIGHT, Color2.DARK, 2);
  }

  @Override
  public final boolean tryCycleMode(int x, int y, int dx, int dy, boolean down, boolean drag) {
    // With the fort destroyed, every tap is consumed and no order changes.
    if (this.fort.health == 0) return true;
    if (super.tryCycleMode(x, y, dx, dy, down, drag)) return true;
    OutlinedButton followButton = this.followButton;
    boolean followChecked = followButton.toggledOn;
    StageScene9 ctx = this.gameContext;
    // Each order fires only when its button is hit and not already toggled on.
    if (!followChecked && followButton.hitTest(x, y, true, false)) {
      this.setEnemyStates(1);
      ctx.queueSound("dosu");
      return true;
    }
    OutlinedButton attackButton = this.attackButton;
    if (!attackButton.toggledOn && attackButton.hitTest(x, y, true, false)) {
      PlayerBase player = this.player;
      ObjectList collectedItems = player.collectedItems;
      // Attack checks carried soldiers first and removes dead ones. Any living one with drawY of
      // -100 or more, a nonzero mode, or a vy that is neither 0 nor nearly gravity turns the order
      // into a plain attack, state 5.
      if (player.canCollectGas()) {
        for (int i = collectedItems.items.size() - 1; i >= 0; i--) {
          PlayerCharacter soldier = (PlayerCharacter) collectedItems.get(i);
          double airTimer = soldier.vy;
          if (soldier.health == 0) {
            collectedItems.removeAt(i);
          } else if (soldier.drawY >= -100 || soldier.mode != 0 || (airTimer != 0 && !MathUtil.nearlyEqual(airTimer, soldier.gravity))) {
            this.player.targetNearestEnemy();
            this.setEnemyStates(5);
            ctx.queueSound("dosu");
            return true;
          }
        }
        // If one more soldier fits within gunCount, the player flies and the squad enters state
        // 11. Otherwise it falls back to a plain attack.
        if (collectedItems.items.size() + 1 <= player.gunCount) {
          this.player.setFlying(true);
          this.setEnemyStates(11);
          ctx.queueSound("dosu");
          return true;
        }
      }
      this.player.targetNearestEnemy();
      this.setEnemyStates(5);
      ctx.queueSound("dosu");
      return true;
    }
    OutlinedButton dodgeButton = this.dodgeButton;
    // Returns false when no order button was hit or dodge is already on. Dodge puts soldiers in
    // state 10 and marks the player's gas ready.
    if (dodgeButton.toggledOn || !dodgeButton.hitTest(x, y, true, false)) return false;
    this.setEnemyStates(10);
    this.player.gasReady = true;
    ctx.queueSound("dosu");
    return true;
  }

  @Override
  public final boolean canSpawn(int spawnX, int spawnY) {
    // Spawning is allowed only after more than 80 frames have passed since the fort or player
    // fell.
    return this.elapsedFrames > 80;
  }

  public final void setEnemyStates(int requestedState) {
    for (int i = this.soldiers.items.size() - 1; i >= 0; i--) {
      PlayerCharacter fighter = (PlayerCharacter) this.soldiers.get(i);
      // Dead soldiers are skipped, so an order reaches only the living.
      if (fighter.health == 0) continue;
      fighter.setState(requestedState);
    }
  }

  @Override
  public final int computeScore(int score, int bonus) {
    // The score is flat: 10 at 200 or more, otherwise 1, and bonus is never read.
    if (200 <= score) return 10;
    return 1;
  }
}
