/*
 * Runs a stationary bomb stage in which the player tank faces CannonTurret bombs. The bombs roll
 * in from just past either screen edge towards the other side. The tap handler does one of three
 * things. It spends gas to launch a BombStageLevel helper from the player, or sets a jump target
 * when the nearest enemy is a turret, or moves the tank sideways on taps well below the floor.
 * onTick fixes floorY and places the BombBurst enemies on frame 1. It spawns bombs on a randomized
 * timer that shortens with difficulty and refills gas as the stage value passes steps.
 * spawnEnemies must run before taps, since the handler uses bombIcon and playerUnit directly.
 */
package unnamed;

import android.graphics.Typeface;

public final class GasBombStage extends BattleStage2 {
    public TankPlayer playerUnit;
    public int bombSpawnRange;
    public FramedBox bombIcon;
    public BombStageLevel bossEnemy;
    public int gasCount;
    public int gasPerRefill;
    public int lastStage;
    public int bombInterval;
    public int nextBombTime;
    public int floorY;

    public GasBombStage() {
        missCount = 8;
        battleType = 1;
        iconOffsetY = 0;
        unitTag = "unit_train";
        modeIndexes = new int[]{6, 1, 3};
        isBossPhase = true;
        hasDash = false;
        supplyTimer = true;
        title = "stage59";
    }

    @Override
    public final void layoutModeIcons() {
        if (bombIcon != null) {
            // The icon is pinned 5 px from the right edge and 5 px from the top.
            bombIcon.setPosition(gameContext.getBaseDrawWidth() - bombIcon.getWidth() - 5, 5);
        }
    }

    @Override
    public final void spawnEnemies(ObjectList playerList, ObjectList enemyList, StageScene9 scene) {
        playerUnit = (TankPlayer) scene.getMine();
        progressRatio = 0.4D;
        iconOffsetX = 400;
        bombInterval = 140;
        bombSpawnRange = 140;
        playerUnit.setY(400.0D);
        nextBombTime = 200;
        gasCount = 1;
        gasPerRefill = 30;
        // Difficulty 0 starts with 5 gas and refills every 20 stage units. Other difficulties
        // start with 1 and refill every 30. The first bomb comes at frame 200.
        if (difficulty == 0) {
            gasCount = 5;
            gasPerRefill = 20;
        }
        bombIcon = new FramedBox(TextUtil.loadScaledImage("bomb_icon.png", 72, 72));
        bombIcon.setEnabled(true);
        addEntity(bombIcon);
    }

    @Override
    public final double getTimeScale() {
        return 0.0D;
    }

    @Override
    public final double getSpeed() {
        return 0.0D;
    }

    @Override
    public final int computeScore(int enemyCount, int score) {
        // 30 or more enemies score 11, 15-29 score 10, and fewer score 1.
        if (30 <= enemyCount) {
            return 11;
        }
        if (15 <= enemyCount) {
            return 10;
        }
        return 1;
    }

    @Override
    public final boolean tryCycleMode(int dx, int dy, int gameX, int gameY, boolean isPressed, boolean exists) {
        boolean hitBomb = bombIcon.hitTest(dx, dy, true, false);
        StageScene9 gameContext = this.gameContext;
        // The helper is launched whenever the icon is hit while the tank is alive. floorY is 0
        // until onTick has run frame 1.
        if (hitBomb && playerUnit.health > 0) {
            gasCount--;
            double playerY = playerUnit.drawY;
            int floorY = this.floorY;
            BombStageLevel enemy = new BombStageLevel(playerUnit.drawX, playerY, 0);
            int[][] startFrames = {{-3, -8, 17, 10, 0, -1, 0, -10, -6, 8, 2}, {14, 7, 11, 2, 3, -1, -3, -10, -17, 10, 23}};
            enemy.idleFrames = new int[][]{{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9},
                    {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}};
            enemy.attackFrames = new int[][][]{{{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14},
                    {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}},
                    {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}},
                    {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}},
                    {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
            enemy.hitFrames = new int[][]{{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14},
                    {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
            enemy.targetY = floorY - 50;
            enemy.startX = playerY;
            enemy.drawScale = 0.8D;
            enemy.setBaseSize(40.0D);
            enemy.disabled = true;
            enemy.ignoreBounds = true;
            StageScene9 scene = Game.currentScene;
            enemy.scene = scene;
            enemy.color = scene.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
            enemy.setFrames(startFrames);
            enemy.objectList = scene.getEnemies();
            Image slash = new Image("slash_big_1.png");
            enemy.sprite = slash;
            // The sprite is resized after assignment, and the helper holds the same Image, so it
            // draws at double size.
            slash.resize(slash.getWidth() * 2, slash.getHeight() * 2);
            // Fly from the player towards the screen center above the floor within 30 ticks.
            enemy.vx = (0.0D - enemy.drawX) / 30.0D;
            enemy.vy = ((double) floorY - enemy.drawY - 360.0D) / 30.0D;
            // Storing the helper lets onTick keep the icon unfocusable until the helper is dead.
            bossEnemy = enemy;
            playerUnit.attach(enemy);
            gameContext.queueSound("appear");
            return true;
        }

        // Tapping where the nearest enemy is a turret makes the tank jump to the tap point. A
        // jumper is created only when none exists.
        if (gameContext.findNearestEnemy(gameX, gameY) instanceof CannonTurret) {
            playerUnit.animStep = 1;
            playerUnit.landPosX = gameX;
            playerUnit.landPosY = gameY;
            if (playerUnit.jumper == null) {
                playerUnit.createJumper();
            }
            return true;
        }

        // Taps more than 100 units past floorY move the tank one step towards the tap's side. A
        // tap at the tank's exact x does nothing.
        if (this.floorY + 100 < gameY) {
            if (gameX < playerUnit.drawX) {
                playerUnit.moveSideways(false);
                return true;
            }
            if (playerUnit.drawX < gameX) {
                playerUnit.moveSideways(true);
                return true;
            }
        }

        // Every tap is consumed, even one that changes nothing.
        return true;
    }

    @Override
    public final boolean canSpawn(int enemyCount, int score) {
        return playerUnit.isDead();
    }

    @Override
    public final int adjustHud(Canvas2 g, int y) {
        if (bombIcon == null) {
            return y;
        }
        // The remaining gas count is drawn in 20 pt serif with a 2 px shadow, aligned to the icon.
        String text = "x " + gasCount;
        new FontSpec(Typeface.SERIF, 0, 20).applyTo(g.paint);
        int x = TextUtil.alignTextX(g, text, bombIcon.getX() + bombIcon.getWidth(), 3);
        int textY = TextUtil.alignTextY(bombIcon, bombIcon.getY(), 16);
        g.drawTextWithShadow(text, x, textY, Color2.TEXT_COLOR, Color2.SHADOW_COLOR, 2);
        return y;
    }

    @Override
    public final void onTick(int tick) {
        int frame = frameCount;
        int difficulty = this.difficulty;
        StageScene9 gameContext = this.gameContext;
        if (frame == 1) {
            // The floor sits 90 units below the burst row in y value. Both are fixed once on frame
            // 1.
            int bottomY = -gameContext.getDrawHeight() / 2 + 320;
            floorY = bottomY - 90;
            int[] lanes;
            // Difficulty 0 places one burst at x 0, difficulty 2 places four at ±333 and ±666, and
            // any other difficulty places two at ±500. Each bursts after 200-299 ticks.
            if (difficulty == 0) {
                lanes = new int[]{0};
            } else if (difficulty == 2) {
                lanes = new int[]{333, 666, -666, -333};
            } else {
                lanes = new int[]{500, -500};
            }
            for (int i = lanes.length - 1; i >= 0; i--) {
                double offset = lanes[i];
                BombBurst e = new BombBurst(offset, bottomY, 0);
                e.disabled = true;
                e.burstDelay = 20.0D;
                e.burstTimer = 200 + Game.random.nextRandomBelow(100);
                e.burstWidth = 150;
                e.burstHeight = 100;
                e.burstTarget = (TankPlayer) Game.currentScene.getMine();
                gameContext.onEnemyAdded(e);
            }
        }

        if (frameCount == nextBombTime) {
            ProxyHolder rand = Game.random;
            // The interval and range start at 140, so the first gaps are 140-279 frames.
            nextBombTime = bombInterval + frameCount + rand.nextRandomBelow(bombSpawnRange);
            // The bomb starts 100 units beyond the left or right half-width, chosen at random.
            double spawnX = (gameContext.getDrawWidth() / 2 + 100)
                    * (rand.nextRandomBelow(2) == 0 ? 1 : -1);
            int targetY = floorY;
            CannonTurret enemy = new CannonTurret(spawnX, 0.0D, 0);
            enemy.hitWidth = 300;
            enemy.width = 300;
            enemy.hitHeight = 140;
            enemy.height = 140;
            enemy.tileCount = 1;
            double groundLevel = targetY;
            enemy.decayRate = 0.4D;
            // This adds 0.4 times the sum of 0 to 39 (780), which is 312, to hitRange. Speed
            // becomes 16.
            for (int i = 39; i >= 0; i--) {
                double decayRate = enemy.decayRate;
                enemy.hitRange += i * decayRate;
            }
            enemy.speed = enemy.decayRate * 40.0D;
            // The body is raised by half its 140 height to floorY-70, and that y is kept as its
            // ground level.
            enemy.setY(groundLevel - enemy.height / 2);
            enemy.groundLevel = enemy.drawY;
            StageScene9 scene = Game.currentScene;
            enemy.scene = scene;
            enemy.target = (TankPlayer) scene.getMine();
            int difficulty2 = scene.getDifficulty();
            enemy.fireInterval = 200;
            if (difficulty2 == 0) {
                enemy.fireInterval = 400;
            } else if (difficulty2 == 2) {
                enemy.fireInterval = 120;
            }
            double centerX = 0.0D;
            // A bomb from the right gets a negative targetX, up to a third of the draw width, and
            // one from the left a positive one. Each bomb therefore crosses the centre, and vx
            // points towards the target.
            int direction = centerX < spawnX ? -1 : 1;
            enemy.targetX = direction * rand.nextRandomBelow(scene.getDrawWidth() / 3);
            enemy.recoil = 0.15D + rand.nextRandomBelow(10) / 100.0D;
            enemy.vx = enemy.speed * (enemy.drawX < enemy.targetX ? 1 : -1);
            enemy.ignoreBounds = true;
            enemy.mainColor = new Color2(160, 160, 180);
            enemy.shadowColor = new Color2(100, 100, 120);
            enemy.trackColor = new Color2(80, 80, 100);
            enemy.tag = "bomb";
            gameContext.onEnemyAdded(enemy);
        }

        // Bombs come more often as time goes on, down to fixed minimums.
        if (difficulty == 1 && 1000 <= frameCount) {
            // On difficulty 1, the interval drops by one every 400 frames from frame 1000 and
            // stops at 20. For example, 140 reaches 20 at frame 48600. The range drops every 600
            // frames and stops at 30. Difficulty 2 starts at frame 500 with shorter periods.
            // Difficulty 0 never speeds up.
            if (frameCount % 400 == 0 && 20 > --bombInterval) {
                bombInterval = 20;
            }
            if (frameCount % 600 == 0 && --bombSpawnRange < 30) {
                bombSpawnRange = 30;
            }
        } else if (difficulty == 2 && 500 <= frameCount) {
            if (frameCount % 300 == 0 && --bombInterval < 20) {
                bombInterval = 20;
            }
            if (frameCount % 400 == 0 && --bombSpawnRange < 30) {
                bombSpawnRange = 30;
            }
        }

        // Grant one more gas each time the stage value crosses a refill step.
        int prevDecade = (int) (lastStage / 10.0D);
        int stageValue = gameContext.getStageValue(gameContext.getStage());
        int stageDecade = (int) (stageValue / 10.0D);
        // Both values are cut to tens. With gasPerRefill 30 the divisor is 3, so going from 29 to
        // 30 (tens 2 to 3) grants gas, but 39 to 40 (tens 3 to 4) does not. Any change of tens
        // that lands on a multiple qualifies, including a drop.
        if (prevDecade != stageDecade && stageDecade % (int) (gasPerRefill / 10.0D) == 0) {
            gasCount++;
            gameContext.queueSound("get_gas");
        }
        lastStage = stageValue;

        // The icon is usable only with gas left and no living helper.
        bombIcon.setFocusable(gasCount > 0 && (bossEnemy == null || bossEnemy.isDead()));
    }

}
