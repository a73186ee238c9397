/*
 * Runs a scripted boss duel between a player-controlled fighter and a PendulumBoss, driven by
 * on-screen buttons and the Z, X, C, V and B keys. spawnEnemies builds both fighters, a bystander
 * enemy, a Timeline path and five buttons, and every other method depends on those fields. onTick
 * first runs a two-phase intro that ends through onStageChange(999). After that, each tick either
 * steps the frame-counted final-attack script or counts a wait once a fighter is dead, then
 * refreshes which buttons are focusable. bossTimer, waitTimer and timeLimit are the shared
 * counters: a nonzero bossTimer means the final attack is running, a nonzero waitTimer blocks
 * pointer actions, and canSpawn turns true once waitTimer passes timeLimit.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.KeyEvent;

public final class BossStageScene2 extends BattleStage2 {
    /**
     * Stays true until onStageChange(999) clears it. While true, onTick only runs the intro, onTap
     * returns false, and tryCycleMode consumes every click without acting.
     */
    public boolean introActive = true;

    public GameScene2 leftUnit;
    public PendulumBoss rightUnit;
    public Timeline path;
    public BombMissile bullet;
    public FramedBox rushButton;
    public FramedBox corpButton;
    public FramedBox bigAttackButton;
    public FramedBox smallAttackButton;
    public FramedBox guardButton;
    public StageBackdrop sceneMap;
    /**
     * Set to 10 in spawnEnemies. It is passed to the missile, and its square is the distance at
     * which onTick halts that missile.
     */
    public double hitRadius;
    /**
     * 0 means no final attack. startFinalAttack sets it to 1, and onTick then adds one per tick
     * and fires scripted events at 30, 120, 140, 290 and 360.
     */
    public int bossTimer;
    /**
     * Intro sub-phase: 0 waits for both fighters to leave state 0, and 1 counts frames before the
     * stage starts.
     */
    public int phase;
    /**
     * waitTimer must exceed this before canSpawn returns true. It is 150 from spawnEnemies and is
     * set to 150 again when a fighter reaches 0 health.
     */
    public int timeLimit;
    /**
     * 0 while the fight runs. It is set to 1 when a fighter dies or at bossTimer 360, and from
     * then on it grows by one each tick.
     */
    public int waitTimer;

    /**
     * Only sets base-class tuning values and flags. The fighters, buttons and path stay null until
     * spawnEnemies runs.
     */
    public BossStageScene2() {
        killCount = 2;
        missCount = 9;
        iconSpacing = 100;
        progressRatio = 1.0;
        rangeBounds = new int[]{-2000, 2000};
        modeIndexes = new int[]{6, 1, 4, 5};
        isPaused = true;
        hasMine = true;
        canFire = true;
        hasDash = false;
        supplyTimer = true;
        isBossPhase = true;
        this.title = "stage59";
    }

    @Override
    public final Actor2 createPlayer() {
        // Returns the boss, not leftUnit, and is null before spawnEnemies.
        return rightUnit;
    }

    @Override
    public final double getSpeed() {
        return -200.0;
    }

    @Override
    public final double getTimeScale() {
        return 0.0;
    }

    /**
     * Only mouseX and mouseY are used, and buttons are hit-tested in a fixed order, so the first
     * hit wins. When input is blocked (a wait or final attack running, the player at 0 health, or
     * the intro still active), it returns true so the event is consumed with no action. It returns
     * false only when input is open and no button was hit.
     */
    @Override
    public final boolean tryCycleMode(int mouseX, int mouseY, int dragX, int dragY, boolean directionChanged, boolean isClick) {
        if (waitTimer <= 0 && bossTimer <= 0 && leftUnit.health != 0 && !introActive) {
            FramedBox smallButton = smallAttackButton;
            double x = (double) mouseX;
            double y = (double) mouseY;
            if (smallButton.hitTest(x, y, true, false)) {
                leftUnit.setState(2);
                return true;
            } else if (bigAttackButton.hitTest(x, y, true, false)) {
                leftUnit.setState(3);
                return true;
            } else if (guardButton.hitTest(x, y, true, false)) {
                leftUnit.setState(4);
                return true;
            } else if (rushButton.hitTest(x, y, true, false)) {
                // Rush darkens the backdrop, puts the player in state 5 and the boss in state 7,
                // and freezes the path.
                setGuard(leftUnit, rightUnit, true);
                return true;
            } else if (corpButton.hitTest(x, y, true, false)) {
                startFinalAttack();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onTick(int frame) {
        // Intro: wait until both fighters have left state 0, then start the stage after a short delay
        if (introActive) {
            int introPhase = phase;
            // The stage starts only after both fighters have left state 0, whichever leaves last.
            if (introPhase == 0) {
                if (leftUnit.state == 0) {
                    return;
                }
                if (rightUnit.state == 0) {
                    return;
                }
                phase = 1;
                frameCount = 0;
                return;
            } else if (introPhase == 1) {
                // Uses a pre-increment, so frameCount reaches 21 on the 21st tick of phase 1 and
                // the stage starts then. onStageChange clears introActive, so this fires once.
                if (20 < ++frameCount) {
                    onStageChange(999);
                }
                return;
            } else {
                return;
            }
        }
        int timer = bossTimer;
        // No final attack is running, so the end-of-battle wait starts the first tick either
        // fighter is at 0 health.
        if (timer == 0) {
            int wait = waitTimer;
            if (wait == 0) {
                if (rightUnit.health == 0 || leftUnit.health == 0) {
                    // waitTimer starts at 1 and must reach 151 to exceed 150, so canSpawn turns
                    // true 150 ticks later.
                    timeLimit = 150;
                    waitTimer = 1;
                }
            } else {
                waitTimer = wait + 1;
            }
        } else {
            // Scripted sequence of the final attack
            this.bossTimer = timer + 1;
            StageScene9 scene = gameContext;
            // Frame 30 fires a missile from 100 units beyond the screen's top-left corner toward
            // the boss anchor, aimed by the angle between those two points.
            if (bossTimer == 30) {
                double startX = scene.getScreenLeftX() - 100.0;
                double startY = scene.getScreenTopY() - 100.0;
                double targetX = rightUnit.getAnchorX();
                double targetY = rightUnit.getAnchorY();
                double angle = MathUtil.angleBetween(startX, startY, targetX, targetY);
                bullet = new BombMissile(startX, startY, angle, hitRadius, leftUnit, null);
                bullet.rescale(0.6);
                BombMissile missile = bullet;
                missile.armed = true;
                missile.fuseTime = 1;
                missile.moveTo(targetX, targetY);
                scene.addActor(bullet);
                scene.queueSound("gun");
            } else if (bossTimer == 120) {
                PendulumBoss boss = rightUnit;
                boss.armed = true;
                boss.spinAngle = boss.jointY(6);
            } else if (bossTimer == 140) {
                double startX = scene.getScreenLeftX() - 100.0;
                double startY = scene.getScreenTopY() - 100.0;
                double targetX = rightUnit.getAnchorX();
                double targetY = rightUnit.getAnchorY();
                Actor2 shot = new HomingShot(startX, startY, targetX, targetY);
                shot.hitMode = true;
                scene.addTopEffect(shot);
                scene.queueSound("bash");
            } else if (bossTimer == 290) {
                scene.queueSound("pikin");
            } else if (bossTimer == 360) {
                PendulumBoss boss = rightUnit;
                boss.spinVelocity = 0.1;
                boss.health = 0;
                waitTimer = 1;
            }
            // Halts the missile once it is within hitRadius of the boss anchor by comparing
            // squared distance to radius squared. With radius 10, it stops at a squared distance
            // of 100 or less. A zero vx is taken as already stopped, so the stop runs once.
            if (bullet != null) {
                Actor2 bomb = bullet;
                if (bomb.vx != 0.0) {
                    double x = bomb.distanceSqTo(rightUnit.getAnchorX(), rightUnit.getAnchorY());
                    double radius = hitRadius;
                    if (x <= radius * radius) {
                        bomb.vx = 0.0;
                        bomb.vy = 0.0;
                        bomb.setState(1);
                    }
                }
            }
            // bossTimer never returns to 0, so after frame 360 the wait counter advances here and
            // not in the branch above.
            int wait = waitTimer;
            if (wait > 0) {
                waitTimer = wait + 1;
            }
        }
        // Focus follows the player's readiness every tick after the intro, and onTap acts only on
        // focusable buttons.
        smallAttackButton.setFocusable(leftUnit.isReady());
        bigAttackButton.setFocusable(leftUnit.isReady());
        guardButton.setFocusable(leftUnit.isReady());
        // Rush also needs a full gauge.
        rushButton.setFocusable(leftUnit.isReady() && leftUnit.gauge == leftUnit.maxGauge);
        // The final attack is offered once boss health is 8 or less, and only while it is not
        // already running.
        corpButton.setFocusable(bossTimer == 0 && rightUnit.health <= 8);
    }

    @Override
    public final boolean canSpawn(int scrollX, int within) {
        return timeLimit < waitTimer;
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList dirtyEffects, final StageScene9 stage) {
        timeLimit = 150;
        hitRadius = 10.0;
        sceneMap = (StageBackdrop) stage.getMap();
        final StageBackdrop mapActor = sceneMap;
        mapActor.darkBg = false;
        GameScene2 player = new GameScene2(-350.0, (double) -150);
        // idlePatterns is assigned to frames first, and the scaling call below receives that same
        // array reference.
        int[][][] idlePatterns = player.frames = new int[][][]{{{-1, -3, 0, -1, 0, -1, 0, 3, 4, 0, 2}, {20, 10, 10, -1, 4, -10, -15, -1, 10, 10, 20}}, {{-1, -1, -2, -1, 0, 0, 1, 2, 3, 1, 2}, {20, 10, 9, -1, 4, -11, -15, -1, 9, 10, 20}}, {{-2, -1, -3, -2, 0, 0, 1, 2, 5, 3, 5}, {20, 9, 10, 0, 4, -11, -15, -1, 7, 9, 17}}, {{-2, 0, -1, -2, 0, 0, 1, 2, 4, 3, 4}, {20, 10, 10, 0, 1, -12, -16, -1, 7, 11, 20}}};
        int[][][] enterPatterns = new int[][][]{{{-4, -3, -4, -2, 0, 0, -1, 2, 1, 0, 2}, {20, 11, 7, -1, 1, -12, -16, 0, 10, 10, 20}}, {{-4, -3, -6, -2, 0, 0, -1, 4, 5, 0, 5}, {20, 9, 7, -1, 1, -12, -15, -1, 9, 10, 19}}, {{2, 0, 1, 2, 0, 0, -1, -2, -4, -3, -4}, {20, 10, 10, 0, 1, -12, -16, -1, 7, 11, 20}}, {{5, 0, 5, 4, 0, 0, -1, -2, -6, -3, -4}, {19, 10, 9, -1, 1, -12, -15, -1, 7, 9, 20}}, {{-4, -3, -4, -2, 0, 0, -1, 2, 1, 0, 2}, {20, 11, 7, -1, 1, -12, -16, 0, 10, 10, 20}}};
        int[][][] fireAPatterns = new int[][][]{{{-5, -7, 8, 2, -2, -5, -6, 1, -6, -1, 4}, {20, 8, -14, -7, 4, -9, -12, 0, 5, 11, 20}}, {{-5, -7, -8, -12, -2, -7, -8, 2, -5, -1, 4}, {20, 8, -24, -18, 4, -9, -12, -1, 3, 11, 20}}, {{-5, -7, -27, -17, -2, -9, -10, 2, -1, -1, 4}, {20, 8, -15, -13, 4, -9, -12, -5, 1, 11, 20}}};
        int[][][] fireBPatterns = new int[][][]{{{-5, -8, 4, 2, -2, -6, -8, -1, -6, -1, 4}, {20, 10, 0, -7, 5, -8, -12, 1, 5, 11, 20}}, {{-5, -10, -15, -3, -5, -9, -11, 0, -3, -1, 4}, {20, 10, 2, -1, 4, -8, -11, -3, 3, 11, 20}}, {{-5, -12, -30, -19, -5, -11, -12, 1, -5, -3, 4}, {20, 9, -11, -8, 4, -9, -12, -6, -3, 11, 20}}, {{-14, -12, -34, -25, -6, -13, -15, 0, -2, -3, 4}, {20, 9, -14, -12, 3, -9, -12, -9, -5, 12, 20}}};
        int[][][] flyAPatterns = new int[][][]{{{-6, -5, -11, -4, 0, 2, 3, 4, 2, 0, 2}, {20, 10, 4, -2, 1, -12, -15, -1, 8, 10, 20}}, {{-8, -5, -8, -1, 4, 6, 9, 8, 5, 0, 5}, {20, 10, -1, -5, 1, -11, -14, -1, 9, 10, 20}}, {{-8, -5, -7, 2, 5, 10, 14, 13, 8, -1, 5}, {20, 10, -12, -7, 2, -11, -13, -1, 11, 13, 20}}};
        int[][][] hitAPatterns = new int[][][]{{{-6, -9, -19, -10, -2, -9, -12, -5, -8, -2, 2}, {20, 10, -6, -1, 3, -8, -10, -1, -3, 10, 20}}, {{-6, -6, -19, -17, -2, -12, -14, -8, -10, -2, 2}, {20, 10, -6, 1, 1, -5, -6, -1, -7, 10, 20}}, {{-4, -6, -19, -17, -3, -12, -14, -8, -10, -1, 3}, {16, 7, -6, 1, -2, -5, -5, -1, -7, 8, 18}}};
        int[][][] hitBPatterns = new int[][][]{{{-5, -10, -19, -11, -4, -4, -6, 2, -3, -1, 4}, {20, 10, -6, 0, 4, -8, -11, -2, 3, 11, 20}}, {{-8, -10, -15, -6, -4, 1, 4, 3, -7, -1, 4}, {20, 10, -6, -3, 4, -8, -10, -3, 3, 11, 20}}, {{-8, -10, -13, -4, 3, 6, 9, 0, -9, -2, 4}, {20, 10, -12, -8, 6, -7, -8, -4, -3, 13, 20}}};
        int[][] spriteFrames = new int[][]{{-4, -4, -6, -2, 0, -1, -2, 4, 4, 0, 2}, {20, 11, 5, -1, 2, -10, -13, 0, 10, 12, 20}};
        int[][] hurtPattern = {{-5, -10, -19, -11, -5, -9, -9, 0, -3, -1, 4}, {20, 10, -6, 0, 4, -8, -12, -3, 3, 11, 20}};
        int[][][] dashPatterns = new int[][][]{{{-7, -6, -5, 4, 0, -3, -4, -10, -12, 0, 5}, {20, 11, 6, 1, 4, -8, -10, -3, -12, 12, 20}}, {{-7, -6, 17, 7, 0, -2, -4, -10, -12, 2, 5}, {20, 11, -14, -8, 4, -10, -12, -3, -12, 12, 20}}, {{-7, -8, -7, 0, -2, -6, -6, -10, -12, -1, 5}, {20, 10, 5, 1, 4, -7, -10, -3, -12, 12, 20}}, {{-7, -11, -19, -13, -4, -7, -8, -10, -12, -2, 5}, {20, 11, -5, -2, 5, -6, -8, -3, -12, 12, 20}}, {{-7, -12, -31, -22, -5, -11, -12, -2, -9, -2, 5}, {20, 12, -12, -6, 5, -5, -8, 0, 5, 12, 20}}};
        // Each pose table is scaled by the player's own scale before being attached.
        double scale = player.scale;
        Actor2.scalePatterns(idlePatterns, scale);
        Actor2.scalePatterns(enterPatterns, scale);
        player.enterPatterns = enterPatterns;
        Actor2.scalePatterns(fireAPatterns, scale);
        player.fireAPatterns = fireAPatterns;
        Actor2.scalePatterns(fireBPatterns, scale);
        player.fireBPatterns = fireBPatterns;
        Actor2.scalePatterns(flyAPatterns, scale);
        player.flyAPatterns = flyAPatterns;
        Actor2.scalePatterns(hitAPatterns, scale);
        player.recoilAPatterns = hitAPatterns;
        Actor2.scalePatterns(hitBPatterns, scale);
        player.recoilBPatterns = hitBPatterns;
        Actor2.scalePattern(spriteFrames, scale);
        player.spriteFrames = spriteFrames;
        Actor2.scalePattern(hurtPattern, scale);
        player.hurtPattern = hurtPattern;
        Actor2.scalePatterns(dashPatterns, scale);
        player.dashPatterns = dashPatterns;
        player.setBaseSize(0.6666666666666666);
        // The size comes from a 24 by 40 base times scale. For example, scale 1.5 gives 36 by 60,
        // and setY then lifts the player by -60 / 2 = -30.
        player.width = (int) (24.0 * scale);
        player.height = (int) (40.0 * scale);
        player.setY(-player.height / 2);
        // Removes and re-adds mainBody, then moves both guns from the world's list to the player's
        // children.
        player.world.removeEnemy(player.mainBody);
        player.world.onEnemyAdded(player.mainBody);
        player.world.removeEnemy(player.upperGun);
        player.world.removeEnemy(player.lowerGun);
        player.addChild(player.upperGun);
        player.addChild(player.lowerGun);
        player.label = Game.h.get("ending_you");
        player.color = player.baseColor = player.world.loadSpriteSheet("big", GameConstants.COLOR_CORAL);
        player.setState(0);
        leftUnit = player;
        stage.addTopEffect(player);
        rightUnit = new PendulumBoss();
        stage.onEnemyAdded(rightUnit);
        // The two fighters are cross-linked as partners.
        leftUnit.partner = rightUnit;
        rightUnit.partner = leftUnit;
        Enemy e = new Enemy(-110.0, 0.0, 0, 5);
        int[][] pattern = {{-17, -11, -24, -15, -1, -7, -9, -4, -20, 0, 13}, {20, 9, -7, -11, 6, -4, -5, 9, 5, 15, 20}};
        // Subtracting half the height stands the enemy at y = 30.
        e.setY(30.0 - e.height / 2);
        e.setPattern(pattern);
        e.color = Game.world.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        stage.addActor(e);
        // x steps by 2 while below -150, giving 225 keyframes from -598 to -150. Then -150 is
        // added once more as the final key.
        double x = -600.0;
        Timeline at = new Timeline(-600.0, 0.0, 2.0, -150.0);
        while (x < -150.0) {
            x += 2.0;
            at.addKeyframe(x);
            at.apply(false);
        }
        at.addKeyframe(-150.0);
        // Playback time is reset after the apply calls above, and speed is doubled.
        at.offsetTime = 0.0;
        at.lastTime = 0.0;
        at.speedScale *= 2.0;
        path = at;
        stage.addActor(at);
        bigAttackButton = new FramedBox(new Image("big_attack_icon.png"));
        addEntity(bigAttackButton);
        smallAttackButton = new FramedBox(new Image("small_attack_icon.png"));
        addEntity(smallAttackButton);
        guardButton = new FramedBox(new Image("guard_button.png"));
        addEntity(guardButton);
        rushButton = new FramedBox(new Image("rush_icon.png"));
        // Rush and final-attack buttons start unfocused, and onTick later grants focus from the
        // gauge and the boss's health.
        rushButton.setFocusable(false);
        addEntity(rushButton);
        corpButton = new FramedBox(new Image("corp_attack_icon.png"));
        corpButton.setFocusable(false);
        FramedBox corp = corpButton;
        corp.flipped = true;
        addEntity(corp);
    }

    @Override
    public final void layoutModeIcons() {
        if (bigAttackButton != null) {
            BaseGameView view = gameContext;
            LayoutItem.layoutHorizontallyRight(view.getBaseDrawWidth() - 10, 10, 20, rushButton, corpButton);
            LayoutItem.layoutVertically(10, view.getBaseDrawHeight() - 40, 30, smallAttackButton, bigAttackButton, guardButton);
        }
    }

    @Override
    public final void onStageChange(int stage) {
        if (stage == 999) {
            leftUnit.setState(1);
            rightUnit.setState(1);
            smallAttackButton.setEnabled(true);
            bigAttackButton.setEnabled(true);
            guardButton.setEnabled(true);
            rushButton.setEnabled(true);
            corpButton.setEnabled(true);
            Game.e.saveBoolean(title, true);
            introActive = false;
        }
    }

    @Override
    public final boolean onTap(int keyCode) {
        if (smallAttackButton == null || introActive) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_Z) {
            if (smallAttackButton.focusable) {
                leftUnit.setState(2);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_X) {
            if (bigAttackButton.focusable) {
                leftUnit.setState(3);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_C) {
            if (guardButton.focusable) {
                leftUnit.setState(4);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_V) {
            if (rushButton.focusable) {
                setGuard(leftUnit, rightUnit, true);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_B && corpButton.focusable) {
            startFinalAttack();
            return true;
        }
        return false;
    }

    /**
     * bossTimer 1 switches onTick into its script branch. Both fighters then enter state 7, the
     * path freezes, the stage timer stops and the music stops.
     */
    public final void startFinalAttack() {
        bossTimer = 1;
        leftUnit.setState(7);
        rightUnit.setState(7);
        path.frozen = true;
        gameContext.getTimer().enabled = false;
        Game.bgmPlayer.stop(true);
    }

    /**
     * With active set, it darkens the backdrop, sets the attacker to state 5 and the defender to
     * state 7, and freezes the path. Otherwise it only restores the backdrop and path and leaves
     * the states alone. Every call in this class passes true.
     */
    public final void setGuard(BattleStage attacker, BattleStage defender, boolean active) {
        StageBackdrop backdrop = sceneMap;
        if (active) {
            backdrop.darkBg = true;
            attacker.setState(5);
            defender.setState(7);
            path.frozen = true;
            return;
        }
        backdrop.darkBg = false;
        path.frozen = false;
    }

    @Override
    public final int adjustValue(int facing) {
        return 0;
    }

    @Override
    public final int computeScore(int scrollX, int within) {
        // Scores 11 once the boss is down or the final attack has begun. For example, boss health
        // 5 with bossTimer 0 scores 0.
        return (rightUnit.health > 0 && bossTimer == 0) ? 0 : 11;
    }

    @Override
    public final String getLabel(int a, int b) {
        // Only a == 0 gives text: two localized strings joined by a newline. Every other value
        // returns null, and b is unused.
        if (a == 0) {
            Strings strings = Game.g;
            return strings.get("tweet_text_poor") + "\n" + strings.get("tweet_text_shingeki");
        }
        return null;
    }

    public static void drawKeyHint(Canvas2 g, FramedBox button, String key) {
        // Replaces $c in the localized key template with the letter and draws it at the button's
        // x, at a y from labelY with offset 12.
        g.drawText(Game.h.get("keyboard_key").replace("$c", key), button.pixelX, TextUtil.labelY(button, button.getY(), 12), Color2.SHADOW, Color2.HIGHLIGHT, 2);
    }

    @Override
    public final int drawInfo(Canvas2 library, int base) {
        library.save();
        library.translate(0.0, (double) (base - 120));
        leftUnit.draw(library);
        library.restore();
        if (DeviceUtil.checkFlag() && smallAttackButton.enabled && !canSpawn(frameCount, 0)) {
            Typeface typeface = Typeface.SERIF;
            // The text style is set once before all five hints.
            Helpers.setTextStyle(library.paint, 16, typeface, 0);
            drawKeyHint(library, smallAttackButton, "Z");
            drawKeyHint(library, bigAttackButton, "X");
            drawKeyHint(library, guardButton, "C");
            drawKeyHint(library, rushButton, "V");
            drawKeyHint(library, corpButton, "B");
        }
        return base;
    }
}
