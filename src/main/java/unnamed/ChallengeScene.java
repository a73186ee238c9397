/*
 * Runs a timed survival stage. spawnEnemies builds the camera limits and a player body tuned by
 * difficulty, and sets the spawn timing that onTick then reads. Each tick, onTick clamps the
 * timer, moves through the phases at fixed elapsed times and spawns one of four enemy movement
 * cases on a frame schedule. tryCycleMode turns touches into steering or into a new target for the
 * player. canSpawn reports the end condition, and drawInfo draws elapsed seconds and an optional
 * banner. spawnEnemies must run before onTick, tryCycleMode or canSpawn, because it sets player,
 * enemies and the spawn fields they use.
 */
package unnamed;

import android.graphics.Typeface;

public final class ChallengeScene extends BattleStage2 {

    /**
     * Set once when elapsed passes 180000 ms (180 s); it also widens the easy-mode case draw in
     * onTick.
     */
    public boolean phaseThree;
    /**
     * Set once when elapsed passes 120000 ms (120 s).
     */
    public boolean phaseTwo;
    /**
     * Set only by spawnEnemies when difficulty is 0. In easy mode spawned enemies are not tracked
     * in enemies and frameCount is not adjusted.
     */
    public boolean easyMode;
    public boolean waveStarted;
    /**
     * Seconds of elapsed time before the first spawn: 15 by default and 10 in easy mode.
     */
    public int waveDelaySeconds;
    /**
     * Lower bound of the random frame gap added to nextSpawnAt after each spawn; spawnMax is the
     * upper bound.
     */
    public int spawnMin;
    public int spawnMax;

    public PhysicsBody player;
    /**
     * Spawned enemies kept outside easy mode, so onTick can count the live ones. Entries with
     * health 0 are removed there.
     */
    public ObjectList enemies;
    /**
     * The frameCount value at or after which onTick spawns the next enemy.
     */
    public int nextSpawnAt;

    /**
     * Only assigns inherited settings; the per-run fields above are filled in by spawnEnemies and
     * onTick.
     */
    public ChallengeScene() {
        super();

        this.killCount = 3;
        this.unitTag = "unit_point";
        this.speedScale = 1.5;
        this.canFire = true;
        this.hasDash = false;
        this.isBossPhase = true;
        this.supplyTimer = true;
        this.missCount = 3;
        // 300000 ms is 300 s. onTick clamps timer.elapsed to it, and canSpawn returns true once
        // elapsed reaches it.
        this.startTime = 300000;
        this.clearTag = "Cleared";
        this.title = "umanage";
        this.modeIndexes = new int[]{1, 3, 6};
        this.bannerText = gameContext.getStageName(0, false);
    }

    @Override
    public final void spawnEnemies(ObjectList firstList, ObjectList secondList, StageScene9 gameContext) {
        Actor3 pointRef = (Actor3) gameContext.getMine();
        // Defaults are for difficulty 1: a 15 s delay and gaps of 150..300. Difficulty 0 gives a
        // 10 s delay and gaps of 50..120 and turns on easyMode. Difficulty 2 keeps the 15 s delay
        // with gaps of 100..200.
        this.waveDelaySeconds = 15;
        this.spawnMin = 150;
        this.spawnMax = 300;
        if (this.difficulty == 0) {
            this.easyMode = true;
            this.waveDelaySeconds = 10;
            this.spawnMin = 50;
            this.spawnMax = 120;
        } else if (this.difficulty == 2) {
            this.spawnMin = 100;
            this.spawnMax = 200;
        }
        // A new list on each call, so enemies from an earlier run are not counted.
        this.enemies = new ObjectList();

        // The camera limits match the limits given to the player body below (-60..60, top -110).
        CameraConfig cameraConfig = new CameraConfig(0.0, 0.0, 0);
        cameraConfig.leftLimit = -60;
        cameraConfig.rightLimit = 60;
        cameraConfig.topLimit = -110;
        gameContext.addObject(cameraConfig);

        PhysicsBody main = new PhysicsBody(0.0, 45.0);
        // Three pose tables of two 11-value rows each. setPose below picks stancePoses[variant],
        // so variant must stay within 0..2.
        main.stancePoses = new int[][][] {
                {
                        {-8, -7, -18, -7, -1, 1, 0, 6, 17, 5, 13},
                        {20, 10, 0, -3, 4, -8, -13, -2, 0, 13, 19},
                },
                {
                        {0, -2, -5, -4, -1, -1, -2, 1, 4, 1, 5},
                        {22, 14, 7, -2, 4, -10, -15, -2, 6, 12, 18},
                },
                {
                        {-4, -3, -7, -4, 0, 0, 0, 5, 8, 2, 5},
                        {21, 12, 7, 1, 5, -9, -12, 0, 7, 12, 21},
                },
        };
        main.swingPoses = new int[][][] {
                {
                        {-19, -7, -18, -9, 0, 0, -2, 5, 2, 0, 0},
                        {15, 11, -8, -9, 4, -8, -14, -23, -35, 12, 22},
                },
                {
                        {5, -2, 17, 9, -1, -1, 2, -12, -18, 4, 15},
                        {20, 14, -18, -11, 4, -10, -14, -11, -19, 7, 7},
                },
                {
                        {-10, -6, -14, -6, 0, -1, 3, 6, 17, 2, 8},
                        {21, 10, -3, -2, 5, -10, -12, -2, -1, 12, 19},
                },
        };
        main.recoverPoses = new int[][][] {
                {
                        {-19, -1, -16, -9, 0, 2, -4, -16, -27, 9, 18},
                        {15, 10, 0, -9, 4, -14, -16, -19, -16, 6, 15},
                },
                {
                        {9, -4, -18, -11, -1, -1, 3, 14, 24, 2, 16},
                        {13, 13, -17, -12, 4, -13, -12, -12, -14, 10, 6},
                },
                {
                        {-4, -9, -16, -7, 0, 1, 4, 11, 22, 8, 19},
                        {18, 10, -10, -3, 5, -10, -10, -7, -11, 9, 8},
                },
        };
        main.hurtPose = new int[][] {
                {-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11},
                {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5},
        };
        main.guardPose = new int[][] {
                {5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13},
                {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5},
        };
        main.leapPose = new int[][] {
                {7, -4, 5, -6, 2, -4, -8, -1, -13, 4, 11},
                {10, 13, -14, -15, 2, -4, -4, 11, 9, 12, 11},
        };
        main.radius = 45;
        main.leftLimit = -60;
        main.rightLimit = 60;
        main.topLimit = -110;
        main.outlineColor = Color2.OUTLINE;
        var scene = Game.current;
        main.scene = scene;
        main.mainColor = scene.getMainColor();
        main.setBladeColor(scene.getBladeColor());
        int diff = scene.getDifficulty();

        // A draw of 0 makes turnDrift +0.001, and any other draw makes it -0.001.
        int rndVal = Game.random.nextRandomBelow(2);
        int sign = rndVal == 0 ? 1 : -1;
        main.turnDrift = sign * 0.001;
        main.active = true;
        // These defaults apply to the middle difficulty. Difficulty 0 uses variant 2, a very small
        // turnStep, lower strength, a faster rebound and assisted mode. Difficulty 2 uses variant
        // 0, doubles turnSpeed and turnStep, and sets baseStrength to 10.
        main.variant = 1;
        main.hitCount = 0;
        main.turnSpeed = 0.0005;
        main.turnStep = 0.0003;
        main.baseStrength = 5;
        main.reboundSpeed = 6;
        if (diff == 0) {
            main.variant = 2;
            main.turnStep = 0.00001;
            main.baseStrength = 2;
            main.reboundSpeed = 14;
            main.assisted = true;
        } else if (diff == 2) {
            main.variant = 0;
            main.turnSpeed = 0.001;
            main.turnStep = 0.0006;
            main.baseStrength = 10;
        }
        // Gives 2 lives, or 4 when assisted (which diff 0 sets).
        main.stats.lives = 2;
        if (main.assisted) {
            main.stats.lives = 4;
        }
        // Must follow the difficulty block so that strength and the starting pose use the tuned
        // baseStrength and variant.
        main.strength = main.baseStrength;
        main.setPose(main.stancePoses[main.variant]);
        main.accentColor = new Color2(150, 40, 0);
        this.player = main;

        pointRef.attach(this.player);

        ExclamationUnit sw = new ExclamationUnit(140, 90);
        sw.setPhase(-1);
        sw.setScale(1.1);
        gameContext.addObject(sw);

        Actor2 mover = new DiagonalMover(164, 80, sw);
        mover.setScale(0.9);
        gameContext.addObject(mover);
    }

    @Override
    public final int adjustValue(int value) {
        // Adds the whole seconds elapsed, found by integer division. For example, elapsed 65432 ms
        // adds 65. Because onTick clamps elapsed, the bonus is at most 300.
        return value + (int) (double) (this.gameContext.getTimer().elapsed / 1000L);
    }

    @Override
    public final int computeScore(int cleared, int baseScore) {
        // Depends only on cleared: 121 gives 10, and 120 or less gives 1.
        return 120 < cleared ? 10 : 1;
    }

    @Override
    public final boolean tryCycleMode(int kind, int currMode, int touchX, int touchY, boolean pressed, boolean released) {
        // A touch that finds no enemy steers the player. A touch with touchX > 0 adds 30 ×
        // turnStep to turnSpeed, and any other touch subtracts it; the amount is five times larger
        // when assisted. For example, turnStep 0.0003 moves turnSpeed by ±0.009, and the assisted
        // 0.00001 moves it by ±0.0015. Every path returns true.
        Enemy2 enemy2 = this.gameContext.findKyojinAt(touchX, touchY);
        int sign;
        if (enemy2 == null) {
            sign = touchX > 0 ? 1 : 0;
            this.player.turnSpeed = this.player.turnSpeed + (30 * (this.player.assisted ? 5 : 1) * (sign != 0 ? 1 : -1) * this.player.turnStep);
            return true;
        }
        // Retargets only while the player has health and the touched enemy is a new one, so
        // repeated taps on the same enemy do not replay the sound or reset state 1.
        if (this.player.health != 0 && this.player.target != enemy2) {
            this.player.target = enemy2;
            this.player.scene.playSound("nerau");
            this.player.setState(1);
        }
        return true;
    }

    @Override
    public final boolean canSpawn(int count, int frame) {
        // True once the player is defeated or elapsed reaches startTime (300000 ms).
        return this.player.isDefeated() || startTime <= this.gameContext.getTimer().elapsed;
    }

    @Override
    public final void onTick(int frame) {
        var scene = this.gameContext;

        GameTimer timer = scene.getTimer();
        long limit = this.startTime;
        long elapsed = timer.elapsed;
        // Caps the timer at startTime, so drawn time and adjustValue stop at 300 s. The local
        // elapsed keeps the value from before the cap for the checks below.
        if (limit < elapsed) {
            timer.elapsed = limit;
        }

        // With the default 15 s delay, this starts on the first tick after 15000 ms. Setting
        // nextSpawnAt to frameCount makes the spawn block below fire on this same tick.
        if (!this.waveStarted && this.waveDelaySeconds * 1000 < elapsed) {
            this.waveStarted = true;
            this.nextSpawnAt = this.frameCount;
        }

        // Only easy mode tightens its gaps: 50..120 becomes 30..90 at 120 s, then 20..70 at 180 s.
        if (!this.phaseTwo && 120000 < elapsed) {
            this.phaseTwo = true;
            if (this.easyMode) {
                this.spawnMin -= 20;
                this.spawnMax -= 30;
            }
        }
        if (!this.phaseThree && 180000 < elapsed) {
            this.phaseThree = true;
            if (this.easyMode) {
                this.spawnMin -= 10;
                this.spawnMax -= 20;
            }
        }

        if (this.waveStarted) {
            int caseIdx;
            // Outside easy mode and before phase three, dead enemies are pruned and the live ones
            // are counted. The loop runs backwards so removeAt does not shift indices it has yet
            // to visit. When the live count is 1 before phase two, or 2 in phase two, frameCount
            // is moved one step back from nextSpawnAt.
            if (!this.easyMode && !this.phaseThree && this.enemies.items.size() != 0) {
                int aliveCount = 0;
                for (int index = this.enemies.items.size() - 1; index >= 0; index--) {
                    if (((Enemy2) this.enemies.get(index)).health == 0) {
                        this.enemies.removeAt(index);
                        continue;
                    }
                    aliveCount++;
                }
                if ((this.phaseTwo && aliveCount == 2) || (!this.phaseTwo && aliveCount == 1)) {
                    this.frameCount--;
                }
            }

            if (this.nextSpawnAt <= this.frameCount) {
                ProxyHolder random = Game.random;
                // Math.min folds every draw above 3 into case 3. The easy bounds (5, then 8 in
                // phase three) therefore give case 3 more draws, while bound 3 leaves only cases
                // 0..2.
                int bound = this.easyMode
                        ? (this.phaseThree ? 8 : 5)
                        : 3;
                caseIdx = random.nextRandomBelow(bound);
                caseIdx = Math.min(caseIdx, 3);
                var sprite = new AnimatedSprite(0.0, 0.0, 0);
                sprite.motionFrames = new int[][][][] {
                        {
                                {
                                        {-7, -5, -8, -5, 0, 0, 0, 5, 8, 3, 9},
                                        {20, 12, 9, 0, 6, -6, -10, 1, 8, 12, 20},
                                },
                                {
                                        {-7, -5, -8, -5, 0, 0, 0, 5, 8, 3, 9},
                                        {20, 12, 9, 0, 6, -6, -10, 1, 8, 12, 20},
                                },
                                {
                                        {0, -1, -3, 1, 0, 0, 0, 0, -2, -3, 1},
                                        {20, 11, 10, 2, 6, -8, -12, 2, 10, 11, 15},
                                },
                                {
                                        {9, 3, 8, 5, 0, 0, 0, -5, -8, -5, -7},
                                        {20, 12, 8, 1, 6, -6, -10, 0, 9, 12, 20},
                                },
                                {
                                        {9, 3, 8, 5, 0, 0, 0, -5, -8, -5, -7},
                                        {20, 12, 8, 1, 6, -6, -10, 0, 9, 12, 20},
                                },
                                {
                                        {1, -3, -2, 0, 0, 0, 0, 1, -3, -1, 0},
                                        {15, 11, 10, 2, 6, -8, -12, 2, 10, 11, 20},
                                },
                                {
                                        {-7, -5, -8, -5, 0, 0, 0, 5, 8, 3, 9},
                                        {20, 12, 9, 0, 6, -6, -10, 1, 8, 12, 20},
                                },
                        },
                        {
                                {
                                        {0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1},
                                        {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20},
                                },
                                {
                                        {-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12},
                                        {12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20},
                                },
                                {
                                        {1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0},
                                        {20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20},
                                },
                                {
                                        {12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17},
                                        {20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12},
                                },
                                {
                                        {0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1},
                                        {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20},
                                },
                        },
                        {
                                {
                                        {-3, -6, -8, -7, 2, -2, -2, 2, 4, -2, 4},
                                        {20, 12, -1, 6, 11, 0, -4, 6, -2, 15, 20},
                                },
                                {
                                        {2, -9, -20, -12, -1, -5, -4, 3, 12, -6, 4},
                                        {10, 6, -14, -4, 4, -6, -11, -6, -14, 10, 13},
                                },
                                {
                                        {0, -5, -8, -11, 2, -5, -2, 6, 10, -2, 12},
                                        {20, 13, -21, -10, 5, -5, -9, -9, -22, 11, 7},
                                },
                        },
                };
                sprite.restPose = new int[][] {
                        {-4, -5, -8, -4, 5, -5, -7, -10, -10, -2, 2},
                        {20, 10, 3, 13, 18, 3, 0, 12, 2, 9, 20},
                };
                sprite.dropPoses = new int[][][] {
                        {
                                {33, 21, -21, -15, 14, -2, -4, 6, 11, 19, 21},
                                {-10, -3, 2, -8, -7, -1, -1, -9, 1, -12, -26},
                        },
                        {
                                {13, 5, -9, -8, 7, -15, -17, -23, -31, 16, 18},
                                {18, 8, 16, 6, 3, 0, -5, -14, -17, 1, 14},
                        },
                };
                sprite.landingPose = new int[][] {
                        {16, 10, -1, 0, 11, -6, -10, -18, -16, 6, 12},
                        {20, 13, 20, 4, 3, 8, 6, 9, 20, 14, 20},
                };
                sprite.variant = caseIdx;
                sprite.target = this.player;
                sprite.easy = this.easyMode;
                sprite.active = true;
                double screenLeftX = sprite.world.getScreenLeftX();
                double screenRightX = sprite.world.getScreenRightX();
                double screenTopY = sprite.world.getScreenTopY();
                Actor2 hitArea = sprite.mainBody;
                // Triples the main body's hit box for every case.
                hitArea.hitWidth = hitArea.hitWidth * 3;
                hitArea.hitHeight = hitArea.hitHeight * 3;
                int sign;
                // Cases 0..2 enter from a random side. x is set outside the screen edge by one
                // sprite width, and y is 90 minus half the height.
                if (caseIdx != 3) {
                    sprite.upperGun.explode();
                    sprite.fromLeft = random.nextRandomBelow(2) == 0;
                    sprite.setX(sprite.fromLeft
                            ? screenLeftX - sprite.width
                            : sprite.width + screenRightX
                    );
                    sprite.setY(90 - sprite.height / 2);
                }
                if (caseIdx == 0) {
                    // Scale is 2.0 plus a draw/100 from nextRandomBelow(50). baseSpeedX is a tenth
                    // of a 7..11 draw, positive when entering from the left.
                    sprite.setScale(2.0 + (double) random.nextRandomBelow(50) / 100);
                    sign = (!sprite.fromLeft ? -1 : 1);
                    sprite.baseSpeedX = (double) random.nextRandomInRange(7, 11) * (double) sign / 10.0;
                    sprite.fireInterval = 35 - (int) (MathUtil.magnitude(sprite.vx) / 10.0);
                } else if (caseIdx == 1) {
                    sprite.setScale(1.6 + (double) random.nextRandomBelow(30) / 100);
                    sign = sprite.fromLeft ? 1 : -1;
                    double speed = (double) random.nextRandomInRange(9, 14) * (double) sign / 10.0;
                    sprite.vx = speed;
                    sprite.baseSpeedX = speed;
                    // speed is at most 1.4 for draws in 9..14, so |speed|/10 truncates to 0 and
                    // fireInterval stays 15.
                    sprite.fireInterval = 15 - (int) (MathUtil.magnitude(speed) / 10.0);
                } else if (caseIdx == 2) {
                    sprite.setScale(1.8 + (double) random.nextRandomBelow(40) / 100);
                    sign = sprite.fromLeft ? 1 : -1;
                    // baseSpeedX is 1.5..1.8 toward the screen. Gravity 0.4, a fixed fireInterval
                    // of 9 and a random 20..60 fireDelay are used.
                    sprite.baseSpeedX = (double) random.nextRandomInRange(15, 18) * (double) sign / 10.0;
                    sprite.fireInterval = 9;
                    sprite.fireDelay = random.nextRandomInRange(20, 60);
                    sprite.gravity = 0.4;
                } else if (caseIdx == 3) {
                    // Case 3 drops from just above the screen top with gravity 0.0125, starts in
                    // the first drop pose and doubles the hit boxes of all three guns.
                    sprite.setY(screenTopY - sprite.height);
                    sprite.gravity = 0.0125;
                    sprite.setPose(sprite.dropPoses[0]);
                    sprite.upperGun.hitWidth = sprite.upperGun.hitWidth * 2;
                    sprite.upperGun.hitHeight = sprite.upperGun.hitHeight * 2;
                    sprite.frontGun.hitWidth = sprite.frontGun.hitWidth * 2;
                    sprite.frontGun.hitHeight = sprite.frontGun.hitHeight * 2;
                    sprite.lowerGun.hitWidth = sprite.lowerGun.hitWidth * 2;
                    sprite.lowerGun.hitHeight = sprite.lowerGun.hitHeight * 2;

                    double posY = sprite.posY;
                    int targetX = random.nextRandomSigned(50);
                    // A positive targetX gives a positive vx of 1.0..3.0; otherwise vx is
                    // negative.
                    sprite.fromLeft = targetX > 0;

                    sign = sprite.fromLeft ? 1 : -1;
                    sprite.baseSpeedX = sprite.vx = (double) random.nextRandomInRange(10, 30) * (double) sign / 10.0;
                    int frames = 0;
                    double fallSpeed = 0.0;

                    // count the frames needed to fall below y = 40 so the sprite reaches targetX there
                    do {
                        // Simulates the fall frame by frame, counting frames until posY passes 40;
                        // the do-while counts at least one frame. Starting from posY 0, n frames
                        // add 0.0125 × n(n-1)/2, which first passes 40 at n = 81 (40.5).
                        posY += fallSpeed;
                        fallSpeed += sprite.gravity;
                        frames++;
                    } while (!(40 < posY));

                    // Backs x off by frames × vx so the sprite reaches targetX at that height. For
                    // example, 81 frames, vx 2.0 and targetX 30 give x = -132.
                    sprite.setX(targetX - (double) frames * sprite.vx);
                }
                // Recorded after the case code has placed the sprite.
                sprite.startY = sprite.posY;
                if (!this.easyMode) {
                    this.enemies.add(sprite);
                }

                scene.onEnemyAdded(sprite);
                // The next spawn time builds on the previous nextSpawnAt, not on the current
                // frameCount.
                this.nextSpawnAt += random.nextRandomInRange(this.spawnMin, this.spawnMax);
                if (!this.easyMode) {
                    // Outside easy mode, frameCount also moves forward by 2 after each spawn.
                    this.frameCount = this.frameCount + 2;
                }
            }
        }
    }

    @Override
    public final int drawInfo(Canvas2 canvas2, int currY) {
        Typeface typeface = Typeface.SERIF;
        Helpers.applyFont(canvas2.paint, 24, typeface, 0);
        Color2 textColor = Color2.TEXT;
        canvas2.setColor(textColor);

        var scene = this.gameContext;
        int baseDrawWidth = scene.getBaseDrawWidth();
        // The time text is built from whole elapsed seconds and " +".
        String timeText = TextUtil.concat((int) (double) (scene.getTimer().elapsed / 1000L), " +", new StringBuilder());
        // Measured with the size-24 font set above. It shifts the time left to leave room for the
        // stage value.
        int stageWidth = canvas2.textWidth("" + scene.getStageValue(scene.getStage()));
        // The time's right edge sits 114 px plus the stage-value width in from baseDrawWidth, at y
        // 60.
        canvas2.drawText(timeText, baseDrawWidth - 114 - canvas2.textWidth(timeText) - stageWidth, 60);

        // The banner is drawn only when the scene shows it and bannerText is set. It uses size 18
        // at currY and moves currY down 28 px; the caller receives the next free y.
        if (scene.isBannerShown() && this.bannerText != null) {
            canvas2.setColor(textColor);
            Helpers.applyFont(canvas2.paint, 18, typeface, 0);
            String caption = this.bannerText;
            var captionX = TextUtil.alignedX(canvas2, caption, baseDrawWidth, 10);
            canvas2.drawText(caption, captionX, currY);
            currY += 28;
        }
        return currY;
    }
}
