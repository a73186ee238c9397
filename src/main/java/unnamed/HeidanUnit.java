package unnamed;

/**
 * Stage that, each tick, keeps spawning columns (a bullet, a band effect and a Hopper) ahead of
 * the screen and queues the points from which shots fire.
 */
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
     * Height of the next column; starts at 100 and is then redrawn from nextRandomInRange(50, 150)
     * after each column.
     */
    public double height;
    /**
     * Upper cap for getTimeScale; it is lowered to every returned value, so that value never
     * increases.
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
        // gameContext is dereferenced here, so it must already be set when this constructor runs.
        this.bannerText = gameContext.getStageName(13, false);
    }

    /**
     * Initializes the spawn state for this stage.
     */
    @Override
    public final void spawnEnemies(ObjectList enemiesList, ObjectList effectsList, StageScene9 stage4) {
        // Each call resets maxX to 500 and replaces the shot list, dropping any queued points.
        this.enemies = enemiesList;
        this.effects = effectsList;
        this.player = (Rider) stage4.getMine();
        this.maxX = 500.0d;
        this.shots = new ObjectList();
        this.fallStep = 0.4d;
        this.posY = -400;
        this.height = 100.0d;
        this.lastX = 200;
    }

    /**
     * Player x minus 50, clamped so half the draw width stays inside rangeBounds, then capped by
     * maxX. Example: drawWidth 800 and player.x 600 give 550, clamped to 400, then capped to an
     * earlier maxX of 250.
     */
    @Override
    public final double getTimeScale() {
        double d = this.player.posX - 50.0d;

        int drawWidth = this.gameContext.getDrawWidth();
        int i = this.rangeBounds[0];
        int i2 = this.rangeBounds[1];
        if (((double) (i2 - (drawWidth / 2))) < d) {
            d = (double) (i2 - (drawWidth / 2));
        } else if (d < ((double) ((drawWidth / 2) + i))) {
            d = (double) ((drawWidth / 2) + i);
        }
        if (this.maxX < d) {
            d = this.maxX;
        }
        this.maxX = d;
        return d;
    }

    @Override
    public final double getSpeed() {
        return (double) this.scrollY;
    }

    @Override
    public final int computeScore(int i, int i2) {
        return i < 10 ? 1 : 10;
    }

    /**
     * Clears the player's target on difficulty 0 or when a target is set.
     */
    @Override
    public final boolean tryCycleMode(int x, int i3, int i4, int i5, boolean z, boolean z2) {
        if (this.difficulty == 0 || this.player.target3 != null) {
            this.player.setHopper(null);
        }
        return false;
    }

    @Override
    public final boolean canSpawn(int i, int i2) {
        return this.player.isDead();
    }

    /**
     * Spawns columns ahead of the screen until the spawn position passes its
     * left bound, tracing each column's shot path into queued track points,
     * then fires shots from the queued points.
     *
     * @param i frame counter
     */
    @Override
    public final void onTick(int i) {
        StageScene9 stage4 = this.gameContext;
        // Spawns only while the last column is less than 500 left of the screen's left edge and
        // still at least 1000 inside rangeBounds[0].
        if (stage4.getScreenLeftX() - 500.0d < ((double) this.lastX) && this.lastX >= this.rangeBounds[0] + 1000) {
            double screenLeftX = stage4.getScreenLeftX() - 1000.0d;
            double screenTopY = stage4.getScreenTopY();
            // The fall trace below stops at this Y, which is never lower on screen than -600.
            if (-600.0d < screenTopY) {
                screenTopY = -600.0d;
            }
            double d = this.player.speed;
            double d2 = (double) (this.player.size / 2);
            double d3 = this.player.gravity;
            // Direction in which the shot path is traced (225 degrees).
            double sin = Math.sin(3.9269908169872414d);
            double cos = Math.cos(3.9269908169872414d);
            while (true) {
                ProxyHolder random = Game.random;
                ProxyHolder random2 = MathUtil.random;
                // Facing follows (n * 7) % 10 < 5, which gives true, false, true, true, false,
                // false, true, false, false, true over ten columns.
                boolean z = (this.shotCounter++ * 7) % 10 < 5;
                double d4 = this.height;
                double d5 = (double) this.posX;
                int i2 = ((int) d4);
                double d6 = (double) (this.posY - i2);
                int mulDivAdd = AdsLogUtils.mulDivAdd(z ? 1 : -1, 80, 2, this.posX);
                Bullet6 bullet6 = new Bullet6(mulDivAdd, (this.posY - i2) - 5, 80, z);
                bullet6.radius = 4;
                bullet6.hitWidth = 5;
                bullet6.hitHeight = 3;
                this.enemies.add(bullet6);

                int nextRandomBelow = random.nextRandomBelow(60) + 70;
                // The band is shifted toward the facing side by half its width minus 20, so a
                // width of 100 gives an offset of 30.
                int i4 = mulDivAdd + (((nextRandomBelow / 2) - 20) * (z ? 1 : -1));
                Enemy3 enemy92 = new Enemy3(i4, nextRandomBelow, false);
                this.effects.add(enemy92);
                double d7 = this.height / 2.0d;
                // Multi-target only on difficulty 2, and never when the new bullet is the list's
                // only entry.
                boolean z2 = this.enemies.items.size() != 1 && this.difficulty == 2;
                Hopper enemy10_2 = new Hopper(d5, d6 + d7, 0);
                enemy10_2.startHeight = this.height;
                enemy10_2.multiTarget = z2;
                enemy10_2.state = 0;
                enemy10_2.bouncing = true;
                enemy10_2.tracking = true;
                enemy10_2.launchAngle = 1.5707963267948966d;
                enemy10_2.maxAngle = 1.3962634015954636d;
                // Timing derives from the integer height, so height 100 gives period 200, Y range
                // 100 to 130 and hitCount 25.
                enemy10_2.period = i2 * 2;
                enemy10_2.minY = i2;
                enemy10_2.maxY = i2 + 30;
                enemy10_2.step = 30;
                enemy10_2.limitY = i2 + 30;
                enemy10_2.originX = enemy10_2.x;
                enemy10_2.peakY = ((i2 + 30) / 2) + enemy10_2.y;
                enemy10_2.target = (Rider) Game.world.getMine();
                enemy10_2.hitCount = (int) ((double) (enemy10_2.period / 8));
                stage4.onEnemyAdded(enemy10_2);
                double d8 = this.height + d2;
                double xOfAngle = Helpers.cosineAffine(2.356194490192345d, d8, d5);
                double yOfAngle = TextUtil.rotatedY(2.356194490192345d, d8, d6);
                // Per-step move along 225 degrees; both parts are negative, and stepY is added to
                // the vertical part each step.
                double d12 = d * cos;
                double d13 = d * sin;
                double d10;
                // Landing window: from above -350 it lands 30 to 60 higher, from below -450 it
                // lands 30 to 60 lower, and in between within 30 either way.
                if (-350.0d < yOfAngle) {
                    d10 = yOfAngle - random.nextRandomInRange(30, 60);
                } else {
                    d10 = yOfAngle + (yOfAngle < -450.0d ? random.nextRandomInRange(30, 60) : random.nextRandomSigned(30));
                }
                int i5 = 0;
                double d14 = yOfAngle;
                double d15 = xOfAngle;
                // Ends only once the vertical step is positive and Y is within 10 of the landing
                // target. This needs a positive stepY and steps small enough not to jump the
                // 20-unit window.
                while (true) {
                    // At the apex step, counts the frames needed to reach screenTopY with an
                    // acceleration of fallStep. Example: fallStep 0.4 moves Y by +0.4, 0, -0.4,
                    // -0.8 and so on.
                    if (d13 < 0.0d && 0.0d <= d13 + d3) {
                        double d16 = d14;
                        double d17 = this.fallStep;
                        int i6 = 0;
                        while (screenTopY < d16) {
                            d16 += d17;
                            d17 -= this.fallStep;
                            i6++;
                        }
                        // Frame offset within the Hopper's period; one period is added if the
                        // offset is negative.
                        int i7 = (i5 - i6) + 1;
                        if (i7 < 0) {
                            i7 += enemy10_2.period;
                        }
                        ObjectList point = this.shots;
                        TrackPoint movePoint = new TrackPoint();
                        movePoint.x = d15 + d12;
                        movePoint.y = d16 + this.fallStep;
                        movePoint.frames = i7;
                        point.add(movePoint);
                    }
                    d15 += d12;
                    d14 += d13;
                    if (0.0d < d13 && d10 - 10.0d <= d14 && d14 <= d10 + 10.0d) {
                        break;
                    }
                    d13 += d3;
                    i5++;
                }
                // The next column starts at the second-to-last traced point, truncated to int.
                this.posX = (int) (d15 - d12);
                this.posY = (int) (d14 - d13);
                this.height = (double) random.nextRandomInRange(50, 150);
                this.lastX = mulDivAdd;
                // The loop always places at least one column.
                if (((double) this.posX) < screenLeftX) {
                    break;
                }
            }
        }
        Hopper obj = this.player.target3;
        // Phase compared against each point's frames. Example: period 200, hitCount 25 and timer
        // 30 give 194. Without a target it is -1, which matches no wrapped offset.
        int i8 = obj == null ? -1 : (obj.period - (((obj.timer + obj.period) - obj.hitCount) % obj.period)) - 1;
        // Iterates backwards so that removals do not skip entries.
        for (int size = this.shots.items.size() - 1; size >= 0; size--) {
            TrackPoint point = (TrackPoint) this.shots.get(size);
            // Drops points more than 600 to the right of the player's anchor.
            if (((double) (this.player.posX + 600)) < point.x) {
                this.shots.remove(point);
            } else if (this.difficulty == 0) {
                if (i % 6 == 0) {
                    stage4.onEnemyAdded(new ChainSprite(point.x, point.y, this.fallStep));
                }
            } else if (point.frames == i8) {
                stage4.onEnemyAdded(new ChainSprite(point.x, point.y, this.fallStep));
            }
        }
    }
}
