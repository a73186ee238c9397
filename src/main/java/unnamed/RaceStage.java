/*
 * Runs a race stage in which the player moves toward negative x and its horizontal velocity is set
 * only through two on-screen buttons. spawnEnemies builds the player, scenery, rival ships,
 * distance markers, wall rows and the buttons, so it must run before onTick, tryCycleMode or
 * drawInfo use them. onTick first runs a one-second countdown, during which button presses change
 * speedScale; at the fourth phase that value becomes the player's velocity and the game timer
 * starts. After that, onTick drains the score from the game timer, moves the camera, recycles
 * walls and knocks away ships. Past -29000 a warning freezes the speed-up button; once the player
 * stops, a distance bonus is added, or the player falls if it went past -32000. drawInfo reads the
 * same fields to draw the countdown, the speed gauge and the score.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class RaceStage extends BattleStage2 {
    /**
     * The score drops by one for each 20 ms of game time, so it reaches 0 after 60 seconds.
     */
    private static final int START_SCORE = 3000;

    /**
     * True from spawnEnemies until the countdown reaches phase 4; while true, buttons change
     * speedScale instead of the player's velocity.
     */
    public boolean preStart;
    /**
     * Set once when the player passes x -29000; after that the score freezes as soon as the player
     * stops.
     */
    public boolean warningShown;
    /**
     * Set by clearEntities; drawInfo then skips the countdown and the speed gauge.
     */
    public boolean raceOver;
    /**
     * Countdown phase: phases 1 to 3 show 3, 2 and 1 (4 - startPhase), and phase 4 shows "go" and
     * releases the player.
     */
    public int startPhase;
    /**
     * Runs from 1 to 59 after each countdown step and drives the fading text; 0 means no text.
     */
    public int flashCounter;
    /**
     * Zero until the player stops after the warning, then counts frames: at 40 the landing
     * indicator may show, below 80 the bonus text is drawn, and above 100 canSpawn returns true.
     */
    public int throwTimer;
    public int score;
    public int scoreBonus;
    /**
     * Offset from the player to the view camera, captured on the first tick where it is still 0
     * and a camera exists.
     */
    public double camX;
    /**
     * Reported by getTimeScale; starts at -700 and is clamped at -32400 once it follows the
     * player.
     */
    public double cameraX;
    /**
     * Velocity chosen during the countdown; speed-down clamps it at 0, so it stays zero or
     * negative.
     */
    public double speedScale;
    public double speedUpRate;
    public double speedDownRate;
    /**
     * Countdown milliseconds at the previous unpaused tick, compared with the current value to
     * find second boundaries.
     */
    public long lastSecond;
    public FramedBox speedUpBtn;
    public FramedBox speedDownBtn;
    /**
     * Wall rows ordered by x, with index 0 the most negative.
     */
    public ObjectList zones;
    /**
     * Ships not yet knocked away; removed as the player catches them.
     */
    public ObjectList ships;
    public WrapperSprite stage;

    /** The player. */
    public ObstacleStage player;

    public GameTimer startTimer;
    /**
     * count 0 means hidden, 1 is set after the player stops on the ground, and 2 after the player
     * falls below y 150.
     */
    public HudPanel finishIndicator;
    /**
     * First ship spawned; kept moving at vx -15 while on screen until its health is 0.
     */
    public PlayerShip lead;

    /**
     * Sets the inherited stage settings; the banner text is the stage name at index 5.
     */
    public RaceStage() {
        killCount = 3;
        iconSpacing = 110;
        modeIndexes = new int[]{6, 1};
        progressRatio = 0.4;
        title = null;
        isBossPhase = true;
        missCount = 1;
        clearTag = "Cleared";
        bannerText = gameContext.getStageName(5, false);
    }

    /**
     * Places speed-up at the top right and speed-down one button width plus a margin to its left;
     * for a width of 80, margin is 20, speed-up centres at (W-60, 42) and speed-down at (W-160,
     * 42). Buttons are null until spawnEnemies runs.
     */
    @Override
    public final void layoutModeIcons() {
        if (speedUpBtn == null) return;
        int btnSize = speedUpBtn.getWidth();
        int margin = btnSize / 2 / 2;
        int x = gameContext.getBaseDrawWidth() - btnSize / 2 - margin;
        int y = btnSize / 2 + 2;
        speedUpBtn.centerAt(x, y);
        speedDownBtn.centerAt(x - (btnSize + margin), y);
        speedUpBtn.setEnabled(true);
        speedDownBtn.setEnabled(true);
    }

    @Override
    public final void spawnEnemies(ObjectList entities, ObjectList transitions, StageScene9 stageView) {

        // The stage sprite that gets the player as a child and is moved to the camera each tick.
        this.stage = (WrapperSprite) stageView.getMine();

        ObstacleStage player = new ObstacleStage(-300.0, -200.0, 1);
        player.frames = new int[][][]{{{-6, -4, -10, -5, 0, 0, -1, 5, 10, 4, 7}, {20, 11, 7, -2, 4, -8, -12, -2, 6, 12, 20}},{{-6, -11, 5, 1, -2, -9, -11, -16, -19, 0, 11}, {20, 12, 6, -2, 8, 1, 0, 9, 1, 15, 20}}};
        player.patternFrames = new int[][][]{{{-2, -12, 3, 1, -3, -9, -12, -9, -18, 2, 11}, {13, 8, 6, -2, 5, -2, -3, 7, 5, 12, 20}},{{-11, -8, 9, 0, -1, -9, -12, -21, -19, 6, 17}, {20, 10, -3, -5, 6, -2, -3, 4, -5, 12, 15}},{{0, -3, 5, 1, 0, -5, -7, -4, -8, -5, 2}, {20, 13, 11, 4, 7, 0, -2, 7, 14, 12, 18}},{{11, 2, -18, -9, -3, -9, -12, 1, 3, -12, -2}, {20, 12, 5, 7, 5, -2, -3, -2, 6, 8, 13}},{{17, 6, -19, -21, -1, -9, -12, 0, 9, -8, -11}, {15, 12, -5, 4, 6, -2, -3, -5, -3, 10, 20}},{{2, -5, -8, -4, 0, -5, -7, 1, 5, -3, 0}, {18, 12, 14, 7, 7, 0, -2, 4, 11, 13, 20}},{{-2, -12, 3, 1, -3, -9, -12, -9, -18, 2, 11}, {13, 8, 6, -2, 5, -2, -3, 7, 5, 12, 20}}};
        player.leftFrames = new int[][]{{-3, -13, 8, -2, -4, -10, -13, -10, 0, 2, 11}, {17, 15, -5, -4, 8, 2, 2, 10, 1, 12, 20}};
        player.flatFrames = new int[][]{{-14, -12, -6, 1, -1, -9, -11, -7, -4, 0, 12}, {20, 11, -5, -8, 8, 3, 2, 10, 19, 18, 20}};
        player.deadFrames = new int[][]{{1, 0, -1, -1, 0, 0, 3, -1, -2, 1, 0}, {20, 15, -30, -17, 4, -8, -12, -7, -23, 11, 21}};
        // The frame tables above are only assigned here; the first frame set becomes the initial
        // pose.
        player.setSpeedScale(8.0);
        player.setFrames(player.frames[0]);
        player.ignoreBounds = false;
        player.disabled = true;
        player.grounded = true;
        // The hit box is half the drawn width and the full drawn height, both scaled by
        // player.scale.
        player.width = (int) (20.0 * player.scale);
        player.hitWidth = player.width / 2;
        player.height = (int) (player.scale * 40.0);
        player.hitHeight = player.height;
        player.bodyColor = player.outlineColor = player.stage.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        player.lifespan = 100;
        player.variant = -300;
        player.image = new Image(R.raw.race_player);
        player.sprite = player.image;

        this.player = player;

        stage.addChild(player);

        // Fixed camera value during the countdown, before onTick starts following the player.
        cameraX = -700.0;

        score = START_SCORE;
        preStart = true;
        startTimer = new GameTimer();
        // Both rates default to 2. On difficulty 0, speed-down adds 10000 and is then clamped, so
        // one press stops the player; on difficulty 2, speed-up adds 3 and speed-down 1.
        speedDownRate = speedUpRate = 2.0;

        if (difficulty == 0) {
            speedDownRate = 10000.0;
        } else if (difficulty == 2) {
            speedUpRate = 3.0;
            speedDownRate = 1.0;
        }

        FortSpear bg1 = new FortSpear(-4000);
        stageView.onEnemyAdded(bg1);

        FortSpear bg2 = new FortSpear(-26000);
        stageView.onEnemyAdded(bg2);

        ProxyHolder rng = Game.random;

        // Eight more FortSpear objects spaced 2444 apart with a random offset from
        // nextRandomSigned(1222); for i = 8 the base is -23552.
        for (int i = 1; i < 9; i++) {
            int x = rng.nextRandomSigned(1222) + (i * -2444 - 4000);
            FortSpear inst = new FortSpear(x);
            stageView.onEnemyAdded(inst);
        }

        ships = new ObjectList();

        // Five ships start at -4350 minus nextRandomBelow(100), so they sit just ahead of the
        // first wall row.
        for (int i = 0; i < 5; i++) {
            int x = -4350 - rng.nextRandomBelow(100);
            PlayerShip p = new PlayerShip(x, 0.0);
            ships.add(p);
            stageView.onEnemyAdded(p);

            if (i == 0) {
                lead = p;
            }
        }

        // Four markers at -29000, -30000, -31000 and -32000, each with count set to its distance
        // past -29000.
        for (int i = 0; i <= 3000; i += 1000) {
            HudPanel r = new HudPanel(-29000 - i, 0.0, 0, 0);
            r.count = i;
            r.ignoreBounds = true;
            r.width = 500;
            r.height = 300;
            gameContext.addEntity(r);
        }

        HudPanel r = new HudPanel(-32800.0, -700.0, 0, 1);
        r.ignoreBounds = true;
        r.width = 300;
        r.height = 200;
        finishIndicator = r;
        gameContext.addEntity(r);

        zones = new ObjectList();

        // Wall platforms
        int[] lanes = new int[]{-3800, -2900, -2000, -800, -200};
        int[] squares = new int[]{3, 1, 2, 3, 2};
        for (int i = 0; i < 5; i++) {
            int width = (i < 4) ? (lanes[i + 1] - lanes[i]) : (1200);
            int x = lanes[i];
            WallRow p = new WallRow(x, x + width, squares[i]);
            zones.add(p);
            stageView.addEntity(p);
        }

        // Positions are set later by layoutModeIcons.
        speedUpBtn = new FramedBox(new Image(R.raw.stage9_bash_button));
        speedDownBtn = new FramedBox(new Image(R.raw.race_speed_down_button));
        addEntity(speedUpBtn);
        addEntity(speedDownBtn);
    }

    /**
     * The argument is ignored; a dead player scores 0, otherwise the current score.
     */
    @Override
    public final int adjustValue(int s) {
        if (player.isDead()) return 0;
        return score;
    }

    @Override
    public final void clearEntities() {
        super.clearEntities();
        raceOver = true;
    }

    /**
     * Returns the camera position used as this stage's scale value.
     */
    @Override
    public final double getTimeScale() {
        return cameraX;
    }

    @Override
    public final double getSpeed() {
        return -430.0;
    }

    /**
     * An off-screen player is checked first, so a player who is both off screen and dead gets 2.
     */
    @Override
    public final int computeScore(int enemiesLeftVal, int skipped) {
        if (player.isOffScreen()) return 2;
        else if (player.isDead()) return 1;
        else return 10;
    }

    /**
     * Ranks 2 and 1 match computeScore's fall and death results; any other rank passes rank2, the
     * good text and the "$n" token to TextUtil.format.
     */
    @Override
    public final String getLabel(int rank, int rank2) {
        Strings labels = Game.strings;
        if (rank == 2) return labels.get("tweet_text24_fall");
        if (rank == 1) return labels.get("tweet_text24_bad");
        return TextUtil.format("", rank2, labels.get("tweet_text24good"), "$n");
    }

    /**
     * Speed-up subtracts speedUpRate with no limit, making the velocity more negative; speed-down
     * adds speedDownRate and clamps at 0. For example, vx -6 with rate 2 becomes -4. Before the
     * start only speedScale changes. Returns true when a button took the touch.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int gridCols, int gridRows, boolean jumpPressed, boolean cycleResetMode) {

        if (speedUpBtn.hitTest(x, y, true, false)) {

            if (preStart) {
                speedScale -= speedUpRate;
            } else {
                double vel = player.vx - speedUpRate;
                player.setOffset(vel);
            }

            this.gameContext.playSound("speed_up");
            return true;
        }

        if (speedDownBtn.hitTest(x, y, true, false)) {
            if (preStart) {
                speedScale += speedDownRate;
                if (speedScale > 0) speedScale = 0;
            } else {
                double vel = player.vx + speedDownRate;
                if (vel > 0) {
                    vel = 0;
                }
                player.setOffset(vel);
            }
            this.gameContext.playSound("speed_down");
            return true;
        }

        return false;
    }

    /**
     * Spawning is allowed only after 100 frames of throwTimer or once the player is dead.
     */
    @Override
    public final boolean canSpawn(int tgtX, int tgtY) {
        if(throwTimer > 100) {
            return true;
        }

        if(player.isDead()) return true;

        return false;
    }

    @Override
    public final void onTick(int frame) {

        if (preStart) { // Pre-start

            // On the first frame the game timer is stopped and reset, so score time only counts
            // from the start signal.
            if (frameCount == 1) {
                gameContext.getTimer().enabled = false;
                gameContext.getTimer().elapsed = 0L;
                startTimer.start();
            }

            // Advance the countdown timer only while the game is not paused
            if (gameContext.paused) {
                // While paused, lastTime is moved forward so the paused duration is never added to
                // elapsed.
                if (startTimer.enabled) {
                    startTimer.lastTime = System.currentTimeMillis();
                }
            } else if (startTimer.enabled) {
                long now = System.currentTimeMillis();
                long delta = now - startTimer.lastTime;
                if (delta > 0L) {
                    startTimer.elapsed += delta;
                }
                startTimer.lastTime = now;
            }

            long elapsed = startTimer.elapsed;

            // A phase advances when the whole-second count rises by exactly one since the last
            // tick; for lastSecond 1980 and elapsed 2010, 2 - 1 = 1.
            if ((int) (elapsed / 1000L) - (int) (lastSecond / 1000L) == 1) {
                startPhase++;
                flashCounter = 1;

                if (startPhase < 4) {
                    gameContext.playSound("race_start_a");
                } else {
                    gameContext.playSound("race_start_b");
                    // The track name uses the stage index plus one.
                    Game.bgm.playTrack("stage" + (gameContext.getStage() + 1), false);

                    // The countdown speed becomes the player's velocity and the game timer starts
                    // counting for the score.
                    player.setOffset(speedScale);
                    player.state = 1;
                    player.tick = 0;

                    gameContext.getTimer().start();
                    preStart = false;
                }
            }

            // Not updated while paused, so the second boundary is still seen after resuming.
            if (!gameContext.paused) {
                lastSecond = elapsed;
            }
        } else {
            if (!warningShown || player.vx != 0) {
                // Score timing occurs up to time of throw
                score = START_SCORE - (int) (gameContext.getTimer().elapsed / 20L);
                if (score < 0) score = 0;
            }

            int px = player.drawX;

            Vec2 s = gameContext.getViewCamera();
            if (s != null) {
                // The camera keeps the same offset from the player as on the first tick.
                if (camX == 0) {
                    camX = s.posX - player.drawX;
                }
                cameraX = px + camX;
                if (cameraX < -32400) cameraX = -32400;
                this.stage.setPosition(s.posX, s.posY);
            }

            // Walks from the rightmost wall leftward and stops at the first one still on screen.
            // Each off-screen wall is moved to the left of the current first wall and inserted at
            // index 0; i++ makes the loop look at the same index again, which now holds the next
            // wall. refX comes from the leftmost wall before the loop, and once it is below
            // -30500, off-screen walls are removed instead.
            int zonesSize = zones.items.size();
            if (zonesSize > 0) {
                Actor2 first = (FlaggedEntity) zones.get(0);
                int refX = first.drawX - (first.width / 2);
                for (int i = zonesSize - 1; i >= 0; i--) {
                    Actor2 p = (FlaggedEntity) zones.get(i);

                    if (p == null || !p.isOffScreen()) break;

                    // Recycle off-screen walls by moving them in front of the first one
                    if (refX < -30500) {
                        zones.remove(p);
                    } else {
                        p.setPositionX(first.drawX - (first.width / 2) - (p.width / 2));
                        zones.insert(0, (FlaggedEntity) zones.remove(p));
                        first = p;
                        i++;
                    }
                }
            }

            // Iterating backwards lets ships be removed during the loop.
            for (int i = ships.items.size() - 1; i >= 0; i--) {
                Actor2 p = (PlayerShip) ships.get(i);

                // Ships the player has caught up with are knocked away
                if (px - 40 < p.drawX) {
                    p.die();
                    double xVel = -60 - Game.random.nextRandomBelow(20);
                    double yVel = -30 - Game.random.nextRandomBelow(20);
                    p.vx = xVel;
                    p.vy = yVel;
                    ships.remove(p);
                }
            }

            Actor2 leader = lead;

            if (leader != null) {
                if (leader.health == 0) {
                    lead = null;
                } else if (!leader.isOffScreen()) {
                    lead.vx = -15;
                }
            }

            // Fires once at the first marker: the player flashes and tilts, and the background
            // music stops.
            if (!warningShown && px < -29000) {
                player.flashTimer = 1;
                player.tilted = true;
                gameContext.playSound("warning");
                Game.bgmPlayer.stop(true);
                warningShown = true;
            }

            // Once the player's right edge passes -32000 it is no longer grounded. The scream
            // plays only on the tick it leaves the ground, and the timer stops.
            if (player.width / 2 + px < -32000) {
                if (player.grounded) {
                    player.stage.playSound("sakebi");
                }
                player.grounded = false;
                gameContext.getTimer().enabled = false;
            }

            if (player.drawY > 150 && finishIndicator.count == 0) {
                finishIndicator.count = 2;
                Game.sound.playSound("pan");
            }
        }

        // The counter goes from 1 to 60 and then resets to 0.
        if (flashCounter > 0) {
            flashCounter++;
            if (flashCounter == 60) {
                flashCounter = 0;
            }
        }

        if (throwTimer > 0) {
            throwTimer++;
            if (throwTimer == 40) {
                if (player.grounded && finishIndicator.count == 0) {
                    finishIndicator.count = 1;
                    Game.sound.playSound("pan");
                }
            }
        } else if (warningShown) {
            if (player.vx == 0) {
                throwTimer = 1;
                gameContext.getTimer().enabled = false;
                if (player.grounded) {
                    scoreBonus = -29000 - (player.drawX + player.width / 2);
                    score += scoreBonus;
                    gameContext.playSound("throw_up");
                }
            }
        }

        // Speed-up is usable while alive and before the warning; speed-down is usable only while
        // the current velocity is negative. A dead player also stops the timer.
        boolean canCycle = player.health != 0;

        speedUpBtn.setFocusable(canCycle && !warningShown);
        speedDownBtn.setFocusable(canCycle ? ((preStart ? speedScale : player.vx) < 0) : false);

        if (!canCycle) {
            gameContext.getTimer().enabled = false;
        }
    }

    @Override
    public final int drawInfo(Canvas2 renderer, int holderHeight) {

        int drawWidth = gameContext.getBaseDrawWidth();

        if (!raceOver) {

            if (flashCounter > 0) {
                // The alpha drops by 6 a frame, so the text is gone from frame 43, while the size
                // grows by 5 a frame from 50.
                int a = 255 - flashCounter * 6;
                if (a > 0) {
                    String startStr;
                    if (startPhase < 4) {
                        startStr = "" + (4 - startPhase);
                    } else {
                        startStr = Game.strings.get("go");
                    }

                    int sizeIncrease = flashCounter * 5;
                    int textSize = 50 + sizeIncrease;

                    Typeface typeface = Typeface.SERIF;

                    Paint paint = renderer.paint;
                    paint.setTextSize(textSize);
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));

                    int ink = 0;
                    int ink2 = 120;
                    int ink3 = 0;
                    renderer.setColor((new Color2(ink, ink2, ink3, a)));
                    renderer.drawCenteredText(startStr, drawWidth / 2, gameContext.getBaseDrawHeight() / 3);
                }
            }

            double currentSpeed = preStart ? speedScale : player.vx;

            // The bar width is five times the leftward speed; vx -20 gives 100.
            int speed = (int) (-currentSpeed * 5.0);

            int indicatorX = drawWidth - 205;

            // Only the gauge backdrop and centre line are drawn at double scale; restore returns
            // to normal scale before the label and the bar.
            renderer.save();
            renderer.scale(2.0F);

            renderer.setColor((new Color2(0, 0, 0, 160)));
            renderer.fillRect(drawWidth - 203, 92, 196, 12);

            renderer.setColor(Color2.colorBackdrop);
            renderer.fillRoundRect(indicatorX, 90, 200, 16);

            renderer.setColor(Color2.colorGauge);

            int centerX = drawWidth - 155;

            renderer.drawLine(centerX, 85, centerX, 111);

            renderer.restore();

            String speedLabel = Game.strings.get("speed");

            Typeface typeface = Typeface.SERIF;
            Helpers.setTextStyle(renderer.paint, 14, typeface, 0);
            renderer.setColor(Color2.colorLabel);

            renderer.drawText(speedLabel, drawWidth - 210 - renderer.measureText(speedLabel), 104);

            if (speed > 0) {
                // Faster than 30, the bar blinks in the warning colour for 3 of every 6 frames.
                if (player.vx < -30 && frameCount % 6 < 3) {
                    renderer.setColor(Color2.colorWarning);
                } else {
                    renderer.setColor(Color2.colorGauge);
                }

                int speedBarWidth = speed;
                int indicatorRight = drawWidth - 7;

                renderer.fillRect(indicatorRight - speedBarWidth, 92, speedBarWidth, 12);
            }
        }

        Typeface typeface = Typeface.SERIF;

        int posX = drawWidth - 10;

        Helpers.setTextStyle(renderer.paint, 24, typeface, 0);

        renderer.setColor(Color2.colorLabel);

        String x = Game.labels.get("score");
        String y = "" + score;

        // The score is right-aligned 10 pixels from the edge, and its label ends 80 pixels from
        // the edge.
        renderer.drawText(y, posX - renderer.measureText(y), 170);
        renderer.drawText(x, drawWidth - 80 - renderer.measureText(x), 170);

        // The bonus text rises one pixel a frame from y 219 while throwTimer is from 1 to 79.
        if (player.grounded && throwTimer > 0 && throwTimer < 80) {

            // Show score adjust
            Paint p = renderer.paint;
            p.setTextSize(56);
            p.setTypeface(Typeface.create(typeface, Typeface.BOLD));

            renderer.setColor((new Color2(0, 160, 0)));
            String scoreAdjustStr = "" + '+' + scoreBonus;
            renderer.drawText(scoreAdjustStr, posX - renderer.measureText(scoreAdjustStr), 220 - throwTimer);
        }

        if (gameContext.hasNmAccess() && bannerText != null) {
            renderer.setColor(Color2.colorLabel);
            Paint p = renderer.paint;
            p.setTextSize(18);
            p.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            String n = bannerText;
            renderer.drawText(n, TextUtil.alignRight(renderer, n, drawWidth, 10), holderHeight + 58);
        }

        // Fixed height of the info area.
        return 220;
    }
}
