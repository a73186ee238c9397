package unnamed;

/**
 * The player's titan of stage 74 (ArmorStage; the older Mine75, a Mine42 = BossEnemy14 with a
 * guard, a dodge, a knock-back after hits and the "toge" spike shot). ArmorStage switches the
 * guard (state 10) and the dodge (state 14) from its buttons, fires the toge when shotTimer has
 * reached shotInterval, starts the energy fill of the intro with startAction(2) and waits for
 * sub-state 3. The enemies read state 10 and 14 to see a guard or a dodge.
 */
public final class MinePlayer extends BossEnemy14 {
    public static final int STATE_GUARD = 10;
    public static final int STATE_DAMAGED = 13;
    public static final int STATE_DODGE = 14;

    public final int[][] guardPose = {{-9, -6, -11, -11, 0, -3, -4, -8, -9, 0, 5}, {20, 11, -7, 2, 7, -5, -6, 3, -7, 13, 20}};
    public final int[][] dodgePose = {{-7, -8, -9, -9, 0, -3, -4, 4, 1, 3, 12}, {20, 11, -2, 7, 11, 3, 2, 7, -2, 20, 20}};
    public final int[][] damagedPose = {{-12, -1, 9, 5, -1, -6, -10, -6, 0, 9, 5}, {20, 15, -8, -1, 5, -7, -9, 5, 0, 12, 20}};

    /** Ticks the toge needs to charge; a full charge is shotTimer == shotInterval. */
    public final int shotInterval = 600;
    /** Toge charge: full at the start, 0 after a shot, then up by one per tick once in play. */
    public int shotTimer;
    /** What hit this titan last (the shooter of a shot); ArmorStage names it in its result text. */
    public Actor2 lastTarget;
    /** The mark shown over the face when the toge fires; kept beside the face while it lives. */
    public Sprite2 lastMark;
    /**
     * The "!" over the titan (older Mine75 bikkuriTimer): set to 1 when the board appears (Bush
     * state 2), counts up to 39 once in play and is then cleared; drawn while above 0.
     */
    public int surpriseTimer;
    public final Image surpriseImage;

    public MinePlayer() {
        super();
        this.shotTimer = this.shotInterval;
        Image mark = new Image("bikkuri.png");
        this.surpriseImage = mark.resize(mark.getWidth() * 2, mark.getHeight() * 2);
    }

    /**
     * Starts an intro sub-state; 2 is the energy fill, which ends in sub-state 3 when the health
     * is full.
     */
    public final void startAction(int subState) {
        setSubState(subState);
    }

    @Override
    public void updateState() {
        if (!this.started && this.subState == 2) {
            // Energy rises by 1 every 3 ticks with an "energy" beep; half way the stage gets sub
            // phase 101 once, and a full gauge ends the fill.
            if (this.age % 3 == 1) {
                this.gameScreen.playSound("energy");
            }
            int energy = this.age / 3;
            if (1 <= energy && energy <= this.startHealth && energy != this.health) {
                this.health = energy;
                if (energy == this.startHealth / 2) {
                    this.gameScreen.setSubPhase(101);
                }
            }
            if (this.health == this.startHealth) {
                setSubState(3);
            }
            return;
        }
        super.updateState();
        if (!this.started) {
            return;
        }
        if (this.shotTimer < this.shotInterval) {
            this.shotTimer++;
        }
        if (this.surpriseTimer > 0) {
            this.surpriseTimer++;
            if (this.surpriseTimer == 40) {
                this.surpriseTimer = 0;
            }
        }
        int state = this.state;
        if (state == STATE_DODGE) {
            this.vx = 0.0;
            if (50 <= this.age) {
                setState(1);
            }
        } else if (state == STATE_GUARD) {
            this.vx = 0.0;
        } else if (state == STATE_DAMAGED) {
            // Brakes by 0.4 a tick; back to walking once stopped and at least 100 ticks have
            // passed.
            double v = this.vx;
            this.vx = Math.abs(v) <= 0.4 ? 0.0 : v - (v < 0 ? -0.4 : 0.4);
            if (this.vx == 0.0 && 100 < this.age) {
                setState(1);
            }
        }
        Sprite2 mark = this.lastMark;
        if (mark != null) {
            if (mark.finished) {
                this.lastMark = null;
            } else {
                mark.setPosition(pointX(6) + (this.facingRight ? 1 : -1) * 20, pointY(6) - 20.0);
            }
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (this.health > 0 && this.surpriseTimer > 0) {
            int bx = this.renderX + (this.facingRight ? 1 : -1) * 180;
            canvas.drawTexture(this.surpriseImage, bx, this.renderY - this.height / 2 - 80, !this.facingRight, false);
        }
    }

    @Override
    public void onStateEnter(int newState) {
        int oldState = this.state;
        super.onStateEnter(newState);
        if (newState == 1 && oldState == STATE_DAMAGED) {
            // Turns round when the knock-back ends.
            this.facingRight = !this.facingRight;
        } else if (newState == STATE_GUARD) {
            this.vx = 0.0;
            setPose(this.guardPose);
        } else if (newState == STATE_DODGE) {
            this.vx = 0.0;
            setPose(this.dodgePose);
        } else if (newState == STATE_DAMAGED) {
            // Knocked back at 22 a tick away from what hit it.
            setPose(this.damagedPose);
            Actor2 source = this.lastTarget;
            boolean attackerOnLeft = source != null && source.posX < this.posX;
            this.vx = (attackerOnLeft ? 1 : -1) * 22.0;
        }
    }

    /**
     * Guard and dodge cannot interrupt the knock-back, and orders are ignored while knocked back.
     */
    @Override
    public void setState(int newState) {
        if ((newState == STATE_GUARD || newState == STATE_DODGE) && this.state == STATE_DAMAGED) {
            return;
        }
        super.setState(newState);
    }

    @Override
    public void onCommand(int destinationX, int destinationY, Actor2 target) {
        if (this.health == 0 || this.state == STATE_DAMAGED) {
            return;
        }
        // Older Mine75.setInput: the partner (mBoss) is the barrier owner (ThunderBoss) of the tapped part, else none, and its
        // energy is not tested; BossEnemy14.onCommand reads target first, so this titan stands for "none" (nothing set it: NPE).
        Actor2 owner = target instanceof ShieldUnit ? ((ShieldUnit) target).owner : null;
        setTarget(owner instanceof ThunderBoss ? owner : this);
        super.onCommand(destinationX, destinationY, target);
    }

    /**
     * A hit shakes the screen; a survived hit records the source and starts the knock-back, a
     * lethal one turns the body towards the source.
     */
    @Override
    public void takeDamage(int amount, Actor2 source) {
        Actor2 attacker = source;
        if (source instanceof Projectile6 && ((Projectile6) source).owner != null) {
            attacker = ((Projectile6) source).owner;
        }
        activateBase(amount, source);
        this.lastTarget = attacker;
        this.gameScreen.shakeScreen(1, 10, true);
        if (this.health > 0) {
            setState(STATE_DAMAGED);
            this.gameScreen.playSound("gun");
        } else if (attacker != null) {
            this.facingRight = this.posX < attacker.posX;
        }
    }
}
