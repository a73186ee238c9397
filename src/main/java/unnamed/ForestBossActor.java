/*
 * Runs a boss through three states. State 0 walks or idles, state 1 charges a locked target and
 * strikes it when close, and state 2 spawns a ball part, swings, then slows to a stop. onCommand
 * picks state 0 or 1 from a target point and actor, and update advances the current state each
 * tick by animating from 11-point shape tables. While the children list holds entries, speed is
 * quartered; dead children are pruned every update. onStateChanged and onStop dispose any ball,
 * and the jaw sprite is drawn over the body and flung away on defeat.
 */
package unnamed;

public final class ForestBossActor extends ThunderBoss4 {

    /**
     * Each frame is a {xs, ys} pair of 11 points. The approach frames also serve as the strike
     * animation, and their last frame is held while the boss drifts slowly.
     */
    public final int[][][] approachShapes;
    /**
     * Ticks of the approach or strike animation; zero means no such animation plays in state 0, so
     * the idle pose is shown.
     */
    public int frameCount;
    public final int[][][] attackShapes;
    public final int[][] idleShapes;
    public final int[][][] swingShapes;
    public final int[][] appearShapes;
    public final int[][] finishShapes;
    /**
     * The jaw is ticked in update, drawn after the body, and released as a separate enemy on
     * defeat.
     */
    public final BombSprite2 jawActor;
    public final ObjectList children;
    /**
     * Non-null only between the spawn at subState 0 of state 2 and the next state change or stop.
     */
    public PlayerShip2 ball;

    @Override // unnamed.Actor2
    public final void update() {
        // Fins at zero health are reset each tick before the parts update.
        Actor2 actor2 = this.rightFin;
        if (actor2.health == 0) {
            actor2.reset();
        }
        Actor2 actor22 = this.leftFin;
        if (actor22.health == 0) {
            actor22.reset();
        }
        this.updateParts();
        ObjectList syncList = this.children;
        // Walking backwards keeps the remaining indices valid when a dead child is removed.
        for (int i = syncList.items.size() - 1; i >= 0; --i) {
            Enemy2 enemy2 = (Enemy2) syncList.get(i);
            if (enemy2.health == 0) {
                syncList.remove(enemy2);
            }
        }
        int state = this.state;
        int[][][] attackFrames = this.attackShapes;
        int[][][] approachFrames = this.approachShapes;
        if (state == 0) {
            this.approachZero(0.2);
            double d = vx;
            if (d != 0.0) {
                // A slow drift with no children holds the last approach frame. Faster movement, or
                // any child present, plays the attack frames.
                if (MathUtil.abs(d) < 5.0 && syncList.items.size() == 0) {
                    setShape(approachFrames[approachFrames.length - 1]);
                } else {
                    animateShapes(attackFrames, age, 12, true);
                }
            } else {
                int ticks = this.frameCount;
                // After a strike, frameCount keeps counting in state 0. With 5 approach frames the
                // limit is (5 + 4) * 2 = 18, so the count is zeroed once it reaches 19 and the
                // idle pose returns on the next tick.
                if (ticks > 0) {
                    this.frameCount = ticks + 1;
                    animateShapes(approachFrames, ticks, 2, false);
                    int limit = (approachFrames.length + 4) * 2;
                    if (limit < this.frameCount) {
                        this.frameCount = 0;
                    }
                } else {
                    setShape(this.idleShapes);
                }
            }
        } else if (state != 1) {
            // SubState 0 waits for age 20, 1 swings until age 90, and 2 waits until vx is zero or
            // approachZero(0.5) is true, then returns to state 0.
            if (state == 2) {
                int subState = this.subState;
                if (subState != 0) {
                    if (subState != 1) {
                        if (subState == 2 && (vx == 0.0 || this.approachZero(0.5))) {
                            setState(0);
                        }
                    } else {
                        int subAge = age;
                        animateShapes(swingShapes, subAge, 5, true);
                        if (age == 90) {
                            setShape(finishShapes);
                            setSubState(2);
                        }
                    }
                } else if (age == 20) {
                    // Launches at 40 toward the facing side, for example -40 when facing left. The
                    // ball it adds gets 10000 health.
                    vx = (double)((facingRight ? 1 : -1) * 40);
                    PlayerShip2 newBall = new PlayerShip2(width, height, this);
                    this.ball = newBall;
                    newBall.health = 10000;
                    addPart(newBall);
                    setSubState(1);
                }
                // While the ball exists it is moved to the boss's position on every state-2 tick.
                PlayerShip2 ball = this.ball;
                if (ball != null) {
                    double x = this.posX;
                    double y = this.posY;
                    ball.moveTo(x, y);
                }
            }
        } else {
            Actor2 actor23 = lockedTarget;
            int subState2 = this.subState;
            // Strike phase: the approach frames play from frameCount, and at age 2 the
            // still-living target's main body gets onHit(1, frontLeg). The boss returns to state 0
            // once vx is zero or approachZero(5.0) is true.
            if (subState2 != 0) {
                if (subState2 == 1) {
                    int previousFrame = this.frameCount;
                    this.frameCount = previousFrame + 1;
                    animateShapes(approachFrames, previousFrame, 2, false);
                    if (age == 2) {
                        if (actor23 != null && actor23.health != 0) {
                            ((Enemy2) actor23).mainBody.onHit(1, frontLeg);
                        }
                    }
                    if (vx == 0.0 || this.approachZero(5.0)) {
                        setState(0);
                    }
                }
            } else {
                // Charge phase: the attack frames play while the target lives and is an Enemy2. A
                // lost target drops to state 0 and returns early, which skips the edge clamp and
                // the jaw tick for this tick.
                if (actor23 != null && actor23.health != 0 && (actor23 instanceof Enemy2)) {
                    animateShapes(attackFrames, age, 12, true);
                    int distX = this.drawX - actor23.drawX;
                    ProxyHolder random = MathUtil.random;
                    // Absolute horizontal gap. For example, drawX 400 against target 200 gives
                    // 200, which is under 250, so frameCount is zeroed and the strike starts.
                    boolean inRange = ((distX >= 0) ? distX : -distX) < 250;
                    if (inRange) {
                        this.frameCount = 0;
                        setSubState(1);
                    }
                } else {
                    setState(0);
                    return;
                }
            }
        }
        // keep the boss inside the right edge of the screen
        double screenRightX = gameScreen.getScreenRightX();
        // For example, an edge at 800 and a width of 100 give a limit of 750. Passing it snaps the
        // position back, stops motion and forces state 0.
        double limitX = screenRightX - ((this.width) / 2);
        if (limitX < this.drawX) {
            this.setPosX(limitX);
            vx = 0.0;
            setState(0);
        }
        jawActor.tick(null);
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // The jaw is rendered after the body, so it appears on top.
        super.drawBody(canvas);
        this.jawActor.render(canvas);
    }

    public ForestBossActor() {
        super(0.0, 6.0);
        this.idleShapes = new int[][]{{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
        this.attackShapes = new int[][][]{{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}, {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}}, {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}}, {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}}, {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
        this.approachShapes = new int[][][]{{{-8, -5, -5, 3, 1, 0, -1, 7, 0, 3, 8}, {20, 10, 7, 2, 3, -7, -11, 1, 6, 11, 20}}, {{-10, -8, -5, 4, -1, -4, -6, 8, -4, 1, 8}, {20, 10, 7, 1, 3, -7, -9, -8, -3, 11, 20}}, {{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}}, {{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}}, {{-13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11}, {20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20}}};
        this.appearShapes = new int[][]{{-6, -11, 8, -1, 0, -10, -14, -15, -7, -1, 11}, {20, 12, -4, -5, 7, 1, 3, 12, 6, 15, 20}};
        this.swingShapes = new int[][][]{{{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}, {{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, {{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}}, {{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}};
        this.finishShapes = new int[][]{{-13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17}, {20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20}};
        // Health, startHealth and the shield ring's health all begin at 30.
        startHealth = 30;
        this.health = 30;
        Actor2 actor2 = shieldRing;
        actor2.health = 30;
        // The legs are disabled, but frontLeg is still passed as the attacker when striking.
        frontLeg.disabled = true;
        rearLeg.disabled = true;
        setShape(this.idleShapes);
        label = gameScreen.getStageName(5, false);
        animCycle = 20;
        speed = 25.0;
        actor2.animCycle = 20;
        bodyColor = baseColor = gameScreen.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        this.children = new ObjectList();

        // The jaw uses two 11-point patterns, drawn at scale 2. ignoreBounds and disabled are set
        // on it here.
        BombSprite2 bombSprite = new BombSprite2(this.drawX, this.drawY, 0, 1);
        bombSprite.normalPattern = new int[][]{{-6, -2, 5, -1, -4, 8, 10, 0, 5, -4, -10}, {-11, -9, -10, -4, 0, -4, -6, -7, -11, -6, -7}};
        bombSprite.alternatePattern = new int[][]{{-12, -6, -15, -8, 0, 0, 0, 8, 15, 6, 12}, {20, 12, -22, -15, 4, -8, -15, -15, -22, 12, 20}};
        bombSprite.setScale(2.0);
        bombSprite.ignoreBounds = true;
        bombSprite.disabled = true;

        StageScene9 currentScene = Game.currentScene;
        bombSprite.baseColor = bombSprite.bodyColor = currentScene.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);

        this.jawActor = bombSprite;
    }

    @Override
    public final void onStateChanged(int newState) {
        // Any live ball is disposed on a state change, so a swing that is cut short leaves no ball
        // behind.
        PlayerShip2 playerShip2 = this.ball;
        if (playerShip2 != null) {
            playerShip2.dispose();
            this.ball = null;
        }
        // Entering state 2 zeroes both velocities, shows the appear pose and plays the appear
        // sound.
        if (newState == 2) {
            vx = 0.0;
            this.vy = 0.0;
            setShape(this.appearShapes);
            gameScreen.playSound("appear");
        }
    }

    @Override
    public final void renderOverlay(Canvas2 canvas) {
        drawHealthGauge(canvas, this.baseColor);
    }

    @Override
    public final void onCommand(int targetX, int targetY, Actor2 target) {
        // Commands are ignored once health is zero. Otherwise frameCount is cleared first, which
        // ends any strike animation still running.
        if (this.health != 0) {
            this.frameCount = 0;
            ObjectList syncList = this.children;
            // With no usable target, velocity is 0.1 per pixel of distance, capped at speed. For
            // example, speed 25, drawX 100 and targetX 400 give 0.1 * 300 = 30, capped to 25; with
            // children present the cap is 6.25. If drawX equals targetX, vx is left unchanged.
            if (target == null || target.health == 0 || target.finished) {
                lockedTarget = null;
                int size = syncList.items.size();
                double d = speed;
                if (size != 0) {
                    d /= 4.0;
                }
                int i = this.drawX;
                if (i < targetX) {
                    double speedValue = 0.1 * (double)(targetX - i);
                    if (d < speedValue) {
                        speedValue = d;
                    }
                    this.vx = speedValue;
                } else if (targetX < i) {
                    double speedValue = (double)(targetX - i) * 0.1;
                    double negD = -d;
                    if (speedValue < negD) {
                        speedValue = negD;
                    }
                    this.vx = speedValue;
                }
                this.setState(0);
            } else {
                // With a live target, the boss charges at speed + 5 toward it: 30 at the default
                // speed, or 7.5 with children. It then turns to face the target and enters state
                // 1.
                lockedTarget = target;
                int dir = (target.drawX < (this.drawX)) ? -1 : 1;
                this.vx = ((this.speed) + 5.0) * dir;
                if (syncList.items.size() != 0) {
                    vx /= 4.0;
                }
                
                int tx = this.drawX;
                this.facingRight = tx < target.drawX ? true : false;
                setState(1);
            }
            if (vx < 0) {
                setPosX(this.posX - 1.0);
            }
        }
    }

    @Override
    public final void onStop() {
        // Stopping discards the ball and halts horizontal motion.
        PlayerShip2 playerShip2 = this.ball;
        if (playerShip2 != null) {
            playerShip2.dispose();
            this.ball = null;
        }
        vx = 0.0;
    }

    @Override
    public final void onDefeated() {
        // Only on the tick where age is 1: the jaw dies, is flung 15 away from the facing side
        // with vy -10, is passed to onEnemyAdded, and the music stops.
        if (this.age == 1) {
            BombSprite2 jawActor = this.jawActor;
            jawActor.die();
            jawActor.vx = (double)((this.facingRight ? -1 : 1) * 15);
            jawActor.vy = -10.0;
            gameScreen.onEnemyAdded(jawActor);
            Game.bgmPlayer.stop(true);
        }
        super.onDefeated();
    }
}
