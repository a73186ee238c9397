/*
 * Runs a side-scrolling stage in which the player can hand control to one of ten giant units
 * picked from a carousel of buttons, and later take it back. spawnEnemies(terrain, ...) builds the
 * walls, enemies, units and buttons; tryCycleMode turns taps into carousel moves, unit commands or
 * a control switch; onTick plays the switch animation, drains the gauge that limits unit control
 * and wraps the course. activeIndex, selectedIndex, switchTimer and showHints are shared by these
 * methods: activeIndex -1 with showHints true means the player has control. adjustHud and
 * drawBackground draw the energy bar or gauge bar for whichever mode is active.
 */
package unnamed;

public final class StageScreen extends BattleStage2 implements UnitStateListener {

    /**
     * Stage value recorded by the last no-argument spawnEnemies call; a boss is added only once
     * the value has grown by 10 or more since then.
     */
    public int lastStageIndex;

    /**
     * 0 when idle; a tap or an empty gauge sets it to 1, onTick counts it up and finishes the
     * control switch at 33, and tryCycleMode swallows taps while it is above 0.
     */
    public int switchTimer;

    /**
     * Remaining unit-control time from 0 to maxGauge: filled when control passes from the player
     * to a unit, lowered by one per tick outside difficulty 0, raised by onCollide.
     */
    public int gauge;

    /**
     * Index in buttons of the single visible button; the prev and next arrows move it and wrap
     * around the list.
     */
    public int selectedIndex;

    /**
     * -1 while the player has control, otherwise the index, shared by buttons and minions, of the
     * controlled unit.
     */
    public int activeIndex;

    /**
     * Leftmost x the controlled actor has reached, used to pick which enemies to discard when the
     * course wraps.
     */
    public double lastMineX;

    public Player player;

    /**
     * Unit chosen last; it stays set after control returns to the player, who rides it.
     */
    public BaseEnemy3 currentKyojin;

    /**
     * Actor that had control before the current switch, or null when that was the player; onTick
     * blinks it against the new actor.
     */
    public BaseEnemy3 previousKyojin;

    /**
     * Units in the order spawnEnemies adds them; entry i belongs to banner button i.
     */
    public ObjectList minions;

    /**
     * One banner per unit followed by the main button; selecting that last entry hands control
     * back to the player.
     */
    public ObjectList buttons;

    public ChevronButton prevButton;

    public ChevronButton nextButton;

    public final String defaultStatus;

    public final int maxGauge;

    public StageScreen() {
        battleType = 3;
        iconSpacing = 0;
        rangeBounds = new int[] {-33000, 10000};
        modeIndexes = new int[] {1, 2, 6};
        scrollX = -800;
        title = "stage26";
        clearTag = "Cleared";
        // The banner text starts as this stage name and is reset to it whenever control returns to
        // the player.
        defaultStatus = gameContext.getStageName(0, false);
        bannerText = defaultStatus;
        isGameOver = true;
        canDash = true;
        showHints = true;
        maxGauge = 1000;
    }

    @Override
    public final void drawBackground(Canvas2 canvas) {
        // showHints is true while the player has control, so the gas gauge is drawn then and the
        // tweet area while a unit is controlled.
        if (this.showHints) {
            if (this.player != null) {
                StageScene9 world = this.gameContext;
                world.drawGasGauge(canvas, world.getBaseDrawWidth(), 62);
            }
        } else {
            this.gameContext.drawTweetArea(canvas, 62);
        }
    }

    @Override
    public final void layoutModeIcons() {
        super.layoutModeIcons();
        LabelBox arrow = this.prevButton;
        // The arrows are created at the end of spawnEnemies, so a layout pass before that skips
        // this placement.
        if (arrow != null) {
            StageScene9 world = this.gameContext;
            arrow.setPosition(world.getBaseDrawWidth() - 160, 20);
            int left = this.prevButton.getX();
            int x = this.prevButton.getWidth();
            // The buttons start 10 pixels right of the prev arrow; e.g. the arrow at x=800 with
            // width 40 puts them at x=850.
            x = left + x + 10;

            // all mode buttons share one slot; only the selected one is visible
            for (int i = this.buttons.items.size() - 1; i >= 0; --i) {
                LabelBox button = (LabelBox) this.buttons.get(i);
                button.setPosition(x, 20);
            }

            arrow = this.nextButton;
            // Button 0 supplies the slot width for every button, and the next arrow sits 10 pixels
            // past that slot.
            int width = ((LabelBox) this.buttons.get(0)).getWidth();
            arrow.setPosition(x + width + 10, 20);
        }
    }

    @Override
    public final void spawnEnemies(ObjectList terrain, ObjectList objects, StageScene9 world) {
        // The stage starts with the player in control.
        this.activeIndex = -1;
        world.setUiStartY(120);
        // Fixed walls cover both ends of the course; the loop below fills the stretch from -2200
        // down to -22000.
        terrain.add(new WallRow(-2200.0, 5000.0, 3));
        terrain.add(new WallRow(-31000.0, -22000.0, 3));

        int next;
        // Walks leftwards in segments of 3 to 8 times 300 units, giving each segment a random wall
        // kind or leaving a gap.
        for (int x = -2200; -22000 < x; x = next) {
            int kind = Game.random.nextRandomInRange(1, 5);
            // Kind 1, and a further one-in-five chance, turn the segment into a gap with no wall.
            if (kind == 1 || Game.random.nextRandomBelow(5) == 0) {
                kind = 0;
            }

            int length = Game.random.nextRandomInRange(3, 8) * 300;
            // The clamp ends the segment exactly at -22000, and the resulting next of -22000 then
            // always hits the break below.
            if (x - length < -22000) {
                length = x + 22000;
            }

            next = x - length;
            // A segment ending within 900 of -22000 is not built; e.g. x=-20600 with length 1200
            // gives next=-21800, only 200 from the fixed wall, so the loop stops.
            if (next + 22000 < 900) {
                break;
            }

            if (kind > 0) {
                terrain.add(new WallRow(next, x, kind));
            }
        }

        this.spawnEnemies();
        this.setupModeIcons(5, 0);
        this.minions = new ObjectList();
        this.buttons = new ObjectList();

        // Each unit joins minions just before its banner joins buttons, keeping the two lists
        // index-aligned.
        this.prepareKyojin(new BossEnemy7(), "shingeki");
        this.addBanner("shingeki", new int[][] {{11, 1, -12, -10, 0, -2, -5, 4, -8, -8, -11}, {20, 11, -6, 3, 5, -5, -8, 0, -1, 12, 20}});
        this.prepareKyojin(new ThunderLevel(), "megata");
        this.addBanner("megata", new int[][] {{-19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12}, {-22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20}});
        this.prepareKyojin(new StageBoss(), "yoroi");
        this.addBanner("yoroi", new int[][] {{-13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17}, {20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20}});
        this.prepareKyojin(new SwingingHero(), "big");
        this.addBanner("big", new int[][] {{-2, -1, -2, -1, 0, 0, 0, 2, 3, 1, 2}, {20, 12, 10, 0, 4, -11, -15, 0, 10, 11, 20}});
        this.prepareKyojin(new ThrowingBoss(), "kemono");
        this.addBanner("kemono", new int[][] {{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3}, {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}});
        this.prepareKyojin(new BossEnemy(), "jaw");
        this.addBanner("jaw", new int[][] {{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}});
        this.prepareKyojin(new BossEnemy2(), "board");
        this.addBanner("board", new int[][] {{10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16}, {20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20}});
        this.prepareKyojin(new HammerBoss2(), "hammer");
        this.addBanner("hammer", new int[][] {{-12, -7, -14, -8, 0, -5, -8, -8, -13, 5, 12}, {20, 9, 9, -2, 2, -9, -11, 1, 10, 11, 20}});
        this.prepareKyojin(new ShisoCharacter(), "shiso");
        this.addBanner("shiso", new int[][] {{5, 5, -8, -8, 5, -6, -7, 0, -2, 9, 11}, {20, 2, 20, 12, -14, -10, -8, -12, 20, 1, 20}});
        this.prepareKyojin(new GameScene3(), "muku");
        this.addBanner("muku", new int[][] {{-5, -6, -18, -11, -5, 0, 4, 10, 22, -7, -4}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}});

        // Unit 0 becomes currentKyojin so a unit is set before any tap reaches tryCycleMode.
        this.currentKyojin = (BaseEnemy3) this.minions.get(0);
        LabelBox mainButton = new LabelBox(new Image("to_small_icon.png"));
        mainButton.setVisible(false);
        mainButton.tag = "main";
        // Added after the ten banners, so it is the last button, which tryCycleMode treats as the
        // return-to-player choice.
        this.buttons.add(mainButton);
        this.addEntity(mainButton);
        ((LabelBox) this.buttons.get(0)).setVisible(true);
        this.addEntity(this.prevButton = new ChevronButton(false));
        this.addEntity(this.nextButton = new ChevronButton(true));
    }

    public final void addBanner(String key, int[][] shape) {
        LabelBox banner = new TeamBanner(key, shape);
        // Hidden until the carousel selects it.
        banner.setVisible(false);
        this.buttons.add(banner);
        this.addEntity(banner);
    }

    public final void prepareKyojin(BaseEnemy3 kyojin, String key) {
        kyojin.addShieldToScreen();
        kyojin.hitWidth = kyojin.width / 2;
        kyojin.state = 0;
        // Only yoroi, kemono, jaw and board keep solid; every other unit is made non-solid.
        if (!key.equals("yoroi")
            && !key.equals("kemono")
            && !key.equals("jaw")
            && !key.equals("board")) {
            kyojin.solid = false;
        }

        // This screen becomes the unit's listener, and the unit starts disabled.
        kyojin.attachListener = this;
        kyojin.enabled = false;
        this.minions.add(kyojin);
    }

    public final void setButtonsEnabled(boolean enabled) {
        // Every entry, banners included, is handled as an LabelBox.
        for (int i = this.buttons.items.size() - 1; i >= 0; --i) {
            ((LabelBox) this.buttons.get(i)).setEnabled(enabled);
        }
    }

    public final void spawnEnemies() {
        StageScene9 world = this.gameContext;
        ObjectList objects = world.getMap().items;
        // Starts 2000 to 2599 left of the origin and steps 900 to 1499 further left each pass
        // until passing -27000, the wrap point used by onTick.
        int x = -2000 - Game.random.nextRandomBelow(600);

        while (-27000 < x) {
            boolean addSingle = false;
            // Kinds 0-2 give a runner, 3-5 a boat, 6-7 a character, 8-9 a fish and 10 a column of
            // three fish.
            int kind = Game.random.nextRandomBelow(11);
            // Speed factor between 0.9 and 1.2.
            double speed = Game.random.nextRandomInRange(90, 120) / 100.0D;
            Enemy2 enemy;
            if (kind <= 2) {
                enemy = new RunningEnemy(x, -600.0D, speed, Game.random.nextRandomBelow(2) == 0);
                addSingle = true;
            } else if (kind <= 5) {
                int direction = Game.random.nextRandomBelow(2) == 0 ? 1 : -1;
                enemy = new PatrolBoat(x, -600.0D, direction * 8, speed, true);
                addSingle = true;
            } else if (kind <= 7) {
                enemy = new EnemyCharacter(x, -600.0D, speed, false);
                addSingle = true;
            } else if (kind <= 9) {
                int direction = Game.random.nextRandomBelow(2) == 0 ? 1 : -1;
                enemy = new PatrolFish(x, -600.0D, direction * 8, speed, true);
                addSingle = true;
            } else {
                enemy = null;
                if (kind == 10) {
                    // a column of three enemies
                    for (int i = 0; i < 3; ++i) {
                        // Each member sits 120 further left and 0.2 slower; e.g. speed 1.0 gives
                        // members at 1.0, 0.8 and 0.6.
                        PatrolFish member = new PatrolFish(x - i * 120, -600.0D, 8.0D, speed - i * 0.2D, true);
                        this.addEnemy(member, objects);
                    }
                } else {
                    addSingle = true;
                }
            }

            if (addSingle) {
                this.addEnemy(enemy, objects);
            }

            x -= Game.random.nextRandomBelow(600) + 900;
        }

        // A fixed runner beyond the wrap point, plus two gas items near the middle and the end of
        // the course.
        this.addEnemy(new RunningEnemy(-28000.0D, -1800.0D, true), objects);
        world.onEnemyAdded(new GasItem(-13500 - Game.random.nextRandomBelow(400), -700 - Game.random.nextRandomBelow(200)));
        world.onEnemyAdded(new GasItem(Game.random.nextRandomBelow(400) - 27000, -700 - Game.random.nextRandomBelow(200)));
        int stageValue = world.getStageValue(world.getStage());
        // A boss appears only when the stage value has advanced by at least 10 since the previous
        // call.
        if (this.lastStageIndex + 10 <= stageValue) {
            // Places the boss 100 past the left edge of a view centred on the player.
            double bossX = this.player.drawX - world.getDrawWidth() / 2 - 100;
            int choice = Game.random.nextRandomBelow(4);
            if (choice == 1) {
                world.onEnemyAdded(new WalkingEnemy(bossX, -1500.0D, false));
            } else if (choice == 2) {
                JawBoss boss = new JawBoss(bossX, false);
                boss.finishPhase();
                // The jaw boss receives a copy of every map object as its target list.
                ObjectList targets = new ObjectList();

                for (int i = objects.items.size() - 1; i >= 0; --i) {
                    targets.add((Actor2) objects.get(i));
                }

                boss.acquireTarget(targets, false);
                world.onEnemyAdded(boss);
            } else if (choice == 3) {
                BossPlane swarm = new BossPlane(bossX, -1500.0D, false);
                swarm.finishPhase();
                world.onEnemyAdded(swarm);
            } else {
                world.onEnemyAdded(new BossEnemy13(bossX, -1500.0D, false));
            }
        }

        this.lastStageIndex = stageValue;
    }

    public final void addEnemy(Enemy2 enemy, ObjectList objects) {
        // Position and velocity are read before handleCollision, and these values are the ones
        // applied if the enemy is moved.
        int drawX = enemy.drawX;
        double vx = enemy.vx;
        double vy = enemy.vy;
        int hit = enemy.handleCollision(objects);
        // -1 means no overlap; otherwise hit is an index into objects.
        if (hit != -1) {
            // place the enemy on top of the building it overlaps
            Actor2 building = (BuildingActor) objects.get(hit);
            int top = building.drawY - building.height / 2;
            // Keeps the original x and derives y from the building's top edge through
            // TextUtil.alignOffset.
            enemy.moveTo(drawX, TextUtil.alignOffset(enemy.height, 2, top, 2));
            enemy.vx = vx;
            enemy.vy = vy;
        }

        this.gameContext.onEnemyAdded(enemy);
    }

    @Override
    public final int computeScore(int value, int unused) {
        // Maps value to 0 below 15, 1 from 15 to 29 and 10 from 30 up.
        if (value < 15) {
            return 0;
        } else if (30 <= value) {
            return 10;
        } else {
            return 1;
        }
    }

    @Override
    public final void onCollide(Actor2 actor, boolean flag) {
        int amount;
        // Each collision refills the gauge by 50 on difficulty 2 and by 100 otherwise.
        if (difficulty == 2) {
            amount = 50;
        } else {
            amount = 100;
        }

        // Capped at maxGauge: 960 + 100 gives 1060, stored as 1000.
        if (maxGauge < (this.gauge += amount)) {
            this.gauge = maxGauge;
        }
    }

    @Override
    public final String getLabel(int kind, int unused) {
        // Only kind 1 yields text: the loss line plus a detail picked by the type of the player's
        // carrier, or else the current unit's firstPart; other kinds and other types give null.
        if (kind == 1) {
            Actor2 killer = this.player.carrier;
            if (killer == null) {
                killer = this.currentKyojin.firstPart;
            }

            if (killer != null) {
                Strings texts = Game.texts;
                String detail;
                if (killer instanceof BossEnemy13 || killer instanceof HeavyEnemy) {
                    detail = texts.get("tweet_text_megata");
                } else if (killer instanceof WalkingEnemy) {
                    detail = texts.get("tweet_text_shingeki");
                } else {
                    detail = null;
                }

                if (detail != null) {
                    return texts.get("tweet_text_lose") + "\n" + detail;
                }
            }
        }

        return null;
    }

    @Override
    public final boolean tryCycleMode(int screenX, int screenY, int worldX, int worldY, boolean primary, boolean secondary) {
        // Taps are swallowed while a switch animation runs or when the base class handles them.
        if (this.switchTimer > 0
            || super.tryCycleMode(screenX, screenY, worldX, worldY, primary, secondary)) {
            return true;
        } else {
            double touchX = (double) screenX;
            double touchY = (double) screenY;
            boolean prevHit = this.prevButton.hitTest(touchX, touchY, true, false);
            StageScene9 world = this.gameContext;
            if (prevHit) {
                ((LabelBox) this.buttons.get(this.selectedIndex)).setVisible(false);
                // Wraps from the first button to the last, which is the main button.
                if (--this.selectedIndex < 0) {
                    this.selectedIndex = this.buttons.items.size() - 1;
                }

                ((LabelBox) this.buttons.get(this.selectedIndex)).setVisible(true);
                world.playSound("dosu");
                return true;
            } else if (this.nextButton.hitTest(touchX, touchY, true, false)) {
                ((LabelBox) this.buttons.get(this.selectedIndex)).setVisible(false);
                // Wraps from the last button back to 0.
                if (this.buttons.items.size() <= ++this.selectedIndex) {
                    this.selectedIndex = 0;
                }

                ((LabelBox) this.buttons.get(this.selectedIndex)).setVisible(true);
                world.playSound("dosu");
                return true;
            } else if (!((LabelBox) this.buttons.get(this.selectedIndex)).hitTest(touchX, touchY, true, false)) {
                // A tap away from the selected button steers the current actor, but only while one
                // is active. A Enemy2 target is replaced by its mainBody.
                if (this.activeIndex != -1) {
                    Actor2 target = world.findNearestEnemy(worldX, worldY);
                    if (target instanceof Enemy2) {
                        target = ((Enemy2) target).mainBody;
                    }

                    this.currentKyojin.onCommand(worldX, worldY, target);
                    return true;
                }

                return false;
            } else {
                // While the player's health is 0, a tap on the visible button is consumed and does
                // nothing.
                if (this.player.health != 0) {
                    if (this.selectedIndex == this.buttons.items.size() - 1) {
                        // last button: switch back to the player
                        BaseEnemy3 kyojin = this.previousKyojin = this.currentKyojin;
                        this.switchTimer = 1;
                        this.activeIndex = -1;
                        this.bannerText = this.defaultStatus;
                        // The player rides the unit that had control; onTick gives control to the
                        // player once the timer reaches 33.
                        this.player.rideOn(kyojin);
                        world.setMoveStopped(true);
                        world.playSound("hofuru");
                        // All buttons are locked during the return; onTick unlocks them again from
                        // the player's energy.
                        this.setButtonsEnabled(false);
                        return true;
                    }

                    // A null previousKyojin marks a switch from the player, which onTick uses for
                    // the blinking and to refill the gauge.
                    if (this.activeIndex == -1) {
                        this.previousKyojin = null;
                    } else {
                        this.previousKyojin = this.currentKyojin;
                    }

                    this.switchTimer = 1;
                    this.activeIndex = this.selectedIndex;
                    this.currentKyojin = (BaseEnemy3) this.minions.get(this.activeIndex);
                    this.bannerText = world.getEnemyKeyName(((LabelBox) this.buttons.get(this.activeIndex)).tag, false);
                    BaseEnemy3 previous = this.previousKyojin;
                    BaseEnemy3 current = this.currentKyojin;
                    if (previous == null) {
                        // The new unit attaches to whichever actor had control.
                        current.attachTo(this.player);
                    } else {
                        current.attachTo(previous);
                    }

                    this.currentKyojin.startHitFlash();
                    world.setMoveStopped(true);
                    world.flash(1);
                    world.playSound("thunder");
                    // Leaves every button but the selected one enabled, so the active unit cannot
                    // be chosen again.
                    this.setButtonsEnabled(true);
                    ((LabelBox) this.buttons.get(this.selectedIndex)).setEnabled(false);
                    return true;
                }

                return true;
            }
        }
    }

    @Override
    public final boolean canSpawn(int unusedX, int unusedY) {
        StageScene9 world = this.gameContext;
        Actor2 mine = world.getMine();
        if (mine instanceof Player) {
            // A player may spawn when hookRemain is 0, or when dashing is off and no unit exists;
            // any other actor may spawn once it has expired.
            return ((Player) mine).hookRemain == 0.0D
                   || !canDash && world.getKyojinNum() == 0;
        } else {
            return mine.isExpired();
        }
    }

    @Override
    public final int adjustHud(Canvas2 canvas, int y) {
        LabelBox icon = (LabelBox) this.buttons.get(0);
        // The bar is 80% of button 0's width, centred on it and 13 pixels above its top; e.g.
        // width 100 gives an 80-pixel bar starting 40 left of pixelX.
        int barWidth = (int) ((double) icon.getWidth() * 0.8D);
        int barX = icon.pixelX - barWidth / 2;
        int barY = icon.getY() - 13;
        if (this.showHints) {
            Player player = this.player;
            if (player == null) {
                // 62 matches the height drawBackground uses while the player is not yet known.
                return 62;
            }

            // Energy is read on a 0-100 scale.
            double ratio = (double) player.energy / 100.0D;
            int fill = (int) ((double) barWidth * ratio);
            if (ratio < 1.0D) {
                canvas.setColor(StageScene9.gaugeColor);
            } else {
                // pulse the bar once it is full
                canvas.setColor(new Color2(255, (int) (MathUtil.abs(Math.sin((double) frameCount * 3.141592653589793D / 120.0D)) * 127.0D) + 128, 0));
            }

            // Difficulty 0 draws no bar.
            if (this.difficulty != 0) {
                canvas.fillRect(barX, barY, fill, 8);
                canvas.setColor(Color2.frameColor);
                canvas.drawRect(barX, barY, barWidth, 8);
            }

            // The returned height is also stored in iconSpacing.
            iconSpacing = 74;
            return 74;
        } else {
            // Gauge fraction capped at 1; at 200 of 1000 or less the bar alternates alert colours
            // every 3 frames.
            double ratio = (double) this.gauge / (double) this.maxGauge;
            if (1.0D < ratio) {
                ratio = 1.0D;
            }

            int fill = (int) ((double) barWidth * ratio);
            if (0.2D < ratio) {
                canvas.setColor(StageScene9.gaugeColor);
            } else if (frameCount % 6 < 3) {
                canvas.setColor(Color2.alertColor);
            } else {
                canvas.setColor(Color2.alertAltColor);
            }

            if (this.difficulty != 0) {
                canvas.fillRect(barX, barY, fill, 8);
                canvas.setColor(Color2.frameColor);
                canvas.drawRect(barX, barY, barWidth, 8);
            }

            this.iconSpacing = 110;
            return 110;
        }
    }

    @Override
    public final void onTick(int tick) {
        StageScene9 world = this.gameContext;
        // Cached from the world's controlled actor on the first tick and kept after that.
        if (this.player == null) {
            this.player = (Player) world.getMine();
        }

        if (this.switchTimer > 0) {
            // Ticks 2 to 32 animate the switch and return early, skipping the wrap and gauge
            // logic; tick 33 completes it.
            int timer = ++this.switchTimer;
            if (timer != 33) {
                // blink between the old and the new controlled actor
                if (timer % 3 == 0) {
                    if (timer % 6 == 0) {
                        if (this.previousKyojin == null) {
                            world.setMine(this.player);
                        } else {
                            world.setMine(this.previousKyojin);
                        }
                    } else if (this.activeIndex == -1) {
                        world.setMine(this.player);
                    } else {
                        world.setMine(this.currentKyojin);
                    }
                }

                if (this.activeIndex == -1) {
                    // Returning to the player eases progressRatio up by 0.02 per tick to 1 and
                    // scrollY up by 20 to -200.
                    if (this.progressRatio < 1.0D && 1.0D < (this.progressRatio += 0.02D)) {
                        this.progressRatio = 1.0D;
                    }

                    if (this.scrollY < -200) {
                        this.scrollY += 20;
                        if (-200 < this.scrollY) {
                            this.scrollY = -200;
                        }
                    }
                    return;
                }

                // Switching to a unit eases progressRatio down to 0.4 and scrollY down by 20
                // toward scrollX.
                if (0.4D < this.progressRatio && (this.progressRatio -= 0.02D) < 0.4D) {
                    this.progressRatio = 0.4D;
                }

                if (this.scrollX < this.scrollY) {
                    this.scrollY -= 20;
                    if (this.scrollY < this.scrollX) {
                        this.scrollY = this.scrollX;
                    }
                }
                return;
            }

            this.switchTimer = 0;
            if (this.activeIndex == -1) {
                world.setMine(this.player);
                // Energy restarts at 0, so outside difficulty 0 another switch waits for it to
                // refill to 100.
                this.player.energy = 0;
                this.showHints = true;
                this.setModeIconsVisible(true);
            } else {
                world.setMine(this.currentKyojin);
                if (this.previousKyojin == null) {
                    // Only a switch from the player fills the gauge; moving between units keeps
                    // what is left.
                    this.gauge = this.maxGauge;
                }

                this.showHints = false;
                this.setModeIconsVisible(false);
            }

            world.setMoveStopped(false);
        }

        Actor2 mine = world.getMine();
        double mineX = mine.posX;
        ObjectList enemies = world.getEnemies();
        // The course runs leftwards; past -27000 the controlled actor and every enemy move 27000
        // to the right and a fresh set of enemies is spawned.
        if (mineX < -27000.0D) {
            // wrap the course back by 27000 once the end is reached
            double limit = this.lastMineX + world.getDrawWidth() / 2;

            for (int i = enemies.items.size() - 1; i >= 0; --i) {
                Actor2 enemy = (Actor2) enemies.get(i);
                if (enemy instanceof Enemy2 && enemy.width + limit < enemy.posX) {
                    ((Enemy2) enemy).mainBody.explode();
                    enemy.explode();
                }
            }

            // Shifts right by 27000; e.g. posX -27050 becomes -50.
            mineX -= -27000.0D;
            if (this.showHints) {
                this.player.scrollTo(mineX);
            } else {
                this.currentKyojin.snapToPosition(mineX);
            }

            // lastMineX restarts at the new position plus the actor's vx.
            this.lastMineX = mine.vx + mineX;

            for (int i = enemies.items.size() - 1; i >= 0; --i) {
                Actor2 enemy = (Actor2) enemies.get(i);
                enemy.setPosX(enemy.posX + 27000.0D);
            }

            this.spawnEnemies();
        }

        // Keeps lastMineX at the leftmost position reached.
        if (mineX <= this.lastMineX) {
            this.lastMineX = mineX;
        }

        int difficulty = this.difficulty;
        if (this.showHints) {
            Player player = this.player;
            // In player mode the buttons unlock when energy is 100 (or always on difficulty 0),
            // hookRemain is not 0 and the player is not hooked; the main button stays locked
            // because the player already has control.
            this.setButtonsEnabled((player.energy == 100 || difficulty == 0) && player.hookRemain != 0.0D && !player.isHooked());
            ((LabelBox) this.buttons.get(this.buttons.items.size() - 1)).setEnabled(false);
            return;
        }

        // Control returns to the player only on the tick the gauge reaches exactly 0, and only
        // when both the player and the unit are alive.
        if (difficulty != 0 && --this.gauge == 0) {
            // gauge ran out: return control to the player
            Player player = this.player;
            if (player.health != 0) {
                BaseEnemy3 kyojin = this.currentKyojin;
                if (kyojin.health != 0) {
                    this.previousKyojin = kyojin;
                    this.switchTimer = 1;
                    this.activeIndex = -1;
                    this.bannerText = this.defaultStatus;
                    player.rideOn(kyojin);
                    world.setMoveStopped(true);
                    world.playSound("hofuru");
                }
            }
        }

        // Runs only in unit mode, since player mode returned above; a dead unit stops the timer
        // and the music and locks the buttons.
        if (this.currentKyojin.health == 0) {
            world.getTimer().enabled = false;
            Game.bgmPlayer.stop(true);
            this.setButtonsEnabled(false);
        }
    }
}
