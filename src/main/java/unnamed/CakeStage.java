/*
 * Runs a timed defence stage in which waves of PlayerTarget actors, each given the cake, are
 * spawned beyond the screen edges while the player steers a fish by tapping and launches one of
 * two attackers from on-screen buttons or the Z and X keys. spawnEnemies builds the cake, fish,
 * bomb sprite and both buttons and sets the spawn tuning by difficulty. onTick then ramps that
 * tuning and spawns waves on a jittered schedule. When the timer reaches startTime, onTick moves
 * phase from 0 to 1 and then raises it every tick. onTap and tryCycleMode act only while phase is
 * 0 or below, and adjustValue reports the cake's remaining health as a percentage.
 */
package unnamed;

import android.view.KeyEvent;

public final class CakeStage extends BattleStage2 {

    /**
     * Font of size 14 used only by adjustHud for the key labels.
     */
    public final FontStyle keyHelper;

    public Cake cake;
    public YoroiFish fish;
    /**
     * Bomb sprite aimed at the cake; onTick sets its state to 1 at the time-out.
     */
    public BombSprite2 megataBoss;
    /**
     * Active megata attacker, or null; in difficulty 1 onTick clears it once finished and makes
     * megataButton focusable again.
     */
    public ChaserEnemy2 megataAttack;
    public WaveEnemy2 boardBoss;
    public FramedBox boardButton;
    public FramedBox megataButton;

    /**
     * Frame on which the next wave spawns; onTick tests it for equality with frameCount, so it
     * must always be moved past the current frame.
     */
    public int cakeSpawnTick;
    /**
     * Base gap in frames between waves; falls by one each spawnAccelTick period but not below 30.
     */
    public int spawnInterval;
    /**
     * Bound for a wave's size: a wave holds the random draw below spawnCount plus one targets.
     */
    public int spawnCount;
    public double enemySpeed;
    /**
     * Periods in frames of the three ramps in onTick.
     */
    public int spawnAccelTick;
    public int spawnCountTick;
    public int enemySpeedTick;
    /**
     * 0 while the stage timer runs; set to 1 when it expires and then raised by one every tick.
     */
    public int phase;

    /**
     * Fixes the stage settings kept by BattleStage2; the spawn tuning is set later in
     * spawnEnemies.
     */
    public CakeStage() {
        super();
        stageNo = 0;
        killCount = 1;
        missCount = 8;
        startTime = 90000L;
        canFire = true;
        isBossPhase = true;
        supplyTimer = true;
        modeIndexes = new int[] { 6, 1 };
        rangeBounds = new int[] { -2000, 2000 };
        hasDash = false;
        title = "limited";
        
        keyHelper = new FontStyle(14);
    }

    /**
     * With the button at x 100 and 60 wide and a label 30 wide, the text starts at 100 + 60 - 6 -
     * 30 = 124, so its right end sits 6 pixels inside the button's right edge.
     */
    public static void drawKeyLabel(Canvas2 canvas, String label, FramedBox button, int textSize) {
        int x = button.getX();
        // button starts at x, but label x = x+width-6-stringWidth
        canvas.drawText(label,
            x + button.getWidth() - 6 - canvas.measureText(label),
            TextUtil.centerLabel(button, button.getY(), textSize),
            Color2.FILL_COLOR, Color2.SHADOW_COLOR, 2);
    }

    @Override
    public final double getSpeed() { return 0.0; }

    @Override
    public final double getTimeScale() { return 0.0; }

    @Override
    public final int adjustValue(int value) {
        // Ignores value and returns cake health as an integer percentage of its start health;
        // multiplying before dividing makes 37 of 100 give 37 rather than 0.
        return (100 * cake.health / cake.startHealth);
    }

    @Override
    public final int computeScore(int base, int lives) {
        // Base 70 or more gives 11, 1 to 69 gives 10, and 0 or below gives 1.
        if (70 <= base) return 11;
        if (base > 0) return 10;
        return 1;
    }

    @Override
    public final boolean canSpawn(int enemyCount, int unused) {
        // True once phase has passed 300, that is 300 ticks after the timer ran out, or as soon as
        // the cake's health is 0.
        return 300 < phase || cake.health == 0;
    }

    @Override
    public final int adjustHud(Canvas2 canvas, int scoreDisplay) {
        // Without keyboard input nothing is drawn; scoreDisplay is returned unchanged either way.
        if (!DeviceUtil.isKeyboardEnabled()) return scoreDisplay;
        FontStyle font = keyHelper;
        canvas.setFont(font);
        FontSpec style = font.style;
        drawKeyLabel(canvas, "Z key", megataButton, style.textSize);
        drawKeyLabel(canvas, "X key", boardButton, style.textSize);
        return scoreDisplay;
    }

    @Override
    public final void onTick(int gameDifficulty) {
        int fc = frameCount;
        // Each ramp fires when the frame is one short of a multiple of its period, e.g. with
        // spawnCountTick 1500 on frames 1499, 2999 and so on.
        if (fc % spawnCountTick == spawnCountTick - 1) spawnCount++;
        if (fc % enemySpeedTick == enemySpeedTick - 1) enemySpeed += 0.05;
        if (fc % spawnAccelTick == spawnAccelTick - 1) {
            if (30 < spawnInterval) spawnInterval--;
        }

        StageScene9 world = gameContext;

        // Waves spawn only while phase is 0, so none come after the time-out.
        if (fc == cakeSpawnTick && phase == 0) {
            ProxyHolder rng = Game.random;
            // The loop runs remaining + 1 times, so every wave holds at least one target.
            int remaining = rng.nextRandomBelow(spawnCount);
            double leftX = world.getScreenLeftX() - 50.0;
            double rightX = world.getScreenRightX() + 50.0;
            int minY = -world.getDrawHeight() / 2;
            int maxY = (int) world.getScreenBottomY();

            for (; remaining >= 0; remaining--) {
                // fromRight is drawn for each target on its own, apart from the side it starts on.
                boolean fromRight = rng.nextRandomBelow(4) == 0;
                double startX = rng.nextRandomBelow(2) == 0 ? leftX : rightX;
                int dir = startX == leftX ? -1 : 1;
                // dir pushes the start outward, further left of leftX or further right of rightX,
                // by a random amount below 200.
                double ex = startX + rng.nextRandomBelow(200) * dir;
                double ey = rng.nextRandomInRange(minY, maxY);
                world.onEnemyAdded(new PlayerTarget(ex, ey, enemySpeed, cake, fromRight));
            }
            int interval = spawnInterval;
            // The next wave comes interval + 1 plus a random amount below interval frames later,
            // so always after this frame; tick 50 with interval 70 gives at least 121.
            cakeSpawnTick = cakeSpawnTick + (interval + 1) + rng.nextRandomBelow(interval);
        }

        // Only in difficulty 1 are finished attackers dropped and their buttons made focusable
        // again; tryCycleMode unfocuses a button in every difficulty but 0.
        if (difficulty == 1) {
            Actor2 m = megataAttack;
            if (m != null && m.isFinished()) {
                megataAttack = null;
                megataButton.setFocusable(true);
            }
            Actor2 b = boardBoss;
            if (b != null && b.isFinished()) {
                boardBoss = null;
                boardButton.setFocusable(true);
            }
        }

        if (phase == 0) {
            // At the time-out the bomb changes state, every PlayerTarget gets state 5, the timer
            // and music stop, and phase becomes 1.
            if (startTime - world.getTimer().elapsed <= 0L) {
                megataBoss.setState(1);
                ObjectList enemies = world.getEnemies();
                for (int i = enemies.items.size() - 1; i >= 0; i--) {
                    Actor2 e = (Actor2) enemies.get(i);
                    if (e instanceof PlayerTarget) ((PlayerTarget) e).setState(5);
                }
                world.getTimer().enabled = false;
                Game.bgmPlayer.stop(true);
                phase = 1;
            }
        } else if (++phase == 150) {
            ObjectList enemies = world.getEnemies();
            for (int i = enemies.items.size() - 1; i >= 0; i--) {
                Actor2 e = (Actor2) enemies.get(i);
                if (e instanceof PlayerTarget) ((PlayerTarget) e).setState(6);
            }
            fish.setState(0);
        }
    }

    @Override
    public final boolean onTap(int keyCode) {
        // Keys act only before the time-out; any other key is consumed and ignored.
        if (phase <= 0) {
            if (keyCode != KeyEvent.KEYCODE_Z && keyCode != KeyEvent.KEYCODE_X) return true;
            FramedBox target = (keyCode == KeyEvent.KEYCODE_Z) ? megataButton : boardButton;
            // Z or X becomes a tap one pixel inside the top-left corner of its button with world
            // point (0, 0), so tryCycleMode's hitTest selects that button.
            tryCycleMode(target.getX() + 1, target.getY() + 1, 0, 0, false, false);
            target.setChecked(false);
        }
        return true;
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList gameEnemies, StageScene9 scene) {
        // Defaults serve difficulty 1 and any unlisted value; difficulty 0 moves slower with later
        // growth, difficulty 2 starts faster and shortens the interval sooner.
        cakeSpawnTick = 50;
        spawnInterval = 70;
        spawnCount = 1;
        enemySpeed = 1.6;
        spawnAccelTick = 1800;
        spawnCountTick = 1500;
        enemySpeedTick = 900;

        switch (difficulty) {
            case 0:
                enemySpeed = 1.0; spawnAccelTick = 2000; spawnCountTick = 1800; break;
            case 2:
                enemySpeed = 2.0; spawnAccelTick = 1500; break;
            default:
        }

        YoroiFish yoroiFish = new YoroiFish(100.0);
        fish = yoroiFish;
        gameContext.addActor(yoroiFish);

        // The cake sits at the origin, the point findNearestEnemy measures from, with start health
        // 100 so adjustValue reads health directly as a percentage.
        Cake cake = new Cake(0.0, 0.0, 0);
        cake.startHealth = 100;
        cake.health = 100;
        cake.reach = 150;
        Image img = new Image("whole_cake.png");
        cake.image = img;
        cake.tintedImage = ColorFilter.applyFilter(img, new ColorFilter(0.1, 0.05, 0.05));
        cake.width = cake.height = img.getSize();
        cake.hitHeight = 60;
        cake.hitWidth = 60;
        cake.children = new ObjectList();
        this.cake = cake;
        scene.addActor(cake);

        BombSprite2 bomb = new BombSprite2(0.0, -100.0, 0, 0);
        bomb.normalPattern = new int[][] {
            {-12, -6, -9, -6, 0, 0, -1, 6, 9, 6, 12},
            {20, 12, -6, 0, 4, -8, -11, 0, -6, 12, 20}
        };
        bomb.alternatePattern = new int[][] {
            {0, 0, -6, -10, 0, 0, 0, 10, 6, 0, 0},
            {-2, -2, 0, -6, -2, -9, -12, -6, 0, -2, -2}
        };
        bomb.targetEntity = cake;
        bomb.aimAngle = -100.0;
        bomb.setScale(0.4);
        StageScene9 stage9 = Game.currentStage;
        bomb.labelColor = stage9.getCharacterColor("big", GameConstants.COLOR_CORAL);
        bomb.setPattern(bomb.normalPattern);
        megataBoss = bomb;
        scene.addActor(bomb);

        megataButton = new FramedBox(new Image("megata_icon.png"));
        megataButton.setEnabled(true);
        addEntity(megataButton);
        boardButton = new FramedBox(new Image("board_icon.png"));
        boardButton.setEnabled(true);
        addEntity(boardButton);
    }

    @Override
    public final void layoutModeIcons() {
        // The buttons exist only after spawnEnemies, so layout is skipped until then.
        if (boardButton != null) {
            int w = gameContext.getBaseDrawWidth();
            LayoutItem.layoutHorizontallyRight(w - 5, 5, 20, megataButton, boardButton);
        }
    }

    @Override
    public final boolean tryCycleMode(int screenX, int screenY, int worldX, int worldY, boolean forcePause, boolean ignoreWalls) {
        // Taps are ignored after the time-out, yet true is still returned.
        if (phase <= 0) {
            // The megata button is tested first, so it wins where both buttons would hit.
            if (megataButton.hitTest(screenX, screenY, true, false)) {
                PlayerTarget nearest = findNearestEnemy();
                // With no active target a beep plays and false is returned without creating
                // anything.
                if (nearest == null) {
                    gameContext.playSound("beep");
                    return false;
                }
                ChaserEnemy2 m = new ChaserEnemy2(nearest.originX, nearest.originY, 0);
                m.movePatterns = new int[][][] {
                    {{11, -2, -23, -14, -2, -10, -13, -1, 5, -16, -1}, {20, 9, 2, 2, 0, -6, -10, -11, -4, 9, 7}},
                    {{11, -3, -15, -9, -3, -11, -15, 0, -1, -10, 9}, {20, 14, 11, 4, 3, -4, -7, -4, 5, 14, 11}},
                    {{0, -10, 7, 2, -1, -6, -10, -9, -16, 0, 12}, {15, 11, 3, -2, 4, -3, -6, 5, 10, 14, 20}},
                    {{-1, -16, 5, -1, -2, -10, -13, -14, -23, -2, 11}, {7, 9, -4, -11, 0, -6, -10, 2, 2, 9, 20}}
                };
                m.attackPattern = new int[][] {{-12, -7, 0, 7, 9, 1, -2, -2, -12, -2, 5}, {20, 11, -12, -10, 7, 0, -2, 6, 10, 13, 20}};
                m.target = nearest;
                m.disabled = true;
                m.ignoreBounds = true;
                // Moves the attacker 100 further out horizontally: x 40 gives 140, x -40 gives
                // -140, and x 0 gives -100.
                m.setX(m.drawX + ((m.drawX > 0) ? 1 : -1) * 100);
                m.speed = 20.0;
                StageScene9 stage9 = Game.currentStage;
                m.labelColor = stage9.getCharacterColor("megata", GameConstants.COLOR_DARK_GREEN_BROWN);
                megataAttack = m;
                gameContext.addActor(m);
                gameContext.playSound("roar");
                // Outside difficulty 0 the button stays unfocused until onTick clears the finished
                // attacker.
                if (difficulty != 0) megataButton.setFocusable(false);
            } else if (boardButton.hitTest(screenX, screenY, true, false)) {
                PlayerTarget nearest = findNearestEnemy();
                if (nearest == null) {
                    gameContext.playSound("beep");
                    return false;
                }
                // Starts 100 less in y than the tapped world point; from a key press that point is
                // (0, 0), giving (0, -100).
                WaveEnemy2 b = new WaveEnemy2(worldX, worldY - 100, 0);
                b.frames = new int[][] {{-18, -9, -8, -10, 1, -1, 1, 8, 7, -8, -16}, {23, 17, -7, 2, 15, 5, 1, 4, -7, 20, 27}};
                b.target = nearest;
                b.disabled = true;
                b.ignoreBounds = true;
                b.speed = 15.0;
                StageScene9 stage9 = Game.currentStage;
                b.labelColor = stage9.getCharacterColor("board", GameConstants.COLOR_CREAM);
                b.setPattern(new int[][] {{15, 14, -17, -7, 9, 1, 0, 12, 17, 17, 22}, {-28, -17, 6, 2, -9, 3, 0, 4, 12, -15, -25}});
                boardBoss = b;
                gameContext.addActor(b);
                gameContext.playSound("roar");
                if (difficulty != 0) boardButton.setFocusable(false);
            } else {
                // A tap elsewhere picks the enemy nearest the tapped world point: a PlayerTarget
                // becomes the fish's target, while anything else sends the fish to the tapped
                // point with no target.
                Actor2 target = gameContext.findNearestEnemy(worldX, worldY);
                if (target instanceof PlayerTarget) {
                    PlayerTarget e = (PlayerTarget) target;
                    YoroiFish y = fish;
                    // Tapping the current target again does nothing, so the fish's state is not
                    // reset.
                    if (y.target != e) {
                        // The old target's alert is released before the fish switches away from
                        // it.
                        if (y.target != null) y.target.setAlerted(false);
                        y.target = e;
                        y.setState(1);
                    }
                } else {
                    YoroiFish y = fish;
                    if (y.target != null) {
                        y.target.setAlerted(false);
                        y.target = null;
                    }
                    y.homeX = worldX;
                    y.homeY = worldY;
                    y.setState(1);
                }
            }
        }
        return true;
    }

    /**
     * Scans enemies for the active PlayerTarget closest to the origin, comparing squared distances
     * so no square root is needed; on ties the first found, the highest index, is kept, and null
     * is returned when none is active.
     */
    public final PlayerTarget findNearestEnemy() {
        PlayerTarget nearest = null;
        double minDist = 0.0;
        ObjectList enemies = gameContext.getEnemies();
        for (int i = enemies.items.size() - 1; i >= 0; i--) {
            Actor2 a = (Actor2) enemies.get(i);
            if (a instanceof PlayerTarget) {
                PlayerTarget s = (PlayerTarget) a;
                if (s.isActive()) {
                    double dx = 0.0 - s.posX;
                    double dy = 0.0 - s.posY;
                    ProxyHolder r = MathUtil.random;
                    double d = dy * dy + dx * dx;
                    if (nearest == null || d < minDist) {
                        nearest = s;
                        minDist = d;
                    }
                }
            }
        }
        return nearest;
    }
}
