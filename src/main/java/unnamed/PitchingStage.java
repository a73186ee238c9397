/*
 * Runs a throwing stage. A ThrowingBoss player throws BoulderBomb shots at touched points, a
 * gunless ShooterEnemy2 launcher carries a BarrelBomb rider, and waves of PlayerUnit2 runners fly
 * from x = 530 toward a base point beside the player. spawnEnemies builds the launcher, the rider,
 * two platforms and the first wave, which onTick releases at tick 90. Later waves come from
 * spawnObstacles whenever frameCount reaches nextSpawnTick, each sooner and faster than the last.
 * Stage value 47 counts gas: when it reaches gasCostUpTo(level), the level rises and the player's
 * throwInterval and phaseInterval and the launcher's approachDistance shrink. Touches are handled
 * in tryCycleMode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class PitchingStage extends BattleStage2 {
    /**
     * Frames between waves: starts at 140, each spawnObstacles call takes 4 off, and it never
     * falls below 80.
     */
    public int spawnInterval;
    /**
     * Blocked spawn heights at x = 530, stored as a lower and upper bound per platform. Built
     * once, on the first later wave, from the platforms present at that moment.
     */
    public double hillBounds[];
    /**
     * The BarrelBomb standing on the launcher; null once picked up when difficulty is not 0.
     */
    public BarrelBomb rider;
    public int level;
    /**
     * Stage value 47 at the last check, so levels are tested only when that value changes.
     */
    public int lastGasLevel;
    public int nextSpawnTick;
    /**
     * Wave speed: 1.2, or 1.8 on difficulty 2, plus 0.03 for each spawnObstacles call.
     */
    public double launchSpeed;
    /**
     * 0 when idle; set to 1 on level up, then counts up each tick and returns to 0 at 120.
     */
    public int flashTimer;
    public ThrowingBoss player;
    public ShooterEnemy2 launcher;
    /**
     * Holds runners of the first wave only; onTick releases them together at tick 90.
     */
    public ObjectList horses;
    public ObjectList platforms;
    /**
     * The point every wave aims at, 32 to the right of the player's position at spawn.
     */
    public int baseX;
    public int baseY;
    // Counts frames once the player or the launcher has been defeated
    public int idleTicks;

    public PitchingStage() {
        int[] iArr = new int[3];
        iArr[0] = 6;
        iArr[1] = 2;
        iArr[2] = 1;
        this.modeIndexes = iArr;
        int[] iArr2 = new int[2];
        iArr2[0] = -1000;
        iArr2[1] = 3000;
        this.rangeBounds = iArr2;
        this.unitTag = "unit_heidan";
        // canSpawn compares this with the timer's elapsed value.
        this.startTime = 120000;
        this.battleType = 2;
        this.killCount = 1;
        this.missCount = 7;
        this.title = "umanage";
        this.canDash = true;
        this.supplyTimer = true;
        // Banner that drawInfo shows under the gas line when hasNmAccess holds.
        this.bannerText = gameContext.getStageName(8, false);
        this.iconOffsetY = -310;
        this.iconSpacing = 24;
        this.iconOffsetX = -120;
        this.isBossPhase=true;
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList bombsList, StageScene9 gvScene) {
        this.player = (ThrowingBoss)gvScene.getMine();
        ShooterEnemy2 launcher = new ShooterEnemy2(-420.0, 20.0);
        launcher.turnPoint = -420.0;
        launcher.setY(20.0 - launcher.height / 2);
        // The launcher's body is hit only on a quarter of its width and height.
        launcher.mainBody.hitWidth /= 4;
        launcher.mainBody.hitHeight /= 4;
        launcher.enabled = true;
        launcher.shooting = false;
        launcher.approachDistance = 20.0;
        // All three guns are destroyed at once, leaving only the bullet from spawnBullet, which
        // tryCycleMode explodes when shooting starts.
        launcher.lowerGun.explode();
        launcher.frontGun.explode();
        launcher.upperGun.explode();
        launcher.spawnBullet();
        this.launcher = launcher;
        gvScene.onEnemyAdded(launcher);
        this.rider = new BarrelBomb();
        gvScene.onEnemyAdded(this.rider);
        launcher = this.launcher;
        BarrelBomb rider = this.rider;
        // shieldTarget links the launcher to the rider, which sits 8 above the launcher's drawY.
        launcher.shieldTarget = rider;
        if(rider != null) {
            rider.setPosition(launcher.drawX, launcher.drawY - 8);
        }

        this.horses = new ObjectList();
        this.platforms = new ObjectList();
        this.baseX = this.player.drawX + 32;
        this.baseY = this.player.drawY;
        this.spawnInterval = 140;
        this.launchSpeed = 1.2;
        if(this.difficulty == 2) {
            this.launchSpeed = 1.8;
        }

        // The platforms must exist before the first later wave, since hillBounds is sized from
        // them then.
        this.addPlatform(400, -220);
        this.addPlatform(300, -360);
        this.spawnObstacles(true);
    }

    /**
     * Spawns one wave. With initial true it builds the standing first wave; otherwise it picks an
     * unblocked height at x = 530 and sends a leader plus 7 to 12 followers toward the base at
     * launchSpeed. In both cases it schedules the next wave and makes the following one sooner and
     * faster.
     */
    public final void spawnObstacles(boolean initial) {
        final ProxyHolder random = Game.random;
        StageScene9 world = this.gameContext;
        if(!initial) {
            // Heights at x = 530 whose straight path to the base is blocked by a platform
            if(this.hillBounds == null) {
                this.hillBounds = new double[this.platforms.items.size() * 2];
                for(int index = 0; index < this.platforms.items.size(); index++) {
                    WallRow platform = (WallRow)this.platforms.get(index);
                    int left = platform.drawX - platform.width / 2;

                    // The two bounds are 100 apart in y: 40 and -60 from drawY plus half the
                    // platform height.
                    double lower = (platform.drawY + platform.height / 2 + 40) - 100.0;
                    // Value at x = 530 of the line from (baseX, baseY) through (left, lower): a
                    // base of (100, 0) with left 400 and lower 100 gives slope 1/3, intercept
                    // -33.3 and value 143.3.
                    this.hillBounds[index * 2] = (lower - (double)this.baseY) / (((double)left) - (double)this.baseX) * 530.0 + (lower - ((double)left) * ((lower - (double)this.baseY) / (((double)left) - (double)this.baseX)));

                    double upper = platform.drawY + platform.height / 2 + 40;
                    this.hillBounds[index * 2 + 1] = (upper - (double)this.baseY) / (((double)left) - (double)this.baseX) * 530.0 + (upper - ((double)left) * ((upper - (double)this.baseY) / (((double)left) - (double)this.baseX)));
                }
            }

            int bottomY = (int)world.getScreenBottomY();
            double spawnY;
            retry:
            while(true) {
                // Redraws from -400 to the screen bottom until the height lies outside every
                // blocked band.
                spawnY = random.nextRandomInRange(-400, bottomY);
                for(int index = 0; index < this.hillBounds.length; index += 2) {
                    if(this.hillBounds[index] < spawnY && spawnY < this.hillBounds[index + 1]) {
                        continue retry;
                    }
                }
                break;
            }

            // The velocity points from the spawn point at the base, with magnitude launchSpeed.
            double angle = MathUtil.angleBetween(530.0, spawnY, this.baseX, this.baseY);
            double velX = this.launchSpeed * Math.cos(angle);
            double velY = this.launchSpeed * Math.sin(angle);
            int count = random.nextRandomInRange(7, 12);
            PlayerUnit2 leader = new PlayerUnit2(530.0, spawnY, 0.0, this.baseX);
            leader.setVelocity(velX, velY);
            world.onEnemyAdded(leader);
            // Spread in degrees: 4, or 4–7 on difficulty 2.
            double spread = this.difficulty == 2 ? random.nextRandomInRange(4, 7) : 4;
            int index = 0;
            while(index < count) {
                // Followers trail behind the leader (angle + π), alternately to either side:
                // indexes 0 and 1 sit about 50 back, 2 and 3 about 100, each plus
                // nextRandomBelow(10).
                double direction = angle + 3.141592653589793 + ((index % 2 == 0 ? 1 : -1) * spread) * 0.017453292519943295;
                double distance = random.nextRandomBelow(10) + (index / 2 + 1) * 50;
                PlayerUnit2 follower = new PlayerUnit2(Helpers.cosineAffine(direction, distance, 530.0), TextUtil.sineAffine(direction, distance, spawnY), 0.0, this.baseX);
                follower.setVelocity(velX, velY);
                world.onEnemyAdded(follower);
                index++;
            }
        }

        else {
            // The first-wave leader aims at baseX + 50 and gets its states set. Seven more runners
            // follow from x 450 in steps of 30, with y alternating near -86 and -114; onTick gives
            // them all velocity at tick 90.
            PlayerUnit2 leader = new PlayerUnit2(350.0, -100.0, 0.0, this.baseX + 50);
            leader.body.setState(3);
            leader.setState(4);
            Game.audio.play("horse");
            this.horses.add(leader);
            world.onEnemyAdded(leader);

            for (int i = 0; i < 7; ++i)
                {
                    double hrsX = 450 + i * 30 + random.nextRandomBelow(30);
                    double hrsY = (i % 2 == 0 ? 14 : -14) - 100+ random.nextRandomBelow(20);
                    PlayerUnit2 horse = new PlayerUnit2(hrsX, hrsY, 0.0d, this.baseX);
                    this.horses.add(horse);
                    world.onEnemyAdded(horse);
                }
        }

        // The next wave comes spawnInterval plus nextRandomBelow(spawnInterval / 4) frames later:
        // 140 gives 140 plus nextRandomBelow(35). onTick matches nextSpawnTick exactly.
        this.nextSpawnTick = this.frameCount + this.spawnInterval + random.nextRandomBelow(this.spawnInterval / 4);
        this.spawnInterval -= 4;
        if(this.spawnInterval < 80) {
            this.spawnInterval = 80;
        }

        this.launchSpeed += 0.03;
    }

    public final void addPlatform(int x, int y) {
        // A platform spans 900 to the right of x, is scaled to 0.4, gets 10000 health, and is kept
        // in platforms as well as added to the world.
        WallRow platform = new WallRow(x, x + 900, 4);
        platform.setY(y);
        platform.health = 10000;
        platform.setScale(0.4);
        this.platforms.add(platform);
        this.gameContext.addWallRow(platform);
    }

    // Total gas needed to get past the given level
    public final int gasCostUpTo(int targetLevel) {
        int factor;
        int total = 0;
        if(this.difficulty == 2) {
            factor = 30;
        }
        else if(this.difficulty == 0) {
            factor = 10;
        }
        else {
            factor = 20;
        }

        // Sums factor × 1 through factor × (targetLevel + 1), that is factor × (n+1)(n+2)/2:
        // difficulty 1 and level 2 give 20 × 6 = 120.
        int step=1;
        while(step <= targetLevel + 1) {
            total += step * factor;
            ++step;
        }

        return total;
    }

    @Override
    public final double getSpeed() {
        return -200.0;
    }

    @Override
    public final int computeScore(int previousScore, int currentPhase) {
        // Tiers by previousScore: under 400 gives 1, under 800 gives 10, and anything higher gives
        // 11.
        if(previousScore < 400) {
            return 1;
        }

        if(previousScore < 800) {
            return 10;
        }

        return 11;
    }

    @Override
    public final String getLabel(int seed, int rank) {
        // Gives a label only once the launcher's health is 0; otherwise it returns null.
        return this.launcher.health == 0 ? Game.strings.get("tweet_text48bad") : null;
    }

    @Override
    public final boolean tryCycleMode(int screenX, int screenY, int touchX, int touchY, boolean leftDown, boolean rightDown) {
        // Touches are refused for the first 90 frames, after either side's health reaches 0, and
        // while the player's state is not 0.
        if(this.frameCount < 90 || this.player.health == 0 || this.launcher.health == 0) {
            return false;
        }

        if(this.player.state != 0) {
            return false;
        }

        // Touching the rider hands it to the player as thrownItem, unless an item is already held.
        // On difficulty 0 a new hidden rider replaces it on the launcher, and the launcher returns
        // to state 1 without shooting. On other difficulties the launcher is left with no rider.
        if(this.rider != null && this.rider.containsPoint(touchX, touchY)) {
            if(this.player.thrownItem != null) {
                return false;
            }

            this.player.thrownItem = this.rider;
            this.rider.setPosition(this.player.anchorX(8), this.player.anchorY(8));
            if(this.difficulty == 0) {
                BarrelBomb bomb = new BarrelBomb();
                this.rider = bomb;
                bomb.visible = false;
                this.launcher.shieldTarget = bomb;
                bomb.setPosition(this.launcher.drawX, this.launcher.drawY - 8);
                this.launcher.shooting = false;
                this.launcher.setState(1);
                this.gameContext.onEnemyAdded(this.rider);
            }
            else {
                this.rider = null;
                this.launcher.shieldTarget = null;
            }

            this.gameContext.playAudio("pikin");
            return true;
        }

        // Any other touch throws. While nothing is held, the launcher starts shooting and its
        // waiting bullet is exploded first.
        if(this.player.thrownItem == null) {
            this.launcher.shooting = true;
            if(this.launcher.bullet != null) {
                this.launcher.bullet.explode();
                this.launcher.bullet = null;
            }

            this.launcher.setState(1);
        }

        this.player.targetX = touchX;
        this.player.targetY = touchY;
        ThrowingBoss boss = this.player;
        // A BoulderBomb leaves anchor 2 toward the touch and is hidden while an item is held; the
        // player then enters state 1.
        BoulderBomb boulder = new BoulderBomb(boss.anchorX(2), boss.anchorY(2), boss.throwSpeed, 0.1, boss);
        boss.playerUnit = boulder;
        boulder.disabled = true;
        boss.playerUnit.launch(boss.targetX, boss.targetY);
        if(boss.thrownItem != null) {
            boss.playerUnit.visible = false;
        }

        boss.addChild(boss.playerUnit);
        boss.setState(1);
        this.gameContext.playAudio("throw_up");
        return true;
    }

    @Override
    public final boolean canSpawn(int time, int spawnRate) {
        // True once idleTicks passes 100 or elapsed time reaches startTime.
        return this.idleTicks > 100 || this.startTime - this.gameContext.getTimer().elapsed <= 0L;
    }

    @Override
    public final void onTick(int tick) {
        int newLevel;
        double angle;
        int gasLevel;
        int index;
        double velX;

        // The first wave gets one shared velocity, aimed by the leader's angle to the base, so it
        // moves as a block.
        if(tick == 90) {
            angle = ((PlayerUnit2)this.horses.get(0)).angleToPoint(this.baseX, this.baseY);
            velX = Math.cos(angle);
            velX *= this.launchSpeed;
            index = this.horses.items.size() - 1;
            while(index >= 0) {
                ((PlayerUnit2)this.horses.get(index)).setVelocity(velX, Math.sin(angle) * this.launchSpeed);
                --index;
            }
        }

        if(this.flashTimer > 0) {
            this.flashTimer++;
            if(this.flashTimer == 120) {
                this.flashTimer = 0;
            }
        }

        // After frame 1400, each scheduled spawn makes two waves. The second call reschedules, so
        // spawnInterval drops by 8 and launchSpeed rises by 0.06 each time.
        if(this.frameCount == this.nextSpawnTick) {
            this.spawnObstacles(false);
            if(1400 < this.frameCount) {
                this.spawnObstacles(false);
            }
        }

        gasLevel = this.gameContext.getStageValue(47);
        if(this.lastGasLevel != gasLevel) {
            // At most one level is gained per change in stage value 47. Level 0 on difficulty 1
            // costs 20 gas; reaching it gives throwInterval 19, phaseInterval 4 and
            // approachDistance 19, with floors of 2, 2 and 4. Levels 6 and up also set
            // skippedSteps to 1.
            if(this.gasCostUpTo(this.level) <= gasLevel) {
                newLevel = this.level + 1;
                this.level = newLevel;
                this.player.throwInterval = 20 - newLevel;
                if(this.player.throwInterval < 2) {
                    this.player.throwInterval = 2;
                }

                this.player.phaseInterval = 4 - newLevel / 5;
                if(this.player.phaseInterval < 2) {
                    this.player.phaseInterval = 2;
                }

                if(5 < newLevel) {
                    this.player.skippedSteps= 1;
                }

                this.launcher.approachDistance = 20 - newLevel;
                if(this.launcher.approachDistance < 4.0) {
                    this.launcher.approachDistance = 4.0;
                }

                this.flashTimer = 1;
                this.gameContext.playAudio("get_gas");
            }

            this.lastGasLevel = gasLevel;
        }

        int idle = this.idleTicks;
        // idleTicks stays 0 while both sides live, becomes 1 on the first tick either health is 0,
        // then grows each tick toward canSpawn's 100.
        if(idle == 0) {
            if(this.player.health != 0 && this.launcher.health != 0) {
                return;
            }

            this.idleTicks = 1;
            return;
        }

        this.idleTicks= idle + 1;
    }

    @Override
    public final int drawInfo(Canvas2 ca, int yOfs) {
        Strings strings = Game.strings;
        StageScene9 sc = this.gameContext;
        // Shows level + 1 after the localized label, along with the gas still missing for that
        // level.
        String nextLevelInfStr = "" + (this.level + 1);
        int canvasWidth = sc.getBaseDrawWidth();
        int gasRemaining = this.gasCostUpTo(this.level) - sc.getStageValue(47);


        String levelInf = strings.get("pitching_level") + nextLevelInfStr;
        String progressInf = levelInf + " " + strings.get("to_next_level").replace("$n", "" + gasRemaining);

        Helpers.setFont(ca.paint, 20, Typeface.SERIF, 0);
        ca.setColor(Color2.textColor);
        ca.drawString(progressInf, canvasWidth - 5 - ca.stringWidth(progressInf), 24);


        if(this.flashTimer > 0) {
            String upText = BaseGameView.isCjkLanguage() ? levelInf + "！" : levelInf + "!";
            Helpers.setFont(ca.paint, 16 + 8, Typeface.SERIF, 0);
            // The level-up text rises as flashTimer counts: y is 240 at the start and about 181 at
            // 119.
            ca.drawOutlinedString(upText, 40, 240 - this.flashTimer / 2, Color2.outline, Color2.shadow, 2);
        }

        if(sc.hasNmAccess() && this.bannerText != null) {
            ca.setColor(Color2.textColor);

            final Paint p = ca.paint;
            p.setTextSize((float)16 + 2);
            p.setTypeface(Typeface.create(Typeface.SERIF, 0));

            // yOfs advances by 28 only when the banner is drawn.
            yOfs += 28;
            ca.drawString(this.bannerText, TextUtil.centeredX(ca, this.bannerText, canvasWidth, 10), yOfs);
        }

        return yOfs;
    }
}
