/*
 * Runs a scrolling stage around the player's car. spawnEnemies takes the screen's mine as the car,
 * lays wall rows across the screen plus a 600-unit margin on each side, and sets the first spawn
 * frames. onTick scrolls while the car lives and plays an intro keyed to exact cameraX values. It
 * launches fanned turret waves and single enemies on schedules that tighten as frameCount grows,
 * adds a panel with a fade effect at frame 3000, and recycles rows that pass the right edge.
 * computeScore and canSpawn both depend on whether that effect has died.
 */
package unnamed;

/**
 * Stage where wall rows scroll past the player's car while enemies attack in waves.
 */
public final class StageOneScene extends BattleStage2 {

    /* Intro sequence running */
    public boolean active;

    /* Scroll offset */
    public double scrollOffset;

    /* Spawn timing */
    public int nextSpawnAt, nextBurstAt;

    /* Obstacle rows */
    public ObjectList obstacles;

    /* Player car */
    public CarSprite player;

    /* Effect attached to the panel that arrives at frame 3000 */
    public FadeOutEffect splitEffect;

    /* First enemy of the intro */
    public FreezableEnemy boss;

    @Override public final double getSpeed() { return -280.0; }
    /**
     * onTick lowers scrollOffset by 5 on every tick while the car has health, so this value keeps
     * falling through the stage.
     */
    @Override public final double getTimeScale() { return scrollOffset; }

    {
        // The instance initializer sets the stage configuration before any constructor body runs;
        // the banner text is looked up through gameContext for stage index 0.
        bannerText = gameContext.getStageName(0, false);
        iconOffsetY = 350;
        iconOffsetX = -350;
        scrollY = -400;
        progressRatio = 0.8;
        rangeBounds = new int[]{-2000, 2000};
        modeIndexes = new int[]{4, 3};
        battleType = 1;
        unitTag = "unit_point";
        isPaused = true;
        hasTimer = true;
        hasMine = true;
        hasWarning = true;
        isBossPhase = true;
        supplyTimer = true;
        isScoring = true;
        title = "stage9";
    }

    @Override
    public final void spawnEnemies(ObjectList enemyList, ObjectList bgList, StageScene9 screen) {
        // The cast means this stage needs the screen's mine to be a CarSprite.
        player = (CarSprite) screen.getMine();

        active = true;
        // onTick tests nextSpawnAt with equality but nextBurstAt with <=, so the first wave fires
        // exactly at frame 200 and the first single enemy at frame 600 or later.
        nextSpawnAt = 200;
        nextBurstAt = 600;
        obstacles = new ObjectList();

        // Fill the screen and its margins with wall rows, from right to left
        int rightEdge = (int) screen.getScreenRightX() + 600;
        int leftBarrier = (int) screen.getScreenLeftX() - 600;
        // The six variant and width pairs repeat through idx % 6, so the seventh row reuses the
        // first pair.
        int[] variants = new int[]{4, 2, 3, 4, 2, 3};
        int[] widths = new int[]{600, 300, 900, 600, 300, 600};
        int idx = 0;
        // Each row ends where the previous one began. The loop stops only after rightEdge passes
        // leftBarrier, so the last row can overhang it. Example: a screen from 0 to 800 gives
        // rightEdge 1400 and leftBarrier -600. Widths 600, 300 and 900 bring rightEdge to 800, 500
        // and -400, and the fourth row of 600 takes it to -1000, which ends the loop with four
        // rows.
        while (leftBarrier < rightEdge) {
            int step = idx % 6;
            WallRow row = new WallRow(rightEdge - widths[step], rightEdge, variants[step]);
            row.vx = 10.0; // Rows scroll to the right
            screen.addActor(row);
            obstacles.add(row);
            rightEdge -= widths[step];
            ++idx;
        }
        // The icons are created now but stay hidden until the intro ends at cameraX 85.
        setupModeIcons(2, 0);
        setModeIconsVisible(false);
    }

    @Override
    public final void onStageChange(int newState) {
        // 999 is also the sub-phase onTick sets when the intro ends; on this state the stage's
        // title flag is saved.
        if (newState == 999) {
            Game.saveData.setFlag(this.title, true);
        }
    }

    @Override
    public final int computeScore(int counter, int changes) {
        // Before frame 3000 splitEffect is null and the score is 1. It becomes 11 only once that
        // effect exists and is dead.
        return (this.splitEffect == null || !this.splitEffect.isDead()) ? 1 : 11;
    }

    @Override
    public final boolean canSpawn(int rightEdge, int leftBarrier) {
        // This uses the same test as computeScore. The two edge arguments do not affect the
        // result.
        return this.splitEffect != null && this.splitEffect.isDead();
    }

    @Override
    public final void onTick(int cameraX) {
        var player = this.player;
        if (player.health == 0) {
            // Stop the wall rows once the car is destroyed
            for (int i = this.obstacles.items.size() - 1; i >= 0; --i) {
                ((WallRow) this.obstacles.get(i)).vx = 0.0;
            }
        } else {
            // While the hook is engaged, the car is also pulled 5 units left on each tick.
            this.scrollOffset -= 5.0;
            if (player.hookState != 0) {
                player.setX(player.drawX - 5);
            }
        }

        var screen = this.gameContext;
        int rightEdge = (int) screen.getScreenRightX();

        // Each intro step matches one exact cameraX value. The intro enemy made at 60 is the boss
        // that the single-enemy spawner waits on.
        if (this.active) {
            if (cameraX == 1) {
                player.fireHook(player.drawX - 85, player.drawY - 50, null, null);
                screen.playSound("bash");
            } else if (cameraX == 60) {
                this.boss = new FreezableEnemy(-6.0, 1.0, player.drawX - 280, player.drawY - 60);
                screen.onEnemyAdded(this.boss);
                screen.onEnemyAdded(new BossTurret(player.drawX + 180, player.drawY - 20, -6.0, -1.0));
                screen.onEnemyAdded(new BossTurret(player.drawX + 220, player.drawY + 70, -6.0, -1.0));
                screen.onEnemyAdded(new BossTurret(player.drawX + 160, player.drawY + 160, -6.0, -1.0));
            } else if (cameraX == 65) {
                screen.setFpsMode(20, true);
            } else if (cameraX == 85) {
                screen.setSubPhase(999);
                this.active = false;
                setModeIconsVisible(true);
            }
        }

        // 1. Waves of enemies fanned out around an angle
        int frameProgress = this.frameCount;
        // Each wave schedules the next one. The gap is 200, 100 or 80 frames plus a random part,
        // switching at frames 1500 and 7000, and the burst size widens from a fixed 3 in the later
        // periods.
        if (frameProgress == this.nextSpawnAt) {
            var mathRandom = Game.random;
            int burstCount = 3;

            if (frameProgress < 1500) {
                this.nextSpawnAt = frameProgress + 200 + mathRandom.nextRandomBelow(100);
            } else if (frameProgress < 7000) {
                burstCount = 3 + mathRandom.nextRandomBelow(2);
                this.nextSpawnAt = this.frameCount + 100 + mathRandom.nextRandomBelow(100);
            } else {
                burstCount = 3 + mathRandom.nextRandomBelow(4);
                this.nextSpawnAt = this.frameCount + 80 + mathRandom.nextRandomBelow(80);
            }

            // Aim from the player towards the camera
            Vec2 targetCam = screen.getViewCamera();
            double bx = player.posX;
            double by = player.posY;
            // A random signed offset of up to 20 degrees, converted to radians, jitters the angle
            // from the player toward the camera.
            double baseAngle = mathRandom.nextRandomSigned(20) * 0.017453292519943295
                    + MathUtil.angleBetween(bx, by, targetCam.posX, targetCam.posY);
            // This is the arc radius: the distance of each turret from the centre (bx, by).
            double additionalOffset = 150 + mathRandom.nextRandomBelow(100);

            // Sometimes the wave starts around the camera and points straight up
            if ((this.frameCount < 2000 && mathRandom.nextRandomBelow(5) == 0) ||
                    (2000 <= this.frameCount && mathRandom.nextRandomBelow(4) == 0)) {
                // Here the radius becomes the camera's distance below the screen top minus 80, the
                // centre is jittered around the camera, and the base angle is -π/2.
                additionalOffset = targetCam.posY - screen.getScreenTopY() - 80.0;
                bx = mathRandom.nextRandomSigned(20) + targetCam.posX;
                by = mathRandom.nextRandomSigned(20) + targetCam.posY;
                baseAngle = -1.5707963267948966;
            }

            // Starting at baseAngle minus half the total spread centres the fan. Example: 3
            // turrets spaced 30 degrees apart sit at base-30, base and base+30 degrees.
            final double INC_ANGLE = (mathRandom.nextRandomBelow(20) + 20) * 0.017453292519943295;
            double currentArcAngle = baseAngle - INC_ANGLE * (burstCount - 1.0) / 2.0;

            for (int w = 0; w < burstCount; ++w) {
                int finalX = (int) Helpers.cosineAffine(currentArcAngle, additionalOffset, bx);
                int finalY = (int) TextUtil.lerp(currentArcAngle, additionalOffset, by);
                // Each turret's first speed argument is -6 minus a random tenth-step amount, so
                // turrets in one wave differ slightly.
                var tank = new BossTurret(finalX, finalY, -6.0 - mathRandom.nextRandomBelow(30) / 10.0, -1.0);
                screen.onEnemyAdded(tank);
                currentArcAngle += INC_ANGLE;
            }
        }

        // 2. Single enemies near the player once the intro enemy is gone
        if (this.nextBurstAt <= this.frameCount && boss.isDead()) {
            var mathRandom = Game.random;
            // The gap between single enemies shrinks from 600 to 300 to 100 frames, plus a random
            // part, switching at frames 1500 and 6000.
            if (this.frameCount < 1500) {
                this.nextBurstAt = this.frameCount + 600 + mathRandom.nextRandomBelow(100);
            } else if (this.frameCount < 6000) {
                this.nextBurstAt = this.frameCount + 300 + mathRandom.nextRandomBelow(100);
            } else {
                this.nextBurstAt = this.frameCount + 100 + mathRandom.nextRandomBelow(100);
            }

            var px = player.posX;
            var py = player.posY;
            // directionUp puts the enemy 80 above the player rather than 100 below. directionRight
            // puts it 140 to the right rather than the left. Example: a player at posX equal to
            // the left edge plus 150 is within 200 of that edge, so the enemy appears about 140 to
            // its right.
            boolean directionUp = (-100 < py) || ((screen.getScreenTopY() + 100 < py) && mathRandom.nextRandomBelow(2) == 0);
            boolean directionRight = px < (screen.getScreenLeftX() + 200.0);

            int sx = (int) ((directionRight ? 1 : -1) * 140 + px + mathRandom.nextRandomSigned(40));
            int sy = (int) ((directionUp ? -80 : 100) + py + mathRandom.nextRandomSigned(20));

            // The first argument is -3 for right-side spawns and -5 otherwise, minus a random
            // tenth-step amount. The second is 1.0 only for spawns above the player.
            FreezableEnemy srv = new FreezableEnemy((directionRight ? -3 : -5) - mathRandom.nextRandomBelow(30) / 10.0, directionUp ? 1.0 : 0.0, sx, sy);
            screen.onEnemyAdded(srv);
        }

        // 3. At frame 3000 a panel scrolls in with an effect attached to it
        if (this.frameCount == 3000) {
            // The panel starts 1600 left of the car, with its y set to minus half its height, and
            // moves left by 3 per tick.
            var bossPt = new TargetPanel(player.drawX - 1600, 0.0, 0);
            bossPt.setY(-bossPt.height / 2);
            bossPt.setState(1);
            bossPt.vx = -3.0;
            screen.addActor(bossPt);

            // The effect is owned by the panel and lasts 120 frames. Storing it in splitEffect
            // lets computeScore and canSpawn see when it dies.
            var anim = new FadeOutEffect(0.0, 0.0, 0.0, 0.0);
            anim.fadeFrames = new int[][][]{
                    {{10, -6, -20, -11, 4, -7, -11, -11, -19, -6, 10}, {6, -1, -10, -13, -5, -14, -18, -12, -9, -1, 6}},
                    {{8, -5, -16, -7, 4, -4, -9, -10, -15, -5, 8}, {6, -2, -14, -16, -5, -16, -20, -14, -13, -2, 6}},
                    {{8, -7, -20, -7, 3, -4, -9, -11, -19, -7, 8}, {6, -1, -13, -16, -4, -17, -21, -14, -12, -1, 6}},
                    {{8, -8, -20, -7, 3, -6, -11, -11, -20, -8, 8}, {5, 0, -12, -16, -4, -17, -20, -14, -11, 0, 5}},
                    {{10, -6, -20, -11, 4, -7, -11, -11, -19, -6, 10}, {6, -1, -10, -13, -5, -14, -18, -12, -9, -1, 6}}
            };
            anim.idleFrames = new int[][]{{-19, -6, 12, 7, 0, 9, 14, 25, 30, -12, -23}, {-2, 3, -4, 5, 20, 12, 12, 9, 1, 9, 11}};
            anim.owner = bossPt;
            anim.lifespan = 120;
            this.splitEffect = anim;
            anim.setX(bossPt.drawX);
            screen.onEnemyAdded(this.splitEffect);
        }

        // Rows that left the screen on the right go behind the last row
        for (int i = 0; i < this.obstacles.items.size(); i++) {
            var p = (WallRow) this.obstacles.get(i);
            // drawX is treated as the row's centre. Example: with the screen's right edge at 800,
            // a 600-wide row at drawX 1401 has its left edge at 1101, which is past 1100, so it is
            // moved to sit just left of the current last row.
            if (rightEdge + 300 < p.drawX - (p.width / 2)) {
                var swapSource = (WallRow) this.obstacles.get(this.obstacles.items.size() - 1);
                p.setX(swapSource.drawX - (swapSource.width / 2) - (p.width / 2));
                screen.addActor(p);
                // Moving the row to the end keeps the list ordered right to left. Because later
                // rows shift down one index, the row after a recycled one is not checked until the
                // next tick.
                this.obstacles.remove(p);
                this.obstacles.add(p);
            }
        }
    }
}
