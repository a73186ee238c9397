package unnamed;

/**
 * The player's beast titan of stage 87 (ScriptedStage3; the older Mine88, a BossBase = BaseEnemy3
 * in the "kemono" colour). A tap on empty ground makes it run and jump towards the point; a tap
 * on an enemy starts a grab (state 1) that reaches for the target when the grab poses reach the
 * throw, and a heavy hit stuns it (state 2). ScriptedStage3 passes the taps to onTargetSet.
 */
public final class PlayerUnit extends BaseEnemy3 {
    public final int[][] idlePose = {{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3}, {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}};
    public final int[][][] walkPoses = {
            {{-6, -4, -14, -5, -1, -2, -3, 4, 12, 0, 3}, {20, 14, 15, -2, 9, -9, -12, -2, 15, 15, 20}},
            {{-1, -2, -4, 1, -1, -2, -3, 0, 1, -2, 1}, {20, 15, 15, 0, 9, -12, -14, -1, 15, 14, 20}},
            {{3, 0, 12, 4, -1, -2, -3, -5, -14, -4, -6}, {20, 15, 15, -2, 9, -9, -12, -2, 15, 14, 20}},
            {{1, -2, 1, 0, -1, -2, -3, 1, -4, -2, -1}, {20, 14, 15, -1, 9, -12, -14, 0, 15, 15, 20}},
            {{-6, -4, -14, -5, -1, -2, -3, 4, 12, 0, 3}, {20, 14, 15, -2, 9, -9, -12, -2, 15, 15, 20}}};
    public final int[][] slowWalkPose = {{-6, -4, -9, 0, 1, -4, -6, 4, 13, 1, 7}, {20, 15, 14, 0, 13, -7, -9, -4, 10, 16, 20}};
    public final int[][] airPose = {{-2, -5, -14, -10, 2, -2, -4, 6, 13, -2, 0}, {19, 13, -31, -10, 11, -6, -8, -11, -31, 15, 20}};
    public final int[][][] grabPoses = {
            {{2, 6, 11, -7, 0, 4, 4, 15, 11, 4, 3}, {19, 11, -1, 4, 6, -6, -8, 11, -1, 13, 20}},
            {{-6, 5, -1, -15, -2, 1, 1, 14, 26, 4, 3}, {14, 7, 1, -5, 4, -6, -8, -9, -8, 13, 20}},
            {{-15, -11, -9, -15, -5, -8, -9, -4, 11, -1, 3}, {20, 14, 4, -5, 12, -5, -5, 3, 9, 16, 20}},
            {{-15, -15, 11, -3, -10, -15, -16, -24, -39, -6, 3}, {20, 15, -16, -10, 12, -3, -4, 7, 6, 15, 20}},
            {{-15, -17, 6, -5, -10, -17, -20, -33, -26, -6, 3}, {20, 16, -9, -7, 12, -2, -2, 5, -4, 14, 20}}};
    public final int[][] stunPose = {{-1, -4, -17, -5, 0, 6, 10, 0, -10, -1, 3}, {20, 13, 9, -3, 7, -13, -14, -2, 15, 13, 20}};

    /** Ticks per grab pose. */
    public final int frameLength = 3;
    public final double maxSpeedX = 30.0;
    public final double maxSpeedY = 24.0;
    /** Reach of the grabbing hand from the right hand (joint 8). */
    public final double grabReach = 600.0;
    /** What the current grab reaches for (an enemy's main body for an Enemy2), or null. */
    public Actor2 grabTarget;
    public int walkCount;
    public boolean wasOnGround = true;

    public PlayerUnit() {
        super(0.0, 6.0);
        // Health is 20 on difficulty 0, 5 on difficulty 2 and 10 otherwise. The shield ring starts
        // with the same health: it hands each hit on to the body and kills the body when it dies.
        int difficulty = this.gameScreen.getDifficulty();
        int hp = difficulty == 0 ? 20 : difficulty == 2 ? 5 : 10;
        this.startHealth = hp;
        this.health = hp;
        this.shieldRing.health = hp;
        this.speed = 0.8;
        this.label = this.gameScreen.getStageName(8, false);
        this.color = this.gameScreen.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
        // No hit boxes on hands and feet.
        this.frontLeg.disabled = true;
        this.rearLeg.disabled = true;
        this.leftFin.disabled = true;
        this.rightFin.disabled = true;
        setPose(this.idlePose);
    }

    /**
     * A tap: ignored while dead, stunned or just starting a grab. Without a living target the
     * titan runs (a tenth of the gap a tick, at most 30) and, when the point is above or below
     * the body, jumps (a fifth of the gap, at most 24); with a target it grabs for it.
     */
    public final void onTargetSet(int x, int y, Actor2 target) {
        if (this.health == 0 || this.state == 2 || this.state == 1 && this.subState == 0) {
            return;
        }
        if (target == null || target.health == 0) {
            this.grabTarget = null;
            if (isAtRest()) {
                if (this.posX < x) {
                    this.vx = Math.min((x - this.posX) * 0.1, this.maxSpeedX);
                } else if (x < this.posX) {
                    this.vx = Math.max((x - this.posX) * 0.1, -this.maxSpeedX);
                }
                if (this.posY + this.height / 2 < y) {
                    this.vy = Math.min((y - this.posY) * 0.2, this.maxSpeedY);
                } else if (y < this.posY - this.height / 2) {
                    this.vy = Math.max((y - this.posY) * 0.2, -this.maxSpeedY);
                    // Lifts the body one pixel before the upward speed takes effect.
                    setY(this.posY - 1);
                }
            }
            setState(0);
        } else {
            this.grabTarget = target instanceof Enemy2 && ((Enemy2) target).mainBody != null ? ((Enemy2) target).mainBody : target;
            this.facingRight = this.posX < target.posX;
            setState(1);
        }
    }

    @Override
    public void onStateEnter(int newState) {
        super.onStateEnter(newState);
        if (newState == 0) {
            if (this.state != 0) {
                this.walkCount = 0;
            }
        } else if (newState == 1) {
            // The grab stops the run only on the ground; in the air the momentum is kept.
            if (isAtRest()) {
                this.vx = 0.0;
            }
        } else if (newState == 2) {
            this.vx = 0.0;
            this.vy = 0.0;
            setPose(this.stunPose);
        }
    }

    @Override
    public void update() {
        boolean onGround = isAtRest();
        if (!this.wasOnGround && onGround) {
            this.gameScreen.playLandingEffect();
        }
        this.wasOnGround = onGround;
        if (this.health == 0) {
            this.vx = 0.0;
            return;
        }
        int state = this.state;
        if (state == 0) {
            approachZero(0.4);
        } else if (state == 1) {
            if (onGround) {
                approachZero(0.4);
            }
            int release = this.frameLength * (this.grabPoses.length - 3);
            if (this.age == release) {
                reachForTarget();
            } else if (this.frameLength * (this.grabPoses.length + 3) <= this.age) {
                setState(0);
            }
        } else if (state == 2) {
            // The knock-back slows down; the stun ends when it has stopped.
            approachZero(0.4);
            if (this.vx == 0.0) {
                setState(0);
            }
        }
        // The right end of the stage bounds stops the body.
        BattleStage2 info = this.gameScreen.stageInfo;
        if (info != null && info.rangeBounds[1] < this.posX + this.width / 2) {
            setX(info.rangeBounds[1] - this.width / 2);
            this.vx = 0.0;
        }
        updatePose();
    }

    /**
     * The throw of the grab: the hand (joint 8) reaches straight for the target, and a living
     * target within grabReach is caught and hit.
     */
    public final void reachForTarget() {
        Actor2 target = this.grabTarget;
        this.gameScreen.playSound("throw_ahead");
        if (target == null || target.health == 0) {
            return;
        }
        double handX = pointX(8);
        double handY = pointY(8);
        double dx = target.posX - handX;
        double dy = target.posY - handY;
        if (dx * dx + dy * dy <= this.grabReach * this.grabReach) {
            target.takeDamage(1, this);
            this.gameScreen.playSound("hofuru");
        }
    }

    /** Stun, then grab, then the ground poses by speed, then the air pose. */
    public final void updatePose() {
        if (this.health == 0) {
            return;
        }
        if (this.state == 2) {
            setPose(this.stunPose);
        } else if (this.state == 1) {
            int index = Math.min(this.age / this.frameLength, this.grabPoses.length - 1);
            setPose(this.grabPoses[index]);
        } else if (isAtRest()) {
            if (this.vx == 0.0) {
                setPose(this.idlePose);
            } else if (MathUtil.abs(this.vx) < 8.0) {
                setPose(this.slowWalkPose);
            } else {
                this.walkCount++;
                setPose(this.walkPoses[this.walkCount / 10 % this.walkPoses.length]);
            }
        } else {
            setPose(this.airPose);
        }
    }

    /** A surviving hit plays "hit"; a hit from a fast heavy blow knocks the titan back and stuns it. */
    @Override
    public void takeDamage(int amount, Actor2 source) {
        super.takeDamage(amount, source);
        if (this.health > 0) {
            this.gameScreen.playSound("hit");
            if (source != null && amount > 1) {
                setState(2);
                this.vx = (source.posX < this.posX ? 1 : -1) * 24.0;
            }
        }
    }
}
