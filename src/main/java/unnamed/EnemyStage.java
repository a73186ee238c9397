/*
 * Runs a stage where enemies spawn on a frame schedule, and a unit under a given screen point is
 * stopped while the LeapingCatcher boss is launched at it. spawnEnemies must run first, because it
 * sets the schedule for the difficulty, creates spawnedUnits, and places the player and the boss.
 * Each onTick drops dead units and, when frameCount reaches nextSpawnX, spawns a ColorShiftEnemy
 * through spawnEnemy or, later in the stage, sometimes a CrawlerEnemy entering from the side.
 * tryCycleMode hit-tests the same spawnedUnits list that onTick fills and prunes.
 */
package unnamed;

public final class EnemyStage extends BattleStage2 {

    public Player playerUnit;
    public int spawnLimit;
    public int nextSpawnX;
    public int spawnGap;
    public int phaseDistance;
    public double enemySpeed;
    public LeapingCatcher boss;
    public ObjectList spawnedUnits;

    public EnemyStage() {
        this.unitTag = "unit_point";
        this.battleType = 0;
        this.iconOffsetY = 0;
        this.iconOffsetX = 30;
        this.scrollY = -300;
        this.progressRatio = 2.4;
        this.rangeBounds = new int[]{-2000, 2000};
        this.modeIndexes = new int[]{1, 3};
        this.isBossPhase = true;
        this.missCount = 2;
        this.clearTag = "Cleared";
        this.title = "umanage";
        // gameContext is read here, so it must already be set when this constructor runs.
        this.bannerText = gameContext.getStageName(2, false);
    }

    /**
     * Both this and getSpeed are fixed at zero for this stage.
     */
    @Override
    public final double getTimeScale() {
        return 0.0;
    }

    @Override
    public final double getSpeed() {
        return 0.0;
    }

    /**
     * Scores 10 once depth reaches 30 and 1 below it, so depth 29 gives 1 and depth 30 gives 10.
     */
    @Override
    public final int computeScore(int depth, int rootStartCode) {
        int score = (30 <= depth) ? 10 : 1;
        return score;
    }

    /**
     * Handles at most one unit per call. The first match is stopped, adds 1 to the scene's stage
     * value, has the boss launched at it, and queues the pan sound. Nothing is tested while the
     * player's health is 0, and every path returns true, whether or not a unit was hit.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int screenX, int screenY, boolean mousedown, boolean mouseup) {
        if (this.playerUnit.health != 0) {
            boolean faster;
            // faster is handed to the boss launch and becomes true once frameCount passes
            // phaseDistance, for example after frame 2500 on the default difficulty.
            if (this.phaseDistance < frameCount)
                faster = true;
            else
                faster = false;

            // Walks from the last index down, so the unit with the highest index under the point
            // is the one handled.
            for (int i = this.spawnedUnits.items.size() - 1; i >= 0; i--) {
                boolean isWave = false;
                try {
                    Actor2 unit = (Actor2) this.spawnedUnits.get(i);
                    isWave = unit instanceof ColorShiftEnemy;

                    StageScene9 audio = this.gameContext;
                    // ColorShiftEnemy is tested before CrawlerEnemy, so a unit of that type always
                    // takes this branch.
                    if (isWave) {
                        ColorShiftEnemy wave = (ColorShiftEnemy) unit;
                        if (wave.containsPoint(screenX, screenY)) {
                            wave.vx = 0.0;

                            // The wave switches to its idle frames, and its sprite is snapped onto
                            // the wave's point 2.
                            int[][] idleFrames = wave.idleFrames;
                            wave.setFrames(idleFrames);
                            CrawlerEnemy trip = wave.sprite;

                            double px = wave.getPointX(2);
                            double py = wave.getPointY(2);
                            trip.setPosition(px, py);

                            StageScene9 scene = Game.scene;
                            scene.addStageValue(1);

                            int alpha = 255;
                            wave.alpha = alpha;
                            trip.fadeAlpha = 255;
                            wave.setState(2);

                            // The boss aims at the midpoint of points 2 and 3. With point 2 at
                            // (100, 40) and point 3 at (120, 60), it goes to (110, 50).
                            double midX = (wave.getPointX(2) + wave.getPointX(3)) / 2.0;
                            double midY = (wave.getPointY(2) + wave.getPointY(3)) / 2.0;
                            this.boss.launch(wave, midX, midY, faster);
                            audio.queueSound("pan");
                            return true;
                        }
                    } else if (unit instanceof CrawlerEnemy) {
                        CrawlerEnemy trip2 = (CrawlerEnemy) unit;
                        if (trip2.containsPoint(screenX, screenY)) {
                            // A crawler is stopped on both axes and is aimed at by its own drawX
                            // and drawY rather than a point pair.
                            trip2.vx = 0.0;
                            trip2.vy = 0.0;
                            StageScene9 scene = Game.scene;
                            scene.addStageValue(1);
                            trip2.setState(1);
                            this.boss.launch(trip2, trip2.drawX, trip2.drawY, faster);
                            audio.queueSound("pan");
                            return true;
                        }
                    }
                } catch (java.lang.Exception ex) {
                    // Units that fail to react are skipped.
                }
            }
        }

        return true;
    }

    /**
     * Returns true only once the player unit reports itself dead.
     */
    @Override
    public final boolean canSpawn(int x, int y) {
        return this.playerUnit.isDead();
    }

    /**
     * Each tick first prunes dead units, then runs at most one spawn, when frameCount equals
     * nextSpawnX.
     */
    @Override
    public final void onTick(int tick) {
        int count = this.spawnedUnits.items.size();
        int i = count - 1;
        // Counting down keeps the indexes not yet visited valid while removing. Counting up would
        // skip the unit after each removal.
        while (i >= 0) {
            Actor2 unit = (Actor2) this.spawnedUnits.get(i);
            boolean dead = unit.isDead();
            if (dead) this.spawnedUnits.removeAt(i);
            i--;
        }

        int next = this.frameCount;
        int trigger = this.nextSpawnX;
        // Only an exact match triggers, so frameCount has to step through every value for the
        // schedule to keep firing.
        if (next == trigger) {
            // The gap shrinks by 4 per spawn, down to a floor of 20. On the default difficulty,
            // the spawn at 150 sets the gap to 146 and the next spawn to 296; that one sets the
            // gap to 142 and the next spawn to 438.
            int newGap = this.spawnGap - 4;
            this.spawnGap = newGap < 20 ? 20 : newGap;
            this.nextSpawnX = trigger + this.spawnGap;

            // Side crawlers become possible 1000 frames before phaseDistance. That is after frame
            // 1500 by default, after 3000 on difficulty 0, and from the start on difficulty 2,
            // where the limit is -980.
            int limit = this.phaseDistance - 1000;
            if (limit < next) {
                // One draw in three spawns a side crawler; the other two fall through to
                // spawnEnemy.
                int roll = Game.random.nextRandomBelow(3);
                if (roll == 0) {
                    boolean left = Game.random.nextRandomBelow(2) == 0;
                    StageScene9 ctx = this.gameContext;
                    double x;
                    // The crawler starts 50 units past the left or right screen edge, at the
                    // height of the player's point 5, heading 0 rad from the left or π rad from
                    // the right.
                    if (left)
                        x = ctx.getScreenLeftX() - 50.0;
                    else
                        x = ctx.getScreenRightX() + 50.0;

                    double y = this.playerUnit.getPointY(5);
                    double angle;
                    if (left)
                        angle = 0.0;
                    else
                        angle = 3.141592653589793;

                    CrawlerEnemy crawler = new CrawlerEnemy(x, y, angle, left);
                    double speed = this.enemySpeed;
                    int cur = this.frameCount;
                    int dir = left ? 1 : -1;
                    // Past frame 4000 crawlers move 2 faster, and the side sets the sign. Default
                    // speed 5 becomes 7, so a crawler entering from the right gets vx -7.
                    double mod = (4000 < cur) ? speed + 2.0 : speed;
                    crawler.vx = (double) dir * mod;
                    crawler.fadeAlpha = 255;
                    // Integer division drops remainders here, so a crawler 50 high becomes 16.
                    crawler.width /= 2;
                    crawler.height /= 3;
                    // After frame 2000 crawlers also get fadeStep 30 and triggerRange 20.
                    if (2000 < cur) {
                        crawler.fadeStep = 30;
                        crawler.triggerRange = 20;
                    }
                    // Appended to spawnedUnits so onTick can prune it and tryCycleMode can hit it,
                    // and also registered with the scene.
                    this.spawnedUnits.add(crawler);
                    ctx.addEntity(crawler);
                } else {
                    // Before frameCount reaches spawnLimit, spawnEnemy is told to use mode 0; from
                    // then on the mode is random.
                    boolean flag = this.frameCount < this.spawnLimit;
                    spawnEnemy(flag);
                }
            } else {
                boolean flag = next < this.spawnLimit;
                spawnEnemy(flag);
            }
        }
    }

    /**
     * Sets the spawn schedule for the difficulty, then creates the shared unit list, the player
     * and the boss. onTick and tryCycleMode dereference spawnedUnits, playerUnit and boss, so this
     * must run before them.
     */
    @Override
    public final void spawnEnemies(ObjectList primaryList, ObjectList targetList, StageScene9 world) {
        this.spawnLimit = 450;
        this.spawnGap = 150;
        this.nextSpawnX = 150;
        this.phaseDistance = 2500;
        this.enemySpeed = 5.0;

        // Difficulty 0 spaces spawns further apart and slows crawlers. Any value other than 0 and
        // 2 keeps the defaults above.
        int difficulty = this.difficulty;
        if (difficulty == 0) {
            this.spawnGap = 190;
            this.nextSpawnX = 190;
            this.phaseDistance = 4000;
            this.enemySpeed = 4.0;
        } else if (difficulty == 2) {
            // Difficulty 2 starts at the floor gap of 20 and sets phaseDistance to 20, so
            // late-stage rules apply from the first spawn. That spawn, at frame 20, already uses a
            // random mode, since 20 < 20 fails.
            this.spawnLimit = 20;
            this.spawnGap = 20;
            this.nextSpawnX = 20;
            this.phaseDistance = 20;
        }

        this.spawnedUnits = new ObjectList();
        this.playerUnit = (Player) world.getMine();
        world.addEntity(this.playerUnit);

        // The frame and path tables and homing are all assigned before setFrames applies
        // startFrame.
        LeapingCatcher beam = new LeapingCatcher(-25.0, 0.0, 0);
        int[][] startFrame = {{-8, -7, -14, -8, 2, -4, -7, -4, -14, 3, 12}, {20, 11, 1, 7, 11, -1, -2, 8, 9, 20, 20}};
        int[][][] clipFrames = {
            {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}},
            {{1, -1, -3, -1, 0, 0, -1, 1, 0, -2, -1}, {20, 12, 9, 2, 2, -10, -14, 2, 10, 11, 18}},
            {{7, 3, 6, 3, 0, 0, -1, -3, -6, -3, -4}, {20, 13, 8, 0, 4, -8, -13, 1, 9, 11, 20}},
            {{-1, -2, 0, 1, 0, 0, -1, -1, -3, -1, 1}, {18, 11, 10, 2, 2, -10, -14, 2, 9, 12, 20}},
            {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}
        };
        beam.pathMap = clipFrames;
        int[][] introPath = {{-8, -10, -23, -16, 0, -5, -8, 6, 5, 0, 12}, {20, 9, -4, -5, 9, -1, -3, 2, 11, 16, 20}};
        beam.pathA = introPath;
        int[][] loopA = {{-8, -10, -18, -17, 0, -5, -8, -14, -18, 0, 12}, {20, 9, -3, 6, 9, -1, -3, 7, -3, 16, 20}};
        beam.pathB = loopA;
        beam.homing = true;
        beam.setFrames(startFrame);
        this.boss = beam;
        // Centres the boss vertically on the player. A player at drawY 100 with height 40 has its
        // middle at 140, so a boss 20 high is given setY(130).
        int playerMidY = this.playerUnit.drawY + this.playerUnit.height / 2;
        beam.setY(playerMidY - beam.height / 2);

        beam.color = world.getMainColor();
        world.addEntity(beam);
    }

    /**
     * Builds one ColorShiftEnemy with a CrawlerEnemy as its sprite and inserts it at the front of
     * spawnedUnits. The unit is added to gameContext and the sprite to Game.scene. bottomFirst
     * forces mode 0; otherwise the mode is a draw below 3, shifted down by one.
     */
    public void spawnEnemy(boolean bottomFirst) {
        int mode;
        if (bottomFirst)
            mode = 0;
        else
            mode = Game.random.nextRandomBelow(3) - 1;
        ColorShiftEnemy unit = new ColorShiftEnemy(0.0, 0.0, 0);

        int[][] upFrames = {{-5, -8, -12, -9, -1, -2, -2, 10, 5, 5, 4}, {20, 12, -7, 4, 6, -3, -4, -5, 4, 13, 20}};
        int[][] downFrames = {{7, 5, 16, 8, -3, 3, 5, -5, 3, -3, -11}, {20, 13, 0, 2, 8, -4, -6, 0, 2, 14, 19}};
        int[][][] straightA = {{{-3, -7, -5, -10, -1, 1, 2, 10, 8, 5, 0}, {19, 11, -13, -6, 6, -4, -7, 0, 6, 14, 24}},
                               {{-3, -5, -12, -8, -1, 1, 2, 11, 8, 5, 0}, {19, 11, 0, -3, 6, -4, -6, 2, 6, 14, 24}},
                               {{-3, -6, -2, -1, -1, 0, 0, 7, 5, 5, 2}, {19, 12, 11, 4, 6, -3, -5, 6, 0, 13, 20}}};
        int[][][] diagA = {{{-2, -8, -10, -6, 2, -1, -2, 6, 12, 4, 12}, {20, 13, 7, 6, 8, 3, -1, 4, 7, 16, 20}},
                           {{-10, -8, -18, -11, -3, -3, -2, 7, 10, -10, 4}, {20, 13, 7, 4, 9, -3, -6, 1, 8, 13, 17}},
                           {{-4, 0, -9, -11, -5, 0, 2, 3, 8, -5, -11}, {20, 14, -16, -8, 8, -4, -7, 3, 8, 13, 19}}};
        int[][][] frameBank = {{}, {{7, 5, 9, 6, -3, 3, 5, -4, 3, -3, -11}, {20, 13, 6, 0, 8, -4, -6, 5, 2, 14, 19}}};
        // unit.frames holds this same array. The later write to frameBank[0] in the non-zero-mode
        // branch is therefore seen through unit.frames, while in mode 0 slot 0 stays an empty
        // table.
        unit.frames = frameBank;

        double scale = 1.2;
        unit.mode = mode;
        unit.scale = scale;
        unit.setBaseSize(scale);
        double baseY = 60.0;
        unit.baseY = baseY;
        // setBaseSize runs first, so height already reflects the 1.2 scale when the unit is
        // centred on y 60.
        unit.setY(baseY - (double) (unit.height / 2));

        double angle;
        if (mode == 0) {
            unit.animFrames = straightA;
            unit.idleFrames = upFrames;
            unit.setFrames(straightA[0]);
            unit.color = new Color2(255, 230, 237);
            // Maps mode to a sprite heading: 0 gives π/2, -1 gives 3π/5 and 1 gives 2π/5, which
            // are 18 degrees either side of π/2. Inside this branch mode is 0, so π/2 is taken.
            if (mode == 0)
                angle = 1.5707963267948966;
            else if (mode == -1)
                angle = 1.8849555921538759;
            else if (mode == 1)
                angle = 1.2566370614359172;
            else
                angle = 0.0;

            // The sprite starts on the unit's point 2, where tryCycleMode later snaps it again. It
            // is added only to Game.scene and not to spawnedUnits, so onTick never prunes it; it
            // is reached through unit.sprite.
            CrawlerEnemy mover = new CrawlerEnemy(unit.getPointX(2), unit.getPointY(2), angle, mode != 1);
            unit.sprite = mover;
            mover.bodyOffset = 20;
            Game.scene.addEntity(mover);
        } else {
            if (mode == 1)
                unit.flipped = true;
            // vx is the mode itself, -1 or 1, and mode 1 is drawn flipped.
            unit.vx = (double) mode;
            frameBank[0] = diagA[2];
            unit.animFrames = diagA;
            unit.idleFrames = downFrames;
            unit.setFrames(diagA[0]);
            unit.color = new Color2(255, 230, 237);
            if (mode == 0)
                angle = 1.5707963267948966;
            else if (mode == -1)
                angle = 1.8849555921538759;
            else if (mode == 1)
                angle = 1.2566370614359172;
            else
                angle = 0.0;

            CrawlerEnemy mover = new CrawlerEnemy(unit.getPointX(2), unit.getPointY(2), angle, mode != 1);
            unit.sprite = mover;
            mover.bodyOffset = 20;
            Game.scene.addEntity(mover);
        }

        // These are the values for every spawned unit. Once frameCount passes phaseDistance they
        // become fadeStep 30 and phaseLimit 20.
        unit.fadeStep = 15;
        unit.phaseLimit = 50;
        // Inserted at index 0, while onTick appends its side crawlers at the end.
        this.spawnedUnits.insert(0, unit);

        if (this.phaseDistance < this.frameCount) {
            unit.fadeStep = 30;
            unit.phaseLimit = 20;
        }

        this.gameContext.addEntity(unit);
    }
}
