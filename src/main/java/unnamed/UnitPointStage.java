/*
 * Runs a scored, timed stage that keeps three groups of enemies topped up on separate jittered
 * schedules and periodically adds a stripped-down boss. spawnEnemies seeds the groups and caches
 * the player and random source. onTick then keeps the player from rising above the top of the view
 * and calls spawnWave for each group when frameCount reaches its scheduled frame. It also raises
 * group sizes and shortens gaps at frames 1400 and 2100. spawnWave prunes dead members, places new
 * ones away from existing enemies and returns the group's next frame, or 0 once the timer has
 * reached startTime.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class UnitPointStage extends BattleStage2 {

    /**
     * Live members of each spawn type; spawnWave drops members with health 0 before counting.
     */
    public final ObjectList group0;
    public final ObjectList group1;
    public final ObjectList group2;
    public ProxyHolder random;
    public Player target;
    /**
     * Frame numbers matched exactly against frameCount in onTick.
     */
    public int nextWave0;
    public int nextWave1;
    public int nextWave2;
    public int nextBoss;
    /**
     * Base gaps in frames between waves of each group and between boss checks.
     */
    public int gap0;
    public int gap1;
    public int gap2;
    public int bossGap;
    /**
     * Target sizes of each group.
     */
    public int count0;
    public int count1;
    public int count2;

    public UnitPointStage() {
        super();
        killCount = 1;
        startTime = 60000L;
        battleType = 1;
        unitTag = "unit_point";
        title = "stage24";
        bannerText = gameContext.getStageName(0, false);
        supplyTimer = true;
        scrollY = -300;
        iconOffsetY = 0;
        isScoring = true;
        isBossPhase = true;
        rangeBounds = new int[] { -2000, 2000 };
        modeIndexes = new int[] { 1, 3 };
        progressRatio = 0.7;
        group0 = new ObjectList();
        group1 = new ObjectList();
        group2 = new ObjectList();
        nextWave0 = 100;
        nextWave1 = 150;
        nextWave2 = 350;
        nextBoss = 750;
        gap0 = 150;
        gap1 = 200;
        gap2 = 150;
        bossGap = 200;
        count0 = 2;
        count1 = 2;
        count2 = 1;
    }

    @Override
    public final double getSpeed() { return -330.0; }

    @Override
    public final double getTimeScale() { return 0.0; }

    @Override
    public final int computeScore(int base, int lives) {
        // 0 gives 0, 50 or more gives 11, and everything else, negatives included, gives 10.
        if (base == 0) return 0;
        if (50 <= base) return 11;
        return 10;
    }

    @Override
    public final boolean canSpawn(int enemyCount, int unused) {
        // True once the timer's elapsed time reaches startTime.
        return startTime - gameContext.getTimer().elapsed <= 0L;
    }

    @Override
    public final void onTick(int gameDifficulty) {
        StageScene9 world = gameContext;
        // minY is the top edge of the view; the player's drawY is held at no less than minY plus
        // its height, e.g. view top -700 and height 50 move a player at -700 to -650.
        double minY = world.getViewCamera().posY - world.getDrawHeight() / 2;
        Actor2 player = target;
        double feet = minY + player.height;
        int playerBottom = player.drawY;
        if (feet > playerBottom) {
            target.setY(feet);
            target.vy = 0.0;
        }

        if (frameCount == nextWave0) {
            // Each group has its own spacing box and gap; group 2 needs only 100 by 100 clearance.
            nextWave0 = spawnWave(group0, 0, count0, 200, 120, gap0);
        }
        if (frameCount == nextWave1) {
            nextWave1 = spawnWave(group1, 1, count1, 240, 160, gap1);
        }
        if (frameCount == nextWave2) {
            nextWave2 = spawnWave(group2, 2, count2, 100, 100, gap2);
        }
        if (frameCount == nextBoss) {
            ObjectList enemies = world.getEnemies();
            // A new boss only comes when no live point and no boss remain.
            boolean bossAllowed = true;
            for (int i = enemies.items.size() - 1; i >= 0; i--) {
                Actor2 e = (Actor2) enemies.get(i);
                if ((e instanceof VariantMonster && e.health != 0) || e instanceof StageScene5) {
                    bossAllowed = false;
                    break;
                }
            }
            if (bossAllowed) {
                // The boss loses all three guns and its main body, which is removed from its
                // world, gives way to a disabled PauseMenuScreen sized from half the old body's
                // width.
                StageScene5 boss = new StageScene5(180.0, -280.0, 1.8, false);
                boss.moveStep = 0.0;
                boss.upperGun.release();
                boss.upperGun = null;
                boss.lowerGun.release();
                boss.lowerGun = null;
                boss.frontGun.release();
                boss.frontGun = null;
                ShieldUnit old = boss.mainBody;
                StageScene9 bossWorld = boss.world;
                bossWorld.removeItem(old);
                PauseMenuScreen replacement = new PauseMenuScreen(boss.mainBody.width / 2, boss);
                boss.mainBody = replacement;
                bossWorld.onEnemyAdded(replacement);
                boss.mainBody.disabled = true;
                boss.frameCounter = -1;
                // Offset by 175 and 250 from where the constructor placed it, then registered as
                // an enemy.
                boss.setPosition(boss.drawX + 175, boss.drawY + 250);
                world.onEnemyAdded(boss);
                // Each boss shortens the gap by 50 while above 80 and by 10 while above 20, so 200
                // runs 150, 100, 50, 40, 30, 20 and then stays.
                int gap = bossGap;
                if (80 < gap) {
                    bossGap = gap - 50;
                } else if (20 < gap) {
                    bossGap = gap - 10;
                }
            }
            // The next check is scheduled even when the boss was blocked, using the possibly
            // shortened gap plus a random part below half of it.
            int gap = bossGap;
            nextBoss = frameCount + gap + random.nextRandomBelow(gap / 2);
        }
        // At frame 1400 group sizes become 3, 3 and 2; at 2100 group 2 reaches 3 and every wave
        // gap drops by 40, e.g. gap0 150 to 110.
        if (frameCount == 1400) {
            count0++;
            count1++;
            count2++;
        } else if (frameCount == 2100) {
            count2++;
            gap0 -= 40;
            gap1 -= 40;
            gap2 -= 40;
        }
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList gameEnemies, StageScene9 scene) {
        // Caches the player for the clamp in onTick and the random source for spawnWave and the
        // boss schedule; groups 0 and 1 start with one Scout and two SplashScreens, group 2 empty.
        target = (Player) scene.getMine();
        random = Game.random;
        Scout scout = new Scout(-350, -100, false);
        group0.add(scout);
        scene.onEnemyAdded(scout);
        SplashScreen splash = new SplashScreen(-350, -630, false);
        group1.add(splash);
        scene.onEnemyAdded(splash);
        SplashScreen splash2 = new SplashScreen(350, -200, false);
        group1.add(splash2);
        scene.onEnemyAdded(splash2);
    }

    public final int spawnWave(ObjectList group, int spawnType, int count, int minDistX, int minDistY, int interval) {
        // After the time-out no wave spawns and the group's next frame becomes 0.
        if (canSpawn(frameCount, 0)) return 0;
        // Dead members are removed from the end backwards so removeAt does not shift items still
        // to be checked.
        for (int i = group.items.size() - 1; i >= 0; i--) {
            Enemy2 e = (Enemy2) group.get(i);
            if (e.health == 0) group.removeAt(i);
        }
        // spawned starts at the live count, so a full group gets nothing and a group of 1 with
        // count 3 gets two new slots.
        int spawned = group.items.size();
        StageScene9 world = gameContext;
        ObjectList enemies = world.getEnemies();
        while (spawned < count) {
            int attempts = 20;
            // Each slot gets up to 20 tries; if all are blocked the slot is still counted and left
            // empty.
            while (attempts > 0) {
                --attempts;
                int sx = -380;
                int sy;
                // Type 0 picks a point in a band from x -380 to 380 and y -150 to 0.
                if (spawnType == 0) {
                    sx = random.nextRandomInRange(-380, 380);
                    sy = random.nextRandomInRange(-150, 0);
                } else if (spawnType == 1) {
                    // Type 1 splits one draw below 1600 across three edges: below 500 along y -630
                    // with x -350 to 149, below 900 along x -380 with y -600 to -201, otherwise
                    // along y -170 with x -350 to 349.
                    int r = random.nextRandomBelow(1600);
                    if (r < 500) {
                        sx = r - 350;
                        sy = -630;
                    } else if (r < 900) {
                        sy = r - 1100;
                    } else {
                        sx = r - 1250;
                        sy = -170;
                    }
                } else if (spawnType == 2) {
                    int halfW = world.getDrawWidth() / 2;
                    int halfH = world.getDrawHeight() / 2;
                    // Type 2 starts 100 beyond the view: below 350 above its top with x -350 to
                    // -1, otherwise left of its left edge with y from 200 less to 199 more than
                    // the camera.
                    int r = random.nextRandomBelow(750);
                    Vec2 cam = world.getViewCamera();
                    if (r < 350) {
                        sx = r - 350;
                        sy = (int) (cam.posY - halfH - 100.0);
                    } else {
                        sx = (int) (cam.posX - halfW - 100.0);
                        sy = (int) cam.posY - 200 + r - 350;
                    }
                } else {
                    sy = 0;
                    sx = 0;
                }

                boolean blocked = false;
                // A spot is blocked when any VariantMonster, SplashScreen or Scout lies within
                // minDistX horizontally and minDistY vertically of it.
                for (int i = enemies.items.size() - 1; i >= 0; i--) {
                    Actor2 e = (Actor2) enemies.get(i);
                    if (e instanceof VariantMonster || e instanceof SplashScreen || e instanceof Scout) {
                        if (Math.abs(e.drawX - sx) < minDistX && Math.abs(e.drawY - sy) < minDistY) {
                            blocked = true;
                            break;
                        }
                    }
                }
                if (blocked) continue;

                Actor2 e = null;
                if (spawnType == 0) {
                    e = new Scout(sx, sy, true);
                } else if (spawnType == 1) {
                    e = new SplashScreen(sx, sy, true);
                } else if (spawnType == 2) {
                    // Type 2 builds an AimTracker tinted with the enemies colour, its hit effect
                    // hidden and its body disabled with zero width, flying at speed 10 toward (0,
                    // -300).
                    AimTracker a = new AimTracker(sx, sy, 6);
                    e = a;
                    e.moveStep = 0.0;
                    e.lifespan = 31;
                    Image bullet = a.sprite = new Image(R.drawable.blt_china_attack);
                    StageScene9 stage9 = Game.currentStage;
                    Color2 col = stage9.getCharacterColor("enemies", GameConstants.COLOR_DARK_ORANGE);
                    bullet = ColorFilter.applyFilter(bullet, new ColorFilter(Color2.SHADOW_COLOR.value, col.value));
                    a.sprite = bullet;
                    int bulletSize = bullet.getSize();
                    a.height = bulletSize;
                    a.width = bulletSize;
                    ShieldUnit body = a.mainBody;
                    body.addsEffect = false;
                    Sprite2 eff = body.effect;
                    if (eff != null) eff.visible = false;
                    body.hitSound = "clean";
                    body.width = 0;
                    body.height = bulletSize;
                    body.disabled = true;
                    body.tileCount = 2;
                    a.targetAngle = a.angleToPoint(0.0, -300.0);
                    a.speed = 10.0;
                    a.setVelocityPolar(a.targetAngle, 10.0);
                }
                group.add(e);
                if (spawnType == 2) {
                    world.onEnemyRemoved(e);
                } else {
                    world.onEnemyAdded(e);
                }
                group.size();
                break;
            }
            ++spawned;
        }
        // Next frame for this group: interval plus a random part below half of it, e.g. 150 gives
        // 150 to 224 frames ahead.
        return frameCount + interval + random.nextRandomBelow(interval / 2);
    }
}
