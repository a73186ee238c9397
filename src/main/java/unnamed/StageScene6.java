/*
 * Runs one battle stage whose behavior is chosen by the stage number given at construction, with
 * every override branching on it. Stage 0 makes the player's ExpandablePanel a pausable unit that
 * is sent toward enemies by input points, with an on-screen FramedBox toggle and hold input both
 * driving the shared frozen flag that onTick applies to the panel. Other stages lay out a long
 * course of patrol enemies, wall rows, a HouseSprite and blocks sized from the digits of pi, and
 * spawn one extra boat wave once the player passes a threshold. The player and overlay fields
 * change type by stage, so in stage 0 spawnEnemies must run before onTick and onStageChange cast
 * them without null checks.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class StageScene6 extends BattleStage2 {
    /**
     * Selects the branch taken in every override: 0 gets the panel-and-button behavior, and any
     * other value gets the default course.
     */
    public final int stage;

    public StageScene6(int stage) {
        this.stage = stage;
        // Only stage 1 replaces the inherited settings; every other stage, including 0, keeps
        // them. The rangeBounds[0] of -25000 set here is also the left limit that the block loop
        // in spawnEnemies builds toward.
        if (stage == 1) {
            this.battleType = 1;
            this.iconOffsetX = -340;
            this.scrollX = -800;
            this.rangeBounds = new int[]{-25000, 200};
            this.missCount = 1;
            this.isGameOver = true;
            this.hasTimer = true;
            this.title = "armor";
            this.bannerText = gameContext.getStageName(0, false);
        }
    }

    /**
     * Holds the ExpandablePanel in stage 0, but the ObjectList of generated blocks in other stages.
     */
    public Object player;

    /**
     * In stage 0 this is true while the panel is paused, and it is set from the button's checked
     * state or from hold input; in other stages it is a one-shot latch that stops the extra boat
     * wave in onTick from spawning twice.
     */
    public boolean frozen;

    /**
     * The FramedBox toggle in stage 0 and the HouseSprite at the far end of the course in other
     * stages; every use casts it according to the stage.
     */
    public Object overlay;

    @Override
    public void layoutModeIcons() {
        switch (this.stage) {
            case 0:
                FramedBox button = (FramedBox) overlay;
                if (button != null) {
                    // The x coordinate is half the button width plus 10, and the y coordinate is
                    // the base draw height minus half the button height minus 10. For example, a
                    // 100-high button with a draw height of 720 gets y = 720 - 50 - 10 = 660.
                    button.setPosition(button.getWidth() / 2 + 10,
                            Game.current.getBaseDrawHeight() - (((FramedBox) overlay).getHeight()) / 2 -
                                    10);
                }
                break;
            default:
                super.layoutModeIcons();
        }
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList walls, StageScene9 game) {
        switch (this.stage) {
            case 0: {
                // The cast requires the mine to be an ExpandablePanel in stage 0; onTick and
                // tryCycleMode later use this field as that panel.
                this.player = (ExpandablePanel)game.getMine();

                this.spawnWaves(enemies, walls, -3600, true);

                ChasingEnemy chaserA = new ChasingEnemy(1800, true);
                ChasingEnemy chaserB = new ChasingEnemy(1600, false);
                // The chasers point to each other, so both must be created before either link is
                // set.
                chaserA.partner = chaserB;
                chaserB.partner = chaserA;

                Turret turret = new Turret(-3800, -1600,0);
                turret.shotSpeed = 18;
                turret.speed *= 1.7;
                // Math.round(15 * 2) gives 30 here, and Math.round(17.5 * 2) gives 35 for the
                // bomber below.
                turret.attackRange = Math.round(15 * 2);
                game.onEnemyAdded(turret);

                turret = new Turret(-4200, -1600, 1);
                turret.power = 2;
                turret.shotSpeed = 2 * 8;
                turret.speed *= 1.4;
                turret.baseWaitTicks = 50;
                turret.waitJitter = 20;
                game.onEnemyAdded(turret);

                Bomber bomber = new Bomber(-200, -900);

                bomber.health = 3;
                bomber.power = 3;
                bomber.shotSpeed = 11 * 2;
                bomber.speed *= 2;
                bomber.attackRange = Math.round(17.5 * 2);
                // The difficulty adjusts the base values set just above. At difficulty 0, health
                // and power drop to 2, shotSpeed drops to 16, and the already doubled speed is
                // halved and then raised by 2, so a speed of 10 after doubling ends at 7.
                // Difficulty 2 only raises health to 5, and any other difficulty keeps the base
                // values.
                switch(bomber.world.getDifficulty()) {
                    case 0: {
                        bomber.health = 2;
                        bomber.power = 2;
                        bomber.shotSpeed = 2 * 8;
                        bomber.speed = (bomber.speed / 2) + 2;
                        break;
                    }
                    case 2: {
                        bomber.health = 5;
                        break;
                    }
                }
                bomber.baseWaitTicks = 20;
                bomber.waitJitter = 20;
                bomber.flying = true;
                bomber.gravity = 0;
                game.onEnemyAdded(bomber);

                game.onEnemyAdded(chaserA);
                game.onEnemyAdded(chaserB);

                // The toggle starts unchecked, so while the button is enabled the first onTick
                // copies false into frozen.
                this.overlay = new FramedBox(new Image(R.drawable
                        .ic_overlay));
                addEntity((FramedBox) overlay);
                ((FramedBox) overlay).setChecked(false);

                break;
            }
            default: {
                // Default-stage enemies are placed in groups at increasingly negative x, ranging
                // from -2800 to -17600.
                game.onEnemyAdded(new PatrolBoat(-2800, 0, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-2900, 0, 8, 1, true));

                game.onEnemyAdded(new PatrolBoat(-4800, 0, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-4850, 0, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-4900, 0, 8, 1, true));

                game.onEnemyAdded(new EnemyCharacter(-6500, -300, 1, true));
                game.onEnemyAdded(new EnemyCharacter(-6600, -300, 1, true));
                game.onEnemyAdded(new EnemyCharacter(-6700, -300, 1, true));

                game.onEnemyAdded(new PatrolFish(-8100, 0, 7, 1, true));
                game.onEnemyAdded(new PatrolFish(-8150, 0, 7, 0.8, true));
                game.onEnemyAdded(new PatrolFish(-8200, 0, 7, 0.6, true));

                game.onEnemyAdded(new PatrolBoat(-8500, -1900, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-8600, -1950, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-8700, -2000, 8, 1, true));

                game.onEnemyAdded(new PatrolBoat(-11500, 0, 8, 1.2, true));
                game.onEnemyAdded(new PatrolBoat(-11600, 0, 8, 1.1, true));
                game.onEnemyAdded(new PatrolBoat(-11700, 0, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-11800, 0, 8, 0.9, true));
                game.onEnemyAdded(new PatrolBoat(-11900, 0, 8, 0.8, true));

                game.onEnemyAdded(new PatrolBoat(-12000, 0, 8, 0.9, true));
                game.onEnemyAdded(new PatrolBoat(-12100, 0, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-12200, 0, 8, 1.1, true));
                game.onEnemyAdded(new PatrolBoat(-12300, 0, 8, 1.2, true));
                game.onEnemyAdded(new PatrolBoat(-12400, 0, 8, 1.1, true));
                game.onEnemyAdded(new PatrolBoat(-12500, 0, 8, 1, true));
                game.onEnemyAdded(new PatrolBoat(-12600, 0, 8, 0.9, true));

                game.onEnemyAdded(new PatrolFish(-12000, -1900, 7, 1, true));
                game.onEnemyAdded(new PatrolFish(-12050, -1950, 7, 0.8, true));
                game.onEnemyAdded(new PatrolFish(-12100, -2000, 7, 0.6, true));
                game.onEnemyAdded(new PatrolFish(-12150, -2050, 7, 0.8, true));

                game.onEnemyAdded(new PatrolFish(-12200, -2100, 7, 1, true));
                game.onEnemyAdded(new PatrolFish(-12250, -2150, 7, 0.8, true));
                game.onEnemyAdded(new PatrolFish(-12300, -2200, 7, 0.6, true));
                game.onEnemyAdded(new PatrolFish(-12350, -2250, 7, 0.8, true));

                game.onEnemyAdded(new PatrolFish(-12400, -2300, 7, 1, true));
                game.onEnemyAdded(new PatrolFish(-12450, -2350, 7, 0.8, true));
                game.onEnemyAdded(new PatrolFish(-12500, -2400, 7, 0.6, true));
                game.onEnemyAdded(new PatrolFish(-12550, -2450, 7, 0.8, true));

                game.onEnemyAdded(new PatrolBoat(-14000, 0, 7, 5, true));
                game.onEnemyAdded(new PatrolBoat(-14200, 0, 7, 5, true));
                game.onEnemyAdded(new PatrolBoat(-14400, 0, 7, 5, true));

                game.onEnemyAdded(new SeaBream(-17200, 0, 7, 3, true, true));
                game.onEnemyAdded(new SeaBream(-17400, 0, 7, 3, true, true));
                game.onEnemyAdded(new SeaBream(-17600, 0, 7, 3, true, true));

                // The house is kept in overlay so that the list of generated blocks can be handed
                // to it after the loop below finishes.
                overlay = new HouseSprite(-23000, -10, false);

                game.onEnemyAdded((HouseSprite)overlay);

                // 壁（岩と地面）の生成
                enemies.add(new WallRow(-900, 600, 3));
                enemies.add(new WallRow(-1500, -900, 1));
                enemies.add(new WallRow(-4500, -3900, 2));
                enemies.add(new WallRow(-7200, -6000, 4));
                enemies.add(new WallRow(-10200, -9300, 5));

                // Here player is reused as the ObjectList that collects the generated blocks.
                player = new ObjectList();

                Block block;
                int digit;
                int size;
                int blockX = -10200;
                double digits = Math.PI;

                // Block sizes follow the successive digits of pi, clamped to 1..3
                while (this.rangeBounds[0] < blockX) {
                    // Each pass takes the integer part as the next digit and shifts the fraction
                    // up one place: 3.14159 yields 3 and leaves 1.4159, which then yields 1 and
                    // leaves 4.159. The loop ends once blockX is at or left of rangeBounds[0], so
                    // the last block can lie past that bound.
                    digit = (int) digits;
                    digits = (digits - digit) * 10;
                    // If the floating-point fraction ever reaches exactly 0, the sequence starts
                    // again from pi.
                    if (digits == 0) {
                        digits = Math.PI;
                    }
                    // The clamp turns a digit of 0 into size 1 and any digit above 3 into size 3;
                    // for example, the 4 and 5 of pi both give size 3.
                    size = digit;
                    if (size < 1) {
                        size = 1;
                    } else if (3 < size) {
                        size = 3;
                    }
                    // Each block lies 300 units per size step further left. Starting from -10200,
                    // the first digit 3 places a block at -11100 and the next digit 1 places one
                    // at -11400. The third argument, digit / 3 + 2, gives 3 for the digit 3, 2 for
                    // 1, 3 for 4 and 5 for 9.
                    blockX -= 300 * size;
                    block = new Block(blockX, size, digit / 3 + 2);
                    block.kind = 0;
                    block.solid = true;
                    block.anchored = true;
                    ((ObjectList) player).add(block);
                    // Each block is kept in the local list for the house and is also registered
                    // with gameContext.
                    gameContext.addBlock(block);
                }
                ((HouseSprite)overlay).enemies = (ObjectList) player;

                setupModeIcons(3, 3);

                break;
            }
        }
    }

    @Override
    public void onStageChange(int key) {
        switch (this.stage) {
            case 0: {
                // Key 999 hides the toggle when hold control is in use, because holding then sets
                // frozen through tryCycleMode.
                if (key == 999) {
                    ((FramedBox) overlay).setVisible(!DeviceUtil.useHoldControl());
                }
                break;
            }
        }
    }

    @Override
    public boolean tryCycleMode(int x, int y, int tx, int ty, boolean cycle,
                                boolean hold) {

        // This local shadows the field; this.player below still refers to the panel.
        Actor2 player;
        switch (this.stage) {
            case 0: {
                final StageScene9 game = this.gameContext;

                // When cycle is set and the toggle exists, a hit on the button returns true and
                // sends no command. Otherwise, while enemies remain and the panel is not frozen,
                // the panel is commanded toward the enemy nearest to (tx, ty).
                if (cycle && overlay != null) {

                    boolean buttonHit = ((FramedBox) overlay)
                            .hitTest(x, y, true, false);

                    if (!buttonHit && game.getHeidanEnemyNum() != 0 && !frozen) {
                        player = game.findNearestEnemy(tx, ty);
                        ((ExpandablePanel) this.player).onCommand(tx, ty, player);
                    }

                    return buttonHit;
                } else {
                    // With hold control, holding freezes the panel only while enemies remain, and
                    // releasing always unfreezes it; this path then returns false.
                    if (DeviceUtil.useHoldControl()) {
                        if (hold) {
                            if (game.getHeidanEnemyNum() != 0) {
                                frozen = true;
                            }
                        } else {
                            frozen = false;
                        }
                    }
                }
                break;
            }
            default: {
                return super.tryCycleMode(x, y, tx, ty, cycle, hold);
            }
        }
        return false;
    }

    @Override
    public final int computeScore(int lapExactly, int lapDelta) {
        switch (this.stage) {
            case 0: {
                // A lapExactly of 0 scores 0; otherwise the score is 10 if the mine still has
                // health and 1 if it does not.
                if (lapExactly == 0) {
                    return 0;
                }

                if (Game.current.getMine().health > 0) {
                    return 10;
                }

                return 1;
            }
            default: {
                // For example, 50 gives 11, 45 gives 10 and 43 gives 1; negative values also fall
                // through to 1.
                if (lapExactly == 0)
                    return 0;
                else if (48 <= lapExactly)
                    return 11;
                else if (44 <= lapExactly)
                    return 10;
                else
                    return 1;
            }
        }
    }

    @Override
    public final void onTick(int elapsedFrames) {
        final StageScene9 world = this.gameContext;
        Actor2 player;

        switch (this.stage) {
            case 0: {
                final FramedBox button = (FramedBox) overlay;

                boolean showButton;

                player = (ExpandablePanel) this.player;

                // The button stays focusable only while enemies remain and the panel neither has
                // zero health nor is in state 5.
                showButton = !(world.getHeidanEnemyNum() == 0 || player.health == 0 || player.state == 5);

                button.setFocusable(showButton);

                // While the button is enabled, its checked state overrides frozen, including any
                // value set by hold input in tryCycleMode.
                if (button.enabled) {
                    frozen = button.checked;
                }

                ExpandablePanel panel = (ExpandablePanel)player;
                final boolean isFrozen = frozen;

                // The sync is skipped when the panel is already frozen and in state 5.
                if (!isFrozen || panel.state != 5) {
                    // Velocity and target are cleared and the sound is played only on the
                    // transition into frozen; because expanded is set right after, later ticks do
                    // not repeat this.
                    if (!panel.expanded && isFrozen) {
                        panel.vx = 0;
                        panel.vy = 0;
                        panel.target = null;

                        // 停止
                        Game.current.playSound("freeze");
                    }

                    panel.expanded = isFrozen;

                    panel.setPaused(isFrozen);
                }
                break;
            }
            default: {
                // Once the mine is left of x = -8500, three boats spawn at positions relative to
                // half the draw width. For example, a width of 1280 gives x values of -7760, -7860
                // and -7960. Setting frozen makes this happen only once.
                if (!frozen && world.getMine().posX < -8500) {
                    int halfWidth = world.getDrawWidth() / 2;

                    world.onEnemyAdded(new PatrolBoat(halfWidth - 8400, -800, -11, 2, true));
                    world.onEnemyAdded(new PatrolBoat(halfWidth - 8500, -800, -11, 2, true));
                    world.onEnemyAdded(new PatrolBoat(halfWidth - 8600, -800, -11, 2, true));

                    frozen = true;
                }
            }
        }
    }
}
