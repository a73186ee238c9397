package unnamed;

/**
 * Forest stage with the hero, a DelayedDrop, Enemy3 as the boss and timed Minion2 waves that grow
 * after world time 2000.
 */
public final class ForestStage extends BattleStage2 {

    {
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
        StageScene9 g2 = gameContext;
        // The bow button is left out of the group because it always sits on the axe button's spot.
        LayoutItem.layoutHorizontally(10, g2.getBaseDrawHeight() - axeButton.getHeight() - 10, 20, axeButton, chargeButton);
        // 斧ボタンの位置を更新
        axeButton.setPosition(10, g2.getBaseDrawHeight() - axeButton.getHeight() - 10);
        // 弓ボタンは斧ボタンと同じ位置に置く
        bowButton.setPosition(axeButton.getX(), axeButton.getY());
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList items, StageScene9 playF) {
        ArrowLevel player = (ArrowLevel) playF.getMine();
        this.hero = player;
        player.x0 = iconOffsetY;
        player.p0(-player.j / 2);

        // The first wave spawns once world time reaches 10.
        nextWaveTime = 10;

        DelayedDrop player2 = new DelayedDrop(160, 0, 0);
        int[][] player2Img = new int[][] {
            { 17, 2, -16, -5, -1, -10, -13,-15,-24,  8, 18 },
            { 20,21,  19, 20, 17,  15,  11, -1, -6,  4, 8 },
        };
        player2.f0 = true;
        player2.P0(1.1);
        player2.w0(player2Img);
        player2.p0(-player2.j / 2);
        player2.s0 = player2.c;
        player2.t0 = player2.d;
        player2.posY = 200;
        player2.o0 = new Color2(30, 30, 110);
        player2.p0 = Color2.RED;

        this.player = player2;
        playF.R(player2);

        DelayedDrop player1 = this.player;
        Enemy3 enemy3 = new Enemy3(140, 0, 6);
        int[][] enemy3Img = new int[][] {
            {-2, -9,-16, -8, 4, 0, -3, 8, 0, 2, 12},
            {20, 20,  5,  7,11,-2, -6, 6, 4,20, 20},
        };
        enemy3.W0 = player1;
        enemy3.f0 = true;
        enemy3.P0(1.4);
        // b, a and Q0.a all get the same value: 300 at difficulty 2, otherwise 200.
        enemy3.b = (enemy3.R0.getDifficulty() == 2) ? 300 : 200;
        enemy3.a = enemy3.b;
        enemy3.Q0.a = enemy3.b;
        enemy3.A = 2;
        enemy3.posY = 180;
        enemy3.Q0.A = 2;
        enemy3.Q0.S = "hit";
        enemy3.w0(enemy3Img);
        enemy3.p0(-enemy3.j / 2);

        enemy3.X0 = new ObjectList();

        // s0 and t0 were copied from player2's c and d when it was built, so this puts it back at
        // its creation point.
        player1.o0(player1.s0, player1.t0);
        enemy3.s1();
        this.enemyBoss = enemy3;

        playF.onEnemyAdded(enemy3);

        Enemy enemy1 = new Enemy(260, 0, 0, 1);
        int[][] enemy1Img = new int[][] {
            { 7, -4,-5,-4, 0, -1, -2,  1, 2, -8,12 },
            {20, 20,20,12,13,  6,  2, 11,20, 21,20 },
        };
        enemy1.o0 = new Color2(30, 30, 110);
        enemy1.w0(enemy1Img);
        enemy1.p0(-enemy1.j / 2);
        playF.R(enemy1);

        // This runs after enemyBoss is assigned, so E0 never gets a null boss.
        player.E0 = enemyBoss;

        Image texTree = new Image("forest_tree_150.png");
        // The anchor is half the texture's c() and its a() divided by 2.5.
        texTree.setOrigin(texTree.getWidth() / 2, (int) (texTree.getHeight() / 2.5));
        playF.R(new FlippableSprite(-280, 0, texTree, true));

        axeButton = new LabelBox(new Image("ax_icon.png"));
        axeButton.setEnabled(true);
        addEntity(axeButton);

        bowButton = new LabelBox(new Image("bow_icon.png"));
        addEntity(bowButton);

        chargeButton = new LabelBox(new Image("ax_charge_icon.png"));
        chargeButton.setEnabled(true);
        addEntity(chargeButton);
    }
    public LabelBox axeButton;
    public LabelBox bowButton;
    public LabelBox chargeButton;
    public boolean inputLocked;
    public int nextWaveTime;
    public boolean finished;
    public DelayedDrop player;
    public Enemy3 enemyBoss;
    public ArrowLevel hero;

    @Override
    public final Actor2 createPlayer() {
        return enemyBoss;
    }

    @Override
    public final boolean canSpawn(int offsetX, int touchButtons) {
        // Returns true as soon as any one of the three checks passes; the order only decides which
        // passes first.
        if (enemyBoss.G) {
            if (enemyBoss.posY - 40 < enemyBoss.v) {
                return true;
            }
        }
        if (player.a == 0) {
            if (110 < player.v) {
                return true;
            }
        }
        if (hero.G) {
            if (hero.posY - 20 < hero.v) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int computeScore(int w, int h) {
        // player is checked first, so when both player.a and enemyBoss.a are 0 the result is 1.
        if (player.a == 0) {
            return 1;
        } else if (enemyBoss.a == 0) {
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
        if (hero.a == 0) {
            return Game.strings.get("tweet_text62bad");
        }
        return null;
    }

    @Override
    public final boolean tryCycleMode(int touchMode, int swipeDirection, int vX, int vY, final boolean noTime, boolean longTap) {
        // Input is ignored once hero, boss or player has a equal to 0, or while inputLocked is
        // set, but the touch is still consumed below.
        if (axeButton != null && hero.a != 0 && enemyBoss.a != 0 && player.a != 0 && !inputLocked) {
            StageScene9 g2 = gameContext;
            // touchMode and swipeDirection carry the touch coordinates here.
            int x = touchMode;
            int y = swipeDirection;
            boolean isRelease = true;

            if (axeButton.hitTest(x, y, isRelease, false)) {
                // 斧モードにする
                axeButton.setEnabled(false);
                chargeButton.setEnabled(false);
                bowButton.setEnabled(true);
                hero.f0(4);

                g2.queueSound("dosu");
                return true;
            } else if (bowButton.hitTest(x, y, isRelease, false)) {
                // 弓モードにする
                axeButton.setEnabled(true);
                chargeButton.setEnabled(true);
                bowButton.setEnabled(false);
                hero.f0(1);

                g2.queueSound("dosu");
                return true;
            } else if (chargeButton.hitTest(x, y, isRelease, false)) {
                // A charge is only accepted while hero.Y is 2; otherwise the touch just beeps.
                if (hero.Y == 2) {
                    hero.y0 = Game.random.nextRandomBelow(40) + 16;
                    hero.f0(1);

                    g2.queueSound("set");
                    return true;
                } else {
                    g2.queueSound("beep");
                    return true;
                }
            }

            // With axeButton.checked set, the shot aims at the boss's Q0 position and vX and vY are
            // ignored.
            if (axeButton.checked) {
                if (hero.S0(0, 0)) {
                    Projectile shot = new Projectile(16, 16, this.hero);
                    shot.c0 = 1;
                    shot.o0(enemyBoss.Q0.c, enemyBoss.Q0.d);
                    this.hero.t0(shot);
                }
            } else {
                // Input at or to the right of hero.c is rejected with a beep.
                if (hero.c <= vX) {
                    g2.queueSound("beep");
                    return true;
                }
                hero.S0(vX, vY);
            }
        }
        // タッチは常に消費する
        return true;
    }

    @Override
    public final void onTick(final int worldTime) {

        // This runs on every tick while hero.a is 0; the finished flag only stops the spawning
        // below.
        if (hero.a == 0) {
            finishStage();
        }

        // 戦闘時スポーン
        if (nextWaveTime <= worldTime && !finished) {
            // 2000以降、スポーン数が増える
            int loopNum = (2000 < worldTime ? Game.random.nextRandomBelow((worldTime - 2000) / 500 + 1) + 1 : 1);
            StageScene9 g2 = gameContext;
            // 画面左端座標
            double viewLeftX = g2.getScreenLeftX();
            int enIndex;
            double speedAddRate = 0.4;
            // Case 1 adds 1.0 per 2000 time units and case 2 adds 1.0 per 1800, so both reach 1.4
            // at their step. Any other b keeps 0.4.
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
                // enIndex is reused for two unrelated random values in the same iteration.
                enIndex = Game.random.nextRandomBelow(40);
                // 進行速度の個体差を加えて出現
                double speedRate = (double) enIndex / 100 + speedAddRate;

                // 画面外に出現
                enIndex = -Game.random.nextRandomBelow(100);
                double x = viewLeftX + enIndex - 50;

                minion2 = new Minion2(x, 0, 0);
                // Five pose tables; the first and last are identical.
                minion2.U0 = new int[][][] {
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
                minion2.X0 = -90;
                minion2.L0.Q();

                minion2.P0((double) Game.random.nextRandomBelow(100) / 100 + 1.6);
                minion2.p0(-minion2.j / 2);

                minion2.o = speedRate;

                minion2.C = 0;

                minion2.Q0.k0 = 0;

                g2.onEnemyAdded(minion2);
            }

            // The next wave is scheduled from the previous nextWaveTime, not from worldTime, so
            // missed waves catch up one per tick.
            nextWaveTime += 80 + Game.random.nextRandomBelow(140);
        }

        if (chargeButton.checked) {
            LabelBox ab = chargeButton;
            // This reflects the same hero.Y == 2 rule that the charge touch enforces.
            ab.focusable = !(hero.Y == 2);
        }
    }

    /**
     * Stops spawning, flags the boss, freezes the remaining Minion2 units and stops the timer.
     */
    public final void finishStage() {
        finished = true;
        enemyBoss.U0 = true;
        StageScene9 aw = gameContext;
        // 生存しているMinion2を止めてフラグを立てる
        ObjectList sm = aw.getEnemies();
        // Iterates from the end of the enemy list.
        for (int i = sm.items.size() - 1; i >= 0; i--) {
            Actor2 en = (Actor2) sm.get(i);
            if (en.a > 0) {
                if (en instanceof Minion2) {
                    Minion2 minion2 = (Minion2) en;
                    // Only minions without W0 are stopped; every living Minion2 still gets V0.
                    if (!minion2.W0) {
                        // 静止させる
                        minion2.o = 0;
                        minion2.p = 0;
                    }
                    minion2.V0 = true;
                }
            }
        }

        Game.bgmPlayer.stop(true);

        // タイマーを止める
        aw.getTimer().enabled = false;
    }
}
