/*
 * Runs a forest boss fight in which the scene's hero fights a ForestBoss that targets a separate
 * DelayedDrop ally, while waves of Minion2 spawn off the left edge of the screen, growing in
 * number after worldTime 2000 and in speed on difficulties 1 and 2. spawnEnemies builds the actors
 * and the axe, bow and charge buttons. tryCycleMode switches the hero between states through the
 * buttons and otherwise turns a touch into a hero click. onTick spawns waves and calls finishStage
 * while the hero has no health, which stops the boss, the minions, the music and the timer.
 */
package unnamed;

public final class ForestStage extends BattleStage2 {

    {
        // An instance initializer runs before this class's constructor body, and bannerText reads
        // gameContext, so that field must already be set at this point.
        title = "stage6";

        bannerText = gameContext.getStageName(10, false);
        canDash = true;
        supplyTimer = true;
        isBossPhase = true;

        iconOffsetY = 30;
        battleType = 0;

        progressRatio = 1.2;

        missCount = 2;

        rangeBounds = new int[] {-2000, 2000};
        modeIndexes = new int[] {1, 5};
    }

    @Override
    public final void layoutModeIcons() {
        if (axeButton == null) return;
        StageScene9 world = gameContext;
        // Axe and charge share a row at the bottom left; bow is then placed on the axe's spot,
        // because each mode switch in tryCycleMode enables one of axe and bow and disables the
        // other.
        LayoutItem.layoutHorizontally(10, world.getBaseDrawHeight() - axeButton.getHeight() - 10, 20, axeButton, chargeButton);
        // 斧ボタンの位置を更新
        axeButton.setPosition(10, world.getBaseDrawHeight() - axeButton.getHeight() - 10);
        // 弓ボタンは斧ボタンと同じ位置に置く
        bowButton.setPosition(axeButton.getX(), axeButton.getY());
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList items, StageScene9 playF) {
        // The hero is the scene's mine actor cast to ArrowLevel; its targetX takes iconOffsetY,
        // which the initializer set to 30.
        ArrowLevel player = (ArrowLevel) playF.getMine();
        this.hero = player;
        player.targetX = iconOffsetY;
        player.setY(-player.height / 2);

        nextWaveTime = 10;

        // homeX and homeY record the ally's spot after it has been shifted by half its height, and
        // the ally is moved back there after the boss is built.
        DelayedDrop player2 = new DelayedDrop(160, 0, 0);
        int[][] player2Img = new int[][] {
            { 17, 2, -16, -5, -1, -10, -13,-15,-24,  8, 18 },
            { 20,21,  19, 20, 17,  15,  11, -1, -6,  4, 8 },
        };
        player2.facingRight = true;
        player2.setBaseSize(1.1);
        player2.setPose(player2Img);
        player2.setY(-player2.height / 2);
        player2.homeX = player2.drawX;
        player2.homeY = player2.drawY;
        player2.lifespan = 200;
        player2.color = new Color2(30, 30, 110);
        player2.baseColor = Color2.RED;

        // The ally is kept as player and added as an overlay effect, and the boss below targets
        // it.
        this.player = player2;
        playF.addOverlayEffect(player2);

        DelayedDrop player1 = this.player;
        ForestBoss enemy3 = new ForestBoss(140, 0, 6);
        int[][] enemy3Img = new int[][] {
            {-2, -9,-16, -8, 4, 0, -3, 8, 0, 2, 12},
            {20, 20,  5,  7,11,-2, -6, 6, 4,20, 20},
        };
        enemy3.target = player1;
        enemy3.facingRight = true;
        enemy3.setBaseSize(1.4);
        // Boss health is 300 on difficulty 2 and 200 otherwise, and the same value goes to its
        // main body.
        enemy3.startHealth = (enemy3.world.getDifficulty() == 2) ? 300 : 200;
        enemy3.health = enemy3.startHealth;
        enemy3.mainBody.health = enemy3.startHealth;
        enemy3.power = 2;
        enemy3.lifespan = 180;
        enemy3.mainBody.power = 2;
        enemy3.mainBody.hitSound = "hit";
        enemy3.setPose(enemy3Img);
        enemy3.setY(-enemy3.height / 2);

        enemy3.blows = new ObjectList();

        player1.setPosition(player1.homeX, player1.homeY);
        enemy3.start();
        this.enemyBoss = enemy3;

        playF.onEnemyAdded(enemy3);

        // This Enemy is only added as an overlay effect, not through onEnemyAdded.
        Enemy enemy1 = new Enemy(260, 0, 0, 1);
        int[][] enemy1Img = new int[][] {
            { 7, -4,-5,-4, 0, -1, -2,  1, 2, -8,12 },
            {20, 20,20,12,13,  6,  2, 11,20, 21,20 },
        };
        enemy1.color = new Color2(30, 30, 110);
        enemy1.setPose(enemy1Img);
        enemy1.setY(-enemy1.height / 2);
        playF.addOverlayEffect(enemy1);

        player.tracker = enemyBoss;

        Image texTree = new Image("forest_tree_150.png");
        // The tree's origin is its horizontal centre and height / 2.5, so a 150-high image gets an
        // origin y of 60.
        texTree.setOrigin(texTree.getWidth() / 2, (int) (texTree.getHeight() / 2.5));
        playF.addOverlayEffect(new FlippableSprite(-280, 0, texTree, true));

        axeButton = new LabelBox(new Image("ax_icon.png"));
        axeButton.setEnabled(true);
        addEntity(axeButton);

        // bowButton is not enabled here, so only axe and charge start out enabled.
        bowButton = new LabelBox(new Image("bow_icon.png"));
        addEntity(bowButton);

        chargeButton = new LabelBox(new Image("ax_charge_icon.png"));
        chargeButton.setEnabled(true);
        addEntity(chargeButton);
    }
    public LabelBox axeButton;
    public LabelBox bowButton;
    public LabelBox chargeButton;
    /**
     * While true, tryCycleMode ignores all buttons and clicks but still consumes the touch.
     */
    public boolean inputLocked;
    /**
     * worldTime at which the next wave spawns; spawnEnemies sets it to 10.
     */
    public int nextWaveTime;
    /**
     * Set by finishStage; once true, onTick spawns no more waves.
     */
    public boolean finished;
    public DelayedDrop player;
    public ForestBoss enemyBoss;
    public ArrowLevel hero;

    @Override
    public final Actor2 createPlayer() {
        return enemyBoss;
    }

    @Override
    public final boolean canSpawn(int offsetX, int touchButtons) {
        // True once any of three deaths has played long enough: the boss's age passing lifespan -
        // 40 (140 with lifespan 180), the ally's age passing 110 once its health is 0, or the
        // hero's age passing lifespan - 20.
        if (enemyBoss.dead) {
            if (enemyBoss.lifespan - 40 < enemyBoss.age) {
                return true;
            }
        }
        if (player.health == 0) {
            if (110 < player.age) {
                return true;
            }
        }
        if (hero.dead) {
            if (hero.lifespan - 20 < hero.age) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int computeScore(int w, int h) {
        // player is checked first, so when both player.health and enemyBoss.health are 0 the result is 1.
        if (player.health == 0) {
            return 1;
        } else if (enemyBoss.health == 0) {
            return 11;
        }
        return 0;
    }

    @Override
    public final double getSpeed() {
        // プレイキャラ表示開始位置
        return -140;
    }

    @Override
    public final String getLabel(int width, int height) {
        // A label is given only when the hero has no health; otherwise null is returned.
        if (hero.health == 0) {
            return Game.strings.get("tweet_text62bad");
        }
        return null;
    }

    @Override
    public final boolean tryCycleMode(int touchMode, int swipeDirection, int vX, int vY, final boolean noTime, boolean longTap) {
        // Input is handled only after spawnEnemies and while the hero, the boss and the ally all
        // have health and input is not locked.
        if (axeButton != null && hero.health != 0 && enemyBoss.health != 0 && player.health != 0 && !inputLocked) {
            StageScene9 world = gameContext;
            int x = touchMode;
            int y = swipeDirection;
            boolean isRelease = true;

            // The axe button puts the hero in state 4 and enables the bow button; the bow button
            // puts the hero back in state 1 and re-enables axe and charge.
            if (axeButton.hitTest(x, y, isRelease, false)) {
                // 斧モードにする
                axeButton.setEnabled(false);
                chargeButton.setEnabled(false);
                bowButton.setEnabled(true);
                hero.setState(4);

                world.queueSound("dosu");
                return true;
            } else if (bowButton.hitTest(x, y, isRelease, false)) {
                // 弓モードにする
                axeButton.setEnabled(true);
                chargeButton.setEnabled(true);
                bowButton.setEnabled(false);
                hero.setState(1);

                world.queueSound("dosu");
                return true;
            } else if (chargeButton.hitTest(x, y, isRelease, false)) {
                // Charge works only while hero.state is 2: it sets a delay of 16 plus
                // nextRandomBelow(40) and returns the hero to state 1, and any other state just
                // beeps.
                if (hero.state == 2) {
                    hero.delay = Game.random.nextRandomBelow(40) + 16;
                    hero.setState(1);

                    world.queueSound("set");
                    return true;
                } else {
                    world.queueSound("beep");
                    return true;
                }
            }

            // With axeButton shown (axe mode), the shot aims at the boss's Q0 position and vX and vY are
            // ignored.
            if (axeButton.enabled) {
                // A shot is made only when handleClick(0, 0) returns true, and it becomes a child
                // of the hero.
                if (hero.handleClick(0, 0)) {
                    PlayerShip2 shot = new PlayerShip2(16, 16, this.hero);
                    shot.projectileType = 1;
                    shot.setPosition(enemyBoss.mainBody.drawX, enemyBoss.mainBody.drawY);
                    this.hero.addChild(shot);
                }
            } else {
                // Otherwise only points left of the hero are accepted: with hero.drawX at 100, a
                // vX of 120 beeps and a vX of 80 goes to handleClick.
                if (hero.drawX <= vX) {
                    world.queueSound("beep");
                    return true;
                }
                hero.handleClick(vX, vY);
            }
        }
        // タッチは常に消費する
        return true;
    }

    @Override
    public final void onTick(final int worldTime) {

        // This runs on every tick while hero.health is 0; the finished flag only stops the spawning
        // below.
        if (hero.health == 0) {
            finishStage();
        }

        // 戦闘時スポーン
        if (nextWaveTime <= worldTime && !finished) {
            // 2000以降、スポーン数が増える
            int loopNum = (2000 < worldTime ? Game.random.nextRandomBelow((worldTime - 2000) / 500 + 1) + 1 : 1);
            StageScene9 world = gameContext;
            // 画面左端座標
            double viewLeftX = world.getScreenLeftX();
            int enIndex;
            double speedAddRate = 0.4;
            // The base speed is 0.4; difficulty 1 adds worldTime / 2000 and difficulty 2 adds
            // worldTime / 1800, so at worldTime 2000 they reach 1.4 and about 1.51, while
            // difficulty 0 stays at 0.4.
            switch (difficulty) {
            case 1:
                speedAddRate += (double) worldTime / 2000;
                break;
            case 2:
                speedAddRate += (double) worldTime / 1800;
                break;
            }
            Minion2 minion2;
            for (int i = loopNum - 1; i >= 0; i--) {
                // enIndex is reused: first a draw below 40 is added to the speed in hundredths,
                // then its negated draw below 100, together with the extra -50, places the minion
                // at least 50 px left of the screen's left edge.
                enIndex = Game.random.nextRandomBelow(40);
                // 進行速度の個体差を加えて出現
                double speedRate = (double) enIndex / 100 + speedAddRate;

                // 画面外に出現
                enIndex = -Game.random.nextRandomBelow(100);
                double x = viewLeftX + enIndex - 50;

                minion2 = new Minion2(x, 0, 0);
                // Five flap poses of two rows by eleven values each, with the first and last
                // identical.
                minion2.flapPoses = new int[][][] {
                    {
                         {-3,-3,-5,-2, 0, 0,  0, 3, 5,  1, 7 },
                         {20,12, 9, 1, 4,-8,-13, 0, 8, 12,20 },
                    },
                    {
                         {0, -1, 1, 1, 0, 0, -1,-1,-2,   0,-1 },
                         {20,12, 9, 1, 2,-9,-13, 1, 9, 12,20 },
                    },
                    {
                         {7,  1, 5, 3, 0, 0,  0,-2,-5,  -3,-3 },
                         {20,12, 8, 0, 4,-8,-13, 1, 9, 12,20 },
                    },
                    {
                         {-1, 0,-2,-1, 0, 0, -1, 1, 1,  -1, 0 },
                         {20,12, 9, 1, 2,-9,-13, 1, 9, 12,20 },
                    },
                    {
                         {-3,-3,-5,-2, 0, 0,  0, 3, 5,  1, 7 },
                         {20,12, 9, 1, 4,-8,-13, 0, 8, 12,20 },
                    },
                };
                minion2.flightY = -90;
                minion2.frontGun.release();

                minion2.setBaseSize((double) Game.random.nextRandomBelow(100) / 100 + 1.6);
                minion2.setY(-minion2.height / 2);

                minion2.vx = speedRate;

                minion2.tileCount = 0;

                minion2.mainBody.defaultPower = 0;

                world.onEnemyAdded(minion2);
            }

            // nextWaveTime moves forward by 80 plus a draw below 140, once per wave, so at most
            // one wave spawns per tick, and if worldTime jumps ahead the missed waves arrive one
            // per tick.
            nextWaveTime += 80 + Game.random.nextRandomBelow(140);
        }

        if (chargeButton.enabled) {
            // This reflects the same hero.state == 2 rule that the charge touch enforces.
            chargeButton.focusable = !(hero.state == 2);
        }
    }

    /**
     * onTick calls this on every tick while the hero has no health; setting finished stops wave
     * spawning, and the boss's stopped flag is set.
     */
    public final void finishStage() {
        finished = true;
        enemyBoss.stopped = true;
        StageScene9 world = gameContext;
        // 生存しているMinion2を止めてフラグを立てる
        ObjectList enemies = world.getEnemies();
        // Walks the world's enemy list backwards and changes only entries with health above 0.
        for (int i = enemies.items.size() - 1; i >= 0; i--) {
            Actor2 en = (Actor2) enemies.get(i);
            if (en.health > 0) {
                if (en instanceof Minion2) {
                    Minion2 minion2 = (Minion2) en;
                    if (!minion2.latched) {
                        // 静止させる
                        minion2.vx = 0;
                        minion2.vy = 0;
                    }
                    minion2.retreating = true;
                }
            }
        }

        Game.bgmPlayer.stop(true);

        // タイマーを止める
        world.getTimer().enabled = false;
    }
}
