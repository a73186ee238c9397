/*
 * Sets up one of two stage variants chosen by kind and routes each stage hook to that variant.
 * Kind 0 lays out platforms with BossEnemy5 enemies, drives a Bubble2 player, and uses the hud
 * widget as a boost toggle with an energy gauge. The other branch fights a BossEnemy13 with a
 * ChargeShooter player, places wall rows spaced by digits of π, and uses the hud to toggle
 * recharging. spawnEnemies fills mainObject, playerUnit and hudWidget, and later hooks cast these
 * by kind, so it must run before them.
 */
package unnamed;

public final class Stage extends BattleStage2 {

    public final int kind;
    /**
     * Holds an ObjectList of platforms for kind 0 and the BossEnemy13 for other kinds. Methods
     * cast it by kind, so the two uses must not be mixed.
     */
    public Object mainObject;
    public Player playerUnit;
    public LabelBox hudWidget;

    /**
     * Kind 1 gets its own setup; every other value, 0 included, takes the default branch. Methods
     * below test either case 0 or case 1, so only 0 and 1 pick matching branches everywhere. A
     * value such as 2 is set up here like 0, but it is handled like 1 wherever a method tests case
     * 0.
     */
    public Stage(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.battleType = 1;
                this.rangeBounds = new int[]{-20000, 200};
                this.modeIndexes = new int[]{4, 1, 2};
                this.iconOffsetX = -700;
                this.scrollX = -600;
                this.minStep = 0.4;
                this.speedScale = 1.2;
                this.missCount = 5;
                this.hasTimer = true;
                this.unitTag = "unit_enemy";
                this.title = "stage9";
                // Both branches read gameContext for the banner, so it must be set before
                // construction.
                this.bannerText = gameContext.getStageName(0, false);
                break;
            case 1:
                // This branch leaves rangeBounds as inherited, and the wall loop in spawnEnemies
                // reads it.
                this.missCount = 11;
                this.battleType = 1;
                this.iconOffsetY = 500;
                this.iconOffsetX = -10;
                this.scrollX = -1000;
                this.heightLimit = 200;
                this.widthLimit = -200;
                this.lastDamage = 20;
                this.iconSpacing = 120;
                this.modeIndexes = new int[]{6, 1, 5};
                this.bannerText = gameContext.getStageName(0, false);
                this.isPaused = true;
                this.hasMine = true;
                this.hasTimer = true;
                this.isScoring = true;
                this.showMineIcon = false;
                this.hasWarning = true;
                this.supplyTimer = true;
                this.showBossIcon = false;
                this.title = "hammer";
                break;
        }
    }

    /**
     * Kind 0 keeps the inherited layout, then places the hud beside the first icon. Other kinds
     * place icons[0] and the hud with layoutHorizontallyRight, starting from the base draw width
     * minus 20, then stack the remaining icons on icons[0]. Nothing moves in that branch while
     * hudWidget is null.
     */
    @Override
    public final void layoutModeIcons() {
        int kind = this.kind;
        StageScene9 ctx = this.gameContext;
        LabelBox[] icons = this.modeIcons;
        switch (kind) {
            case 0: {
                super.layoutModeIcons();
                LabelBox hud = this.hudWidget;
                if (hud != null) {
                    // Puts the hud 10 px past the right edge of icon 0, so an icon at x 20 and 60
                    // wide puts it at 90. It is also placed 10 px above the bottom of the base
                    // draw height.
                    int x = icons[0].getX() + icons[0].getWidth() + 10;
                    hud.setPosition(x, ctx.getBaseDrawHeight() - this.hudWidget.getHeight() - 10);
                }
                break;
            }
            default: {
                if (this.hudWidget != null) {
                    int in = ctx.getBaseDrawWidth();
                    LabelBox.layoutHorizontallyRight(in - 20, 20, 20, icons[0], this.hudWidget);
                    // Stops before index 0, leaving icons[0] as the shared anchor, and skips null
                    // slots.
                    for (int i = icons.length - 1; i > 0; i--) {
                        if (icons[i] != null) {
                            icons[i].setPosition(icons[0].getX(), icons[0].getY());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Kind 0 sets mainObject to a list before any addPlatform call, since addPlatform casts it.
     * Platforms run leftward from x 50 to -19400, and enemies are placed at the x of some
     * platforms at several heights, with one SeaBoss at -15500.
     */
    @Override
    public final void spawnEnemies(ObjectList primaryList, ObjectList targetList, StageScene9 world) {
        switch (this.kind) {
            case 0: {
                this.mainObject = new ObjectList();
                this.addPlatform(50, 100);
                this.addPlatform(-1600, 120);
                this.addPlatform(-2300, 90);
                this.addPlatform(-3900, 40);
                this.addPlatform(-5400, 100);
                world.onEnemyAdded(new BossEnemy5(-5400.0, -1000.0));
                world.onEnemyAdded(new BossEnemy5(-5400.0, -600.0));
                this.addPlatform(-6900, 40);
                this.addPlatform(-7400, 120);
                world.onEnemyAdded(new BossEnemy5(-7400.0, -900.0));
                world.onEnemyAdded(new BossEnemy5(-7400.0, -500.0));
                world.onEnemyAdded(new BossEnemy5(-7400.0, -400.0));
                this.addPlatform(-8800, 100);
                world.onEnemyAdded(new BossEnemy5(-8800.0, -1000.0));
                world.onEnemyAdded(new BossEnemy5(-8800.0, -800.0));
                world.onEnemyAdded(new BossEnemy5(-8800.0, -400.0));
                this.addPlatform(-9800, 80);
                world.onEnemyAdded(new BossEnemy5(-9800.0, -400.0));
                world.onEnemyAdded(new BossEnemy5(-9800.0, -700.0));
                this.addPlatform(-10100, 40);
                this.addPlatform(-11200, 40);
                this.addPlatform(-11800, 100);
                world.onEnemyAdded(new BossEnemy5(-11800.0, -900.0));
                world.onEnemyAdded(new BossEnemy5(-11800.0, -700.0));
                world.onEnemyAdded(new BossEnemy5(-11800.0, -500.0));
                this.addPlatform(-12600, 100);
                world.onEnemyAdded(new BossEnemy5(-12600.0, -1000.0));
                world.onEnemyAdded(new BossEnemy5(-12600.0, -900.0));
                world.onEnemyAdded(new BossEnemy5(-12600.0, -800.0));
                this.addPlatform(-13500, 80);
                this.addPlatform(-14100, 120);
                world.onEnemyAdded(new BossEnemy5(-14100.0, -900.0));
                world.onEnemyAdded(new BossEnemy5(-14100.0, -700.0));
                world.onEnemyAdded(new BossEnemy5(-14100.0, -400.0));
                world.onEnemyAdded(new BossEnemy5(-14100.0, -300.0));
                this.addPlatform(-14700, 60);
                world.onEnemyAdded(new BossEnemy5(-14700.0, -800.0));
                world.onEnemyAdded(new BossEnemy5(-14700.0, -500.0));
                this.addPlatform(-15500, 90);
                world.onEnemyAdded(new BossEnemy5(-15500.0, -800.0));
                world.onEnemyAdded(new BossEnemy5(-15500.0, -500.0));
                world.onEnemyAdded(new SeaBoss(-15500.0, -400.0));
                this.addPlatform(-16200, 40);
                this.addPlatform(-17300, 120);
                world.onEnemyAdded(new BossEnemy5(-17300.0, -800.0));
                world.onEnemyAdded(new BossEnemy5(-17300.0, -700.0));
                world.onEnemyAdded(new BossEnemy5(-17300.0, -400.0));
                world.onEnemyAdded(new BossEnemy5(-17300.0, -300.0));
                this.addPlatform(-17900, 120);
                world.onEnemyAdded(new BossEnemy5(-17900.0, -800.0));
                world.onEnemyAdded(new BossEnemy5(-17900.0, -600.0));
                world.onEnemyAdded(new BossEnemy5(-17900.0, -500.0));
                this.addPlatform(-18400, 120);
                world.onEnemyAdded(new BossEnemy5(-18400.0, -900.0));
                world.onEnemyAdded(new BossEnemy5(-18400.0, -800.0));
                world.onEnemyAdded(new BossEnemy5(-18400.0, -700.0));
                world.onEnemyAdded(new BossEnemy5(-18400.0, -400.0));
                this.addPlatform(-19400, 50);
                // The player's candidates are the same ObjectList as mainObject, so the stage and
                // the player see one set of platforms.
                Bubble2 mine = (Bubble2) world.getMine();
                this.playerUnit = mine;
                mine.candidates = (ObjectList) this.mainObject;
                this.setupModeIcons(2, 0);
                Image icon = new Image("avoid_icon.png");
                LabelBox hudWidget = new LabelBox(icon);
                this.hudWidget = hudWidget;
                hudWidget.setEnabled(true);
                this.addEntity(this.hudWidget);
                break;
            }
            default: {
                // The boss kept in mainObject is read back by createPlayer, canSpawn and
                // onStageChange.
                this.playerUnit = (ChargeShooter) world.getMine();
                BossEnemy13 boss = new BossEnemy13(-100.0, 0.0, true);
                this.mainObject = boss;
                boss.notifyPhases = true;
                world.onEnemyAdded(boss);
                // Digits of pi drive the spacing and size of the target rows.
                int limit = this.rangeBounds[1];
                double prev = 3.141592653589793;
                int xLow = this.rangeBounds[0];
                int step;
                // Starts 100 past rangeBounds[1] and stops once x is no longer above
                // rangeBounds[0]. Each pass uses prev's integer part for the size and its next
                // decimal digit for the step, adding 4 to digits below 4, so steps run from 1200
                // to 2700. From π, the first pass gives size 3/2 = 1, digit 1 and step 1500, a
                // wall from x-1500 to x with size 3. The next pass, with prev at 4.159, gives size
                // 2, step 1500 and wall size 4.
                for (int x = limit + 100; xLow < x; x -= step) {
                    int whole = (int) prev;
                    int size = (int) ((double) whole) / 2;
                    double frac = (prev - (double) whole) * 10.0;
                    // A zero here would stick every later digit at zero, so the sequence restarts
                    // from π instead.
                    if (frac == 0.0) frac = 3.141592653589793;
                    int digit = (int) frac;
                    step = (digit < 4 ? digit + 4 : digit) * 300;
                    prev = (frac - (double) digit) * 10.0;
                    if (prev == 0.0) prev = 3.141592653589793;
                    // Integer parts 0 and 1 give size 0, which skips the wall while x still moves
                    // by step. Walls go into targetList, not the scene.
                    if (size != 0) {
                        WallRow wall = new WallRow(x - step, x, size + 2);
                        wall.setTint(0.7, 0.7, 1.0);
                        targetList.add(wall);
                    }
                }
                this.setupModeIcons(4, 3);
                Image iconTexture = Geometry.loadScaled("meat_upper_guard_icon.png", 90, 90);
                LabelBox btn = new LabelBox(iconTexture);
                this.hudWidget = btn;
                btn.setEnabled(true);
                this.addEntity(this.hudWidget);
                break;
            }
        }
    }

    /**
     * Only kind 1 reacts, and only to 999. The boss finishes its phase, and the progress flag
     * named by title, hammer, is set.
     */
    @Override
    public void onStageChange(int i) {
        switch (this.kind) {
            case 1: {
                if (i != 999) return;
                BossEnemy13 boss = (BossEnemy13) this.mainObject;
                boss.finishPhase();
                Game.progress.setFlag(this.title, true);
                break;
            }
            default:
                return;
        }
    }

    /**
     * Requires mainObject to hold an ObjectList, which only kind 0 sets up.
     */
    public void addPlatform(int x, int size) {
        Enemy3 unit = new Enemy3(x, size, true);
        this.gameContext.addEntity(unit);
        ((ObjectList) this.mainObject).add(unit);
    }

    /**
     * Kind 1 collapses any non-zero value to 1, so 0 stays 0 while 7 and -3 become 1.
     */
    @Override
    public int adjustValue(int v) {
        switch (this.kind) {
            case 1: {
                return v == 0 ? 0 : 1;
            }
            default: {
                return v;
            }
        }
    }

    /**
     * Kind 1 returns the boss from mainObject, which stays null until spawnEnemies has run.
     */
    @Override
    public Actor2 createPlayer() {
        switch (this.kind) {
            case 1: {
                BossEnemy13 boss = (BossEnemy13) this.mainObject;
                return boss;
            }
            default: {
                return super.createPlayer();
            }
        }
    }

    /**
     * For kind 0, equality with depth scores 11, a value above depth/2 scores 10, and anything
     * else scores 1. With depth 10, the values 10, 6 and 5 score 11, 10 and 1. Other kinds score
     * 11 only for a non-zero nodeValue while the ChargeShooter still has health, and 0 otherwise.
     */
    @Override
    public final int computeScore(int nodeValue, int depth) {
        int maxDepth;
        switch (this.kind) {
            case 0: {
                if (depth == nodeValue) {
                    return 11;
                }
                maxDepth = depth / 2;
                if (nodeValue > maxDepth) {
                    return 10;
                }
                return 1;
            }
            default: {
                if (nodeValue != 0) {
                    ChargeShooter shield = (ChargeShooter) this.playerUnit;
                    if (shield.health != 0) {
                        return 11;
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Kind 1 builds label 0 from two billingParams strings joined by a newline and returns null
     * for any other index.
     */
    @Override
    public String getLabel(int index, int value) {
        switch (this.kind) {
            case 1: {
                if (index == 0) {
                    Strings bp = Game.billingParams;
                    String tag = bp.get("tweet_text_poor");
                    String result = tag + "\n" + bp.get("tweet_text_hammer");
                    return result;
                }
                return null;
            }
            default: {
                return super.getLabel(index, value);
            }
        }
    }

    /**
     * Kind 0 routes input through the hud's boost toggle. Other kinds try the inherited handler
     * first, then the hud's recharge toggle, then a hook aimed at the nearest enemy.
     */
    @Override
    public final boolean tryCycleMode(int mx, int my, int wx, int wy, boolean pressed, boolean released) {
        switch (this.kind) {
            case 0: {
                LabelBox hud = this.hudWidget;
                if (hud != null) {
                    // A release while the hud is focusable is turned into a press 10 px inside the
                    // hud's corner and fed back through this method. That inner call has released
                    // set to false, so it cannot recurse again.
                    if (released) {
                        if (hud.focusable) {
                            int hx = hud.getX() + 10;
                            int hy = this.hudWidget.getY() + 10;
                            return this.tryCycleMode(hx, hy, 0, 0, true, false);
                        }
                        return false;
                    }
                    // A press on the hud flips boosting; any other input goes to the inherited
                    // handler.
                    if (pressed && hud.hitTest(mx, my, true, false)) {
                        Bubble2 entity = (Bubble2) this.playerUnit;
                        entity.setBoosting(!entity.boosting);
                        return true;
                    }
                    return super.tryCycleMode(mx, my, wx, wy, pressed, released);
                }
                return false;
            }
            default: {
                // The hud is checked only when the inherited handler declines. hudWidget is used
                // here without a null check, so spawnEnemies must have run.
                if (super.tryCycleMode(mx, my, wx, wy, pressed, released)) return true;
                if (this.hudWidget.hitTest(mx, my, true, false)) {
                    // Flips recharging, and finished takes the new value. The hit sound becomes
                    // freeze when recharging starts and hit when it stops.
                    ChargeShooter shield = (ChargeShooter) this.playerUnit;
                    boolean r = shield.recharging;
                    shield.finished = !r;
                    shield.recharging = !r;
                    if (!r) {
                        shield.hitSound = "freeze";
                    } else {
                        shield.hitSound = "hit";
                    }
                    return true;
                }
                StageScene9 arena = this.gameContext;
                // A Creature is hooked by its mainBody and a ShieldUnit by itself. Any other
                // target, or none, returns false.
                Actor2 target = arena.findNearestEnemy(wx, wy);
                boolean isCreature = target instanceof Creature;
                if (isCreature || target instanceof ShieldUnit) {
                    Actor2 anchor;
                    if (isCreature) {
                        Creature creature = (Creature) target;
                        anchor = creature.mainBody;
                    } else {
                        anchor = target;
                    }
                    ChargeShooter shield = (ChargeShooter) this.playerUnit;
                    // After a successful hook, a null anchor queues bashTag and a non-null anchor
                    // queues nerauTag, except with weaponType 3, which stays silent. True is
                    // returned for a Creature or ShieldUnit even when fireHook fails.
                    if (shield.fireHook(wx, wy, anchor, null)) {
                        int weaponType = ((ChargeShooter) this.playerUnit).weaponType;
                        if (anchor == null || weaponType != 3) {
                            arena.queueSound(anchor == null ? bashTag : nerauTag);
                        }
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Kind 1 allows it once hookRemain is exactly 0.0 or the boss is defeated; other kinds defer
     * to the inherited rule.
     */
    @Override
    public boolean canSpawn(int x, int y) {
        switch (this.kind) {
            case 1: {
                ChargeShooter shield = (ChargeShooter) this.playerUnit;
                if (shield.hookRemain == 0.0) {
                    return true;
                }
                BossEnemy13 boss = (BossEnemy13) this.mainObject;
                return boss.isDefeated();
            }
            default: {
                return super.canSpawn(x, y);
            }
        }
    }

    /**
     * Keeps the hud's focusable flag in step with the player each tick: canShoot for kind 0, and
     * any remaining charge for other kinds. Kind 0's tryCycleMode reads this flag on release.
     */
    @Override
    public final void onTick(int t) {
        switch (this.kind) {
            case 0: {
                this.hudWidget.setFocusable(((Bubble2) this.playerUnit).canShoot());
                break;
            }
            default: {
                LabelBox hud = this.hudWidget;
                if (hud != null) {
                    ChargeShooter shield = (ChargeShooter) this.playerUnit;
                    hud.setFocusable(shield.chargeFrames > 0);
                }
                break;
            }
        }
    }

    /**
     * Adds the gauge only in scene phase 2. The gauge is the hud width minus 20, centred on
     * hud.pixelX, 13 px above hud.getY() and 8 px tall. The outline is drawn after the fill so it
     * stays on top.
     */
    @Override
    public final int drawInfo(Canvas2 g, int v) {
        int kind = this.kind;
        StageScene9 ctx = this.gameContext;

        switch (kind) {
            case 0: {
                if (ctx.getPhase() == 2) {
                    super.drawInfo(g, v);

                    LabelBox hud = this.hudWidget;
                    int gaugeWidth = hud.getWidth() - 20;
                    int gaugeX = hud.pixelX - gaugeWidth / 2;
                    int gaugeY = hud.getY() - 13;

                    Bubble2 entity = (Bubble2) this.playerUnit;
                    // boostEnergy fills the gauge at 80. With a 100px hud the gauge is 80px, and
                    // boostEnergy 40 fills 40px.
                    double ratio = entity.boostEnergy / 80.0;
                    int fillWidth = (int) (gaugeWidth * ratio);

                    if (entity.boosting) {
                        // While boosting, a gauge below 20% blinks to the warning colour whenever
                        // frameCount % 4 is 0 or 1.
                        if (ratio < 0.2 && frameCount % 4 < 2) {
                            g.setColor(Color2.WARNING);
                        } else {
                            g.setColor(Color2.NORMAL);
                        }
                    } else {
                        g.setColor(StageScene9.gaugeColor);
                    }
                    g.fillRect(gaugeX, gaugeY, fillWidth, 8);
                    g.setColor(Color2.OUTLINE);
                    g.drawRect(gaugeX, gaugeY, gaugeWidth, 8);
                }
                break;
            }
            default: {
                if (ctx.getPhase() == 2) {
                    super.drawInfo(g, v);

                    LabelBox hud = this.hudWidget;
                    int gaugeWidth = hud.getWidth() - 20;
                    int gaugeX = hud.pixelX - gaugeWidth / 2;
                    int gaugeY = hud.getY() - 13;

                    ChargeShooter shield = (ChargeShooter) this.playerUnit;
                    // Fill follows chargeFrames over maxChargeFrames, so 30 of 120 gives 0.25 and
                    // an 80 px gauge fills 20 px.
                    double ratio = (double) shield.chargeFrames / (double) shield.maxChargeFrames;
                    int fillWidth = (int) (gaugeWidth * ratio);

                    if (shield.recharging) {
                        if (ratio < 0.2 && frameCount % 4 < 2) {
                            g.setColor(Color2.WARNING);
                        } else {
                            g.setColor(Color2.NORMAL);
                        }
                    } else {
                        g.setColor(StageScene9.gaugeColor);
                    }
                    g.fillRect(gaugeX, gaugeY, fillWidth, 8);
                    g.setColor(Color2.OUTLINE);
                    g.drawRect(gaugeX, gaugeY, gaugeWidth, 8);
                }
                break;
            }
        }
        // v is returned unchanged in both branches.
        return v;
    }
}
