/*
 * Configures and runs one battle stage in two variants selected by stageType. The constructor
 * fills the inherited stage settings. spawnEnemies builds the actors and loads the HUD icons. The
 * remaining overrides read the player and boss fields it set to handle phase changes, results,
 * commands and the HUD cooldown ring. In the non-zero variant the getMine actor faces a
 * ThunderStage2 boss among flying enemies and paired walls; in variant 0 it faces a ThunderBoss
 * across a row of trees. The overrides that cast player or boss depend on spawnEnemies having run
 * first.
 */
package unnamed;

public final class Stage2 extends BattleStage2 {
    /**
     * Variant selector fixed at construction. The constructor branches on 1 while every override
     * branches on 0. So 1 gets the shiso settings with the ThunderStage2 fight, 0 gets the armor
     * settings with the tree layout, and any other value gets the armor settings with the
     * ThunderStage2 fight.
     */
    public final int stageType;
    /**
     * Holds the getMine actor cast as BossController in the non-zero variant but the spawned
     * ThunderBoss in variant 0. boss holds the reverse roles: the ThunderStage2, or the getMine
     * actor cast as BossEnemy14.
     */
    public Actor2 player;
    public Actor2 boss;
    /**
     * Both icons are loaded only at the end of spawnEnemies and are drawn by drawInfo.
     */
    public Image hitIcon;
    public Image pointIcon;

    /**
     * Sets only inherited fields. The two branches differ in stageNo (0 or 2), missCount (5 or 6),
     * rangeBounds (±10000 or ±20000) and title, and only the default branch sets clearTag; every
     * other value is identical.
     */
    public Stage2(int type) {
        switch (stageType = type) {
            case 1:
                stageNo = 0;
                battleType = 2;
                iconOffsetY = 100;
                iconOffsetX = -10;
                missCount = 5;
                scrollX = -1000;
                scrollY = -400;
                heightLimit = -200;
                widthLimit = -400;
                lastDamage = 20;
                rangeBounds = new int[]{-10000, 10000};
                modeIndexes = new int[]{1, 4, 5};
                speedScale = 1.8;
                isPaused = true;
                title = "shiso";
                break;
            default:
                stageNo = 2;
                battleType = 2;
                iconOffsetY = 100;
                iconOffsetX = -10;
                missCount = 6;
                scrollX = -1000;
                scrollY = -400;
                heightLimit = -200;
                widthLimit = -400;
                lastDamage = 20;
                rangeBounds = new int[]{-20000, 20000};
                modeIndexes = new int[]{1, 4, 5};
                speedScale = 1.8;
                clearTag = "Cleared";
                isPaused = true;
                title = "armor";
                break;
        }

    }

    /**
     * Builds the actors for the current variant and, on every path, loads hitIcon and pointIcon
     * last. The non-zero branch adds enemies through the stageScene argument, while branch 0 uses
     * the inherited gameContext except for the trees; walls added by spawnWall always go to
     * gameContext.
     */
    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList bullets, StageScene9 stageScene) {
        BossEnemy14 boss1;
        ThunderBoss boss2;
        int treeX;
        int minX;
        // default is written first but matches every stageType other than 0, including 1.
        switch (stageType) {
            default:
                player = (BossController) stageScene.getMine();
                ThunderStage2 boss = new ThunderStage2(-500.0, 0.0, 1);
                // Pose tables are pairs of int rows of equal length; the three-dimensional ones
                // hold a sequence of such pairs.
                boss.idleFrames = new int[][]{
                        {-8, -6, -14, -7, 0, -3, -4, 6, -3, 1, 8},
                        {20, 12, 0, 5, 6, -4, -6, 3, 3, 13, 20}
                };

                // The second frame starts as an empty array and is replaced with idleFrames
                // further down, so the thunder sequence's second frame is the idle pose.
                boss.thunderFrames = new int[][][]{
                        {
                                {-5, -5, -2, 0, -4, -1, 2, 7, 7, 0, 7},
                                {20, 12, 13, 5, 3, -7, -9, 4, 13, 12, 20}
                        },
                        new int[0][]
                };
                boss.chargeFrames = new int[][][]{
                        {
                                {-6, -12, -13, -12, 0, -3, -5, 9, 9, 3, 10},
                                {15, 8, -6, 4, 6, -5, -7, -2, 7, 12, 20}
                        },
                        {
                                {-14, -9, -13, -3, -1, -4, -6, 5, -2, 1, 10},
                                {20, 12, 2, 6, 6, -5, -7, 0, 5, 12, 15}
                        },
                        {
                                {-1, -3, -3, -1, -2, -4, -6, -3, -5, -5, 3},
                                {20, 12, 12, 5, 5, -6, -8, 4, 11, 14, 15}
                        },
                        {
                                {10, 0, -2, 5, -1, -4, -6, -3, -13, -10, -4},
                                {20, 14, 5, 0, 6, -5, -7, 6, 2, 12, 17}
                        },
                        {
                                {10, 3, 9, 9, 0, -3, -5, -12, -13, -12, -6},
                                {20, 12, 7, -2, 6, -5, -7, 4, -6, 8, 15}
                        },
                        {
                                {10, 1, -2, 5, -1, -4, -6, -3, -13, -9, -14},
                                {15, 12, 5, 0, 6, -5, -7, 6, 2, 12, 20}
                        },
                        {
                                {3, -5, -5, -3, -2, -4, -6, -1, -3, -3, -1},
                                {15, 14, 11, 4, 5, -6, -8, 5, 12, 12, 20}
                        },
                        {
                                {-5, -9, -13, -3, -1, -4, -6, 5, -2, 1, 9},
                                {18, 12, 2, 6, 6, -5, -7, 0, 5, 12, 20}
                        },
                        {
                                {-6, -12, -13, -12, 0, -3, -5, 9, 9, 3, 10},
                                {15, 8, -6, 4, 6, -5, -7, -2, 7, 12, 20}
                        }
                };
                boss.attackFrames = new int[][][]{
                        {
                                {-8, -8, -11, -8, 0, -4, -5, 6, -2, -1, 8},
                                {20, 12, 1, 7, 8, -2, -3, 5, 3, 14, 20}
                        },
                        {
                                {-8, -8, -4, 2, 1, -2, -4, -6, -13, -1, 8},
                                {20, 12, 7, 6, 9, -2, -3, 7, 2, 14, 20}
                        },
                        {
                                {-8, -8, 3, 8, 2, -1, -4, -12, -20, -1, 8},
                                {20, 12, -11, -3, 7, -2, -2, -1, -1, 14, 20}
                        },
                        {
                                {-8, -8, 3, 8, 2, -1, -4, -12, -20, -1, 8},
                                {20, 12, -11, -3, 7, -2, -2, -1, -1, 14, 20}
                        },
                        {
                                {-8, -8, -13, 0, 0, -2, -6, 1, -10, -1, 8},
                                {20, 12, -12, -4, 7, -3, -4, 3, 0, 14, 20}
                        },
                        {
                                {-10, -7, -22, -12, -1, -3, -6, 5, -3, 1, 8},
                                {20, 12, -5, -6, 8, -3, -4, 3, 5, 13, 20}
                        },
                        {
                                {-10, -10, -24, -16, -2, -5, -7, 5, -2, 0, 8},
                                {20, 13, 0, -2, 10, -2, -2, 6, 3, 15, 20}
                        }
                };
                boss.hurtFrames = new int[][]{
                        {-8, -8, -11, -8, 0, -4, -5, 6, -2, -1, 8},
                        {20, 12, 1, 7, 8, -2, -3, 5, 3, 14, 20}
                };
                boss.dodgeFrames = new int[][]{
                        {-12, -9, -11, -6, 1, 5, 8, 17, 17, -1, 12},
                        {20, 11, -9, -2, 7, -2, -5, -1, -15, 14, 20}
                };
                boss.altFrames = new int[][]{
                        {-12, -7, -13, -6, 2, 5, 3, 17, 20, -1, 12},
                        {20, 12, -4, 1, 9, -2, -3, 1, -11, 15, 20}
                };
                boss.jumpFrames = new int[][][]{
                        {
                                {-12, -10, -15, -5, 0, 3, 2, 6, -6, -1, 4},
                                {20, 8, -10, -11, 4, -7, -9, 3, 4, 13, 20}
                        },
                        {
                                {-20, -12, -9, 0, -2, 7, 8, 2, -8, -6, -14},
                                {9, 2, -7, -7, 3, -2, -6, 4, 1, 8, 14}
                        },
                        {
                                {-23, -13, 2, 11, -1, 8, 10, 3, -4, -13, -21},
                                {0, -1, -9, -5, 3, 5, 3, 7, 0, 3, 8}
                        },
                        {
                                {-20, -10, 21, 18, -1, 10, 12, 4, -3, -9, -20},
                                {4, 5, -1, 8, 13, 14, 12, 17, 9, 8, 9}
                        },
                        {
                                {-20, -9, 29, 22, -1, 10, 13, 5, -4, -12, -24},
                                {6, 11, 9, 17, 20, 21, 18, 22, 14, 11, 12}
                        },
                        {
                                {-19, -8, 33, 23, -1, 11, 13, 6, -6, -12, -22},
                                {12, 13, 15, 20, 20, 16, 16, 22, 16, 14, 19}
                        },
                        {
                                {-19, -9, 34, 23, -1, 11, 13, 6, -6, -12, -22},
                                {20, 13, 18, 19, 20, 20, 18, 22, 23, 14, 20}
                        }
                };
                boss.spinFrames = new int[][][]{
                        {
                                {-21, -9, 33, 23, -1, 12, 14, 4, -4, -12, -22},
                                {11, 13, 11, 17, 20, 20, 22, 18, 11, 14, 20}
                        },
                        {
                                {-19, -9, 36, 25, -1, 12, 14, 2, -7, -12, -22},
                                {20, 15, 19, 21, 20, 20, 20, 22, 22, 14, 20}
                        }
                };
                boss.landFrames = new int[][]{
                        {-8, -6, -2, -4, 5, 1, -1, 8, 15, 2, 12},
                        {20, 13, 20, 11, 8, 1, 0, -3, 3, 18, 20}
                };
                boss.hofuruFrames = new int[][][]{
                        {
                                {-19, -9, -10, 3, -1, 8, 14, 1, -11, -12, -22},
                                {20, 13, 19, 21, 20, 20, 22, 22, 22, 14, 20}
                        },
                        {
                                {-19, -9, -10, 3, -1, 9, 14, 1, -11, -12, -22},
                                {20, 13, 19, 21, 20, 19, 21, 22, 22, 14, 20}
                        },
                        {
                                {-19, -9, -10, 3, -1, 8, 14, 1, -11, -12, -22},
                                {20, 13, 19, 21, 20, 20, 22, 22, 22, 14, 20}
                        },
                        {
                                {-19, -9, -10, 3, -1, 9, 14, 1, -11, -12, -22},
                                {20, 13, 19, 21, 20, 19, 21, 22, 22, 14, 20}
                        },
                        {
                                {-19, -9, -10, 3, -1, 8, 14, 1, -11, -12, -22},
                                {20, 13, 19, 21, 20, 20, 22, 22, 22, 14, 20}
                        }
                };
                boss.visible = true;
                boss.active = true;
                // health starts at 1, while the difficulty-adjusted startHealth goes to mainBody
                // below and is copied into health when phase 999 reaches onStageChange.
                boss.health = 1;
                boss.startHealth = 90;
                boss.damage = 0;
                boss.thunderInterval = 60;
                boss.thunderStart = 160;
                boss.alignTolerance = 300;
                boss.animCycle = 2;
                boss.cooldownReset = 160;
                boss.maxToggles = 6;
                boss.frameLength = 7;
                // Difficulty 0 and 2 override the values just set; any other difficulty keeps
                // them. For example, difficulty 2 gives startHealth 150, cooldownReset 120,
                // maxToggles 9 and frameLength 4 instead of 90, 160, 6 and 7.
                switch (boss.world.getDifficulty()) {
                    case 0:
                        boss.cooldownReset = 260;
                        boss.maxToggles = 1;
                        boss.frameLength = 13;
                        break;
                    case 2:
                        boss.startHealth = 150;
                        boss.cooldownReset = 120;
                        boss.maxToggles = 9;
                        boss.frameLength = 4;
                        break;
                }
                boss.targetSpeed = 0.9;
                boss.maxSpeed = 5.0;
                // The boss reads its range and its player through its own world rather than
                // through the stageScene argument.
                boss.anchorRange = boss.world.getStageInfo().rangeBounds;
                boss.player = (BossController) boss.world.getMine();
                // setBaseSize runs before setY, so the placement reads height after sizing;
                // onStageChange later resizes with maxSpeed (5.0) instead of targetSpeed (0.9).
                boss.setBaseSize(boss.targetSpeed);
                boss.setY(boss.drawY - boss.height / 2);
                // mainBody takes the difficulty-adjusted startHealth and animCycle, and its width
                // and height are doubled.
                boss.mainBody.health = boss.startHealth;
                boss.mainBody.animCycle = boss.animCycle;
                boss.mainBody.circular = true;
                boss.mainBody.width = 2 * boss.mainBody.width;
                boss.mainBody.height = 2 * boss.mainBody.height;
                boss.frontGun.release();
                boss.label = boss.world.getStageName(18, false);
                boss.positions = new ObjectList();
                boss.projectiles = new ObjectList();
                // The chained assignment gives bodyColor and outlineColor the same colour, looked
                // up for "shiso" with GameConstants.COLOR_SHISO as the second argument.
                boss.outlineColor = boss.bodyColor = boss.world.getCharacterColor("shiso", GameConstants.COLOR_SHISO);
                boss.thunderFrames[1] = boss.idleFrames;
                boss.thunderSprite = new Image("thunder.png");
                boss.thunderSprite.alpha = 220;
                // Scales the sprite by 1.5 with truncation: a 45 by 30 image becomes 67 by 45.
                boss.thunderSprite.setSize((int) (boss.thunderSprite.getWidth() * 1.5), (int) (boss.thunderSprite.getHeight() * 1.5));
                this.boss = boss;
                ((BossController) player).setTarget(boss);
                stageScene.onEnemyAdded((ThunderStage2) this.boss);
                // Six flying enemies at increasingly negative x, from −600 to −2600, beyond the
                // boss at −500.
                stageScene.onEnemyAdded(new FlyingEnemy(-600.0));
                stageScene.onEnemyAdded(new FlyingEnemy(-650.0));
                stageScene.onEnemyAdded(new FlyingEnemy(-1300.0));
                stageScene.onEnemyAdded(new FlyingEnemy(-2000.0));
                stageScene.onEnemyAdded(new FlyingEnemy(-2300.0));
                stageScene.onEnemyAdded(new FlyingEnemy(-2600.0));
                // Twenty-two calls, each adding a pair, give 44 walls. x runs from 50 down to
                // −19400, and each call's second wall sits 20000 lower; for example, 50 also
                // yields −19950.
                this.spawnWall(50, 100);
                this.spawnWall(-1600, 120);
                this.spawnWall(-2300, 90);
                this.spawnWall(-3900, 40);
                this.spawnWall(-5400, 100);
                this.spawnWall(-6900, 40);
                this.spawnWall(-7400, 120);
                this.spawnWall(-8800, 100);
                this.spawnWall(-9800, 80);
                this.spawnWall(-10100, 40);
                this.spawnWall(-11200, 40);
                this.spawnWall(-11800, 100);
                this.spawnWall(-12600, 100);
                this.spawnWall(-13500, 80);
                this.spawnWall(-14100, 120);
                this.spawnWall(-14700, 60);
                this.spawnWall(-15500, 90);
                this.spawnWall(-16200, 40);
                this.spawnWall(-17300, 120);
                this.spawnWall(-17900, 120);
                this.spawnWall(-18400, 120);
                this.spawnWall(-19400, 50);
                this.hitIcon = new Image("hit_icon.png");
                this.pointIcon = new Image("point.png");
                break;
            case 0:
                // The roles swap here: the getMine actor is stored as boss. The new ThunderBoss,
                // with phases disabled, is stored in player and becomes boss1's target.
                boss1 = (BossEnemy14) gameContext.getMine();
                boss2 = new ThunderBoss(-500.0, -10.0, true);
                this.player = boss2;
                boss2.phasesEnabled = false;
                gameContext.onEnemyAdded(boss2);
                boss1.setTarget((ThunderBoss) this.player);
                this.boss = boss1;
                // Planting starts at the left range bound and stops once treeX passes rangeBounds[1] −
                // 100. With the default range the first steps give −20000 + 270 = −19730, then
                // −19640, then −19280.
                treeX = this.rangeBounds[0];
                minX = 100;
                // Trees are spaced by the successive digits of pi, 90 units per digit step
                double digits = Math.PI;
                while (true) {
                    int digit = (int) digits;
                    digits = (digits - digit) * 10.0;
                    // A double holds only about 16 digits, so the fraction eventually becomes
                    // exactly 0. Without this restart every later digit would be 0, treeX would stop
                    // growing, and the loop would never end.
                    if (digits == 0.0) {
                        digits = Math.PI;
                    }
                    // A digit of 0 places a tree at the same treeX as the previous one.
                    treeX += 90 * digit;
                    if (this.rangeBounds[1] - minX < treeX) {
                        // This return is the only way out of the loop, so the icons drawInfo needs
                        // are loaded here.
                        this.hitIcon = new Image("hit_icon.png");
                        this.pointIcon = new Image("point.png");
                        return;
                    } else {
                        // Trees at or below the limit are added through stageScene, scaled to 0.2
                        // and flagged to ignore bounds.
                        TreeObject tree = new TreeObject(-1, treeX);
                        tree.ignoreBounds = true;
                        tree.resize(0.2);
                        stageScene.addActor(tree);
                    }
                }
        }

    }

    /**
     * Only phase 999 has an effect; any other phase leaves both variants unchanged.
     */
    @Override
    public final void onStageChange(int phase) {
        switch (stageType) {
            default:
                if (phase == 999) {
                    // Resets the ThunderStage2 into its aerial form. It clears the thunder timer,
                    // refills health from startHealth, resizes with maxSpeed, places itself at
                    // minus half its new height, and returns to idle frames and state 0.
                    ThunderStage2 enemy = (ThunderStage2) this.boss;
                    enemy.aerial = true;
                    enemy.thunderTimer = 0;
                    enemy.health = enemy.startHealth;
                    enemy.setBaseSize(enemy.maxSpeed);
                    enemy.setY(-(enemy.height / 2));
                    enemy.setFrames(enemy.idleFrames);
                    enemy.setState(0);
                    ObjectList enemies = gameContext.getEnemies();
                    // Walks the enemy list from the end and puts every FlyingEnemy into state 2;
                    // other enemies are left as they are.
                    for (int i = enemies.items.size() - 1; i >= 0; --i) {
                        final Actor2 o = (Actor2) enemies.get(i);
                        if (o instanceof FlyingEnemy) {
                            ((FlyingEnemy) o).setState(2);
                        }
                    }
                    return;
                }
                break;
            case 0:
                if (phase == 999) {
                    ((ThunderBoss) this.player).finishPhase();
                    return;
                }
                break;
        }

    }

    /**
     * Adds two Enemy3 walls at the same y through gameContext, one at x and one at x − 20000.
     * spawnWall(−1600, 120) adds walls at −1600 and −21600.
     */
    public void spawnWall(int x, int y) {
        gameContext.addActor(new Enemy3(x, y, true));
        gameContext.addActor(new Enemy3(x - 20000, y, true));
    }

    /**
     * The default branch does not depend on value: it returns 1 only while the BossController
     * still has health and the ThunderStage2 has none, otherwise 0. Variant 0 reduces value to 0
     * or 1, so 0 stays 0 and 7 or −3 become 1.
     */
    @Override
    public final int adjustValue(int value) {
        switch (stageType) {
            default:
                if (((BossController) player).health > 0 && ((ThunderStage2) boss).health == 0) {
                    return 1;
                }
                return 0;
            case 0:
                return value == 0 ? 0 : 1;
        }
    }

    /**
     * Returns the ThunderStage2 or the ThunderBoss, which sit in different fields per variant;
     * before spawnEnemies has run, the field is null and so is the result.
     */
    @Override
    public final Actor2 createPlayer() {
        switch (stageType) {
            default:
                return ((ThunderStage2) boss);
            case 0:
                return ((ThunderBoss) player);
        }
    }

    /**
     * value 0 scores 1 in both variants; any other value scores 11 in the default branch and 10 in
     * variant 0.
     */
    @Override
    public final int computeScore(int value, int other) {
        switch (stageType) {
            default:
                if (value == 0) {
                    return 1;
                }
                return 11;
            case 0:
                if (value == 0) {
                    return 1;
                }
                return 10;
        }
    }

    /**
     * Finds the nearest enemy for rank and modeIndex and substitutes an Enemy2's mainBody for the
     * Enemy2 itself. It then hands that target to the BossController, or in variant 0 to the
     * BossEnemy14 boss. It returns true on every path.
     */
    @Override
    public final boolean tryCycleMode(int first, int second, int rank, int modeIndex, boolean canTab, boolean tabHeld) {
        switch (stageType) {
            default:
                Actor2 target = gameContext.findNearestEnemy(rank, modeIndex);
                if(target instanceof Enemy2) target = ((Enemy2) target).mainBody;
                ((BossController) player).chooseAction(rank, modeIndex, target);
                return true;
            case 0:
                Actor2 enemyTarget = gameContext.findNearestEnemy(rank, modeIndex);
                if(enemyTarget instanceof Enemy2) enemyTarget = ((Enemy2) enemyTarget).mainBody;
                ((BossEnemy14) boss).onCommand(rank, modeIndex, enemyTarget);
                return true;
        }
    }

    /**
     * Spawning is allowed once either combatant's health is exactly 0; both variants test the same
     * pair, held in swapped fields.
     */
    @Override
    public final boolean canSpawn(int carry, int weight) {
        switch (stageType) {
            default:
                return ((BossController) player).health == 0 || ((ThunderStage2) boss).health == 0;
            case 0:
                return ((BossEnemy14) boss).health == 0 || ((ThunderBoss) player).health == 0;
        }
    }

    /**
     * Draws a red cooldown ring with blinking icons near the right edge only while the variant's
     * condition holds, and always returns x unchanged.
     */
    @Override
    public final int drawInfo(Canvas2 canvas2, int x) {
        switch (stageType) {
            case 0:
                if (((ThunderBoss) player).isAttacking()) {
                    ThunderBoss player = (ThunderBoss) this.player;
                    // The sweep is repeatsLeft over burstCount times 360: 3 of 6 gives 180
                    // degrees. The division is in double, so burstCount 0 yields infinity (cast to
                    // Integer.MAX_VALUE) for a positive repeatsLeft, or NaN (cast to 0) when
                    // repeatsLeft is also 0.
                    int showAngle = (int) (player.repeatsLeft / (double) player.burstCount * 360.0);
                    Helpers.setColorArgb(255, 0, 0, 150, canvas2);
                    int drawWidth = gameContext.getBaseDrawWidth();
                    canvas2.fillArc(drawWidth - 150, 200, 120, 120, 90, showAngle);
                    // The icons alternate in four-frame halves of each eight: the first half shows
                    // only pointIcon, the second adds hitIcon and moves pointIcon 10 lower.
                    if (frameCount % 8 < 4) {
                        canvas2.drawImage(pointIcon, drawWidth - 100, 245);
                    } else {
                        canvas2.drawImage(hitIcon, drawWidth - 120, 230);
                        canvas2.drawImage(pointIcon, drawWidth - 100, 255);
                    }
                }
                break;
            default:
                ThunderStage2 enemy = ((ThunderStage2) boss);
                // Shown only in state 3 with subState 1 or 2 while the boss has health; the ring
                // and icons sit 100 lower than in variant 0.
                if (enemy.state == 3 && (enemy.subState == 1 || enemy.subState == 2) && enemy.health > 0) {
                    // cooldown 80 with cooldownReset 160 gives a 180-degree sweep; spawnEnemies
                    // sets cooldownReset to 120, 160 or 260 depending on difficulty.
                    int showAngle = (int) (enemy.cooldown / (double) enemy.cooldownReset * 360.0);
                    Helpers.setColorArgb(255, 0, 0, 150, canvas2);
                    int drawWidth = gameContext.getBaseDrawWidth();
                    canvas2.fillArc(drawWidth - 150, 300, 120, 120, 90, showAngle);
                    if (frameCount % 8 < 4) {
                        canvas2.drawImage(pointIcon, drawWidth - 100, 345);
                    } else {
                        canvas2.drawImage(hitIcon, drawWidth - 120, 330);
                        canvas2.drawImage(pointIcon, drawWidth - 100, 355);
                    }
                }
                break;
        }
        return x;
    }
}
