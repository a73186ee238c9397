/*
 * Runs an airship level in which eleven airships start left of their final spots and move right
 * with vx 2.0 until a reference ship reaches targetX, after which the user scrolls the whole group
 * with the Z and C buttons and drops bombs from every ship with X, against a boss. spawnEnemies
 * builds the boss, a companion, the ships and the three buttons. Touches and keys both go through
 * tryCycleMode, which only sets flags, and onTick turns those flags into ship velocities and bombs
 * on each tick. Once every ship is destroyed phaseTimer starts, and canSpawn turns true after 150
 * ticks; once the boss has no health an airplane is launched.
 */
package unnamed;

import android.view.KeyEvent;

public final class AirshipStage extends BattleStage2 {

    /**
     * Holds living ships only: onTick removes each ship once its health reaches 0, and an empty
     * list makes tryCycleMode refuse input and starts phaseTimer.
     */
    public ObjectList airships;
    /**
     * Created in spawnEnemies with size 14 and used only for the key labels; it is null before
     * that.
     */
    public FontStyle hudHelp;

    /**
     * Right-aligns the label inside the button with 6 px of padding: x is the button's right edge
     * minus 6 minus the measured text width, so a 40-wide label in a button spanning 100 to 172
     * starts at 126.
     */
    public static void drawKeyLabel(Canvas2 g, String label, LabelBox button, int textSize) {
        g.drawOutlinedText(label, button.getX() + button.getWidth() - 6 - g.measureText(label),
                Geometry.centerVertically(button, button.getY(), textSize), Color2.WHITE, Color2.BLACK, 2);
    }

    @Override
    public final boolean onTap(int keyCode) {
        LabelBox button = null;
        // 以下でキーコードに該当するボタンのアニメーションをさせる
        switch (keyCode) {
        case KeyEvent.KEYCODE_Z:
            button = zButton;
            break;
        case KeyEvent.KEYCODE_X:
            button = xButton;
            break;
        case KeyEvent.KEYCODE_C:
            button = cButton;
            break;
        default:
            return false;
        }
        boolean pressed = true;
        boolean swipeMode = false;
        // The key is replayed as a touch just inside the button's top-left corner, so keys and
        // touches share the same hit test in tryCycleMode.
        tryCycleMode(button.getX() + 1, button.getY() + 1, 0, 0, pressed, swipeMode);
        button.setChecked(false);
        return true;
    }

    @Override
    public final int drawInfo(Canvas2 g, int entityOffset) {
        // The base info is drawn first, then the boss HUD 16 px below entityOffset; the offset is
        // returned unchanged, so nothing drawn after it is pushed down.
        super.drawInfo(g, entityOffset);
        // save and restore bracket the translate so it only shifts the boss drawing.
        g.save();
        g.translate(0, entityOffset + 16);
        kemonoBoss.drawHud(g, Color2.WHITE);
        g.restore();
        return entityOffset;
    }

    @Override
    public final int adjustHud(Canvas2 g, int bH) {
        // Key labels are drawn only when a keyboard is present.
        if (!DeviceUtil.hasKeyboard()) {
            return bH;
        }

        // Each label is drawn over its own button, using hudHelp's size for vertical centring; bH
        // comes back unchanged, so no HUD space is reserved for the labels.
        g.setFont(hudHelp);
        drawKeyLabel(g, "Z key", zButton, hudHelp.style.size);
        drawKeyLabel(g, "X key", xButton, hudHelp.style.size);
        drawKeyLabel(g, "C key", cButton, hudHelp.style.size);
        return bH;
    }

    /**
     * Created in spawnEnemies; once its health is 0, tryCycleMode refuses input and onTick
     * launches the airplane.
     */
    public BeastBoss kemonoBoss;
    /**
     * leftHeld and rightHeld are set by tryCycleMode and cleared in this class only by onReset and
     * onEnd; when both are set, rightHeld wins in onTick.
     */
    public boolean leftHeld;
    /**
     * Null until the boss dies; onTick creates it once, and the non-null value stops it from being
     * created again.
     */
    public ThunderCloud airplane;
    /**
     * Index in airships of the reference ship, the one with the largest starting x, which decides
     * when the fly-in ends.
     */
    public int targetIndex;
    /**
     * 0 until the last ship falls, then 1 and counted up by onTick; canSpawn needs it above 150.
     */
    public int phaseTimer;
    public boolean rightHeld;

    /**
     * Copied from the companion's joint 4 y in spawnEnemies and handed to the airplane's spawnX.
     */
    public double planeSpeed;
    /**
     * All three buttons are null until spawnEnemies; tryCycleMode and layoutModeIcons test zButton
     * alone as the sign that they exist.
     */
    public DirectionButton zButton;
    public DirectionButton cButton;
    public LabelBox xButton;

    // 画面スクロール
    public double scrollSpeed;

    // 爆弾ボタンの再使用までの間隔
    public int dropInterval;

    // 爆弾ボタンのクールダウンカウンタ(１以上で＋する)
    public int dropCooldown;

    // 基準となる飛行船のX座標
    public int targetX;

    /**
     * Set by an X touch and consumed by the next onTick, which drops one bomb from each living
     * ship and then clears it.
     */
    public boolean bombDropping;

    /**
     * Only sets inherited stage settings; the game objects are made later in spawnEnemies, and
     * title doubles as the progress flag key set in onStageChange.
     */
    public AirshipStage() {
        missCount = 1;
        battleType = 0;
        iconOffsetY = 0;
        iconOffsetX = 0;
        modeIndexes = new int[] { 6, 1, };
        iconSpacing = 100;
        progressRatio = 0.6;
        title = "marley";
        canFire = true;
        isPaused = true;
        hasMine = true;
        isBossPhase = true;
    }

    @Override
    public final double getSpeed() {
        // プレイキャラ表示開始位置
        return 0;
    }

    @Override
    public final double getTimeScale() {
        return 0;
    }

    /**
     * The touch x and y arrive as touchMode and swipeDirection. It returns false, leaving the
     * touch unconsumed, before the buttons exist, once the boss has no health, or once no ships
     * are left; otherwise it returns true even when no button is hit. Only flags are set here, and
     * onTick acts on them.
     */
    @Override
    public final boolean tryCycleMode(int touchMode, int swipeDirection, int vX, int vY, final boolean noTime, boolean longTap) {
        if (zButton == null) {
            return false;
        }
        if (kemonoBoss.health == 0) {
            return false;
        }
        if (airships.items.size() == 0) {
            return false;
        }

        int x = touchMode;
        int y = swipeDirection;
        boolean isRelease = true;

        // Z and C each need two hitTest calls to pass; a point that passes the first Z test but
        // fails the second returns true without C or X being tested.
        if (zButton.hitTest(x, y, false, true)) {
            if (zButton.hitTest(x, y, isRelease, false)) {
                // 左スクロール
                leftHeld = true;
                return true;
            }
        } else if (cButton.hitTest(x, y, false, true)) {
            if (cButton.hitTest(x, y, isRelease, false)) {
                // 右スクロール
                rightHeld = true;
                return true;
            }
        } else if (xButton.hitTest(x, y, isRelease, false)) {
            // ボンバー
            bombDropping = true;
            // Starting the cooldown at 1 makes onTick count it up and keep the X button
            // unfocusable until the count passes dropInterval.
            dropCooldown = 1;
        }

        return true;
    }

    @Override
    public final boolean canSpawn(int offsetX, int touchButtons) {
        // phaseTimer becomes 1 when the last ship falls and gains 1 on each later onTick, so this
        // turns true about 150 ticks after that.
        return 150 < phaseTimer;
    }

    @Override
    public final int computeScore(int w, int h) {
        if (w > 0) {
            return 11;
        }
        return 1;
    }

    @Override
    public final void onTick(int worldTime) {
        StageScene9 gameS = gameContext;
        // During sub-phase 0 the ships keep the vx they were created with; once the reference
        // ship's drawX reaches targetX the sub-phase becomes 999, and the rest of onTick is
        // skipped for that tick.
        if (gameS.getSubPhase() == 0) {
            Actor2 targetShip = (Actor2) airships.get(targetIndex);
            if (targetShip.drawX >= targetX) {
                gameS.setSubPhase(999);
            }
            return;
        } else if (0 < phaseTimer) {
            phaseTimer++;
        }

        // The held flags are read once, so every ship gets the same scroll velocity on a given
        // tick.
        final boolean playerMovingRight = rightHeld;
        final boolean playerMovingLeft = leftHeld;

        // The airplane is created on the first tick on which the boss has no health; storing it in
        // airplane keeps later ticks from making another.
        if (kemonoBoss.health == 0 && airplane == null) {
            // 画面左外に出現
            double x = gameS.getScreenLeftX() - 100;

            ThunderCloud plane = new ThunderCloud(x, -120, 0);
            plane.persistent = true;
            Image img = new Image("airplane90.png");
            plane.image = img;
            plane.image.setOrigin(plane.image.getWidth() / 2, img.getHeight() / 2);

            double toX = 0;
            double toY = -1600;
            plane.originY = toY;
            // originX gets the straight-line distance from the spawn point (x, -120) to (0,
            // -1600), and verticalSpeed gets the angle toward that point turned by a further π +
            // π/6, so here these fields hold a distance and an angle.
            plane.originX = MathUtil.distance(x, -120, toX, toY);
            plane.verticalSpeed = plane.angleToPoint(toX, toY) + Math.PI + Math.PI / 6;
            this.airplane = plane;

            plane.spawnX = planeSpeed;
            gameS.addActor(plane);
        }

        // スクロール

        double s;
        // With scrollSpeed 4.0, a held C gives s = 4, a held Z gives -4 and neither gives 0;
        // rightHeld is tested first.
        if (playerMovingRight) {
            // スクロール倍率
            s = scrollSpeed;
        } else if (playerMovingLeft) {
            s = -scrollSpeed;
        } else {
            s = 0;
        }

        // ボンバー投下処理
        SpawnerUnit airship;
        // Iterates backwards so that removeAt(i) does not shift any ship still to be visited.
        for (int i = airships.items.size() - 1; i >= 0; i--) {
            airship = (SpawnerUnit) airships.get(i);
            if (airship.health == 0) {
                airships.removeAt(i);

                // The phaseTimer == 0 test means only the first time the list empties starts the
                // counter.
                if (phaseTimer == 0 && airships.items.size() == 0) {
                    // 飛行船を全て落としたらフェーズカウンタを開始
                    phaseTimer = 1;
                }

                continue;
            }

            // スクロール処理
            airship.vx = s;
            // 焼夷弾投下処理
            if (bombDropping) {
                double bombSpeed;
                // Bomb vx is never negative: with scrollSpeed 4, scrolling left (s = -4) gives 4 /
                // 4 = 1, standing still gives 2, and scrolling right (s = 4) gives 2 + 2 = 4.
                if (s < 0) {
                    bombSpeed = -s / 4;
                } else {
                    bombSpeed = 2 + (s / 2);
                }
                double x = airship.drawX;
                // Each bomb starts at the ship's drawX, with y at drawY plus half the ship's
                // height.
                double y = airship.drawY + airship.height / 2;

                Bullet b = new Bullet(x, y, 0d, 0d, 0,
                        1, airship, 0);
                b.persistent = true;
                // The bomb falls under gravity with a 20 by 20 hit box, smaller than its 40 by 20
                // drawn size.
                b.hasGravity = true;

                b.damage = 1;
                b.width = 40;
                b.height = 20;
                b.hitHeight = 20;
                b.hitWidth = 20;
                // d0 is Game.random.nextRandomBelow(100) divided by 50.0.
                double rad = Game.random.nextRandomBelow(100) / 50.0d;
                b.rotation = rad;
                b.vx = bombSpeed;

                Color2 cannonColor = new Color2(142, 45, 0);
                b.bulletColor = cannonColor;
                b.outlineColor = b.bulletColor.darker();

                b.burstSound = "bomb_burst";
                // Bombs become children of the actor held in the ship's iconSprite, which
                // spawnEnemies set to the world's mine actor; the ship itself is passed to the
                // Bullet constructor.
                airship.iconSprite.addChild(b);
            }
        }
        // The sound is queued once per volley rather than once per ship, and clearing the flag
        // limits each X touch to a single volley.
        if (bombDropping) {
            gameS.queueSound("hyuun");
            bombDropping = false;
        }

        // 爆弾ボタンの有効状態
        if (0 < dropCooldown) {
            // With dropInterval 20 the counter goes 1, 2, … 21 and is then reset, so the X button
            // stays unfocusable for 20 ticks after a drop, or 5 ticks on difficulty 0.
            dropCooldown++;
            if (dropInterval < dropCooldown) {
                dropCooldown = 0;
            }
        }
        LabelBox dropButton = xButton;
        dropButton.setFocusable(dropCooldown == 0);
    }

    @Override
    public final void onReset() {
        // Clearing both flags stops the ships scrolling from the next onTick on.
        leftHeld = false;
        rightHeld = false;
    }

    @Override
    public final void onEnd() {
        leftHeld = false;
        rightHeld = false;
    }

    @Override
    public final void layoutModeIcons() {
        // Returns early until spawnEnemies has made the buttons.
        if (zButton == null) {
            return;
        }
        StageScene9 world = gameContext;
        // 右上に配置
        int baseX = world.getBaseDrawWidth() - 10;
        int buttonSize = 20;
        int space = 10;
        // The buttons form one row in the order Z, X, C, ending 10 px from the right of the base
        // draw width.
        LayoutItem.layoutHorizontallyRight(baseX, space, buttonSize, zButton, xButton, cButton);
    }

    @Override
    public final void spawnEnemies(ObjectList enemies, ObjectList items, StageScene9 scene) {
        // After this method runs, zButton is non-null, which the input and layout methods test
        // for.
        scrollSpeed = 4.0;
        dropInterval = 20;
        // Difficulty 0 shortens the bomb cooldown from 20 ticks to 5.
        if (difficulty == 0) {
            dropInterval = 5;
        }
        hudHelp = new FontStyle(14);

        BeastBoss boss = new BeastBoss(0.0, 0.0, 1);
        // Each pose is two rows of eleven numbers, and the windup, throw and hurt sets are lists
        // of such poses.
        int[][] bossImg = boss.standPose = new int[][] {
            { -1, -2, -5, -3, 0,  -1,  -1,  3,  5,  0,  3 },
            { 20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20 },
        };
        int[][][] bossPoses = boss.windupPoses = new int[][][] {
            {
                { -1, -4, -9, -12,  0, -3, -6, -3, -9, -2,  3 },
                { 20, 16, 18,   6, 13, -7, -9,  9, 18, 17, 20 },
            },
            {
                { -1, -2, -4, -6,  0,  -1,  -1,  3, -4,  0,  3 },
                { 20, 14, -6,  1, 11, -12, -14,  1, -6, 15, 20 },
            },
            {
                { -1, -1,   3,  -8, 0,   0,   0,  15,   3,  2,  3 },
                { 20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20 },
            },
        };
        int[][][] bossAttackPoses = boss.throwPoses = new int[][][] {
            new int[0][],
            {
                {  2,  6, 11, -7, 0,  4,  4, 15, 11,  4,  3 },
                { 19, 11, -1,  4, 6, -6, -8, 11, -1, 13, 20 },
            },
            {
                { -6, 5, -1, -15, -2,  1,  1, 14, 26,  4,  3 },
                { 14, 7,  1,  -5,  4, -6, -8, -9, -8, 13, 20 },
            },
            {
                { -15, -11, -9, -15, -5, -8, -9, -4, 11, -1,  3 },
                {  20,  14,  4,  -5, 12, -5, -5,  3,  9, 16, 20 },
            },
            {
                { -15, -15,  11,  -3, -10, -15, -16, -24, -39, -6,  3 },
                {  20,  15, -16, -10,  12,  -3,  -4,   7,   6, 15, 20 },
            },
            {
                { -15, -17,  6, -5, -10, -17, -20, -33, -26, -6,  3 },
                {  20,  16, -9, -7,  12,  -2,  -2,   5,  -4, 14, 20 },
            },
        };
        boss.hurtPoses = new int[][][] {
            {
                { -1, -4, -11, -4, -2,   0,   3,  5, 12,  0,  5 },
                { 19, 13,  18, -5,  5, -13, -15, -4, 18, 11, 19 },
            },
            {
                { -2,  2,  4, -11, -1,   2,   3,   5,   9,  4,  1 },
                { 19, 13, -5, -13,  5, -12, -13, -21, -12, 13, 19 },
            },
        };
        boss.health = 90;
        boss.startHealth = 90;
        boss.mainBody.health = 90;
        boss.setBaseSize(1.5);
        StageScene9 world = boss.world;
        // From here on, difficulty is this local value read from the boss's world, and it shadows
        // the stage field tested above.
        int difficulty = world.getDifficulty();
        boss.difficulty = difficulty;
        boss.persistent = true;
        boss.damage = 10000;
        boss.rockSize = 70;
        boss.rockDrawSize = 70.0;
        // 10度
        boss.aimSpread = 0.17453292519943295;
        boss.rockGravity = 0.05;
        boss.windupTicks = 10;
        boss.throwTicks = 3;
        boss.throwSpeed = 15.0;
        boss.attackInterval = 80;
        // Difficulty 0 gives a longer windup and throw, a slower throw and a longer gap between
        // attacks; difficulty 2 keeps the defaults but widens the aim spread and halves the
        // interval to 40.
        if (difficulty == 0) {
            boss.windupTicks = 30;
            boss.throwTicks = 10;
            boss.throwSpeed = 10.0;
            boss.attackInterval = 120;
        } else if (difficulty == 2) {
            // 30度
            boss.aimSpread = 0.5235987755982988;
            boss.attackInterval = 40;
        }
        boss.rocks = new ObjectList();
        // The boss's three guns are taken out of the world's enemies, and the boss's targets
        // become the world's mine members.
        world.removeEnemy(boss.upperGun);
        world.removeEnemy(boss.lowerGun);
        world.removeEnemy(boss.frontGun);
        boss.targets = world.getMineMembers();
        boss.color = boss.baseColor = world.loadSprite("kemono", GameConstants.KEMONO);
        boss.rockColor = new Color2(96, 51, 0);
        // W0 の先頭には V0 の3番目のポーズを共有させる
        bossAttackPoses[0] = bossPoses[2];
        boss.setPose(bossImg);
        boss.setState(-1);
        boss.label = world.getStageName(8, false);
        this.kemonoBoss = boss;
        scene.onEnemyAdded(boss);

        BeastBoss target = this.kemonoBoss;
        // The companion is roped to the boss; its hit width is tripled after sizing, its face
        // effect starts at joint 6, and joint 4's y is saved as planeSpeed for the airplane made
        // after the boss dies.
        CompanionUnit companion = new CompanionUnit(300.0, 290.0, 0, 2);
        int[][] companionImg = new int[][] {
            { 16, 16, -13, -13, 16, -12, -16, -12, -12, 15, 15 },
            { 13,  6,  14,   9, -1,   0,   2,   9,  14,  3, 13 },
        };
        companion.ropeTarget = target;
        companion.setBaseSize(20.0);
        companion.hitWidth *= 3;
        companion.hitHeight = 40;
        companion.persistent = true;
        companion.color = Game.world.loadImage("shiso", GameConstants.MASK);
        companion.setPose(companionImg);
        double effectX = companion.jointX(6);
        double effectY = companion.jointY(6);
        AttachedEffect effect = new AttachedEffect(effectX, effectY);
        companion.face = effect;
        effect.rate = 3.0;
        effect.setScale(companion.scale);
        planeSpeed = companion.jointY(4);
        scene.addObject(companion);

        airships = new ObjectList();
        int[][] shipPositions = new int[][] {
            { 140, -230 }, { 240, -180 }, { 190, -280 }, { 270, -320 },
            { -200, -200 }, { -250, -320 }, { -180, -340 },
            { -500, -180 }, { -550, -220 }, { -600, -250 }, { -640, -200 },
        };
        // 最も右にある飛行船を基準にする
        this.targetX = -10000;
        // Scanning from index 10 down with a strict < keeps the highest index on a tie; with these
        // positions targetX becomes 270 and targetIndex becomes 3.
        for (int i = 10; i >= 0; i--) {
            int shipX = shipPositions[i][0];
            if (targetX < shipX) {
                targetX = shipX;
                targetIndex = i;
            }
        }
        for (int i = 0; i < 11; i++) {
            int[] pos = shipPositions[i];
            // Every ship is shifted left by targetX + 800, which keeps the formation: the
            // reference ship starts at 270 - 1070 = -800 and must travel 1070 to reach targetX.
            double shipX = pos[0] - (targetX + 800);
            double shipY = pos[1];
            SpawnerUnit ship = new SpawnerUnit(shipX, shipY, 0);
            ship.persistent = true;
            Image img = new Image("airship91.png");
            ship.playerSprite = img;
            // The hit box is 10 px narrower than the image, and both height and hit height equal
            // the image height.
            ship.hitWidth = (ship.width = img.getWidth()) - 10;
            ship.height = ship.hitHeight = img.getHeight();
            ship.lifespan = 200;
            ship.iconSprite = (Actor3) Game.world.getMine();
            ship.burstSound = "bomb";
            // This vx moves the formation right during sub-phase 0, until onStageChange sets every
            // ship's vx to 0.
            ship.vx = 2.0;
            airships.add(ship);
            scene.addMineMember(ship);
        }

        zButton = new DirectionButton(3);
        zButton.setEnabled(true);
        addEntity(zButton);

        Image bombIcon = Geometry.loadScaled("bomb_icon.png", 72, 72);
        xButton = new LabelBox(bombIcon);
        xButton.setEnabled(true);
        addEntity(xButton);

        cButton = new DirectionButton(1);
        cButton.setEnabled(true);
        addEntity(cButton);
    }

    @Override
    public final int adjustValue(int count) {
        // While the boss has health this is 0; afterwards it is the remaining ship count plus one,
        // so 3 surviving ships give 4.
        if (kemonoBoss.health > 0) {
            return 0;
        } else {
            return (airships.items.size() + 1);
        }
    }

    @Override
    public final void onStageChange(int phase) {
        if (phase == 999) {
            // 基準の飛行船が targetX に来るよう全機をずらして止める
            int diff = ((Actor2) airships.get(targetIndex)).drawX - targetX;
            for (int i = airships.items.size() - 1; i >= 0; i--) {
                Actor2 a = (Actor2) airships.get(i);
                // The same diff is subtracted from every ship, so the spacing is kept: with the
                // reference ship at 274, diff is 4 and every ship moves 4 to the left.
                a.setX(a.drawX - diff);
                a.setVx(0);
            }

            // The boss was put in state -1 in spawnEnemies and is switched to state 0 only here,
            // after the fly-in.
            kemonoBoss.setState(0);

            // title, set in the constructor, is the key of the progress flag.
            Game.progress.setFlag(title, true);
        }
    }
}
