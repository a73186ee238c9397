/*
 * Runs a two-character boss battle. spawnEnemies builds the player and opponent, links each as the
 * other's partner, and adds a pursuing sprite and four buttons; onTick, adjustHud, tryCycleMode
 * and canSpawn dereference those objects, so it must run first, while layoutModeIcons, onTap,
 * onReset and onEnd guard against that. onTick starts an end countdown in delayTimer when either
 * health reaches 0, launches a boss attack if the player lost, spawns wing sprites by difficulty
 * and refreshes button focus. Taps and the A, Z, K and M keys drive the player's states and spit
 * flags, and adjustHud draws overlays, an ammo gauge and key labels.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.KeyEvent;

public final class MeatBossStage extends BattleStage2 {

    /**
     * Zero while the fight runs; set to 1 on the tick either health first reads 0 and then raised
     * by one each tick, so the end block runs once. Any nonzero value blocks taps, and canSpawn
     * needs it above 140 after an opponent loss.
     */
    public int delayTimer;
    /**
     * Passed to both characters' constructors and used as the pursuer's target list; onTick casts
     * each entry to DecayingEffect and drops expired ones.
     */
    public ObjectList enemies;

    public SpitCharacter player;

    public SpitterLevel enemy;
    public FramedBox chasePunchButton;
    public FramedBox lowerPunchButton;
    public FramedBox upperGuardButton;
    public FramedBox lowerGuardButton;
    /**
     * Counts wings spawned by spawnWing; the difficulty 1 and 2 rules test it against 0 and 1 to
     * cap how many appear.
     */
    public int phase;

    /**
     * Created only when the player's health reaches 0; canSpawn reads its state and age in that
     * case.
     */
    public AttackMove bossAttack;
    /**
     * Holds wings from spawnWing; onTick prunes expired ones and tryCycleMode hit-tests taps
     * against them.
     */
    public ObjectList projectiles;

    public MeatBossStage() {
        super();
        // The title doubles as the key onStageChange uses to record the stage in progress flags.
        this.title = "stage24";
        this.bannerText = gameContext.getStageName(3, false);
        this.clearTag = "Cleared";
        this.missCount = 3;
        this.isBossPhase = true;
        this.hasMine = true;
        this.isPaused = true;
        this.modeIndexes = new int[]{6, 3};
        this.rangeBounds = new int[]{-2000, 2000};
        this.progressRatio = 1.8;
        this.iconSpacing = 130;
        this.scrollY = -300;
        this.iconOffsetX = -100;
        this.iconOffsetY = -50;
        this.canFire = true;
        this.battleType = 0;
        this.unitTag = "unit_plate";
        this.battleType = 0;
    }

    @Override
    public void onStageChange(int newStage) {
        // Only the value 999 is acted on: the stage is flagged in progress, all four buttons are
        // enabled and both characters return to state 0.
        if (newStage == 999) {
            Game.progress.setFlag(this.title, true);
            this.chasePunchButton.setEnabled(true);
            this.lowerPunchButton.setEnabled(true);
            this.upperGuardButton.setEnabled(true);
            this.lowerGuardButton.setEnabled(true);
            this.player.state = 0;
            this.player.setState(0);
            this.enemy.state = 0;
            this.enemy.setState(0);
        }
    }

    @Override
    public void spawnEnemies(ObjectList primary, ObjectList secondary, StageScene9 scene) {
        // Fresh lists on every call, so a repeated spawn drops whatever the earlier lists held.
        this.enemies = new ObjectList();
        this.projectiles = new ObjectList();
        // The characters get opposite first arguments (24.0 and -24.0) and share the enemies list;
        // only the opponent is marked mirrored.
        SpitCharacter character = new SpitCharacter(24.0, this.enemies);
        character.color = character.baseColor = character.game.getMainColor();
        character.title = Game.strings.get("ending_you");
        this.player = character;

        SpitterLevel opponent = new SpitterLevel(-24.0, this.enemies);
        // Each pose is two rows of eleven ints, the same shape used by every frame array below and
        // by the pursuer pose.
        opponent.attackFrames = new int[][][] {
                {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20}},
                {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20}},
                {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20}},
                {{-1, -4, -18, -10, 3, -5, -3, -5, -11, 1, 8}, {20, 12, 1, 0, 2, -5, -10, 2, 8, 11, 20}},
                {{-1, -7, -22, -15, -3, -9, -7, -10, -16, -3, 8}, {20, 12, 2, 0, 3, -5, -11, 3, 9, 12, 20}},
                {{-1, -9, -27, -19, -11, -14, -12, -13, -20, -6, 5}, {20, 13, 3, 0, 4, -4, -9, 4, 9, 11, 16}},
                {{-1, -12, -33, -24, -14, -20, -18, -19, -26, -8, 2}, {20, 14, 7, 4, 8, 0, -5, 6, 12, 12, 15}},
                {{-1, -15, -39, -32, -18, -26, -24, -27, -34, -12, 0}, {20, 16, 12, 8, 10, 3, -2, 8, 13, 13, 18}},
                {{-1, -15, -47, -40, -21, -32, -32, -34, -43, -14, 0}, {20, 19, 12, 10, 16, 6, 1, 13, 18, 16, 18}},
                {{-1, -15, -52, -47, -24, -35, -39, -42, -52, -13, 0}, {20, 19, 14, 13, 16, 16, 15, 18, 18, 18, 18}},
        };
        int[][][] strikeFrames = {{{-8, -5, -4, 11, 1, 2, 1, 3, -5, 3, 9}, {20, 11, 4, 2, 4, -5, -8, 4, -3, 14, 20}},
                {{-12, -9, -23, -13, -2, -3, 0, 5, -3, 0, 9}, {20, 10, -8, -8, 4, -5, -8, 5, -2, 14, 20}}};
        opponent.MOTION_SHOOT2 = strikeFrames;
        int[][][] altStrikeFrames = {{{-11, -2, -6, 0, 2, 2, 0, 8, 9, 5, 14}, {20, 9, 0, 7, 5, -3, -9, 6, -1, 14, 20}},
                {{-11, -6, -26, -12, 0, -4, -2, 4, 12, 3, 14}, {20, 10, 2, 5, 4, -5, -10, 4, 0, 10, 20}}};
        opponent.MOTION_TOTTATA_1 = altStrikeFrames;
        int[][] reaction = {{-10, -5, -21, -15, 6, -5, -10, -7, -15, -2, -5}, {16, 8, 8, 5, 0, -2, -3, 5, 15, 10, 19}};
        // Replaces only the second pose of MOTION_MEAT, keeping its first.
        opponent.MOTION_MEAT[1] = reaction;
        // Each frame set starts with the last pose of the set before it
        strikeFrames[0] = opponent.MOTION_SHOOT[1];
        // strikeFrames is already stored in MOTION_SHOOT2, so writing its first pose also changes
        // the opponent's field; its unchanged last pose then becomes the first pose of
        // MOTION_ATTACK, which is edited in place.
        int[][] strikeEnd = strikeFrames[1];
        int[][][] recoverFrames = opponent.MOTION_ATTACK;
        recoverFrames[0] = strikeEnd;
        recoverFrames[1] = new int[][]{{-12, -10, -31, -19, -4, -9, -5, 1, -9, -2, 9}, {20, 9, -7, -7, 3, -7, -10, 4, 1, 14, 20}};
        // Same chaining for the alternate strike: its first pose comes from MOTION_ATTACK2[1] and
        // its last pose opens MOTION_TOTTATA_2.
        altStrikeFrames[0] = opponent.MOTION_ATTACK2[1];
        int[][] altStrikeEnd = altStrikeFrames[1];
        int[][][] altRecoverFrames = opponent.MOTION_TOTTATA_2;
        altRecoverFrames[0] = altStrikeEnd;
        altRecoverFrames[1] = new int[][]{{-11, -10, -29, -15, -1, -7, -5, 3, 7, 5, 14}, {20, 10, 2, 4, 4, -5, -10, 2, -4, 7, 20}};
        opponent.mirrored = true;
        opponent.title = Game.names.get("opponent");
        // Difficulty 0 sets ATTACK_FRAME 4 with SHOOT_FRAME and MELEE_FRAME 30; difficulty 2 sets
        // 8 and 18 and leaves MELEE_FRAME alone; any other value keeps the defaults.
        int difficulty = opponent.game.getDifficulty();
        if (difficulty == 0) {
            opponent.ATTACK_FRAME = 4;
            opponent.SHOOT_FRAME = 30;
            opponent.MELEE_FRAME = 30;
        } else if (difficulty == 2) {
            opponent.ATTACK_FRAME = 8;
            opponent.SHOOT_FRAME = 18;
        }
        this.enemy = opponent;

        ((Actor3) scene.getMine()).attachCharacter(this.player);
        scene.onEnemyAdded(this.enemy);
        this.player.partner = this.enemy;
        this.enemy.partner = this.player;

        // setPose must come before jointX(6) and jointY(6), because the pursuer's target point is
        // read from its own pose after scaling.
        PursuingSprite pursuer = new PursuingSprite(-100.0, -180.0, 0);
        int[][] pose = new int[][]{{-1, -10, 0, -5, 0, 1, 0, 6, 0, 10, 1}, {17, 20, 13, 16, 15, 7, 4, 16, 13, 20, 17}};
        pursuer.targetList = this.enemies;
        pursuer.setScale(0.6);
        pursuer.speed = 30.0;
        pursuer.setPose(pose);
        pursuer.targetX = pursuer.jointX(6);
        pursuer.targetY = pursuer.jointY(6);
        scene.addActor(pursuer);
        // Until these exist, layoutModeIcons and onTap return early.
        this.chasePunchButton = new FramedBox(new Image("chase_punch_icon.png"));
        this.lowerPunchButton = new FramedBox(new Image("meat_lower_punch_icon.png"));
        this.upperGuardButton = new FramedBox(new Image("meat_upper_guard_icon.png"));
        this.lowerGuardButton = new FramedBox(new Image("meat_lower_guard_icon.png"));
        this.addEntity(this.chasePunchButton);
        this.addEntity(this.lowerPunchButton);
        this.addEntity(this.upperGuardButton);
        this.addEntity(this.lowerGuardButton);
    }

    @Override
    public void layoutModeIcons() {
        // Layout can run before spawnEnemies has created the buttons.
        if (this.chasePunchButton == null) {
            return;
        }
        StageScene9 scene = this.gameContext;
        int rightX = scene.getBaseDrawWidth();
        int bottomY = scene.getBaseDrawHeight() - (DeviceUtil.hasKeyboard() ? 20 : 30);
        LayoutItem.layoutVertically(10, bottomY, 20, this.chasePunchButton, this.lowerPunchButton);
        LayoutItem.layoutVertically(rightX - this.upperGuardButton.getWidth() - 10, bottomY, 20, this.upperGuardButton, this.lowerGuardButton);
    }

    public static void drawKeyLabel(Canvas2 canvas, FramedBox button, String key) {
        // Puts the key letter in place of "$c" in the localized template and draws it outlined at
        // the button's x, with y taken from TextUtil.labelY.
        String string = Game.strings.get("keyboard_key").replace("$c", key);
        canvas.drawText(string, button.pixelX, TextUtil.labelY(button, button.getY(), 2), Color2.textColor, Color2.outlineColor, 2);
    }

    @Override  public int adjustHud(Canvas2 canvas, int yAccum) {
        StageScene9 scene = this.gameContext;
        // Draws only in scene phase 2 with a nonzero subphase, and then reserves 22 extra pixels
        // by returning yAccum + 22; otherwise yAccum comes back unchanged.
        if (scene.getPhase() == 2 && scene.getSubPhase() != 0) {
            this.player.renderOverlay(canvas);
            canvas.save();
            // The opponent's overlay is drawn 70 px below the player's, and restore undoes the
            // shift before the gauge is drawn.
            canvas.translate(0.0, 70.0);
            this.enemy.renderOverlay(canvas);
            canvas.restore();
            // The gauge is 20 px narrower than the upper guard button, centred on its pixelX and
            // 13 px above its y; for a 120 px button and ammo 45, barW is 100 and fillW is 45.
            int barW = this.upperGuardButton.getWidth() - 20;
            int barL = this.upperGuardButton.pixelX - barW / 2;
            int barT = this.upperGuardButton.getY() - 13;
            // Ammo below 0 is clamped to an empty gauge, and 100 ammo fills it.
            double barPct = (double) this.player.ammo < 0.0 ? 0.0 : (double) this.player.ammo / 100.0;
            boolean flashLow = false;
            int fillW = barW;
            // An empty gauge blinks: on frames where frameCount % 4 is 0 or 1 nothing is filled,
            // and on the rest the whole bar is filled in emptyColor.
            if (barPct == 0.0 && this.frameCount % 4 < 2) {
                flashLow = true;
            } else {
                if (barPct == 0.0) {
                    canvas.setColor(Color2.emptyColor);
                } else {
                    canvas.setColor(StageScene9.gaugeColor);
                    fillW = (int) ((double) barW * barPct);
                }
                if (!flashLow) {
                    canvas.fillRect(barL, barT, fillW, 8);
                }
            }
            // The outline is drawn on every frame, so the gauge stays visible while it blinks.
            canvas.setColor(Color2.frameColor);
            canvas.drawRect(barL, barT, barW, 8);
            // The letters match the key codes handled in onTap.
            if (DeviceUtil.hasKeyboard()) {
                Helpers.applyFont(canvas.paint, 16, Typeface.SERIF, 0);
                MeatBossStage.drawKeyLabel(canvas, this.chasePunchButton, "A");
                MeatBossStage.drawKeyLabel(canvas, this.lowerPunchButton, "Z");
                MeatBossStage.drawKeyLabel(canvas, this.upperGuardButton, "K");
                MeatBossStage.drawKeyLabel(canvas, this.lowerGuardButton, "M");
            }
            return yAccum + 22;
        }
        return yAccum;
    }

    @Override
    public void onTick(int frameCount) {
        if (this.delayTimer == 0) {
            // Either side reaching 0 health ends the fight, and the music stops at once.
            if (this.player.health == 0 || this.enemy.health == 0) {
                this.delayTimer = 1;
                Game.bgmPlayer.stop(true);
                if (this.player.health == 0) {
                    StageScene9 scene = this.gameContext;
                    double screenY = scene.getScreenBottomY();
                    SpitCharacter player = this.player;
                    double y = player.height / 2 + screenY;
                    SpitterLevel opponent = this.enemy;
                    // The boss attack starts at x -300 and aims 20 px left of the player,
                    // vertically centred on it, moving at speed 5 along the angle to that point.
                    AttackMove attack = new AttackMove(-300.0, y, 0);
                    int[][][] moveFrames = new int[][][]{{{-5, -4, -9, -5, 0, -2, -3, 5, 8, 2, 8}, {20, 12, 9, 3, 6, -6, -9, 1, 8, 12, 20}}, {{-1, -1, -4, 1, 0, -2, -3, 1, 1, -1, 1}, {20, 12, 9, 1, 4, -8, -11, 0, 8, 12, 20}}, {{-8, -2, -8, -5, 0, 2, 3, 5, 9, 4, 5}, {20, 12, 8, 1, 6, -6, -9, 3, 9, 12, 20}}, {{-1, 1, -1, -1, 0, 2, 3, -1, 4, 1, 1}, {20, 12, 8, 0, 4, -8, -11, 1, 9, 12, 20}}, {{-5, -4, -9, -5, 0, -2, -3, 5, 8, 2, 8}, {20, 12, 9, 3, 6, -6, -9, 1, 8, 12, 20}}};
                    attack.moveFrames = moveFrames;

                    // The first entry of both actionFrames and finishFrames is an empty pose list;
                    // only the second holds a pose.
                    attack.actionFrames = new int[][][]{new int[0][],
                            {{-22, -11, -15, -9, 0, 0, -2, 7, 5, -1, 2}, {-1, -1, -6, -10, 4, -8, -12, -3, 6, 12, 20}}};
                    attack.finishFrames = new int[][][]{new int[0][],
                            {{-11, -10, -17, -10, -3, -6, -8, 1, 8, 1, 8}, {20, 11, 0, 4, 4, -7, -10, 3, 8, 11, 20}}};
                    attack.target = player;
                    attack.owner = opponent;
                    attack.setScale(1.0);
                    attack.ignoreBounds = true;
                    attack.destX = player.drawX - 20;
                    attack.destY = player.drawY + player.height / 2 - attack.height / 2;
                    attack.speed = 5.0;
                    attack.setVelocityPolar(attack.angleToPoint(attack.destX, attack.destY), attack.speed);
                    this.bossAttack = attack;
                    scene.addActor(attack);
                }
            }
        } else {
            this.delayTimer++;
        }
        // Difficulty 1 spawns one wing when the opponent is at 10 or less while the player has at
        // least 15, and a second exactly at frame 3000 if one has already appeared.
        if (this.difficulty == 1) {
            if (this.phase == 0 && this.enemy.health <= 10 && 15 <= this.player.health) {
                this.spawnWing();
            } else if (this.phase == 1 && this.frameCount == 3000) {
                this.spawnWing();
            }
        } else if (this.difficulty == 0) {
            // Difficulty 0 spawns a wing from frame 500 on every 200th frame while none is live;
            // 500 % 200 is 100, so the first chance is frame 600.
            if (500 <= this.frameCount && this.frameCount % 200 == 0 && this.projectiles.items.size() == 0) {
                this.spawnWing();
            }
        } else if (this.difficulty == 2) {
            // Difficulty 2 allows one wing when the opponent is at 15 or less and the player has
            // at least 18, and makes the opponent start firing at frame 1600.
            if (this.phase == 0 && this.enemy.health <= 15 && 18 <= this.player.health) {
                this.spawnWing();
            }
            if (this.frameCount == 1600) {
                this.enemy.setFiring(true);
            }
        }
        // Walking backwards keeps the remaining indices valid as entries are removed; every entry
        // is assumed to be a DecayingEffect.
        for (int i = this.enemies.items.size() - 1; i >= 0; --i) {
            DecayingEffect effect = (DecayingEffect) this.enemies.get(i);
            if (effect.isExpired()) {
                this.enemies.remove(effect);
            }
        }
            for (int i = this.projectiles.items.size() - 1; i >= 0; --i) {
                SineSprite wing = (SineSprite) this.projectiles.get(i);
                if (wing.isExpired()) {
                    this.projectiles.remove(wing);
                }
            }
        // Punch buttons are focusable while the player is idle (state 0) or mShootCount is
        // positive and both sides are alive; guard buttons also need ammo above 0, and onTap reads
        // these focus flags.
        boolean hasFocus = this.player.state == 0 || this.player.mShootCount > 0;
        boolean inputEnabled = hasFocus && this.player.health != 0 && this.enemy.health != 0;
        boolean guardEnabled = inputEnabled && this.player.ammo > 0;
        this.chasePunchButton.setFocusable(inputEnabled);
        this.lowerPunchButton.setFocusable(inputEnabled);
        this.upperGuardButton.setFocusable(guardEnabled);
        this.lowerGuardButton.setFocusable(guardEnabled);
    }

    public void spawnWing() {
        // Raising phase here is what keeps the difficulty rules in onTick from spawning the same
        // wing again.
        ++this.phase;
        StageScene9 scene = this.gameContext;
        double screenTopY = scene.getScreenTopY();
        SineSprite wing = new SineSprite(0.0, screenTopY, 0);
        wing.offsetY = screenTopY;
        Image image = new Image("wing.png");
        wing.image = image;
        // The image is scaled to a tenth, and the hit box is twice the drawn size; a 400x300 image
        // becomes 40x30 with an 80x60 hit box.
        image.resize((int) (image.getWidth() * 0.1), (int) (image.getHeight() * 0.1));
        wing.width = image.getWidth();
        wing.height = image.getHeight();
        wing.hitWidth = 2 * wing.width;
        wing.hitHeight = 2 * wing.height;
        wing.ignoreBounds = true;
        wing.resetThreshold = Game.scene.getScreenTopY();
        this.projectiles.add(wing);
        scene.addActor(wing);
        // Tells the scene a "supplier" event occurred after the wing is registered in both lists.
        scene.notifyEvent("supplier");
    }

    @Override
    public boolean canSpawn(int frameCount, int randomValue) {
        boolean modeKnockback = this.player.health == 0;
        // After a player loss, spawning waits until the boss attack is in state 3 and older than
        // 100; otherwise it waits until delayTimer passes 140, so it stays false throughout the
        // fight.
        return modeKnockback ? (this.bossAttack.state == 3 && 100 < this.bossAttack.age) : 140 < this.delayTimer;
    }

    @Override
    public boolean tryCycleMode(int x, int y, int tapX, int tapY, boolean element, boolean blockReleased) {
        // All taps are refused once the end countdown has started.
        if (this.delayTimer > 0) {
            return false;
        }
        // Buttons are tested in order and only the first hit counts; a punch tap that fails the
        // state check still falls through to return true.
        if (this.chasePunchButton.hitTest(x, y, true, false)) {
            if (this.player.state == 0 || this.player.mShootCount > 0) {
                this.player.setState(1);
                return true;
            }
        } else if (this.lowerPunchButton.hitTest(x, y, true, false)) {
            if (this.player.state == 0 || this.player.mShootCount > 0) {
                this.player.setState(2);
                return true;
            }
        } else if (this.upperGuardButton.hitTest(x, y, true, false)) {
            this.player.setRightSpit(true);
            return true;
        } else if (this.lowerGuardButton.hitTest(x, y, true, false)) {
            this.player.setLeftSpit(true);
            return true;
        } else {
            // Wings are tested at tapX and tapY rather than x and y; each live wing hit makes the
            // player fire, adds a pickup effect and explodes, yet the method still returns false.
            for (int i = this.projectiles.items.size() - 1; i >= 0; --i) {
                SineSprite wing = (SineSprite) this.projectiles.get(i);
                if (wing.health != 0 && wing.containsPoint(tapX, tapY)) {
                    this.player.setFiring(true);
                    Pickup pickup = new Pickup(wing.drawX, wing.drawY, 3, 0);
                    this.gameContext.addEffect(pickup);
                    wing.explode();
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onTap(int code) {
        // Key input can arrive before spawnEnemies has created the buttons.
        if (this.chasePunchButton == null) {
            return false;
        }
        // Each of the four mapped keys returns true whether or not its action ran, and any other
        // key returns false.
        if (code == KeyEvent.KEYCODE_A) {
            if (this.chasePunchButton.focusable && (this.player.state == 0 || this.player.mShootCount > 0)) {
                this.player.setState(1);
                return true;
            }
        } else if (code == KeyEvent.KEYCODE_Z) {
            if (this.lowerPunchButton.focusable && (this.player.state == 0 || this.player.mShootCount > 0)) {
                this.player.setState(2);
                return true;
            }
        } else if (code == KeyEvent.KEYCODE_K) {
            if (this.upperGuardButton.focusable) {
                this.player.setRightSpit(true);
                return true;
            }
        } else if (code == KeyEvent.KEYCODE_M) {
            if (this.lowerGuardButton.focusable) {
                this.player.setLeftSpit(true);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onReset() {
        // A null player means spawnEnemies has not run; otherwise both spit flags are cleared.
        if (this.player == null) {
            return;
        }
        this.player.setRightSpit(false);
        this.player.setLeftSpit(false);
    }

    @Override
    public void onEnd() {
        // Same clearing as onReset, and again a no-op before spawnEnemies has run.
        if (this.player == null) {
            return;
        }
        this.player.setRightSpit(false);
        this.player.setLeftSpit(false);
    }

    @Override
    public int computeScore(int count, int other) {
        // The threshold is half the opponent's starting health, rounded down by integer division;
        // with startHealth 25 it is 12, so a count of 12 scores 10 and 11 scores 1.
        int threshold = (int) (double) (this.enemy.startHealth / 2);
        if (threshold <= count) {
            return 10;
        }
        return 1;
    }

    @Override  public double getTimeScale() { return 0.0; }
    @Override  public double getSpeed() { return -100.0; }

}
