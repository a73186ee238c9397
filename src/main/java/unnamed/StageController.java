/*
 * Runs one of two stage behaviours chosen by the constructor argument. In variant 0, four thrones
 * each seat a guest given a shuffled food kind, and waves of food Targets fly in from the screen
 * edges toward seven fixed slots; touching a throne hands that seat's guest to the shared Chaser
 * as its pendingTarget. In the other variant, rows of Blocks are laid out leftward as the screen
 * moves, Darts and a single Drifter come on frame timers, and a touchable icon gives the gunship a
 * new SmokeEffect and Projectile6 pair, then hides for a cooldown. spawnEnemies has to run first,
 * because it creates the lists, marker and hero that tryCycleMode and onTick cast and dereference
 * without null checks.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Fields change meaning by variant. In variant 0, hero holds seven Target slots, projectiles a
 * ObjectList of Targets, enemies the thrones and selected the guests. Otherwise hero is the
 * PlayerGunship, projectiles the live Drifter or null, and selected the last touch's hit list.
 */
public final class StageController extends BattleStage2 {
    /**
     * Fixed at construction. The constructor and layoutModeIcons branch on the value 1, while
     * every other override branches on 0.
     */
    public final int variant;
    /**
     * In variant 0, holds the previously drawn food kind (starting at -1), and on difficulty 0 it
     * is the counter that cycles the kinds. Otherwise it holds the frameCount at which the next
     * Dart wave is due.
     */
    public int slotCounter;
    /**
     * In variant 0, holds the food kind drawn before the previous one. Otherwise it is the Drifter
     * timer: a relative delay while a Drifter is alive, and an absolute frame once that Drifter
     * has died.
     */
    public int lastSlot;
    /**
     * In variant 0, divides animFrame to decide how many Targets a wave holds. Otherwise it counts
     * the ticks left until the icon is shown again.
     */
    public int cooldown;
    public ObjectList enemies;
    public ObjectList selected;
    public Object marker;
    public Object projectiles;
    public Object hero;
    /**
     * In variant 0, holds the exact animFrame of the next wave. Otherwise it holds the x
     * coordinate where the next Block row ends, and that value only decreases.
     */
    public int nextSpawnX;

    public StageController(int variant) {
        this.variant = variant;
        // Only the value 1 takes the second configuration. Variant 0 and any value other than 1
        // get the default block.
        switch (variant) {
            default: {
                this.killCount = 1;
                this.unitTag = "unit_point";
                this.startTime = 70000L;
                this.battleType = 0;
                this.canFire = true;
                this.iconOffsetY = 0;
                this.scrollY = -300;
                this.progressRatio = 1.4;
                this.rangeBounds = new int[]{-2000, 2000};
                this.modeIndexes = new int[]{1, 3};
                this.isBossPhase = true;
                this.supplyTimer = true;
                this.missCount = 3;
                this.clearTag = "Cleared";
                this.title = "stage23";
            } break;
            case 1: {
                this.battleType = 2;
                this.killCount = 1;
                this.iconOffsetY = -100;
                this.iconOffsetX = 0;
                this.scrollX = -3000;
                this.scrollY = -400;
                this.iconSpacing = 90;
                this.modeIndexes = new int[]{6, 4, 1, 3};
                this.rangeBounds = new int[]{-1000000, 800};
                this.unitTag = "unit_point";
                this.clearTag = "Cleared";
                this.startTime = 70000L;
                this.canDash = true;
                this.supplyTimer = true;
                this.title = "stage24";
            } break;
        }
    }

    @Override
    public void layoutModeIcons() {
        switch (variant) {
            default: {
                super.layoutModeIcons();
            } break;
            case 1: {
                // marker stays null until spawnEnemies creates the icon, so layout before that
                // does nothing. Once the icon exists, it is right-aligned 10 pixels in from the
                // drawing width.
                if ((FramedBox)marker != null) {
                    LayoutItem.layoutHorizontallyRight(gameContext.getBaseDrawWidth() - 10, 10, 10, (FramedBox)marker);
                }
            } break;
        }
    }

    @Override
    public final void spawnEnemies(ObjectList friendList, ObjectList enemyList, StageScene9 stage) {
        switch (variant) {
            case 0: {
                // Serves every guest as its rangeSensor, and it is the object whose pendingTarget
                // a throne touch sets.
                Chaser chaser = new Chaser(0.0, -50.0, 0);
                chaser.shapes = new int[][][]{{{-7, -4, -10, -5, 0, -2, -4, 6, 9, 1, 7},
                        {20, 11, 6, 0, 4, -9, -13, -2, 4, 12, 20}},
                        {{-1, -1, -3, -1, 0, -1, -3, 2, 3, 0, 0}, {20, 11, 9, 0, 3, -11, -14, 0, 7, 11, 20}},
                        {{7, 1, 9, 6, 0, -2, -4, -5, -10, -4, -7}, {20, 12, 4, -2, 4, -9, -13, 0, 6, 11, 20}},
                        {{0, 0, 3, 2, 0, -1, -3, -1, -3, -1, -1}, {20, 11, 7, 0, 3, -11, -14, 0, 9, 11, 20}},
                        {{-7, -4, -10, -5, 0, -2, -4, 6, 9, 1, 7}, {20, 11, 6, 0, 4, -9, -13, -2, 4, 12, 20}}};
                chaser.defaultShape = new int[][]{{-12, -6, -8, -2, 0, 0, -2, 6, 9, 4, 7},
                        {16, 8, 4, 0, 4, -8, -12, -5, 3, 11, 20}};
                chaser.world = this;
                chaser.team = 0;
                this.marker = chaser;
                chaser.color = stage.getMainColor();
                ((Actor3)stage.getMine()).addChild((Chaser)this.marker);
                this.enemies = new ObjectList();
                this.selected = new ObjectList();
                this.projectiles = new ObjectList();
                this.hero = new Target[7];
                // The value 1 makes the first wave fire on animFrame 1, because onTick only spawns
                // on an exact match.
                this.nextSpawnX = 1;
                this.lastSlot = -1;
                // Starting both history values at -1 means no real kind (0 to 3) is excluded on
                // the first random draw. On difficulty 0 the first kind is (−1 + 1) % 4 = 0.
                this.slotCounter = -1;
                // Used as the animFrame divisor for wave size. With 1000, a wave at frame 2500
                // gives 2500 / 1000 + 1 = 3 Targets.
                this.cooldown = 1000;
                if (this.difficulty == 0) {
                    this.cooldown = 3000;
                }
                // shuffle the four food kinds over the thrones
                int[] kinds = {0, 1, 2, 3};
                ProxyHolder rng = Game.random;
                int[] order = new int[4];
                ArrayList<Integer> list = new ArrayList<>();
                for (int k = 0; k < 4; k++) {
                    list.add(kinds[k]);
                }
                int next = 0;
                while (list.size() > 0) {
                    // Each pass removes a randomly indexed remaining kind, so every kind appears
                    // once in order[].
                    order[next] = list.remove(rng.nextRandomBelow(list.size()));
                    next++;
                }
                for (int seat = 0; seat < 4; seat++) {
                    // The seats 0 to 3 land at x = -180, -60, 60 and 180, which places them 120
                    // apart.
                    double x = seat * 120 - 180;
                    Image throneImage = new Image("throne.png");
                    Actor2 throne = new FlippableSprite(x, -80.0, throneImage, false);
                    throne.passive = true;
                    throne.hitWidth = 80;
                    stage.addActor(throne);
                    // Thrones go into enemies in the same order that guests go into selected, so
                    // index i matches in both lists. tryCycleMode relies on this to map a touched
                    // throne to its guest.
                    this.enemies.add(throne);
                    int food = order[seat];
                    Chaser follower = (Chaser)this.marker;
                    BossAi guest = new BossAi(x, -50.0, 0);
                    // The same array serves as idlePattern and as the starting pose applied by
                    // setPose below.
                    int[][] sitPose = guest.idlePattern = new int[][]{{-8, -8, -6, -12, 0, -1, -2, 12, 7, 8, 8},
                            {20, 10, -7, 2, 8, -5, -10, 1, 6, 10, 20}};
                    guest.attackPattern = new int[][]{{-16, -10, -10, -6, 0, 0, 2, 8, 11, -6, -11},
                            {14, 8, -10, -1, 8, -8, -14, 0, -10, 11, 18}};
                    guest.animationFrames = new int[][][]{{{-5, -4, -19, -11, 0, -4, -7, -10, -20, 0, 4},
                            {20, 11, -1, -1, 4, -7, -9, 3, 4, 12, 20}},
                            {{-1, -1, -19, -11, 0, -3, -5, -7, -17, 0, 0},
                            {20, 11, -2, -2, 3, -9, -11, 2, 3, 11, 20}},
                            {{4, 0, -20, -10, 0, -4, -7, -11, -19, -4, -5},
                            {20, 12, 4, 3, 4, -7, -9, -1, -1, 11, 20}},
                            {{0, 0, -17, -7, 0, -3, -5, -11, -19, -1, -1},
                            {20, 11, 3, 2, 3, -9, -11, -2, -2, 11, 20}}};
                    guest.hitFrames = new int[][][]{{{-4, -3, -14, -11, 0, -2, -3, -4, -10, 3, 4},
                            {20, 12, 4, -1, 4, -5, -9, 2, 6, 12, 20}},
                            {{-4, -3, -13, -17, 0, -5, -7, 2, -6, 3, 4}, {20, 12, -3, -8, 4, -4, -5, -1, 0, 12, 20}}};
                    guest.foodType = food;
                    guest.rangeSensor = follower;
                    guest.team = 0;
                    guest.homeX = x;
                    guest.homeY = -50.0;
                    guest.anchored = true;
                    guest.sprite = new Image("dream_fukidashi.png");
                    // This uses the same kind-to-image mapping as the Target sprites in onTick, so
                    // a guest's label shows its food kind.
                    String name = food == 1 ? "pineapple.png" : food == 2 ? "apple.png" : food == 3 ? "pie.png" : "melon.png";
                    Image foodImage = new Image(name);
                    guest.label = foodImage;
                    // Scales the label to 32 wide while keeping its aspect ratio, using integer
                    // division. For example, a 64×48 image becomes 32×24.
                    foodImage.setSize(32, foodImage.getHeight() * 32 / foodImage.getWidth());
                    guest.setPose(sitPose);
                    stage.onEnemyAdded(guest);
                    this.selected.add(guest);
                }
            } break;
            default: {
                // enemies is the stage's own list rather than a copy, so a touch can select any
                // current stage enemy.
                this.hero = (PlayerGunship)gameContext.getMine();
                this.enemies = stage.getEnemies();
                this.selected = new ObjectList();
                // Sets the frame of the first Dart wave: 140 on difficulty 2, 200 on difficulty 0,
                // and 300 otherwise.
                if (this.difficulty == 2) {
                    this.slotCounter = 140;
                } else if (this.difficulty == 0) {
                    this.slotCounter = 200;
                } else {
                    this.slotCounter = 300;
                }
                // The first Drifter cannot appear before frameCount passes 500.
                this.lastSlot = 500;
                // Block rows are laid leftward starting from x = -500.
                this.nextSpawnX = -500;
                spawnBullets();
                FramedBox icon = new FramedBox(new Image("big_smoke_icon.png"));
                this.marker = icon;
                icon.setTouchable(true);
                // The icon starts visible. onTick hides it if the gunship's health is zero.
                addEntity((FramedBox)this.marker);
            } break;
        }
    }

    @Override
    public double getSpeed() {
        switch (variant) {
            case 0: {
                return 0.0;
            }

            default: {
                return super.getSpeed();
            }
        }
    }

    @Override
    public double getTimeScale() {
        switch (variant) {
            case 0: {
                return 0.0;
            }

            default: {
                return super.getTimeScale();
            }
        }
    }

    @Override
    public final boolean canSpawn(int achievementCount, int allCleared) {
        switch (variant) {
            case 0: {
                // Both branches are identical. They allow spawning once the timer's elapsed value
                // reaches startTime, and they ignore both arguments.
                return this.startTime - gameContext.getTimer().elapsed <= 0L;
            }

            default: {
                return this.startTime - gameContext.getTimer().elapsed <= 0L;
            }
        }
    }

    @Override
    public final int computeScore(int achievementCount, int allCleared) {
        switch (variant) {
            case 0: {
                // Because && binds tighter than ||, this reads as (difficulty 0 and at least 20)
                // or at least 30. A count of 25 scores 10 on difficulty 0 and 1 on any other
                // difficulty.
                return this.difficulty == 0 && 20 <= achievementCount || 30 <= achievementCount ? 10 : 1;
            }

            default: {
                // A count of 600 or more scores 10, and anything less scores 1.
                return 600 <= achievementCount ? 10 : 1;
            }
        }
    }

    @Override
    public final boolean tryCycleMode(int screenX, int screenY, int worldX, int worldY, boolean touchDown, boolean touchUp) {
        switch (variant) {
            case 0: {
                if (touchDown) {
                    // Scans the thrones from last to first and stops at the first one under the
                    // point. Its index picks the guest at the same index in selected.
                    for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
                        if (((FlippableSprite)this.enemies.get(i)).containsPoint(worldX, worldY)) {
                            Chaser m = (Chaser)this.marker;
                            BossAi a = (BossAi)this.selected.get(i);
                            // Only a guest in state 0 becomes the Chaser's target. A hit on a
                            // guest in any other state still consumes the touch.
                            if (a.state == 0) {
                                m.pendingTarget = a;
                            }
                            return true;
                        }
                    }
                }
                // Returns false for touch-up or move events, and for touches that miss every
                // throne.
                return false;
            }

            default: {
                FramedBox m = (FramedBox)marker;
                if (m == null) {
                    // Touches are not consumed before spawnEnemies has created the icon.
                    return false;
                }
                if (touchDown) {
                    if (m.hitTest(screenX, screenY, true, false)) {
                        PlayerGunship g = (PlayerGunship)this.hero;
                        StageScene9 world = g.gameScreen;
                        // Any existing hook pair is exploded before it is replaced, so the gunship
                        // holds at most one at a time.
                        if (g.hook != null) {
                            g.hook.explode();
                            g.hookSprite.explode();
                        }
                        Point3 p = g.getMuzzlePoint();
                        double px = p.x;
                        double py = p.y;
                        // Stores the muzzle point as an offset from the gunship's position.
                        g.offsetX = px - g.posX;
                        g.offsetY = py - g.posY;
                        g.hook = new SmokeEffect(px, py);
                        g.hook.setPosition(px, py);
                        g.hook.setTimer(400);
                        g.hookSprite = new Projectile6(400, g.hook.height, g);
                        g.hookSprite.health = 10000;
                        g.hookSprite.setPosition(px, py);
                        world.addActor(g.hook);
                        g.addChild(g.hookSprite);
                        world.queueSound("get_hero");
                        ((FramedBox)marker).setVisible(false);
                        this.cooldown = 400;
                        // Difficulty 0 uses 1, so the icon returns on the next tick. A difficulty
                        // outside 0 to 2 keeps the 400 set just above.
                        switch (this.difficulty) {
                            case 0: {
                                this.cooldown = 1;
                            } break;
                            case 1: {
                                this.cooldown = 400;
                            } break;
                            case 2: {
                                this.cooldown = 500;
                            } break;
                        }
                    } else {
                        // Collects every stage enemy under the point. Because enemies is walked
                        // from last to first, selected ends up in the reverse of the enemies
                        // order.
                        this.selected.clear();
                        for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
                            Actor2 a = (Actor2)this.enemies.get(i);
                            if (a.containsPoint(worldX, worldY)) {
                                this.selected.add(a);
                            }
                        }
                        Actor2 b = null;
                        // Walking selected backwards means walking enemies forwards. b keeps the
                        // first Drifter or Dart found, and it is reset to null when none exists.
                        for (int i = this.selected.items.size() - 1; i >= 0; i--) {
                            b = (Actor2)this.selected.get(i);
                            if (b instanceof Drifter || b instanceof Dart) {
                                break;
                            } else {
                                b = null;
                            }
                        }
                        // With no Drifter or Dart hit, this falls back to the hit enemy with the
                        // lowest index in enemies. b stays null when nothing was hit, and it is
                        // still passed to onCommand.
                        if (b == null && this.selected.items.size() != 0) {
                            b = (Actor2)this.selected.get(this.selected.items.size() - 1);
                        }
                        ((PlayerGunship)this.hero).onCommand(worldX, worldY, b);
                    }
                }
                // Once the icon exists, every event is reported as consumed, including
                // non-touch-down events.
                return true;
            }
        }
    }

    @Override
    public final void onTick(int animFrame) {
        switch (variant) {
            case 0: {
                int slotOffset = 0;
                // Waves fire only when animFrame equals the scheduled frame exactly.
                if (animFrame == this.nextSpawnX) {
                    int n = animFrame / this.cooldown;
                    int s = n + 1;
                    // Caps the wave at 4. s then counts down from the wave size minus one to -1,
                    // creating one Target per pass.
                    if (4 < s) {
                        s = 4;
                    }
                    s--;
                    while (s >= 0) {
                        slotOffset = 0;
                        while (true) {
                            Target[] targets = (Target[])this.hero;
                            if (slotOffset < targets.length) {
                                Actor2 target = targets[slotOffset];
                                // A slot is free if it is empty, its Target's state is 2 or
                                // higher, or its health is zero. When all 7 slots are busy,
                                // slotOffset becomes -1 and the rest of the wave is dropped.
                                if (target == null || target.state >= 2 || target.health == 0) {
                                    break;
                                }
                                slotOffset++;
                            } else {
                                slotOffset = -1;
                                break;
                            }
                        }
                        if (slotOffset == -1) {
                            break;
                        }
                        int[][] slotOffsets = {
                                {   0,  90 },
                                { -50,  40 },
                                {  50,  40 },
                                {-150,  30 },
                                { 150,  30 },
                                {-100,  80 },
                                { 100,  80 },
                        };
                        int dartType = 0;
                        // Difficulty 0 cycles the kinds 0, 1, 2, 3 in order. Otherwise it redraws
                        // until the kind differs from the last two chosen, leaving two of the four
                        // kinds possible after the first few draws.
                        if (this.difficulty == 0) {
                            dartType = (this.slotCounter + 1) % 4;
                            this.slotCounter++;
                        } else {
                            do {
                                dartType = Game.random.nextRandomBelow(4);
                            } while (dartType == this.slotCounter || dartType == this.lastSlot);
                        }
                        // This becomes the Target's stayTime. It shrinks with frameCount down to a
                        // floor, so at difficulty 2, frameCount 6000 gives 200 − 60 = 140, and by
                        // frameCount 12000 it has hit the floor of 80.
                        int spawnInterval = 200;
                        int divisor;
                        double speedDivisor;
                        int floor;
                        if (this.difficulty == 0) {
                            speedDivisor = 3000.0;
                            spawnInterval = 300;
                            floor = 100;
                            divisor = 600;
                        } else {
                            speedDivisor = 1600.0;
                            if (this.difficulty == 2) {
                                floor = 80;
                                divisor = 100;
                            } else {
                                floor = 100;
                                divisor = 200;
                            }
                        }
                        spawnInterval -= (this.frameCount / divisor);
                        if (spawnInterval < floor) {
                            spawnInterval = floor;
                        }
                        int[] slotOff = slotOffsets[slotOffset];
                        double r = slotOff[0];
                        double slotY = slotOff[1];
                        // Created far off-screen, then moved by setPosition below.
                        Target t = new Target(-10_000.0, 0.0, 0);
                        t.targetX = r;
                        t.targetY = slotY;
                        // Speed grows with time: frame 3200 with speedDivisor 1600 gives 5.
                        t.speed = this.frameCount / speedDivisor + 3.0;
                        t.kind = dartType;
                        t.stayTime = spawnInterval;
                        t.sprite = new Image(dartType == 1 ? "pineapple.png" : dartType == 2 ? "apple.png" : dartType == 3 ? "pie.png" : "melon.png");
                        t.boxWidth = 80;
                        t.height = 60;
                        t.hitWidth = t.height;
                        t.hitHeight = 50;
                        t.pinned = true;
                        t.layer = 2;
                        GameScene stage = Game.currentScene;
                        // Targets start half their width beyond the left or right edge, or along a
                        // 200-tall band whose upper edge sits one Target height past the screen's
                        // bottom Y.
                        int left = (int)stage.getScreenLeftX() - t.boxWidth / 2;
                        int right = (int)stage.getScreenRightX() + t.boxWidth / 2;
                        int top = (int)stage.getScreenBottomY() + t.height;
                        int bottom = top - 200;
                        // divisor is reused here as a side picker: 0 means the left edge, 1 the
                        // right edge, and any other value a random x along the top.
                        divisor = Game.random.nextRandomBelow(3);
                        if (divisor == 0) {
                            t.setPosition(left, Game.random.nextRandomInRange(bottom, top));
                        } else if (divisor == 1) {
                            t.setPosition(right, Game.random.nextRandomInRange(bottom, top));
                        } else {
                            t.setPosition(Game.random.nextRandomInRange(left, right), top);
                        }
                        // Aims the Target straight at its slot point at its computed speed.
                        t.setVelocity(t.angleTo(r, slotY), t.speed);
                        ((ObjectList)this.projectiles).add(t);
                        ((Target[])this.hero)[slotOffset] = t;
                        // Shifts the kind history, so the next draw avoids this kind and the one
                        // before it.
                        this.lastSlot = this.slotCounter;
                        this.slotCounter = dartType;
                        s--;
                    }
                    // The delay to the next wave depends on animFrame. Up to 800 it is 170–220, up
                    // to 1600 it is 130–180, and after that 80–140. Difficulty 0 stretches each
                    // bound by 1.4 with truncation, so 170 and 220 become 238 and 308.
                    int lo = 170;
                    int hi = 220;
                    if (1600 < animFrame) {
                        lo = 80;
                        hi = 140;
                    } else if (800 < animFrame) {
                        lo = 130;
                        hi = 180;
                    }
                    if (this.difficulty == 0) {
                        hi *= 1.4;
                        lo *= 1.4;
                    }
                    this.nextSpawnX = animFrame + Game.random.nextRandomInRange(lo, hi);
                }
                // The background effect list is rebuilt from projectiles on every tick.
                gameContext.clearBackgroundEffects();
                // Iterates backwards so that removals do not skip the next element.
                for (int i = ((ObjectList)this.projectiles).items.size() - 1; i >= 0; i--) {
                    Target t = (Target)((ObjectList)this.projectiles).get(i);
                    if (t.isExpired()) {
                        ((ObjectList)this.projectiles).remove(t);
                    }
                }
                // bubble sort by depth
                int pass = ((ObjectList)this.projectiles).items.size();
                boolean swapped = true;
                while (swapped) {
                    swapped = false;
                    // Each pass moves a smaller-depth Target in front of its neighbour, giving
                    // ascending depth. pass shrinks the scanned range by one each round, because
                    // the front position is already settled.
                    for (int i = ((ObjectList)this.projectiles).items.size() - 2; i >= ((ObjectList)this.projectiles).items.size() - pass; i--) {
                        Actor2 t = (Target)((ObjectList)this.projectiles).get(i);
                        if (((Target)((ObjectList)this.projectiles).get(i + 1)).depth < t.depth) {
                            ObjectList list = (ObjectList)this.projectiles;
                            list.insert(i, (Target)list.items.remove(i + 1));
                            swapped = true;
                        }
                    }
                    pass--;
                }
                // Adds Targets from the end of the list, so the largest depth goes first.
                for (int i = ((ObjectList)this.projectiles).items.size() - 1; i >= 0; i--) {
                    gameContext.addBackgroundEffect((Actor2)((ObjectList)this.projectiles).get(i));
                }
            } break;
            default: {
                double left = gameContext.getScreenLeftX();
                // When the screen's left edge minus 600 drops below the last row's x, more rows
                // are laid out to cover the new area.
                if (left - 600.0 < this.nextSpawnX) {
                    spawnBullets();
                }
                if (this.slotCounter < this.frameCount) {
                    int spawnDelay = 800;
                    if (2 == this.difficulty) {
                        spawnDelay = 600;
                    }
                    // The next Dart wave is due 800 frames later (600 on difficulty 2), plus a
                    // random extra below 200.
                    this.slotCounter = this.frameCount + spawnDelay;
                    this.slotCounter += Game.random.nextRandomBelow(200);
                    for (int cnt = Game.random.nextRandomInRange(1, 4), i = 0; i < cnt; i++) {
                        // Each Dart starts 200 beyond a randomly chosen screen side, high above at
                        // y = -1400 minus a random amount below 300.
                        double x = gameContext.getScreenLeftX() - 200.0;
                        if (Game.random.nextRandomBelow(2) != 0) {
                            x = gameContext.getScreenRightX() + 200.0;
                        }
                        double y = -1_400 - Game.random.nextRandomBelow(300);
                        gameContext.onEnemyRemoved(new Dart(x, y));
                        gameContext.queueSound("bash");
                    }
                }
                Drifter active = (Drifter)projectiles;
                if (active == null) {
                    // A new Drifter appears only when none is tracked and frameCount has passed
                    // lastSlot. It starts 30 to 229 units left of the screen's left edge.
                    if (this.lastSlot < this.frameCount) {
                        // This is only a delay for now, which the death branch below turns into an
                        // absolute frame.
                        this.lastSlot = Game.random.nextRandomInRange(100, 300);
                        double dartX = left - 30.0 - Game.random.nextRandomBelow(200);
                        this.projectiles = new Drifter(dartX);
                        gameContext.onEnemyRemoved((Drifter)this.projectiles);
                    }
                } else if (active.health == 0) {
                    // Adds frameCount to the stored delay. A delay of 200 with a death at frame
                    // 5000 means the next Drifter cannot appear before frame 5200.
                    this.lastSlot += this.frameCount;
                    this.projectiles = null;
                }
                if (this.cooldown > 0) {
                    this.cooldown--;
                    // The icon comes back only on the tick where cooldown reaches zero.
                    if (this.cooldown == 0) {
                        ((FramedBox)marker).setVisible(true);
                    }
                }
                // This check runs after the cooldown step, so a dead gunship keeps the icon hidden
                // even on the tick it would reappear.
                if (((PlayerGunship)this.hero).health == 0) {
                    ((FramedBox)marker).setVisible(false);
                }
            } break;
        }
    }

    public void spawnBullets() {
        // Lays rows right to left starting at nextSpawnX. Each iteration stores the new x back
        // into nextSpawnX, so the next call resumes where this one stopped.
        int x = this.nextSpawnX;
        StageScene9 world = gameContext;
        double stageLeft = world.getScreenLeftX() - 600.0;
        for (; x >= stageLeft; this.nextSpawnX = x) {
            ProxyHolder r = Game.random;
            int count = r.nextRandomInRange(1, 4);
            // Each row spans 300 per piece. For example, nextSpawnX -500 with the left edge at 0
            // gives a stopping bound of -600; a 2-piece row is placed at -1100, x becomes -1100,
            // and the loop ends.
            int gap = count * 300;
            int lane = r.nextRandomInRange(0, 10);
            // Lanes below 2 create no Block but still advance x, which leaves an empty gap of that
            // width.
            if (2 <= lane) {
                Block b = new Block(x - gap, count, lane);
                b.kind = 1;
                b.image = new Image("bullet16.png");
                // The Block width is taken from the bullet image's height.
                b.width = b.image.getHeight();
                b.pieces.clear();
                b.active = false;
                world.onEnemyAdded(b);
            }
            x -= gap;
        }
    }
}
