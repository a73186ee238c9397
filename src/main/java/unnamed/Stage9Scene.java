/*
 * Scripts a boss stage in which the player commands the boss through five on-screen buttons.
 * spawnEnemies builds the wave controller, title scene, wall rows and buttons. onTick moves the
 * camera, starts the end or retreat sequence, raises sub-phase 999 once the boss leaves state 0,
 * and refreshes which buttons are focusable. onStageChange(999) places the camera and boss and
 * enables the buttons. tryCycleMode maps taps to boss actions. The cat, world, titleScene and five
 * button fields are set only in spawnEnemies, and every other method dereferences them.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class Stage9Scene extends BattleStage2 {
    public FramedBox nerauButton;
    public FramedBox roarButton;
    public FramedBox attackButton;
    public TitleScene titleScene;
    public BossLevel cat;
    public EnemyWaveController world;
    /**
     * Set once the end sequence fires, so it cannot fire twice and the boss is halted afterward.
     */
    public boolean endTriggered;
    public FramedBox bashButton;
    public FramedBox retreatButton;
    /**
     * Ground level reported by getSpeed; it drops to -630 and then -800 during the retreat
     * sequence.
     */
    public double groundLevel;
    /**
     * Camera X reported by getTimeScale; -80000 acts as its lower bound and the resting point that
     * enables the end trigger.
     */
    public double cameraX;
    /**
     * True while the camera slides 300 units per tick toward -80000, and cleared when it gets
     * there.
     */
    public boolean cameraReturning;

    public Stage9Scene() {
        this.iconOffsetY = 1000;
        this.iconOffsetX = 0;
        this.killCount = 4;
        this.iconSpacing = 70;
        this.modeIndexes = new int[]{6, 4, 1};
        this.progressRatio = 0.6;
        this.groundLevel = -330.0;
        this.title = "stage9";
        this.isPaused = true;
        this.hasMine = true;
        this.isBossPhase = true;
    }

    @Override
    public final void layoutModeIcons() {
        // All five buttons are assigned together in spawnEnemies, so checking one of them skips
        // layout before they exist.
        if (this.attackButton == null) {
            return;
        }
        int width = this.attackButton.getWidth();
        int margin = (width / 2) / 2;
        int step = width + margin;
        // Buttons are laid out right to left in one row with a quarter-width gap; with width 100
        // and base width 1280, centers fall at x 1205, 1080, 955, 830, 705 and y 52.
        int rightX = (Game.game.getBaseDrawWidth() - (width / 2)) - margin;
        this.attackButton.centerAt(rightX, (width / 2) + 2);
        this.bashButton.centerAt(rightX - step, (width / 2) + 2);
        this.nerauButton.centerAt(rightX - (step * 2), (width / 2) + 2);
        this.roarButton.centerAt(rightX - (step * 3), (width / 2) + 2);
        this.retreatButton.centerAt(rightX - (step * 4), (width / 2) + 2);
    }

    @Override
    public final void spawnEnemies(ObjectList terrainList, ObjectList obstacleList, StageScene9 stage) {
        this.cat = (BossLevel) stage.getMine();
        this.world = new EnemyWaveController();
        this.world.shipList = new ObjectList();
        this.world.timestamps = new ObjectList();
        this.world.difficulty = Game.game.getDifficulty();
        this.world.spawnEnemies();
        stage.onEnemyAdded(this.world);
        stage.onEnemyAdded(this.titleScene = new TitleScene());
        int[] wallOffsets = {-800, -200, 600, 900, 1400, 2800, 3300, 4000, 5200, 7700};
        for (int i = 0; i < 10; i++) {
            // Each negated offset o yields a wall row spanning o-1000 to o-700; offset -800 gives
            // -200 to 100, and 7700 gives -8700 to -8400.
            int offset = -wallOffsets[i];
            stage.addEntity(new WallRow(offset - 1000, offset - 700, 1));
        }
        this.attackButton = new FramedBox(new Image(R.raw.stage9_attack_button));
        this.bashButton = new FramedBox(new Image(R.raw.stage9_bash_button));
        this.nerauButton = new FramedBox(new Image(R.raw.stage9_nerau_button));
        this.roarButton = new FramedBox(new Image(R.raw.stage9_roar_button));
        this.retreatButton = new FramedBox(new Image(R.raw.stage9_retreat_button));
        addEntity(this.attackButton);
        addEntity(this.bashButton);
        addEntity(this.nerauButton);
        addEntity(this.roarButton);
        addEntity(this.retreatButton);
    }

    /**
     * Only sub-phase 999 is handled; onTick requests it once the boss leaves state 0.
     */
    @Override
    public final void onStageChange(int subPhase) {
        if (subPhase == 999) {
            this.cameraX = -4025.0;
            StageScene9 scene = this.gameContext;
            scene.getViewCamera().posX = this.cameraX;
            // extendPath is called until it returns false, so the full path exists before the boss
            // and camera are placed on it.
            StageBackdrop stageBackdrop = (StageBackdrop) scene.getMap();
            // Extend the path until it is complete
            while (stageBackdrop.extendPath()) {
            }
            this.cat.addShieldToScreen();
            BossLevel boss = this.cat;
            boss.setX(-3613.0);
            boss.setState(101);
            boss.frontLeg.disabled = false;
            boss.rearLeg.disabled = false;
            boss.leftFin.disabled = false;
            boss.rightFin.disabled = false;
            this.world.resetTarget();
            this.attackButton.setEnabled(true);
            this.bashButton.setEnabled(true);
            this.nerauButton.setEnabled(true);
            this.roarButton.setEnabled(true);
            this.retreatButton.setEnabled(true);
        }
    }

    /**
     * Returns 0 once the boss has no health, or 60 ticks into state 108; otherwise returns 5 minus
     * the active target count, raised to 10 minus it late in sub-state 4, so 2 active gives 3, or
     * 8.
     */
    @Override
    public final int adjustValue(int i) {
        if (this.cat.health == 0) {
            return 0;
        }
        if (this.cat.state == 108 && 60 < this.cat.age) {
            return 0;
        }
        int sequenceState = this.world.targetEnemy.countActive();
        int remaining = 5 - sequenceState;
        if (this.cat.subState == 4 && 240 < this.cat.age) {
            remaining = 10 - sequenceState;
        }
        return remaining;
    }

    @Override
    public final double getTimeScale() {
        return this.cameraX;
    }

    @Override
    public final double getSpeed() {
        return this.groundLevel;
    }

    /**
     * Maps 0 to 0, 10 to 11, 6 to 9 to 10, and every other value, including negatives and values
     * above 10, to 1.
     */
    @Override
    public final int computeScore(int score, int difficulty) {
        boolean isNoDamage = score == 0;
        boolean isMaxScore = score == 10;
        boolean isHighScore = 5 < score;
        if (isNoDamage) {
            return 0;
        }
        if (isMaxScore) {
            return 11;
        }
        return isHighScore ? 10 : 1;
    }

    @Override
    public final String getLabel(int type, int score) {
        switch (type) {
            case 10:
                // Type 10 substitutes score minus 4 for $n, so score 9 inserts "5"; every other
                // type has no label.
                return Game.strings.get("tweet_text17good").replace("$n", "" + (score - 4));
            default:
                return null;
        }
    }

    /**
     * Hit-tests the buttons in a fixed order and runs only the first one hit; it returns false
     * when no button is hit.
     */
    @Override
    public final boolean tryCycleMode(int x, int y, int startX, int startY, boolean pressed, boolean released) {
        if (this.attackButton.hitTest((double) x, (double) y, true, false)) {
            this.cat.setState(102);
            return true;
        } else if (this.bashButton.hitTest((double) x, (double) y, true, false)) {
            // This speed differs from the -12.3 that onTick requires for the bash button to be
            // focusable, so bash stays unfocusable until vx changes again.
            this.cat.vx = -24.6;
            Game.game.playSound("bash");
            return true;
        } else if (this.nerauButton.hitTest((double) x, (double) y, true, false)) {
            this.cat.launchAttack(this.cat.collectNearbyEnemies());
            return true;
        } else if (this.roarButton.hitTest((double) x, (double) y, true, false)) {
            BossLevel boss = this.cat;
            Game.game.playSound("roar");
            Game.game.shake(1);
            int[][] pattern = {new int[]{13, 5, -9, -8, 7, -15, -17, -23, -31, 16, 18}, new int[]{18, 8, 16, 6, 3, 0, -5, -14, -17, 1, 14}};
            int[][] path = {new int[]{20, 9, -21, -21, 11, -8, -13, -2, -1, 1, 15}, new int[]{20, 14, 20, 8, 2, 16, 15, 7, 20, 14, 20}};
            // Spawns the lance 500 to the right of and 300 above the boss, with its segment
            // effects added to the scene before it is handed to the boss.
            TriggerObstacle lance = new TriggerObstacle(boss.drawX + 500, boss.drawY - 300, 1);
            lance.pathDown = path;
            lance.health = 1000;
            lance.vx = -40.0;
            lance.setPattern(pattern);
            lance.damage = 1;
            lance.animCycle = 1;
            lance.hitWidth = 300;
            lance.disabled = false;
            StageScene9 scene = Game.game;
            scene.addEffect(lance.segment1);
            scene.addEffect(lance.segment2);
            scene.addEffect(lance.segment3);
            scene.addEffect(lance.segment4);
            scene.addEffect(lance.segment5);
            scene.addEffect(lance.segment6);
            boss.spawn(lance);
            // A non-zero cooldownTimer makes onTick leave the roar button unfocusable until the
            // timer reaches 0.
            boss.cooldownTimer = 1;
            this.world.targetEnemy.triggerChain();
            return true;
        } else if (!this.retreatButton.hitTest((double) x, (double) y, true, false)) {
            return false;
        } else {
            // State 109 starts the retreat sequence that onTick advances; the waves, target chain,
            // timer and music are all stopped here.
            this.cat.setState(109);
            this.world.paused = true;
            this.world.targetEnemy.resetChain();
            Game.game.getTimer().enabled = false;
            Game.bgmPlayer.stop(true);
            return true;
        }
    }

    /**
     * Always allows spawning once the boss is expired. Otherwise it allows it when the boss is not
     * in state 109 and its right edge is past -80000 minus half the draw width (drawX below -80740
     * for width 200 and draw width 1280), or late in sub-state 4 or state 108.
     */
    @Override
    public final boolean canSpawn(int i, int entityType) {
        if (!this.cat.isExpired()) {
            if (this.cat.state != 109 && this.cat.width / 2 + this.cat.drawX < -80000 - Game.game.getDrawWidth() / 2) {
                return true;
            }
            if ((this.cat.subState != 4 || 240 >= this.cat.age) && (this.cat.state != 108 || 60 >= this.cat.age)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onTick(int tick) {
        boolean isKneeling;
        if (this.cat.state == 109) {
            isKneeling = true;
        } else {
            isKneeling = false;
        }
        if (isKneeling) {
            // Retreat steps: sub-states 0 to 4 advance in order, each waiting on a position or on
            // age reaching exactly 40.
            if (this.cat.subState == 0) {
                // Clamps the boss to 180 units right of the title scene when it passes that point,
                // then waits for it to rise.
                if (this.cat.drawX < this.titleScene.drawX + 180) {
                    this.cat.setX(this.titleScene.drawX + 180);
                    this.cat.setSubState(1);
                }
            } else if (this.cat.subState == 1) {
                if (this.cat.drawY < -400) {
                    this.cat.setX(-79880.0);
                    this.cat.setY(-400.0);
                    BossLevel boss = this.cat;
                    // The new Boss sprite is built at the weapon's current draw position, which
                    // also becomes its home.
                    WeaponSprite weapon = (WeaponSprite) this.titleScene.mainValue;
                    int originX = weapon.drawX;
                    int originY = weapon.drawY;
                    Boss bossSprite = new Boss(originX, originY, null);
                    bossSprite.setPattern(bossSprite.basePattern = new int[][]{new int[]{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18}, new int[]{16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}});
                    bossSprite.homeX = originX;
                    bossSprite.homeY = originY;
                    bossSprite.ignoreBounds = true;
                    boss.boss = bossSprite;
                    this.cat.setSubState(2);
                    this.titleScene.lit = false;
                }
            } else if (this.cat.subState == 2) {
                // Age is tested for equality, so the step runs only on the tick when age is
                // exactly 40.
                if (this.cat.age == 40) {
                    this.cat.setX(-79880.0);
                    this.cat.setY(-400.0);
                    this.cat.setSubState(3);
                    this.progressRatio = 1.0;
                    this.cameraX = -80120.0;
                    this.groundLevel = -630.0;
                }
            } else if (this.cat.subState == 3 && this.cat.age == 40) {
                this.cat.setPosition(-79810.0, -390.0);
                this.cat.setSubState(4);
                this.groundLevel = -800.0;
            }
        } else {
            if (this.cat.health > 0 && this.cat.state != 109) {
                // In state 0 the camera scrolls 11 units left per tick, slowing to 10 after tick
                // 275.
                if (this.cat.state == 0) {
                    this.cameraX += -11.0;
                    if (275 < tick) {
                        this.cameraX += 1.0;
                    }
                } else {
                    // While returning, the camera jumps 300 units per tick; otherwise it follows
                    // 412 units left of the boss until it settles at -80000.
                    if (this.cameraReturning) {
                        this.cameraX -= 300.0;
                    } else if (this.cameraX != -80000.0) {
                        this.cameraX = this.cat.posX - 412.0;
                    }
                    // Keeps the camera from going past -80000.
                    if (this.cameraX < -80000.0) {
                        this.cameraX = -80000.0;
                        if (this.cameraReturning) {
                            this.cameraReturning = false;
                            // On arrival the boss is pulled back if it lies past the right edge:
                            // with draw width 1280 and boss width 200, drawX is limited to -78520.
                            if ((-80000.0 + this.gameContext.getDrawWidth()) + this.cat.width < this.cat.drawX) {
                                this.cat.setX((-80000.0 + this.gameContext.getDrawWidth()) + this.cat.width);
                            }
                        }
                    }
                }
            }
            // Start returning the camera once no trigger obstacle is left
            if (!this.cameraReturning && this.cameraX != -80000.0 && this.world.targetEnemy.countActive() == 0 && this.cat.state == 101 && !this.cat.isStunned()) {
                ObjectList children = this.cat.children;
                int index = children.items.size() - 1;
                // Scans the boss's children from last to first and stops at the first
                // TriggerObstacle; camera return starts only if the scan runs out.
                while (true) {
                    if (index >= 0) {
                        if (children.get(index) instanceof TriggerObstacle) {
                            break;
                        }
                        index--;
                    } else {
                        this.cameraReturning = true;
                        break;
                    }
                }
            }
            if (this.endTriggered) {
                // After the end fires, the boss stops once it falls 100 units behind the camera.
                if (this.cat.drawX < this.cameraX - 100.0) {
                    this.cat.vx = 0.0;
                }
            } else if (this.cameraX == -80000.0 && this.titleScene.state == 0 && this.cat.state != 109 && this.cat.drawX < this.titleScene.drawX + 150) {
                // The end fires only with the camera settled, the title idle and the boss not
                // retreating, once the boss passes 150 units right of the title scene.
                this.titleScene.state = 2;
                Game.game.addActor((Actor2) this.titleScene.sideValue);
                this.cat.setState(108);
                this.world.paused = true;
                this.world.targetEnemy.resetChain();
                this.gameContext.playSound("hofuru");
                Game.bgmPlayer.stop(true);
                Game.game.getTimer().enabled = false;
                this.endTriggered = true;
            }
        }
        // While the sub-phase is 0, the only work is raising 999 once the boss leaves state 0;
        // button focus is not refreshed until then.
        if (this.gameContext.getSubPhase() == 0) {
            if (this.cat.state != 0) {
                this.gameContext.setSubPhase(999);
                return;
            }
            return;
        }
        // Every button needs health, no camera return, state 101 and no stun; bash also needs vx
        // -12.3, roar a zero cooldown, and retreat both the boss and the title scene on screen.
        boolean mayAttack = this.cat.health != 0 && !this.cameraReturning;
        this.attackButton.setFocusable(mayAttack && this.cat.state == 101 && !this.cat.isStunned());
        this.bashButton.setFocusable(mayAttack && this.cat.state == 101 && this.cat.vx == -12.3 && !this.cat.isStunned());
        this.nerauButton.setFocusable(mayAttack && this.cat.state == 101 && !this.cat.isStunned());
        boolean mayRoar;
        if (mayAttack && this.cat.state == 101 && !this.cat.isStunned() && this.cat.cooldownTimer == 0) {
            mayRoar = true;
        } else {
            mayRoar = false;
        }
        this.roarButton.setFocusable(mayRoar);
        boolean mayRetreat;
        if (mayAttack && this.cat.state == 101 && !this.cat.isStunned() && !this.cat.isOffScreen() && !this.titleScene.isOffScreen()) {
            mayRetreat = true;
        } else {
            mayRetreat = false;
        }
        this.retreatButton.setFocusable(mayRetreat);
    }
}
