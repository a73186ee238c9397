/*
 * Runs a scrolling stage in which ground segments and spawned enemies move by enemyScrollSpeed
 * while the player ghost is alive. spawnEnemies sets pacing by difficulty and creates the player
 * and the avoid icon, so it must run before onTick, layoutModeIcons or adjustHud read them. onTick
 * builds the ground on tick 1, then scrolls and recycles segments, spawns tracking enemies,
 * steering cars, ground groups and mines on random timers, and starts a game-over countdown once
 * player health reaches zero. adjustHud draws the player's charge gauge under the icon.
 * tryCycleMode turns taps into icon toggles, shield attacks or steering.
 */
package unnamed;

public final class StageScreen2 extends BattleStage2 {
    public double enemyScrollSpeed;
    public int difficultyPeriod;
    public int spawnInterval;
    public int nextSpawnTick;
    public int nextMineTick;
    public int segmentLength;
    public ObjectList groundSegments;
    public FramedBox avoidIcon;
    public final double groundLineY;
    public int gameOverTimer;
    public Ghost player;

    /**
     * Fixed stage settings; bannerText reads gameContext, so that field must already be set when
     * this constructor runs.
     */
    public StageScreen2() {
        this.missCount = 13;
        this.killCount = 3;
        this.battleType = 0;
        this.iconSpacing = 110;
        this.progressRatio = 0.5;
        this.groundLineY = -200.0;
        this.modeIndexes = new int[]{6, 3};
        this.canFire = true;
        this.isBossPhase = true;
        this.unitTag = "unit_heidan";
        this.clearTag = "Cleared";
        this.title = "falco";
        this.bannerText = gameContext.getStageName(20, false);
    }

    /**
     * Returns groundLineY, the fixed -200 baseline, not enemyScrollSpeed.
     */
    @Override
    public final double getSpeed() {
        return this.groundLineY;
    }

    /**
     * The score depends only on kills: 29 kills score 1 and 30 or more score 10.
     */
    @Override
    public final int computeScore(int kills, int elapsedFrames) {
        if (30 <= kills) {
            return 10;
        }
        return 1;
    }

    /**
     * Difficulty 1, and any value other than 0 or 2, keeps scroll speed 16, spawn interval 280 and
     * period 200. Difficulty 0 slows this to 14, 500 and 300. Difficulty 2 keeps speed 16 but
     * tightens the interval to 200 and the period to 100. The first enemy wave comes after frame
     * 200 and the first mine after frame 100.
     */
    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList statusEffects, StageScene9 stage) {
        this.nextSpawnTick = 200;
        this.spawnInterval = 280;
        this.difficultyPeriod = 200;
        this.nextMineTick = 100;
        this.enemyScrollSpeed = 16.0;
        if (this.difficulty == 0) {
            this.enemyScrollSpeed = 14.0;
            this.spawnInterval = 500;
            this.difficultyPeriod = 300;
        } else if (this.difficulty == 2) {
            this.spawnInterval = 200;
            this.difficultyPeriod = 100;
        }
        this.segmentLength = 1400;
        this.groundSegments = new ObjectList();
        // The player starts at x 400 on the ground line and is given the scroll speed. onTick
        // reads this.player on every tick, so it must be set here first.
        Ghost h = new Ghost(400.0, this.groundLineY, this.enemyScrollSpeed, 0.0, null, null);
        this.player = h;
        stage.addMember(h);
        // The icon is created enabled and registered as an entity. layoutModeIcons and adjustHud
        // do nothing while avoidIcon is still null.
        FramedBox icon = new FramedBox(new Image("avoid_icon.png"));
        icon.setEnabled(true);
        this.avoidIcon = icon;
        this.addEntity(icon);
    }

    /**
     * True only once the game-over countdown has passed 100. The timer stays 0 while the player
     * lives and becomes 1 on death, so this turns true 100 ticks after death.
     */
    @Override
    public final boolean canSpawn(int input, int screenId) {
        return 100 < this.gameOverTimer;
    }

    @Override
    public final void layoutModeIcons() {
        FramedBox icon = this.avoidIcon;
        if (icon != null) {
            // Right-aligns the icon 10 in from the right edge of the base draw width.
            LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth() - 10, 10, 20, icon);
        }
    }

    @Override
    public final int adjustHud(Canvas2 canvas, int hudY) {
        FramedBox icon = this.avoidIcon;
        if (icon == null) {
            return hudY;
        }
        // The gauge is the icon width less 20, centred on the icon's pixelX and placed under it.
        // For example, an icon 120 wide gives a 100-wide bar, and charge 30 of maxCharge 60 fills
        // 50 of it.
        int innerWidth = icon.getWidth() - 20;
        int barX = this.avoidIcon.pixelX - innerWidth / 2;
        int barY = TextUtil.offsetBelow(this.avoidIcon, this.avoidIcon.getY(), 3);
        Ghost ghost = this.player;
        double chargeRatio = (double) ghost.charge / (double) ghost.maxCharge;
        int fillWidth = (int) ((double) innerWidth * chargeRatio);
        // Uses gaugeColor when the player is not attacking. While attacking, charge under 20%
        // flashes ALERT on 2 of every 4 frames; otherwise the fill uses NORMAL.
        if (!this.player.attacking) {
            canvas.setColor(StageScene9.gaugeColor);
        } else {
            if (chargeRatio < 0.2 && this.frameCount % 4 < 2) {
                canvas.setColor(Color2.ALERT);
            } else {
                canvas.setColor(Color2.NORMAL);
            }
        }
        canvas.fillRect(barX, barY, fillWidth, 8);
        canvas.setColor(Color2.BORDER);
        canvas.strokeRect(barX, barY, innerWidth, 8);
        // The gauge takes no HUD space, so hudY is passed back unchanged.
        return hudY;
    }

    /**
     * Segments are kept in increasing x order, because they are built left to right and recycled
     * ones are inserted at index 0. Scanning from the right end therefore returns the rightmost
     * segment whose left edge (drawX - width/2) lies past the screen's left edge, meaning the one
     * covering that edge. If none qualifies, it falls back to the first segment.
     */
    public final ShadedArc findSegmentAtLeftEdge() {
        double leftEdge = this.gameContext.getScreenLeftX();
        int count = this.groundSegments.items.size() - 1;
        while (count >= 0) {
            ShadedArc segment = (ShadedArc) this.groundSegments.get(count);
            if (segment.drawX - segment.width / 2 < leftEdge) {
                return segment;
            }
            count--;
        }
        return (ShadedArc) this.groundSegments.get(0);
    }

    @Override
    public final double getTimeScale() {
        return 0.0;
    }

    @Override
    public final void onTick(int tick) {
        StageScene9 stage = this.gameContext;
        if (tick == 1) {
            // segmentWidth is 0 on the first pass, so the loop first tests cursor < 3000, and the
            // first segment's width then sets the step. For example, with draw width 1000 and
            // segment width 1400, segments start at -4000, -2600, -1200, 200, 1600 and 3000, and
            // the loop stops when the cursor reaches 4400.
            double cursor = -3000 - stage.getDrawWidth();
            double segmentWidth = 0.0;
            for (; cursor < 3000.0 + segmentWidth; cursor += segmentWidth) {
                ShadedArc segment = new ShadedArc(cursor, this.groundLineY, this.segmentLength);
                this.groundSegments.add(segment);
                stage.addOverlayEffect(segment);
                if (segmentWidth == 0.0) {
                    segmentWidth = segment.width;
                }
            }
        }
        // Scrolling runs only while the player lives and walks from the right end. A segment whose
        // drawX - width has passed the screen's right edge is not moved but replaced. Its
        // replacement sits at index 0 and is still reached later in this same loop, so it moves on
        // this tick as well.
        if (this.player.health > 0) {
            double screenRight = stage.getScreenRightX();
            int count = this.groundSegments.items.size() - 1;
            while (count >= 0) {
                ShadedArc segment = (ShadedArc) this.groundSegments.get(count);
                double movedX = segment.posX + this.enemyScrollSpeed;
                if (screenRight < segment.drawX - segment.width) {
                    // Recycle segments leaving on the right to the left end
                    this.groundSegments.removeAt(count);
                    // Removing the segment from overlayEffects as well as from groundSegments
                    // stops the stage from drawing it.
                    stage.overlayEffects.remove(segment);
                    // The replacement is placed one dropped-segment width left of the current
                    // leftmost segment, so the ground stays continuous.
                    ShadedArc replacement = new ShadedArc(((ShadedArc) this.groundSegments.get(0)).drawX - segment.width, this.groundLineY, this.segmentLength);
                    this.groundSegments.insert(0, replacement);
                    stage.addOverlayEffect(replacement);
                    count++; // the insert moved the next segment to this index
                } else {
                    segment.setPosX(movedX);
                }
                count--;
            }
        }
        // Once started, the countdown increases by one each tick. It starts only on the first tick
        // that health is exactly 0. At that point every ActorBase or BossSprite enemy has the
        // scroll speed subtracted from its vx, the music stops and the stage timer is disabled.
        if (this.gameOverTimer > 0) {
            this.gameOverTimer++;
        } else if (this.player.health == 0) {
            this.gameOverTimer = 1;
            ObjectList enemies = stage.getEnemies();
            int count = enemies.items.size() - 1;
            while (count >= 0) {
                Actor2 enemy = (Actor2) enemies.get(count);
                if ((enemy instanceof ActorBase) || (enemy instanceof BossSprite)) {
                    enemy.setVx(enemy.vx - this.enemyScrollSpeed);
                }
                count--;
            }
            Game.bgmPlayer.stop(true);
            stage.getTimer().enabled = false;
        }
        // Every difficultyPeriod frames the spawn interval drops by one, never below 30. On
        // difficulty 1 it falls from 280 by one every 200 frames and reaches 30 after 250
        // decrements. This step also runs after the player dies.
        if (this.frameCount % this.difficultyPeriod == 0 && 30 < this.spawnInterval) {
            this.spawnInterval--;
        }
        if (this.player.health > 0) {
            // A roll of 2 or less spawns a tracking enemy, 3 or 4 a steering car, and anything
            // higher a group of ground enemies.
            if (this.nextSpawnTick < this.frameCount) {
                ProxyHolder rng = Game.random;
                int roll = rng.nextRandomBelow(6);
                // A size factor near 1: a signed roll of 15 gives 1.15, and -20 gives 0.8.
                double scale = 1.0 + (double) rng.nextRandomSigned(20) / 100.0;
                if (roll <= 2) {
                    ShadedArc segment = this.findSegmentAtLeftEdge();
                    // The enemy appears a quarter width left of the left-edge segment's centre,
                    // with up to 20 of x jitter. Its y is the camera's y plus a signed offset
                    // bounded by drawHeight/2 - 200, so a draw height of 1000 allows up to 300
                    // either way.
                    double enemyX = (double) (segment.drawX - segment.width / 4) + (double) rng.nextRandomSigned(20);
                    double spawnY = stage.getViewCamera().posY + (double) rng.nextRandomSigned(stage.getDrawHeight() / 2 - 200);
                    double scrollSpeed = this.enemyScrollSpeed;
                    Ghost player = this.player;
                    TargetTrackingScene enemy = new TargetTrackingScene(enemyX, spawnY, scale, scrollSpeed, player);
                    int[][][][] trackingFrames = {
                            {
                                    {
                                            {2, -6, -17, -8, 0, -5, -8, 4, 13, 2, 14},
                                            {13, 12, -15, -11, 4, -2, -5, -5, -4, 10, 16}
                                    },
                                    {
                                            {4, -6, -24, -13, 0, -5, -8, 2, 11, 2, 13},
                                            {9, 12, 0, -3, 4, -2, -3, -7, -9, 10, 12}
                                    },
                                    {
                                            {5, -6, -16, -13, 0, -5, -9, 0, 8, 2, 13},
                                            {6, 12, 16, 8, 4, -2, -1, -9, -13, 10, 12}
                                    }
                            },
                            {
                                    {
                                            {3, -6, 4, -3, 0, -8, -11, 1, 9, 4, 14},
                                            {11, 9, -14, -9, 4, 0, -2, -2, 2, 9, 11}
                                    },
                                    {
                                            {4, -6, -18, -17, 0, -8, -12, -1, 9, 4, 15},
                                            {10, 9, -13, -5, 4, 0, 1, -4, -1, 9, 9}
                                    },
                                    {
                                            {5, -6, -25, -18, 0, -8, -10, -1, 10, 5, 15},
                                            {6, 9, 12, 6, 4, 0, 1, -5, -6, 8, 9}
                                    }
                            }
                    };
                    enemy.pathFrames = trackingFrames;
                    int[][][] trackingShapes = {
                            {
                                    {-1, -8, -5, -3, 0, -3, -2, 6, 2, -1, 8},
                                    {16, 10, 11, 4, 4, -6, -8, -11, -20, 11, 19}
                            },
                            {
                                    {1, -6, -9, -7, 0, -5, -9, 3, 8, -2, 6},
                                    {14, 12, 11, 6, 4, -2, -1, -2, 4, 11, 16}
                            }
                    };
                    int[][] trackingArmor = {
                            {-26, -16, -14, -10, -6, 0, 4, 8, 20, -8, -2},
                            {9, 2, -21, -12, 4, -8, -11, -5, -9, 11, 21}
                    };
                    enemy.frames = new int[][][] {
                            trackingArmor,
                            {
                                    {25, 19, -5, -13, 8, -9, -5, 6, 6, 19, 29},
                                    {-8, -2, -23, -16, 1, -4, -9, -10, -19, 7, 4}
                            }
                    };
                    // variant selects both frameIndex and the matching entry of trackingShapes,
                    // which has two entries, so the bound of 2 must match that length.
                    int variant = rng.nextRandomBelow(2);
                    enemy.frameIndex = variant;
                    enemy.active = true;
                    // Each tracking enemy springs at the player once within 500 plus a random
                    // extra below 200.
                    enemy.retreatTimer = rng.nextRandomBelow(200) + 500;
                    // The body hitbox is half the enemy's.
                    enemy.mainBody.hitWidth = enemy.hitWidth / 2;
                    enemy.mainBody.hitHeight = enemy.hitHeight / 2;
                    enemy.setShapes(trackingShapes[variant]);
                    stage.onEnemyAdded(enemy);
                } else if (roll <= 4) {
                    // The car enters 100 past the screen's right edge, at 100 plus a random amount
                    // of up to 100 from the screen top.
                    double spawnX = stage.getScreenRightX() + 100.0;
                    double spawnY = stage.getScreenTopY() + 100.0 + (double) rng.nextRandomBelow(100);
                    double scrollSpeed = this.enemyScrollSpeed;
                    Ghost player = this.player;
                    ObjectList segments = this.groundSegments;
                    SteeringCar enemy = new SteeringCar(spawnX, spawnY, scale, scrollSpeed, player);
                    int[][] forwardRoute = {
                            {16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9},
                            {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}
                    };
                    enemy.stoppedRoute = forwardRoute;
                    int[][] backRoute = {
                            {12, 8, -4, -1, 6, -6, -8, -2, -9, 1, 7},
                            {-1, -7, -15, -8, 0, -1, 0, 6, 9, 4, 7}
                    };
                    enemy.movingRoute = backRoute;
                    int[][] lowRoute = {
                            {26, 17, 2, -4, 9, -8, -11, 1, 8, 0, 13},
                            {-2, 0, -13, -9, 0, -3, -2, -7, -9, 5, 4}
                    };
                    enemy.reverseRoute = lowRoute;
                    int[][][] routes = {
                            {
                                    {19, 17, -16, -16, 6, -5, -7, 1, 3, 13, 13},
                                    {-8, 2, -10, 0, 5, 5, 0, 0, -7, 0, -8}
                            },
                            {
                                    {26, 13, -27, -18, 5, -9, -12, -5, -17, 14, 26},
                                    {20, 23, 24, 21, 20, 20, 20, 23, 24, 20, 19}
                            }
                    };
                    enemy.routes = routes;
                    // The car holds the same list object as groundSegments, so the recycling in
                    // onTick is visible to it.
                    enemy.objectList = segments;
                    // Detection range is 500, cut to 300 on difficulty 2, as read through the
                    // car's own stage.
                    enemy.range = 500;
                    if (enemy.stage.getDifficulty() == 2) {
                        enemy.range = 300;
                    }
                    enemy.speed = 3.0;
                    enemy.moveSpeed = 24.0;
                    // The front gun gets a hit box twice the car's width and half its height and
                    // is disabled. The upper and lower guns are exploded and also removed from the
                    // stage's enemy list.
                    enemy.frontGun.hitWidth = enemy.width * 2;
                    enemy.frontGun.hitHeight = enemy.height / 2;
                    enemy.frontGun.disabled = true;
                    enemy.upperGun.explode();
                    enemy.stage.removeEnemy(enemy.upperGun);
                    enemy.lowerGun.explode();
                    enemy.stage.removeEnemy(enemy.lowerGun);
                    // The state is set only after every route and gun has been configured, just
                    // before the car is registered.
                    enemy.setState(0);
                    stage.onEnemyAdded(enemy);
                } else {
                    int groundCount = rng.nextRandomBelow(4);
                    // The loop counts down through 0, so it runs one more time than the roll: a
                    // roll of 3 spawns 4 ground enemies. Each one gets its own size factor and
                    // starts 100 to 200 beyond the screen's left and bottom edges.
                    while (groundCount >= 0) {
                        double groundScale = 1.0 + (double) rng.nextRandomSigned(20) / 100.0;
                        double spawnX = stage.getScreenLeftX() - 100.0 - (double) rng.nextRandomBelow(100);
                        double spawnY = stage.getScreenBottomY() - 100.0 - (double) rng.nextRandomBelow(100);
                        double scrollSpeed = this.enemyScrollSpeed;
                        Ghost player = this.player;
                        CannonBattleLevel groundEnemy = new CannonBattleLevel(spawnX, spawnY, groundScale, scrollSpeed, player);
                        stage.onEnemyAdded(groundEnemy);
                        groundCount--;
                    }
                }
                // The strict < test in the check above means the next wave fires one frame after
                // nextSpawnTick. With an interval of 280 the gap is 2 to 281 frames.
                this.nextSpawnTick = this.frameCount + 1 + Game.random.nextRandomBelow(this.spawnInterval);
            }
            if (this.nextMineTick < this.frameCount) {
                ProxyHolder rng = Game.random;
                ShadedArc segment = this.findSegmentAtLeftEdge();
                // Mines sit near the left quarter of the left-edge segment, like tracking enemies,
                // but their y spread is narrower, at drawHeight/2 - 300.
                int leftX = segment.drawX - segment.width / 4;
                double spawnX = (double) leftX + (double) rng.nextRandomSigned(20);
                double spawnY = stage.getViewCamera().posY + (double) rng.nextRandomSigned(stage.getDrawHeight() / 2 - 300);
                int rightX = segment.drawX + segment.width / 4;
                double sourceY = (double) segment.drawY;
                double targetY;
                // Intersect spawnX with the segment's edge lines, clamped to spawnY
                slopeCheck:
                {
                    // When spawnY lies past the segment's drawY, the line from (leftX, drawY) to
                    // (rightX, drawY + height/2) is used first. For example, with drawX 0, width
                    // 400, drawY 0, height 100 and spawnX -100, the slope is 0.25 and targetY is
                    // 0. Since 0 <= 30 for spawnY 30, that value is kept.
                    if (sourceY < spawnY) {
                        double slope = (sourceY - (double) (segment.height / 2 + segment.drawY)) / (double) (leftX - rightX);
                        targetY = slope * spawnX + (sourceY - slope * (double) leftX);
                        if (targetY <= spawnY) {
                            break slopeCheck;
                        }
                    }
                    // Otherwise the line from (leftX, drawY) to (rightX, drawY - height/2) is
                    // used, and its result is capped at spawnY.
                    double fallbackSlope = (sourceY - (double) (segment.drawY - segment.height / 2)) / (double) (leftX - rightX);
                    targetY = fallbackSlope * spawnX + (sourceY - (double) leftX * fallbackSlope);
                    if (!(targetY <= spawnY)) {
                        targetY = spawnY;
                    }
                }
                // When the result ends up equal to spawnY, whether through the cap or exactly, the
                // screen's top y is used instead.
                if (targetY == spawnY) {
                    targetY = stage.getScreenTopY();
                }
                double scrollSpeed = this.enemyScrollSpeed;
                BossSprite mine = new BossSprite(spawnX, spawnY, 0);
                int[][] mineFlying = {
                        {-13, -9, 2, 2, -9, 2, 7, 4, 4, -5, -9},
                        {19, 10, 12, 6, -1, -3, -1, 6, 12, 9, 17}
                };
                // The computed y is stored, truncated to int, in lastHealth.
                mine.lastHealth = (int) targetY;
                // The mine travels at the scroll speed, deals no damage, has no hit sound and
                // plays "get_gas".
                mine.vx = scrollSpeed;
                mine.ignoreBounds = true;
                mine.damage = 0;
                mine.healthBar = new Color2(150, 40, 0);
                mine.setShapes(mineFlying);
                mine.hitSound = null;
                mine.soundName = "get_gas";
                stage.onEnemyAdded(mine);
                // The next mine comes 50 plus a random amount under 200 frames later.
                this.nextMineTick = this.frameCount + 50 + Game.random.nextRandomBelow(200);
            }
        }
        // Once the player stops attacking, the icon becomes focusable again, which undoes the
        // toggle made in tryCycleMode.
        if (!this.avoidIcon.focusable && !this.player.attacking) {
            this.avoidIcon.setFocusable(true);
        }
    }

    @Override
    public final boolean tryCycleMode(int avoidIconX, int avoidIconY, int targetX, int targetY, boolean leftSideHit, boolean forceToggle) {
        // Returns false only when there is no icon, the countdown has started or health is exactly
        // 0. Every other path returns true, including a tap ahead of the player that changes
        // nothing.
        if (this.avoidIcon == null || this.gameOverTimer > 0 || this.player.health == 0) {
            return false;
        }
        // A tap away from the icon, unless forced, first looks for the first live ShieldUnit
        // containing the target point, in list order. The list size is read once before the loop.
        if (!this.avoidIcon.hitTest(avoidIconX, avoidIconY, true, true) && !forceToggle) {
            ObjectList enemies = this.gameContext.getEnemies();
            int count = enemies.items.size();
            for (int index = 0; index < count; index++) {
                Actor2 enemy = (Actor2) enemies.get(index);
                if (enemy.health > 0 && enemy.containsPoint(targetX, targetY) && (enemy instanceof ShieldUnit)) {
                    ShieldUnit shield = (ShieldUnit) enemy;
                    // The guide starts 40 above getPointY(4) and flies at 30 toward the shield.
                    PatrolEnemy3 twinLaser = new PatrolEnemy3(this.player.drawX, this.player.getPointY(4) - 40.0);
                    int[][] twinLaserBack = {
                            {-13, -9, 0, 2, -1, 4, 7, 1, -1, 5, -5},
                            {-5, 1, 10, 2, 2, -7, -9, 2, 10, 9, 7}
                    };
                    twinLaser.patternA = twinLaserBack;
                    int[][] twinLaserFront = {
                            {5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21},
                            {16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8}
                    };
                    twinLaser.patternB = twinLaserFront;
                    int[][] twinLaser2 = {
                            {-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11},
                            {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}
                    };
                    twinLaser.guardUnit = this.player;
                    twinLaser.target = shield;
                    twinLaser.disabled = true;
                    // range also serves as the speed passed to setVelocityPolar, so the guide
                    // flies at 30 along its angle to the shield.
                    twinLaser.range = 30.0;
                    twinLaser.setVelocityPolar(twinLaser.angleTo(shield), twinLaser.range);
                    // Only twinLaser2 is applied as the current shape; patternA and patternB hold
                    // the other two sets.
                    twinLaser.setShapes(twinLaser2);
                    this.player.addChild(twinLaser);
                    this.player.game.queueSound("nerau");
                    return true;
                }
            }
            Ghost player = this.player;
            double targetDrawX = targetX;
            double targetDrawY = targetY;
            // Only steer toward points at or behind the player's x position
            if (!(player.drawX < targetDrawX)) {
                // The timing is horizontal distance over twice the player's speed, and vy covers
                // the vertical distance in that time, capped at ±20. For example, with the player
                // at (400, 0), speed 5 and a target at (300, 300), the timing is 10 frames, vy is
                // 30 and it is capped to 20. A target at the player's x gives a timing of 0 and an
                // infinite vy, which the cap turns into ±20. The ternary avoids 0/0 when y also
                // matches.
                double drawDeltaX = MathUtil.abs(targetDrawX - player.drawX);
                double durationFrames = drawDeltaX / (player.speed * 2.0);
                double targetVy = targetDrawY == player.drawY ? 0.0 : (targetDrawY - player.drawY) / durationFrames;
                player.vy = targetVy;
                if (20.0 < MathUtil.abs(targetVy)) {
                    double direction = 0.0 < player.vy ? 1.0 : -1.0;
                    player.vy = direction * 20.0;
                }
                player.targetY = targetDrawY;
                player.angle = Math.PI - MathUtil.angleBetween(
                        player.posX,
                        player.posY,
                        targetDrawX,
                        targetDrawY);
                player.setShapes(player.attackPoses);
                return true;
            }
        } else {
            // Tapping the icon, or forcing a toggle, flips focusable and sets both attacking and
            // disabled to the opposite of it. When an attack starts, horizontal speed is cut to
            // 70% and "pikin" is queued.
            this.avoidIcon.setFocusable(!this.avoidIcon.focusable);
            this.player.disabled = this.player.attacking = !this.avoidIcon.focusable;
            if (!this.avoidIcon.focusable) {
                this.player.vx *= 0.7;
                this.player.game.queueSound("pikin");
            }
        }
        return true;
    }
}
