/*
 * Drives one link of a chain of linked actors; each link follows its own Hook body and points
 * through parent to the next link toward the root. updateState runs a state machine: states 0 to 2
 * keep the link on its body (idle, ready, attacking), state 3 dives at a target and back, and
 * state 4 loops a landing pose. Most chain methods recurse through parent, so a call on any link
 * reaches every link between it and the root. Shots and attacks ripple toward the root through
 * shootGun and the state 2 hand-off.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public class Creature extends Actor2 {
    /**
     * When true, the dive step doubles and the link is drawn turning while it dives.
     */
    public final boolean twin;
    /**
     * Next link toward the root, or null at the root; updateState replaces a dead parent with that
     * parent's own parent.
     */
    public Creature parent;
    /**
     * Body the link rides on: states 0 to 2 copy its position each tick, and its vx, state and
     * health steer this link's state changes.
     */
    public final Hook body;
    /**
     * When set, onHit stores the attacker as the body's holder, and reset then launches the link
     * along that holder's motion on a tether.
     */
    public boolean leashed;
    public int jitterX;
    public int jitterY;
    /**
     * Zero when idle; otherwise it starts at 1 to 5 and counts up by one per update until it
     * reaches 30 and clears, blocking canLaunch meanwhile and showing the icon from 5 on.
     */
    public int delayTimer;
    /**
     * Each pose is two rows of eleven ints handed to setPose or animate; this table and landFrames
     * hold five poses, attackFrames two.
     */
    public final int[][][] poseFrames = {{{10, -6, -20, -11, 4, -7, -11, -11, -19, -6, 10}, {6, -1, -10, -13, -5, -14, -18, -12, -9, -1, 6}}, {{8, -5, -16, -7, 4, -4, -9, -10, -15, -5, 8}, {6, -2, -14, -16, -5, -16, -20, -14, -13, -2, 6}}, {{8, -7, -20, -7, 3, -4, -9, -11, -19, -7, 8}, {6, -1, -13, -16, -4, -17, -21, -14, -12, -1, 6}}, {{8, -8, -20, -7, 3, -6, -11, -11, -20, -8, 8}, {5, 0, -12, -16, -4, -17, -20, -14, -11, 0, 5}}, {{10, -6, -20, -11, 4, -7, -11, -11, -19, -6, 10}, {6, -1, -10, -13, -5, -14, -18, -12, -9, -1, 6}}};
    public final int[][][] attackFrames = {{{8, -6, -13, 0, 4, -1, -6, -4, -12, -6, 8}, {2, -9, -20, -13, -7, -20, -25, -14, -19, -9, 2}}, {{8, -6, -19, -12, 0, -10, -15, -11, -21, -6, 8}, {-6, -2, -11, -10, -13, -17, -20, -11, -12, -2, -6}}};
    public final int[][] diveFrames = {{-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11}, {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}};
    public final int[][] chargeFrames = {{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
    public final int[][][] landFrames = {{{-7, -6, 9, 12, 5, 15, 21, 16, -6, -6, -3}, {-4, -11, -45, -33, -9, -19, -24, -9, -30, -13, 0}}, {{-6, -5, 12, 13, 5, 15, 21, 15, -6, -6, -2}, {-4, -12, -46, -34, -8, -19, -22, -8, -30, -13, -2}}, {{-7, -6, 9, 12, 5, 15, 21, 16, -6, -6, -3}, {-4, -11, -45, -33, -9, -19, -24, -9, -30, -13, 0}}, {{-6, -5, 12, 13, 5, 15, 21, 15, -6, -6, -2}, {-4, -12, -46, -34, -8, -19, -22, -8, -30, -13, -2}}, {{-7, -6, 9, 12, 5, 15, 21, 16, -6, -6, -3}, {-4, -11, -45, -33, -9, -19, -24, -9, -30, -13, 0}}};
    public int[][] spinFrames = {{-12, -6, -15, -8, 0, 0, 0, 8, 14, 6, 12}, {20, 12, -27, -19, 4, -8, -15, -19, -27, 12, 20}};
    /**
     * Zero when idle; shootGun sets it to 1, and each update counts it up to 40 and back to 0
     * while holding the flash pose.
     */
    public int flashTimer;
    public GradientBeam tether;
    /**
     * Random value below 24, passed to the body and used as the age that states 0 and 1 restart
     * at, so links animate out of step.
     */
    public final int baseSpeed;
    public Actor2 target;
    /**
     * Shield taken from an Enemy2 or ThunderBoss4 target; when set, the dive aims at it and
     * disables it on arrival.
     */
    public ShieldUnit linkedTarget;
    public final Image icon;
    public boolean spinning;
    public boolean released;
    /**
     * Turn per unit of age while spinning; reset lowers it for a leashed launch.
     */
    public double rotationRate;
    public final ArrowRenderer renderer;
    /**
     * Base dive step per tick in state 3, before the twin and depth terms are added.
     */
    public double approachDistance;

    /**
     * addDirect picks whether the body goes straight into the world or becomes a child of the
     * world's getMine actor.
     */
    public Creature(double x, double y, Creature parent, boolean twin, boolean addDirect) {
        super(x, y, 0);
        this.parent = parent;
        this.twin = twin;
        ignoreBounds = true;
        baseSpeed = Game.random.nextRandomBelow(24);
        body = new Hook(x, y, baseSpeed);
        setPose(poseFrames[0]);
        width = 20;
        hitWidth = 20;
        hitHeight = 40;
        height = 60;
        rotationRate = 0.15;
        approachDistance = 19.0;
        if (addDirect) {
            Game.world.addActor(body);
        } else {
            ((Actor3) Game.world.getMine()).addChild(body);
        }
        icon = new Image(R.raw.race_player);
        renderer = new ArrowRenderer();
        // Starts idle, with age set to baseSpeed and the link enabled.
        setState(0);
    }

    /**
     * A single free link: no parent, not a twin, with a body of its own at the same place that is
     * not added to the world (so it stays where it is unless the subclass moves it).
     */
    public Creature(double x, double y, int entityType) {
        super(x, y, entityType);
        this.parent = null;
        this.twin = false;
        ignoreBounds = true;
        baseSpeed = 0;
        body = new Hook(x, y, baseSpeed);
        rotationRate = 0.15;
        approachDistance = 19.0;
        icon = new Image(R.raw.race_player);
        renderer = new ArrowRenderer();
    }

    /** A free link drawn at the given scale. */
    public Creature(double x, double y, double scale, int entityType) {
        this(x, y, entityType);
        setScale(scale);
    }

    /**
     * When the superclass accepts a hit on a leashed link, the attacker is recorded as holder, and
     * reset reads it for the launch direction.
     */
    @Override
    public final boolean onHit(Actor2 attacker) {
        boolean ret = super.onHit(attacker);
        if (ret && leashed) {
            body.holder = attacker;
        }
        return ret;
    }

    @Override
    public final void shift(double dt) {
        // The body may still be unset while the superclass constructor runs.
        if (body != null) {
            body.shift(dt);
        }
        super.shift(dt);
    }

    /**
     * Walks to the root. Each live link gets a random delay of 1 to 5, and if its body is in state
     * 1, a body vx of -11, the same value that state 0 waits for before turning ready.
     */
    public final void triggerChain() {
        if (health > 0) {
            delayTimer = Game.random.nextRandomBelow(5) + 1;
            if (body.state == 1) {
                body.vx = -11.0;
            }
        }
        if (parent != null) {
            parent.triggerChain();
        }
    }

    @Override
    public void updateState() {
        // Skip a dead parent so the chain stays linked.
        if (parent != null && parent.health == 0) {
            // Only one dead parent is skipped per tick; a run of dead ones is cleared over the
            // following ticks.
            parent = parent.parent;
        }
        int i = state;
        int[][][] frames = poseFrames;
        Actor2 hook = body;
        // Idle: follow the body, and turn ready once its vx is exactly -11, as set by
        // triggerChain.
        if (i == 0) {
            moveTo(hook.posX, hook.posY);
            animate(frames, age, 6, true);
            if (body.vx == -11.0) {
                setState(1);
            }
        } else if (i == 1) {
            moveTo(hook.posX, hook.posY);
            animate(frames, age, 6, true);
            if (body.health == 0) {
                die();
            }
        } else if (i == 2) {
            int tmp = age;
            animate(attackFrames, tmp, 90, false);
            if (age == 5 && parent != null && parent.canLaunch()) {
                parent.setState(2);
                parent.body.setState(2);
            }
            moveTo(hook.posX, hook.posY);
            if (getFrameIndex() == 0) {
                setState(1);
            }
            if (body.health == 0) {
                die();
            }
        } else if (i == 3) {
            jitterX = Game.random.nextRandomInRange(-14, 14);
            jitterY = Game.random.nextRandomInRange(-14, 14);
            double num = 0.0;
            double dy = 0.0;
            if (targetIsIdle()) {
                setPose(chargeFrames);
                if (body.health == 0) {
                    num = posX + -22.0;
                    dy = 0.0;
                } else {
                    num = body.posX + body.vx;
                    dy = body.posY + body.vy;
                }
            } else {
                num = (linkedTarget == null ? target.posX : linkedTarget.posX) + target.vx;
                dy = (linkedTarget == null ? target.posY : linkedTarget.posY) + target.getVy();
            }
            // The step is approachDistance, doubled for twins, plus 2 per ancestor: a plain link
            // three below the root moves 19 + 6 = 25, and a twin root moves 38. The body's vx is
            // then added so the dive keeps pace.
            setMotion(angleTo(num, dy), approachDistance * (twin ? 2 : 1) + (double) (chainDepth() * 2));
            vx = vx + body.vx;
            double dx = num - posX;
            double offsetY = dy - posY;
            // Arrived once the remaining distance is shorter than one step.
            if (dx * dx + offsetY * offsetY < vy * vy + vx * vx) {
                moveTo(num, dy);
                setVelocity(0.0, 0.0);
                // Returning from a dead target: die if the body is dead, else rejoin in the body's
                // attack or ready state with age matched to the body.
                if (targetIsIdle()) {
                    if (body.health == 0) {
                        die();
                    } else {
                        if (body.state == 2) {
                            setState(2);
                        } else {
                            setState(1);
                        }
                        age = body.age;
                    }
                } else {
                    // Reached a live target: let the subclass react, and switch off the shield.
                    onTargetSet(target);
                    if (linkedTarget != null) {
                        linkedTarget.enabled = false;
                    }
                }
            }
        } else if (i == 4) {
            // Entering state 4 through setState also put the body in state 3.
            animate(landFrames, age, 6, true);
        }
        // Applied after animate, so it overrides pose columns 2 and 3 for this tick. At count 4
        // the parent fires unless released, which passes the shot toward the root; the flash runs
        // from 1 through 39.
        if (flashTimer != 0) {
            pose[0][2] = pose[0][5] - 6;
            pose[1][2] = -40;
            pose[0][3] = pose[0][5] - 3;
            pose[1][3] = -20;
            if (!released && flashTimer == 4 && parent != null) {
                parent.shootGun();
            }
            flashTimer++;
            if (flashTimer == 40) {
                flashTimer = 0;
            }
        }
        // For example, a delay started at 3 clears after 27 more updates.
        if (delayTimer > 0) {
            delayTimer++;
            if (delayTimer == 30) {
                delayTimer = 0;
            }
        }
    }

    /**
     * Delegates upward while the parent is not diving, so targets go first to the root and then to
     * each next link once the one above is diving. Returns false if the link reached is already
     * diving.
     */
    public final boolean attachTarget(Actor2 candidate) {
        if (parent != null && parent.state != 3) {
            return parent.attachTarget(candidate);
        }
        if (state == 3) {
            return false;
        }
        target = candidate;
        if (candidate instanceof Enemy2) {
            linkedTarget = ((Enemy2) candidate).shield;
        } else if (candidate instanceof ThunderBoss4) {
            linkedTarget = ((ThunderBoss4) candidate).shield;
        }
        setState(3);
        return true;
    }

    /**
     * Twins turn 2.4 per unit of age while diving; the rotation is undone after drawing so later
     * drawing is unaffected.
     */
    @Override
    public void draw(Canvas2 canvas) {
        double angle = age * 2.4;
        if (twin && state == 3) {
            canvas.rotate(angle, renderX, renderY);
        }
        super.draw(canvas);
        if (health != 0 && state == 3) {
            Player.drawAim(canvas, this, 40.0);
            boolean drawLine = twin && state == 3;
            renderer.drawArrow(canvas, this, drawLine, jitterX, jitterY);
        }
        if (twin && state == 3) {
            canvas.rotate(-angle, renderX, renderY);
        }
        // The icon shows only while delayTimer is 5 or more.
        if (5 > delayTimer) return;
        // The pop-up offset is sin((d-5)π/5)·30: d=5 gives 0, d=7 about 28, d=9 about 17, and it
        // is 0 from 10 on. It lifts the icon above the head.
        int preIconOff = delayTimer < 10 ? (int) (Math.sin((double) (delayTimer - 5) * 3.141592653589793 / 5.0) * 30.0) : 0;
        canvas.drawImage(icon, renderX, renderY - height - preIconOff - icon.getHeight() / 2);
    }

    /**
     * True only if every body from here to the root is in state 1.
     */
    public final boolean isReadyChain() {
        boolean readyState = body.state == 1;
        if (parent != null) {
            return readyState && parent.isReadyChain();
        }
        return readyState;
    }

    /**
     * True only if every link from here to the root is alive, not attacking, and has no pending
     * delay.
     */
    public final boolean canLaunch() {
        boolean readyState = health != 0 && state != 2 && delayTimer == 0;
        if (readyState && parent != null) {
            return readyState && parent.canLaunch();
        }
        return readyState;
    }

    /**
     * A speed of 0 asks the root for the computed speed, and that one value is passed up so every
     * ready body gets it; bodies not in state 1 are skipped.
     */
    public final void setLaunchSpeed(double speed) {
        double s = speed == 0.0 ? computeLaunchSpeed() : speed;
        if (body.state == 1) {
            body.vx = s;
        }
        if (parent != null) {
            parent.setLaunchSpeed(s);
        }
    }

    /**
     * Kills each link and its body from here to the root.
     */
    public final void resetChain() {
        die();
        body.die();
        if (parent != null) {
            parent.resetChain();
        }
    }

    /**
     * Live links from here to the root, counting this one.
     */
    public final int countActive() {
        int selfActive = health > 0 ? 1 : 0;
        if (parent != null) {
            return parent.countActive() + selfActive;
        }
        return selfActive;
    }

    /**
     * Number of ancestors; 0 at the root.
     */
    public final int chainDepth() {
        return parent == null ? 0 : parent.chainDepth() + 1;
    }

    /**
     * Always computed at the root.
     */
    public final double computeLaunchSpeed() {
        if (parent != null) {
            return parent.computeLaunchSpeed();
        }
        StageScene9 mainState = Game.world;
        Actor2 dragon = mainState.getMegataRunner();
        double dragonLeft = dragon.posX - (double) (dragon.hitWidth / 2);
        double selfCenter = posX + (double) (hitWidth / 2);
        // Gap from the root's center to the left edge of the actor returned by getMegataRunner;
        // the half widths use integer division.
        double gap = dragonLeft - selfCenter;
        // The bonus is 10 under 50, 5 over 200, and 5 + (gap-200)²/4500 in between, which meets 10
        // at 50. For example, a gap of 110 gives 5 + 8100/4500 = 6.8.
        double bonus = gap < 50.0 ? 10.0 : (200.0 < gap ? 5.0 : 5.0 + (gap - 200.0) * (gap - 200.0) / 4500.0);
        // The gap of 110 yields -17.8, or -21.2 when difficulty is 0 and the bonus is scaled by
        // 1.5.
        return -11.0 - (mainState.getDifficulty() == 0 ? bonus * 1.5 : bonus);
    }

    /**
     * Climbs while the parent is alive, and returns drawX of the first link whose parent is null
     * or dead.
     */
    public final int getRootLevel() {
        if (parent != null && parent.health != 0) {
            return parent.getRootLevel();
        }
        return drawX;
    }

    /**
     * Empty hook for subclasses, called when a dive reaches a live target.
     */
    public void onTargetSet(Actor2 t) {
    }

    /**
     * Needs a target already set; a target at 0 health makes a diving link return to its body.
     */
    public boolean targetIsIdle() {
        return target.health == 0;
    }

    /**
     * Acts only on idle links. The caller's index picks the ground x and each parent gets the next
     * one, so index plus the links above must stay within the five offsets. On stage 16 every
     * offset shifts by -400, so index 2 lands at -4680.
     */
    public final void spawnAt(int index) {
        if (state == 0) {
            double[] groundOffsets = { -4400.0, -4360.0, -4280.0, -4170.0, -4110.0 };
            double rowShift = Game.world.getStage() == 16 ? -400.0 : 0.0;
            double targetX = groundOffsets[index] + rowShift;
            body.setPosition(targetX);
            if (body.state == 0) {
                body.setState(1);
            }
            moveTo(body.posX, body.posY);
            setState(1);
            if (parent != null) {
                parent.spawnAt(index + 1);
            }
        }
    }

    /**
     * Clears both timers on every change. State 4 moves the body to state 3, and only a diving
     * link is disabled. States 0 and 1 restart age at baseSpeed, the rest at 0.
     */
    @Override
    public void setState(int state) {
        flashTimer = 0;
        delayTimer = 0;
        if (state == 2) {
            setPose(attackFrames[0]);
        } else if (state == 3) {
            setPose(diveFrames);
        } else if (state == 4) {
            body.setState(3);
        }
        this.state = state;
        enabled = state == 3 ? false : true;
        if (state == 1 || state == 0) {
            age = baseSpeed;
        } else {
            age = 0;
        }
    }

    /**
     * Unlike setLaunchSpeed, sets the same vx on every live body up to the root, whatever its
     * state.
     */
    public final void setSpeedChain(double s) {
        if (body.health > 0) {
            body.vx = s;
        }
        if (parent != null) {
            parent.setSpeedChain(s);
        }
    }

    /**
     * Fires only while ready or attacking; flashTimer 1 starts the flash cycle that updateState
     * advances and passes to the parent.
     */
    public final boolean shootGun() {
        if (state == 1 || state == 2) {
            Game.world.addBackgroundEffect(new FireworkBurst(drawX + -12, drawY - 40));
            Game.world.playSound("gun");
            flashTimer = 1;
            return true;
        }
        return false;
    }

    /**
     * Marks every link up to the root, which stops updateState's flash from making parents fire.
     */
    public final void release() {
        released = true;
        if (parent != null) {
            parent.release();
        }
    }

    /**
     * Spreads to each body and link up to the root.
     */
    @Override
    public final void setEnabled(boolean b) {
        enabled = b;
        body.enabled = b;
        if (parent != null) {
            parent.setEnabled(b);
        }
    }

    @Override
    public final void setPosition(double x) {
        // Same null check as in shift.
        if (body != null) {
            body.setPosition(x);
        }
        super.setPosition(x);
    }

    /**
     * spinning is set by reset; save and restore keep the turn from reaching later drawing.
     */
    @Override
    public void renderWithRotation(Canvas2 canvas) {
        if (spinning) {
            canvas.save();
            canvas.rotate(age * rotationRate, renderX, renderY);
        }
        draw(canvas);
        if (spinning) {
            canvas.restore();
        }
    }

    @Override
    public void reset() {
        delayTimer = 0;
        vy = vx = 0;
        Actor2 owner = body.holder;
        // A leashed link flies off along its holder's velocity angle, turned by a random -8 to 1
        // degrees, at about 10 to 14, with a tether beam and a slow spin. The constant converts
        // degrees to radians.
        if (leashed) {
            double baseAngle = owner != null ? MathUtil.angle(0.0, 0.0, owner.vx, owner.getVy()) : 0.0;
            double launchAngle = baseAngle + (double) (Game.random.nextRandomBelow(10) - 8) * 0.017453292519943295;
            double tetherLen = Game.random.nextRandomInRange(100, 140) / 10.0;
            setMotion(launchAngle, tetherLen);
            // The beam starts at joint 6 and points opposite the launch, back along the path.
            GradientBeam tetherBeam = new GradientBeam(jointX(6), jointY(6), 5.0, launchAngle + 3.141592653589793);
            tether = tetherBeam;
            Game.world.addEffect(tetherBeam);
            Game.world.playSound("hofuru");
            spinning = true;
            rotationRate = 0.03;
        } else if (owner instanceof WarningEnemy) {
            fadeTimer = 100;
            tint = Color2.DEATH_TINT;
        } else {
            double spread = (double) (Game.random.nextRandomBelow(10) - 130) * 0.017453292519943295;
            setMotion(spread, 15.0);
            spinning = true;
        }
        setPose(spinFrames);
    }

    /**
     * A dead link keeps drifting by its velocity with the tether origin following joint 6, and
     * leaves the world once offscreen.
     */
    @Override
    public void onDeathTick() {
        moveTo(posX + vx, posY + vy);
        if (tether != null) {
            tether.setOrigin(jointX(6), jointY(6) + 3.0);
        }
        if (isOffscreen()) {
            remove();
        }
    }
}
