/*
 * Runs a two-phase stage in which a swimming head with nine trailing segments moves toward lower X
 * until the head reaches X 100. After that, a wave phase begins. spawnEnemies builds the chain and
 * the three control icons. onTick detects the end of the swim and requests sub-phase 999, which
 * onStageChange handles by halting the chain, enabling the icons and recording the screen's left
 * X. In the second phase onTick replaces dead segments, spawns Tank and BombTurret waves from
 * spawnLeftX on a shrinking interval, and adds a ScrollingEnemy once the stage value reaches
 * triggerX. Touches and the Z, X and C keys both go through tryCycleMode to drive the head and
 * segments.
 */
package unnamed;

import android.view.KeyEvent;

public final class SwimShipUnit extends BattleStage2 {

    /**
     * Third coordinate passed to every BossEnemy10 built here; set to 20 in spawnEnemies.
     */
    public int cameraX;
    /**
     * Stage value at which the ScrollingEnemy is added; set to 200 in spawnEnemies.
     */
    public int triggerX;

    /**
     * Head of the chain; every segment is built with it as parent, and its health decides when
     * tick counting starts and whether dead segments are replaced.
     */
    public BossEnemy10 swimmer;
    public Actor3 world;
    /**
     * Trailing segments only, not the head; onTick removes dead ones and may add replacements.
     */
    public ObjectList segments;

    /**
     * frameCount at or after which the next wave spawns; it starts at 1.
     */
    public int nextSpawn;
    /**
     * Stays 0 until the head's health reaches 0 after the swim, then rises by one per tick;
     * canSpawn reads it.
     */
    public int ticks;

    /**
     * True during the swim phase; cleared by onStageChange(999).
     */
    public boolean running;
    /**
     * Set once the ScrollingEnemy has been added, so that enemy is added only once.
     */
    public boolean bossSpawned;

    /**
     * Y of the late BombTurret; copied from iconOffsetX (190) in spawnEnemies.
     */
    public double spawnY;
    /**
     * Screen left X when the swim phase ended; enemies spawn relative to it.
     */
    public double spawnLeftX;

    /**
     * iconOffsetY and iconOffsetX also serve as the head's starting coordinates in spawnEnemies;
     * iconSpacing is 140 on large screens and 120 otherwise.
     */
    public SwimShipUnit() {
        this.battleType = 0;
        this.killCount = 3;
        this.unitTag = "unit_ship";
        this.hasTimer = true;
        this.iconOffsetY = 1000;
        this.iconOffsetX = 190;
        this.scrollY = -400;
        this.progressRatio = 0.6d;
        if (DeviceUtil.isLargeScreen()) {
            this.iconSpacing = 140;
        } else {
            this.iconSpacing = 120;
        }
        this.rangeBounds = new int[]{-2000, 2000};
        this.modeIndexes = new int[]{6, 3};
        this.canFire = true;
        this.isPaused = true;
        this.hasMine = true;
        this.isBossPhase = true;
        this.supplyTimer = true;
        this.title = "jinarashi";
        this.clearTag = "Cleared";
    }

    /**
     * Control icons; they stay null until spawnEnemies creates them, which layoutModeIcons checks
     * for.
     */
    public FramedBox upIcon;
    public FramedBox downIcon;
    public FramedBox jumpIcon;

    /**
     * Font for the key hints; its text size is also passed to textY.
     */
    public final FontStyle font = new FontStyle(14);

    /**
     * Right-aligns text 6 pixels inside the box's right edge: a box at X 500, 80 wide, with text
     * 40 wide, draws the text at 534.
     */
    public static void drawKeyHint(Canvas2 canvas, String text, FramedBox box, int i) {
        int x = box.getX();
        canvas.drawText(text, (box.getWidth() + x) - 6 - canvas.measureText(text), TextUtil.textY(box, box.getY(), i), Color2.TEXT, Color2.SHADOW, 2);
    }

    @Override
    public final void layoutModeIcons() {
        // The icons exist only after spawnEnemies, so layout is skipped before then.
        if (this.upIcon == null) {
            return;
        }
        LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth(), 20, 20, this.upIcon, this.downIcon, this.jumpIcon);
    }

    @Override
    public final void spawnEnemies(ObjectList bullets, ObjectList enemyList, StageScene9 gameWorld) {
        this.running = true;
        this.nextSpawn = 1;
        this.triggerX = 200;
        this.world = (Actor3) Game.world.getMine();
        this.cameraX = 20;
        this.spawnY = this.iconOffsetX;
        this.segments = new ObjectList();
        // The head starts at 1000, 190; segment i is placed at 1000 + 40 + (i + 1) * 70, so from
        // 1110 to 1670, with every part moving at -7 and the head as parent.
        BossEnemy10 head = new BossEnemy10(this.iconOffsetY, this.iconOffsetX, this.cameraX, null);
        this.swimmer = head;
        head.health = 3;
        this.swimmer.startHealth = 3;
        this.swimmer.vx = -7.0d;
        this.world.addActor(this.swimmer);
        for (int i = 0; i < 9; i++) {
            BossEnemy10 segment = new BossEnemy10(((double) this.iconOffsetY) + 40.0d + ((double) ((i + 1) * 70)), (double) this.iconOffsetX, (double) this.cameraX, this.swimmer);
            segment.vx = -7.0d;
            this.segments.add(segment);
            this.world.addActor(segment);
        }


        // The icons are added as entities here and are set enabled in onStageChange(999).
        Image image;
        FramedBox icon;
        image = new Image("swim_up_icon.png");
        icon = new FramedBox(image);
        addEntity(icon);
        this.upIcon = icon;
        image = new Image("swim_down_icon.png");
        icon = new FramedBox(image);
        addEntity(icon);
        this.downIcon = icon;
        image = new Image("swim_jump_icon.png");
        icon = new FramedBox(image);
        addEntity(icon);
        this.jumpIcon = icon;
    }

    @Override
    public final void onStageChange(int phase) {
        // Sub-phase 999 ends the swim. The head is pinned at X 100, each segment is snapped to its
        // parent's drawX plus its offsetX and stopped, and the icons are enabled. A true flag is
        // saved under the title key, and the screen's left X is kept as the origin for wave
        // spawns.
        if (phase == 999) {
            this.swimmer.setX(100.0d);
            this.swimmer.vx = 0.0d;
            for (int i = this.segments.items.size() - 1; i >= 0; i--) {
                BossEnemy10 head = (BossEnemy10) this.segments.get(i);
                BossEnemy10 parent = head.parent;
                if (parent != null) {
                    head.setX(parent.drawX + head.offsetX);
                }
                head.vx = 0.0d;
            }
            this.upIcon.setEnabled(true);
            this.downIcon.setEnabled(true);
            this.jumpIcon.setEnabled(true);
            Game.prefs.saveBoolean(this.title, true);
            this.spawnLeftX = this.gameContext.getScreenLeftX();
            this.running = false;
        }
    }

    @Override
    public final double getTimeScale() {
        return 0.0d;
    }

    @Override
    public final double getSpeed() {
        return -40.0d;
    }

    @Override
    public final int computeScore(int i, int i2) {
        // Example: 199 gives 1 and 200 gives 10; the second argument is unused.
        return 200 <= i ? 10 : 1;
    }

    /**
     * Drives the swimmer's state from the three control buttons:
     * - "up" sets retreat on the swimmer and mirrors its move frame count,
     * - "down" sets advance, resets the move frame count and marks the swimmer
     *   disabled if it has a parent,
     * - "jump" puts every segment not yet in state 1 into state 1.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int w0, int h, boolean pressed, boolean dragging) {
        // Each of the three icon branches reports true, and a touch that misses all icons returns
        // false; for the up icon, a moveFrames of 5 becomes 15.
        if (this.upIcon.hitTest(x, y, true, false)) {
            BossEnemy10 head = this.swimmer;
            head.retreating = true;
            head.advancing = false;
            head.moveFrames = 20 - head.moveFrames;
            return true;
        }
        if (this.downIcon.hitTest(x, y, true, false)) {
            BossEnemy10 head = this.swimmer;
            head.advancing = true;
            head.retreating = false;
            head.moveFrames = 0;
            // A head that has a parent is also disabled; without one, the branch falls through to
            // the final return true.
            if (this.swimmer.parent != null) {
                this.swimmer.disabled = true;
                return true;
            }
        } else if (this.jumpIcon.hitTest(x, y, true, false)) {
            for (int i = this.segments.items.size() - 1; i >= 0; i--) {
                BossEnemy10 segment = (BossEnemy10) this.segments.get(i);
                if (segment.state != 1) {
                    segment.setState(1);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean canSpawn(int i, int i2) {
        // True once ticks passes 100, about a hundred ticks after the head's health first reads 0
        // in the wave phase.
        return 100 < this.ticks;
    }

    @Override
    public final boolean onTap(int key) {
        // Keys work only in sub-phase 999; Z, X and C map to the up, down and jump icons and
        // return true, while other keys return false.
        if (this.gameContext.getSubPhase() == 999) {
            FramedBox box;
            if (key == KeyEvent.KEYCODE_Z) {
                box = this.upIcon;
            } else if (key == KeyEvent.KEYCODE_X) {
                box = downIcon;
            } else if (key == KeyEvent.KEYCODE_C) {
                box = jumpIcon;
            } else {
                return false;
            }
            // Passes a point one pixel inside the icon's top-left corner to tryCycleMode, then
            // clears the icon's checked state.
            tryCycleMode(box.getX() + 1, box.getY() + 1, 0, 0, false, false);
            box.setChecked(false);
            return true;
        }
        return false;
    }

    /**
     * Draws the swimmer's overlay, shifted down, and on large screens the three
     * key-binding hints next to their icons.
     */
    @Override
    public final int adjustHud(Canvas2 canvas, int i) {
        // save and restore keep the downward shift from applying to the key hints drawn after it.
        canvas.save();
        canvas.translate(0.0d, DeviceUtil.isLargeScreen() ? 120.0d : 100.0d);
        this.swimmer.renderOverlay(canvas);
        canvas.restore();
        // Hints are drawn only on large screens and once the up icon is enabled.
        if (DeviceUtil.isLargeScreen() && this.upIcon.enabled) {
            canvas.applyTextStyle(this.font);
            drawKeyHint(canvas, "Z key", this.upIcon, this.font.style.textSize);
            drawKeyHint(canvas, "X key", this.downIcon, this.font.style.textSize);
            drawKeyHint(canvas, "C key", this.jumpIcon, this.font.style.textSize);
        }
        // Returns its input unchanged.
        return i;
    }

    /**
     * Per-frame update. While swimming, switches to sub-phase 999 once the
     * swimmer reaches the left. Afterwards counts ticks, replaces dead segments
     * with new ones from the right, spawns Tank and BombTurret waves scaled by
     * difficulty and brings in the ScrollingEnemy once the trigger is reached.
     */
    @Override
    public final void onTick(int i) {
        StageScene9 gameWorld = this.gameContext;
        // During the swim nothing else runs; the tick that sees the head at or left of X 100
        // requests sub-phase 999 and returns.
        if (this.running) {
            if (this.swimmer.drawX <= 100) {
                gameWorld.setSubPhase(999);
                return;
            }
        } else {
            int elapsed = this.ticks;
            // ticks stays 0 until the head's health is 0, then counts up from 1.
            if (elapsed == 0) {
                if (this.swimmer.health == 0) {
                    this.ticks = 1;
                }
            } else {
                int next = elapsed + 1;
                this.ticks = next;
            }

            // Walks backward so removeAt skips nothing. While the head still has health, each dead
            // segment is replaced by one 1500 past the screen's right edge in state 2, with
            // targetY set to the dead segment's drawX.
            for (int index = this.segments.items.size() - 1; index >= 0; index--) {
                BossEnemy10 head = (BossEnemy10) this.segments.get(index);
                if (head.health == 0) {
                    this.segments.removeAt(index);
                    if (this.swimmer.health > 0) {
                        BossEnemy10 replacement = new BossEnemy10(gameWorld.getScreenRightX() + 1500.0d, (double) this.iconOffsetX, (double) this.cameraX, this.swimmer);
                        replacement.targetY = head.drawX;
                        replacement.setState(2);
                        this.segments.add(replacement);
                        this.world.addActor(replacement);
                    }
                }
            }
            int spawnAt = this.nextSpawn;
            if (spawnAt <= this.frameCount) {
                int diff = this.difficulty;
                int offset;
                int step;
                // Difficulty picks the BombTurret draw range and the speed step: 0 gives 4 and
                // 120, 2 gives 3 and 50, and others give 3 and 80.
                if (diff == 0) {
                    offset = 4;
                    step = 120;
                } else {
                    if (diff == 2) {
                        offset = 3;
                        step = 50;
                    } else {
                        offset = 3;
                        step = 80;
                    }
                }
                // Integer division comes first: frameCount 1000 with step 80 gives 12, so
                // bulletSpeed is 10 + 1.2 = 11.2.
                double bulletSpeed = ((double) (this.frameCount / step)) / 10.0d;
                bulletSpeed = 10.0d + bulletSpeed;
                ProxyHolder random = Game.random;
                int randomBelow = random.nextRandomBelow(offset);
                int yOffset;
                // A draw of 0 spawns one BombTurret at spawnLeftX - 50, Y 10; any other draw
                // spawns a Tank wave.
                if (randomBelow == 0) {
                    double bx = this.spawnLeftX - 50.0d;
                    double by = 10.0d;
                    gameWorld.onEnemyRemoved(new BombTurret(bx, by, bulletSpeed, false));
                } else {
                    // yOffset + 1 tanks are spawned, the first at Y 10 and each next one 10
                    // further. Each tank is shifted left of spawnLeftX - 50 by
                    // nextRandomBelow(200).
                    yOffset = random.nextRandomBelow(5);
                    randomBelow = 10;
                    while (yOffset >= 0) {
                        int rx = random.nextRandomBelow(200);
                        double bx = this.spawnLeftX - 50.0d;
                        double by = randomBelow;
                        Tank tank = new Tank(bx - rx, by, 0);
                        tank.groundY = by;
                        tank.ignoreBounds = true;
                        tank.width = 160;
                        tank.height = 60;
                        tank.hitWidth = 150;
                        tank.hitHeight = 52;
                        tank.vx = bulletSpeed;
                        tank.bulletSpeed = bulletSpeed;
                        tank.lifespan = 200;
                        tank.hitSound = null;
                        tank.burstSound = "poko";
                        gameWorld.onEnemyRemoved(tank);
                        randomBelow += 10;
                        yOffset -= 1;
                    }
                    int frame = this.frameCount;
                    // Past frame 3000, a Tank wave also brings a BombTurret at spawnY.
                    if (3000 < frame) {
                        double bx = this.spawnLeftX - 50.0d;
                        gameWorld.onEnemyRemoved(new BombTurret(bx, this.spawnY, bulletSpeed, true));
                    }
                }
                // yOffset and randomBelow are reused here as the divisor and the interval. On
                // difficulty 1, frameCount 4000 gives 90 - 20 = 70 frames to the next wave, and
                // from frameCount 16000 the interval stays at its floor of 10.
                if (this.difficulty == 0) {
                    yOffset = 300;
                } else {
                    if (this.difficulty == 2) {
                        yOffset = 120;
                    } else {
                        yOffset = 200;
                    }
                }
                randomBelow = 90 - (this.frameCount / yOffset);
                if (randomBelow < 10) {
                    randomBelow = 10;
                }
                this.nextSpawn = this.frameCount + randomBelow;
            }
            // Added once, when getStageValue(80) reaches triggerX.
            if (!this.bossSpawned && this.triggerX <= gameWorld.getStageValue(80)) {
                this.bossSpawned = true;
                double screenRightX = gameWorld.getScreenRightX();
                // The boss is linked to the head, and its body and three guns are added to its own
                // stage. It starts one width right of the screen's right edge, moves at -1, and is
                // given the screen's right X as stopX.
                ScrollingEnemy scroller = new ScrollingEnemy(screenRightX, 0.0d, 1);
                scroller.boss = this.swimmer;
                scroller.setSpeed(9.0d);
                scroller.setY(0.0d - (scroller.height / 2));
                ShieldUnit mainBody = scroller.mainBody;
                StageScene9 stage42 = scroller.stage;
                stage42.addActor(mainBody);
                StageScene9 stage43 = stage42;
                stage43.addActor(scroller.frontGun);
                stage43.addActor(scroller.upperGun);
                stage43.addActor(scroller.lowerGun);
                scroller.labelColor = stage43.getCharacterColor("shiso", GameConstants.COLOR_SHISO);
                scroller.vx = -1.0d;
                int[][] pattern = new int[][]{new int[]{11, 11, -2, -2, 11, 0, -1, 6, 4, 15, 17}, new int[]{20, 2, 20, 12, -14, -10, -8, -12, 20, 1, 20}};
                scroller.setPattern(pattern);
                scroller.stopX = stage43.getScreenRightX();
                scroller.setX(((double) scroller.width) + scroller.drawX);
                gameWorld.addEntity(scroller);
            }
        }
    }
}
