/*
 * Runs an endless scrolling stage. An ArmoredRunner stands on Swing ground tiles that scroll and
 * wrap each tick while it lives. Swing2 and WalkerSprite enemies spawn from the right at a rising
 * rate. At tick 100 a SceneActor gunner enters from the right; when it reaches stopX, sub-phase
 * 999 is set and onStageChange reveals the charge button and records the clear. Tapping a
 * ShieldUnit spends the gunner's ammo on a BombMissile, and the charge button refills it. When the
 * runner's life reaches 0, the end timer starts, the game timer stops and enemy speeds absorb the
 * scroll speed.
 */
package unnamed;

import android.graphics.Typeface;

public final class YoroiStage extends BattleStage2 {
    public boolean approaching;
    public int endTimer;
    public int chargeTimer;
    public int chargeAmmo;
    public int nextSpawnTick;
    public int spawnInterval;
    public int intervalStep;
    public int stopX;
    public double lastScreenLeft;
    public double groundStartX;
    public double scrollSpeed;
    public ObjectList groundTiles;
    public ArmoredRunner runner;
    public SceneActor gunner;
    public FramedBox chargeButton;

    public YoroiStage() {
        this.title = "shiso";
        this.clearTag = "Cleared";
        this.unitTag = "unit_height";
        this.lastDamage = 12;
        this.killCount = 3;
        this.battleType = 0;
        this.iconSpacing = 100;
        this.progressRatio = 0.5;
        this.modeIndexes = new int[]{6};
        this.canFire = true;
        this.isPaused = true;
        this.hasMine = true;
        this.isBossPhase = true;
    }

    @Override
    public final int adjustValue(final int value) {
        return (int) (this.gameContext.getTimer().elapsed / 10L);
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
    public final int computeScore(final int value, final int extra) {
        return (10000 <= value) ? 10 : 1;
    }

    @Override
    public final boolean canSpawn(final int x, final int y) {
        return 100 < this.endTimer;
    }

    @Override
    public final void layoutModeIcons() {
        if (this.chargeButton != null) {
            final int right = this.gameContext.getBaseDrawWidth() - 10;
            LayoutItem.layoutHorizontallyRight(right, 10, 20, this.chargeButton);
        }
    }

    @Override
    public final int adjustHud(final Canvas2 canvas3, final int value) {
        final FramedBox button = this.chargeButton;
        if (button != null && button.enabled && this.gunner != null) {
            final Typeface serif = Typeface.SERIF;
            Helpers.setTextStyle(canvas3.paint, 20, serif, 0);
            final String ammoText = TextUtil.withSuffix(this.gunner.lineCount, "x");
            // Subtracting the text width makes the text end exactly at the button's right edge.
            final int textX = this.chargeButton.getX() + this.chargeButton.getWidth() - canvas3.textWidth(ammoText);
            final int top = this.chargeButton.getY();
            final int bottom = top + this.chargeButton.getHeight();
            canvas3.drawOutlinedText(ammoText, textX, bottom + 22, Color2.FOREGROUND, Color2.OUTLINE, 2);
            final int baseDrawWidth = this.gameContext.getBaseDrawWidth();
            // Shows adjustValue divided by 10.0, giving one decimal place of the elapsed-time
            // score.
            final String heightText = this.adjustValue(0) / 10.0 + " " + Game.tweetMessages.get("unit_height");
            Helpers.setTextStyle(canvas3.paint, 24, serif, 0);
            canvas3.drawOutlinedText(heightText, TextUtil.rightAlignX(canvas3, heightText, baseDrawWidth, 10), bottom + 56, Color2.FOREGROUND, Color2.OUTLINE, 2);
        }
        return value;
    }

    @Override
    public final void spawnEnemies(final ObjectList collisionList, final ObjectList wallList, final StageScene9 gameScene) {
        this.approaching = true;
        final ArmoredRunner runner = new ArmoredRunner(-600.0, 0.0, 1);
        // Five walk poses; the first and last are identical.
        runner.walkPoses = new int[][][]{{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}, {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}}, {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}}, {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}}, {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
        final int[][][] actionPoses = {{{17, 9, -16, -11, 0, -4, -3, 3, 10, -4, 4}, {7, 11, -14, -5, 7, -3, -7, -12, -15, 13, 20}}, {{12, 2, -16, -18, -6, -14, -9, -9, -6, -9, 4}, {11, 13, -9, -1, 9, 2, 1, -5, -9, 14, 20}}, {{3, -5, -38, -32, -17, -24, -22, -31, -32, -9, 4}, {14, 17, 7, 13, 18, 16, 12, 9, 1, 19, 20}}, {{3, -4, -44, -36, -18, -25, -26, -35, -42, -9, 4}, {19, 19, 20, 21, 20, 19, 16, 19, 19, 19, 20}}};
        // The runner is scaled by 3 and placed with its centre half its height above y 0.
        runner.setScale(3.0);
        runner.setY(-(runner.height / 2));
        runner.initParts();
        final StageScene9 currentScene = Game.currentScene;
        currentScene.addMineMember(runner.mainBody);
        runner.fillColor = runner.outlineColor = currentScene.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        runner.actionPoses = actionPoses;
        this.runner = runner;
        gameScene.addActor(runner);
        // Defaults are 20 ammo, a 160-tick spawn interval and a 600-frame interval step.
        // Difficulty 0 uses 100, 100 and 300; difficulty 2 only lowers ammo to 10.
        this.stopX = 400;
        this.nextSpawnTick = 100;
        this.spawnInterval = 160;
        this.chargeAmmo = 20;
        this.intervalStep = 600;
        if (this.difficulty == 0) {
            this.chargeAmmo = 100;
            this.spawnInterval = 100;
            this.intervalStep = 300;
        } else if (this.difficulty == 2) {
            this.chargeAmmo = 10;
        }
        this.scrollSpeed = 14.0;
        this.groundTiles = new ObjectList();
        // NaN: the tiles are built on the first tick even when the view's left edge is 0 (no camera on this stage).
        this.lastScreenLeft = Double.NaN;
        // Three slow Swing2 enemies are placed in advance at x -100, 100 and 250.
        gameScene.addEnemy(new Swing2(-100.0, 0.1, 1.0, this.runner));
        gameScene.addEnemy(new Swing2(100.0, 0.1, 1.2, this.runner));
        gameScene.addEnemy(new Swing2(250.0, 0.1, 0.9, this.runner));
        final FramedBox framedBox = new FramedBox(new Image("gun_charge_icon.png"));
        this.chargeButton = framedBox;
        this.addEntity(framedBox);
    }

    @Override
    public final void onStageChange(final int subPhase) {
        if (subPhase == 999) {
            if (this.gunner == null) {
                this.onTick(100);
            }
            // The gunner is pinned at stopX and stopped whether it walked there or was just
            // created.
            this.gunner.setX(this.stopX);
            this.gunner.vx = 0.0;
            this.approaching = false;
            this.chargeButton.setVisible(true);
            Game.records.setCleared(this.title, true);
        }
    }

    @Override
    public final boolean tryCycleMode(final int screenX, final int screenY, final int worldX, final int worldY, final boolean pressed, final boolean released) {
        // Input is handled only after spawnEnemies and while endTimer is at most 0, which means
        // the runner is still alive.
        if (this.chargeButton != null && this.endTimer <= 0) {
            final boolean tapped = this.chargeButton.contains(screenX, screenY, true, false);
            final StageScene9 gameScene = this.gameContext;
            // A press away from the button looks for a live ShieldUnit under the world point. The
            // touch is consumed even when nothing is hit.
            if (!tapped && !released) {
                final ObjectList enemies = gameScene.getEnemies();
                for (int size = enemies.items.size(), i = 0; i < size; ++i) {
                    final Actor2 actor2 = (Actor2) enemies.get(i);
                    if (actor2.health != 0 && actor2.containsPoint(worldX, worldY) && actor2 instanceof ShieldUnit) {
                        final SceneActor gunner = this.gunner;
                        final StageScene9 overlay = gunner.overlay;
                        // A positive frameCounter means the gunner is cooling down. The loop then
                        // breaks without firing.
                        if (gunner.frameCounter <= 0) {
                            if (gunner.lineCount == 0) {
                                // With no ammo, the gunner only plays the empty sound and sets a
                                // one-tick cooldown.
                                gunner.frameCounter = 1;
                                overlay.playSound("blade_empty");
                            } else {
                                --gunner.lineCount;
                                gunner.facingRight = gunner.posX < actor2.posX;
                                // The gunner turns toward the target and takes the matching
                                // tileMap pose: index 1 when facing right, 0 otherwise.
                                gunner.setPose(gunner.tileMap[gunner.facingRight ? 1 : 0]);
                                final double muzzleX = gunner.getPartX(2);
                                final double muzzleY = gunner.getPartY(2);
                                // The shot leaves from part 2 of the pose and aims at the target's
                                // centre, with the gunner's bulletSpeed and damage 10.
                                final BombMissile bullet = new BombMissile(muzzleX, muzzleY, Actor2.angleBetween(muzzleX, muzzleY, actor2.posX, actor2.posY), gunner.bulletSpeed, gunner.owner, actor2);
                                bullet.phase = 0;
                                bullet.drawScale = 1.0;
                                bullet.damage = 10;
                                gunner.owner.addChild(bullet);
                                overlay.playSound("cannon");
                            }
                            return true;
                        }
                        break;
                    }
                }
                return true;
            }
            // The gunner is refilled to chargeAmmo and the button is disabled. onTick re-enables
            // the button after chargeTimer passes 80.
            this.gunner.lineCount = this.chargeAmmo;
            gameScene.playSound("set");
            this.chargeButton.setEnabled(false);
            this.chargeTimer = 1;
            return true;
        }
        return false;
    }

    @Override
    public final void onTick(final int tick) {
        // Before spawnEnemies runs, the button is null and only frameCount is stepped back.
        if (this.chargeButton == null) {
            --this.frameCount;
            return;
        }
        final StageScene9 gameScene = this.gameContext;
        double screenLeftX = gameScene.getScreenLeftX();
        // Rebuild the ground tiles whenever the view has moved
        if (this.lastScreenLeft != screenLeftX) {
            this.lastScreenLeft = screenLeftX;
            final double screenRightX = gameScene.getScreenRightX();
            for (int i = this.groundTiles.items.size() - 1; i >= 0; --i) {
                final Actor2 tile = (Actor2) this.groundTiles.get(i);
                gameScene.removeEnemy(tile);
            }
            this.groundTiles.clear();
            int tileWidth = 0;
            // Tiles are laid left to right until they pass the right edge plus one tile. After the
            // first tile is placed, another is inserted one width to its left and groundStartX is
            // recorded. Example: left 0, right 1000, width 300 gives tiles at -300, 0, 300, 600,
            // 900 and 1200.
            for (; screenLeftX < tileWidth + screenRightX; screenLeftX += tileWidth) {
                final Swing tile = new Swing(screenLeftX, 80.0, -1.7453292519943295, 700.0);
                tile.flashing = true;
                this.groundTiles.add(tile);
                gameScene.addActor(tile);
                if (tileWidth == 0) {
                    tileWidth = tile.width;
                    final double startX = this.groundStartX = screenLeftX - tileWidth;
                    final Swing firstTile = new Swing(startX, 80.0, -1.7453292519943295, 700.0);
                    firstTile.flashing = true;
                    this.groundTiles.insert(0, firstTile);
                    gameScene.addActor(firstTile);
                }
            }
        }
        // Scroll the ground while the runner is alive, wrapping back by one tile width
        if (this.runner.life > 0) {
            double shift = this.scrollSpeed;
            final Actor2 firstTile = (Swing) this.groundTiles.get(0);
            final int width = firstTile.width;
            final double nextX = firstTile.posX + shift;
            final double limit = this.groundStartX + width;
            // When the first tile would reach one width past groundStartX, the shift becomes
            // -width plus the overshoot, so every tile steps back instead of forward.
            if (limit <= nextX) {
                shift = -width + (nextX - limit);
            }
            for (int j = this.groundTiles.items.size() - 1; j >= 0; --j) {
                final Swing tile = (Swing) this.groundTiles.get(j);
                tile.setX(tile.posX + shift);
            }
        }
        if (this.approaching) {
            // The gunner starts 100 px past the right edge at y -500, ignores gravity and bounds,
            // and walks left at 3 px per tick.
            if (tick == 100) {
                final Actor3 mine = (Actor3) gameScene.getMine();
                final double startX = gameScene.getScreenRightX() + 100.0;
                final SceneActor gunner = new SceneActor(startX, -500.0, 0);
                final int[][][] poses = gunner.tileMap = new int[][][]{{{26, 14, -20, -12, 6, -3, -5, 3, 10, 10, 19}, {-1, 1, 0, -1, 1, -1, -4, -8, -11, 7, 2}}, {{-2, -1, -16, -8, -4, 1, 2, 9, 18, 7, 2}, {19, 9, 0, -4, 4, -7, -10, -11, -8, 5, 9}}};
                gunner.noGravity = true;
                gunner.ignoreBounds = true;
                gunner.angle = -500.0;
                gunner.setPose(poses[0]);
                final BombMissile heldBullet = new BombMissile(0.0, 0.0, 3.141592653589793, 0.0, gunner, null);
                gunner.bubbles = heldBullet;
                heldBullet.noGravity = true;
                final StageScene9 currentScene = Game.currentScene;
                gunner.overlay = currentScene;
                gunner.bulletSpeed = 26.0;
                // Bullet speed comes from the scene's difficulty: 26 by default, 40 for difficulty
                // 0 and 20 for difficulty 2.
                if (currentScene.getDifficulty() == 0) {
                    gunner.bulletSpeed = 40.0;
                } else if (currentScene.getDifficulty() == 2) {
                    gunner.bulletSpeed = 20.0;
                }
                gunner.owner = (Actor3) currentScene.getMine();
                gunner.fillColor = currentScene.getMainColor();
                this.gunner = gunner;
                gunner.lineCount = this.chargeAmmo;
                gunner.vx = -3.0;
                mine.addChild(gunner);
            }
            final Actor2 gunner = this.gunner;
            if (gunner != null) {
                final int gunnerX = gunner.drawX;
                final int stopX = this.stopX;
                // Arrival is judged on drawX. The gunner is clamped to stopX, sub-phase 999 is set
                // and the rest of the tick is skipped.
                if (gunnerX <= stopX) {
                    gunner.setX(stopX);
                    this.gunner.vx = 0.0;
                    gameScene.setSubPhase(999);
                    return;
                }
            }
        } else {
            // Enemy spawning and the end sequence run only after the approach is over.
            final int endTimer = this.endTimer;
            if (endTimer > 0) {
                this.endTimer = endTimer + 1;
            } else if (this.runner.life == 0) {
                this.endTimer = 1;
                this.gunner.vx = -this.scrollSpeed;
                final ObjectList enemies = gameScene.getEnemies();
                for (int k = enemies.items.size() - 1; k >= 0; --k) {
                    final Actor2 actor2 = (Actor2) enemies.get(k);
                    if (actor2 instanceof SatelliteUnit) {
                        final double vx = actor2.vx;
                        if (vx < 0.0) {
                            actor2.vx = vx - this.scrollSpeed;
                        } else if (0.0 < vx) {
                            actor2.vx = 0.0;
                        }
                    }
                }
                gameScene.getTimer().enabled = false;
            }
            final int frameCount = this.frameCount;
            // Every intervalStep frames, the spawn interval shrinks by 1 until it reaches 30. From
            // 160 that takes 130 steps.
            if (frameCount % this.intervalStep == 0) {
                final int interval = this.spawnInterval;
                if (30 < interval) {
                    this.spawnInterval = interval - 1;
                }
            }
            if (this.nextSpawnTick < frameCount) {
                final int difficulty = this.difficulty;
                // Speed grows linearly with frameCount and is scaled by a random factor and by
                // difficulty. Example: frame 7000, random 12, factor 3 gives 2 × 1.2 × 3 = 7.2.
                final double factor = (difficulty == 0) ? 2.0 : ((difficulty == 2) ? 4.0 : 3.0);
                final double speed = (frameCount / 7000.0 + 1.0) * Game.random.nextRandomInRange(10, 14) / 10.0 * factor;
                // After the runner dies, enemies also carry the scroll speed.
                final double runSpeed = (this.runner.life == 0) ? speed + this.scrollSpeed : speed;
                final double scale = Game.random.nextRandomSigned(20) / 100.0 + 1.0;
                final double spawnX = gameScene.getScreenRightX() + 100.0;
                SatelliteUnit enemy;
                // After frame 800, one spawn in three on average is a WalkerSprite dropped from
                // high above. It moves 1.2 times faster, has moveSpeed three times that, and has a
                // body enlarged by 4/3.
                if (800 < this.frameCount && Game.random.nextRandomBelow(3) == 0) {
                    final double spawnY = -400 - Game.random.nextRandomBelow(200);
                    final double walkerSpeed = runSpeed * 1.2;
                    final ObjectList tiles = this.groundTiles;
                    final WalkerSprite walkerSprite = new WalkerSprite(spawnX, spawnY, walkerSpeed, scale, this.runner);
                    enemy = walkerSprite;
                    walkerSprite.leftFrames = new int[][]{{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}};
                    walkerSprite.rightFrames = new int[][]{{12, 8, -4, -1, 6, -6, -8, -2, -9, 1, 7}, {-1, -7, -15, -8, 0, -1, 0, 6, 9, 4, 7}};
                    walkerSprite.idleFrames = new int[][]{{26, 17, 2, -4, 9, -8, -11, 1, 8, 0, 13}, {-2, 0, -13, -9, 0, -3, -2, -7, -9, 5, 4}};
                    walkerSprite.walkFrames = new int[][][]{{{19, 17, -16, -16, 6, -5, -7, 1, 3, 13, 13}, {-8, 2, -10, 0, 5, 5, 0, 0, -7, 0, -8}}, {{26, 13, -27, -18, 5, -9, -12, -5, -17, 14, 26}, {20, 23, 24, 21, 20, 20, 20, 23, 24, 20, 19}}};
                    walkerSprite.groundTiles = tiles;
                    walkerSprite.moveSpeed = walkerSpeed * 3.0;
                    final Actor2 body = enemy.mainBody;
                    body.width = body.width * 4 / 3;
                    body.height = body.height * 4 / 3;
                    enemy.setMode(0);
                } else {
                    enemy = new Swing2(spawnX, runSpeed, scale, this.runner);
                }
                gameScene.addEnemy(enemy);
                final int nextTick = this.frameCount + 1;
                // The next spawn falls between the next frame and spawnInterval frames later.
                this.nextSpawnTick = Game.random.nextRandomBelow(this.spawnInterval) + nextTick;
            }
            final int chargeTimer = this.chargeTimer;
            // chargeTimer starts at 1 on a refill and rises each tick. Once it passes 80, the
            // button is enabled again.
            if (chargeTimer > 0 && 80 < (this.chargeTimer = chargeTimer + 1)) {
                this.chargeButton.setEnabled(true);
            }
        }
    }
}
