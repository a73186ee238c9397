/*
 * Runs a scripted stage: spawnEnemies builds the boss, a BossStage3 actor, the wave list and a
 * throw button, then onTick runs a state machine while spawning is true. The machine waits through
 * two timed states and releases waveCount enemies one every 8 ticks, with three BossStage10
 * hazards added alongside the last one. It then pauses and lets the hazards move. Once spawning
 * ends, exitPhase waits for the wave to be cleared and then for the hazards, and a throw timer and
 * charge gauge run on every tick. getSpeed and getTimeScale report nonzero values only while the
 * script runs, and onStageChange(999) fast-forwards it.
 */
package unnamed;

public final class KemonoStage2
        extends BattleStage2 {
    /**
     * Enemies created in spawn state 2; the tick casts each to AbstractPatternLevel and drops
     * those whose health is 0.
     */
    public ObjectList spawnedEnemies;
    /**
     * The three BossStage10 hazards, created on the tick the last wave enemy appears; null until
     * then.
     */
    public ObjectList hazards;
    /**
     * List handed in to spawnEnemies and given to each spinner enemy as its enemies list.
     */
    public ObjectList stageObjects;

    /**
     * Ticks counted within the current spawnState; reset to 0 at each transition, so every
     * threshold is relative to the state's start.
     */
    public int frameCounter;
    /**
     * 0 waits 200 ticks, 1 waits 100 ticks while getSpeed ramps up, 2 releases the wave, 3 pauses
     * 30 ticks before the hazards move.
     */
    public int spawnState;
    /**
     * True from spawnEnemies until state 3 reaches tick 30; while set, input is swallowed,
     * canSpawn is false and the exit phases do not run.
     */
    public boolean spawning;
    /**
     * Number of wave enemies: 24, or 40 on difficulty 2 and 16 on difficulty 0.
     */
    public int waveCount;
    public KemonoGuide boss;
    public BossStage3 player;
    public Player playerState;
    public ModeSprite projectile;
    public FramedBox throwButton;
    /**
     * Ticks left in the current throw; counts down from throwDuration, and the charge does not
     * refill while it is above 0.
     */
    public int throwTimer;
    public int throwDuration;
    /**
     * Gauge fill, from 0 up to chargeMax; one point is gained per tick outside a throw, so an
     * empty gauge refills in 600 ticks.
     */
    public int chargeProgress;
    public int chargeMax;
    /**
     * 0 waits for every wave enemy to reach health 0, 1 waits for the hazards, 2 means both are
     * done.
     */
    public int exitPhase;
    /**
     * drawX of the last hazard removed at health 0, used to place the player when phase 1 ends.
     */
    public int savedX;
    /**
     * Makes onStageChange(999) act at most once.
     */
    public boolean finished;
    /**
     * Set when every remaining hazard has reached its goal; it makes canSpawn true and
     * computeScore return 1.
     */
    public boolean stageCleared;

    public KemonoStage2() {
        battleType = 1;
        stageNo = 0;
        modeIndexes = new int[] {6, 0, 1, 2};
        iconOffsetY = -3700;
        iconOffsetX = 0;
        scrollX = -1800;
        scrollY = -200;
        lastDamage = 20;
        iconSpacing = 120;
        missCount = 4;
        var oob = new int[] {-50000, 200};
        // Only the first entry is read here: in exit phase 1 it bounds savedX from below.
        rangeBounds = oob;
        isBossPhase = true;
        canDash = true;
        isGameOver = true;
        hasTimer = true;
        isScoring = true;
        supplyTimer = true;
        title = "kemono";
        // Banner uses the name of stage 0, matching stageNo.
        bannerText = gameContext.getStageName(0, false);
    }

    @Override
    public final void layoutModeIcons() {
        // The first icon is right-aligned 10 pixels from the draw width together with the throw
        // button, and every later icon is moved onto it.
        FramedBox[] buttons = this.modeIcons;
        // Does nothing until the first icon has been created.
        if (buttons[0] != null) {
            LayoutItem.alignRight(gameContext.getBaseDrawWidth() - 10, 10, 10, buttons[0], throwButton);
            // the other mode buttons share the first one's position
            for (int i = buttons.length - 1; i > 0; i--) {
                FramedBox button = buttons[i];
                if (button != null) {
                    button.setPosition(buttons[0].getX(), buttons[0].getY());
                }
            }
        }
    }

    @Override
    public final String getLabel(int kind, int index) {
        // Kind 1 and kind 0 each map to one text-table entry; index is ignored and any other kind
        // gives null.
        if (kind == 1) {
            return Game.textTable.get("tweet_text71bad");
        }
        if (kind == 0) {
            return Game.textTable.get("tweet_text71");
        }
        return null;
    }

    @Override
    public final boolean canSpawn(int x, int y) {
        // Both coordinates are ignored: spawning is refused during the script, then allowed once
        // the stage is cleared or while the player actor has expired.
        if (spawning) return false;
        if (stageCleared) return true;
        return player.isExpired();
    }

    @Override
    public final void onStageChange(int stageId) {
        // Only sub-phase 999 is handled, and finished keeps it from running twice.
        if (stageId != 999) return;
        if (finished) return;
        finished = true;
        var world = gameContext;
        var enemyList = world.getEnemies();

        // Fast-forward: ticks the script with onTick(0) until it clears spawning, which happens at
        // tick 30 of state 3. The camera and every enemy advance once per pass, with spawnedFlag
        // raised on pattern-level actors first; going from the end means a removal at index i
        // leaves the lower indices still to visit.
        while (spawning) {
            onTick(0);
            world.setCameraPosition(true);
            for (int i = enemyList.items.size() - 1; i >= 0; i--) {
                Actor2 actor = (Actor2) enemyList.get(i);
                if (actor instanceof AbstractPatternLevel) {
                    ((AbstractPatternLevel) actor).spawnedFlag = true;
                }
                ((Actor2) enemyList.get(i)).advance(null);
            }
        }

        // After the fast-forward, each pattern-level enemy has its flags cleared, all four parts
        // re-enabled and its state set to -4.
        for (int i = enemyList.items.size() - 1; i >= 0; i--) {
            Actor2 actor = (Actor2) enemyList.get(i);
            if (actor instanceof AbstractPatternLevel) {
                AbstractPatternLevel ent = (AbstractPatternLevel) actor;
                ent.spawnedFlag = false;
                ent.detached = false;
                ent.upperGun.disabled = false;
                ent.lowerGun.disabled = false;
                ent.frontGun.disabled = false;
                ent.mainBody.disabled = false;
                ent.setState(-4);
            }
        }
        boss.explode();

        // Undoes the clamp that spawnEnemies turned off, then records the stage title in the
        // settings as true.
        playerState.clampHorizontal = true;
        Game.settings.putEntry(title, true);
    }

    @Override
    public final int adjustHud(Canvas2 g, int anchor) {
        // throwButton is created in spawnEnemies after chargeMax is set, so past this check the
        // gauge division has a nonzero divisor.
        if (throwButton == null) return 0;

        g.save();
        g.translate(0.0, 214.0);
        player.drawLayer(g);
        g.restore();
        // Gauge is 80% of the button width, centred on its pixelX; for a 100-pixel button with 300
        // of 600 charge, gaugeW is 80 and filled is 40.
        int gaugeW = (int) (throwButton.getWidth() * 0.8);
        int gaugeX = throwButton.pixelX - gaugeW / 2;
        int gaugeY = throwButton.getY();
        gaugeY = TextUtil.computeOffset(throwButton, gaugeY, 5);
        int filled = (int) (((double) chargeProgress / chargeMax) * gaugeW);
        g.setColor(StageScene9.gaugeColor);
        g.fillRect(gaugeX, gaugeY, filled, 8);
        // Outline is drawn after the fill so it frames the full gauge width.
        g.setColor(Color2.BACKGROUND);
        g.drawRect(gaugeX, gaugeY, gaugeW, 8);

        Actor2 ms = projectile;
        if (ms != null) ms.render(g);

        // Space reserved by the HUD: the constructor's 120.
        return iconSpacing;
    }

    @Override
    public final double getTimeScale() {
        // While the script runs, returns the player's drawX minus 500; otherwise 0.
        if (spawning) {
            var ent = gameContext;
            var pl = ent.getMine();
            return pl.drawX - 500;
        }
        return 0;
    }

    @Override
    public final double getSpeed() {
        // State 0 gives -300, state 1 ramps by 20 per tick (-880 at tick 29) and holds -900 from
        // tick 30, and states 2 and 3 stay at -900; 0 outside the script.
        if (spawning) {
            int st = spawnState;
            if (st == 0) {
                return -300;
            }
            if (st == 1) {
                int fc = frameCounter;
                return (fc < 30) ? (-300 - fc * 20) : -900;
            }
            return -900;
        }
        return 0;
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList stageObjects, StageScene9 world) {
        // spawnWaves receives -3600 and true, and the boss-phase flag is raised until state 2
        // ends.
        spawning = true;
        isBossPhase = true;
        spawnWaves(enemies, stageObjects, -3600, true);
        this.stageObjects = stageObjects;
        playerState = (Player) world.getMine();
        // Turned back on in onStageChange.
        playerState.clampHorizontal = false;
        waveCount = 24;
        throwDuration = 450;
        chargeMax = 600;
        int d = difficulty;
        if (d == 2) {
            waveCount = 40;
        } else if (d == 0) {
            waveCount = 16;
        }
        // The gauge starts full, so the tick's refill branch is idle until the first throw; the
        // button is left unfocusable here and first made focusable when exit phase 1 ends.
        chargeProgress = chargeMax;
        spawnedEnemies = new ObjectList();
        // boss setup
        KemonoGuide b = new KemonoGuide(-4400, 0);
        b.frames = new int[][][] {
                {{-4, -8, -15, -9, 0, -2, -3, 7, 14, 5, 12},
                        {15, 7, -7, -1, 4, -7, -13, -8, 0, 10, 20}},
                {{1, -1, -2, 2, 0, -2, -2, 2, -2, -2, 0},
                        {20, 11, 7, -1, 4, -10, -14, -3, 7, 11, 19}},
                {{12, 5, 14, 7, 0, -2, -3, -9, -15, -8, -4},
                        {20, 10, 0, -8, 4, -7, -13, -1, -7, 7, 15}},
                {{0, -2, -2, 2, 0, -2, -2, 2, -2, -1, 1},
                        {19, 11, 7, -3, 4, -10, -14, -1, 7, 11, 20}},
                {{-4, -8, -15, -9, 0, -2, -3, 7, 14, 5, 12},
                        {15, 7, -7, -1, 4, -7, -13, -8, 0, 10, 20}}
        };
        b.ignoreBounds = true;
        b.vx = -2;
        // Centres the boss vertically on y = 0.
        b.setY(0.0 - b.height / 2);
        b.bubble = new Image("kemono_man_fukidashi.png");
        // Both boss colours come from the character colour for the title, with orange-brown passed
        // as the fallback.
        Color2 color = Game.world.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
        b.secondaryColor = color;
        b.primaryColor = color;
        boss = b;
        world.addBoss(b);
        // Registered with the world as an enemy; createPlayer returns this same instance.
        player = new BossStage3();
        world.onEnemyAdded(player);
        // mode icons
        setupModeIcons(3, 0);
        throwButton = new FramedBox(new Image("branch_icon.png"));
        throwButton.setEnabled(true);
        throwButton.setFocusable(false);
        addEntity(throwButton);
    }

    @Override
    public final Actor2 createPlayer() {
        return player;
    }

    @Override
    public final boolean tryCycleMode(int entryValue, int entryPush, int x, int y, boolean holdA, boolean holdB) {
        // During the script every input is consumed and nothing else runs; otherwise the base
        // class gets the first chance.
        if (spawning) return true;
        if (super.tryCycleMode(entryValue, entryPush, x, y, holdA, holdB)) {
            return true;
        }
        boolean branchHit = throwButton.hitTest(entryValue, entryPush, true, false);
        var ent = gameContext;

        if (branchHit) {
            // A throw empties the charge, starts a 450-tick timer and puts the player actor into
            // hard mode until the timer reaches 0.
            throwButton.setFocusable(false);
            chargeProgress = 0;
            throwTimer = throwDuration;
            player.hardMode = true;
            ent.playSound("throw_ahead");
            return true;
        }
        // otherwise hook fire
        var ne = ent.findNearestEnemy(x, y);
        boolean isEnemyObj = ne instanceof Enemy2;
        boolean isShield = ne instanceof ShieldUnit;
        if (!isEnemyObj && !isShield) return false;
        // An Enemy2 is aimed at through its mainBody and a ShieldUnit directly; anything else
        // leaves the input unhandled, so target is null only for an Enemy2 without a mainBody.
        Actor2 target = isEnemyObj ? ((Enemy2) ne).mainBody : ne;
        boolean fired = playerState.fireHook(x, y, target, ent.getMap().items);
        // A hook that did not fire still counts as handled.
        if (!fired) return true;

        int weapon = playerState.weaponType;
        String sound;
        // Weapon 3 with a target plays no sound; weapon 1 plays its own sound; otherwise the tag
        // depends on whether there is a target.
        if (target == null || weapon != 3) {
            if (weapon == 1) {
                ent.playSound("pikin");
                return true;
            }
            sound = target == null ? bashTag : nerauTag;
            ent.playSound(sound);
        }
        return true;
    }

    @Override
    public final void onTick(int tick) {
        if (spawning) {
            frameCounter++;
            int st = spawnState;
            if (st == 0) {
                if (frameCounter == 200) {
                    frameCounter = 0;
                    spawnState = 1;
                }
                return;
            }
            if (st == 1) {
                if (frameCounter == 100) {
                    frameCounter = 0;
                    spawnState = 2;
                }
                return;
            }
            if (st == 2) {
                // spawn wave
                int waves = waveCount;
                // 720 ticks for 24 or more enemies, 576 otherwise; the counter restarts at 0, so
                // the last enemy (tick waveCount * 8, e.g. 192 for 24) always comes well before
                // this.
                int threshold = waves >= 24 ? 30 * 24 : 24 * 24;
                int fc = frameCounter;
                if (fc > threshold) {
                    // done, move to 3
                    frameCounter = 0;
                    spawnState = 3;
                    // Leaving the wave state records the camera position as the width and height
                    // limits and switches to sub-phase 101.
                    isBossPhase = false;
                    Vec2 camPos = gameContext.getViewCamera();
                    widthLimit = (int)camPos.posX;
                    heightLimit = (int)camPos.posY;
                    gameContext.setSubPhase(101);
                    return;
                }
                // One enemy every 8 ticks: because the counter is incremented first, the first
                // appears at tick 8 with idx 1 and the last at tick waveCount * 8 with idx
                // waveCount.
                if (fc <= waves * 8) {
                    if (fc % 8 == 0) {
                        int idx = (int)(double)(fc / 8);
                        var gw = gameContext;
                        int sw = gw.getDrawWidth();
                        double cx = gw.getScreenLeftX();
                        double pl = gw.getMine().drawX;
                        // x is random within the screen width less 600; a spawn within 300 of the
                        // player is pushed 600 to the right, and y lies 1200 to 1600 above zero.
                        double xpos = cx + Game.random.nextRandomBelow(sw - 600);
                        if (pl - 300 < xpos && xpos < pl + 300) {
                            xpos += 600;
                        }
                        double ypos = -1200 - Game.random.nextRandomBelow(400);
                        Actor2 spawn;
                        int wc = waveCount;
                        // With 24 enemies, idx 1-12 become fish, 13-18 spinners and 19-24 arrow
                        // enemies, because the bounds are 24*3/4 = 18 and 24/2 = 12.
                        if (wc * 3 / 4 < idx) {
                            // arrow enemy
                            ArrowEnemy am = new ArrowEnemy(xpos, ypos);
                            am.defaultPose = new int[][] {
                                    {-5, -3, 2, -6, -1, 1, 3, 7, 4, 4, 6},
                                    {20, 12, -6, 2, 4, -7, -10, 4, -6, 12, 20}
                            };
                            am.fallPose = new int[][] {
                                    {-4, -8, -13, -9, 0, -1, 0, 7, 10, 6, 4},
                                    {13, 6, -25, -12, 4, -9, -15, -17, -28, 9, 20}
                            };
                            am.chosenPattern[1] = am.defaultPose;
                            spawn = am;
                        } else if (wc / 2 < idx) {
                            // spin enemy
                            PatrolEnemy4 spinner = new PatrolEnemy4(xpos, ypos);
                            spinner.spinFrames = new int[][][] {
                                    {{1, -4, -25, -17, 9, -4, -7, 6, 5, 13, 23},
                                            {17, 12, 11, 6, 8, 5, 6, 10, 19, 16, 20}},
                                    {{-3, -4, -24, -18, 9, -6, -9, 6, 10, 14, 23},
                                            {20, 11, 20, 12, 10, 8, 7, 11, 20, 15, 20}},
                                    {{23, 13, 5, 6, 9, -4, -7, -17, -25, -4, 1},
                                            {20, 16, 19, 10, 8, 5, 6, 6, 11, 12, 17}},
                                    {{23, 14, 10, 6, 9, -6, -9, -18, -24, -4, -3},
                                            {20, 15, 20, 11, 10, 8, 7, 12, 20, 11, 20}},
                                    {{1, -4, -25, -17, 9, -4, -7, 6, 5, 13, 23},
                                            {17, 12, 11, 6, 8, 5, 6, 10, 19, 16, 20}}
                            };
                            spinner.enemies = stageObjects;
                            spinner.player = spinner.world.getMine();
                            spinner.chosenPattern[1] = new int[][] {
                                    {6, 2, -13, -14, 10, -3, -6, 3, -1, 8, 17},
                                    {20, 18, 20, 12, 9, 8, 8, 12, 20, 18, 20}
                            };
                            spinner.speed = 9 + Game.random.nextRandomBelow(30) / 10.0;
                            spinner.poseFrames = new int[][][] {
                                    {{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18},
                                            {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}},
                                    {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18},
                                            {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
                                    {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18},
                                            {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
                                    {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19},
                                            {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}},
                                    {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20},
                                            {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}},
                                    {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23},
                                            {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}},
                                    {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20},
                                            {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}},
                                    {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17},
                                            {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}
                            };
                            // Each fire frame swaps the spin frame's axes: row 0 is 8 minus the
                            // source row 1 and row 1 is the source row 0. Columns 4-6 keep their
                            // place and the rest are mirrored (c to 10 - c), e.g. r=0, c=0 gives 8
                            // - 20 = -12 and 23.
                            spinner.fireFrames = new int[5][2][11];
                            for (int r = 0; r < 5; r++) {
                                for (int c = 0; c < 11; c++) {
                                    if (4 <= c && c <= 6) {
                                        spinner.fireFrames[r][0][c] = 8 + -spinner.spinFrames[r][1][c];
                                        spinner.fireFrames[r][1][c] = spinner.spinFrames[r][0][c];
                                    } else {
                                        spinner.fireFrames[r][0][c] = 8 + -spinner.spinFrames[r][1][10 - c];
                                        spinner.fireFrames[r][1][c] = spinner.spinFrames[r][0][10 - c];
                                    }
                                }
                            }
                            spawn = spinner;
                        } else {
                            // ordinary patrol
                            FishActor fish = new FishActor(xpos, ypos);
                            fish.frames = new int[][][] {
                                    {{-5, -6, -6, -5, 0, 0, 1, 7, 9, 6, 6}, {20, 12, 9, 0, 4, -9, -12, 1, 10, 12, 20}},
                                    {{1, 0, 0, 1, 0, 0, 2, 0, 0, -3, -1}, {20, 12, 11, 2, 4, -11, -14, 2, 11, 9, 17}},
                                    {{6, 6, 9, 7, 0, 0, 1, -5, -6, -6, -5}, {20, 12, 10, 1, 4, -9, -12, 0, 9, 12, 20}},
                                    {{-1, -3, 0, 0, 0, 0, 2, 1, 0, 0, 1}, {17, 9, 11, 2, 4, -11, -14, 2, 11, 12, 20}},
                                    {{-5, -6, -6, -5, 0, 0, 1, 7, 9, 6, 6}, {20, 12, 9, 0, 4, -9, -12, 1, 10, 12, 20}}
                            };
                            fish.legs = new int[][] {
                                    {-5, -6, 25, 13, 0, 0, 1, 12, 25, 6, 6},
                                    {20, 12, -8, -6, 4, -9, -12, -11, -16, 12, 20}
                            };
                            fish.chosenPattern[1] = fish.frames[0];
                            fish.speed = 8 + Game.random.nextRandomBelow(30) / 10.0;
                            spawn = fish;
                        }
                        spawnedEnemies.add(spawn);
                        gameContext.onEnemyAdded(spawn);
                        // On the tick of the last enemy, three hazards are created with indexes 0
                        // to 2 and registered with the world.
                        if (frameCounter == waves * 8) {
                            hazards = new ObjectList();
                            Actor2 r1 = new BossStage10(0, -18000);
                            hazards.add(r1);
                            gameContext.onEnemyAdded(r1);
                            Actor2 r2 = new BossStage10(1, -18160);
                            hazards.add(r2);
                            gameContext.onEnemyAdded(r2);
                            Actor2 r3 = new BossStage10(2, -18300);
                            hazards.add(r3);
                            gameContext.onEnemyAdded(r3);
                        }
                    }
                }
                return;
            }
            if (st == 3) {
                // after a short pause, set the hazards moving
                if (frameCounter == 30) {
                    spawning = false;
                    for (int i = hazards.items.size() - 1; i >= 0; i--) {
                        ((BossStage10) hazards.get(i)).vx = -1;
                    }
                    gameContext.setSubPhase(999);
                }
            }
            return;
        }

        // not spawning
        int es = exitPhase;
        // Exit phase 0: once every wave enemy is at health 0, the hazards speed up to -5 and a
        // ModeSprite appears at x 100, halfway down the screen.
        if (es == 0) {
            // drop defeated wave enemies
            for (int i = spawnedEnemies.items.size() - 1; i >= 0; i--) {
                var enemy = (AbstractPatternLevel) spawnedEnemies.get(i);
                if (enemy.health == 0) {
                    spawnedEnemies.removeAt(i);
                }
            }
            if (spawnedEnemies.items.size() == 0) {
                for (int i = hazards.items.size() - 1; i >= 0; i--) {
                    ((BossStage10) hazards.get(i)).vx = -5;
                }
                var ent = gameContext;
                double y = ent.getBaseDrawHeight() / 2;
                ModeSprite ms = new ModeSprite(100, y, 0, 4);
                ms.ignoreBounds = true;
                projectile = ms;
                exitPhase = 1;
            }
        } else if (es == 1) {
            // second phase
            int rem = 0;
            for (int i = hazards.items.size() - 1; i >= 0; i--) {
                var r = (BossStage10) hazards.get(i);
                if (r.health == 0) {
                    savedX = r.drawX;
                    hazards.removeAt(i);
                } else {
                    boolean stuck = r.reachedGoal;
                    if (stuck) rem++;
                }
            }
            // When all hazards are gone, the player is placed at savedX, but no further left than
            // rangeBounds[0] + 200 (-49800 with the constructor values), and its phase is
            // finished.
            if (hazards.items.size() == 0) {
                int cx = savedX;
                int rx = rangeBounds[0];
                if (cx < rx + 200) {
                    savedX = rx + 200;
                }
                player.setPosition(savedX, -2000);
                player.finishPhase();
                throwButton.setFocusable(true);
                exitPhase = 2;
            } else if (hazards.items.size() == rem) {
                stageCleared = true;
            }
        }
        // common process
        if (projectile != null) {
            projectile.advance(null);
            // The sprite is dropped once its age passes 160.
            if (projectile.age > 160) projectile = null;
        }
        int td = throwTimer;
        if (td > 0) {
            throwTimer = --td;
            // Hard mode ends on the tick the timer reaches 0, but that tick still spawns a sprite
            // and skips the refill.
            if (td == 0) {
                player.hardMode = false;
            }
            // A sprite falls on each multiple of 8: from 450 that is 448 down to 0, 57 sprites per
            // throw.
            if (throwTimer % 8 == 0) {
                double x = player.drawX + Game.random.nextRandomSigned(900);
                double y = -3800;
                ProjectileSprite lp = new ProjectileSprite(x, y, 0);
                lp.ignoreBounds = true;
                lp.detached = true;
                // positionX gets a random whole-degree angle converted to radians, and speedX is
                // 0.05 with a random sign plus up to 0.049.
                lp.positionX = Game.random.nextRandomBelow(360) * (Math.PI / 180.0);
                double dx = (Game.random.nextRandomBelow(2) == 0 ? 1 : -1) * 0.05 + Game.random.nextRandomBelow(50) / 1000.0;
                lp.speedX = dx;
                lp.speedY = 0.6000000000000001;
                Image sp = new Image("bush.png");
                // The image is drawn at twice its size, and the hit size follows it.
                sp.setSize(sp.getWidth() * 2, sp.getHeight() * 2);
                lp.sprite = sp;
                lp.width = sp.getWidth();
                lp.height = sp.getHeight();
                gameContext.addEntity(lp);
            }
            return;
        }
        // Refill one point per tick; the button becomes focusable again when the gauge is full.
        if (chargeProgress < chargeMax) {
            chargeProgress++;
            if (chargeProgress >= chargeMax) {
                throwButton.setFocusable(true);
            }
        }
    }

    @Override
    public final int computeScore(int a, int b) {
        // Both arguments are ignored: 1 when cleared, 11 when the player actor has expired,
        // otherwise 0.
        if (stageCleared) {
            return 1;
        }
        var p = player;
        if (p != null && p.isExpired()) {
            return 11;
        }
        return 0;
    }
}
