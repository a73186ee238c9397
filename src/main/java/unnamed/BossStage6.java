/*
 * Drives a boss that falls from above behind a flickering thunder image, lands at groundY with a
 * quake, plays a stomp animation and then idles. Its behaviour follows state and subState together
 * with the age counter: startAttack prepares each state, and updateState steps the pose
 * animations. In state 2 it throws a bomb toward launchX, launchY, and drawBody marks that target
 * with a reticle until the bomb is released. A hidden CoasterCar child gets the first say on each
 * contact, and any contact it does not accept goes to shieldRing.
 */
package unnamed;

public final class BossStage6 extends ThunderBoss4 {
    /**
     * Floor line for the descent. The landing check stops the body once its centre passes half its
     * height above this value.
     */
    public final int groundY;
    public final int[][][] stompPatterns;
    public final int[][] idlePattern;
    public final int[][][] throwPatterns;
    public final int[][][] jumpPatterns;
    public final int[][] landPattern;
    /**
     * Aim point for the bomb. startAttack(2) copies it into the bomb's target, and the release in
     * updateState aims at it again, so its value at those two moments decides where the bomb goes.
     */
    public double launchX;
    public double launchY;
    /**
     * Bomb built by startAttack(2) and held until the release frame of state 2. While it is
     * non-null and alive, drawBody draws the reticle, and the release sets it back to null.
     */
    public BombSprite thrownProjectile;
    public final CoasterCar bossBody;
    /**
     * Counts frames in state 1, but only after it has been made positive. startAttack(1) resets it
     * to 0.
     */
    public int phaseTimer;

    public BossStage6() {
        super(0.0, 1.0);
        groundY = -150;
        // Used only as the starting pose before the descent.
        int[][] pattern1 = {{-1, -8, -32, -14, 3, -1, -2, 17, 34, -2, 3}, {20, 17, -1, -1, 10, 4, 3, -2, -2, 16, 20}};
        // The empty second entry is replaced by idlePattern further down, so the stomp animation
        // ends on the idle pose.
        stompPatterns = new int[][][]{
                {{-5, -10, -30, -12, 4, 0, -3, 15, 0, -2, 10}, {20, 13, -8, -9, 16, 1, 3, 15, 20, 21, 20}},
                {}
        };
        idlePattern = new int[][]{{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3}, {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}};
        throwPatterns = new int[][][]{
                {{-1, -4, -9, -12, 0, -3, -6, -3, -9, -2, 3}, {20, 16, 18, 6, 13, -7, -9, 9, 18, 17, 20}},
                {{-1, -2, -4, -6, 0, -1, -1, 3, -4, 0, 3}, {20, 14, -6, 1, 11, -12, -14, 1, -6, 15, 20}},
                {{-1, -1, 3, -8, 0, 0, 0, 15, 3, 2, 3}, {20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20}}
        };
        // The empty first entry is replaced by throwPatterns[2], so the jump sequence starts from
        // the last throw pose and the two animations join smoothly.
        jumpPatterns = new int[][][]{
                {},
                {{2, 6, 11, -7, 0, 4, 4, 15, 11, 4, 3}, {19, 11, -1, 4, 6, -6, -8, 11, -1, 13, 20}},
                {{-6, 5, -1, -15, -2, 1, 1, 14, 26, 4, 3}, {14, 7, 1, -5, 4, -6, -8, -9, -8, 13, 20}},
                {{-15, -11, -9, -15, -5, -8, -9, -4, 11, -1, 3}, {20, 14, 4, -5, 12, -5, -5, 3, 9, 16, 20}},
                {{-15, -15, 11, -3, -10, -15, -16, -24, -39, -6, 3}, {20, 15, -16, -10, 12, -3, -4, 7, 6, 15, 20}},
                {{-15, -17, 6, -5, -10, -17, -20, -33, -26, -6, 3}, {20, 16, -9, -7, 12, -2, -2, 5, -4, 14, 20}}
        };
        landPattern = new int[][]{{-5, -3, -10, -9, 3, 0, -5, -2, -13, -1, 4}, {21, 13, -13, 3, 6, -9, -7, 3, -12, 15, 20}};
        keyframes = new int[][][]{
                {{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20}},
                {{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20}},
                {{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20}},
                {{-1, -1, -25, -10, 5, -5, -3, -5, -17, 2, 8}, {20, 15, 4, 0, 10, -5, -10, 2, 16, 16, 20}},
                {{-1, -3, -32, -15, 3, -9, -7, -10, -24, 3, 8}, {20, 14, 4, 0, 11, -5, -11, 3, 16, 17, 20}},
                {{-1, -5, -34, -19, -6, -14, -12, -13, -27, -2, 5}, {20, 16, 6, 0, 10, -4, -9, 4, 17, 14, 16}},
                {{-1, -5, -40, -24, -9, -20, -18, -19, -32, -4, 2}, {20, 18, 9, 4, 12, 0, -5, 6, 17, 14, 15}},
                {{-1, -9, -47, -32, -10, -26, -24, -27, -42, -7, 0}, {20, 18, 15, 8, 13, 3, -2, 8, 20, 15, 18}},
                {{-1, -7, -58, -40, -15, -32, -32, -34, -50, -7, 0}, {20, 20, 15, 10, 17, 6, 1, 13, 22, 17, 18}},
                {{-1, -9, -60, -47, -14, -35, -39, -42, -62, -8, 0}, {20, 20, 34, 23, 17, 16, 15, 20, 38, 19, 18}}
        };
        startHealth = 30;
        health = startHealth;
        animCycle = 5;
        // The shield ring gets the same health of 30 and the same animation cycle as the boss.
        Actor2 child = shieldRing;
        child.health = 30;
        child.animCycle = animCycle;
        frontLeg.disabled = true;
        rearLeg.disabled = true;
        leftFin.disabled = true;
        rightFin.disabled = true;
        setScale(2.4);
        // Gravity is off because updateState runs its own fall, starting from this vy of 5 and
        // adding 0.1 every frame.
        noGravity = true;
        drawOffscreen = true;
        vy = 5.0;
        color = gameScreen.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
        bodyColor = color;
        jumpPatterns[0] = throwPatterns[2];
        setPose(pattern1);
        stompPatterns[1] = idlePattern;
        // The coaster car is never drawn: it is invisible, disabled, has no gravity and has 10000
        // health. It still takes part in collisions because canCollide routes contacts to it.
        CoasterCar coasterCar = new CoasterCar(0.0, 0.0, 0, 1);
        coasterCar.rider = new int[][][]{
                {{-12, -14, -19, -19, -8, -12, -14, 1, 2, -2, 7}, {20, 13, 10, 10, 10, 7, 6, 9, 20, 19, 20}},
                {{-12, -15, -19, -19, 0, -8, -11, 4, 13, -2, 7}, {20, 12, 0, 0, 7, -3, -3, 0, 7, 13, 20}},
                {{-8, -8, -26, -16, -1, -3, -5, 7, 20, 0, 7}, {20, 11, -26, -16, 3, -6, -8, -7, -10, 11, 20}}
        };
        coasterCar.anchorRider = new int[][][]{
                {{-4, -3, -3, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 1, 1, 4, -8, -13, 0, 8, 13, 20}},
                {{1, -1, -1, -1, 0, 0, -1, 1, 0, -2, -1}, {20, 12, 2, 2, 2, -10, -14, 2, 10, 11, 18}},
                {{7, 3, 3, 3, 0, 0, -1, -3, -6, -3, -4}, {20, 13, 0, 0, 4, -8, -13, 1, 9, 11, 20}},
                {{-1, -2, 1, 1, 0, 0, -1, -1, -3, -1, 1}, {18, 11, 2, 2, 2, -10, -14, 2, 9, 12, 20}},
                {{-4, -3, -3, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 1, 1, 4, -8, -13, 0, 8, 13, 20}}
        };
        coasterCar.track = new int[][][][]{
                {
                        {{-8, -3, -3, -3, 5, 6, 9, 15, 28, 1, 7}, {20, 9, -14, -14, 6, -9, -11, 0, 3, 13, 20}},
                        {{-8, -3, 8, 8, 8, 11, 15, 16, 29, 0, 14}, {20, 9, -17, -17, 6, -7, -8, 4, 10, 15, 20}}
                },
                {
                        {{-8, -8, -9, -9, 2, -3, -6, 5, 15, 0, 7}, {20, 11, 2, 2, 10, -6, -6, -3, 5, 14, 20}},
                        {{-8, -5, -9, -9, -1, -3, -6, 4, 11, -1, 7}, {20, 12, 8, 8, 11, -1, -1, 1, 8, 17, 20}}
                }
        };
        coasterCar.nextSegment = new int[][][]{
                {{-4, -6, -17, -6, 0, 0, 3, 6, 13, 6, 12}, {20, 12, -1, -2, 4, -8, -12, -2, -5, 12, 20}},
                {{-4, -10, -21, -11, -2, -7, -4, 3, 9, -1, 12}, {20, 13, 3, 0, 6, -8, -12, 0, 1, 16, 20}},
                {{-4, -13, -16, -13, -7, -12, -10, -4, 1, -2, 12}, {20, 16, 13, 6, 9, -5, -9, 4, 13, 20, 20}},
                {{-4, -15, -11, -18, -14, -22, -19, -14, -5, -2, 12}, {20, 20, 20, 11, 11, 3, 0, 14, 20, 20, 20}},
                {{-4, -15, -9, -18, -16, -28, -28, -18, -5, -3, 12}, {20, 20, 23, 20, 19, 20, 21, 20, 20, 21, 20}}
        };
        coasterCar.setPose(((int[][][]) coasterCar.rider)[0]);
        coasterCar.ignoreBounds = true;
        coasterCar.disabled = true;
        coasterCar.noGravity = true;
        coasterCar.visible = false;
        Actor2 coaster = coasterCar;
        coaster.startHealth = 10000;
        coaster.health = coasterCar.startHealth;
        ShieldUnit shieldUnit = new ShieldUnit(10, coasterCar);
        coasterCar.view = shieldUnit;
        coasterCar.setScale(2.2);
        // Its hit box becomes four times wider and twice as tall as it was after setScale.
        coasterCar.hitWidth *= 4;
        coasterCar.hitHeight *= 2;
        coasterCar.color = Game.world.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        coasterCar.bodyColor = coasterCar.color;
        bossBody = coasterCar;
        addChild(bossBody);

        label = gameScreen.getStageName(8, false);
        // Shrinks the thunder image drawn during the descent to 60% of its bitmap in each
        // direction. For example, a 200x400 bitmap becomes 120x240.
        Image image = thunderSprite;
        image.resize((int) (image.bitmap.getWidth() * 0.6), (int) (thunderSprite.bitmap.getHeight() * 0.6));
    }

    @Override
    public final boolean canCollide(Actor2 actor) {
        // When the coaster car accepts the contact, it takes 1 damage and the boss reports no
        // collision, so the actor never touches the boss directly. Otherwise shieldRing decides.
        CoasterCar coaster = bossBody;
        if (coaster.canCollide(actor)) {
            coaster.onDamaged(1, actor);
            return false;
        }
        return shieldRing.canCollide(actor);
    }

    @Override
    public final boolean isReady() {
        return isActive();
    }

    @Override
    public final void updateState() {
        double angle;
        if (state == 0) {
            if (subState == 0) {
                // The thunder sound plays once, on the first frame of the fall.
                if (age == 1) {
                    gameScreen.playSound("thunder");
                }
                vy += 0.1;
                // For example, with a height of 100 the landing line is -150 - 50 = -200. Once
                // drawY passes it, the boss is placed at -200, stopped, posed and shaken.
                int landingY = groundY - height / 2;
                if (landingY < drawY) {
                    setY(landingY);
                    vy = 0.0;
                    setPose(stompPatterns[0]);
                    gameScreen.startQuake(1);
                    gameScreen.playSound("doon");
                    setSubState(1);
                }
            } else if (subState == 1 && 50 <= age) {
                animatePoses(stompPatterns, age - 50, 60, false);
                if (age == 110) {
                    setState(1);
                }
            }
        } else if (state == 1) {
            // The timer only advances while it is positive. Once it passes 70 it is set back to 0
            // and the idle pose is restored, which also halts counting until it is made positive
            // again.
            if (phaseTimer > 0 && 70 < ++phaseTimer) {
                phaseTimer = 0;
                setPose(idlePattern);
            }
        } else if (state == 2) {
            if (subState == 0) {
                // Plays three throw poses at 20 frames each. After 3 * 20 = 60 frames the jump
                // sequence begins.
                animatePoses(throwPatterns, age, 20, false);
                if (throwPatterns.length * 20 <= age) {
                    setSubState(1);
                }
            } else if (subState == 1) {
                // Plays six jump poses at 6 frames each. The bomb leaves at age (6 - 3) * 6 = 18,
                // and the boss returns to state 1 at (6 + 1) * 6 = 42, six frames after the 36
                // frames the poses take.
                animatePoses(jumpPatterns, age, 6, false);
                // 投げるポーズの瞬間に弾を放つ
                if (age == (jumpPatterns.length - 3) * 6) {
                    // Requires the bomb made by startAttack(2). It starts at body part 2 and flies
                    // at speed 25 along the angle from there to launchX, launchY. It is then added
                    // as a child and the field is cleared, which removes the reticle.
                    double landX = partX(2);
                    double landY = partY(2);
                    angle = Actor2.angleBetween(landX, landY, launchX, launchY);
                    thrownProjectile.setPosition(landX, landY);
                    thrownProjectile.setVelocityPolar(angle, 25.0);
                    addChild(thrownProjectile);
                    thrownProjectile = null;
                    gameScreen.playSound("throw_ahead");
                } else if ((jumpPatterns.length + 1) * 6 <= age) {
                    setState(1);
                }
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (thrownProjectile != null && thrownProjectile.health > 0) {
            // 着弾地点の照準
            Helpers.applyColorWidth(canvas, Color2.RETICLE, 3.0F);
            // Draws a cross at the bomb's target: two 40-pixel lines of width 3.
            int x = (int) thrownProjectile.targetX;
            int y = (int) thrownProjectile.targetY;
            canvas.drawLine(x, y - 20, x, y + 20);
            canvas.drawLine(x - 20, y, x + 20, y);
            canvas.restorePaint();
        }
        if (state == 0 && subState == 0
                && age < 60) {
            // Applies to the first 60 frames of the fall. The alpha switches level every two
            // frames and drops with age: age 5 gives 220 - 5 = 215, and age 6 gives 110 - 6 = 104.
            // The image is drawn at the boss's screen x and a fixed y of -500.
            int alpha = ((age % 4 < 2) ? 220 : 110) - age;
            if (alpha > 0) {
                Image image = thunderSprite;
                image.alpha = alpha;
                canvas.drawImage(image, screenX, -500);
            }
        }
    }

    @Override
    public final void startAttack(int stateIndex) {
        if (stateIndex == 1) {
            // State 1 restarts the timer and returns to the idle pose.
            phaseTimer = 0;
            setPose(idlePattern);
        } else if (stateIndex == 2) {
            // State 2 builds the bomb right away, so the reticle already shows during the throw
            // poses, before the release in updateState.
            double startX = launchX;
            double startY = launchY;

            BombSprite bombSprite = new BombSprite(0.0, 0.0, 0.0, 0.0, 0, 1, this);
            bombSprite.targetX = (startX);
            bombSprite.targetY = (startY);
            bombSprite.disabled = true;
            bombSprite.height = 50;
            bombSprite.width = 50;
            bombSprite.hitHeight = 20;
            bombSprite.hitWidth = 20;
            bombSprite.dependentObject = new Cannonball(0.0, 0.0, 0.0, 0.0, bombSprite);
            ProxyHolder random = Game.random;
            // Each of the four points gets offsets from nextRandomSigned using half the bomb's
            // width and height, which is 25 for both here.
            bombSprite.dependentPoints = new int[4][2];
            for (int i = bombSprite.dependentPoints.length - 1; i >= 0; i--) {
                bombSprite.dependentPoints[i][0] = random.nextRandomSigned(bombSprite.width / 2);
                bombSprite.dependentPoints[i][1] = random.nextRandomSigned(bombSprite.height / 2);
            }
            thrownProjectile = bombSprite;
        }
    }

    @Override
    public final void drawHud(Canvas2 canvas) {
        drawHealthGauge(canvas, bodyColor);
    }

    @Override
    public final void render(Canvas2 canvas) {
        drawBody(canvas);
    }

    @Override
    public final void onDamaged(int damage, Actor2 attacker) {
        super.onDamaged(damage, attacker);
        // Only ShotBase hits leave a bullet hole on the shield ring, offset on each axis by
        // nextRandomSigned(20). Other attackers go through the base damage path alone.
        if (attacker instanceof ShotBase) {
            BulletHole bulletHole = new BulletHole(shieldRing, 0.1);
            ProxyHolder random = Game.random;
            int offsetX = random.nextRandomSigned(20);
            int offsetY = random.nextRandomSigned(20);
            bulletHole.targetOffsetX = offsetX;
            bulletHole.targetOffsetY = offsetY;
            gameScreen.addEffect(bulletHole);
        }
    }

    @Override
    public final void onDeath() {
        // The death runs at 45 fps with the controller locked and the boss stopped.
        gameScreen.setFpsMode(45, true);
        Game.bgmPlayer.stop(true);
        speed = 0.0;
    }

    @Override
    public final void onDeathTick() {
        super.onDeathTick();
        // At death age 45 the game quakes once and plays a "doon" sound, in addition to the base
        // tick.
        if (age == 45) {
            gameScreen.quake(1, 10, true);
            gameScreen.playSound("doon");
        }
    }
}
