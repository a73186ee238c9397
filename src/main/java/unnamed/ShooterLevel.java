/*
 * Sets up and runs a side-scrolling stage in which a player actor and its damaged partner are
 * attached to the world's mine, while a tall breakable wall stands near the left end of the range.
 * spawnEnemies must run first, because it builds the actors, the wall, the stacked wall rows and
 * the four touch buttons that layoutModeIcons, tryCycleMode, onTick and drawInfo read afterwards.
 * Each tick may spawn a random enemy after a randomized delay, and it refreshes which buttons are
 * focusable. getTimeScale keeps the mine following whichever actor is further left. computeScore
 * turns the state of the wall, the partner and the player into the outcome that canSpawn,
 * adjustValue and getLabel act on.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class ShooterLevel extends BattleStage2
{
    /**
     * Guards the "supplier" event so that onTick sends it at most once per stage.
     */
    public boolean supplierShown;
    public boolean cleared;       // set once the stage entities are cleared
    /**
     * Partner actor whose expiry, state, age and health decide the score, the spawn gate and the
     * view position.
     */
    public DamagedPlayer damagedPlayer;
    public PlayerActor player;
    public BreakableWall tower;
    public Actor3 mine;
    public FramedBox fireButton;
    public FramedBox walkButton;
    public FramedBox jumpAttackButton;
    public FramedBox runButton;
    /**
     * Frame number that frameCount must pass before onTick spawns the next enemy. It starts at 10,
     * so the first spawn comes early.
     */
    public int nextSpawnTick;

    public ShooterLevel()
    {
        this.killCount = 4;
        this.battleType = 0;
        this.iconOffsetY = 0;
        this.iconSpacing = 120;
        this.rangeBounds = new int[]{-27000, 1000};
        this.modeIndexes = new int[]{6, 1};
        this.title = "stage" + (1 + Game.world.getStage());
        this.canFire = true;
        this.isBossPhase = true;
        this.missCount = 1;
        this.progressRatio = .3;
        this.nextSpawnTick = 10;
        this.clearTag = "Cleared";
    }

    @Override
    public final void layoutModeIcons()
    {
        // The buttons are created in spawnEnemies, so nothing is laid out if this runs before
        // that.
        if (null == fireButton)
            return;
        final int width = fireButton.getWidth();
        final int half = width / 2;
        final int quarter = half / 2;
        // Buttons are placed right to left, one button width plus a quarter apart, and all are
        // centred half a width plus 2 from the top. Example: width 80 gives half 40, quarter 20
        // and step 100, so the centres sit at barX, barX-100, barX-200 and barX-300, all at y 42.
        final int step = width + quarter;
        final int barX = Game.world.getBaseDrawWidth() - half - quarter;
        fireButton.centerAt(barX, half + 2);
        walkButton.centerAt(barX - step, half + 2);
        jumpAttackButton.centerAt(barX - 2 * step, half + 2);
        runButton.centerAt(barX - 3 * step, half + 2);
    }

    @Override
    public final void spawnEnemies(ObjectList list, ObjectList platforms, StageScene9 game)
    {
        mine = (Actor3) Game.world.getMine();
        damagedPlayer = new DamagedPlayer(iconOffsetY, 0);
        final PlayerActor playerActor = new PlayerActor(iconOffsetY, 6);
        playerActor.idleFrames = new int[][][]{
                {{-4, -10, -9, -16, 2, -3, -6, 8, 2, 0, 9}, {20, 13, -12, -7, 7, -1, -3, -8, -12, 14, 20}},
                {{0, -5, -9, -16, 1, -2, -6, 8, 2, -2, 2}, {20, 12, -13, -8, 4, -3, -4, -9, -13, 12, 20}},
                {{9, 1, -9, -16, 1, -2, -5, 8, 2, -8, -6}, {20, 12, -12, -7, 6, -1, -3, -8, -12, 12, 20}},
        };
        playerActor.runFrames = new int[][]{
                {7, -2, -9, -16, 2, -1, -5, 8, 2, -9, -2},
                {11, 6, -12, -7, 2, -4, -7, -8, -12, 5, 10},
        };
        playerActor.hitFrames = new int[][]{
                {7, -2, -9, -16, 2, -1, -5, 8, 2, -11, -22},
                {11, 6, -12, -7, 2, -4, -7, -8, -12, 3, 4},
        };
        playerActor.swingFrames = new int[][]{
                {-12, -8, -13, -6, 2, -2, -4, -2, -2, 0, 10},
                {20, 10, -4, 3, 7, -2, -6, -16, -26, 12, 20},
        };
        playerActor.attackFrames = new int[][]{
                {1, -9, -13, -6, 3, -2, -4, -2, -2, -3, 5},
                {13, 5, -4, 1, 3, -2, -6, -16, -26, 5, 12},
        };
        playerActor.deathFrames = new int[][][]{
                {{-4, -10, -9, -16, 2, -3, -6, 8, 2, 0, 9}, {20, 13, -12, -7, 7, -1, -3, -8, -12, 14, 20}},
                {{-10, -10, -2, -11, 2, 4, 1, 14, 11, 0, 9}, {15, 3, -16, -9, 7, -3, -6, -3, -13, 14, 20}},
                {{-16, -6, -2, -3, 6, 9, 7, 20, 26, 0, 9}, {2, 0, -14, -6, 6, -4, -9, -5, -14, 14, 20}},
                {{-15, -10, -6, -4, -2, 0, 3, 6, 19, 0, 9}, {20, 8, -8, 2, 4, -5, -9, -17, -23, 14, 20}},
                {{-10, -13, -18, -11, -6, -10, -13, -19, -31, 2, 12}, {20, 11, 2, 6, 6, -2, -2, -9, -10, 16, 20}},
                {{-10, -14, -17, -10, -6, -12, -16, -24, -35, 1, 12}, {20, 14, 7, 9, 9, 2, 3, 2, 6, 16, 20}},
        };
        playerActor.sprite = damagedPlayer;
        final StageScene9 scene = Game.world;
        playerActor.label = scene.getStageText(0, false);
        playerActor.startHealth = 8;
        playerActor.health = 8;
        playerActor.baseY = -3;
        final int difficulty = scene.getDifficulty();
        // Difficulty 0 lowers baseY to -6 and difficulty 2 halves the starting health to 4. Any
        // other value keeps -3 and 8.
        if (difficulty == 0)
            playerActor.baseY = -6;
        else if (difficulty == 2)
        {
            playerActor.startHealth = 4;
            playerActor.health = 4;
        }
        playerActor.setFrame(playerActor.idleFrames[0]);                       // set player sprite
        playerActor.mainColor = scene.getMainColor();                 // render to player color
        playerActor.setStartHealth(playerActor.startHealth);
        playerActor.animCycle = 100;
        playerActor.lifespan = 120;
        playerActor.ignoreBounds = true;
        playerActor.lineColor = Color2.outline;
        playerActor.speedScale = 0.9;
        playerActor.leftFin.reset();
        playerActor.rightFin.reset();
        // Both legs get a 60 by 96 hit box and are attached to the mine as well as to the player.
        playerActor.frontLeg.hitWidth = 60;
        playerActor.frontLeg.hitHeight = 96;
        playerActor.rearLeg.hitWidth = 60;
        playerActor.rearLeg.hitHeight = 96;
        playerActor.attach(playerActor.frontLeg);
        playerActor.attach(playerActor.rearLeg);
        ((Actor3) scene.getMine()).attach(playerActor.frontLeg);
        ((Actor3) scene.getMine()).attach(playerActor.rearLeg);
        playerActor.standing = true;
        // The expression is evaluated in int arithmetic and gives 30.
        playerActor.hitWidth = 40 * 3 / 4;
        playerActor.damage = 0;
        playerActor.setState(0);
        player = playerActor;

        // Both the partner and the player are attached to the mine, which getTimeScale repositions
        // every frame.
        mine.attach(damagedPlayer);
        mine.attach(player);

        // The wall stands 200 units right of the left range bound, at -26800, and is 400 wide and
        // 2000 tall. It is registered as an enemy, and its expiry makes computeScore return 0.
        final double wallX = rangeBounds[0] + 200;
        final BreakableWall wall = tower = new BreakableWall(wallX, -1000, 0);
        wall.ignoreBounds = true;
        wall.width = 400;
        wall.hitWidth = 400;
        wall.height = 2000;
        wall.hitHeight = 2000;
        wall.children = new ObjectList();
        // Four bars of 500 each are centred at -250, -750, -1250 and -1750. Only the first, where
        // i == 0, gets the true flag.
        final int segmentHeight = wall.height / 4;
        for (int i = 0; i < 4; ++i)
        {
            ScrollingBarSprite bar = new ScrollingBarSprite(wallX, -segmentHeight / 2 - i * segmentHeight, 0 == i);
            wall.children.add(bar);
        }
        gameContext.onEnemyAdded(wall);

        damagedPlayer.linkedSprite = wall;

        // row lengths follow the successive digits of pi, capped at 6
        double drop = 0;
        // Trace: drop starts at pi, so rowCount is 3, the gap is 900 and the first row spans 100
        // to 1000. y then falls by 1200 to -200 and drop becomes about 1.4159, which gives a
        // 300-long row next. Rows stop once y reaches rangeBounds[0] + 2400, and a zero drop
        // restarts at pi.
        for (int y = rangeBounds[1]; rangeBounds[0] + 2400 < y;)
        {
            if (0 == drop)
                drop = Math.PI;
            int rowCount = (int) drop;
            // When the value is capped, the excess stays in drop, and the step below pulls drop
            // back under 10 once it exceeds 10. Example: 9.2 gives a row count of 6, then (3.2) *
            // 10 = 32, which reduces to about 2.
            if (6 < rowCount) rowCount = 6;
            final int rowGap = rowCount * 300;
            platforms.add(new WallRow(y - rowGap, y, 3));
            // Each row is followed by a 300-unit gap before the next one starts.
            y -= rowGap + 300;
            drop = (drop - rowCount) * 10;
            if (10.0 < drop)
                drop -= 10 * (int) (drop / 10);
        }

        fireButton = new FramedBox(new Image(R.raw.shooter_fire_button));
        walkButton = new FramedBox(new Image(R.raw.shooter_walk_button));
        jumpAttackButton = new FramedBox(new Image(R.raw.shooter_button3));
        runButton = new FramedBox(new Image(R.raw.shooter_button4));
        fireButton.setShown(true);
        walkButton.setShown(true);
        jumpAttackButton.setShown(true);
        runButton.setShown(true);
        addEntity(fireButton);
        addEntity(walkButton);
        addEntity(jumpAttackButton);
        addEntity(runButton);
    }

    @Override
    public final int adjustValue(int count)
    {
        // count is ignored. The partner's health is returned only when computeScore rates 10,
        // which needs the wall standing, both actors alive and the partner in state 1.
        return computeScore(0,0) == 10 ? damagedPlayer.health : 0;
    }

    @Override
    public final void clearEntities()
    {
        super.clearEntities();
        // Once this is set, drawInfo stops drawing the player overlay.
        cleared = true;
    }

    @Override
    public final double getTimeScale()
    {
        // The result is a view x position: 700 left of the player, or the partner's x when the
        // partner has a target and is further left. Example: drawWidth 1280 gives a left limit of
        // -27000 + 640 = -26360. A player at -26000 yields -26700, which marks the player finished
        // and is clamped to -26360.
        final int centerX = gameContext.getDrawWidth() / 2;
        int firePhase = player.drawX - 700;
        boolean followsPartner = false;
        if (damagedPlayer.hasTarget && damagedPlayer.drawX < firePhase)
        {
            firePhase = damagedPlayer.drawX;
            followsPartner = true;
        }
        // finished is set only when the player, not the partner, pushes the position past the left
        // limit.
        if (firePhase < rangeBounds[0] + centerX && !followsPartner)
            player.finished = true;
        if (firePhase < rangeBounds[0] + centerX)
            firePhase = rangeBounds[0] + centerX;
        // The mine moves to the same x at a fixed y of -400, so it stays in step with the returned
        // value.
        mine.setX(firePhase);
        mine.setY(-400);
        return firePhase;
    }

    @Override
    public final double getSpeed()
    {
        return -700;
    }

    @Override
    public final int computeScore(int finalPosition, int finalHealth)
    {
        // The wall check comes first, so a broken wall scores 0 even if the partner or the player
        // is also gone. After that, a lost partner or a dead player scores 1, a partner in state 1
        // scores 10, and anything else scores 2.
        if (tower.isExpired())
            return 0;
        return damagedPlayer.isExpired() || player.isDead() ?  1 : damagedPlayer.state == 1 ? 10 : 2;
    }

    @Override
    public final String getLabel(int place, int health)
    {
        // Places 0 and 1 return fixed texts. Place 2 and every other value pass health with the
        // "$n" token to TextUtil.formatCount, so negative or large places get the good text.
        if (0 == place)
            return Game.strings.get("tweet_text16_broken");
        if (1 == place) return Game.strings.get("tweet_text16_bad");
        if (2 == place) return TextUtil.formatCount("", health, Game.strings.get("tweet_text16_too_small"), "$n");
        return TextUtil.formatCount("", health, Game.strings.get("tweet_text16good"), "$n");
    }

    @Override
    public final boolean tryCycleMode(int localX, int playerX, int playerY, int i, boolean canLaunch, boolean pickFromCycle)
    {
        // Buttons are tested in the order fire, walk, jump-attack, run. The first hit consumes the
        // tap even when its action is not allowed right now, and false comes back only when no
        // button is hit.
        if (fireButton.hitTest(localX, playerX, true, false))
        {
            // This is the same condition that onTick uses to set the fire button's focus.
            if (player.state != 1 && !player.dying && 0 < player.health && 0 < player.sprite.health)
                player.setState(1);
            return true;
        }
        if (walkButton.hitTest(localX, playerX, true, false))
        {
            if (player.canWalk())
                player.setStanding(true);
            return true;
        }
        if (jumpAttackButton.hitTest(localX, playerX, true, false))
        {
            if (player.canJumpAttack())
                player.setSwinging(true);
            return true;
        }
        if (runButton.hitTest(localX, playerX, true, false))
        {
            if (player.canRun())
            {
                // Running switches the sprite to mode 1, marks the player dying and no longer
                // standing or flying, restarts its age and stops the stage timer.
                player.sprite.setMode(1);
                player.standing = false;
                player.dying = true;
                player.flying = false;
                player.age = 0;
                Game.world.getTimer().enabled = false;    // stop the stage timer
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean canSpawn(int reason, int timestamp)
    {
        // While the partner, the player and the wall are all intact, spawning is allowed only on
        // the exact tick when the partner is in state 1 at age 80. Once any of the three is gone,
        // it is always allowed. reason and timestamp are not used.
        if (!damagedPlayer.isExpired() && !player.isDead() && !tower.isExpired())
        {
            if (damagedPlayer.state != 1 || damagedPlayer.age != 80)
                return false;
        }
        return true;
    }

    @Override
    public final void onTick(int frameCount)
    {
        if (0 < damagedPlayer.health && 0 < player.health)
        {
            if (nextSpawnTick < frameCount)
            {
                final ProxyHolder r = Game.random;
                final int levelRandomness = difficulty;
                // The base delay is 80, or 150 on difficulty 0. Once the player is past half the
                // left bound (drawX below -13500), or on difficulty 2, the delay shrinks by 50,
                // the speed range rises from 50 to 90, and the supplier event is sent once.
                int delay = 80;
                if (levelRandomness == 0)
                    delay += 70;
                int range = 50;
                if (player.drawX < rangeBounds[0]/2  ||levelRandomness == 2)
                {
                    delay -= 50;
                    if (!supplierShown)
                    {
                        supplierShown = true;
                        Game.world.notifyEvent("supplier");
                    }
                    range = 90;
                }

                // Values under 3 spawn a patrol boat, 3 to 5 an enemy 400 left of the player at y
                // -1400, 6 and 7 an enemy at the left screen edge, and anything else a persistent
                // sea bream. xPos is the camera centre minus half the draw width. The boat's speed
                // is drawn between range and range+40 and divided by 10, so with range 50 it is
                // about 5.0 to 9.0.
                final int randomValue = r.nextRandomBelow(10);
                Actor2 badGuyDrone = null;
                int xPos = (int) (gameContext.getViewCamera().posX - gameContext.getDrawWidth() / 2);
                if (randomValue < 3)
                    badGuyDrone = new PatrolBoat(xPos, 0, r.nextRandomInRange(range, range+40) / 10.0);
                else if (randomValue < 6)
                    badGuyDrone = new EnemyCharacter(player.drawX-400, -1400);
                else if (randomValue < 8)
                    badGuyDrone = new EnemyCharacter(xPos, 0);
                else
                {
                    SeaBream extra = new SeaBream(xPos, 0, r.nextRandomInRange(range+30, range+=70) / 10.0, 1);
                    extra.persistent = true;
                    badGuyDrone = extra;
                }
                badGuyDrone.ignoreBounds = false;
                gameContext.onEnemyAdded(badGuyDrone);
                // The next spawn comes delay to delay+80 frames later, for example 80 to 160
                // frames on difficulty 1 early in the stage.
                nextSpawnTick = frameCount + r.nextRandomInRange(delay, delay+80);
            }
        }

        // Focus is refreshed on every tick, whether or not an enemy spawned, so the buttons follow
        // the player's current abilities.
        fireButton.setFocusable(player.state != 1 && !player.dying && 0 < player.health && 0 < player.sprite.health);
        walkButton.setFocusable(player.canWalk());
        jumpAttackButton.setFocusable(player.canJumpAttack());
        runButton.setFocusable(player.canRun());
    }

    @Override
    public final int drawInfo(Canvas2 canvas, int light)
    {
        if (cleared) return light;
        canvas.save();
        // The overlay is drawn 90 units lower and the canvas is then restored. light is returned
        // unchanged.
        canvas.translate(0, 90);
        player.drawOverlay(canvas);
        canvas.restore();
        return light;
    }
}
