/*
 * Runs a scripted side-scrolling stage in four phases tracked by state and subState, with
 * frameCount timing the scripted events. spawnEnemies builds the player attacker, the warrior with
 * its overlay panel, and the blade button. In phase 0, onTick spawns boulders on a jittered
 * schedule, turns the player's x position into a scroll speed that counts the distance down, and
 * drops a wall target when the distance reaches zero. Tapping that target through tryCycleMode
 * calls setPhase(1), which starts a timed sequence in onTick: the wall breaks, a monster, a crate
 * and bombs arrive, and adjustHud fades the screen out and back. In phase 2, taps steer the
 * monster or send it at the warrior, and contact moves the stage to phase 3, where canSpawn
 * eventually returns true.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Keeps all stage state in public fields that onTick, tryCycleMode and adjustHud read and write
 * each frame; spawnEnemies must run before any of them, because player, button, enemies and
 * boulders are only created there.
 */
public final class ShisoLevel extends BattleStage2
{
    /**
     * Phase: 0 before the wall, 1 the scripted wall-break sequence, 2 monster control, 3 the
     * ending; after start only setPhase assigns it, and its default 0 is the opening phase.
     */
    public int state;
    /**
     * Step within a phase; setPhase resets it to 0, and onTick and tryCycleMode advance it to 1 or
     * 2.
     */
    public int subState;
    /**
     * Vertical lane shared by the player, the warrior, the wall target, the monster's entrance and
     * the crate; spawnEnemies sets it to -200.
     */
    public double wallX;
    /**
     * Remaining distance: starts at 10000 and drops by scrollSpeed on each phase-0 tick while the
     * player lives; reaching zero creates the wall and stops the countdown.
     */
    public double spawnCounter;
    public int defeatTimer;
    /**
     * Value of onTick's uiFlag at which the next boulder spawns; first equal to spawnInterval,
     * then moved ahead by a jittered interval after each spawn.
     */
    public int nextFrameIntervalSeconds;
    /**
     * Base horizontal speed of each boulder before its random offset and the current scrollSpeed
     * are added: 4, 12 or 16 depending on difficulty.
     */
    public double bulletSpeed;
    /**
     * Ticks between boulder spawns before jitter: 80, or 50 on difficulty 2.
     */
    public int spawnInterval;
    /**
     * Derived on each phase-0 tick from the player's x position, in the range 1.0 to 10.0, then
     * copied to the player and added to every boulder's speed; in phase 1 it keeps its last value
     * until the ramp after frame 250.
     */
    public double scrollSpeed;
    /**
     * Wall target created when spawnCounter reaches zero; tapping it starts phase 1, and the
     * script then throws a blade at it and explodes it.
     */
    public Reticle wallObj;
    public Monster monster;
    public BladeAttacker player;
    /**
     * Set at frame 350 of phase 1 and null before that, which keeps the crate logic in onTick from
     * running earlier.
     */
    public ColorWheelPanel crate;
    public OverlayEntity warrior;
    /**
     * Boulders kept by this stage so their speed can be rebuilt each tick; onTick removes expired
     * ones.
     */
    public ObjectList boulders;
    /**
     * The map's enemy list, hit-tested for taps in tryCycleMode.
     */
    public ObjectList enemies;
    public FramedBox button;
    /**
     * Set to -200 in the constructor and returned by getSpeed.
     */
    public final double groundY;

    /**
     * Sets base-class tuning; later, phase 1 raises missCount and progressRatio to 14 and 0.8, and
     * setPhase(2) replaces the banner's stage name 1 with stage name 2.
     */
    public ShisoLevel()
    {
        this.missCount = 9;
        this.killCount = 2;
        this.battleType = 0;
        this.progressRatio = 0.5;
        this.groundY = -200.0;
        this.modeIndexes = new int[]{1};
        this.canFire = true;
        this.isBossPhase = true;
        this.title = "shiso";
        this.bannerText = gameContext.getStageName(1, false);
    }

    @Override
    public final void layoutModeIcons()
    {
        // Keeps the button 10 pixels from the left, with its bottom edge 30 pixels above the base
        // draw height; it is skipped until spawnEnemies has created the button.
        if (button != null)
            button.setPosition(10, gameContext.getBaseDrawHeight() - 30 - button.getHeight());
    }

    @Override
    public final void spawnEnemies(ObjectList layer, ObjectList enemies, StageScene9 map)
    {
        // wallX also gives the starting y for the player and the warrior below.
        wallX = -200.0;
        spawnCounter = 10000.0;
        this.boulders = new ObjectList();
        this.enemies = map.getEnemies();
        // count is the number of blades the player starts with: 8 by default, 100 on difficulty 0
        // and 1 on difficulty 2; any other difficulty keeps the defaults.
        int count = 8;
        spawnInterval = 80;
        bulletSpeed = 12.0;
        if (difficulty == 0)
        {
            count = 100;
            bulletSpeed = 4.0;
        }
        else
            if (difficulty == 2)
            {
                count = 1;
                spawnInterval = 50;
                bulletSpeed = 16.0;
            }
        // The first boulder appears on the tick when onTick's uiFlag equals spawnInterval.
        nextFrameIntervalSeconds = spawnInterval;
        int[][][] shapes = new int[][][]
        {
            new int[][]
            {
                {26, 14, 11, 5, 6, -6, -7, 6, -3, 6, 22},
                {-1, 1, -13, -7, 1, -2, -5, 4, 4, 8, 5},
            },
            new int[][]
            {
                {22, 12, -1, -10, 6, -1, -3, 11, 4, -1, 10},
                {-3, 4, -18, -9, 1, -5, -7, -3, 3, 8, 9},
            },
            new int[][]
            {
                {15, 12, -19, -14, 3, -3, -5, 8, 16, -3, 6},
                {-2, 5, 5, 1, 2, -5, -5, -9, -7, 10, 11},
            },
        };
        // The player starts at x 400 on the wall lane; later taps overwrite startX and startY with
        // the move target.
        BladeAttacker attacker = new BladeAttacker(400.0, wallX);
        player = attacker;
        attacker.frames = shapes;
        attacker.setSpeedScale(0.8);
        attacker.startX = 400.0;
        attacker.startY = wallX;
        attacker.bladeCount = count;
        attacker.speed = 18.0;
        attacker.throwSpeed = 30.0;
        attacker.radius = 10.0;
        attacker.arrowRenderer.showTail = false;
        attacker.arrowRenderer.showShaft = false;
        map.addMember(attacker);
        int[][] shape = new int[][]
        {
            {3, 3, -6, -4, 3, 0, -3, 6, 8, 3, 3},
            {7, 7, 9, 2, 7, -8, -11, 1, 8, 7, 7},
        };
        // The warrior stands mirrored at x -400, with bounds ignored and its hit area doubled; it
        // joins the enemy list only in phase 1 subState 2.
        OverlayEntity spearman = new OverlayEntity(-400.0, wallX, 0);
        warrior = spearman;
        spearman.ignoreBounds = true;
        warrior.mirrored = true;
        warrior.lifespan = 400;
        warrior.setFrames(shape);
        warrior.hitWidth *= 2;
        warrior.hitHeight *= 2;
        // The panel is anchored at the warrior's point 6, and the warrior's tint is taken from the
        // panel's color.
        ColorWheelPanel panel = new ColorWheelPanel(
            warrior.getPointX(6), warrior.getPointY(6));
        warrior.overlay = panel;
        panel.mirrored = true;
        panel.setScale(1.5);
        panel.barLength = 200.0;
        warrior.tintColor = panel.color;
        // setPhase(1) clears the button's enabled flag; onTick sets its focusable flag from the
        // blades left.
        button = new FramedBox(new Image("spear_icon.png"));
        button.setEnabled(true);
    }

    @Override
    public final double getTimeScale()
    {
        return 0.0;
    }

    @Override
    public final double getSpeed()
    {
        // Returns the constant groundY, -200.
        return groundY;
    }

    @Override
    public final boolean canSpawn(int frame, int ctx)
    {
        // True once defeatTimer passes 100 in phase 0, about 100 ticks after the player's health
        // hits 0, or once frameCount passes 300 in phase 3; the arguments do not affect the
        // result.
        boolean result = false;
        if (state == 0)
        {
            if (100 < defeatTimer)
                result = true;
        }
        else if (state == 3 && 300 < frameCount)
            result = true;
        return result;
    }

    @Override
    public final boolean tryCycleMode(int action, int pointerId, int xpos, int ypos,
        boolean locked, boolean charging)
    {
        // Reads state once into a local, so a setPhase call inside this method does not change
        // which branch runs.
        int state = this.state;
        StageScene9 stage = this.gameContext;
        // Every path returns true, so every tap is reported as handled; phases 1 and 3, and phase
        // 2 once a target is chosen, otherwise ignore the tap.
        if (state != 0)
        {
            if (state == 2 && subState == 0)
            {
                // Walks the enemy list from the end, so the last-added actor under the tap wins;
                // only OverlayEntity hits count in this phase.
                for (int i = enemies.items.size() - 1; i >= 0; i--)
                {
                    Actor2 p =
                        (Actor2) enemies.get(i);
                    if (p.containsPoint(xpos, ypos) && p instanceof OverlayEntity)
                    {
                        OverlayEntity target = (OverlayEntity) p;
                        // Sends the monster straight at the target's point 6 at speed 30 with
                        // gravity off, sets subState to 1 so onTick watches for contact, and
                        // pauses the timer.
                        Monster mon = monster;
                        mon.target = target;
                        mon.gravity = 0.0;
                        mon.setFrames(mon.animFrames[0]);
                        double jumpAngle = mon.angleToPoint(target.getPointX(6), target.getPointY(6));
                        mon.setVelocityPolar(jumpAngle, 30.0);
                        mon.stage.queueSound("nerau");
                        mon.setState(4);
                        subState = 1;
                        frameCount = 0;
                        stage.getTimer().enabled = false;
                        ExpandingCircle circle = new ExpandingCircle(p.drawX, p.drawY, 5.0, p);
                        stage.addEntity(circle);
                        return true;
                    }
                }
                // A tap anywhere else makes the monster jump toward it: the speed is a tenth of
                // the distance, clamped to 6..12, so a tap 50 units away gives 6, 90 gives 9 and
                // 200 gives 12.
                Monster mon = monster;
                double dx = xpos - mon.posX;
                double dy = ypos - mon.posY;
                double angle1 = Math.atan2(dy, dx);
                ProxyHolder r = MathUtil.random;
                double dist = Math.sqrt(dy * dy + dx * dx);
                double magnitude = dist * 0.1;
                if (12 < magnitude)
                    magnitude = 12;
                else if (magnitude < 6)
                    magnitude = 6;
                double vx = Math.cos(angle1) * magnitude;
                double vy = Math.sin(angle1) * magnitude;
                mon.pendingMoveX = vx;
                mon.jumpVelocity = vy;
                // When the new x direction opposes the current vx, the monster steps back by one
                // vx, undoing its last move on that axis; y is handled the same way below.
                if (vx < 0.0 && 0.0 < mon.vx)
                    mon.setX(mon.posX - mon.vx);
                else
                    if (0.0 < vx && mon.vx < 0.0)
                        mon.setX(mon.posX - mon.vx);
                if (vy < 0.0 && 0.0 < mon.vy)
                    mon.setY(mon.posY - mon.vy);
                else
                    if (0.0 < vy && mon.vy < 0.0)
                        mon.setY(mon.posY - mon.vy);
                // cooldown receives the squared jump speed, which falls between 36 and 144.
                mon.cooldown = vy * vy + vx * vx;
                mon.setState(3);
                return true;
            }
        }
        else if (player.health != 0)
        {
            for (int i = enemies.items.size() - 1; i >= 0; i--)
            {
                Actor2 p =
                    (Actor2) enemies.get(i);
                if (p.containsPoint(xpos, ypos))
                {
                    // Hitting the wall target switches to phase 1 before the throw, which disables
                    // the player and button and pauses the timer; only this throw passes true.
                    if (p instanceof Reticle)
                    {
                        setPhase(1);
                        player.throwBlade(p, true);
                    }
                    else
                    {
                        player.throwBlade(p, false);
                    }
                    return true;
                }
            }
            // With no enemy under the tap, the player heads for the tap point at its own speed,
            // set to 18 in spawnEnemies.
            BladeAttacker p = player;
            double tx = xpos;
            double ty = ypos;
            p.startX = tx;
            p.startY = ty;
            double targetAngle = p.angleToPoint(tx, ty);
            p.setVelocityPolar(targetAngle, p.speed);
            // The tilt is vy times π/8 divided by 5, clamped to ±π/8; vy = -2 gives about -0.157,
            // while vy = 10 gives 0.785, which is clamped to 0.393.
            double ux = p.vy * 0.39269908169872414 / 5.0;
            p.spinAngle = ux;
            if (ux < -0.39269908169872414)
                p.spinAngle = -0.39269908169872414;
            else if (0.39269908169872414 < ux)
                p.spinAngle = 0.39269908169872414;
            stage.queueSound("bash");
            return true;
        }
        return true;
    }

    @Override
    public final void onTick(int uiFlag)
    {
        // defeatTimer stays 0 until the player's health runs out in state 0; after that it counts
        // up every tick and canSpawn waits for it to pass 100.
        int internalTimer = defeatTimer;
        if (0 < internalTimer)
            defeatTimer = internalTimer + 1;
        StageScene9 stage = this.gameContext;
        int mode = state;
        // Boulders spawn and scroll in phase 0 and in phase 1 subState 0; && binds tighter than
        // ||, so this reads mode 0, or mode 1 with subState 0.
        if (mode == 0 || mode == 1 && subState == 0)
        {
            // The equality test means a spawn fires only on the exact scheduled value of uiFlag.
            if (uiFlag == nextFrameIntervalSeconds)
            {
                // The new boulder enters at the screen's left edge, at a random y between the
                // screen's top and bottom.
                double y = stage.getScreenTopY();
                double by = stage.getScreenBottomY();
                double r = stage.getScreenLeftX();
                ProxyHolder xRnd = Game.random;
                double ry = xRnd.nextRandomInRange((int)y, (int)by);
                double spd = bulletSpeed;
                ShadowedStack boulder = new ShadowedStack(r, ry, 0);
                // (showShadow = true: ShadowedStack always draws its trail; no such flag.)
                // Base speed plus a random signed offset divided by 10 (up to about ±2 for a range
                // of 20); also kept in shadowOffset so later ticks can rebuild vx from it.
                double vx = (xRnd.nextRandomSigned(20) / 10.0) + spd;
                boulder.shadowOffset = vx;
                boulder.vx = vx;
                // Size factor from 70..100 hundredths; at 0.8 the boulder is 256 by 240, with a
                // 204 by 192 hit box after integer division.
                double size = xRnd.nextRandomInRange(70, 100) / 100.0;
                boulder.width = (int)(320.0 * size);
                boulder.height = (int)(300.0 * size);
                boulder.hitWidth = boulder.width * 4 / 5;
                boulder.hitHeight = boulder.height * 4 / 5;
                boulder.stackImages = new Image[4];
                // The same color filter is applied to every image of the boulder before scaling.
                ColorFilter filter = new ColorFilter(2.0, 0.8, 0.4);
                for (int i = 0; i < 4; i++)
                {
                    Image[] images = boulder.stackImages;
                    // Slot i loads image number (i + 3) % 4, so the four slots hold images 3, 0,
                    // 1, 2 in that order.
                    String name = "boulder_" + (i + 3) % 4 + ".png";
                    // strip the extension to get the raw resource name
                    if (name.contains("."))
                        name = name.substring(0, name.lastIndexOf("."));
                    Context activity = Game.scene.getActivity();
                    // Looks up the raw resource by name; an id of 0 is logged and the load is
                    // still attempted.
                    int rid = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
                    if (rid == 0)
                        Game.scene.logError(new Exception("Error: SKMImage(): cannot find resId of ".concat(name)));
                    ResourceCache.getInstance();
                    Bitmap raw = ResourceCache.loadBitmap(rid, true);
                    if (raw == null)
                    {
                        String s = "null2 " + name;
                        Log2.log(s);
                    }
                    // The filtered bitmap is the one shown, but its size comes from the unfiltered
                    // bitmap before scaling by the size factor.
                    Bitmap bmp = filter.apply(raw);
                    Image image = new Image();
                    image.alpha = 255;
                    image.bitmap = bmp;
                    image.setSize(raw.getWidth(), raw.getHeight());
                    images[i] = image;
                    Image scaled = images[i];
                    scaled.setScale(size);
                    images[i] = scaled;
                }
                boulder.burstSound = "wall_broken";
                // Example: ry = -150 and height 240 give h = 120, so the span -270..-30 contains
                // wallX = -200; since ry is not above wallX, the boulder moves to y = -80.
                if (state == 1)
                {
                    // keep the boulder clear of the wall's lane
                    double h = boulder.height / 2;
                    if (ry - h < wallX && wallX < ry + h)
                        if (ry < wallX)
                            boulder.setY(wallX - h);
                        else
                            boulder.setY(wallX + h);
                }
                boulders.add(boulder);
                stage.onEnemyAdded(boulder);
                stage.queueSound("fire");
                // The next spawn comes spawnInterval ticks later, minus a random amount below a
                // quarter of it; with an interval of 80 the gap is about 61 to 80 ticks.
                int jitter = spawnInterval
                    - xRnd.nextRandomBelow((int)(double)(spawnInterval / 4));
                nextFrameIntervalSeconds = uiFlag + jitter;
            }
            if (state == 0)
            {
                // Runs once, on defeat: defeatTimer goes from 0 to 1, and the increment at the top
                // of onTick then keeps it counting; the timer and music stop.
                if (defeatTimer == 0 && player.health == 0)
                {
                    defeatTimer = 1;
                    stage.getTimer().enabled = false;
                    Game.bgmPlayer.stop(true);
                }
                BladeAttacker p = player;
                int px = p.drawX;
                int dx = px;
                // Scroll speed drops as the player moves right: drawX is clamped to ±400 and the
                // speed is 5.5 - 0.01125·x, so x = -400 gives 10.0, 0 gives 5.5 and 400 gives 1.0.
                if (400 < px)
                {
                    dx = 400;
                }
                else if (px < -400)
                {
                    dx = -400;
                }
                double speedFactor = dx * -0.01125;
                scrollSpeed = speedFactor + 5.5;
                double cnt = spawnCounter;
                // The countdown runs only while it is positive and the player lives; once clamped
                // to 0 it never runs again, so only one wall target is made.
                if (0.0 < cnt && 0 < player.health)
                {
                    cnt -= scrollSpeed;
                    spawnCounter = cnt;
                    if (cnt <= 0.0)
                    {
                        spawnCounter = 0.0;
                        // The wall target appears 120 units right of the screen's left edge on the
                        // wall lane: 100 wide, with an 80 hit box, disabled and circular.
                        double wx = stage.getScreenLeftX() + 120.0;
                        double wy = wallX;
                        Reticle reticle = new Reticle(wx, wy, 0);
                        wallObj = reticle;
                        reticle.disabled = true;
                        wallObj.circular = true;
                        wallObj.height = 100;
                        wallObj.width = 100;
                        wallObj.hitHeight = 80;
                        wallObj.hitWidth = 80;
                        stage.onEnemyAdded(wallObj);
                    }
                }
                // The button's focusable flag shows whether any blade remains.
                boolean arrowsLeft = 0 < player.bladeCount;
                button.setFocusable(arrowsLeft);
            }
            // The player and all live boulders follow scrollSpeed, so speed changes also reach
            // boulders already in flight.
            player.speedScale = scrollSpeed;
            // The loop runs backward so that removing an expired boulder does not skip the next
            // one; each speed is rebuilt as the saved base plus the current scrollSpeed.
            for (int i = boulders.items.size() - 1; i >= 0; i--)
            {
                ShadowedStack boulder = (ShadowedStack) boulders.get(i);
                if (boulder.isExpired())
                {
                    boulders.removeAt(i);
                }
                else
                {
                    double spd0 = scrollSpeed;
                    boulder.vx = boulder.shadowOffset + spd0;
                }
            }
        }
        mode = state;
        int fc;
        // Phase 1 subState 0 follows a frameCount timeline: 40 throw at the wall, 130 wall
        // explodes and player knocked back, 190 monster enters, 250 it stops, 350 crate and two
        // bombs, 500 crate animates, 530 monster charges the crate.
        if (mode == 1)
        {
            mode = subState;
            if (mode == 0)
            {
                mode = frameCount;
                if (mode == 40)
                    player.throwBlade(wallObj, true);
                else
                {
                    if (mode == 130)
                    {
                        wallObj.explode();
                        BladeAttacker p = player;
                        // The knock-back sends the player right and slightly along y, then
                        // switches it to state 2.
                        p.vx = 8.0;
                        p.vy = 2.0;
                        p.setState(2);
                    }
                    else
                    {
                        if (mode == 190)
                        {
                            // The monster starts 50 units past the screen's right edge on the wall
                            // lane, moving left at 8, with gravity 0.1 and its ground at -100.
                            double ux = stage.getScreenRightX() + 50.0;
                            double uy = wallX;
                            Monster mon = new Monster(ux, uy);
                            monster = mon;
                            // Three pose sets; tryCycleMode reuses animSets[0] when the monster is
                            // sent at the warrior.
                            int[][][] animSets = new int[][][]
                            {
                                new int[][]
                                {
                                    {-1, -12, -2, -14, -1, -10, -13, -3, 8, 6,
                                            17},
                                    {17, 11, 7, 13, 10, 6, 3, 1, 1, 14, 20},
                                },
                                new int[][]
                                {
                                    {-2, -12, -25, -19, -1, -10, -13, -3, 8, 6,
                                            17},
                                    {16, 11, 16, 9, 10, 6, 4, 0, 0, 14, 20},
                                },
                                new int[][]
                                {
                                    {-3, -12, -12, -16, -1, -10, -14, -4, 7, 6,
                                            17},
                                    {15, 11, -11, -3, 10, 6, 5, 0, -2, 14, 18},
                                },
                            };
                            monster.stillFrames = new int[][]
                            {
                                {-9, -12, 8, 1, -1, -10, -13, -9, -14, 8, 17},
                                {20, 11, 7, 2, 10, 6, 3, 14, 20, 20, 20},
                            };
                            int[][] anims = new int[][]
                            {
                                {5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21},
                                {16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8},
                            };
                            monster.leftFrames = anims;
                            monster.rightFrames = new int[][]
                            {
                                {-7, -14, 9, 5, -6, 2, 3, 11, 16, -4, 5},
                                {9, 6, 5, -3, -4, -8, -12, -6, 0, 5, 11},
                            };
                            monster.walkFrames = new int[][]
                            {
                                {5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9},
                                {20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9},
                            };
                            monster.runFrames = new int[][]
                            {
                                {11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1},
                                {20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7},
                            };
                            monster.idleFrames = new int[][]
                            {
                                {12, -2, 12, 7, 0, -2, -3, -9, -15, -8, -11},
                                {19, 12, 5, -1, 3, -7, -11, 0, 5, 7, 20},
                            };
                            monster.animFrames = animSets;
                            monster.groundY = -100.0;
                            monster.gravity = 0.1;
                            monster.stage =
                                Game.scene;
                            monster.vx = -8.0;
                            monster.disabled = true;
                            monster.speedScale = scrollSpeed;
                            stage.addMember(monster);
                            stage.queueSound("bash");
                        }
                        else
                        {
                            if (mode == 250)
                            {
                                monster.vx = 0.0;
                            }
                            else if (mode == 350)
                            {
                                // The crate starts just off the screen's left edge, scaled by 80
                                // and sliding right at 4, and is added as an enemy.
                                double sx = 0.0;
                                double sy = wallX;
                                ColorWheelPanel newCrate = new ColorWheelPanel(sx, sy);
                                crate = newCrate;
                                newCrate.mirrored = true;
                                newCrate.setScale(80.0);
                                crate.setX(stage.getScreenLeftX() - crate.width);
                                crate.vx = 4.0;
                                stage.onEnemyAdded(crate);
                                BladeAttacker owner = player;
                                ColorWheelPanel target = crate;
                                // Two unarmed, disabled bombs are attached to the crate at its
                                // position plus (50, 20), with fuses of 140 and 150 and angles of
                                // 170° and 150° in radians; both become children of the player.
                                BombMissile bomb = new BombMissile(
                                    0.0, 0.0, 0.0, 0.0, owner, target);
                                bomb.attachTo(crate);
                                bomb.armed = false;
                                bomb.ignoreBounds = true;
                                bomb.disabled = true;
                                target = crate;
                                bomb.setPosition(target.posX + 50, target.posY + 20);
                                bomb.fuseTime = 140;
                                bomb.angle = 2.9670597283903604;
                                player.addChild(bomb);
                                owner = player;
                                target = crate;
                                bomb = new BombMissile(
                                    0.0, 0.0, 0.0, 0.0, owner, target);
                                bomb.attachTo(crate);
                                bomb.armed = false;
                                bomb.ignoreBounds = true;
                                bomb.disabled = true;
                                target = crate;
                                bomb.setPosition(target.posX + 50, target.posY + 20);
                                bomb.fuseTime = 150;
                                bomb.angle = 2.6179938779914944;
                                player.addChild(bomb);
                            }
                        }
                    }
                }
                // The crate slides until its drawX passes the screen's left edge plus 0.6 of its
                // width, then is pinned there with vx 0, so this check stops after the first stop.
                if (crate != null)
                {
                    double ax = crate.vx;
                    if (ax != 0.0)
                    {
                        ax = stage.getScreenLeftX();
                        Actor2 box = crate;
                        double ly = box.width * 0.6 + ax;
                        ax = box.drawX;
                        if (ly < ax)
                        {
                            ax = stage.getScreenLeftX();
                            box = crate;
                            double fx = box.width * 0.6 + ax;
                            box.setX(fx);
                            crate.vx = 0.0;
                        }
                    }
                    fc = frameCount;
                    if (fc == 500)
                        crate.animating = true;
                    else
                    {
                        // At frame 530 the monster launches at speed 20 toward the crate's posX
                        // and vertical middle, and subState 1 restarts frameCount.
                        if (fc == 530)
                        {
                            double mx = crate.posX;
                            Actor2 box = crate;
                            double my = box.height / 2 + box.drawY;
                            monster.setVelocityPolar(
                                monster.angleToPoint(mx, my), 20.0);
                            stage.queueSound("bash");
                            subState = 1;
                            frameCount = 0;
                        }
                    }
                }
                fc = frameCount;
                // After frame 250, scrollSpeed grows by 0.2 per tick while below 20, so it stops
                // at about 20.2 at most; the monster's speed scale follows it.
                if (250 < fc)
                {
                    double spd1 = scrollSpeed;
                    if (spd1 < 20.0)
                        spd1 += 0.2;
                    scrollSpeed = spd1;
                    monster.speedScale = spd1;
                }
            }
            else
            {
                if (mode == 1)
                {
                    // After 70 frames of subState 1 (adjustHud's fade is fully opaque from frame
                    // 32), the crate explodes, the monster freezes, missCount and progressRatio
                    // rise, and subState 2 restarts frameCount.
                    if (70 < frameCount)
                    {
                        missCount = 14;
                        crate.explode();
                        monster.speedScale = 0.0;
                        progressRatio = 0.8;
                        subState = 2;
                        frameCount = 0;
                    }
                }
                else
                {
                    if (mode == 2)
                    {
                        // At frame 1 of subState 2, the monster re-enters from the right at y
                        // -200, aimed at x 200 and groundY minus half its height, switches to
                        // state 1, and the warrior joins the enemies.
                        if (frameCount == 1)
                        {
                            double sx = stage.getScreenRightX() + 30.0;
                            double sy = -200.0;
                            monster.setPosition(sx, sy);
                            Monster mon = monster;
                            double fx = 200.0;
                            double fy = mon.groundY - mon.height / 2;
                            mon.setVelocityPolar(
                                mon.angleToPoint(fx, fy), 18.0);
                            monster.setState(1);
                            OverlayEntity spearman = warrior;
                            stage.onEnemyAdded(spearman);
                        }
                        // Waits for the monster to report state 2, then setPhase(2) hands input to
                        // the monster controls in tryCycleMode.
                        if (1 < frameCount)
                            if (monster.state == 2)
                                setPhase(2);
                    }
                }
            }
        }
        else if (mode == 2)
        {
            // subState 1 means a tap chose a target; contact re-enables the music and moves the
            // stage to phase 3.
            if (subState == 1)
            {
                Monster mon = monster;
                if (mon.isTouchingTarget())
                {
                    AudioPlaybackController bgmp = stage.getBgmPlayer();
                    bgmp.setBgmEnabled(true);
                    setPhase(3);
                }
            }
        }
        else if (mode == 3)
        {
            fc = frameCount;
            // At frame 150 of phase 3 the backdrop starts fading in from alpha 0; canSpawn waits
            // until frame 300.
            if (fc == 150)
            {
                StageBackdrop bd = (StageBackdrop) stage.getMap();
                bd.fadeIn = true;
                bd.fadeAlpha = 0;
            }
        }
    }

    @Override
    public final int adjustHud(Canvas2 ctx, int uiFlag)
    {
        StageScene9 stage = this.gameContext;
        int i = state;
        // Phase 0 HUD: the button, the blade count right-aligned 8 pixels inside the button's
        // bottom-right corner, and the distance label and value.
        if (i == 0)
        {
            button.draw(ctx);
            Typeface typeface = Typeface.SERIF;
            Helpers.setTextStyle(ctx.paint, 24, typeface, 0);
            int count = player.bladeCount;
            String s = TextUtil.formatCount(count, "x");
            int tx = button.getX();
            tx += button.getWidth();
            tx -= 8;
            int tw = ctx.textWidth(s);
            tx -= tw;
            int ty = button.getY()
                + button.getHeight() - 8;
            ctx.drawTextWithShadow(s, tx, ty, Color2.TEXT, Color2.SHADOW, 2);
            String label = Game.strings.get("distance_to_shiso");
            double dist = spawnCounter;
            // distance shown with one decimal digit
            String value = "" + ((int)(dist * 10.0) % 10 * 0.1 + (int)dist);
            int baseDrawWidth = stage.getBaseDrawWidth();
            ctx.setColor(Color2.SHADOW);
            // The label ends 110 pixels and the value 30 pixels from the right edge, both at y 60.
            ctx.drawText(label, baseDrawWidth - 110 - ctx.textWidth(label), 60);
            ctx.drawText(value, baseDrawWidth - 30 - ctx.textWidth(value), 60);
        }
        else if (i == 1 && subState == 1)
        {
            // Fades to the FADE color during phase 1 subState 1 with alpha frameCount·8, fully
            // opaque from frame 32 because 256 exceeds 255.
            i = frameCount * 8;
            if (255 < i)
                ctx.setColor(Color2.FADE);
            else
                ctx.setColor(Color2.withAlpha(Color2.FADE, i));
            int bx = stage.getBaseDrawWidth() + 1;
            int by = stage.getBaseDrawHeight() + 1;
            ctx.fillRect(0, 0, bx, by);
        }
        else
        {
            if (i == 1 && subState == 2)
            {
                // Fades back out in subState 2 with alpha 255 − 10·frameCount: frame 25 still
                // draws at 5, and from frame 26 nothing is drawn.
                i = 255 - frameCount * 10;
                if (0 < i)
                {
                    ctx.setColor(Color2.withAlpha(Color2.FADE, i));
                    int bx = stage.getBaseDrawWidth() + 1;
                    int by = stage.getBaseDrawHeight() + 1;
                    ctx.fillRect(0, 0, bx, by);
                }
            }
        }
        // Returns uiFlag unchanged.
        return uiFlag;
    }

    @Override
    public final int computeScore(int phase1, int phase2)
    {
        // Returns 11 if the warrior's health reached 0 and 1 otherwise; the phase arguments do not
        // affect the result.
        return warrior.health == 0 ? 11 : 1;
    }

    /**
     * Switches phase and restarts its timeline: phase 1 locks player input and pauses the timer,
     * phase 2 renames the banner and restarts the timer, and phase 3 only resets the counters.
     */
    public final void setPhase(int targetPhase)
    {
        StageScene9 map = this.gameContext;
        if (targetPhase == 1)
        {
            player.disabled = true;
            button.setEnabled(false);
            map.getTimer().enabled = false;
        }
        else if (targetPhase == 2)
        {
            bannerText = map.getStageName(2, false);
            map.getTimer().restart();
        }
        // Resetting subState and frameCount here lets each phase's timeline in onTick and
        // adjustHud start from zero.
        state = targetPhase;
        subState = 0;
        frameCount = 0;
    }
}
