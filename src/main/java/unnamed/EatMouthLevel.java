/*
 * Runs a level where bikes roll in from beyond the right edge toward a tether target and the
 * player grabs them with a mouth actor. spawnEnemies must run first: it builds the mouth, the
 * tether, the two buttons and the spawn timing that onTick, tryCycleMode and the HUD methods then
 * read. Each tick, onTick spawns bikes and enables each button only when the held bike allows its
 * action. Taps and the Z and X keys go through tryCycleMode, which grabs a bike or changes the
 * mouth's state. Once the tether's health hits 0, finishTimer counts up and canSpawn turns true
 * after 150 ticks.
 */
package unnamed;

import android.view.KeyEvent;

public final class EatMouthLevel extends BattleStage2 {

    /**
     * Frame count at or after which onTick spawns the next bike.
     */
    public int nextSpawnTick;
    /**
     * Base number of ticks between spawns; onTick lowers it by one every spawnPeriod ticks until
     * it reaches 20.
     */
    public int spawnGap;
    public int spawnPeriod;
    public TrickTrack mouth;
    public GraphScene anchor;
    public ColorWheelPanel tether;
    /**
     * Stays 0 while play runs; becomes 1 when the tether's health reaches 0 and then grows by one
     * each tick, which blocks input and drives canSpawn.
     */
    public int finishTimer;
    public FramedBox leftButton;
    public FramedBox rightButton;
    /**
     * X near which bikes stop: each bike's stopX is this plus a random offset.
     */
    public double spawnBaseX;
    public FontStyle labelFont;

    {
        // This block runs when the instance is built, so iconSpacing uses the difficulty value at
        // construction, not any later change.
        this.title = "umanage";
        this.stageNo = 0;
        this.unitTag = "unit_point";
        this.killCount = 0;
        this.clearTag = "Cleared";
        this.missCount = 12;
        this.iconOffsetY = -50;
        this.battleType = 0;
        this.canFire = true;
        this.isBossPhase = true;
        this.supplyTimer = true;
        this.iconOffsetX = -100;
        this.rangeBounds = new int[]{-2000, 2000};
        this.scrollY = -300;
        this.modeIndexes = new int[]{6, 1, 3};
        // onTick overwrites this with 0.7 on every tick.
        this.progressRatio = 0.6;
        this.iconSpacing = this.difficulty == 0 ? 166 : 142;
    }

    /**
     * Right-aligns the text 6 pixels inside the box's right edge and draws it in white with a
     * black second colour; the y position comes from TextUtil.labelFor with the given line height.
     */
    public static void drawKeyLabel(Canvas2 canvas, String s, FramedBox box, int i) {
        int j = box.getX();
        canvas.drawText(s, j + box.getWidth() - 6 - canvas.measureText(s), TextUtil.labelFor(box, box.getY(), i), Color2.WHITE, Color2.BLACK, 2);
    }

    @Override
    public final void spawnEnemies(ObjectList primaryList, ObjectList secondaryList, StageScene9 stage) {
        // Default timing is a first spawn at tick 100 and a gap of 90 that shrinks every 50 ticks.
        // Difficulty 0 shrinks it every 70 ticks instead, and difficulty 2 starts the gap at 70.
        this.nextSpawnTick = 100;
        this.spawnGap = 90;
        this.spawnPeriod = 50;
        int difficulty = this.difficulty;
        if (difficulty == 0) {
            this.spawnPeriod = 70;
        } else if (difficulty == 2) {
            this.spawnGap = 70;
            this.spawnPeriod = 50;
        }
        this.labelFont = new FontStyle(14);

        TrickTrack trickTrack = new TrickTrack(0.0, 0.0, 3);
        int[][] upFrames = trickTrack.upFrames = new int[][]{{0, 0, -6, -10, 0, 0, 0, 10, 6, 0, 0}, {-2, -2, 0, -6, -2, -9, -12, -6, 0, -2, -2}};
        trickTrack.downFrames = new int[][]{{0, 0, -6, -10, 0, 0, 0, 10, 6, 0, 0}, {-2, -2, 0, -6, -2, -7, -10, -6, 0, -2, -2}};

        int[][] frames = {
                {0, 0, -6, -10, 0, 0, 0, 10, 0, 0, 0},
                {-2, -2, 0, -6, -2, -8, -11, -3, -6, -2, -2},
        };
        int[][][] leftFrames = trickTrack.leftFrames = new int[][][]{new int[0][], frames};
        frames = new int[][]{
                {0, 0, -6, -10, 0, 0, 0, 11, 6, 0, 0},
                {-2, -2, 0, -6, -2, -7, -10, -9, -14, -2, -2},
        };
        int[][][] rightFrames = trickTrack.rightFrames = new int[][][]{
                frames,

                {
                        {0, 0, -6, -10, 0, 0, 0, 10, 8, 0, 0},
                        {-2, -2, 0, -6, -2, -8, -12, -14, -22, -2, -2},
                },
                {
                        {0, 0, -6, -10, 0, 0, 0, 10, 8, 0, 0},
                        {-2, -2, 0, -6, -2, -8, -12, -14, -22, -2, -2},
                },
                {
                        {0, 0, -6, -10, 0, 0, 0, 10, 10, 0, 0},
                        {-2, -2, 0, -6, -2, -8, -11, -7, -11, -2, -2},
                },
                {
                        {0, 0, -6, -10, 0, 0, 0, 9, 9, 0, 0},
                        {-2, -2, 0, -6, -2, -7, -9, -2, 1, -2, -2},
                },
        };
        trickTrack.idleFrames = new int[][]{{0, 0, -6, -10, 0, 0, 0, 10, 6, 0, 0}, {-2, -2, 0, -6, -2, -7, -9, -7, -13, -2, -2}};

        trickTrack.stopped = false;
        StageScene9 mouthScene = trickTrack.scene;
        // The mouth starts launched exactly when the scene's bloodDisabled flag is false.
        trickTrack.launched = !mouthScene.bloodDisabled;
        trickTrack.frameLength = 3;
        trickTrack.setBaseSize(24.0);
        // The body must exist before this step, because the scene registers the body, not the
        // track itself.
        trickTrack.initBody();
        mouthScene.addActor(trickTrack.body);
        trickTrack.fillColor = trickTrack.lineColor = mouthScene.getCharacterColor("big", GameConstants.COLOR_CORAL);

        // the first right frame reuses the second left frame
        rightFrames[0] = leftFrames[1];
        trickTrack.setShape(upFrames);

        ResourceCache.getInstance();
        // Keeps only the first row of 270 by 120 tiles from the sheet.
        trickTrack.sprites = ResourceCache.loadTilesByName("big_one_eat_mouth.png", 270, 120)[0];
        this.mouth = trickTrack;
        stage.addObject(trickTrack);

        stage.addObject(this.anchor = new GraphScene());
        GraphScene graphScene = this.anchor;
        // The tether sits at the anchor's x mirrored through 0 and at the anchor's drawY.
        double x = -graphScene.x;
        double y = graphScene.drawY;
        (this.tether = new ColorWheelPanel(x, y)).setScale(40.0);

        ColorWheelPanel colorWheelPanel4 = this.tether;
        // Tether health is 30 on difficulty 0, 1 on difficulty 2 and 5 otherwise; onTick ends play
        // when it reaches 0.
        if (difficulty == 0) {
            colorWheelPanel4.startHealth = 30;
            colorWheelPanel4.health = 30;
        } else if (difficulty == 2) {
            colorWheelPanel4.startHealth = 1;
            colorWheelPanel4.health = 1;
        } else {
            colorWheelPanel4.startHealth = 5;
            colorWheelPanel4.health = 5;
        }

        stage.addActor(this.tether);
        this.spawnBaseX = x + 50.0;

        (this.leftButton = new FramedBox(new Image("eat_icon.png"))).setEnabled(true);
        (this.rightButton = new FramedBox(new Image("eat_finish_icon.png"))).setEnabled(true);
        addEntity(this.leftButton);
        addEntity(this.rightButton);
    }

    @Override
    public final int computeScore(final int i, final int j) {
        // Returns 10 when the first argument is 100 or more, otherwise 1; the second argument is
        // ignored.
        if (100 <= i) {
            return 10;
        }
        return 1;
    }

    @Override
    public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean pressed, boolean moved) {
        // Input is ignored once the finish timer runs, once the tether's health is 0, or when the
        // event is not a press.
        if (this.finishTimer <= 0 && this.tether.health != 0 && pressed) {
            // Left button: sets mouth state 2, but only if the held bike is in state 3 and neither
            // grabbed nor dropped. The hit is consumed either way.
            if (this.leftButton.hitTest(x, y, true, false)) {
                TrickTrack trickTrack = this.mouth;
                Bike held = trickTrack.bike;
                if (held != null && held.state == 3 && !held.grabbed && !held.dropped) {
                    trickTrack.setState(2);
                }
                return true;
            }
            // Right button: sets mouth state 3 for a held bike in state 3 that is not dropped;
            // unlike the left button, a grabbed bike still counts.
            boolean rightHit = this.rightButton.hitTest(x, y, true, false);
            TrickTrack trickTrack = this.mouth;
            if (rightHit) {
                Bike held = trickTrack.bike;
                if (held != null && held.state == 3 && !held.dropped) {
                    trickTrack.setState(3);
                }
                return true;
            }
            // A new grab is tried only when the mouth is free or its bike is already grabbed or
            // dropped; the first live bike under the world point wins.
            Bike held = trickTrack.bike;
            if (held == null || held.grabbed || held.dropped) {
                StageScene9 stageScene9 = this.gameContext;
                ObjectList enemies = stageScene9.getEnemies();
                int size = enemies.items.size();
                for (int index = 0; index < size; index++) {
                    Actor2 actor = (Actor2) enemies.get(index);
                    if (actor.health != 0 && actor instanceof Bike && actor.containsPoint(worldX, worldY)) {
                        Bike bike = (Bike) actor;
                        // A bike already in state 3 is held, so it is skipped and the scan goes
                        // on.
                        if (bike.state != 3) {
                            TrickTrack grabber = this.mouth;
                            Bike previous = grabber.bike;
                            // The old bike is released before the new one is linked, so the mouth
                            // never points to two bikes.
                            if (previous != null) {
                                grabber.detachBike(previous);
                            }

                            grabber.bike = bike;
                            bike.setState(3);
                            grabber.setState(1);

                            stageScene9.playSound("hit");
                            return true;
                        }
                    }
                }
            }
        }
        // Every path returns true, so the stage treats each event as handled even when nothing
        // changed.
        return true;
    }

    @Override
    public final int adjustHud(Canvas2 canvas, int i) {
        // Key hints are drawn only on devices with a keyboard, to match onTap's Z and X handling.
        if (DeviceUtil.hasKeyboard()) {
            canvas.setFont(this.labelFont);
            drawKeyLabel(canvas, "Z key", this.leftButton, this.labelFont.style.lineHeight);
            drawKeyLabel(canvas, "X key", this.rightButton, this.labelFont.style.lineHeight);
        }

        // Save and restore keep the 125-pixel shift on the tether overlay and out of later HUD
        // drawing.
        canvas.save();
        canvas.translate(0.0, 125.0);
        this.tether.renderOverlay(canvas);
        canvas.restore();

        return i;
    }

    @Override
    public final void layoutModeIcons() {
        // Layout can run before spawnEnemies creates the buttons.
        if (this.leftButton == null) {
            return;
        }
        // Right-aligns both buttons against a point 10 pixels inside the base draw width.
        LayoutItem.alignRight(this.gameContext.getBaseDrawWidth() - 10, 10, 20, this.leftButton, this.rightButton);
    }

    @Override
    public final double getSpeed() {
        return -200.0;
    }

    @Override
    public final double getTimeScale() {
        return 0.0;
    }

    @Override
    public final void onTick(final int i) {
        this.progressRatio = 0.7;
        // Once started, the finish timer keeps counting even if the tether's health changes again;
        // flipping the mouth happens only on the tick the timer starts.
        if (this.finishTimer > 0) {
            ++this.finishTimer;
        } else if (this.tether.health == 0) {
            this.finishTimer = 1;
            this.mouth.flipped = true;
        }
        // Fires on the last tick of each period. With period 70 and gap 90, the gap drops by 70
        // steps to the floor of 20 after about 4900 ticks.
        if (20 < this.spawnGap && this.frameCount % this.spawnPeriod == this.spawnPeriod - 1) {
            --this.spawnGap;
        }

        // Speed multiplier per difficulty: 4 on 0, 7 on 2, 5 otherwise.
        final int j = this.difficulty == 0 ? 4 : (this.difficulty == 2 ? 7 : 5);
        if (this.nextSpawnTick <= this.frameCount) {
            // spawn a new bike beyond the right edge of the screen
            ProxyHolder proxyholder = Game.random;
            // Speed rises slowly with elapsed frames. At frame 0, a random value of 12 and
            // multiplier 5 give (0 + 1) * 12 / 10 * 5 = 6.0.
            double speed = ((double) this.frameCount / 100000.0 + 1.0) * proxyholder.nextRandomInRange(10, 14) / 10.0 * j;
            double stopX = this.spawnBaseX + proxyholder.nextRandomBelow(100);

            StageScene9 stageScene9 = this.gameContext;
            // Starts at least 200 pixels past the right screen edge, so a bike is never created in
            // view.
            double spawnX = stageScene9.getScreenRightX() + 200.0 + proxyholder.nextRandomBelow(100);

            ColorWheelPanel colorWheelPanel = this.tether;

            Bike bike = new Bike(spawnX, 0.0, 0);
            bike.upFrames = new int[][]{{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
            bike.walkFrames = new int[][][]{{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
                    {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
                    {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
                    {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
                    {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
            bike.rightFrames = new int[][][]{{{-8, -5, 7, 12, 0, 2, 2, 3, -3, 3, 8}, {20, 10, -15, -8, 3, -7, -10, 3, -4, 11, 20}},
                    {{-8, -5, -11, 1, 1, -3, -4, 3, -3, 3, 8}, {20, 10, -3, -9, 5, -3, -4, 3, 0, 13, 20}},
                    {{-8, -9, -14, -13, -2, -8, -11, -1, -7, 3, 8}, {20, 13, 20, 13, 9, 8, 7, 5, 1, 10, 1}}};
            bike.downFrames = new int[][]{{0, -2, -1, -6, -1, 0, 2, 1, -2, 0, 4}, {20, 12, 0, -2, 4, -8, -10, 1, 8, 12, 20}};
            bike.idleFrames = new int[][]{{4, -8, -3, -10, -1, 1, 1, 3, -2, -4, 9}, {7, 6, 4, 4, 4, 1, -2, 3, 8, 4, 6}};
            bike.speed = speed;
            bike.stopX = stopX;
            bike.goal = colorWheelPanel;
            bike.stopped = false;
            bike.init();

            // Moves the bike up by half its height, and its body is set to twice the sprite size.
            bike.setY(-(bike.height / 2));
            bike.body.width = bike.width * 2;
            bike.body.height = bike.height * 2;
            bike.setState(0);
            stageScene9.onEnemyAdded(bike);
            // The next spawn comes after the current gap plus a random extra below half the gap;
            // with a gap of 90, the extra is drawn below 45.
            this.nextSpawnTick = this.frameCount + this.spawnGap + Game.random.nextRandomBelow(this.spawnGap / 2);
        }
        LayoutItem layoutItem = this.leftButton;
        Bike held = this.mouth.bike;
        // These checks match the ones in tryCycleMode, so each button is focusable only when
        // pressing it would change the mouth's state.
        layoutItem.setFocusable(held != null && held.state == 3 && !held.grabbed && !held.dropped);

        layoutItem = this.rightButton;
        held = this.mouth.bike;
        layoutItem.setFocusable(held != null && held.state == 3 && !held.dropped);
    }

    @Override
    public final boolean canSpawn(final int i, final int j) {
        // Turns true only after more than 150 ticks of the finish timer, which starts when the
        // tether's health reaches 0.
        return 150 < this.finishTimer;
    }

    @Override
    public final boolean onTap(int keyCode) {
        FramedBox framedBox;

        // Z is the left button and X the right one, matching the drawn hints.
        if (keyCode == KeyEvent.KEYCODE_Z) {
            framedBox = this.leftButton;
        } else if (keyCode == KeyEvent.KEYCODE_X) {
            framedBox = this.rightButton;
        } else {
            return false;
        }
        // Simulates a press one pixel inside the button's top-left corner. The button check
        // returns before the grab scan, so the world point 0, 0 is never used.
        if (framedBox != null && framedBox.focusable) {
            this.tryCycleMode(framedBox.getX() + 1, framedBox.getY() + 1, 0, 0, true, false);
        }
        // Z and X count as handled even when their button is not focusable; other keys return
        // false.
        return true;
    }


}
