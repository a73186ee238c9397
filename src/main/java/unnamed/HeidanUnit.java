/*
 * Runs a stage that builds a chain of columns ahead of the player, and fires ChainSprite shots
 * from points traced along each column's arc. Each column gets a bullet, a band effect and a
 * Hopper. spawnEnemies must run first, because it stores the lists, the player and the empty shot
 * queue that onTick and getTimeScale read. onTick queues track points while building columns. On
 * every tick it then fires the points whose frame offset matches the player's current hopper
 * phase, or on difficulty 0 all points every sixth tick. getTimeScale returns an X value taken
 * from the player's position, clamped to the range bounds and never allowed to rise.
 */
package unnamed;

public final class HeidanUnit extends BattleStage2 {

    /**
     * List that spawned enemies are added to.
     */
    public ObjectList enemies;
    /**
     * List that spawned effect markers are added to.
     */
    public ObjectList effects;
    /**
     * Queued track points at which shots are fired.
     */
    public ObjectList shots;
    /**
     * The player's unit, taken from the stage.
     */
    public Rider player;

    /**
     * X of the last spawned column; new columns are spawned while it is near the screen.
     */
    public int lastX;
    /**
     * Counter used to alternate the facing of spawned columns.
     */
    public int shotCounter;
    /**
     * X of the next spawn position.
     */
    public int posX;
    /**
     * Y of the next spawn position.
     */
    public int posY;
    /**
     * Height of the next column; it starts at 100 in spawnEnemies and is re-rolled with
     * nextRandomInRange(50, 150) after each column is built.
     */
    public double height;
    /**
     * Running upper limit for getTimeScale's result; it starts at 500 in spawnEnemies and is
     * lowered to each returned value, so later results can never exceed earlier ones.
     */
    public double maxX;
    /**
     * Per-step delta used when tracing a shot's fall.
     */
    public double fallStep;

    public HeidanUnit() {
        this.battleType = 1;
        this.iconOffsetY = 0;
        this.iconOffsetX = -400;
        this.scrollY = -400;
        this.progressRatio = 1.2d;
        this.missCount = 4;
        this.modeIndexes = new int[]{1, 3};
        this.rangeBounds = new int[]{-100_0000, 800};
        this.canDash = true;
        this.isBossPhase = true;
        this.showMineIcon = false;
        this.unitTag = "unit_heidan";
        this.clearTag = "Cleared";
        this.title = "stage23";
        this.bannerText = gameContext.getStageName(13, false);
    }

    /**
     * Initializes the spawn state for this stage.
     */
    @Override
    public final void spawnEnemies(ObjectList enemiesList, ObjectList effectsList, StageScene9 world) {
        // Stores the lists and the player read by onTick, tryCycleMode, canSpawn and getTimeScale;
        // player and shots are only assigned here, so those methods need this call first.
        this.enemies = enemiesList;
        this.effects = effectsList;
        this.player = (Rider) world.getMine();
        this.maxX = 500.0d;
        this.shots = new ObjectList();
        this.fallStep = 0.4d;
        // The first column starts at posX 0, posY -400 with height 100; a lastX of 200 lets the
        // first onTick pass its spawn check while the screen's left X is below 700.
        this.posY = -400;
        this.height = 100.0d;
        this.lastX = 200;
    }

    @Override
    public final double getTimeScale() {
        // Example with drawWidth 800: the upper limit is 800 - 400 = 400, so a player at X 1000
        // gives 950, which is clamped to 400 and becomes maxX. A later player X of 300 gives 250,
        // which is returned and lowers maxX to 250. A player X of 500 after that still returns
        // 250.
        double x = this.player.posX - 50.0d;

        int drawWidth = this.gameContext.getDrawWidth();
        int lowBound = this.rangeBounds[0];
        int highBound = this.rangeBounds[1];
        if (((double) (highBound - (drawWidth / 2))) < x) {
            x = (double) (highBound - (drawWidth / 2));
        } else if (x < ((double) ((drawWidth / 2) + lowBound))) {
            x = (double) ((drawWidth / 2) + lowBound);
        }
        if (this.maxX < x) {
            x = this.maxX;
        }
        this.maxX = x;
        return x;
    }

    @Override
    public final double getSpeed() {
        // Returns scrollY, which the constructor fixes at -400.
        return (double) this.scrollY;
    }

    @Override
    public final int computeScore(int stageValue, int killCount) {
        // Example: stageValue 9 gives 1, while 10 or more gives 10; killCount is not used.
        return stageValue < 10 ? 1 : 10;
    }

    /**
     * Clears the player's target on difficulty 0 or when a target is set.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int touchStartX, int touchEndX, boolean pressed, boolean dragging) {
        // Returns false on every path.
        if (this.difficulty == 0 || this.player.currentHopper != null) {
            this.player.setHopper(null);
        }
        return false;
    }

    @Override
    public final boolean canSpawn(int tick, int stageValue) {
        // Reports true only once the player is dead; tick and stageValue are ignored.
        return this.player.isDead();
    }

    /**
     * Spawns columns ahead of the screen until the spawn position passes its
     * left bound, tracing each column's shot path into queued track points,
     * then fires shots from the queued points.
     *
     * @param tick frame counter
     */
    @Override
    public final void onTick(int tick) {
        StageScene9 world = this.gameContext;
        // Columns are built only while lastX is right of the screen's left X minus 500, and only
        // while lastX is at least 1000 above the lower range bound.
        if (world.getScreenLeftX() - 500.0d < ((double) this.lastX) && this.lastX >= this.rangeBounds[0] + 1000) {
            // Columns keep being added until the next spawn X passes 1000 left of the screen's
            // left edge.
            double screenLeftX = world.getScreenLeftX() - 1000.0d;
            double screenTopY = world.getScreenTopY();
            // screenTopY is capped at -600, so the fall trace below always stops at or below -600.
            if (-600.0d < screenTopY) {
                screenTopY = -600.0d;
            }
            double speed = this.player.speed;
            double halfSize = (double) (this.player.size / 2);
            double gravity = this.player.gravity;
            // Direction in which the shot path is traced (225 degrees).
            double sin = Math.sin(3.9269908169872414d);
            double cos = Math.cos(3.9269908169872414d);
            while (true) {
                ProxyHolder random = Game.random;
                ProxyHolder mathRandom = MathUtil.random;
                // Facing comes from (shotCounter * 7) % 10 < 5: counters 0 to 5 give remainders 0,
                // 7, 4, 1, 8, 5, so the facings run true, false, true, true, false, false.
                boolean pointsLeft = (this.shotCounter++ * 7) % 10 < 5;
                double columnX = (double) this.posX;
                int columnHeight = ((int) this.height);
                double columnY = (double) (this.posY - columnHeight);
                int bulletX = AdsLogUtils.mulDivAdd(pointsLeft ? 1 : -1, 80, 2, this.posX);
                Bullet6 bullet = new Bullet6(bulletX, (this.posY - columnHeight) - 5, 80, pointsLeft);
                bullet.radius = 4;
                bullet.hitWidth = 5;
                bullet.hitHeight = 3;
                this.enemies.add(bullet);

                int bandWidth = random.nextRandomBelow(60) + 70;
                // The band is shifted toward the bullet's facing by half its width less 20; a
                // width of 100 with facing true gives bandX = bulletX + 30.
                int bandX = bulletX + (((bandWidth / 2) - 20) * (pointsLeft ? 1 : -1));
                Enemy3 band = new Enemy3(bandX, bandWidth, false);
                this.effects.add(band);
                double halfHeight = this.height / 2.0d;
                // True only on difficulty 2 when the list holds more than the bullet just added.
                boolean multiTarget = this.enemies.items.size() != 1 && this.difficulty == 2;
                Hopper hopper = new Hopper(columnX, columnY + halfHeight, 0);
                hopper.startHeight = this.height;
                hopper.multiTarget = multiTarget;
                hopper.state = 0;
                hopper.bouncing = true;
                hopper.tracking = true;
                hopper.launchAngle = 1.5707963267948966d;
                hopper.maxAngle = 1.3962634015954636d;
                // Hopper timings scale with the column height: height 100 gives period 200,
                // hitCount 25, minY 100, maxY and limitY 130, and peakY 65 past the hopper's y.
                hopper.period = columnHeight * 2;
                hopper.minY = columnHeight;
                hopper.maxY = columnHeight + 30;
                hopper.step = 30;
                hopper.limitY = columnHeight + 30;
                hopper.originX = hopper.x;
                hopper.peakY = ((columnHeight + 30) / 2) + hopper.y;
                hopper.target = (Rider) Game.world.getMine();
                hopper.hitCount = hopper.period / 8;
                world.onEnemyAdded(hopper);
                // The trace's start point is derived from the column top, a radius of the column
                // height plus half the player's size, and the angle 3π/4.
                double radius = this.height + halfSize;
                double xOfAngle = Helpers.cosineAffine(2.356194490192345d, radius, columnX);
                double yOfAngle = TextUtil.rotatedY(2.356194490192345d, radius, columnY);
                // Each trace step moves by the player's speed along the 225-degree direction,
                // where cos and sin are both negative, so with a positive speed stepX stays
                // negative. Gravity is added to stepY once per step.
                double stepX = speed * cos;
                double stepY = speed * sin;
                double landingY;
                // A start Y greater than -350 lands 30 to 60 less, one less than -450 lands 30 to
                // 60 more, and one in between shifts by nextRandomSigned(30).
                if (-350.0d < yOfAngle) {
                    landingY = yOfAngle - random.nextRandomInRange(30, 60);
                } else {
                    landingY = yOfAngle + (yOfAngle < -450.0d ? random.nextRandomInRange(30, 60) : random.nextRandomSigned(30));
                }
                int steps = 0;
                double traceY = yOfAngle;
                double traceX = xOfAngle;
                while (true) {
                    // Taken on a step where stepY goes from negative to non-negative, the arc's
                    // turning point; a track point is queued there.
                    if (stepY < 0.0d && 0.0d <= stepY + gravity) {
                        double fallY = traceY;
                        double fallSpeed = this.fallStep;
                        int fallFrames = 0;
                        // fallSpeed starts at fallStep and drops by fallStep each frame, so with
                        // 0.4 fallY moves by +0.4, 0, -0.4, -0.8 and so on until it reaches
                        // screenTopY; fallFrames counts those frames.
                        while (screenTopY < fallY) {
                            fallY += fallSpeed;
                            fallSpeed -= this.fallStep;
                            fallFrames++;
                        }
                        // Frame offset is the step count minus the fall frames plus one, wrapped
                        // once by the hopper period: steps 10 and fallFrames 15 give -4, which
                        // becomes 196 for period 200.
                        int frameOffset = (steps - fallFrames) + 1;
                        if (frameOffset < 0) {
                            frameOffset += hopper.period;
                        }
                        ObjectList point = this.shots;
                        TrackPoint movePoint = new TrackPoint();
                        movePoint.x = traceX + stepX;
                        movePoint.y = fallY + this.fallStep;
                        movePoint.frames = frameOffset;
                        point.add(movePoint);
                    }
                    traceX += stepX;
                    traceY += stepY;
                    // The trace ends on the first descending step whose Y lies within 10 of
                    // landingY.
                    if (0.0d < stepY && landingY - 10.0d <= traceY && traceY <= landingY + 10.0d) {
                        break;
                    }
                    stepY += gravity;
                    steps++;
                }
                // The next column starts at the last traced point before the landing step, because
                // the final step is subtracted back out.
                this.posX = (int) (traceX - stepX);
                this.posY = (int) (traceY - stepY);
                this.height = (double) random.nextRandomInRange(50, 150);
                this.lastX = bulletX;
                // With a positive player speed, posX falls with each column, so the loop ends once
                // it passes left of screenLeftX.
                if (((double) this.posX) < screenLeftX) {
                    break;
                }
            }
        }
        Hopper target = this.player.currentHopper;
        // Example: period 200, timer 10 and hitCount 25 give (10 + 200 - 25) % 200 = 185, so phase
        // = 200 - 185 - 1 = 14; phase is -1 when the player has no hopper.
        int phase = target == null ? -1 : (target.period - (((target.timer + target.period) - target.hitCount) % target.period)) - 1;
        // Walking backward lets points be removed without skipping the next one; points more than
        // 600 past the player's X are dropped instead of firing.
        for (int i = this.shots.items.size() - 1; i >= 0; i--) {
            TrackPoint point = (TrackPoint) this.shots.get(i);
            if ((this.player.posX + 600) < point.x) {
                this.shots.remove(point);
            } else if (this.difficulty == 0) {
                if (tick % 6 == 0) {
                    world.onEnemyAdded(new ChainSprite(point.x, point.y, this.fallStep));
                }
            } else if (point.frames == phase) {
                world.onEnemyAdded(new ChainSprite(point.x, point.y, this.fallStep));
            }
        }
    }
}
