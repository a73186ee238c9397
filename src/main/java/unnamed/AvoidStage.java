/*
 * Runs a dodging stage on a strip of 22 lane markers spread along negative x. spawnEnemies builds
 * all shared state: the lanes in spawnList, one enemy list per lane in enemyGroups, and the
 * projectiles list. It also hands spawnList to the player as its candidates and creates the avoid
 * icon. onTick then does two jobs. Every 400 ticks it refills empty off-screen lanes with a
 * vertical column of enemies. When frameCount reaches nextSpawnTime it fires a fan of shots around
 * the player. The icon toggles the player's boosting, and drawInfo draws the boost gauge above it.
 * spawnEnemies must run before onTick, tryCycleMode or drawInfo can use this state.
 */
package unnamed;

import java.util.Map;

public final class AvoidStage extends BattleStage2 {
    public ObjectList projectiles;
    public int nextSpawnTime;
    public ObjectList spawnList;
    public ProxyHolder enemyGroups;
    public Bubble2 player;
    public SeaBoss lastSpecialUnit;
    public FramedBox avoidIcon;

    public AvoidStage() {
        battleType = 1;
        rangeBounds = new int[]{-20000, 200};
        modeIndexes = new int[]{4, 1, 3};
        iconOffsetY = -4000;
        iconOffsetX = -900;
        scrollX = -600;
        minStep = 0.4D;
        speedScale = 1.2D;
        missCount = 5;
        hasTimer = true;
        canDash = true;
        clearTag = "Cleared";
        unitTag = "unit_enemy";
        title = "stage9";
        bannerText = gameContext.getStageName(0, false);
    }

    @Override
    public final void layoutModeIcons() {
        super.layoutModeIcons();
        // avoidIcon stays null until spawnEnemies creates it, so before then only the base layout
        // runs. Once it exists, it sits 10 px right of the first mode icon and 10 px above the
        // bottom of the base draw height.
        LabelBox icon = avoidIcon;
        if (icon != null) {
            FramedBox[] modeIcons = this.modeIcons;
            int x = modeIcons[0].getX();
            icon.setPosition(x + modeIcons[0].getWidth() + 10,
                    gameContext.getBaseDrawHeight() - avoidIcon.getHeight() - 10);
        }
    }

    @Override
    public final void spawnEnemies(ObjectList playerList, ObjectList enemyList, StageScene9 scene) {
        // A fresh run starts here, and the first volley fires at frameCount 1000.
        projectiles = new ObjectList();
        nextSpawnTime = 1000;
        spawnList = new ObjectList();
        enemyGroups = new ProxyHolder(5);
        // The 22 lanes run from x 50 down to x -19400, inside the rangeBounds set in the
        // constructor.
        addEnemyPath(50, 100, spawnList, enemyGroups);
        addEnemyPath(-1600, 120, spawnList, enemyGroups);
        addEnemyPath(-2300, 90, spawnList, enemyGroups);
        addEnemyPath(-3900, 40, spawnList, enemyGroups);
        addEnemyPath(-5400, 100, spawnList, enemyGroups);
        addEnemyPath(-6900, 40, spawnList, enemyGroups);
        addEnemyPath(-7400, 120, spawnList, enemyGroups);
        addEnemyPath(-8800, 100, spawnList, enemyGroups);
        addEnemyPath(-9800, 80, spawnList, enemyGroups);
        addEnemyPath(-10100, 40, spawnList, enemyGroups);
        addEnemyPath(-11200, 40, spawnList, enemyGroups);
        addEnemyPath(-11800, 100, spawnList, enemyGroups);
        addEnemyPath(-12600, 100, spawnList, enemyGroups);
        addEnemyPath(-13500, 80, spawnList, enemyGroups);
        addEnemyPath(-14100, 120, spawnList, enemyGroups);
        addEnemyPath(-14700, 60, spawnList, enemyGroups);
        addEnemyPath(-15500, 90, spawnList, enemyGroups);
        addEnemyPath(-16200, 40, spawnList, enemyGroups);
        addEnemyPath(-17300, 120, spawnList, enemyGroups);
        addEnemyPath(-17900, 120, spawnList, enemyGroups);
        addEnemyPath(-18400, 120, spawnList, enemyGroups);
        addEnemyPath(-19400, 50, spawnList, enemyGroups);
        player = (Bubble2) scene.getMine();
        // Assigns the same list object, so the player sees exactly the lanes registered above.
        player.candidates = spawnList;
        setupModeIcons(5, 0);
        avoidIcon = new FramedBox(new Image("avoid_icon.png"));
        avoidIcon.setEnabled(true);
        addEntity(avoidIcon);
    }

    public final void addEnemyPath(int x, int speedRange, ObjectList spawnList2, ProxyHolder enemies) {
        // Each lane has three registrations: an actor, an entry in the caller's list and an empty
        // enemy list in the map. onTick casts the map value for every lane it picks, so a lane
        // added without putEntry would fail there.
        Enemy3 enemy = new Enemy3(x, speedRange, true);
        gameContext.addActor(enemy);
        spawnList2.add(enemy);
        enemies.putEntry(enemy, new ObjectList());
    }

    @Override
    public final int computeScore(int enemyCount, int score) {
        // More than 50 enemies scores 10: 51 gives 10, and 50 gives 1.
        if (50 < enemyCount) {
            return 10;
        }
        return 1;
    }

    @Override
    public final boolean tryCycleMode(int dx, int dy, int pressed, int touched, boolean b, boolean exists) {
        // With no icon yet, nothing is handled.
        if (avoidIcon != null) {
            if (!exists) {
                // A tap on the icon flips boosting and consumes the input. Any other tap goes to
                // the base stage.
                if (b && avoidIcon.hitTest(dx, dy, true, false)) {
                    player.setBoosting(!player.boosting);
                    return true;
                }
                return super.tryCycleMode(dx, dy, pressed, touched, b, exists);
            }
            if (avoidIcon.checked) {
                // A checked icon is turned into a synthetic tap 10 px inside its corner with
                // exists false. That re-enters the branch above and toggles boosting once.
                return tryCycleMode(avoidIcon.getX() + 10, avoidIcon.getY() + 10, 0, 0, true, false);
            }
        }
        return false;
    }

    @Override
    public final void onTick(int tick) {
        // The lane refill runs once per 400-tick cycle, on the tick whose remainder is 10.
        int partTime = tick % 400;
        StageScene9 gameContext = this.gameContext;
        if (partTime == 10) {
            // Dead entries are removed from the back so removeAt never shifts an index still to be
            // visited.
            for (int j = projectiles.items.size() - 1; j >= 0; j--) {
                if (((Enemy2) projectiles.get(j)).health == 0) {
                    projectiles.removeAt(j);
                }
            }
            // Refills happen only while 30 or fewer live enemies are tracked.
            if (30 >= projectiles.items.size()) {
                ProxyHolder rand = Game.random;
                double topY = gameContext.getScreenTopY();
                double centerY = (gameContext.getScreenBottomY() + topY) / 2.0D;
                // A SeaBoss may appear only if none has spawned yet or the last one is dead. The
                // flag is shared by every lane in this pass, so a pass adds at most one SeaBoss.
                boolean enemy = lastSpecialUnit == null || lastSpecialUnit.health == 0;
                // Starts at size-2 and stops above 0, so the first and last lanes are never
                // refilled. Only lanes off screen and wider than 150 qualify.
                for (int j = spawnList.items.size() - 2; j > 0; j--) {
                    Enemy3 unit = (Enemy3) spawnList.get(j);
                    if (unit.isOffScreen() && unit.width > 150) {
                        ObjectList units = (ObjectList) ((Map) enemyGroups.target).get(unit);
                        for (int k = units.items.size() - 1; k >= 0; k--) {
                            if (((Enemy2) units.get(k)).health == 0) {
                                units.removeAt(k);
                            }
                        }
                        // Refill a lane only once all of its previous enemies are gone.
                        if (units.items.size() == 0) {
                            int unitX = unit.drawX;
                            // Rolls 0-34 give 2 enemies, 35-74 give 3, 75-89 give 4 and 90-99 give
                            // 5.
                            int countRoll = rand.nextRandomBelow(100);
                            int count = 5;
                            if (countRoll < 35) {
                                count = 2;
                            } else if (countRoll < 75) {
                                count = 3;
                            } else if (countRoll < 90) {
                                count = 4;
                            }
                            // The gap uses integer division, so count 3 gives gap 200 and jitter
                            // 66. That places enemies at centerY-400, centerY-200 and centerY,
                            // each moved by up to the jitter.
                            int gap = 600 / count;
                            int jitter = gap / 3;
                            double startY = centerY - gap * (count - 1);
                            for (int i = count - 1; i >= 0; i--) {
                                double unitY = startY + i * gap + rand.nextRandomSigned(jitter);
                                // Each slot has a one-in-twenty roll to become the SeaBoss. Once
                                // one is placed, the flag blocks any more this pass.
                                if (enemy && rand.nextRandomBelow(20) == 0) {
                                    gameContext.onEnemyAdded(lastSpecialUnit = new SeaBoss(unitX, unitY));
                                    units.add(lastSpecialUnit);
                                    // Both kinds go into the lane list and projectiles, so both
                                    // pruning passes and the 30 cap count them.
                                    projectiles.add(lastSpecialUnit);
                                    enemy = false;
                                } else {
                                    BossEnemy5 boss = new BossEnemy5(unitX, unitY);
                                    gameContext.onEnemyAdded(boss);
                                    units.add(boss);
                                    projectiles.add(boss);
                                }
                            }
                        }
                    }
                }
            }
        }
        int frameCount = this.frameCount;
        // An exact match is enough because nextSpawnTime is always set ahead of the current frame.
        // Before 2500 a volley has 3 shots and the next comes 500-799 frames later. Up to 8000 it
        // has 3-4 shots with gaps of 400-599. After that it has 3-6 shots with gaps of 200-299.
        if (frameCount == nextSpawnTime) {
            ProxyHolder rand = Game.random;
            int count;
            if (frameCount < 2500) {
                nextSpawnTime = rand.nextRandomBelow(300) + frameCount + 500;
                count = 3;
            } else if (frameCount < 8000) {
                count = 3 + rand.nextRandomBelow(2);
                int nextMin = 400 + this.frameCount;
                nextSpawnTime = nextMin + rand.nextRandomBelow(200);
            } else {
                count = 3 + rand.nextRandomBelow(4);
                int nextMin = 200 + this.frameCount;
                nextSpawnTime = nextMin + rand.nextRandomBelow(100);
            }

            Vec2 view = gameContext.getViewCamera();
            double playerX = this.player.posX;
            double playerY = this.player.posY;
            // The fan is centred on the angle between the player and the camera, turned by a
            // signed random number of degrees. The multiplier converts degrees to radians. The
            // shots sit 250-349 units from the player.
            double baseAngle = MathUtil.angleBetween(playerX, playerY, view.posX, view.posY);
            double spawnAngle = baseAngle + rand.nextRandomSigned(20) * 0.017453292519943295;
            double spawnDistance = 250 + rand.nextRandomBelow(100);
            double spawnX = playerX;
            double spawnY = playerY;

            // Sometimes the volley comes straight down from above the camera instead.
            if ((this.frameCount < 2000 && rand.nextRandomBelow(5) == 0)
                    || (2000 <= this.frameCount && rand.nextRandomBelow(4) == 0)) {
                // In this case the shots sit about 80 units inside the top edge, relative to a
                // jittered camera point. The angle of minus pi/2 points them along the vertical.
                spawnDistance = view.posY - gameContext.getScreenTopY() - 80.0D;
                spawnX = view.posX + rand.nextRandomSigned(20);
                spawnY = view.posY + rand.nextRandomSigned(20);
                spawnAngle = -1.5707963267948966;
            }

            // Shots are 40-59 degrees apart, and the first angle is chosen so the fan is centred.
            // For example, 3 shots with a 50 degree step sit at -50, 0 and +50 degrees around
            // spawnAngle.
            double step = (40 + rand.nextRandomBelow(20)) * 0.017453292519943295;
            double angle = spawnAngle - step * (count - 1) / 2.0D;

            for (int i = 0; i < count; i++) {
                double sx = Helpers.cosineAffine(angle, spawnDistance, spawnX);
                double sy = TextUtil.sineAffine(angle, spawnDistance, spawnY);
                // Each shot is a BossTurret with a first velocity-like value between -6.0 and -8.9
                // and a second of -1.
                BossTurret shot = new BossTurret((int) sx, (int) sy, -6.0D - rand.nextRandomBelow(30) / 10.0D, -1.0D);
                shot.setBaseSize(2.0D);
                gameContext.onEnemyAdded(shot);
                angle += step;
            }
        }

        // The icon can take focus only while the player can shoot. It is re-checked every tick.
        avoidIcon.setFocusable(player.canShoot());
    }

    @Override
    public final int drawInfo(Canvas2 g, int y) {
        // The gauge is drawn only in phase 2. In every phase y comes back unchanged.
        if (gameContext.getPhase() != 2) {
            return y;
        }
        super.drawInfo(g, y);
        int width = avoidIcon.getWidth() - 20;
        // The gauge is 20 px narrower than the icon, centred on its pixelX and placed 13 px above
        // its top.
        int x = avoidIcon.pixelX - width / 2;
        int top = avoidIcon.getY() - 13;
        // The gauge is full at boostEnergy = 80. Example: width 60 and boostEnergy 40 fill 30 px.
        double ratio = player.boostEnergy / 80.0D;
        int filled = (int) (width * ratio);
        if (player.boosting) {
            // While boosting, a gauge below 20% (boostEnergy under 16) blinks, switching colour
            // every 2 frames.
            if (ratio < 0.2D && frameCount % 4 < 2) {
                g.setColor(Color2.HIGHLIGHT_COLOR);
            } else {
                g.setColor(Color2.DIM_COLOR);
            }
        } else {
            g.setColor(StageScene9.gaugeColor);
        }

        g.fillRect(x, top, filled, 8);
        // The outline is drawn after the fill so it stays on top.
        g.setColor(Color2.BORDER_COLOR);
        g.strokeRect(x, top, width, 8);
        return y;
    }
}
